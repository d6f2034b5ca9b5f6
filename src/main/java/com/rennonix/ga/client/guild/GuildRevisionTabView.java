/*
 * Builds a guild header bar from an inflated layout, exposing an invitation button, a menu button
 * and a red point that marks waiting guild applications. setupWithViewPaper picks the layout from
 * the pager's page count: with more than one page it binds the TabLayout and swaps each tab for a
 * custom text view; with exactly one page it hides the tabs and both buttons and shows the empty
 * text instead.
 */
package com.rennonix.ga.client.guild;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonix.ga.R;

import unnamed.TabSelectedListener;

public class GuildRevisionTabView extends LinearLayout {

    /**
     * Kept so the inflater can be created from it in the constructor.
     */
    private Context context;
    private LayoutInflater inflater;
    private TabLayout tabLayout;
    private TextView invitationButton;
    private ImageView menuButton;

    public TextView getInvitationButton() {
        return invitationButton;
    }

    public ImageView getMenuButton() {
        return menuButton;
    }

    /**
     * Holds the tab strip and is swapped with emptyText depending on the page count.
     */
    private RelativeLayout tabContainer;

    private TextView emptyText;

    private View rightPoint;

    public GuildRevisionTabView(Context context) {
        this(context, null);
    }

    /**
     * All child views are looked up once here, after the layout is inflated into this view, so the
     * setters below assume that layout.
     */
    public GuildRevisionTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.inflater.inflate(R.layout.guild_revision_tab_view, this);

        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.invitationButton = (TextView) findViewById(R.id.revision_tab_invitation_button);
        this.menuButton = (ImageView) findViewById(R.id.revision_tab_menu_button);
        this.tabContainer = (RelativeLayout) findViewById(R.id.tab_container);
        this.emptyText = (TextView) this.findViewById(R.id.revision_tab_empty);
        this.rightPoint = findViewById(R.id.revision_tab_right_point);
    }

    /**
     * Shows the red point beside the menu button while guild applications are waiting.
     */
    public void setRightShow(boolean hasGuildApply) {
        this.rightPoint.setVisibility(hasGuildApply ? VISIBLE : GONE);
    }

    public void setInvitationListener(View.OnClickListener invitationListener) {
        this.invitationButton.setOnClickListener(invitationListener);
    }

    public void setMenuListener(View.OnClickListener menuListener) {
        this.menuButton.setOnClickListener(menuListener);
    }

    public void setupWithViewPaper(ViewPager viewPager) {

        // More than one page gives tabs; a count of 0 matches neither branch and leaves every view
        // unchanged.
        if (viewPager.getAdapter().getCount() > 1) {
            this.emptyText.setVisibility(GONE);
            this.tabContainer.setVisibility(VISIBLE);
            // This creates one tab per adapter page; each is then replaced by a custom view so the
            // labels and colour can be set here.
            this.tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < this.tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    View view = inflater.inflate(R.layout.guild_text_tab, null);
                    TextView textView = (TextView) view.findViewById(R.id.tab_text);
                    // Only the initially selected tab is coloured here; later selection changes go
                    // to TabSelectedListener, which receives both this view and the pager.
                    if (viewPager.getCurrentItem() == i) {
                        textView.setTextColor(getResources().getColor(R.color.purple_2));
                    }

                    // Tab 0 gets the first fixed label and every later index the second, so the
                    // labels assume at most two pages.
                    if (i == 0) {
                        textView.setText("公会部落");
                    } else {
                        textView.setText("我的公会");
                    }
                    tab.setCustomView(view);
                }
            }
            this.tabLayout.setOnTabSelectedListener(new TabSelectedListener(this, viewPager));
        } else if (viewPager.getAdapter().getCount() == 1) {
            this.tabContainer.setVisibility(GONE);
            this.emptyText.setVisibility(VISIBLE);
            this.invitationButton.setVisibility(GONE);
            this.menuButton.setVisibility(GONE);
        }

    }

}
