/*
 * Derives a screen size bucket and an action bar height from the configuration and theme of the
 * context passed to from.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;

public final class ScreenInfo {
    public static final ScreenInfo INSTANCE = new ScreenInfo();
    public Context context;

    public static ScreenInfo from(Context context) {
        ScreenInfo info = new ScreenInfo();
        info.context = context;
        return info;
    }

    public int getSizeClass() {
        int tmpIndex;
        Configuration config = context.getResources().getConfiguration();
        int screenWidthDp = config.screenWidthDp;
        int screenHeightDp = config.screenHeightDp;

        // Example: a 411 by 731 dp screen with smallest width 411 passes the outer test; a width
        // under 500 passes the inner test, and a width of at least 360 gives 3. A 320 dp width
        // gives 2, a 550 dp width gives 4, and a smallest width over 600 gives 5.
        if (config.smallestScreenWidthDp <= 600 && screenWidthDp <= 600
                && (screenWidthDp <= 960 || screenHeightDp <= 720) && (screenWidthDp <= 720 || screenHeightDp <= 960)) {
            if (screenWidthDp < 500 && (screenWidthDp <= 640 || screenHeightDp <= 480)
                    && (screenWidthDp <= 480 || screenHeightDp <= 640)) {
                if (screenWidthDp < 360) {
                    tmpIndex = 2;
                } else {
                    tmpIndex = 3;
                }
            } else {
                tmpIndex = 4;
            }
        } else {
            tmpIndex = 5;
        }

        return tmpIndex;
    }

    public int getActionBarHeight() {
        int[] arr = Styleables.ActionBar;
        int i = Attrs.actionBarStyle;

        Context thisCtx = this.context;
        int tmpIndex = 0;
        TypedArray atr = thisCtx.obtainStyledAttributes(null, arr, i, 0);
        // Falls back to 0 when the theme does not set the attribute.
        int layoutH = atr.getLayoutDimension(Styleables.ActionBar_height, 0);

        Resources res = thisCtx.getResources();
        int showsTabs = this.context.getResources().getBoolean(Bools.abc_action_bar_embed_tabs) ?
                1:
                0;
        // When the embed-tabs flag is false, the height is capped at the stacked maximum; for
        // example, a themed 56 px height with a 48 px cap returns 48.
        if (showsTabs == 0) {
            tmpIndex = res.getDimensionPixelSize(Dimens.abc_action_bar_stacked_max_height);
            layoutH = Math.min(layoutH, tmpIndex);
        }

        // The TypedArray is returned for reuse, so this must come after the last read from atr.
        atr.recycle();
        return layoutH;
    }
}
