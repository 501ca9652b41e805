/*
 * Shows a non-cancelable dialog that asks for text. Confirm passes a non-empty entry to the
 * optional listener and closes the dialog. An empty entry keeps it open and shows a prompt toast.
 * Cancel reports "cancel" and closes. The caller assigns the listener field directly before
 * showing the dialog.
 */
package com.ps.func.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import callback.OnAgreementListener;

import com.ps.func.R;

import util.ToastUtil;

public class InputDialog extends DialogFragment {

    // Receives the entered text, or "cancel"
    public OnAgreementListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, com.ps.base.R.style.MyDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_input, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);

        EditText edit = view.findViewById(R.id.et_content);
        // Focuses the field so typing can start without a tap.
        edit.requestFocus();

        // The lambda captures this view's EditText, so the confirm handler reads the text as it is
        // at click time.
        view.findViewById(R.id.tv_ok).setOnClickListener(okButton -> {
            onConfirmClick(edit, okButton);
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);
    }

    public final void onConfirmClick(EditText edit, View view) {
        String content = edit.getText().toString();
        // TextUtils.isEmpty counts only null or zero length as empty, so an entry of "  " is
        // accepted and delivered.
        if (!TextUtils.isEmpty(content)) {
            if (null != listener)
                listener.onResult(edit.getText().toString());

            dismissAllowingStateLoss();
        } else {
            ToastUtil.Companion.show("请输入内容");
        }
    }

    private void onCancelClick(View view) {
        if (null != listener)
            listener.onResult("cancel");
        dismissAllowingStateLoss();
    }
}
