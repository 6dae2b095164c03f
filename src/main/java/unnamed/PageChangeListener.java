/*
 * Callback that receives one int when the page changes.
 */
package unnamed;

public interface PageChangeListener {
    void onPageChanged(int i);
}
