package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Small string and view helpers of the app. */
public final class StringUtil {

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** prefix, the number and suffix, to go on with. */
    public static StringBuilder build(int number, String prefix, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix);
    }

    public static String join(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
