package unnamed;

public final class SeekMapImpl implements SeekMap {
   public final long[] positions;
   public final long[] timesUs;
   public final long firstPosition;
   public final long durationUs;

   public SeekMapImpl(final long[] positions, final long[] timesUs, final long firstPosition, final long durationUs) {
      this.positions = positions;
      this.timesUs = timesUs;
      this.firstPosition = firstPosition;
      this.durationUs = durationUs;
   }

   @Override
   public final long getDurationUs() {
      return this.durationUs;
   }

   @Override
   public final long getPosition(final long durationUs) {
      final int search = SeekSearch.search(this.timesUs, durationUs, true);
      return this.positions[search];
   }

   @Override
   public final boolean isSeekable() {
      return true;
   }

   @Override
   public final SeekPoints getSeekPoints(final long n) {
      final long[] positions = this.positions;
      final int search = SeekSearch.search(positions, n, true);
      final long position = positions[search];
      final long[] timesUs = this.timesUs;
      final SeekPoint seekPoint = new SeekPoint(position, timesUs[search]);
      // Return the bracketing pair unless the target is exact or at the last entry
      if (position < n && search != positions.length - 1) {
         final int n2 = search + 1;
         return new SeekPoints(seekPoint, new SeekPoint(positions[n2], timesUs[n2]));
      }
      return new SeekPoints(seekPoint, seekPoint);
   }

   @Override
   public final long getFirstPosition() {
      return this.firstPosition;
   }
}
