/*
 * Builds and drives an app title bar. It inflates a fixed layout whose parts are found by string
 * tags, and it keeps two tag sets: the tags it controls and the tags that should show. Setting a
 * mode, at inflation or through setMode, runs setupMode. That method resets both sets, empties the
 * left and right button areas, adds buttons for the mode through createItemView and attachToArea,
 * then calls updateTagVisibility to show active tags and hide the rest. In home mode,
 * selectModeTab swaps the active set for each home tab. The other setters place caller views into
 * tagged containers or restyle existing items.
 */
package com.rennonix.ga.client.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.guild.GuildRevisionTabView;
import com.rennonix.ga.client.home.game.HomeGameTabView;

import java.util.HashSet;
import java.util.Set;

import unnamed.ToastHelper;
import unnamed.TitleViewsListener;
import unnamed.TitleBarMode;
import unnamed.TitleBarButton;
import unnamed.TitleBarButtonBuilder;
import unnamed.TitleBarPosition;
import unnamed.TitleBarButtonType;
import unnamed.HappyCityTabController;
import unnamed.TitleBarTextClickListener;
import unnamed.TitleBarSwitchMaps;
import unnamed.TitleBarTextButtonClickListener;
import unnamed.TitleBarIconClickListener;
import unnamed.GuildAreaClickListener;
import unnamed.GuildMoreMenuClickListener;
import unnamed.GuildInviteClickListener;
import unnamed.GameTabClickListener;
import unnamed.CenterTextClickListener;
import unnamed.NavBarBackClickListener;
import unnamed.TitleBarHomeHelper;
import unnamed.PopAnchorClickListener;
import unnamed.ServiceLocator;
import unnamed.HcPluginService;

public class TitleBarView extends RelativeLayout{

    /**
     * Tags whose views updateTagVisibility controls: the fixed layout areas added in setupMode
     * plus each button tag made by createItemView. clearAreaChildren drops the tags of removed
     * children. Null until setupMode first runs.
     */
    private Set<String> registeredTags;
    /**
     * Subset of registered tags to show; any registered tag missing here is set GONE on the next
     * updateTagVisibility. Also null until setupMode runs.
     */
    private Set<String> activeTags;
    /**
     * Created in the constructor with this view, only outside edit mode, so it stays null in
     * layout previews.
     */
    public HappyCityTabController happyCityTabController;

    /**
     * Selects the tab only when index is below the tab count and differs from the current
     * selection; with 3 tabs, index 3 or the already selected index does nothing.
     */
    public final void changeHappyCityTab(int index) {
        HappyCityTabController controller = this.happyCityTabController;
        Log.d("TitleBarHappyTabView", "changeHappyCityTabByIndex index " + index);
        if (controller.tabBar.tabs.size() > index && controller.tabBar.getSelectedIndex() != index) {
            controller.tabBar.getTab(index).select();
        }
    }

