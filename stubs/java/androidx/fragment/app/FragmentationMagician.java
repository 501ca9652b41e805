/*
 * Stand-in for the FragmentationMagician helper that the Fragmentation library ships in the
 * androidx.fragment.app package: the fragments a manager holds.
 */
package androidx.fragment.app;

import java.util.List;

public class FragmentationMagician {
    public static List<Fragment> getActiveFragments(FragmentManager fragmentManager) {
        return fragmentManager.getFragments();
    }
}
