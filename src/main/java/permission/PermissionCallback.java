package permission;

import java.util.List;

/** The answer to a runtime permission request (PermissionRequester). */
public interface PermissionCallback {
    /** permissions: those granted; all: every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those denied; never: denied for good ("don't ask again"), only settings can grant them. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
