/*
 * Builds the guild-circle block in code. The constructor inflates the block's layout into the view
 * itself and keeps its tip text and topic column. Each setTopics call then refills that column,
 * with one text row a topic, or a single placeholder when the list is empty.
 */
package com.rennonix.ga.client.guild.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.R;

import java.util.List;

import unnamed.GuildCircleManager;

/**
 * The guild home's guild-circle block: the tip of unread comment messages and the newest topics.
 */
public class GuildCircleTopicHomeView extends LinearLayout {

    public TextView newMessageTipView;
    private final LinearLayout topicList;

    public GuildCircleTopicHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.guild_circle_topic_home_view, this);
        newMessageTipView = (TextView) findViewById(R.id.guild_circle_new_message_tip);
        topicList = (LinearLayout) findViewById(R.id.guild_circle_topic_list);
    }

    public void setTopics(List<GuildCircleManager.Topic> topics) {
        // Clearing first makes each call replace the rows, so calling again with the same list
        // never stacks duplicates.
        topicList.removeAllViews();
        for (GuildCircleManager.Topic topic : topics) {
            TextView row = new TextView(getContext());
            // Row text is the title, a middle dot and the author, e.g. "Patch notes · admin".
            row.setText(topic.title + " \u00b7 " + topic.author);
            topicList.addView(row);
        }
        // An empty list still leaves one row, so the block never shows as a blank column.
        if (topics.isEmpty()) {
            TextView empty = new TextView(getContext());
            empty.setText(R.string.guild_circle_no_topic);
            topicList.addView(empty);
        }
    }
}
