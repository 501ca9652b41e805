/*
 * Builds a confirmation dialog fragment that is set up through public fields or chained setters,
 * each of which returns this. onViewCreated reads the fields once. It applies the optional
 * alternate colors, fills the texts, hides the empty parts and wires the two clickable views.
 * After that, only setDismissible still has an effect. onActivityCreated then sizes the window to
 * 80% of the screen width. Each press reports "cancel" or "ok" to the listener before any dismiss.
 */
package com.ps.base.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import callback.OnAgreementListener;

import com.ps.base.R;

import utils.ScreenUtils;

public class FaceConfirmDialog extends DialogFragment {

    public String title;
    public String message;
    public String note;
    public String buttonText;
    public String extra = "";
    /**
     * Applied through setCancelable in onViewCreated. Its default of false means the dialog is not
     * cancellable.
     */
    public boolean cancelable = false;
    /**
     * When false, the ok press only reports "ok" and leaves the dialog open.
     */
    public boolean dismissOnOk = true;
    public boolean useDefaultTheme = true;
    /**
     * 0 keeps the current color. Any other value is passed to getColor as a color resource id, not
     * as a color value.
     */
    public int titleColor = 0;
    public int buttonColor = 0;
    /**
     * False makes a non-empty note INVISIBLE, so it keeps its space. It also sets the message to
     * full opacity and 16sp.
     */
    public boolean noteVisible = true;

    public OnAgreementListener callback;

    private void onCancelClick(View v) {
        if (callback != null) {
            callback.onResult("cancel");
        }
        // dismissAllowingStateLoss still closes the dialog after the host has saved its state,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    private void onOkClick(View v) {
        if (callback != null) {
            callback.onResult("ok");
        }
        if (dismissOnOk) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        WindowManager.LayoutParams params = this.getDialog().getWindow().getAttributes();
        // Example: a screen width of 1080 gives 864. The int cast drops any fraction.
        params.width = (int) (ScreenUtils.getScreenWidth(this.getContext()) * 0.8);
        this.getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.a);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.c, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Applied here because setDismissible calls setCancelable only once a view exists.
        setCancelable(cancelable);

        if (!useDefaultTheme) {
            ((CardView) view.findViewById(R.id.b)).setCardBackgroundColor(getResources().getColor(R.color.b));
            ((TextView) view.findViewById(R.id.i)).setTextColor(getResources().getColor(R.color.i));
            ((TextView) view.findViewById(R.id.l)).setTextColor(getResources().getColor(R.color.e));
            ((TextView) view.findViewById(R.id.m)).setTextColor(getResources().getColor(R.color.d));
            ((TextView) view.findViewById(R.id.n)).setTextColor(getResources().getColor(R.color.c));
        }

        // With no title, view e is hidden. That also removes the only view wired to onCancelClick.
        // The button text then gets color f, which overrides the theme block above; a non-zero
        // buttonColor further down overrides both.
        if (TextUtils.isEmpty(title)) {
            view.findViewById(R.id.e).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.l)).setTextColor(getResources().getColor(R.color.f));
        } else {
            ((TextView) view.findViewById(R.id.i)).setText(title);
        }

        ((TextView) view.findViewById(R.id.l)).setText(buttonText);
        ((TextView) view.findViewById(R.id.m)).setText(message);
        // A null or empty note hides its view with GONE. Otherwise noteVisible decides between
        // VISIBLE and INVISIBLE.
        if (TextUtils.isEmpty(note)) {
            view.findViewById(R.id.n).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.n)).setText(note);
            view.findViewById(R.id.n).setVisibility(noteVisible ? View.VISIBLE : View.INVISIBLE);
        }

        // Runs even when note is empty.
        if (!noteVisible) {
            view.findViewById(R.id.m).setAlpha(1f);
            ((TextView) view.findViewById(R.id.m)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        }

        // Checked after the theme and title steps, so a non-zero buttonColor wins over both.
        if (buttonColor != 0) {
            ((TextView) view.findViewById(R.id.l)).setTextColor(getResources().getColor(buttonColor));
        }

        if (titleColor != 0) {
            ((TextView) view.findViewById(R.id.i)).setTextColor(getResources().getColor(titleColor));
        }

        // Listeners are set last. View e keeps its listener even when GONE, but it cannot be
        // tapped then.
        view.findViewById(R.id.e).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.l).setOnClickListener(this::onOkClick);
    }

    public FaceConfirmDialog setCallback(OnAgreementListener callback) {
        this.callback = callback;
        return this;
    }

    public FaceConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * A null Boolean throws NullPointerException on unboxing. If the view exists, the value
     * applies at once; otherwise onViewCreated applies it later.
     */
    public FaceConfirmDialog setDismissible(Boolean cancelable) {
        this.cancelable = cancelable;
        if (this.getView() != null) {
            setCancelable(this.cancelable);
        }
        return this;
    }

    /**
     * Read only in onViewCreated, so this must be called before the dialog is shown. A null
     * argument throws on unboxing.
     */
    public FaceConfirmDialog setDefaultTheme(Boolean useDefaultTheme) {
        this.useDefaultTheme = useDefaultTheme;
        return this;
    }

    public FaceConfirmDialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public FaceConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public FaceConfirmDialog setNote(String note) {
        this.note = note;
        return this;
    }
}
