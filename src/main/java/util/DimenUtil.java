package util;

import android.content.res.Resources;

public class DimenUtil {
    /** dp in pixels of this screen. */
    public static float dp(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
