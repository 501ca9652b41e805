/*
 * A dialog base whose subclass supplies only a layout id. onCreateView applies cancelEnable()
 * through setCancelable and then inflates the layout without attaching it. The fragment manager
 * adds the returned view itself.
 */
package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A dialog fragment that inflates getLayoutId() and is cancelable as cancelEnable() says.
 */
public abstract class BaseDialog extends DialogFragment {

    public abstract int getLayoutId();

    public boolean cancelEnable() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs on every view creation, so a subclass override of cancelEnable is read again each
        // time.
        setCancelable(cancelEnable());
        return inflater.inflate(getLayoutId(), container, false);
    }
}
