package web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The page's "Android" bridge. The page hands data back through getBase64FromBlobData (the blob
 * script below calls it); the data listener receives it on the main thread.
 */
public class WebJsInterface {
    public interface OnDataListener {
        void onData(String content);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnDataListener listener;

    /** The context is the page's; the bridge itself needs nothing from it. */
    public WebJsInterface(Context context) {
    }

    public void setOnDataListener(OnDataListener listener) {
        this.listener = listener;
    }

    /** Called by page script (on a WebView thread) with a data URL. */
    @JavascriptInterface
    public void getBase64FromBlobData(String base64Data) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onData(base64Data);
            }
        });
    }

    /** A javascript: URL that reads the blob URL as a data URL and hands it to the bridge. */
    public static String buildBlobReadScript(String blobUrl) {
        return "javascript: var xhr = new XMLHttpRequest();"
                + "xhr.open('GET', '" + blobUrl + "', true);"
                + "xhr.responseType = 'blob';"
                + "xhr.onload = function(e) {"
                + "  if (this.status == 200) {"
                + "    var reader = new FileReader();"
                + "    reader.onloadend = function() { Android.getBase64FromBlobData(reader.result); };"
                + "    reader.readAsDataURL(this.response);"
                + "  }"
                + "};"
                + "xhr.send();";
    }
}
