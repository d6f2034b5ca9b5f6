/*
 * Builds a bottom popup holding a title and a five-row wheel, backed by an ArrayAdapter that reads
 * from the picker's own list. Tapping a row closes the popup and hands that row's item to the
 * callback. setData refills the same list and rebinds the adapter, so rows can be replaced whether
 * or not the popup is showing.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rennonix.ga.client.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled wheel in a popup at the bottom of the screen: tapping a row picks it, hands it to the
 * callback and closes the popup. Its rows can be set before or after it is first shown.
 */
public class WheelPicker<T> {

    /** The row picked. */
    public interface Callback<T> {
        void onPicked(T item);
    }

    private final List<T> data = new ArrayList<>();
    private final ArrayAdapter<T> adapter;
    private final WheelView wheel;
    private final PopupWindow popup;

    public WheelPicker(Activity activity, String title, List<T> items, final Callback<T> callback) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        layout.addView(titleView);
        wheel = new WheelView(activity, null);
        // The adapter wraps the data list itself, so refilling that list in setData changes the
        // wheel's rows without a new adapter.
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, data);
        wheel.setVisibleItems(5);
        layout.addView(wheel);
        popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        // The tapped index is looked up in the current data list, so a tap picks from the rows set
        // most recently.
        wheel.clickingListeners.add((w, index) -> {
            popup.dismiss();
            callback.onPicked(data.get(index));
        });
        setData(items);
    }

    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        // Resets the selection to the first row, so an index left over from a longer earlier list
        // can't point past a shorter new one. A null list gives an empty wheel.
        wheel.currentItem = 0;
        wheel.setViewAdapter(adapter);
    }

    public void show(View anchor) {
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public WheelView getWheel() {
        return wheel;
    }
}
