/*
 * Periodic task that, on each run, calls o on the held BillingDataSource when elapsed realtime is
 * more than 14,400,000 ms past its n field.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import com.velromex.billing.BillingDataSource;

public final class SkuRequeryTask extends PeriodicTask {

   public final BillingDataSource dataSource;

   public SkuRequeryTask(final BillingDataSource dataSource) {
      this.dataSource = dataSource;
   }

   @Override
   public final void run() {
      // Requery SKU details once the cached ones are older than four hours
      if (SystemClock.elapsedRealtime() - this.dataSource.n > 14400000L) {
         // n is set before o runs, so later runs skip the branch until the interval passes again.
         this.dataSource.n = SystemClock.elapsedRealtime();
         Log.v("iab:BillingDataSource", "Skus not fresh, requerying");
         this.dataSource.o();
      }
   }
}
