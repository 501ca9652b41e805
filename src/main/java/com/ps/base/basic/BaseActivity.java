package com.ps.base.basic;

import android.os.Bundle;

import androidx.annotation.Nullable;

import config.FragmentConfig;
import me.yokeyword.fragmentation.SupportActivity;
import ui.debug.DebugHierarchyController;

/**
 * Base of the app's activities: back-key hook and the fragment-stack debug view in the mode
 * FragmentConfig was installed with.
 */
public class BaseActivity extends SupportActivity {
    private DebugHierarchyController debugController;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        debugController = new DebugHierarchyController(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        int mode = FragmentConfig.installedStackMode();
        debugController.registerSensor(mode);
        debugController.addFloatingButton(mode);
    }

    @Override
    protected void onDestroy() {
        debugController.unregisterSensor();
        super.onDestroy();
    }

    /** Called when no fragment handled the back key. */
    @Override
    public final void onBackPressedSupport() {
        onBackKeyPressed();
    }

    /** By default pops the top fragment, or finishes on the last one. */
    public void onBackKeyPressed() {
        super.onBackPressedSupport();
    }

    public void popTopFragment() {
        pop();
    }
}
