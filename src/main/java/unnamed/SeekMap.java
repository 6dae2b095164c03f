package unnamed;

public interface SeekMap extends SeekableSource {
    long getTimeMillis();

    long getOffsetTime(long position);
}