    /**
     * Acts only in home mode. It first removes every home tab tag from the active set, so nothing
     * from the previous tab stays shown, and empties the right area. It then adds the chosen tab's
     * tags and refreshes visibility. LEFT_AREA and RIGHT_AREA are never removed here, so they keep
     * their earlier state; only tab 4 adds RIGHT_AREA.
     */
    public final void selectModeTab(int tabIndex) {
        if (this.mode == TitleBarMode.MODE_HOME) {
            this.activeTags.remove("LEFT_GUILD_AREA");
            this.activeTags.remove("RIGHT_GUILD_AREA");
            this.activeTags.remove("RIGHT_GUILD_INVITE");
            this.activeTags.remove("GAME_TAB_AREA");
            this.activeTags.remove("HC_TAB_AREA");
            this.activeTags.remove("ROOT_AREA");
            this.activeTags.remove("RIGHT_POP_ANCHOR");
            this.activeTags.remove("CENTER_CONTAINER");
            this.activeTags.remove("GUILD_REVISION_CENTER_CONTAINER");
            this.activeTags.remove("CENTER_TEXT");
            this.activeTags.remove("HOME_GAME_TITLE_TAB");
            // Dropping the right area children also drops their tags from registeredTags, so a
            // later createItemView with the same tag builds a new view instead of restyling a
            // detached one.
            clearAreaChildren("RIGHT_AREA");
            switch (tabIndex) {
                case 0:
                    Set set = this.activeTags;
                    TitleBarHomeHelper.applyHomeBackground(this);
                    TitleBarHomeHelper.applyHomeDivider(this);
                    // The pop anchor listener is replaced each time tab 0 is chosen.
                    findViewWithTag("RIGHT_POP_ANCHOR").setOnClickListener(new PopAnchorClickListener(this, "RIGHT_POP_ANCHOR"));
                    set.add("ROOT_AREA");
                    set.add("CENTER_CONTAINER");
                    set.add("RIGHT_POP_ANCHOR");
                    break;
                case 1:
                    Set set2 = this.activeTags;
                    // Tab 1 sets its own container background instead of calling the shared home
                    // background helper.
                    findViewWithTag("GUILD_REVISION_CENTER_CONTAINER").setBackgroundResource(R.color.title_bar_bg);
                    TitleBarHomeHelper.applyHomeDivider(this);
                    set2.add("ROOT_AREA");
                    set2.add("GUILD_REVISION_CENTER_CONTAINER");
                    break;
                case 2:
                    Set set3 = this.activeTags;
                    TitleBarHomeHelper.applyHomeBackground(this);
                    TitleBarHomeHelper.applyHomeDivider(this);
                    set3.add("ROOT_AREA");
                    set3.add("HOME_GAME_TITLE_TAB");
                    break;
                case 3:
                    Set set4 = this.activeTags;
                    // ROOT_AREA was removed above and is not added back here, so tab 3 shows only
                    // HC_TAB_AREA when the plugin check passes, and no home tag at all when it
                    // fails.
                    if (ServiceLocator.get(HcPluginService.class).isPluginEnable(11)) {
                        TitleBarHomeHelper.applyHomeBackground(this);
                        TitleBarHomeHelper.applyHomeDivider(this);
                        set4.add("HC_TAB_AREA");
                        break;
                    }
                    break;
                case 4:
                    Set set5 = this.activeTags;
                    TitleBarHomeHelper.applyHomeBackground(this);
                    TitleBarHomeHelper.applyHomeDivider(this);
                    set5.add("ROOT_AREA");
                    set5.add("CENTER_TEXT");
                    set5.add("RIGHT_AREA");
                    break;
            }
            // Runs for every index, including ones with no case, so an index above 4 leaves every
            // home tag hidden.
            updateTagVisibility();
        }
    }

    /**
     * Does nothing when the tag is missing or the view is not a LinearLayout. Tags are
     * unregistered before removeAllViews because the children can't be reached afterwards.
     */
    private void clearAreaChildren(String tag) {
        if (findViewWithTag(tag) instanceof LinearLayout) {
            LinearLayout layout = (LinearLayout) findViewWithTag(tag);
            int i = 0;
            while (i < layout.getChildCount()) {
                // On the first setupMode run this method is called before the sets exist, and this
                // check keeps the loop from failing then.
                if (this.registeredTags != null) {
                    this.registeredTags.remove(layout.getChildAt(i).getTag());
                }
                i++;
            }
            ((LinearLayout) findViewWithTag(tag)).removeAllViews();
        }
    }

    /**
     * Empties both sets in place when present; setupMode then replaces them with new sets.
     */
    public final void resetTags() {
        if (this.registeredTags != null) {
            this.registeredTags.clear();
        }
        if (this.activeTags != null) {
            this.activeTags.clear();
        }
    }

