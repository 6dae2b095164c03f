/*
 * A callback pair for list item events, each receiving an ItemClickEvent.
 */
package unnamed;

public interface ItemListener {

	void onItemSelected(ItemClickEvent event);
	void onItemAction(ItemClickEvent event);

}
