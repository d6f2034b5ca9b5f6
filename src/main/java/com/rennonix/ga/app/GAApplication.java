package com.rennonix.ga.app;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.ResourceHelper;

import unnamed.EventTracker;
import unnamed.IChannelMusicService;
import unnamed.IChannelService;
import unnamed.ServiceLocator;

/**
 * The app process: keeps the context that ResourceHelper hands out and starts the services
 * afresh (each is made by ServiceLocator on first use), starts the statistics and the image library.
 */
public class GAApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ResourceHelper.init(this);
        ServiceLocator.reset();
        EventCenter.reset();
        ServiceLocator.register(IChannelService.class, ServiceLocator.getChannelManager());
        ServiceLocator.register(IChannelMusicService.class, ServiceLocator.getMusicManager());
        EventTracker.start(this);
        Fresco.initialize(this);
    }
}
