/*
 * Opens the float layer's jump URL as a web page in the room fragment's activity when the view is
 * tapped; the config is fixed when the listener is built.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * The room's float layer (its picture on the device) opens its page.
 */
public class LocalFloatLayerClickListener implements View.OnClickListener {

    private final ChannelChattingFragment fragment;
    private final FloatLayerConfig config;

    public LocalFloatLayerClickListener(ChannelChattingFragment fragment, FloatLayerConfig config) {
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        // An empty jump URL makes the tap do nothing.
        if (!StringUtils.isEmpty(config.jumpUrl)) {
            IntentRouter.openWebPage(fragment.getActivity(), config.jumpUrl);
        }
    }
}
