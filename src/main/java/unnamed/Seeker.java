/*
 * SeekMap that also gives a data end position and a time for a position.
 */
package unnamed;

public interface Seeker extends SeekMap {
    long getDataEndPosition();

    long getTimeUs(long position);
}
