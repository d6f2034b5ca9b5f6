package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.rennonix.ga.model.game.AppEntry;
import com.rennonix.ga.model.game.LocalGame;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the games installed on the device into app entries (application info and label); a game
 * no longer installed is left out.
 */
public final class LocalGameConverter {

    private LocalGameConverter() {
    }

    public static List<AppEntry> toAppEntries(PackageManager pm, List<LocalGame> games) {
        List<AppEntry> entries = new ArrayList<>();
        for (LocalGame game : games) {
            try {
                ApplicationInfo info = pm.getApplicationInfo(game.packageName, 0);
                CharSequence label = pm.getApplicationLabel(info);
                entries.add(new AppEntry(info, label == null ? game.packageName : label.toString()));
            } catch (PackageManager.NameNotFoundException e) {
                // uninstalled since it was listed
            }
        }
        return entries;
    }

    public static List<AppEntry> convert(PackageManager pm, List<LocalGame> games) {
        return toAppEntries(pm, games);
    }
}
