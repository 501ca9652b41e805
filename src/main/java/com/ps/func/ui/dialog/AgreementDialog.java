/*
 * Shows a non-cancelable agreement dialog whose two buttons report "pop" or "ok" to an optional
 * listener and then close it. Two link views also close the dialog, then open WebFragment from the
 * current top fragment, passing a title and a page address in a Bundle. The listener is a plain
 * field, set through setListener or directly, and should be in place before the user presses a
 * button. If it is null, each button only dismisses.
 */
package com.ps.func.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import callback.OnAgreementListener;

import com.ps.func.R;
import com.ps.func.ui.WebFragment;

import util.ActivityHolder;

import java.util.Objects;

import me.yokeyword.fragmentation.SupportFragment;

public class AgreementDialog extends DialogFragment {

    /**
     * Bundle keys for the page title and address handed to WebFragment. They take effect only if
     * they equal the keys that fragment reads.
     */
    private static final String KEY_WEB_TITLE = "key_web_title";
    private static final String KEY_WEB_URL = "keyWebUrl";
    private static final String HTTPS_URL_USER_AGREEMENT = "https://app.example/legel/user_agreement/fx_agreement.html";
    private static final String HTTPS_URL_POLICY = "https://app.example/legel/user_private_policy/fx_policy.html";

    // Receives "pop" or "ok" depending on the button pressed
    public OnAgreementListener listener;

    /**
     * Returns this so the call can be chained after construction, for example new
     * AgreementDialog().setListener(l).
     */
    public AgreementDialog setListener(OnAgreementListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the shared dialog theme. DialogFragment needs setStyle before its dialog is
        // created, which is why this runs in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, com.ps.base.R.style.MyDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root is not attached to or measured against
        // the container here.
        return inflater.inflate(R.layout.dialog_agr, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back press and outside touches cannot close it, so the dialog ends only through one of
        // the buttons or links.
        setCancelable(false);

        view.findViewById(R.id.tv_disagree).setOnClickListener(this::onPopClick);
        view.findViewById(R.id.tv_ok).setOnClickListener(this::onOkClick);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        // The title is a fixed welcome prefix, then the app name from resources, then an
        // exclamation mark.
        tvTitle.setText("欢迎使用" + getResources().getString(R.string.app_name) + "!");

        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(getResources().getString(R.string.app_name));

        view.findViewById(R.id.tv_user_agreement).setOnClickListener(this::onUserAgreementClick);
        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(this::onPrivacyPolicyClick);
    }

    /**
     * Sends "pop" for the disagree button, then closes. Dismissing with state loss allowed avoids
     * an exception if the host has already saved its state.
     */
    private void onPopClick(View view) {
        if (null != listener)
            listener.onResult("pop");
        dismissAllowingStateLoss();
    }

    private void onOkClick(View view) {
        if (null != listener)
            listener.onResult("ok");
        dismissAllowingStateLoss();
    }

    private void onUserAgreementClick(View view) {
        // Closes first, then opens the page. The listener is not called, so opening a document
        // yields neither "ok" nor "pop".
        dismissAllowingStateLoss();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_WEB_TITLE, "用户协议");
        bundle.putString(KEY_WEB_URL, HTTPS_URL_USER_AGREEMENT);
        // The top activity must be a SupportActivity with a top fragment; otherwise ActivityHolder
        // throws (ClassCastException or NullPointerException).
        SupportFragment fragment = ActivityHolder.Companion.getInstance().getTopFragment();
        // requireNonNull turns a missing top fragment into an immediate NullPointerException
        // rather than passing null into start.
        WebFragment.Companion.start(Objects.requireNonNull(fragment), bundle);
    }

    /**
     * Follows the same flow as the user agreement handler, using the privacy title and address.
     * This one is public, so it can also be called directly, and its view argument is ignored.
     */
    public final void onPrivacyPolicyClick(View view) {
        dismissAllowingStateLoss();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_WEB_TITLE, "隐私政策");
        bundle.putString(KEY_WEB_URL, HTTPS_URL_POLICY);
        SupportFragment fragment = ActivityHolder.Companion.getInstance().getTopFragment();
        WebFragment.Companion.start(Objects.requireNonNull(fragment), bundle);
    }
}
