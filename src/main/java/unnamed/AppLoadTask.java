package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.rennonix.ga.model.game.AppEntry;
import com.rennonix.ga.model.game.LocalGame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Scans the apps installed on this device, off the main thread, for the games the voice ball can
 * be used in: apps that are not part of the system and that say they are games. The games found
 * become the game service's local games; the listener gets them, sorted by label, unless the
 * task was cancelled.
 */
public class AppLoadTask extends AsyncTask<Void, Void, List<AppEntry>> {

    /** Gets the games a scan found. */
    public interface Listener {
        void onAppsLoaded(List<AppEntry> apps);
    }

    private final Context context;
    private final Listener listener;

    public AppLoadTask(Object owner, Context context, Listener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected List<AppEntry> doInBackground(Void... params) {
        PackageManager pm = context.getPackageManager();
        List<LocalGame> games = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (isCancelled()) {
                return Collections.emptyList();
            }
            if (isGame(info) && !info.packageName.equals(context.getPackageName())) {
                games.add(new LocalGame(info.packageName));
            }
        }
        ServiceLocator.getService(GameService.class).setLocalGames(games);
        List<AppEntry> apps = AppEntryConverter.convert(pm, games);
        Collections.sort(apps, (a, b) -> a.label.compareTo(b.label));
        return apps;
    }

    @SuppressWarnings("deprecation")
    static boolean isGame(ApplicationInfo info) {
        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return false;
        }
        return info.category == ApplicationInfo.CATEGORY_GAME || (info.flags & ApplicationInfo.FLAG_IS_GAME) != 0;
    }

    @Override
    protected void onPostExecute(List<AppEntry> apps) {
        if (!isCancelled()) {
            listener.onAppsLoaded(apps);
        }
    }
}
