/*
 * Reads fields of an android.graphics.drawable.Icon passed as a plain Object; every method casts
 * first, so a non-Icon argument throws ClassCastException.
 */
package unnamed;

import android.graphics.drawable.Icon;
import android.net.Uri;

public abstract class IconAccessor
{
    public static int getIconResId(final Object icon) {
        return ((Icon)icon).getResId();
    }
    
    public static String getIconResPackage(final Object icon) {
        return ((Icon)icon).getResPackage();
    }
    
    public static int getIconType(final Object icon) {
        return ((Icon)icon).getType();
    }
    
    public static Uri getIconUri(final Object icon) {
        return ((Icon)icon).getUri();
    }
}
