/*
 * Contract for objects that can be started and stopped.
 */
package unnamed;

public interface Controllable {
    void start();

    void stop();
}
