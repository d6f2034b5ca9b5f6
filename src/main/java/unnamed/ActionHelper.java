package unnamed;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;

/**
 * The tribe page's action line: the activity the user's guild runs (a tap opens its page); hidden
 * when it runs none.
 */
public class ActionHelper {

    private final Fragment fragment;
    private final TextView actionText;

    public ActionHelper(Fragment fragment, View root) {
        this.fragment = fragment;
        this.actionText = (TextView) root.findViewById(R.id.tribe_action_text);
    }

    public void refresh() {
        final GuildActivityEntry entry = ServiceLocator.getGuildManager().getGuildActivityEntry();
        if (entry == null || TextUtils.isEmpty(entry.entryUrl)) {
            actionText.setVisibility(View.GONE);
            return;
        }
        actionText.setVisibility(View.VISIBLE);
        actionText.setText(entry.entryDesc);
        actionText.setOnClickListener(v -> IntentRouter.openWebPage(fragment.getActivity(), entry.entryUrl));
    }
}
