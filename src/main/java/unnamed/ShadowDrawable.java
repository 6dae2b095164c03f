/*
 * Static helpers that size a drawable shadow, adding (1 - cos 45°), about 0.293, times the corner
 * radius when padding is requested.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class ShadowDrawable extends Drawable {
   public static final double COS_45 = Math.cos(Math.toRadians(45.0));

   public static float computeRadius(float shadowSize, float cornerRadius, boolean addPadding) {
      if(addPadding) {
         shadowSize = (float)((1.0D - COS_45) * cornerRadius + shadowSize);
      }

      return shadowSize;
   }

   /**
    * The shadow term is scaled by 1.5. For example, shadow 4 and corner 10 with padding give 6 +
    * 2.93 = 8.93.
    */
   public static float computeScaledRadius(float shadowSize, float cornerRadius, boolean addPadding) {
      if(addPadding) {
         return (float)((1.0D - COS_45) * cornerRadius + shadowSize * 1.5F);
      } else {
         shadowSize *= 1.5F;
         return shadowSize;
      }
   }
}
