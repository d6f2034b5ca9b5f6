package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;

/**
 * A loaded plugin's content page (the stand-in for the plugin's own UI): its name and the tab it
 * shows. The host's calls reach it through callPlugin: 106 (the host's menu) goes back to the
 * first tab.
 */
public class HcPluginFragment extends Fragment {

    public static final int CALL_MENU = 106;

    private TextView contentView;

    public static HcPluginFragment newInstance(int pluginId) {
        HcPluginFragment fragment = new HcPluginFragment();
        Bundle args = new Bundle();
        args.putInt("plugin_id", pluginId);
        fragment.setArguments(args);
        return fragment;
    }

    private int pluginId() {
        return getArguments() == null ? 0 : getArguments().getInt("plugin_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = new TextView(inflater.getContext());
        contentView.setId(R.id.hc_plugin_content);
        int padding = ToastUtil.dpToPx(inflater.getContext(), 16);
        contentView.setPadding(padding, padding, padding, padding);
        showTab();
        return contentView;
    }

    private void showTab() {
        if (contentView == null) {
            return;
        }
        HcPluginService service = ServiceLocator.get(HcPluginService.class);
        String[] tabs = service.getInitTabArray(pluginId());
        int index = service.getPluginCurrentTabIndex(pluginId());
        contentView.setText(getString(R.string.happy_city_content, index >= 0 && index < tabs.length ? tabs[index] : ""));
    }

    /** A call from the host: CALL_MENU goes back to the first tab; other calls are ignored. */
    public Object callPlugin(int code, Object arg) {
        if (code == CALL_MENU) {
            ServiceLocator.get(HcPluginService.class).setPluginCurrentTabIndex(pluginId(), 0);
            showTab();
        }
        return null;
    }
}
