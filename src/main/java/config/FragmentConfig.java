package config;

/**
 * Fragment-stack settings: stackMode 1 opens the debug view on a shake, 2 shows a floating bubble;
 * the stack view works only with debug on.
 */
public class FragmentConfig {
    private static FragmentConfig installed;
    private boolean debug;
    private int stackMode;

    public static FragmentConfig get() {
        return new FragmentConfig();
    }

    public FragmentConfig debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public FragmentConfig stackMode(int stackMode) {
        this.stackMode = stackMode;
        return this;
    }

    public FragmentConfig install() {
        installed = this;
        return this;
    }

    public static int installedStackMode() {
        return installed == null || !installed.debug ? 0 : installed.stackMode;
    }
}
