/*
 * Static helpers that return the scaled horizontal and vertical scroll factors of a given
 * ViewConfiguration.
 */
package unnamed;

import android.view.ViewConfiguration;

public abstract class ViewConfigurationHelper {

   /**
    * Callers multiply this factor by a scroll event's axis value to get pixels.
    */
   public static float getHorizontalScrollFactor(final ViewConfiguration viewConfiguration) {
      return viewConfiguration.getScaledHorizontalScrollFactor();
   }

   public static float getVerticalScrollFactor(final ViewConfiguration viewConfiguration) {
      return viewConfiguration.getScaledVerticalScrollFactor();
   }
}
