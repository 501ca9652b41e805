package web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Links a WebView should hand to other apps: app schemes (weixin://, alipays://, tel:, ...) and
 * web links that only an app can open (app-store pages).
 */
public class UrlSchemeHelper {
    /** A URL whose scheme is not one a WebView shows itself. */
    public static boolean isAppScheme(String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if (scheme == null) {
            return false;
        }
        switch (scheme.toLowerCase()) {
            case "http": case "https": case "file": case "about": case "javascript": case "data": case "blob":
                return false;
            default:
                return true;
        }
    }

    public static void openAppScheme(Activity activity, String url) {
        openExternalUrl(activity, url);
    }

    /** An http(s) link to an app store, which the store app opens. */
    public static boolean isExternalUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && host.equals("play.google.com");
    }

    /** Opens the URL in whichever app handles it; does nothing if none does. */
    public static void openExternalUrl(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
        }
    }
}
