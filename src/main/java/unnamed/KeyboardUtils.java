package unnamed;

/** Hides the soft keyboard of a view: ToastUtil's keyboard helpers under the name dialogs use. */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void hideSoftInput(android.app.Activity activity, android.view.View view) {
        ToastUtil.hideSoftInput(activity, view);
    }
}
