package util;

import androidx.fragment.app.FragmentManager;

import com.ps.base.dialog.LoadingDialog;

/** Shows the loading dialog; the caller dismisses the one returned. */
public class LoadingDialogHelper {
    public static LoadingDialog show(FragmentManager fragmentManager) {
        LoadingDialog dialog = new LoadingDialog();
        if (fragmentManager != null) {
            dialog.show(fragmentManager, "loading");
        }
        return dialog;
    }
}
