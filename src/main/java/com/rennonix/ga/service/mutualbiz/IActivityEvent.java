/*
 * A single callback with no arguments; a handler learns only that the banners changed, not which
 * ones.
 */
package com.rennonix.ga.service.mutualbiz;

import com.rennonix.ga.base.events.IEventHandler;

/** The activity banners changed. */
public interface IActivityEvent extends IEventHandler {
    void onActivityBannerChange();
}
