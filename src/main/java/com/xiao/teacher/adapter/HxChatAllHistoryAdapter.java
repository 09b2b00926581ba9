package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.utils.DateUtils;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.jauker.widget.BadgeView;
import com.xiao.teacher.R;
import com.xiao.teacher.bean.GroupDetail;
import com.xiao.teacher.db.PhoneDBManger;
import com.xiao.teacher.util.UserInfoUtils;

import java.util.Date;
import java.util.List;

/**
 * 聊天记录Adapter
 */
public class HxChatAllHistoryAdapter extends MyBaseAdapter {

    private List<EMConversation> list;
    private Context context;
    private List<GroupDetail> groupList;

    /**
     * The group list is read from PhoneDBManger once, here. getNickName only resolves groups that
     * were stored before this adapter was built.
     */
    public HxChatAllHistoryAdapter(Context context, List<EMConversation> list) {
        super(context, list);
        this.list = list;
        this.context = context;
        groupList = new PhoneDBManger(context).findGroupInfoList();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_fragment_hx_chathistory, null);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.item_ivIcon);
            holder.tvName = (TextView) convertView.findViewById(R.id.item_tvName);
            holder.tvTime = (TextView) convertView.findViewById(R.id.item_tvTime);
            holder.llMsg = (LinearLayout) convertView.findViewById(R.id.item_llMsg); // 用来显示未读消息数量的容器
            holder.ivState = (ImageView) convertView.findViewById(R.id.item_ivState); // 发送失败的图片
            holder.tvContent = (TextView) convertView.findViewById(R.id.item_tvContent); // 内容
            // One BadgeView is created per inflated row and attached to llMsg. It is then reused
            // through the holder whenever the row is recycled.
            holder.badgeView = new BadgeView(context);
            holder.badgeView.setTargetView(holder.llMsg); // 是显示未读容器的描述类
            holder.badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); // 描述所占容器的位置
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 获取与此用户/群组的会话
        EMConversation conversation = list.get(position);
        // 获取用户username或者群聊groupid
        String username = conversation.getUserName();

        // group message, show group avatar
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            // 根据群ID获取群信息
            EMGroup group =  EMGroupManager.getInstance().getGroup(username);
            holder.ivIcon.setImageResource(R.drawable.img_hx_icon_group);
            holder.tvName.setText(group != null ? group.getGroupName() : username);

        } else if(conversation.getType() == EMConversation.EMConversationType.ChatRoom){
            EMChatRoom room = EMChatManager.getInstance().getChatRoom(username);
            holder.ivIcon.setImageResource(R.drawable.img_hx_icon_group);
            // The room name is used when present, otherwise the id. Either one goes through
            // getNickName, so an all-digit id can still show a stored group name.
            holder.tvName.setText(room != null && !TextUtils.isEmpty(room.getName()) ? getNickName(room.getName()) : getNickName(username));

        } else {
            // 群名片 申请与通知
            if(username.equals("item_groups")){
                holder.ivIcon.setImageResource(R.drawable.img_hx_icon_group);
                holder.tvName.setText("群聊");
            }else if(username.equals("item_new_friends")){
                holder.ivIcon.setImageResource(R.drawable.img_hx_icon_group);
                holder.tvName.setText("申请与通知");
            }else{
                // The display name comes from local user info and is then passed through
                // getNickName. A numeric name that matches a stored group shows the group name
                // instead.
                String realName = UserInfoUtils.getUserNameInfo(context, username);
                holder.tvName.setText(getNickName(realName));
                UserInfoUtils.setUserHead(context, list.get(position).getUserName(), holder.ivIcon);
            }
        }

        // Visibility is set in both branches because a recycled row may still show the previous
        // conversation's badge.
        if (conversation.getUnreadMsgCount() > 0) {
            // 显示与此用户的消息未读数
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setBadgeCount(conversation.getUnreadMsgCount());

        } else {
            holder.badgeView.setVisibility(View.INVISIBLE);
        }

        // getLastMessage is only read when the conversation holds at least one message.
        if (conversation.getMsgCount() != 0) {
            // 把最后一条消息的内容作为item的message内容
            EMMessage lastMessage = conversation.getLastMessage();
            // The digest goes through SmileUtils and is set as SPANNABLE, so any spans added to
            // the text are kept.
            holder.tvContent.setText(SmileUtils.getSmiledText(context, getMessageDigest(lastMessage, context)),
                    TextView.BufferType.SPANNABLE); // 内容
            holder.tvTime.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime()))); // 时间

            // 如果是发送的消息并且发送失败显示红色叹号
            if (lastMessage.direct == EMMessage.Direct.SEND && lastMessage.status == EMMessage.Status.FAIL) {
                holder.ivState.setVisibility(View.VISIBLE);
            } else {
                holder.ivState.setVisibility(View.GONE);
            }
        }

        return convertView;

    }

    /**
     * 根据消息内容和消息类型获取消息内容提示
     *
     */
    private String getMessageDigest(EMMessage message, Context context) {
        String digest = "";
        switch (message.getType()) {
            case LOCATION: // 位置消息
                // A received location returns early with the sender's id formatted into
                // location_recv. A sent location shows only location_prefix.
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    digest = context.getResources().getString(R.string.location_recv);
                    digest = String.format(digest, message.getFrom());
                    return digest;
                } else {
                    digest = context.getResources().getString(R.string.location_prefix);
                }
                break;

            case IMAGE: // 图片消息
                ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
                digest = context.getResources().getString(R.string.picture) + imageBody.getFileName();
                break;

            case VOICE:// 语音消息
                digest = context.getResources().getString(R.string.voice);
                break;

            case VIDEO: // 视频消息
                digest = context.getResources().getString(R.string.video);
                break;

            case TXT: // 文本消息
                // Robot menu messages use the helper's own digest. Text flagged with
                // "is_voice_call" gets the voice_call label in front of its body.
                if (((DemoHXSDKHelper) HXSDKHelper.getInstance()).isRobotMenuMessage(message)) {
                    digest = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getRobotMenuMessageDigest(message);
                } else if (message.getBooleanAttribute("is_voice_call", false)) {
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    digest = context.getResources().getString(R.string.voice_call) + txtBody.getMessage();
                } else {
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    digest = txtBody.getMessage();
                }
                break;

            case FILE: // 一般文件消息
                digest = context.getResources().getString(R.string.file);
                break;

            default:
                digest = "";
                break;

        }

        return digest;
    }

    // 纯数字的talkId对应群组时，显示群组名称
    private String getNickName(String talkId){
        if(talkId.matches("[0-9]+") && groupList != null && groupList.size() > 0){
            for (GroupDetail mGroupDetail : groupList) {
                if(talkId.equals(String.valueOf(mGroupDetail.getTalkId()))){
                    talkId = mGroupDetail.getName();
                    break;
                }
            }
        }
        return talkId;
    }

    /**
     * Row views plus the badge created for that row, kept in the row's tag.
     */
    private static class ViewHolder {
        ImageView ivIcon;
        TextView tvName, tvTime;
        ImageView ivState;
        TextView tvContent;
        LinearLayout llMsg;
        BadgeView badgeView;
    }

}
