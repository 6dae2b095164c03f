package unnamed;

public interface Seeker extends SeekMap {
    long getTimeMillis();

    long getOffsetTime(long position);
}
