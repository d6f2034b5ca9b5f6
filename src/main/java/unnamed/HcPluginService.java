package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.plugin.TTPluginInfo;
import com.rennonix.ga.service.plugin.IPluginLoadEvent;
import com.rennonix.ga.service.plugindelegate.IPluginEvent;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the plugin host (the happy city plugin is id 11). The real plugin engine can't be
 * had here: a plugin's configuration (version, tabs, whether it is on) and its "package" (the
 * version a download gets) come from the server stand-in; the installed version is kept in the
 * "plugin" preferences, and loading one makes its content page (HcPluginFragment). Status
 * changes go out as IPluginEvent, loads as IPluginLoadEvent. A plugin is enabled once its
 * configuration says so (or setPluginEnable turns it on).
 */
public class HcPluginService {

    private final Set<Integer> enabled = new HashSet<Integer>();

    public boolean isPluginEnable(int pluginId) {
        return enabled.contains(pluginId);
    }

    public void setPluginEnable(int pluginId, boolean enable) {
        if (enable) {
            enabled.add(pluginId);
        } else {
            enabled.remove(pluginId);
        }
    }

    /** What this device knows of one plugin. */
    private static final class Plugin {
        PluginStatus status = PluginStatus.CHECKING_UPGRADE;
        boolean configRequested;
        int serverVersion;
        String[] tabs = new String[0];
        int currentTab;
        TTPluginInfo loaded;
    }

    private final Map<Integer, Plugin> plugins = new HashMap<Integer, Plugin>();

    /** The plugin's state; its configuration is asked for the first time it is needed. */
    private Plugin plugin(int pluginId) {
        Plugin plugin = plugins.get(pluginId);
        if (plugin == null) {
            plugin = new Plugin();
            plugins.put(pluginId, plugin);
        }
        if (!plugin.configRequested) {
            plugin.configRequested = true;
            refreshPluginConfig(pluginId);
        }
        return plugin;
    }

    private static ResourceHelper.PreferencesProxy prefs() {
        return ResourceHelper.getPreferencesProxy("plugin");
    }

    private static int installedVersion(int pluginId) {
        return prefs().getInt("installed_" + pluginId, 0);
    }

    private void setStatus(int pluginId, PluginStatus status) {
        plugins.get(pluginId).status = status;
        EventCenter.notifyClients(IPluginEvent.class, "onPluginStatusChanged", pluginId);
    }

    public PluginStatus getPluginStatus(int pluginId) {
        return plugin(pluginId).status;
    }

