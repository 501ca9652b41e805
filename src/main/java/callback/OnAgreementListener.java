package callback;

/**
 * Receives a dialog's or task's answer: "ok", "cancel", "pop", typed text, a path or "error".
 */
public interface OnAgreementListener {
    void onResult(String result);
}
