/*
 * Shows a guild's album photos in a grid. When the view is created it reads the guild id from the
 * fragment arguments and fills the adapter with any photo list the album manager already holds for
 * that guild. It then asks the manager for a fresh page, starting at offset and holding pageSize
 * items, through a callback that receives this fragment and the page size. The public static
 * get/set methods are plain field accessors for the offset, photo lists, adapter and empty view,
 * and each setter returns the value it stored.
 */
package com.rennonix.ga.client.guild.home.other;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.base.VolatileGapGrid;
import com.rennonix.ga.model.guild.GuildPhotoInfo;

import java.util.ArrayList;

import unnamed.AlbumPhotoListCallback;
import unnamed.GuildAlbumAdapter;
import unnamed.ServiceLocator;

public class GuildAlbumHomeFragment extends BaseFragment {
    private static final String TAG = GuildAlbumHomeFragment.class.getSimpleName();

    private View rootView = null;
    private long guildId;
    private VolatileGapGrid albumGrid;
    /**
     * Created with the fragment itself, so the adapter exists before any view and can be attached
     * to each newly found grid in onCreateView.
     */
    private GuildAlbumAdapter adapter = new GuildAlbumAdapter(this, (byte) 0);
    private LinearLayout emptyView;
    private ArrayList<GuildPhotoInfo> defaultPhotos;
    private ArrayList<GuildPhotoInfo> photos;
    private int loadedCount = 0;
    /**
     * Paging state sent with the album request. offset starts at zero and changes only through
     * setOffset, while pageSize stays 100 and is also handed to the callback.
     */
    private int offset = 0;
    private int pageSize = 100;

    /**
     * Packs the guild id under the extra key that onViewCreated reads back, plus the serialized
     * guild info under the activity's detail key.
     */
    public static GuildAlbumHomeFragment newInstance(long guildId, java.io.Serializable guildInfo) {
        GuildAlbumHomeFragment fragment = new GuildAlbumHomeFragment();
        Bundle args = new Bundle();
        args.putLong("com.rennonix.ga.extra.guildID", guildId);
        args.putSerializable(GuildHomeOtherActivity.guildDetailInfoExtra, guildInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public static int setOffset(GuildAlbumHomeFragment fragment, int offset) {
        fragment.offset = offset;
        return offset;
    }

    public static ArrayList<GuildPhotoInfo> getPhotos(GuildAlbumHomeFragment fragment) {
        return fragment.photos;
    }

    public static ArrayList<GuildPhotoInfo> setPhotos(GuildAlbumHomeFragment fragment, ArrayList<GuildPhotoInfo> photos) {
        fragment.photos = photos;
        return photos;
    }

    public static LinearLayout getEmptyView(GuildAlbumHomeFragment fragment) {
        return fragment.emptyView;
    }

    public static ArrayList<GuildPhotoInfo> setDefaultPhotos(GuildAlbumHomeFragment fragment, ArrayList<GuildPhotoInfo> defaultPhotos) {
        fragment.defaultPhotos = defaultPhotos;
        return defaultPhotos;
    }

    public static GuildAlbumAdapter getAdapter(GuildAlbumHomeFragment fragment) {
        return fragment.adapter;
    }

    public static int getOffset(GuildAlbumHomeFragment fragment) {
        return fragment.offset;
    }

    public static ArrayList<GuildPhotoInfo> getDefaultPhotos(GuildAlbumHomeFragment fragment) {
        return fragment.defaultPhotos;
    }

    public static String getLogTag(GuildAlbumHomeFragment fragment) {
        return fragment.logTag;
    }

    public static String getFragmentLogTag(GuildAlbumHomeFragment fragment) {
        return fragment.logTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept across view recreations, but the grid and empty view are
        // looked up again, and the adapter re-attached, on each call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.guild_home_part_album, container, false);
        }
        albumGrid = (VolatileGapGrid) rootView.findViewById(R.id.vggv_album);
        albumGrid.setAdapter(adapter);
        emptyView = (LinearLayout) rootView.findViewById(R.id.ll_guild_empty_album);
        emptyView.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle b = getArguments();
        // getArguments must be non-null here, which newInstance ensures; a missing id reads as 0.
        guildId = b.getLong("com.rennonix.ga.extra.guildID");

        // The cast requires the manager to return an ArrayList, otherwise it throws
        // ClassCastException. A null or empty result leaves the adapter and the empty view as they
        // were.
        defaultPhotos = (ArrayList<GuildPhotoInfo>) ServiceLocator.getGuildAlbumManager().getGuildDefaultAlbumPhotoList(guildId);
        if (defaultPhotos != null && defaultPhotos.size() > 0) {
            emptyView.setVisibility(View.VISIBLE);
            adapter.setData(defaultPhotos);
        }
        // Sent every time the view is created, after any cached list has been shown, using the
        // current offset and a page size of 100.
        ServiceLocator.getGuildAlbumManager().requestGuildDefaultAlbumPhotoList(guildId, offset, pageSize, new AlbumPhotoListCallback(GuildAlbumHomeFragment.this, GuildAlbumHomeFragment.this, pageSize));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
