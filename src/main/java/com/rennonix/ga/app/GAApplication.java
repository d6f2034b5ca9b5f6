package com.rennonix.ga.app;

import android.app.Application;

import com.rennonix.ga.base.util.ResourceHelper;

import unnamed.ServiceLocator;

/**
 * The app process: keeps the context that ResourceHelper hands out and starts the services
 * afresh (each is made by ServiceLocator on first use).
 */
public class GAApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ResourceHelper.init(this);
        ServiceLocator.reset();
    }
}
