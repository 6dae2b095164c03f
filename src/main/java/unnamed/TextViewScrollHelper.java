package unnamed;

import android.widget.TextView;

public abstract class TextViewScrollHelper {
    /**
     * The result is cast to Boolean, so the default must be a Boolean.
     */
    public boolean isHorizontallyScrolling(final TextView textView) {
        // reflective call, falls back to false
        return (Boolean) ReflectionUtils.invokeMethod(textView, "getHorizontallyScrolling", Boolean.FALSE);
    }
}