    /**
     * Returns the view for a button. It creates the view on first use of its tag and restyles the
     * existing one otherwise. buttonType is a 1-based index into TitleBarSwitchMaps.buttonTypes:
     * mapped case 1 gives an icon, 2 a text item, 3 a padded text button, and anything else gives
     * null. Either way, the builder's visible flag adds or removes its tag in the active set.
     * setupMode must have run first, because the sets are created there.
     */
    public final View createItemView(int buttonType, TitleBarButton builder) {
        View view;
        switch (TitleBarSwitchMaps.buttonTypes[buttonType - 1]) {
            case 1:
                if (builder.visible) {
                    this.activeTags.add(builder.tag);
                } else if (this.activeTags.contains(builder.tag)) {
                    this.activeTags.remove(builder.tag);
                }
                // The restyle path finds the view by tag, so it reaches one only while that view
                // is still attached under this bar.
                if (this.registeredTags.contains(builder.tag)) {
                    applyImageStyle((ImageView) findViewWithTag(builder.tag), builder);
                    view = (ImageView) findViewWithTag(builder.tag);
                    break;
                }
                // The tag is registered before styling. The visibility refresh inside
                // applyImageStyle can't find the unattached view yet, so the view gets its
                // visibility from the caller's next updateTagVisibility after attaching.
                this.registeredTags.add(builder.tag);
                ImageView imageView = new ImageView(getContext());
                // -2 is WRAP_CONTENT for both width and height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                int iconPadding = (int) getContext().getResources().getDimension(R.dimen.title_bar_icon_padding);
                imageView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                imageView.setTag(builder.tag);
                imageView.setOnClickListener(new TitleBarIconClickListener(this, builder));
                imageView.setLayoutParams(params);
                applyImageStyle(imageView, builder);
                view = imageView;
                break;
            case 2:
                if (builder.visible) {
                    this.activeTags.add(builder.tag);
                } else if (this.activeTags.contains(builder.tag)) {
                    this.activeTags.remove(builder.tag);
                }
                if (this.registeredTags.contains(builder.tag)) {
                    updateTextView(builder.tag, builder);
                    view = (TextView) findViewWithTag(builder.tag);
                    break;
                }
                this.registeredTags.add(builder.tag);
                TextView textView = new TextView(getContext());
                // Wrap width and match-parent height (-1), so the text fills the bar height. The
                // builder's paddings are in dp and converted to px, with zero vertical padding;
                // gravity 17 is CENTER.
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -1);
                textView.setPadding(ToastHelper.dpToPx(getContext(), (float) builder.paddingLeft), 0, ToastHelper.dpToPx(getContext(), (float) builder.paddingRight), 0);
                textView.setGravity(17);
                textView.setLayoutParams(textParams);
                textView.setTag(builder.tag);
                textView.setOnClickListener(new TitleBarTextClickListener(this, builder));
                applyTextStyle(textView, builder);
                view = textView;
                break;
            case 3:
                if (builder.visible) {
                    this.activeTags.add(builder.tag);
                } else if (this.activeTags.contains(builder.tag)) {
                    this.activeTags.remove(builder.tag);
                }
                if (this.registeredTags.contains(builder.tag)) {
                    updateTextView(builder.tag, builder);
                    view = (TextView) findViewWithTag(builder.tag);
                    break;
                }
                this.registeredTags.add(builder.tag);
                TextView textView2 = new TextView(getContext());
                // Unlike the plain text item, this one wraps both sides, uses the icon padding
                // dimension on all four edges, and has its own click listener type.
                LinearLayout.LayoutParams paddedTextParams = new LinearLayout.LayoutParams(-2, -2);
                int padding = (int) getContext().getResources().getDimension(R.dimen.title_bar_icon_padding);
                textView2.setPadding(padding, padding, padding, padding);
                textView2.setLayoutParams(paddedTextParams);
                textView2.setTag(builder.tag);
                textView2.setOnClickListener(new TitleBarTextButtonClickListener(this, builder));
                applyTextStyle(textView2, builder);
                view = textView2;
                break;
            default:
                view = null;
                break;
        }
        if (view != null) {
            return view;
        }
        return null;
    }

    /**
     * position is a 1-based index into TitleBarSwitchMaps.positions: mapped case 1 is the left
     * area, 2 the right, and others are ignored. A view that already has a parent is skipped, so
     * an attached view returned again by createItemView isn't added twice, which addView would
     * reject.
     */
    private void attachToArea(View view, int position) {
        switch (TitleBarSwitchMaps.positions[position - 1]) {
            case 1:
                if (view.getParent() == null) {
                    ((LinearLayout) findViewWithTag("LEFT_AREA")).addView(view);
                    return;
                }
                return;
            case 2:
                if (view.getParent() == null) {
                    ((LinearLayout) findViewWithTag("RIGHT_AREA")).addView(view);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Each addView appends, so call order within one area sets the order of the items.
     */
    public final void addItemView(int buttonType, TitleBarButton builder, int position) {
        attachToArea(createItemView(buttonType, builder), position);
    }

    /**
     * Missing tags are ignored. The visibility values are View constants: 0 is VISIBLE and 8 is
     * GONE.
     */
    public final void setViewVisibility(String tag, int visibility) {
        View view = findViewWithTag(tag);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * In left navbar mode this writes only the navbar title; every other mode writes CENTER_TEXT.
     * A missing view is ignored.
     */
    public void setTitleText(String text) {
        if (this.mode.equals(TitleBarMode.MODE_LEFT_NAVBAR)) {
            TextView textView = (TextView) findViewWithTag("LEFT_NAVBAR_TITLE");
            if (textView != null) {
                textView.setText(text);
                return;
            }
            return;
        }
        TextView textView2 = (TextView) findViewWithTag("CENTER_TEXT");
        if (textView2 != null) {
            textView2.setText(text);
        }
    }

    /**
     * Always writes CENTER_TEXT, whatever the mode; the color is a resource id resolved here.
     */
    public void setTitleText(String text, int textColorRes) {
        TextView textView = (TextView) findViewWithTag("CENTER_TEXT");
        if (textView != null) {
            textView.setText(text);
            textView.setTextColor(getResources().getColor(textColorRes));
        }
    }

    /**
     * Replaces the container's content with the given view, using wrap width and full height; a
     * null view is ignored.
     */
    public void setCenterView(View view) {
        if (view != null) {
            LinearLayout container = (LinearLayout) findViewWithTag("CENTER_CONTAINER");
            if (container != null) {
                container.removeAllViews();
                container.addView(view, new ViewGroup.LayoutParams(-2, -1));
            }
        }
    }

    /**
     * Fills the container in both directions and forces horizontal orientation (0). The view
     * placed here is the first child that the red point method below looks for.
     */
    public void setHomeGameRecommendTabView(View view) {
        if (view != null) {
            LinearLayout container = (LinearLayout) findViewWithTag("HOME_GAME_TITLE_TAB");
            if (container != null) {
                container.removeAllViews();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
                container.setOrientation(0);
                container.addView(view, params);
            }
        }
    }

    public void setGuildRevisionTabView(View view) {
        if (view != null) {
            LinearLayout container = (LinearLayout) findViewWithTag("GUILD_REVISION_CENTER_CONTAINER");
            if (container != null) {
                container.removeAllViews();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
                container.setOrientation(0);
                container.addView(view, params);
            }
        }
    }

    /**
     * Reaches only a HomeGameTabView placed as the first child by setHomeGameRecommendTabView; any
     * other content makes this a no-op.
     */
    public void setHomeGameRecommendTabViewRedPoint(int index, boolean show) {
        LinearLayout container = (LinearLayout) findViewWithTag("HOME_GAME_TITLE_TAB");
        if (container != null && container.getChildCount() > 0 && container.getChildAt(0) != null && (container.getChildAt(0) instanceof HomeGameTabView)) {
            ((HomeGameTabView) container.getChildAt(0)).setTabRedPointVisible(index, show);
        }
    }

    /**
     * Same pattern on the guild container: the flag is forwarded only when the first child is a
     * GuildRevisionTabView.
     */
    public void setGuildRevisionRightShow(boolean hasGuildApply) {
        LinearLayout container = (LinearLayout) findViewWithTag("GUILD_REVISION_CENTER_CONTAINER");
        if (container != null && container.getChildCount() > 0 && container.getChildAt(0) != null && (container.getChildAt(0) instanceof GuildRevisionTabView)) {
            ((GuildRevisionTabView) container.getChildAt(0)).setRightShow(hasGuildApply);
        }
    }

    /**
     * Silently skips tags that are missing or not TextViews, such as an icon tag.
     */
    public final void updateTextView(String tag, TitleBarButton builder) {
        if (findViewWithTag(tag) instanceof TextView) {
            applyTextStyle((TextView) findViewWithTag(tag), builder);
        }
    }

    /**
     * Zero or null config fields mean leave as is, so a restyle that sets only text keeps the
     * earlier color, size and background. Text size comes from a dimension resource already in px,
     * hence COMPLEX_UNIT_PX. The method ends with a full visibility refresh.
     */
    private void applyTextStyle(TextView tv, TitleBarButton config) {
        if (config.text != null) {
            tv.setText(config.text);
        }
        if (config.textColorRes != 0) {
            tv.setTextColor(getResources().getColor(config.textColorRes));
        }
        if (config.textSizeRes != 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(config.textSizeRes));
        }
        if (config.backgroundRes != 0) {
            tv.setBackgroundResource(config.backgroundRes);
        }
        if (config.drawableRes != 0) {
            // drawablePosition is mapped through positions. Cases 1 to 4 put the drawable left,
            // right, top or bottom, following the left, top, right, bottom argument order. Padding
            // is set only along with a drawable, and only when non-zero.
            switch (TitleBarSwitchMaps.positions[config.drawablePosition - 1]) {
                case 1:
                    tv.setCompoundDrawablesWithIntrinsicBounds(config.drawableRes, 0, 0, 0);
                    break;
                case 2:
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, config.drawableRes, 0);
                    break;
                case 3:
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, config.drawableRes, 0, 0);
                    break;
                case 4:
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, config.drawableRes);
                    break;
            }
            if (config.drawablePadding != 0) {
                tv.setCompoundDrawablePadding(config.drawablePadding);
            }
        }
        updateTagVisibility();
    }

    /**
     * Same rule as for text: zero leaves the image or background unchanged.
     */
    private void applyImageStyle(ImageView imageView, TitleBarButton config) {
        if (config.imageRes != 0) {
            imageView.setImageResource(config.imageRes);
        }
        if (config.backgroundRes != 0) {
            imageView.setBackgroundResource(config.backgroundRes);
        }
        updateTagVisibility();
    }

    /**
     * Expects the tag to exist in the layout; unlike setViewVisibility, there is no null check
     * here.
     */
    public final void setBackgroundByTag(String tag, int resId) {
        View target = findViewWithTag(tag);
        target.setBackgroundResource(resId);
    }

    /**
     * Rebuilds the bar for the current mode. Any mode but MODE_NONE turns a GONE bar (8) visible
     * again, so moving away from the hiding case brings the bar back.
     */
    private void setupMode() {
        if (this.mode != TitleBarMode.MODE_NONE && getVisibility() == 8) {
            setVisibility(0);
        }
        // Clearing runs before the new sets are made, so the old left and right children leave the
        // old set and their views are removed.
        resetTags();
        clearAreaChildren("LEFT_AREA");
        clearAreaChildren("RIGHT_AREA");
        this.activeTags = new HashSet();
        this.registeredTags = new HashSet();
        // Every fixed layout tag starts registered, so each stays hidden unless a mode activates
        // it; only ROOT_AREA and BOTTOM_DIVIDER start active.
        this.registeredTags.add("ROOT_AREA");
        this.registeredTags.add("GAME_TAB_AREA");
        this.registeredTags.add("HC_TAB_AREA");
        this.registeredTags.add("BOTTOM_DIVIDER");
        this.registeredTags.add("CENTER_TEXT");
        this.registeredTags.add("LEFT_AREA");
        this.registeredTags.add("LEFT_NAVBAR_AREA");
        this.registeredTags.add("RIGHT_AREA");
        this.registeredTags.add("LEFT_GUILD_AREA");
        this.registeredTags.add("RIGHT_POP_ANCHOR");
        this.registeredTags.add("RIGHT_GUILD_AREA");
        this.registeredTags.add("RIGHT_GUILD_MORE_MENU");
        this.registeredTags.add("RIGHT_GUILD_INVITE");
        this.registeredTags.add("CENTER_CONTAINER");
        this.registeredTags.add("GUILD_REVISION_CENTER_CONTAINER");
        this.registeredTags.add("HOME_GAME_TITLE_TAB");
        this.activeTags.add("ROOT_AREA");
        this.activeTags.add("BOTTOM_DIVIDER");
        // Home mode sets its own listeners and leaves tag choice to selectModeTab(0), skipping the
        // shared backgrounds below.
        if (this.mode == TitleBarMode.MODE_HOME) {
            findViewWithTag("LEFT_GUILD_AREA").setOnClickListener(new GuildAreaClickListener(this));
            findViewWithTag("RIGHT_GUILD_MORE_MENU").setOnClickListener(new GuildMoreMenuClickListener(this));
            findViewWithTag("RIGHT_GUILD_INVITE").setOnClickListener(new GuildInviteClickListener(this));
            findViewWithTag("GAME_TAB_AREA").setOnClickListener(new GameTabClickListener(this));
            selectModeTab(0);
            return;
        }
        // All non-home modes share the center text listener and the plain backgrounds before the
        // switch on the mode.
        findViewWithTag("CENTER_TEXT").setOnClickListener(new CenterTextClickListener(this));
        setBackgroundByTag("ROOT_AREA", R.color.title_bar_bg);
        setBackgroundByTag("HOME_GAME_TITLE_TAB", R.color.title_bar_bg);
        setBackgroundByTag("BOTTOM_DIVIDER", R.color.title_bar_divider);
        // The mode ordinal indexes TitleBarSwitchMaps.modes. Mapped cases 2 to 6 each add the same
        // left icon and a fixed title, and differ only in their right items. Case 7 hides the
        // whole bar and case 8 shows only the navbar area.
        switch (TitleBarSwitchMaps.modes[this.mode.ordinal()]) {
            case 1:
                this.activeTags.add("CENTER_TEXT");
                this.activeTags.add("LEFT_AREA");
                this.activeTags.add("RIGHT_AREA");
                updateTagVisibility();
                return;
            case 2:
                setTitleText("声聊", R.color.title_bar_text);
                // Built buttons get titleViewsListener as it stands at this moment, so
                // setTitleViewsListener has to be called before setMode for them to receive it.
                // During inflation it is still null.
                attachToArea(createItemView(TitleBarButtonType.ICON, new TitleBarButtonBuilder().setImageRes(R.drawable.title_bar_back_icon).setListener(this.titleViewsListener).setTag("LEFT_FIRST_ICON").button), TitleBarPosition.LEFT);
                this.activeTags.add("CENTER_TEXT");
                this.activeTags.add("LEFT_AREA");
                this.activeTags.add("RIGHT_AREA");
                this.activeTags.add("LEFT_FIRST_ICON");
                updateTagVisibility();
                return;
            case 3:
                setTitleText("声聊", R.color.title_bar_text);
                attachToArea(createItemView(TitleBarButtonType.ICON, new TitleBarButtonBuilder().setImageRes(R.drawable.title_bar_back_icon).setListener(this.titleViewsListener).setTag("LEFT_FIRST_ICON").button), TitleBarPosition.LEFT);
                attachToArea(createItemView(TitleBarButtonType.ICON, new TitleBarButtonBuilder().setImageRes(R.drawable.title_bar_more_icon).setListener(this.titleViewsListener).setTag("RIGHT_LAST_ICON").button), TitleBarPosition.RIGHT);
                this.activeTags.add("CENTER_TEXT");
                this.activeTags.add("LEFT_AREA");
                this.activeTags.add("RIGHT_AREA");
                this.activeTags.add("LEFT_FIRST_ICON");
                this.activeTags.add("RIGHT_LAST_ICON");
                updateTagVisibility();
                return;
            case 4:
                setTitleText("声聊", R.color.title_bar_text);
                attachToArea(createItemView(TitleBarButtonType.ICON, new TitleBarButtonBuilder().setImageRes(R.drawable.title_bar_back_icon).setListener(this.titleViewsListener).setTag("LEFT_FIRST_ICON").button), TitleBarPosition.LEFT);
                attachToArea(createItemView(TitleBarButtonType.TEXT, new TitleBarButtonBuilder().setText("选择").setListener(this.titleViewsListener).setTag("RIGHT_TEXT").button), TitleBarPosition.RIGHT);
                // In this case the text item is appended to the right area before the icon, so the
                // text comes first there.
                attachToArea(createItemView(TitleBarButtonType.ICON, new TitleBarButtonBuilder().setImageRes(R.drawable.title_bar_more_icon).setListener(this.titleViewsListener).setTag("RIGHT_LAST_ICON").button), TitleBarPosition.RIGHT);
                this.activeTags.add("CENTER_TEXT");
                this.activeTags.add("LEFT_AREA");
                this.activeTags.add("RIGHT_AREA");
                this.activeTags.add("LEFT_FIRST_ICON");
                this.activeTags.add("RIGHT_LAST_ICON");
                this.activeTags.add("RIGHT_TEXT");
                updateTagVisibility();
                return;
            case 5:
                setTitleText("声聊", R.color.title_bar_text);
                attachToArea(createItemView(TitleBarButtonType.ICON, new TitleBarButtonBuilder().setImageRes(R.drawable.title_bar_back_icon).setListener(this.titleViewsListener).setTag("LEFT_FIRST_ICON").button), TitleBarPosition.LEFT);
                attachToArea(createItemView(TitleBarButtonType.TEXT, new TitleBarButtonBuilder().setText("选择").setListener(this.titleViewsListener).setTag("RIGHT_TEXT").button), TitleBarPosition.RIGHT);
                this.activeTags.add("CENTER_TEXT");
                this.activeTags.add("LEFT_AREA");
                this.activeTags.add("RIGHT_AREA");
                this.activeTags.add("LEFT_FIRST_ICON");
                this.activeTags.add("RIGHT_TEXT");
                updateTagVisibility();
                return;
            case 6:
                setTitleText("声聊", R.color.title_bar_text);
                attachToArea(createItemView(TitleBarButtonType.ICON, new TitleBarButtonBuilder().setImageRes(R.drawable.title_bar_back_icon).setListener(this.titleViewsListener).setTag("LEFT_FIRST_ICON").button), TitleBarPosition.LEFT);
                attachToArea(createItemView(TitleBarButtonType.ICON, new TitleBarButtonBuilder().setImageRes(R.drawable.title_bar_more_icon).setListener(this.titleViewsListener).setTag("RIGHT_LAST_ICON").button), TitleBarPosition.RIGHT);
                // Both right icons use the same image and differ only in tag.
                attachToArea(createItemView(TitleBarButtonType.ICON, new TitleBarButtonBuilder().setImageRes(R.drawable.title_bar_more_icon).setListener(this.titleViewsListener).setTag("RIGHT_SECOND_ICON").button), TitleBarPosition.RIGHT);
                this.activeTags.add("CENTER_TEXT");
                this.activeTags.add("LEFT_AREA");
                this.activeTags.add("RIGHT_AREA");
                this.activeTags.add("LEFT_FIRST_ICON");
                this.activeTags.add("RIGHT_LAST_ICON");
                this.activeTags.add("RIGHT_SECOND_ICON");
                updateTagVisibility();
                return;
            case 7:
                // Returns before any visibility refresh, so the sets stay as just reset.
                setVisibility(8);
                return;
            case 8:
                this.activeTags.add("LEFT_NAVBAR_AREA");
                // Only this case sets the navbar back listener; in this mode setTitleText writes
                // the navbar title.
                findViewWithTag("LEFT_NAVBAR_BACK").setOnClickListener(new NavBarBackClickListener(this));
                updateTagVisibility();
                return;
            default:
                return;
        }
    }

    // Shows every registered view whose tag is active and hides the rest.
    private void updateTagVisibility() {
        for (String tag : this.registeredTags) {
            if (this.activeTags.contains(tag)) {
                setViewVisibility(tag, 0);
            } else {
                setViewVisibility(tag, 8);
            }
        }
    }

    /**
     * setupMode looks views up by tag, so it runs only once the XML children exist. It is skipped
     * in edit mode, where the layout is not inflated.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            setupMode();
        }
    }

    /**
     * A bar created in code gets no onFinishInflate call, so setMode must run before other calls
     * to build the tag sets.
     */
    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            // Inflates the bar's children into this view; every tag looked up later must exist in
            // this layout.
            LayoutInflater.from(getContext()).inflate(R.layout.title_bar_view, this);
            this.happyCityTabController = new HappyCityTabController(this);
        }
    }

    /**
     * Field initializers run during construction, before onFinishInflate, so inflation uses
     * MODE_CUSTOM unless setMode changes it later.
     */
    public TitleBarMode mode = TitleBarMode.MODE_CUSTOM;

    /**
     * Each call fully rebuilds the bar, dropping earlier buttons and active tags.
     */
    public void setMode(TitleBarMode value) {
        this.mode = value;
        setupMode();
    }

    public TitleViewsListener titleViewsListener;

    public void setTitleViewsListener(TitleViewsListener listener) {
        this.titleViewsListener = listener;
    }
}
