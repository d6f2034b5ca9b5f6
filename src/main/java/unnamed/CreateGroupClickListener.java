package unnamed;

import android.content.Intent;
import android.view.View;

import com.rennonix.ga.client.guild.overview.GuildGroupOverviewFragment;

/**
 * Create on the empty groups card: opens the guild's group management, where groups are made; there, under the list, asks for the new group's name and makes it.
 */
public class CreateGroupClickListener implements View.OnClickListener {

    private final android.support.v4.app.Fragment fragment;

    public CreateGroupClickListener(GuildGroupOverviewFragment fragment) {
        this.fragment = fragment;
    }

    public CreateGroupClickListener(com.rennonix.ga.client.guild.member.AbsGuildGroupList list) {
        this.fragment = list;
    }

    /** Asks for the new group's name; the server makes it and the list reads the groups again. */
    private void askName(final android.content.Context context) {
        final android.widget.EditText name = new android.widget.EditText(context);
        name.setId(com.rennonix.ga.R.id.guild_group_create_name);
        new android.support.v7.app.AlertDialog.Builder(context)
                .setTitle(com.rennonix.ga.R.string.guild_group_create)
                .setView(name)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ServiceLocator.getGroupManager().createGroup(
                        name.getText().toString(), new ShareCallback(fragment) {
                            @Override
                            public void onResult(int code, String message, Object... data) {
                                if (code != 0 && fragment.getActivity() != null) {
                                    ToastUtil.showToast(fragment.getActivity(), message);
                                }
                            }
                        }))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onClick(View v) {
        if (fragment instanceof com.rennonix.ga.client.guild.member.AbsGuildGroupList) {
            askName(v.getContext());
            return;
        }
        fragment.startActivity(new Intent().setClassName(v.getContext(),
                "com.rennonix.ga.client.guild.group.GuildGroupManageActivity"));
    }
}
