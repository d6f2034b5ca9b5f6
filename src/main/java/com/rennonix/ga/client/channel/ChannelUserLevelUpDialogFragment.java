/*
 * Shows a level-up popup for the charm ladder (level type 1) or the money ladder (any other type).
 * The level, sub level and type travel in the arguments and are read in onCreate. onCreateView
 * picks the title, message, icon and animation assets for that ladder, starts loading the
 * animation with a listener bound to this fragment, and sets it to loop. Listener classes reach
 * the content layout and the animation view through the static accessors.
 */
package com.rennonix.ga.client.channel;

import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.client.R;
import com.rennonix.ga.client.widget.base.dialog.BaseDialogFragment;

import unnamed.CompositionLoadedListener;
import unnamed.CompositionLoader;
import unnamed.LevelUpAnimatorListener;
import unnamed.LevelUpCompositionListener;
import unnamed.LevelUpRootClickListener;

/**
 * 频道用户等级升级弹窗
 */
public class ChannelUserLevelUpDialogFragment extends BaseDialogFragment {

    /**
     * Indexed by level minus 1, so level 1 uses the first entry and level 6 the last.
     */
    private static final int[] charmLevelIcons = {
            R.drawable.icon_cm_level_1,
            R.drawable.icon_cm_level_2,
            R.drawable.icon_cm_level_3,
            R.drawable.icon_cm_level_4,
            R.drawable.icon_cm_level_5,
            R.drawable.icon_cm_level_6,
    };

    private static final int[] moneyLevelIcons = {
            R.drawable.icon_ml_level_1,
            R.drawable.icon_ml_level_2,
            R.drawable.icon_ml_level_3,
            R.drawable.icon_ml_level_4,
            R.drawable.icon_ml_level_5,
            R.drawable.icon_ml_level_6,
    };

    private RelativeLayout rootLayout;
    private TextView messageView;
    private TextView titleView;

    private ImageView levelIcon;
    private LottieAnimationView animationView;
    private LinearLayout contentLayout;

    private int myLevel;
    private int mySubLevel;
    private int levelType;

    /**
     * Created along with the instance so it can be handed to the loader in onCreateView.
     */
    CompositionLoadedListener animationListener = new LevelUpCompositionListener(this);

    // Accessors for the listener classes
    public static LinearLayout getContentLayout(ChannelUserLevelUpDialogFragment fragment) {
        return fragment.contentLayout;
    }

    public static LottieAnimationView getAnimationView(ChannelUserLevelUpDialogFragment fragment) {
        return fragment.animationView;
    }

    public static ChannelUserLevelUpDialogFragment newInstance(int level, int sublever, int levelType) {
        Bundle bundle = new Bundle();
        bundle.putInt("my_level", level);
        bundle.putInt("my_sub_level", sublever);
        bundle.putInt("level_type", levelType);
        ChannelUserLevelUpDialogFragment dialog = new ChannelUserLevelUpDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A base-class flag, set before the view exists.
        interceptTouch = true;
        Bundle bundle = getArguments();
        // Missing keys read as 0, which falls outside every table and gives an empty message and
        // no icon.
        myLevel = bundle.getInt("my_level");
        mySubLevel = bundle.getInt("my_sub_level");
        levelType = bundle.getInt("level_type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_channel_user_level_up_dialog, container, false);
        rootLayout = root.findViewById(R.id.root_layout);
        messageView = root.findViewById(R.id.message_view);
        titleView = root.findViewById(R.id.message_title_view);
        levelIcon = root.findViewById(R.id.level_icon);
        animationView = root.findViewById(R.id.animation_view);
        contentLayout = root.findViewById(R.id.content_layout);

        if (levelType == 1) {
            titleView.setText(getString(R.string.channel_charm_level_up_dialog_title));
            messageView.setText(formatLevelMessage(R.array.channel_charm_level_up_message, myLevel, mySubLevel));
            // Like the message, the icon lookup is skipped when myLevel is outside 1 to 6.
            if (myLevel >= 1 && myLevel <= charmLevelIcons.length) {
                levelIcon.setImageResource(charmLevelIcons[myLevel - 1]);
            }
            // The image folder is set before loading starts, so the animation's images come from
            // the matching assets folder.
            animationView.setImageAssetsFolder("anim/upgrade_charm_2/images");
            CompositionLoader.load(getContext(), "anim/upgrade_charm_2/upgrade_charm_2.json", animationListener);
        } else {
            titleView.setText(getString(R.string.channel_money_level_up_dialog_title));
            messageView.setText(formatLevelMessage(R.array.channel_money_level_up_message, myLevel, mySubLevel));
            if (myLevel >= 1 && myLevel <= moneyLevelIcons.length) {
                levelIcon.setImageResource(moneyLevelIcons[myLevel - 1]);
            }
            animationView.setImageAssetsFolder("anim/upgrade_money_2/images");
            CompositionLoader.load(getContext(), "anim/upgrade_money_2/upgrade_money_2.json", animationListener);
        }

        rootLayout.setOnClickListener(new LevelUpRootClickListener(this));

        // Looping is switched on while the composition may still be loading; the listener added
        // next follows the animation's playback.
        animationView.loop(true);
        animationView.addAnimatorListener(new LevelUpAnimatorListener(this));
        return root;
    }

    /**
     * Builds the message from the array entry at level minus 1, then a space, the sub level and a
     * fixed suffix; for example, level 3 with sub level 2 uses the third entry followed by " 2"
     * and the suffix. A missing array or an out-of-range level logs a warning and returns an empty
     * string.
     */
    private String formatLevelMessage(@ArrayRes int array, int level, int subLevel) {
        String message = "";
        int index = level - 1;
        String[] stringItems = ResourceHelper.getStringArray(array);
        if (stringItems != null && index >= 0 && index < stringItems.length) {
            message = stringItems[index] + " " + subLevel + "级";
        } else {
            Log.w(myTag, "ladder level upgrade message out of bounds");
        }
        return message;
    }

}
