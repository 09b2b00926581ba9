/*
 * Stand-in for the Easemob IM SDK: a chat room. The stand-in holds no chat rooms
 * (EMChatManager.getChatRoom finds none); the type is here for the callers that ask.
 */
package com.easemob.chat;

public class EMChatRoom {

    private final String name;

    EMChatRoom(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
