/*
 * Each instance is bound to one cell index and one manager. Every callback first updates the
 * manager's playing flag for that cell, then forwards the event with the index if a listener is
 * set.
 */
package com.mm.Api;

import com.lorreno.common.play.IPlayerListener;

/**
 * Listens to the player of one cell and reports its events, with that cell's index, to the
 * manager's window listener.
 */
public class PlayerWindowListener implements IPlayerListener {
    private final int mIndex;
    private final PlayWindowManager mManager;

    public PlayerWindowListener(int index, PlayWindowManager manager) {
        mIndex = index;
        mManager = manager;
    }

    @Override
    public void onStreamPlayed() {
        // The flag is updated before the listener hears the event.
        mManager.setPlayingFlag(mIndex, true);
        if (mManager.getListener() != null) {
            mManager.getListener().onStreamPlayed(mIndex);
        }
    }

    @Override
    public void onPlayerResult(int result, int playerType) {
        // A result and a disconnect both end playing, so the flag goes false whatever the result
        // value.
        mManager.setPlayingFlag(mIndex, false);
        if (mManager.getListener() != null) {
            mManager.getListener().onPlayerResult(mIndex, result, playerType);
        }
    }

    @Override
    public void onNetworkDisconnected() {
        mManager.setPlayingFlag(mIndex, false);
        if (mManager.getListener() != null) {
            mManager.getListener().onNetworkDisconnected(mIndex);
        }
    }
}
