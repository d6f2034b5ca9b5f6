/*
 * Shows the top game list in one TopGameFragment, with the list kind taken from the "game_type"
 * extra. handleIntent stores gameType, configTitleBar picks the title from it, and
 * setContentFragment passes it on as a fragment argument. A back press runs the default handling
 * and then IntentRouter.navigateBack.
 */
package com.rennonix.ga.client.gamecircles;

import android.content.Intent;
import android.os.Bundle;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;

import unnamed.IntentRouter;
import unnamed.TitleBarConfig2;

public class TopGameActivity extends TextTitleBarActivity {
    int gameType;

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.golf_module_fragment_container);
        setContentFragment();
    }

    @Override
    public void handleIntent(Intent intent) {
        // Reads from getIntent() rather than the intent parameter; a missing extra gives 0.
        this.gameType = getIntent().getIntExtra("game_type", 0);
    }

    @Override
    protected void configTitleBar(TitleBarConfig2 toolbar) {
        // Type 1 uses a fixed literal title; any other value uses the string resource.
        if (this.gameType == 1) {
            toolbar.setTitle("精品热游榜");
        } else {
            toolbar.setTitleRes(R.string.game_list_label_top);
        }
    }

    private void setContentFragment() {
        TopGameFragment topGameFragment = TopGameFragment.newInstance();
        Bundle args = new Bundle();
        args.putInt("game_type", this.gameType);
        topGameFragment.setArguments(args);
        // replace swaps out any fragment already in R.id.container, so only this one stays there.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, topGameFragment).commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        IntentRouter.navigateBack(this);
    }
}
