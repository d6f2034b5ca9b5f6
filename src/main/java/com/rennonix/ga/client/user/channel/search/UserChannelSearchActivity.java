package com.rennonix.ga.client.user.channel.search;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;

import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;

import unnamed.TitleBarConfig2;

/**
 * Hosts UserChannelSearchFragment (or, without a search word, UserChannelSearchHomeFragment)
 * under a fixed title with a back button.
 */
public class UserChannelSearchActivity extends TextTitleBarActivity {
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public Fragment onFragmentCreate() {
        String searchWord = getIntent().getStringExtra("search_word");
        // Without a word the search's home opens; its search bar opens the search over it.
        if (android.text.TextUtils.isEmpty(searchWord)) {
            return new UserChannelSearchHomeFragment();
        }
        Bundle arguments = new Bundle();
        // Forwards the "search_word" extra under the same key. A missing extra is passed as null.
        arguments.putString("search_word", searchWord);
        UserChannelSearchFragment fragment = new UserChannelSearchFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void configTitleBar(TitleBarConfig2 config) {
        config.setTitleText("搜索房间");
        config.showBackButton();
    }
}
