package util;

public class DimenUtil {
    /** A size in dp, as MaterialDialog's literalDp arguments take it. */
    public static float dp(int dp) {
        return dp;
    }
}
