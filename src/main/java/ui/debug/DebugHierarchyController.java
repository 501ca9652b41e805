/*
 * Builds a tree of TreeNode labels from the activity's active fragments and shows it in a
 * DebugHierarchyViewContainer inside an AlertDialog. buildFragmentTree walks the top-level
 * fragments, while addFragmentNode and buildChildTree call each other to descend through every
 * child fragment manager, marking labels for back-stack status and visibility. The host calls
 * registerSensor, unregisterSensor and addFloatingButton with its stackMode. Both triggers end in
 * showHierarchyDialog, which keeps the last dialog in a field and builds no new one while that
 * dialog is still showing.
 */
package ui.debug;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentationMagician;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.debug.DebugHierarchyViewContainer;
import me.yokeyword.fragmentation_core.R;

import ui.fragment.ManagedFragment;

/**
 * Shows the fragment hierarchy in a dialog. It opens on a strong sensor reading (stackMode 1) or
 * on a tap of a draggable floating button (stackMode 2).
 */
public class DebugHierarchyController implements SensorEventListener {

    /**
     * Stays null until registerSensor runs with stackMode 1.
     */
    public SensorManager sensorManager;
    /**
     * The last dialog created; checked so a trigger that arrives while it is visible does nothing.
     */
    public AlertDialog dialog;
    public FragmentActivity activity;

    public DebugHierarchyController(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends one node labelled with the fragment's simple class name. " *" is added when its
     * manager's back stack is empty, or when no entry's name equals the fragment's tag (a null
     * name with a null tag also counts as a match). For example, entries "A" and "B" with tag "C"
     * reach the last index unmatched and get " *". A visible ManagedFragment also gets a sun sign.
     * A null fragment adds nothing.
     */
    public final void addFragmentNode(List nodes, Fragment fragment) {
        if (fragment != null) {
            FragmentManager fragmentManager = fragment.getFragmentManager();
            int count = fragmentManager.getBackStackEntryCount();
            CharSequence label = fragment.getClass().getSimpleName();
            if (count != 0) {
                for (int i = 0; i < count; i++) {
                    FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(i);
                    if (entry.getName() != null && entry.getName().equals(fragment.getTag())
                            || entry.getName() == null && fragment.getTag() == null) {
                        break;
                    }
                    // Reached only on the last index with no match so far, so the suffix is added
                    // at most once.
                    if (i == count - 1) {
                        label = appendSuffix(label, " *");
                    }
                }
            } else {
                label = appendSuffix(label, " *");
            }
            if (fragment instanceof ManagedFragment) {
                ManagedFragment managedFragment = (ManagedFragment) fragment;
                if (managedFragment.isVisibleToUser()) {
                    label = appendSuffix(label, " \u2600");
                }
            }
            nodes.add(new TreeNode(label, buildChildTree(fragment)));
        }
    }

    /**
     * Visits active children from last to first, recursing through addFragmentNode. It returns
     * null rather than an empty list when there are none, so leaf nodes carry null children.
     */
    public final List buildChildTree(Fragment fragment) {
        List nodes = new ArrayList();
        List<Fragment> childStackList = FragmentationMagician.getActiveFragments(fragment.getChildFragmentManager());
        if (childStackList != null && childStackList.size() >= 1) {
            for (int i = childStackList.size() - 1; i >= 0; i--) {
                addFragmentNode(nodes, childStackList.get(i));
            }
            return nodes;
        }
        return null;
    }

    /**
     * Top-level fragments are visited in list order, unlike the reversed child order. It returns
     * null when the activity has none, and that null is what the dialog view receives.
     */
    public final List buildFragmentTree() {
        List nodes = new ArrayList();
        List<Fragment> fragmentList = FragmentationMagician.getActiveFragments(activity.getSupportFragmentManager());
        if (fragmentList != null && fragmentList.size() >= 1) {
            for (Fragment element : fragmentList) {
                addFragmentNode(nodes, element);
            }
            return nodes;
        }
        return null;
    }

