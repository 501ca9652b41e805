/*
 * Shows a non-cancelable dialog asking for a WeChat name. Confirm passes a non-empty entry to the
 * optional listener and closes the dialog. An empty entry keeps it open with a toast asking for
 * the name. Cancel sends "cancel" and closes. The listener is a public field that the caller sets
 * before showing the dialog.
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

public class WXNameInputDialog extends DialogFragment {

    // Receives the entered WeChat name, or "cancel"
    public OnAgreementListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, com.ps.base.R.style.MyDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_wx_name_input, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);

        EditText edit = view.findViewById(R.id.et_wechat);
        // Focuses the name field so typing can start at once.
        edit.requestFocus();

        view.findViewById(R.id.tv_ok).setOnClickListener(okButton -> {
            onConfirmClick(edit, okButton);
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);
    }

    /**
     * Reads the field at click time through the EditText captured in the click lambda.
     */
    private void onConfirmClick(EditText edit, View view) {
        String content = edit.getText().toString();
        // Only null or zero length counts as empty here, so spaces alone pass as a name.
        if (!TextUtils.isEmpty(content)) {
            if (null != listener)
                listener.onResult(edit.getText().toString());

            dismissAllowingStateLoss();
        } else {
            // Stays open after this toast, so the user can type and confirm again.
            ToastUtil.Companion.show("请输入微信名称");
        }
    }

    private void onCancelClick(View view) {
        if (null != listener)
            listener.onResult("cancel");
        dismissAllowingStateLoss();
    }
}
