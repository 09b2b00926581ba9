/*
 * Stand-in for the listener interface of the Dahua player library (lorreno): what a player
 * reports about its stream.
 */
package com.lorreno.common.play;

public interface IPlayerListener {
    void onStreamPlayed();

    /** The stream stopped or could not be opened; result is the platform's error code. */
    void onPlayerResult(int result, int playerType);

    void onNetworkDisconnected();
}
