/*
 * Shows a guild's star level, icon and two score records, each with today's score, yesterday's
 * gain and a total against a daily limit. The guild id comes from the arguments; a cached level of
 * -1 means nothing is cached yet, so a loading toast is shown and a request goes out through the
 * guild manager with StarLevelRequestCallback. Otherwise every view is filled from the cached
 * data. onResume also requests fresh data whenever the id is non-zero.
 */
package com.rennonix.ga.client.guild;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.guild.GuildScore;

import unnamed.ToastUtil;
import unnamed.BackClickListener;
import unnamed.InfoClickListener;
import unnamed.StarLevelRequestCallback;
import unnamed.ServiceLocator;

public class GuildStarLevelFragment extends BaseFragment {
    SimpleDraweeView guildIcon;
    TextView levelText;
    TextView todayScoreText;
    TextView todayScore1Text;
    TextView yesterdayScoreText;
    TextView yesterdayScore1Text;
    TextView totalScoreText;
    TextView totalScore1Text;
    ProgressBar totalProgressBar;
    ProgressBar totalProgressBar1;

    int guildId;

    /**
     * Reports whether the given fragment is not paused.
     */
    public static boolean isFragmentActive(GuildStarLevelFragment fragment) {
        return !fragment.paused;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guild_star_level_fragment, container, false);
        guildIcon = (SimpleDraweeView) view.findViewById(R.id.star_guild_icon);
        levelText = (TextView) view.findViewById(R.id.star_guild_level);

        yesterdayScoreText = (TextView) view.findViewById(R.id.star_add_text);
        yesterdayScore1Text = (TextView) view.findViewById(R.id.star_add_text1);

        totalScoreText = (TextView) view.findViewById(R.id.star_total_text);
        totalScore1Text = (TextView) view.findViewById(R.id.star_total_text1);

        todayScoreText = (TextView) view.findViewById(R.id.star_common_text);
        todayScore1Text = (TextView) view.findViewById(R.id.star_common_text1);

        totalProgressBar = (ProgressBar) view.findViewById(R.id.star_common_progress);
        totalProgressBar1 = (ProgressBar) view.findViewById(R.id.star_common_progress1);

        view.findViewById(R.id.star_back).setOnClickListener(new BackClickListener(this));
        view.findViewById(R.id.star_info).setOnClickListener(new InfoClickListener(this));


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle argument = getArguments();
        // Defaults to 0 when the argument is absent, which the next check treats as no guild.
        guildId = argument.getInt("com.rennonix.ga.extra.guildID", 0);
        if (guildId == 0) {
            // With id 0 no refresh runs here; onResume also calls requestStarLevel, which does
            // nothing for id 0.
            ToastUtil.showToast(getActivity(), "不存在公会id " + guildId);
        } else {
            refreshStarLevel();
        }
    }

    public final void refreshStarLevel() {
        int guildStarLevel = ServiceLocator.getGuildManager().getGuildStarLevel(this.guildId);
        // -1 from the manager means no star level is cached for this guild yet.
        if (guildStarLevel == -1) {
            String text = "获取公会星级信息中";
            ToastUtil.showLoading(getActivity(), text);
            this.requestStarLevel();
        } else {
            String guildStarUrl = ServiceLocator.getGuildManager().getGuildStarUrl(this.guildId);
            // Index 0 fills the first set of score views and index 1 the second set.
            GuildScore gulidStar = ServiceLocator.getGuildManager().getGuildStarScore(this.guildId, 0);
            GuildScore gulidStar1 = ServiceLocator.getGuildManager().getGuildStarScore(this.guildId, 1);

            ServiceLocator.getImageLoader().loadImage(getActivity(), guildStarUrl, guildIcon, R.drawable.arrow_none_clickable);
            levelText.setText(getResources().getString(R.string.star_guild_level, guildStarLevel));
            levelText.setVisibility(View.VISIBLE);

            // Concatenating with an empty string turns the number into text; passing an int
            // directly to setText would be taken as a resource id.
            todayScoreText.setText("" + gulidStar.todayScore);
            todayScoreText.setVisibility(View.VISIBLE);

            yesterdayScoreText.setText(getString(R.string.star_add_text, gulidStar.yesterdayScore));
            yesterdayScoreText.setVisibility(View.VISIBLE);


            todayScore1Text.setText("" + gulidStar1.todayScore);
            todayScore1Text.setVisibility(View.VISIBLE);

            yesterdayScore1Text.setText(getString(R.string.star_add_text, gulidStar1.yesterdayScore));
            yesterdayScore1Text.setVisibility(View.VISIBLE);

            // Example: total 80 with limit 100 uses the plain string; total 120 with limit 100
            // uses the HTML string, parsed with Html.fromHtml.
            if (gulidStar.totalScore <= gulidStar.todayLimit) {
                totalScoreText.setText(getResources().getString(R.string.star_total_text, gulidStar.totalScore, gulidStar.todayLimit));
            } else {
                totalScoreText.setText(Html.fromHtml(getResources().getString(R.string.star_total_text1, gulidStar.totalScore, gulidStar.todayLimit)));
            }

            totalScoreText.setVisibility(View.VISIBLE);

            if (gulidStar1.totalScore <= gulidStar1.todayLimit) {
                totalScore1Text.setText(getResources().getString(R.string.star_total_text2, gulidStar1.totalScore, gulidStar1.todayLimit));
            } else {
                totalScore1Text.setText(Html.fromHtml(getResources().getString(R.string.star_total_text3, gulidStar1.totalScore, gulidStar1.todayLimit)));
            }
            totalScore1Text.setVisibility(View.VISIBLE);

            // The limit is the bar's maximum; a total above it draws a full bar, since ProgressBar
            // clamps progress to its maximum.
            totalProgressBar.setMax(gulidStar.todayLimit);
            totalProgressBar.setProgress(gulidStar.totalScore);

            totalProgressBar1.setMax(gulidStar1.todayLimit);
            totalProgressBar1.setProgress(gulidStar1.totalScore);
        }
    }

    /**
     * Skips the request for id 0; the callback is given this fragment twice.
     */
    private void requestStarLevel() {
        if (this.guildId != 0) {
            ServiceLocator.getGuildManager().requestGuildStarLevel(this.guildId, new StarLevelRequestCallback(this, this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume asks for fresh data, even if onViewCreated has just shown cached values.
        this.requestStarLevel();
    }
}
