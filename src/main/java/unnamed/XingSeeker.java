/*
 * Converts between byte positions and playback times using a seek table of entries on a 0 to 256
 * scale of dataSize, one per percent of duration. A value of 256 stands in as the upper bound
 * after entry 99. Both directions interpolate linearly between neighbouring entries. Without a
 * table the stream is not seekable: every position maps to time 0 and every time maps to the first
 * byte after the Xing frame.
 */
package unnamed;

public final class XingSeeker implements Seeker {
    public final int xingFrameSize;
    public final long durationUs;
    public final long dataStart;
    public final long[] seekTable;
    public final long dataSize;
    public final long endPosition;

    public XingSeeker(long dataStart, int xingFrameSize, long durationUs, long dataSize, long[] seekTable) {
        this.dataStart = dataStart;
        this.xingFrameSize = xingFrameSize;
        this.durationUs = durationUs;
        this.seekTable = seekTable;
        this.dataSize = dataSize;
        // A dataSize of -1 means the size is unknown, and the end position then stays -1.
        long end = -1;
        if (dataSize != end) {
            end = dataStart + dataSize;
        }
        this.endPosition = end;
    }

    @Override
    public final long getDataEndPosition() {
        return this.endPosition;
    }

    @Override
    public final boolean isSeekable() {
        return this.seekTable != null;
    }

    @Override
    public final long getTimeUs(long position) {
        long offset = position - this.dataStart;
        boolean value = this.isSeekable();
        // Positions inside or before the Xing frame, and any position without a table, map to time
        // 0.
        if (!value || offset <= this.xingFrameSize) {
            return 0L;
        }
        long[] seekTable = this.seekTable;
        // Table entries are scaled to 0..256 over the data size
        double positionProgress = offset * 256.0 / this.dataSize;
        int index = SeekSearch.search(seekTable, (long)positionProgress, true);
        long durationUs = this.durationUs;
        // Example: durationUs 100000000 and index 10 give t0 = 10000000 and tp = 11000000. With
        // entries 20 and 24 and progress 22, percent is 0.5, and the result is 10500000.
        long t0 = index * durationUs / 100L;
        long sp = seekTable[index];
        int indexPlusOne = index + 1;
        long tp = durationUs * indexPlusOne / 100L;
        long sp1;
        if (index == 99) {
            sp1 = 256L;
        } else {
            sp1 = seekTable[indexPlusOne];
        }
        // Equal neighbouring entries would divide by zero, so percent is 0 and t0 is returned.
        double percent = sp == sp1 ? 0.0 : (positionProgress - sp) / (sp1 - sp);
        return Math.round(percent * (tp - t0)) + t0;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        long xingFrameSize = this.xingFrameSize;
        long dataStart = this.dataStart;
        if (!this.isSeekable()) {
            SeekPoint seekPoint = new SeekPoint(0L, dataStart + xingFrameSize);
            return new SeekPoints(seekPoint, seekPoint);
        }
        long clampedTimeUs = SeekSearch.clamp(timeUs, 0L, this.durationUs);
        // Example: 25.5% gives index 25 and a fraction of 0.5, halfway between table[25] and
        // table[26]; 100% and above take the 256 bound.
        double timeProgress = clampedTimeUs * 100.0 / this.durationUs;
        double positionPercent = 0.0;
        if (timeProgress <= 0.0) {
            positionPercent = 0.0;
        } else if (timeProgress >= 100.0) {
            positionPercent = 256.0;
        } else {
            int index = (int)timeProgress;
            long[] seekTable = this.seekTable;
            double positionLower = (double)seekTable[index];
            double positionHigher;
            if (index == 99) {
                positionHigher = 256.0;
            } else {
                positionHigher = (double)seekTable[index + 1];
            }
            double percent = timeProgress - (double)index;
            positionPercent = positionLower + percent * (positionHigher - positionLower);
        }
        double normalizedPosition = positionPercent / 256.0;
        long dataSize = this.dataSize;
        long position = Math.round(normalizedPosition * dataSize);
        // The clamp keeps the seek target past the Xing frame and at least one byte before the end
        // of the data. Both seek points are the same because the result is treated as exact.
        position = SeekSearch.clamp(position, xingFrameSize, dataSize - 1L);
        SeekPoint seekPoint2 = new SeekPoint(clampedTimeUs, position + dataStart);
        return new SeekPoints(seekPoint2, seekPoint2);
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }
}
