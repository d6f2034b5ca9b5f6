package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;

/**
 * The older discovery page's entry to the user's game circles (with how many they joined); each
 * refresh asks the server for the circle news, which the page's indicators show when it changes.
 */
public class GameCircleEntryView implements View.OnClickListener {

    private final Context context;
    private final TextView entry;

    public GameCircleEntryView(Context context, View root) {
        this.context = context;
        this.entry = (TextView) root.findViewById(R.id.game_circle_my_entry);
        entry.setOnClickListener(this);
    }

    public void refresh() {
        GameCircleService service = ServiceLocator.getGameCircleService();
        entry.setText(context.getString(R.string.my_game_circles) + " " + service.getMyCircleList().size());
        service.requestNotifyState(null);
    }

    @Override
    public void onClick(View v) {
        IntentRouter.toGameCircle(context, ServiceLocator.getAccountService().getMyUid(),
                context.getString(R.string.my_game_circles));
    }
}
