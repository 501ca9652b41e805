/*
 * Stand-in for the Fragmentation library's SupportFragment (me.yokeyword.fragmentation), which no
 * registry here serves. Only the members this project calls, written from its callers: real
 * fragment transactions on the fragment's own FragmentManager and container.
 */
package me.yokeyword.fragmentation;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import ui.state.AnimState;

public class SupportFragment extends Fragment {
    /** Launch mode: a fragment of the same class already on top is kept instead of a new one. */
    public static final int SINGLETOP = 1;

    private AnimState fragmentAnimator;

    public void setFragmentAnimator(AnimState animator) {
        fragmentAnimator = animator;
    }

    @Nullable
    public AnimState getFragmentAnimator() {
        return fragmentAnimator;
    }

    /** Back-key hook, child fragments first; true when handled. */
    public boolean onBackPressedSupport() {
        return false;
    }

    public boolean isSupportVisible() {
        if (!isAdded() || isHidden() || getView() == null) {
            return false;
        }
        Fragment parent = getParentFragment();
        return !(parent instanceof SupportFragment) || ((SupportFragment) parent).isSupportVisible();
    }

    /** Adds every fragment to the container and shows only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            ft.add(containerId, fragments[i], tag(fragments[i]) + i);
            if (i != showPosition) {
                ft.hide(fragments[i]);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows one fragment and hides the other; one not added yet is added beside the hidden one. */
    public void showHideFragment(SupportFragment show, @Nullable SupportFragment hide) {
        if (show == hide) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (!show.isAdded()) {
            ft.add(hide != null ? hide.getId() : getId(), show, tag(show));
        }
        ft.show(show);
        if (hide != null) {
            ft.hide(hide);
        }
        ft.commitAllowingStateLoss();
    }

    public void start(SupportFragment to) {
        start(to, 0);
    }

    public void start(SupportFragment to, int launchMode) {
        FragmentManager fm = getParentFragmentManager();
        if (launchMode == SINGLETOP) {
            SupportFragment top = SupportActivity.top(fm);
            if (top != null && top.getClass() == to.getClass()) {
                return;
            }
        }
        FragmentTransaction ft = fm.beginTransaction();
        animate(ft, to);
        ft.add(getId(), to, tag(to)).hide(this).addToBackStack(tag(to)).commitAllowingStateLoss();
    }

    /** Starts a fragment in place of this one, which leaves the back stack. */
    public void startWithPop(SupportFragment to) {
        FragmentManager fm = getParentFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        Fragment below = null;
        for (Fragment f : fragments) {
            if (f == this) {
                break;
            }
            if (f instanceof SupportFragment) {
                below = f;
            }
        }
        int containerId = getId();
        fm.popBackStack();
        FragmentTransaction ft = fm.beginTransaction();
        animate(ft, to);
        ft.add(containerId, to, tag(to));
        if (below != null) {
            ft.hide(below);
        }
        ft.addToBackStack(tag(to)).commitAllowingStateLoss();
    }

    public void pop() {
        getParentFragmentManager().popBackStack();
    }

    private void animate(FragmentTransaction ft, SupportFragment to) {
        AnimState animator = to.getFragmentAnimator();
        if (animator == null && getActivity() instanceof SupportActivity) {
            animator = ((SupportActivity) getActivity()).getFragmentAnimator();
        }
        if (animator != null) {
            ft.setCustomAnimations(animator.enterAnim, animator.exitAnim, animator.popEnterAnim, animator.popExitAnim);
        }
    }

    static String tag(Fragment fragment) {
        return fragment.getClass().getName();
    }
}
