/*
 * Shows a list whose adapter is built with this fragment as its argument, and keeps a per-fragment
 * date formatter that a static accessor exposes to any code holding the fragment.
 */
package com.rennonix.ga.client.guild.album;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rennonix.ga.client.common.app.BaseFragment;

import java.text.SimpleDateFormat;

import unnamed.GuildAlbumNewsAdapter;

public class GuildAlbumNewsFragment extends BaseFragment {

    private static final String TAG = GuildAlbumNewsFragment.class.getSimpleName();

    private View rootView;
    private ListView listView;
    private GuildAlbumNewsAdapter adapter;
    /**
     * The pattern gives month-day and 24-hour time, so a time on 5 March at 14:07 prints as "03-05
     * 14:07".
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    public static SimpleDateFormat getDateFormat(GuildAlbumNewsFragment fragment) {
        return fragment.dateFormat;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(2131427721, null);
        listView = (ListView) rootView.findViewById(2131298255);
        // The adapter survives when the view is destroyed and rebuilt, so only the new ListView is
        // attached to the existing adapter.
        if (adapter == null) {
            adapter = new GuildAlbumNewsAdapter(this);
        }
        listView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
