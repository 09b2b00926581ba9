/*
 * Stand-in for the Easemob IM SDK: there is no IM server. Sign-in is accepted for any user name
 * and kept in memory (getCurrentUser); conversations are kept in memory by user or group id, and
 * a sent message reaches no one.
 * Chat rooms are not held.
 */
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {

    private static final EMChatManager INSTANCE = new EMChatManager();

    private String currentUser;
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** Signs in at once (the callback runs on the calling thread); an empty user name is refused. */
    public void login(String userName, String password, EMCallBack callBack) {
        if (TextUtils.isEmpty(userName)) {
            callBack.onError(-1, "user name is empty");
            return;
        }
        synchronized (this) {
            currentUser = userName;
        }
        callBack.onSuccess();
    }

    public synchronized void logout() {
        currentUser = null;
        conversations.clear();
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /** With no IM server the message counts as sent at once; the callback runs on the calling thread. */
    public void sendMessage(EMMessage message, EMCallBack callBack) {
        message.status = EMMessage.Status.SUCCESS;
        callBack.onSuccess();
    }

    public EMChatRoom getChatRoom(String roomId) {
        return null;
    }

    /** The one-to-one conversation with the user, made when first asked for. */
    public EMConversation getConversation(String userName) {
        return getConversationByType(userName, EMConversation.EMConversationType.Chat);
    }

    public synchronized EMConversation getConversationByType(String id, EMConversation.EMConversationType type) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    /** Empties the conversation's messages; true when there was one. */
    public synchronized boolean clearConversation(String id) {
        EMConversation conversation = conversations.get(id);
        if (conversation != null) {
            conversation.clear();
        }
        return conversation != null;
    }

    synchronized void removeConversation(String id) {
        conversations.remove(id);
    }
}
