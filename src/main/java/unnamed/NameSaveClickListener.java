package unnamed;

import android.content.Intent;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.group.interest.InterestGroupNameActivity;
import com.rennonix.ga.client.group.interest.InterestGroupRegistrationActivity;

/**
 * The name page's save: with a name and a game, the group's registration form opens with them
 * ("groupname", "gameid") in place of this page; else the missing one is asked for.
 */
public class NameSaveClickListener implements View.OnClickListener {

    private final InterestGroupNameActivity activity;

    public NameSaveClickListener(InterestGroupNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            ToastHelper.showToast(activity, R.string.interest_group_name_empty);
            return;
        }
        if (activity.gameId <= 0) {
            ToastHelper.showToast(activity, R.string.interest_group_game_empty);
            return;
        }
        activity.startActivity(new Intent(activity, InterestGroupRegistrationActivity.class)
                .putExtra("groupname", name).putExtra("gameid", activity.gameId));
        activity.finish();
    }
}
