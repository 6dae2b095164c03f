package unnamed;

/**
 * Seek table for an Ogg stream. Entries in timesUs are positions in samples, as the conversions
 * below show, and offsets are byte distances from basePosition. getSeekPoints turns a target time
 * into a sample index, finds the floor entry and returns it with the entry after it. seekToTimeUs
 * stores a pending value that the next getNextSeekPosition call returns once, in encoded form.
 */
public final class SeekTableMap implements OggSeeker, SeekMap {
    public final TrackSource source;
    public long[] offsets;
    public long basePosition;
    public long[] timesUs;
    public long pendingPosition;

    public SeekTableMap(TrackSource source) {
        this.source = source;
        // -1 marks a field that has not been set.
        this.basePosition = -1;
        this.pendingPosition = -1;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public long getNextSeekPosition(ExtractorInput extractorInput) {
        long pending = this.pendingPosition;
        if (pending >= 0) {
            this.pendingPosition = -1;
            // Encodes the pending value as -(pending + 2), for example 1000 becomes -1002, which
            // stays below -1 and so cannot be confused with the value meaning nothing is pending.
            // Clearing the value first makes sure it is returned only once.
            return -(pending + 2);
        }
        return -1;
    }

    @Override
    public SeekPoints getSeekPoints(long targetTimeUs) {
        TrackFormat trackFormat = this.source;
        // Converts microseconds to a sample index: 2,000,000 us at 48,000 Hz is 96,000.
        long sampleIndex = (targetTimeUs * (long) trackFormat.sampleRate) / 1000000;
        int idx = SeekSearch.findFloor(this.timesUs, sampleIndex, true);
        long timeUs = (this.timesUs[idx] * 1000000) / (long) trackFormat.sampleRate;
        long position = this.basePosition + this.offsets[idx];
        SeekPoint point = new SeekPoint(timeUs, position);
        // Returns a single point when the floor entry already lies at or after the target, or when
        // no later entry exists.
        if (timeUs >= targetTimeUs || idx == this.timesUs.length - 1) {
            return new SeekPoints(point, point);
        }
        int next = idx + 1;
        // The next entry brackets the target from above, so a caller can choose between the two
        // neighbouring points.
        long nextTimeUs = (this.timesUs[next] * 1000000) / (long) trackFormat.sampleRate;
        long nextPosition = this.basePosition + this.offsets[next];
        SeekPoint nextPoint = new SeekPoint(nextTimeUs, nextPosition);
        return new SeekPoints(point, nextPoint);
    }

    @Override
    public long getDurationUs() {
        Timeline timeline = this.source.timeline;
        // Multiplies before dividing so whole-unit precision is kept: 96,000 units at 48,000 per
        // second gives 2,000,000 us.
        return (timeline.durationUnits * 1000000L) / timeline.unitsPerSecond;
    }

    @Override
    public SeekMap asSeekMap() {
        return this;
    }

    @Override
    public void seekToTimeUs(long timeUs) {
        int idx = SeekSearch.findFloor(this.timesUs, timeUs, true);
        long futurePosition = this.timesUs[idx];
        this.pendingPosition = futurePosition;
    }
}
