/*
 * Shows one Easemob chat, either with a single person or with a group, and sends typed text into
 * it. onCreate picks the conversation by chat type and marks it read; refresh copies the
 * conversation's messages into mList, which MessageAdapter shares and draws. Sending adds the
 * message to the conversation before it is sent, so refresh can show it at once. The static
 * instance points to the open chat until that same activity is destroyed.
 */
package com.xiao.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.utils.DateUtils;
import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.UserInfoUtils;
import com.xiao.teacher.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 环信聊天 (opened by Utils.hxToChat / hxToChatGroup): the messages with one teacher or parent
 * (extras "userId" = talk id, "userName") or in a group ("chatType" = Utils.CHATTYPE_GROUP, "userId" =
 * group id), and a text field to send one.
 * Opening it marks the conversation read; a group chat opens the group's details.
 */
@ContentView(R.layout.activity_hx_chat)
public class HxChatActivity extends BaseActivity {

    /** The open chat, so that leaving or dissolving its group closes it too. */
    public static HxChatActivity instance;

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.etContent)
    private EditText etContent;

    /**
     * Set once in onCreate from the "userId" extra; it is the group id for a group chat and the
     * person's id otherwise.
     */
    private String toChatId;
    private int chatType;
    private EMConversation conversation;
    /**
     * The same list object is handed to MessageAdapter, so refresh must mutate it in place rather
     * than replace it.
     */
    private List<EMMessage> mList = new ArrayList<>();
    private MessageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        toChatId = getIntent().getStringExtra("userId");
        // Without a "chatType" extra the chat is treated as a single chat.
        chatType = getIntent().getIntExtra("chatType", Utils.CHATTYPE_SINGLE);
        if (chatType == Utils.CHATTYPE_GROUP) {
            // Group conversations are fetched by type; the single-chat branch uses the plain
            // lookup, and for it the title is the given name, or the id when the name is null or
            // empty.
            conversation = EMChatManager.getInstance().getConversationByType(toChatId, EMConversation.EMConversationType.GroupChat);
            tvText.setText(getString(R.string.hx_chat_group_info));
        } else {
            conversation = EMChatManager.getInstance().getConversation(toChatId);
            String userName = getIntent().getStringExtra("userName");
            tvTitle.setText(TextUtils.isEmpty(userName) ? toChatId : userName);
            tvText.setVisibility(View.GONE);
        }
        // Marks read everything already stored, so opening the chat clears its unread count.
        conversation.markAllMessagesAsRead();
        mAdapter = new MessageAdapter();
        listview.setAdapter(mAdapter);
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 群名称可能已在群详情中修改
        if (chatType == Utils.CHATTYPE_GROUP) {
            // getGroup can return null when the group is not in the local list, and then the id is
            // shown as the title.
            EMGroup group = EMGroupManager.getInstance().getGroup(toChatId);
            tvTitle.setText(group != null ? group.getGroupName() : toChatId);
        }
    }

    @Event({R.id.tvBack, R.id.tvText, R.id.btnSend})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                // Fast repeated taps are ignored so the details screen is opened only once.
                if (!CommonUtil.isFastDoubleClick()) {
                    startActivity(new Intent(this, HxGroupDetailActivity.class).putExtra("groupId", toChatId));
                }
                break;
            case R.id.btnSend:
                // Text is trimmed first, so a message made only of spaces counts as empty and is
                // not sent.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    CommonUtil.StartToast(this, getString(R.string.hx_chat_empty));
                    return;
                }
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                message.addBody(new TextMessageBody(content));
                // The receiver is the toChatId for both kinds of chat; only the group case also
                // sets the chat type to GroupChat.
                message.setReceipt(toChatId);
                if (chatType == Utils.CHATTYPE_GROUP) {
                    message.setChatType(EMMessage.ChatType.GroupChat);
                }
                // Added locally before sending so refresh below already lists it; the send
                // callback has no handlers, so the list is not redrawn when the send finishes or
                // fails.
                conversation.addMessage(message);
                EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String error) {
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }
                });
                etContent.setText("");
                refresh();
                break;
        }
    }

    /**
     * Rebuilds the list from every message the conversation holds and scrolls to the last one, so
     * it is called after opening and after each send.
     */
    private void refresh() {
        mList.clear();
        mList.addAll(conversation.getAllMessages());
        mAdapter.notifyDataSetChanged();
        listview.setSelection(mList.size() - 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when it still points to this activity, so a chat opened later is not
        // forgotten when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Draws each message from mList in one row layout: sender, time and text.
     */
    private class MessageAdapter extends ArrayAdapter<EMMessage> {

        MessageAdapter() {
            super(HxChatActivity.this, R.layout.item_hx_chat_message, mList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so every field is set again on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_hx_chat_message, parent, false);
            }
            EMMessage message = getItem(position);
            // Sent messages are labelled with the "me" string; received ones with the name looked
            // up by the sender's id.
            String name = message.direct == EMMessage.Direct.SEND ? getString(R.string.hx_chat_me)
                    : UserInfoUtils.getUserNameInfo(HxChatActivity.this, message.getFrom());
            ((TextView) convertView.findViewById(R.id.item_tvName)).setText(name);
            ((TextView) convertView.findViewById(R.id.item_tvTime)).setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
            // Only text bodies are shown; any other message type shows a fixed placeholder string.
            String content = message.getType() == EMMessage.Type.TXT
                    ? ((TextMessageBody) message.getBody()).getMessage() : getString(R.string.hx_chat_other);
            ((TextView) convertView.findViewById(R.id.item_tvContent)).setText(content);
            return convertView;
        }
    }
}
