package com.rennonix.ga.client.gamecircles.topic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Reads a topic list tab as it shows: lays the list out and joins its rows' texts.
 */
final class TopicFlows {

    private TopicFlows() {
    }

    static String shown(GameCircleTopicListFragment fragment) {
        View list = fragment.getTabView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        StringBuilder out = new StringBuilder();
        texts(list, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
