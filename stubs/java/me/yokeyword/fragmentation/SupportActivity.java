/*
 * Stand-in for the Fragmentation library's SupportActivity (me.yokeyword.fragmentation), which no
 * registry here serves. Only the members this project calls, written from its callers.
 */
package me.yokeyword.fragmentation;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import ui.state.AnimState;

public class SupportActivity extends AppCompatActivity {
    private AnimState fragmentAnimator;

    public void setFragmentAnimator(AnimState animator) {
        fragmentAnimator = animator;
    }

    public AnimState getFragmentAnimator() {
        return fragmentAnimator;
    }

    public void loadRootFragment(int containerId, SupportFragment to) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, to, SupportFragment.tag(to))
                .addToBackStack(SupportFragment.tag(to))
                .commitAllowingStateLoss();
    }

    @Nullable
    public SupportFragment getTopFragment() {
        return top(getSupportFragmentManager());
    }

    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    /** The back key goes to the top fragment (its visible children first), then to this activity. */
    @Override
    public void onBackPressed() {
        if (!dispatchBack(getTopFragment())) {
            onBackPressedSupport();
        }
    }

    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    private static boolean dispatchBack(@Nullable SupportFragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return false;
        }
        List<Fragment> children = fragment.getChildFragmentManager().getFragments();
        for (int i = children.size() - 1; i >= 0; i--) {
            Fragment child = children.get(i);
            if (child instanceof SupportFragment && !child.isHidden()) {
                if (dispatchBack((SupportFragment) child)) {
                    return true;
                }
                break;
            }
        }
        return fragment.onBackPressedSupport();
    }

    /** The last added, still present SupportFragment of a manager. */
    @Nullable
    static SupportFragment top(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && !f.isRemoving()) {
                return (SupportFragment) f;
            }
        }
        return null;
    }
}
