/*
 * Stand-in for the Easemob UI kit's SDK helper (com.easemob.applib): holds the listeners told when
 * a fetch of the groups from the (stand-in) server has ended. getInstance gives the app's helper,
 * a DemoHXSDKHelper made when first asked for.
 */
package com.easemob.applib.controller;

import com.easemob.chatuidemo.DemoHXSDKHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class HXSDKHelper {

    public interface HXSyncListener {
        void onSyncSucess(boolean success);
    }

    private static HXSDKHelper instance;
    private final List<HXSyncListener> syncGroupListeners = new ArrayList<>();

    public static synchronized HXSDKHelper getInstance() {
        if (instance == null) {
            instance = new DemoHXSDKHelper();
        }
        return instance;
    }

    public synchronized void addSyncGroupListener(HXSyncListener listener) {
        if (!syncGroupListeners.contains(listener)) {
            syncGroupListeners.add(listener);
        }
    }

    public synchronized void removeSyncGroupListener(HXSyncListener listener) {
        syncGroupListeners.remove(listener);
    }

    /** Tells every group sync listener how the fetch of the groups ended. */
    public void notifyGroupSyncListeners(boolean success) {
        List<HXSyncListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(syncGroupListeners);
        }
        for (HXSyncListener listener : listeners) {
            listener.onSyncSucess(success);
        }
    }
}
