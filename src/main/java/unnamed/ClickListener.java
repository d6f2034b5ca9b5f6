package unnamed;

import android.content.Intent;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.picture.PictureActivity;
import com.rennonix.ga.client.user.signup.SummerSignupFragment;

/**
 * Taps on a screen's views, told apart by the view: on the sign-up code step the clear icons
 * empty their inputs and the avatar opens the picture picker (request code 1); on the guild page
 * the tabs open the biggest guilds, the search by guild id and the user's applications.
 */
public class ClickListener implements View.OnClickListener {

    private final Object host;

    public ClickListener(SummerSignupFragment fragment) {
        this.host = fragment;
    }

    public ClickListener(com.rennonix.ga.client.guild.GuildSearchMainFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        if (host instanceof SummerSignupFragment) {
            SummerSignupFragment fragment = (SummerSignupFragment) host;
            if (v == fragment.clearCodeIcon) {
                fragment.codeEdit.setText("");
            } else if (v == fragment.clearNameIcon) {
                fragment.nameEdit.setText("");
            } else if (v.getId() == R.id.avatar_image_view) {
                fragment.startActivityForResult(new Intent(fragment.getActivity(), PictureActivity.class), 1);
            }
        } else if (host instanceof com.rennonix.ga.client.guild.GuildSearchMainFragment) {
            // The guild page's tabs: the biggest guilds, joining by an invitation's guild id, the
            // user's applications.
            android.content.Context context = v.getContext();
            if (v.getId() == R.id.guild_search_creat_exchange) {
                GuildPages.openSearch(context, 11);
            } else if (v.getId() == R.id.guild_search_invite) {
                GuildPages.openSearch(context, 4);
            } else if (v.getId() == R.id.guild_search_verification) {
                GuildPages.openApplyList(context);
            }
        }
    }
}