    /**
     * Registers only for stackMode 1. unregisterSensor does nothing if this never registered.
     */
    public void registerSensor(int stackMode) {
        if (stackMode != 1) {
            return;
        }
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Registers this object as the listener, so unregisterSensor removes it by passing this.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * Adds the button only when the content root is a FrameLayout; otherwise it does nothing. The
     * margin is 18dp in pixels, e.g. 54 px at density 3, which gives a 378 px top margin, a 54 px
     * right margin and a drag slop of 54/4 = 13 px.
     */
    public void addFloatingButton(int stackMode) {
        if (stackMode != 2) {
            return;
        }
        View contentRoot = activity.findViewById(android.R.id.content);
        if (contentRoot instanceof FrameLayout) {
            FrameLayout contentView = (FrameLayout) contentRoot;
            ImageView fab = new ImageView(activity);
            fab.setImageResource(R.drawable.d);
            FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lps.gravity = Gravity.END;
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18.0F, activity.getResources().getDisplayMetrics());
            lps.topMargin = 7 * margin;
            lps.rightMargin = margin;
            fab.setLayoutParams(lps);
            contentView.addView(fab);
            // Clicks reach the listener below only through DragTouchListener's performClick on a
            // tap.
            fab.setOnTouchListener(new DragTouchListener(fab, margin / 4));
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    showHierarchyDialog();
                }
            });
        }
    }

    /**
     * Builds the tree fresh on each open, so it reflects the fragments at that moment; a dismissed
     * dialog is replaced by a new one.
     */
    public void showHierarchyDialog() {
        if (this.dialog == null || !this.dialog.isShowing()) {
            DebugHierarchyViewContainer debugView = new DebugHierarchyViewContainer(activity);
            debugView.bindFragmentRecords(buildFragmentTree());
            debugView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The positive button has no listener, so pressing it just closes the dialog.
            this.dialog = (new AlertDialog.Builder(activity)).setView(debugView).setPositiveButton(android.R.string.cancel, null).setCancelable(true).create();
            this.dialog.show();
        }
    }

    /**
     * Concatenation turns the CharSequence into a String.
     */
    public final CharSequence appendSuffix(CharSequence text, String suffix) {
        return text + suffix;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Opens the dialog when any axis reaches 12 m/s². A phone at rest reads about 9.8 on one axis,
     * so (0.2, 9.8, 0.5) returns early, while a jolt such as (13.1, 9.0, 1.0) opens it.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        int threshold = 12;
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            if (Math.abs(values[0]) < threshold) {
                if (Math.abs(values[1]) < threshold) {
                    if (Math.abs(values[2]) < threshold) {
                        return;
                    }
                }
            }
            showHierarchyDialog();
        }
    }

    /**
     * Moves the view with the finger. A release counts as a click when isTap is still set and
     * X is less than touchSlop to the right of the down point.
     */
    public class DragTouchListener implements View.OnTouchListener {

        public int touchSlop;
        public View view;
        public boolean isTap;
        /**
         * View position minus finger position at the down event, so adding it to later raw
         * coordinates keeps the grab point under the finger.
         */
        public float offsetX;
        public float offsetY = 0.0F;
        /**
         * Screen coordinates of the down event, used for the slop checks.
         */
        public float downRawX;
        public float downRawY = 0.0F;

        public DragTouchListener(View view, int touchSlop) {
            this.view = view;
            this.touchSlop = touchSlop;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float curRawX = event.getRawX();
            float curRawY = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isTap = true;
                    downRawX = curRawX;
                    downRawY = curRawY;
                    // Example: a view at x 900 and a finger at 950 give an offset of -50, so a
                    // finger at 700 puts the view at 650.
                    offsetX = view.getX() - event.getRawX();
                    offsetY = view.getY() - event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The first move past touchSlop on either axis clears isTap. From then on
                    // every move repositions the view.
                    if (Math.abs(curRawX - downRawX) >= touchSlop
                            || Math.abs(curRawY - downRawY) >= touchSlop
                            || !isTap) {
                        isTap = false;
                        view.setX(event.getRawX() + offsetX);
                        view.setY(event.getRawY() + offsetY);
                    } else {
                        isTap = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // isTap is already false after any move past the slop on either axis, so this
                    // X test decides only when no such move was seen.
                    if (curRawX - downRawX < touchSlop && isTap) {
                        view.performClick();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled touch is no tap.
                    break;
                default:
                    // Other actions are left unconsumed.
                    return false;
            }
            // Returning true consumes the event, so the view's own click handling never runs and
            // clicks come only from performClick above.
            return true;
        }
    }

}
