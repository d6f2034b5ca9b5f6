/*
 * Shows a guild president's avatar, name and alias. The root view, guild id, guild manager and
 * cached guild detail are set up once per instance. Each view creation looks up the avatar and
 * text views again and wires the click listener. onViewCreated binds the chairman from the cached
 * detail, then requests fresh guild info through a callback given this fragment. The static
 * setGuildDetail and refreshPresident let outside code replace the detail and re-bind.
 */
package com.rennonix.ga.client.guild.home.other;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.guild.GuildDetailInfo;
import com.rennonix.ga.model.guild.GuildMemberInfo;

import unnamed.GuildManager;
import unnamed.GuildPresidentCallback;
import unnamed.GuildPresidentClickListener;
import unnamed.ServiceLocator;

public class GuildPresidentFragment extends BaseFragment {
    private View rootView = null;
    private long guildId;
    private GuildManager guildManager;
    private GuildDetailInfo guildDetail;
    private GuildMemberInfo president;
    private SimpleDraweeView avatarView;
    private TextView nameText;
    private TextView aliasText;

    /**
     * Packs the guild id, which onCreateView reads back with 0 as the default, and the serialized
     * guild info under the activity's detail key.
     */
    public static GuildPresidentFragment newInstance(long guildId, java.io.Serializable guildInfo) {
        GuildPresidentFragment fragment = new GuildPresidentFragment();
        Bundle args = new Bundle();
        args.putLong("com.rennonix.ga.extra.guildID", guildId);
        args.putSerializable(GuildHomeOtherActivity.guildDetailInfoExtra, guildInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public static GuildDetailInfo setGuildDetail(GuildPresidentFragment fragment, GuildDetailInfo guildDetail) {
        fragment.guildDetail = guildDetail;
        return guildDetail;
    }

    public static GuildMemberInfo getPresident(GuildPresidentFragment fragment) {
        return fragment.president;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.guild_home_part_president, container, false);
            Bundle b = getArguments();
            guildId = b.getLong("com.rennonix.ga.extra.guildID", 0);
            guildManager = ServiceLocator.getGuildManager();
            guildDetail = guildManager.getGuildInfo(guildId);
        }

        // clickListener is declared at the end of the class but initialized at construction, so it
        // is already set when this line runs.
        RelativeLayout presidentContainer = (RelativeLayout) rootView.findViewById(R.id.ll_guild_president);
        presidentContainer.setOnClickListener(clickListener);

        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.iv_president_avatar);
        nameText = (TextView) rootView.findViewById(R.id.tv_president_name);
        aliasText = (TextView) rootView.findViewById(R.id.tv_president_alias);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // bindPresident dereferences guildDetail, so a null cache skips binding and only the
        // request is sent.
        if (guildDetail != null) {
            bindPresident();
        }
        guildManager.requestGuildInfo(guildId, new GuildPresidentCallback(this, this));
    }

    /**
     * Stores the chairman in president, which getPresident returns. A null chairman leaves the
     * avatar and texts unchanged; otherwise the alias is shown through the guild_president_info
     * format.
     */
    private void bindPresident() {
        president = guildDetail.chairman;
        if (president != null) {
            ServiceLocator.getIconLoader().loadSmallIcon(getActivity(), president.account, avatarView);
            nameText.setText(president.name);
            aliasText.setText(getString(R.string.guild_president_info, president.accountAlias));
        }
    }

    /**
     * Requires guildDetail to be non-null and the views from onCreateView to exist.
     */
    public static void refreshPresident(GuildPresidentFragment fragment) {
        fragment.bindPresident();
    }

    View.OnClickListener clickListener = new GuildPresidentClickListener(this);
}
