/*
 * Shows a loading dialog built on BaseDialog, which receives the layout id and a false cancel flag
 * from the two overrides. onCreateView takes the view inflated by the base class and writes
 * loadingText into view g. The text must therefore be set before the view is created.
 */
package com.ps.base.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.BaseDialog;

import com.ps.base.R;

import me.yokeyword.fragmentation.SupportActivity;

public class LoadingDialog extends BaseDialog {
    public String loadingText = "请求中...";

    @Override
    public int getLayoutId() {
        return R.layout.b;
    }

    @Override
    public boolean cancelEnable() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        TextView loading = view.findViewById(R.id.g);
        loading.setText(loadingText);
        return view;
    }
    @Override
    public void dismiss() {
        // Returns without closing when there is no fragment manager, no context, or the host
        // activity is finishing. Otherwise dismissAllowingStateLoss closes the dialog even after
        // the host has saved its state.
        if (( this.getFragmentManager() ==null || this.getContext() ==null) || ( (SupportActivity)this.getContext() ).isFinishing()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }
}
