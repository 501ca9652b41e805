/*
 * Shows a dialog fragment whose texts come from four public fields that callers fill before it is
 * shown. onCreate applies the style, onCreateView inflates the layout, and onViewCreated wires
 * three click handlers and copies the fields into text views. The fields are read only once, when
 * the view is created, so changing them later has no effect on a dialog already on screen.
 */
package com.ps.base.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ps.base.R;

public class CommonPermissionDialog extends DialogFragment {

    /**
     * Always written into its view, unlike hint and footer, which are checked for null first.
     */
    public String title;
    public String message;
    /**
     * Optional texts: when null, their views keep whatever visibility the layout gives them.
     */
    public String hint;
    public String footer;


    //取消按钮点击回调
    public final void onCancelClick(View v) {
        dismiss();
    }

    //确认按钮点击回调
    public final void onConfirmClick(View v) {
    }

    //提醒按钮点击回调
    public final void onExtraClick(View v) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.a);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the root element's layout params are not resolved against
        // the container.
        return inflater.inflate(R.layout.a, null);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The handlers are final, so subclasses cannot change what these three views do when
        // clicked.
        view.findViewById(R.id.c).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.l).setOnClickListener(this::onConfirmClick);
        view.findViewById(R.id.i).setOnClickListener(this::onExtraClick);

        ((TextView) view.findViewById(R.id.j)).setText(title);
        // The message view is forced visible every time, whatever the layout sets.
        view.findViewById(R.id.n).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.n)).setText(message);
        if (hint != null) {
            view.findViewById(R.id.k).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.k)).setText(hint);
        }

        if (footer != null) {
            view.findViewById(R.id.o).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.o)).setText(footer);
        }
    }

}
