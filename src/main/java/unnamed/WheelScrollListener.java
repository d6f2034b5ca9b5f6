package unnamed;

import com.rennonix.ga.client.widget.wheel.WheelView;

/** A wheel starts and stops turning. */
public interface WheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
