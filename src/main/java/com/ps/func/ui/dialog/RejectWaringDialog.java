/*
 * Shows a non-cancelable two-button confirmation. Each button sends its fixed result to the
 * optional listener and then dismisses, so the listener hears at most one result per press.
 */
package com.ps.func.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import callback.OnAgreementListener;

import com.ps.func.R;

public class RejectWaringDialog extends DialogFragment {

    // Receives "ok" or "cancel" depending on the button pressed
    public OnAgreementListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, com.ps.base.R.style.MyDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_reject_waring, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this, back or an outside touch would close the dialog and no result would reach
        // the listener.
        setCancelable(false);

        view.findViewById(R.id.tv_ok).setOnClickListener(this::onOkClick);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);
    }

    private void onOkClick(View view) {
        if (null != listener)
            listener.onResult("ok");
        // Dismisses even when no listener was assigned.
        dismissAllowingStateLoss();
    }

    private void onCancelClick(View view) {
        if (null != listener)
            listener.onResult("cancel");
        dismissAllowingStateLoss();
    }
}
