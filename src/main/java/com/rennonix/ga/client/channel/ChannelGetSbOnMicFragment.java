/*
 * Lets the user place another channel member, known by sbId and nickName, on a chosen mic seat.
 * The factory stores the channel, member and name both in fields and in arguments; onCreate
 * reloads them from the arguments and picks a context. createContentView then builds a title with
 * the shortened nickname highlighted, plus a four-column grid of seat numbers. Clicks go to
 * listener classes that hold this fragment and read its state through the static accessors, and
 * getSbOnMic sends the request with a callback bound to the fragment and its activity.
 */
package com.rennonix.ga.client.channel;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.R;
import com.rennonix.ga.client.widget.base.dialog.iosstyle.TTiOSStyleDialogFragment;

import unnamed.GetSbOnMicClickListener;
import unnamed.MicNumberAdapter;
import unnamed.MicNumberClickListener;
import unnamed.ServiceLocator;
import unnamed.TakeUserToMicCallback;

public class ChannelGetSbOnMicFragment extends TTiOSStyleDialogFragment {

    public static String TAG = ChannelGetSbOnMicFragment.class.getSimpleName();

    private Context context;

    private int channelId;

    private int sbId;

    private String nickName = "";

    public TextView subtitleView;

    public MicNumberAdapter adapter;

    public int sbIndex = 0;

    public int selectedMicIndex = -1;

    /**
     * Set by buildTitle, and createContentView uses its length to size the highlight, so
     * buildTitle must run before the spans are set.
     */
    private String shortNickName = "";

    public boolean requesting = false;

    /**
     * A micId of 0 sends nothing. Any other id goes to the channel manager with this fragment's
     * channel and member ids, and the callback gets the fragment and getActivity(), which is null
     * once the fragment is detached.
     */
    public static void getSbOnMic(ChannelGetSbOnMicFragment fragment, int micId) {
        if (micId == 0) {
            return;
        }
        Log.d(TAG, "getSbOnMic sb=" + fragment.sbId + ",nickName=" + fragment.nickName+ ",micId=" + micId);
        ServiceLocator.getChannelManager().requestTakeUser2Mic(fragment.channelId, fragment.sbId, micId, new TakeUserToMicCallback(fragment, fragment.getActivity()));
    }

    public static String getFragmentTag() {
        return TAG;
    }

    // Accessors for the listener and callback classes
    public static boolean isRequesting(ChannelGetSbOnMicFragment fragment) {
        return fragment.requesting;
    }

    public static int getSbIndex(ChannelGetSbOnMicFragment fragment) {
        return fragment.sbIndex;
    }

    public static Context getHostContext(ChannelGetSbOnMicFragment fragment) {
        return fragment.context;
    }

    public static String getNickName(ChannelGetSbOnMicFragment fragment) {
        return fragment.nickName;
    }

    /**
     * Use only this factory. The context passed here is read in createContentView; when the system
     * recreates the fragment, the hosting activity is used instead.
     */
    public static ChannelGetSbOnMicFragment newInstance(Context context, int channelId, int sbId, String nickName) {
        ChannelGetSbOnMicFragment fragment = new ChannelGetSbOnMicFragment();
        fragment.context = context;
        fragment.channelId = channelId;
        fragment.sbId = sbId;
        fragment.nickName = nickName;
        // A freshly built fragment has no arguments, so a new Bundle is used; onCreate reads the
        // same keys back.
        Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        args.putInt("channelId", channelId);
        args.putInt("sbId", sbId);
        args.putString("nickName", nickName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the system recreates the fragment the factory has not run, so context is null and
        // the hosting activity takes its place.
        if (context == null) {
            context = getActivity();
        }
        Bundle args = getArguments();
        // When sbId is present, the argument values override the fields, and the factory always
        // puts it there.
        if (args != null && args.containsKey("sbId")) {
            channelId = args.getInt("channelId");
            sbId = args.getInt("sbId");
            nickName = args.getString("nickName");
        }
        // The style is set in onCreate, before the dialog is built, so that it takes effect.
        setStyle(STYLE_NORMAL, R.style.Theme_TTDialogFragment);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.layout_get_sb_on_mic, container, false);
        RelativeLayout outside = root.findViewById(R.id.outside);
        // The root, the outside area and both number labels all share the single clickListener
        // instance.
        root.setOnClickListener(clickListener);
        outside.setOnClickListener(clickListener);
        TextView sbNo1 = root.findViewById(R.id.tv_sb_no_1);
        subtitleView = root.findViewById(R.id.tv_sb_no_2);
        // The second number label starts half transparent.
        subtitleView.setAlpha(0.5f);
        sbNo1.setOnClickListener(clickListener);
        subtitleView.setOnClickListener(clickListener);
        TextView info = root.findViewById(R.id.tv_get_sb_on_mic_info);
        SpannableString title = new SpannableString(buildTitle());
        // Calling buildTitle again only recomputes the same string and short name; it does not
        // touch the title already built above.
        Log.d(TAG, "titleLength=" + buildTitle().length());
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(com.rennonix.ga.client.common.R.color.color_accent));
        // Both spans cover shortNickName.length() characters starting at index 2. For the name
        // abcdefghij the short name is abcdefgh... (11 characters), so the spans run from 2 to 13,
        // exclusive.
        title.setSpan(boldSpan, 2, shortNickName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(colorSpan, 2, shortNickName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        info.setText(title);
        RecyclerView rvMicNo = root.findViewById(R.id.rv_mic_no);
        adapter = new MicNumberAdapter(this, (byte) 0);
        // Four seat numbers per row.
        GridLayoutManager mgr = new GridLayoutManager(context, 4);
        rvMicNo.setLayoutManager(mgr);
        rvMicNo.setAdapter(adapter);
        // Taps on a seat number go to a listener bound to this fragment, set on the adapter's
        // public field.
        adapter.itemClickListener = new MicNumberClickListener(this);
        return root;
    }

    private String buildTitle() {
        // Null and empty names both give an empty short name. A name longer than 8 characters
        // keeps its first 8 and gets "...", so abcdefghij becomes abcdefgh..., while abcdefgh
        // stays as it is.
        if (TextUtils.isEmpty(nickName)) {
            shortNickName = "";
        } else {
            if (nickName.length() > 8) {
                shortNickName = nickName.substring(0, 8) + "...";
            } else {
                shortNickName = nickName;
            }
        }
        // The short name fills the resource string's format argument.
        return getString(R.string.get_sb_on_mic_title, shortNickName);
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Touching outside the dialog cancels it.
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * Field initializers run as the instance is constructed, so this listener exists before
     * createContentView even though it is declared last.
     */
    private View.OnClickListener clickListener = new GetSbOnMicClickListener(this);
}
