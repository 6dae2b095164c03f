/*
 * Maps between byte positions and playback times using two parallel arrays, where entry i pairs
 * positions[i] with timesUs[i]. Each lookup picks an index with SeekSearch.search in one array and
 * reads the other array at that index.
 */
package unnamed;

public final class SeekMapImpl implements Seeker {
   public final long[] positions;
   public final long[] timesUs;
   public final long dataEndPosition;
   public final long durationUs;

   public SeekMapImpl(final long[] positions, final long[] timesUs, final long dataEndPosition, final long durationUs) {
      this.positions = positions;
      this.timesUs = timesUs;
      this.dataEndPosition = dataEndPosition;
      this.durationUs = durationUs;
   }

   @Override
   public final long getDurationUs() {
      return this.durationUs;
   }

   @Override
   public final long getTimeUs(final long position) {
      // The index found in positions is used directly in timesUs, so both arrays must have the
      // same length and order.
      final int search = SeekSearch.search(this.positions, position, true);
      return this.timesUs[search];
   }

   @Override
   public final boolean isSeekable() {
      return true;
   }

   @Override
   public final SeekPoints getSeekPoints(final long n) {
      final long[] positions = this.positions;
      final int search = SeekSearch.search(this.timesUs, n, true);
      final long timeUs = this.timesUs[search];
      final long[] timesUs = this.timesUs;
      final SeekPoint seekPoint = new SeekPoint(timeUs, positions[search]);
      // Return the bracketing pair unless the target is exact or at the last entry
      if (timeUs < n && search != positions.length - 1) {
         // Example: timesUs {0, 1000, 2000}, target 1500, and search yields index 1, so the points
         // are at 1000 and 2000.
         final int n2 = search + 1;
         return new SeekPoints(seekPoint, new SeekPoint(timesUs[n2], positions[n2]));
      }
      return new SeekPoints(seekPoint, seekPoint);
   }

   @Override
   public final long getDataEndPosition() {
      return this.dataEndPosition;
   }
}
