package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.model.gamecircle.CircleInfo;

import java.util.List;

/**
 * The older discovery page's circle entries: the circles the user visited lately, one row each
 * (a tap opens the circle), from the cache at once and from the server when it answers.
 */
public class GameCircleEntryHolder {

    private final Context context;
    private final ViewGroup entries;

    public GameCircleEntryHolder(Context context, View entries) {
        this.context = context;
        this.entries = (ViewGroup) entries;
    }

    public void refresh() {
        GameCircleService service = ServiceLocator.getGameCircleService();
        show(service.getRecentVisitCircleList());
        service.requestRecentVisitGameCircleList(new ShareCallback(this) {
            @Override
            @SuppressWarnings("unchecked")
            public void onResult(int code, String message, Object... data) {
                if (code == 0) {
                    show((List<CircleInfo>) data[0]);
                }
            }
        });
    }

    private void show(List<CircleInfo> circles) {
        entries.removeAllViews();
        for (final CircleInfo circle : circles) {
            TextView row = new TextView(context);
            row.setPadding(24, 24, 24, 24);
            row.setText(circle.name);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleNavigator.toGameCircle(context, circle.id, 0);
                }
            });
            entries.addView(row);
        }
    }
}
