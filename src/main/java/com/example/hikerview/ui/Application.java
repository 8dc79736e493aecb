/*
 * Stores the application instance in a static field at startup and initialises LitePal; getContext
 * returns null until onCreate has run.
 */
package com.example.hikerview.ui;

import android.content.Context;

import org.litepal.LitePal;

public class Application extends android.app.Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        LitePal.initialize(this);
    }
}
