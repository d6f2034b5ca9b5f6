package com.rennonix.ga.client.gamecircles.detail.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.gamecircles.CircleSeed;
import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailFragment;
import com.rennonix.ga.client.gamecircles.topic.GameCircleDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class RecruitTopicFragmentTest {

    @After
    public void clear() {
        CircleSeed.uninstall();
    }

    /** The circle page of circle 11 on its recruit tab. */
    private static RecruitTopicFragment open(String seed) throws Exception {
        CircleSeed.install(seed);
        ServiceLocator.getGuildService().refreshMyGuild();
        CircleSeed.idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameCircleDetailActivity.class).putExtra("circle_id", 11);
        GameCircleDetailActivity activity = Robolectric.buildActivity(GameCircleDetailActivity.class, intent).setup().get();
        CircleSeed.idle();
        for (android.support.v4.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof GameCircleDetailFragment) {
                ((android.support.v4.view.ViewPager) page.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
                CircleSeed.idle();
                for (android.support.v4.app.Fragment tab : page.getChildFragmentManager().getFragments()) {
                    if (tab instanceof RecruitTopicFragment) {
                        return (RecruitTopicFragment) tab;
                    }
                }
            }
        }
        return null;
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void listsTheGamesGuildRecruits() throws Exception {
        RecruitTopicFragment fragment = open(null);
        View list = fragment.getTabView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        StringBuilder shown = new StringBuilder();
        texts(list, shown);
        assertTrue(shown.toString(), shown.toString().contains("星辰公会  微信一区"));
    }

    @Test
    public void someoneOutsideAGuildIsToldToJoinOneFirst() throws Exception {
        RecruitTopicFragment fragment = open(CircleSeed.JSON.replace("{\"uid\": 10001, \"role\": 1}, ", ""));
        fragment.startRecruit();
        assertEquals(fragment.getString(R.string.common_join_guild_tips), ShadowToast.getTextOfLatestToast());
    }
}
