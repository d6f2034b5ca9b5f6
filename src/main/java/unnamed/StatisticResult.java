package unnamed;

import android.content.Intent;

/**
 * How an upload went: whether the server took it, the row ids it carried and its content;
 * TTStatisticService broadcasts it as an intent, StatisticDataManager reads it back.
 */
public final class StatisticResult {

    public final boolean success;
    public final String[] keys;
    public final String content;

    private StatisticResult(boolean success, String[] keys, String content) {
        this.success = success;
        this.keys = keys == null ? new String[0] : keys;
        this.content = content;
    }

    public static StatisticResult create(boolean success, String[] keys, String content) {
        return new StatisticResult(success, keys, content);
    }

    public Intent toIntent() {
        return new Intent().putExtra("success", success).putExtra("keys", keys).putExtra("content", content);
    }

    public static StatisticResult fromIntent(Intent intent) {
        return new StatisticResult(intent.getBooleanExtra("success", false),
                intent.getStringArrayExtra("keys"), intent.getStringExtra("content"));
    }
}
