/*
 * Hosts SearchContactFragment in the container view and passes it the launching intent's from_type
 * extra, which defaults to 0, as a fragment argument. The fragment is added only on first
 * creation. On destroy, ActivityCleaner releases this activity before the base teardown. Back
 * presses go to IntentRouter unless the intent carries a game_group_page extra.
 */
package com.rennonix.ga.client.contact;

import android.os.Bundle;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;

import unnamed.ActivityCleaner;
import unnamed.IntentRouter;
import unnamed.TitleBarConfig2;
import unnamed.TrackingPage;

@TrackingPage(name = "searchcontact", paramKeys = "from_type", pageType = 2)
public class SearchContactActivity extends TextTitleBarActivity {

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.client_activity_search_contact);
        // A saved state means the fragment manager has already restored the fragment, so adding it
        // again would stack a second copy in the container.
        if (savedInstanceState == null) {
            setupFragment();
        }
    }

    @Override
    protected void configTitleBar(TitleBarConfig2 config) {
        config.setTitle(R.string.back);
    }

    private void setupFragment() {
        SearchContactFragment mainFragment = SearchContactFragment.newInstance();
        Bundle bundle = new Bundle();
        int fromType = getIntent().getIntExtra("from_type", 0);
        bundle.putInt("from_type", fromType);
        mainFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.container, mainFragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, while the activity is still fully set up.
        ActivityCleaner.release(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Only the extra's presence is checked, not its value.
        if (!getIntent().hasExtra("game_group_page")) {
            IntentRouter.handleBack(this);
        }
    }
}
