package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.R;
import com.rennonix.ga.client.TitleBarTestActivity;
import com.rennonix.ga.client.widget.base.TitleBarView;

import java.util.List;

/**
 * The title bar test screen's mode picker: the picked name is a TitleBarMode, and the screen's
 * bar is switched to it. MODE_CUSTOM gets the screen's own right actions: the follow text button
 * (which TitleBarTestActivity toggles on click) and the refresh icon.
 */
public class ModeSpinnerListener implements AdapterView.OnItemSelectedListener {

    private final TitleBarTestActivity activity;
    private final List<String> modes;

    public ModeSpinnerListener(TitleBarTestActivity activity, List<String> modes) {
        this.activity = activity;
        this.modes = modes;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        TitleBarMode mode = TitleBarMode.valueOf(modes.get(position));
        TitleBarView titleBar = activity.getTitleBar();
        titleBar.setMode(mode);
        if (mode == TitleBarMode.MODE_CUSTOM) {
            titleBar.setTitleText(mode.name());
            titleBar.addItemView(TitleBarButtonType.TEXT_BUTTON, new TitleBarButtonBuilder()
                    .setText("关注").setBackground(R.drawable.titlebar_bt_green_bg).setVisible(true)
                    .setListener(activity).setTag(TitleBarTestActivity.rightActions[0]).button,
                    TitleBarPosition.RIGHT);
            titleBar.addItemView(TitleBarButtonType.ICON, new TitleBarButtonBuilder()
                    .setImageRes(R.drawable.titlebar_refresh_icon).setVisible(true)
                    .setListener(activity).setTag(TitleBarTestActivity.rightActions[1]).button,
                    TitleBarPosition.RIGHT);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
