package ui.fragment;

/**
 * A fragment whose visibility the fragment-stack debug view reports.
 */
public interface ManagedFragment {
    boolean isVisibleToUser();
}
