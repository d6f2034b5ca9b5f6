package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rennonix.ga.R;

/**
 * The message page's float menu: an entry on the bar (menuItem) whose popup offers adding a friend
 * and starting a group chat; popupListener hears which was chosen.
 */
public class FloatMenuHelper {

    public final TabBarView titleBar;
    public final MenuItem menuItem;
    public PopupWindow popupWindow;
    public PopupActionListener popupListener;
    private final Context context;

    public FloatMenuHelper(Context context, TabBarView titleBar, MenuItem menuItem) {
        this.context = context;
        this.titleBar = titleBar;
        this.menuItem = menuItem;
    }

    /**
     * Builds the popup again; it shows under the menu entry unless this is the page's first
     * showing (first true) or the entry isn't on the bar.
     */
    public void refreshMenu(boolean first) {
        dismiss();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        addAction(content, R.string.add_friend, PopupActionListener.ACTION_ADD_FRIEND);
        addAction(content, R.string.message_start_group_chat, PopupActionListener.ACTION_GROUP_CHAT);
        popupWindow = new PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        View anchor = titleBar.findItemView(menuItem);
        if (!first && anchor != null && anchor.getWindowToken() != null) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    private void addAction(LinearLayout content, int textRes, int action) {
        TextView view = new TextView(context);
        view.setText(textRes);
        int padding = ToastUtil.dpToPx(context, 12);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(v -> {
            dismiss();
            if (popupListener != null) {
                popupListener.onAction(action);
            }
        });
        content.addView(view);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
