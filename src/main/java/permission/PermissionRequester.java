/*
 * with walks the context's wrappers to the activity, permission and permissions collect names in
 * call order, and request registers a one-shot result callback under a fresh key, then launches
 * the system dialog. When the answer arrives, answer splits the names into granted and denied
 * lists, each in request order.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runtime permission request: with(context).permission(..).request(callback). The system dialog is
 * asked for through the activity's result registry; the callback gets the granted ones
 * (onGranted) and the denied ones (onDenied, never = the system will not ask again).
 */
public class PermissionRequester {
    /**
     * Shared by all instances, so each request gets its own registry key, e.g. permission#0 then
     * permission#1.
     */
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private final ComponentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private PermissionRequester(ComponentActivity activity) {
        this.activity = activity;
    }

    /** The context must be (or wrap) the activity that asks. */
    public static PermissionRequester with(Context context) {
        // Unwraps one ContextWrapper layer at a time until a ComponentActivity appears; a context
        // that is neither ends the loop and the cast below fails.
        while (!(context instanceof ComponentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return new PermissionRequester((ComponentActivity) context);
    }

    public PermissionRequester permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public PermissionRequester permissions(String[] permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(PermissionCallback callback) {
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permission#" + NEXT_KEY.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    // Unregistering frees the key so the registry no longer holds this callback.
                    launcher[0].unregister();
                    answer(callback, result);
                });
        launcher[0].launch(permissions.toArray(new String[0]));
    }

    private void answer(PermissionCallback callback, Map<String, Boolean> result) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String p : permissions) {
            if (Boolean.TRUE.equals(result.get(p))) {
                granted.add(p);
            } else {
                denied.add(p);
                // shouldShowRequestPermissionRationale returns false after a don't-ask-again
                // denial, so one such permission sets never for the whole denied list.
                never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
            }
        }
        // Both callbacks can fire: with camera granted and microphone denied, onGranted([camera],
        // false) runs, then onDenied([microphone], never).
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    /** Opens this app's page in the system settings, where the permissions can be granted. */
    public static void openSettings(Context context, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
