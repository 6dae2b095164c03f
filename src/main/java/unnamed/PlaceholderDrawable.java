package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/** A picture that stands in a list where no photo is (as the "add photo" cell): it draws the drawable it wraps. */
public final class PlaceholderDrawable extends DrawableWrapper {
    public PlaceholderDrawable(Drawable drawable) {
        super(drawable);
    }
}
