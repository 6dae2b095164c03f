/*
 * Draws its shape and then erases a rectangle from it, leaving a transparent cutout. The erase
 * uses a DST_OUT paint, which needs an offscreen layer to clear only this drawable's pixels.
 * Drawing therefore either switches the host view to a hardware layer or saves a canvas layer
 * around the work.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class CutoutDrawable extends ShapedDrawable {

    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF cutoutBounds;
    public int saveLayerId;

    public CutoutDrawable(ShapeModel shapeModel) {
        // A null shape model is replaced with a default one.
        super(shapeModel == null ? new ShapeModel() : shapeModel);
        this.clearPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.clearPaint.setColor(Color.WHITE);
        // DST_OUT removes destination pixels wherever the rectangle is painted, so the white color
        // itself never shows.
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.cutoutBounds = new RectF();
    }

    public final void setCutoutBounds(float left, float top, float right, float bottom) {
        // Redraw is requested only when some coordinate actually changes.
        if (left != this.cutoutBounds.left || top != this.cutoutBounds.top || right != this.cutoutBounds.right || bottom != this.cutoutBounds.bottom) {
            this.cutoutBounds.set(left, top, right, bottom);
            this.invalidateSelf();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        Drawable.Callback callback = this.getCallback();
        if (callback instanceof View) {
            View view = (View)callback;
            // With a hardware layer the view already renders offscreen, so no per-draw layer is
            // saved.
            if (view.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } else {
            // Without a view callback, a canvas-sized layer is saved so the erase cannot reach
            // content drawn beneath it.
            this.saveLayerId = canvas.saveLayer(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight(), null);
        }

        super.draw(canvas);
        canvas.drawRect(this.cutoutBounds, this.clearPaint);
        // Restores only in the case where a layer was saved; because getCallback is read again,
        // the callback must not change during draw.
        if (!(this.getCallback() instanceof View)) {
            canvas.restoreToCount(this.saveLayerId);
        }

    }
}
