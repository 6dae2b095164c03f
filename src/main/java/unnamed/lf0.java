package unnamed;

public final class lf0 implements lM {
    public final int averageBytesPerFrame;
    public final long durationUs;
    public final long dataStart;
    public final long[] seekTable;
    public final long dataSize;
    public final long endPosition;

    public lf0(long dataStart, int averageBytesPerFrame, long durationUs, long dataSize, long[] seekTable) {
        this.dataStart = dataStart;
        this.averageBytesPerFrame = averageBytesPerFrame;
        this.durationUs = durationUs;
        this.seekTable = seekTable;
        this.dataSize = dataSize;
        long end = -1;
        if (dataSize != end) {
            end = dataStart + dataSize;
        }
        this.endPosition = end;
    }

    @Override
    public final long a() {
        return this.endPosition;
    }

    @Override
    public final boolean d() {
        return this.seekTable != null;
    }

    @Override
    public final long e(long position) {
        long offset = position - this.dataStart;
        boolean value = this.d();
        if (!value || offset <= this.averageBytesPerFrame) {
            return 0L;
        }
        long[] seekTable = this.seekTable;
        // Table entries are scaled to 0..256 over the data size
        double positionProgress = offset * 256.0 / this.dataSize;
        int index = sa0.d(seekTable, (long)positionProgress, true);
        long durationUs = this.durationUs;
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
        double percent = sp == sp1 ? 0.0 : (positionProgress - sp) / (sp1 - sp);
        return Math.round(percent * (tp - t0)) + t0;
    }

    @Override
    public final QZ g(long timeUs) {
        long timeMicros = this.averageBytesPerFrame;
        long dataStart = this.dataStart;
        if (!this.d()) {
            UZ seekPoint = new UZ(0L, dataStart + timeMicros);
            return new QZ(seekPoint, seekPoint);
        }
        long clampedTimeUs = sa0.i(timeUs, 0L, this.durationUs);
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
        position = sa0.i(position, timeMicros, dataSize - 1L);
        UZ seekPoint2 = new UZ(clampedTimeUs, position + dataStart);
        return new QZ(seekPoint2, seekPoint2);
    }

    @Override
    public final long h() {
        return this.durationUs;
    }
}