    /** Reads the plugin's configuration again; its status follows from it and the installed version. */
    public void refreshPluginConfig(final int pluginId) {
        final Plugin plugin = plugin(pluginId);
        if (plugin.loaded == null) {
            setStatus(pluginId, PluginStatus.CONFIG_DOWNLOADING);
        }
        ServerRequest.send("plugin.config", ServerRequest.body("pluginId", pluginId), new ShareCallback(null) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code != 0) {
                    setStatus(pluginId, plugin.loaded != null ? PluginStatus.LOADED : PluginStatus.CONFIG_FAIL);
                    return;
                }
                boolean enable = (Boolean) data[0];
                setPluginEnable(pluginId, enable);
                int installed = installedVersion(pluginId);
                PluginStatus status = !enable ? PluginStatus.DISABLE
                        : plugin.loaded != null ? PluginStatus.LOADED
                        : installed == 0 ? PluginStatus.NOT_DOWNLOAD_YET
                        : installed < plugin.serverVersion ? PluginStatus.NEED_UPGRADE : PluginStatus.READY;
                setStatus(pluginId, status);
            }
        }, data -> {
            plugin.serverVersion = data.optInt("version");
            JSONArray tabs = data.optJSONArray("tabs");
            plugin.tabs = new String[tabs == null ? 0 : tabs.length()];
            for (int i = 0; i < plugin.tabs.length; i++) {
                plugin.tabs[i] = tabs.getString(i);
            }
            return new Object[]{data.optBoolean("enabled", true)};
        });
    }

    public boolean isPluginLoaded(int pluginId) {
        return plugin(pluginId).loaded != null;
    }

    /** Whether the plugin's current package is on the device (and the plugin is on). */
    public boolean isPluginReady(int pluginId) {
        Plugin plugin = plugin(pluginId);
        int installed = installedVersion(pluginId);
        return isPluginEnable(pluginId) && installed > 0 && installed >= plugin.serverVersion;
    }

    /** Whether the plugin's package on the device is older than the server's. */
    public boolean isPluginNeedUpgrade(int pluginId) {
        int installed = installedVersion(pluginId);
        return installed > 0 && installed < plugin(pluginId).serverVersion;
    }

    /** Whether a newer package was downloaded than the one loaded. */
    public boolean isNewVersionPluginDownloadedAlready(int pluginId) {
        Plugin plugin = plugin(pluginId);
        return plugin.loaded != null && plugin.loaded.version < installedVersion(pluginId);
    }

    public boolean isPluginFileExists(int pluginId) {
        return installedVersion(pluginId) > 0;
    }

    /** Downloads the server's package of the plugin, then loads it; the callback gets the outcome. */
    public void upgradePlugin(final Context context, final int pluginId, final ShareCallback callback) {
        plugin(pluginId);
        setStatus(pluginId, isPluginFileExists(pluginId) ? PluginStatus.UPGRADING : PluginStatus.DOWNLOADING);
        ServerRequest.send("plugin.download", ServerRequest.body("pluginId", pluginId), new ShareCallback(null) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code != 0) {
                    setStatus(pluginId, PluginStatus.DOWNLOAD_FAILED);
                    ShareCallback.deliver(callback, code, message);
                    return;
                }
                prefs().putInt("installed_" + pluginId, (Integer) data[0]);
                plugins.get(pluginId).loaded = null;
                loadPlugin(context, pluginId, callback);
            }
        }, data -> new Object[]{data.optInt("version")});
    }

    /** Loads the plugin's installed package (its content page); the callback gets the outcome. */
    public void loadPlugin(Context context, int pluginId, ShareCallback callback) {
        Plugin plugin = plugin(pluginId);
        int installed = installedVersion(pluginId);
        if (installed == 0) {
            setStatus(pluginId, PluginStatus.NOT_EXISTS);
            EventCenter.notifyClients(IPluginLoadEvent.class, "onPluginLoaded", pluginId, false);
            ShareCallback.deliver(callback, -1, "插件不存在");
            return;
        }
        plugin.status = PluginStatus.LOADING;
        plugin.loaded = new TTPluginInfo(pluginId, installed, HcPluginFragment.newInstance(pluginId));
        setStatus(pluginId, PluginStatus.LOADED);
        EventCenter.notifyClients(IPluginLoadEvent.class, "onPluginLoaded", pluginId, true);
        ShareCallback.deliver(callback, 0, "");
    }

    /** The loaded plugin, null when it isn't loaded. */
    public TTPluginInfo getLoadedPlugin(int pluginId) {
        Plugin plugin = plugins.get(pluginId);
        return plugin == null ? null : plugin.loaded;
    }

    /** The loaded plugin's content page, null when it isn't loaded. */
    public Fragment startFragment(int pluginId) {
        TTPluginInfo info = getLoadedPlugin(pluginId);
        return info == null ? null : info.getPlugin();
    }

    public int getPluginCurrentTabIndex(int pluginId) {
        return plugin(pluginId).currentTab;
    }

    public void setPluginCurrentTabIndex(int pluginId, int index) {
        plugin(pluginId).currentTab = index;
    }

    /** The plugin's tabs, as its configuration names them. */
    public String[] getInitTabArray(int pluginId) {
        return plugin(pluginId).tabs;
    }

    /** Makes sure the plugin is loaded before it is used. */
    public void start(Context context, int pluginId) {
        if (!isPluginLoaded(pluginId)) {
            loadPlugin(context, pluginId, null);
        }
    }

    /** The plugin opens the page a link points at. */
    public void toJump(Context context, int pluginId, int fromPageType, String url) {
        IntentRouter.openWebPage(context, url);
    }

    /** The home screen's happy city tab was selected (true) or left: a failed configuration is read again. */
    public void onHCTabSelected(boolean selected) {
        if (selected && plugin(11).status == PluginStatus.CONFIG_FAIL) {
            refreshPluginConfig(11);
        }
    }
}
