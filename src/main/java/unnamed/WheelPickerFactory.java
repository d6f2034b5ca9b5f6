/*
 * Creates a WheelPicker with the given title, rows and callback; the popup is built here but only
 * appears once show is called.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

/** Makes the goddess sign-up form's pickers. */
public final class WheelPickerFactory {

    private WheelPickerFactory() {
    }

    public static <T> WheelPicker<T> create(Activity activity, String title, List<T> items, WheelPicker.Callback<T> callback) {
        return new WheelPicker<>(activity, title, items, callback);
    }
}
