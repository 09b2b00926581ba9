/*
 * Shows one chat group's details and lets the user manage it: a grid of member icons, the group
 * name, a message-blocking switch, clearing the history, and leaving or dissolving the group.
 * onCreate reads the group from the local EMGroupManager cache using the "groupId" extra, and
 * closes at once if it is missing. initViews then fixes the isOwner, isClass and memberIsAllow
 * flags, setupViews builds the grid from cached members, and updateGroup fetches the server copy
 * in the background and rebuilds the grid. Confirmations and pickers open with
 * startActivityForResult, and onActivityResult sends each request code to a worker-thread
 * operation that reports back through runOnUiThread. Worker threads reassign the shared group
 * field before posting UI work that reads it.
 */
package com.xiao.teacher.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.activity.AlertDialog;
import com.easemob.chatuidemo.activity.ExitGroupDialog;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.NetUtils;
import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.GroupDetail;
import com.xiao.teacher.db.PhoneDBManger;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description：环信群组详情
 */
@ContentView(R.layout.activity_hx_group_detail)
public class HxGroupDetailActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Injected view fields; initViews and setupViews read them straight away, so they must be
     * bound before onCreate reaches initViews.
     */
    @ViewInject(R.id.gridview)
    private MyGridView gridview;
    @ViewInject(R.id.progressbar)
    private ProgressBar progressbar;
    @ViewInject(R.id.btnDelChatExit)
    private Button btnDelChatExit;
    @ViewInject(R.id.tvGroupname)
    private TextView tvGroupname;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.ivOpen)
    private ImageView ivOpen;
    @ViewInject(R.id.ivClose)
    private ImageView ivClose;
    @ViewInject(R.id.rlGroupname)
    private RelativeLayout rlGroupname;
    @ViewInject(R.id.rlClear)
    private RelativeLayout rlClear;

    /**
     * Each refresh replaces this with a new adapter, and a new adapter starts with isDeleteMode
     * false, so reloading data also leaves delete mode; onTouch always acts on whichever adapter
     * is current.
     */
    private _HxGroupDetailAdapter mAdapter;
    /**
     * True when the logged-in user is the group owner; it is computed once in initViews and
     * decides both the extra grid cells and whether the exit button dissolves the group or only
     * leaves it.
     */
    private boolean isOwner;
    /**
     * Loaded from the local cache in onCreate, then replaced from worker threads after each server
     * fetch; the UI callbacks that read it are posted only after that assignment.
     */
    private EMGroup group;
    /**
     * Snapshot of isAllowInvites taken in initViews; getCount and setViews use this snapshot,
     * while add() reads group.isAllowInvites() live.
     */
    private boolean memberIsAllow;
    /**
     * Created on the first RESULT_OK in onActivityResult and reused afterwards; each request case
     * sets its own message before showing it.
     */
    private ProgressDialog progressdialog;
    private String groupId;
    /**
     * Member records read once from the local database in setupViews; normal() uses stored names
     * only when this list is non-empty, and the member click handler scans it for a nickname.
     */
    private List<GroupDetail> groupList;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult, so each must
     * stay distinct.
     */
    private static final int REQUEST_CODE_ADD_USER = 0;
    private static final int REQUEST_CODE_EXIT = 1;
    private static final int REQUEST_CODE_EXIT_DELETE = 2;
    private static final int REQUEST_CODE_CLEAR_ALL_HISTORY = 3;
    private static final int REQUEST_CODE_EDIT_GROUPNAME = 5;
    /**
     * A class group is one whose owner account starts with "group". For such a group the owner
     * entry is removed from the grid and from the count, there are no add or delete cells, and the
     * exit button is hidden. For example, 31 affiliations show as a count of 30.
     */
    private boolean isClass;

    /**
     * Public static handle to the live screen; it is set only when the group exists and is cleared
     * in onDestroy.
     */
    public static HxGroupDetailActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("groupId");
        group = EMGroupManager.getInstance().getGroup(groupId);
        // Closing before any view setup means initViews, setupViews and the adapter never run with
        // a null group.
        if (group == null) {
            finish();
        } else {
            instance = this;
            initViews();
            setupViews();
        }
    }

    private void initViews() {
        // These three flags are not recomputed when updateGroup or another operation later
        // replaces group, so they reflect the cached group at open time.
        isOwner = group.getOwner().equals(EMChatManager.getInstance().getCurrentUser());
        isClass = group.getOwner().startsWith("group");
        memberIsAllow = group.isAllowInvites();
        int count;
        if (isClass) {
            // The owner account of a class group is not a real member, so one is subtracted from
            // the affiliation count shown in the title; other groups show the full count.
            count = group.getAffiliationsCount() - 1;
        } else {
            count = group.getAffiliationsCount();
        }
        tvTitle.setText(getString(R.string.title_hx_groupdetail) + "(" + count + ")");
        tvGroupname.setText(group.getName());
        // Only the owner may rename, so for everyone else the name row is disabled and its click
        // never reaches onClick.
        if (TextUtils.isEmpty(group.getOwner()) || !isOwner) {
            rlGroupname.setEnabled(false);
        }
        // Exactly one of the two icons is visible. ivOpen shows that messages are blocked and
        // tapping it unblocks them; ivClose shows the opposite state.
        if (group.isMsgBlocked()) {
            ivOpen.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.GONE);
        } else {
            ivOpen.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
        }
        if (isClass) {
            btnDelChatExit.setVisibility(View.GONE);// 如果是班群不显示此按钮
        } else {
            btnDelChatExit.setVisibility(View.VISIBLE);// 其他群都显示此按钮
        }
    }

    private void setupViews() {
        // 设置gridview边距
        int space = Utils.getScreenWidth(this) / 13;
        gridview.setHorizontalSpacing(space);
        gridview.setVerticalSpacing(space * 3 / 5);
        gridview.setPadding(space, space / 2, space, space / 2);
        // 显示昵称和头像
        groupList = new PhoneDBManger(this).findGroupInfoList();
        List<String> members = new ArrayList<String>();
        // The members are copied into a new list, so removing the owner below changes only this
        // copy and not the group's own member list.
        members.addAll(group.getMembers());
        // members中包含班群无用账户，需要删除
        if (isClass) {
            try {
                // remove(Object) drops the first matching entry and simply returns false if the
                // owner is absent.
                members.remove(group.getOwner());
            } catch (Exception e) {
            }
        }
        mAdapter = new _HxGroupDetailAdapter(this, R.layout.item_hx_groupdetail_grid, members);
        gridview.setAdapter(mAdapter);
        // Touches on the grid go through onTouch first, which is how a tap anywhere leaves delete
        // mode.
        gridview.setOnTouchListener(this);
        // The grid first shows cached members; updateGroup later swaps in a fresh adapter built
        // from the server copy.
        updateGroup();
    }

    @Event({R.id.tvBack, R.id.rlGroupname, R.id.ivOpen, R.id.ivClose, R.id.rlClear, R.id.btnDelChatExit})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.rlGroupname:
                // 修改群名称
                if (!CommonUtil.isFastDoubleClick()) {
                    // The rename screen receives the current name as "data" and must return the
                    // new name under the same key for the REQUEST_CODE_EDIT_GROUPNAME case.
                    startActivityForResult(new Intent(this, HxEditNameActivity.class).putExtra("data", group.getGroupName()), REQUEST_CODE_EDIT_GROUPNAME);
                }
                break;
            case R.id.ivOpen:
                // 打开消息屏蔽
                if (!CommonUtil.isFastDoubleClick()) {
                    try {
                        // The call runs on the UI thread, and the icons switch only after it
                        // returns normally; on EaseMobException the icons keep their old state and
                        // a toast is shown.
                        EMGroupManager.getInstance().unblockGroupMessage(groupId);
                        ivOpen.setVisibility(View.GONE);
                        ivClose.setVisibility(View.VISIBLE);
                    } catch (EaseMobException e) {
                        CommonUtil.StartToast(this, getResources().getString(R.string.remove_group_of));
                    }
                }
                break;
            case R.id.ivClose:
                // 关闭消息屏蔽
                if (!CommonUtil.isFastDoubleClick()) {
                    try {
                        EMGroupManager.getInstance().blockGroupMessage(groupId);
                        ivOpen.setVisibility(View.VISIBLE);
                        ivClose.setVisibility(View.GONE);
                    } catch (EaseMobException e) {
                        CommonUtil.StartToast(this, getResources().getString(R.string.group_of_shielding));
                    }
                }
                break;
            case R.id.rlClear:
                // 清空群聊天记录
                if (!CommonUtil.isFastDoubleClick()) {
                    // Clearing happens only when this confirmation returns RESULT_OK, in the
                    // REQUEST_CODE_CLEAR_ALL_HISTORY case.
                    Intent intent = new Intent(this, AlertDialog.class);
                    intent.putExtra("cancel", true);
                    intent.putExtra("titleIsCancel", true);
                    intent.putExtra("msg", getResources().getString(R.string.sure_to_empty_this));
                    startActivityForResult(intent, REQUEST_CODE_CLEAR_ALL_HISTORY);
                }
                break;
            case R.id.btnDelChatExit:
                // 点击删除并退出按钮
                if (!CommonUtil.isFastDoubleClick()) {
                    // The owner is routed to dissolving (the REQUEST_CODE_EXIT_DELETE case, which
                    // calls deleteGrop), and a plain member is routed to leaving (the
                    // REQUEST_CODE_EXIT case, which calls exitGrop).
                    if (isOwner) {
                        /* 删除并退出群 */
                        startActivityForResult((new Intent(this, ExitGroupDialog.class).putExtra("deleteToast", getString(R.string.dissolution_group_hint))), REQUEST_CODE_EXIT_DELETE);
                    } else {
                        // 退出群
                        startActivityForResult((new Intent(this, ExitGroupDialog.class)), REQUEST_CODE_EXIT);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Grid adapter whose items are member account ids. getCount can add one or two trailing cells
     * (add, then delete) beyond the list, and setViews decides by position which kind each cell
     * is.
     */
    public class _HxGroupDetailAdapter extends ArrayAdapter<String> {
        private LayoutInflater inflater;
        /**
         * Delete mode is turned on by the delete cell, turned off by onTouch or by a successful
         * removal, and also ends whenever refresh installs a new adapter; while it is on, member
         * cells show ivDel and the delete cell hides.
         */
        public boolean isDeleteMode;
        private ViewGroup.LayoutParams lp;
        private int resId;
        private String nickName;
        private String talkId;
        private Context context;

        @SuppressWarnings("deprecation")
        public _HxGroupDetailAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId, objects);
            inflater = LayoutInflater.from(context);
            this.context = context;

            isDeleteMode = false;
            this.resId = textViewResourceId;
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Icons are a fixed square of two grid units; at 1080 px that is (1080/13)*2 = 166 px
            // on each side.
            int w = (Utils.getScreenWidth(context) / 13) * 2;
            lp.width = w;
            lp.height = w;
        }

        @Override
        public int getCount() {
            // Class groups show members only. The owner gets two extra cells (add and delete), and
            // a member gets one extra cell (add) only while invites are allowed. For example, 5
            // members give 7 cells for the owner, 6 for an inviting member and 5 otherwise.
            if (isClass) {
                return super.getCount();
            }
            return isOwner ? super.getCount() + 2 : (memberIsAllow ? super.getCount() + 1 : super.getCount());
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // The row is inflated without a parent, and its ViewHolder fields are injected by
                // xUtils and stored as the tag for reuse.
                convertView = inflater.inflate(resId, null);
                x.view().inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Layout params are applied again on every bind because a recycled view may come from
            // any position.
            holder.ivImg.setLayoutParams(lp);
            LogUtil.e("getView:" + "position:" + position);
            setViews(position, convertView, holder);
            return convertView;
        }

        /**
         * Chooses the cell type by position relative to getCount. For the owner with 5 members,
         * position 6 is delete, 5 is add and 0 to 4 are members, so getItem is called only for
         * real list positions.
         */
        private void setViews(int position, final View view, final ViewHolder holder) {
            try {
                if (isClass) {
                    LogUtil.e("setViews:isClass");
                    normal(position, view, holder);
                } else {
                    // 群主
                    if (isOwner) {
                        LogUtil.e("setViews:isOwner");
                        if (position == getCount() - 1) {
                            del(view, holder);
                        } else if (position == getCount() - 2) {
                            add(view, holder);
                        } else {
                            normal(position, view, holder);
                        }
                    } else {
                        // 群成员
                        if (memberIsAllow) {
                            LogUtil.e("setViews:memberIsAllow");
                            if (position == getCount() - 1) {
                                add(view, holder);
                            } else {
                                normal(position, view, holder);
                            }
                        } else {
                            normal(position, view, holder);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        @SuppressWarnings("deprecation")
        private void del(final View view, final ViewHolder holder) {
            //删除按钮
            holder.ivImg.setImageResource(R.drawable.img_hx_group_del);
            holder.ivImg.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.tvName.setText("");
            if (isDeleteMode) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
                holder.ivDel.setVisibility(View.INVISIBLE);
            }
            //点击切换到删除模式
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    isDeleteMode = true;
                    notifyDataSetChanged();
                }
            });
        }

        @SuppressWarnings("deprecation")
        private void add(final View view, final ViewHolder holder) {
            //添加按钮
            holder.ivImg.setImageResource(R.drawable.img_hx_group_add);
            holder.ivImg.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.tvName.setText("");
            if (isOwner && !group.isAllowInvites()) {
                view.setVisibility(View.VISIBLE);
                holder.ivDel.setVisibility(View.INVISIBLE);
            } else if ((isOwner && !isDeleteMode) || group.isAllowInvites()) {
                view.setVisibility(View.VISIBLE);
                holder.ivDel.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
            //点击添加群成员
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The picker must return the chosen accounts as the "newmembers" string array,
                    // which the REQUEST_CODE_ADD_USER case passes to addMembersToGroup.
                    startActivityForResult(new Intent(context, HxPickContactActivity.class).putExtra("groupId", groupId), REQUEST_CODE_ADD_USER);
                }
            });
        }

        /**
         * Binds a member cell. The label comes from the stored record, from teacherInfo when the
         * id equals its talkId, or else the raw account id. Names and icons are read from the
         * database only while groupList is non-empty.
         */
        private void normal(final int position, final View view, final ViewHolder holder) {
            LogUtil.e("normal:" + "position:" + position);
            view.setVisibility(View.VISIBLE);
            holder.llItem.setVisibility(View.VISIBLE);
            // Captured as final so the click listener below acts on this cell's account even after
            // the view is recycled.
            final String currentId = getItem(position);
            if (currentId != null) {
                if (groupList != null && groupList.size() > 0) {
                    // A new PhoneDBManger query runs for every bind, so the grid shows the current
                    // database record rather than the list loaded in setupViews.
                    GroupDetail item = (new PhoneDBManger(context)).findGroupItem(currentId);
                    if (item != null) {
                        String strName = item.getName();
                        String strUrl = item.getHeadUrl();
                        if (currentId.equals(teacherInfo.getTalkId())) {
                            strName = teacherInfo.getName();
                            strUrl = teacherInfo.getHeadUrl();
                        }
                        if (!TextUtils.isEmpty(strName)) {
                            holder.tvName.setText(strName);
                        } else {
                            holder.tvName.setText(getItem(position));
                        }
                        if (!TextUtils.isEmpty(strUrl)) {
                            ImageLoaderUtils.newInstance().displayRound(strUrl, holder.ivImg, R.drawable.img_hx_icon_single);
                        } else {
                            holder.ivImg.setImageResource(R.drawable.img_hx_icon_single);
                        }
                    } else {
                        holder.tvName.setText(getItem(position));
                        holder.ivImg.setImageResource(R.drawable.img_hx_icon_single);
                    }
                }
            } else {
                holder.ivImg.setImageResource(R.drawable.img_hx_icon_single);
                holder.tvName.setText(getItem(position));
            }
            if (isDeleteMode) {
                holder.ivDel.setVisibility(View.VISIBLE);
            } else {
                holder.ivDel.setVisibility(View.INVISIBLE);
            }
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // In delete mode a tap removes that member, except that the user's own account
                    // shows an alert and a missing network shows a toast first. Outside delete
                    // mode the tap opens a one-to-one chat.
                    if (isDeleteMode) {
                        // 不能删除自己
                        if (EMChatManager.getInstance().getCurrentUser().equals(currentId)) {
                            context.startActivity(new Intent(context, AlertDialog.class).putExtra("msg", context.getResources().getString(R.string.not_delete_myself)));
                        } else {
                            // 删除群成员
                            if (!NetUtils.hasNetwork(context)) {
                                CommonUtil.StartToast(context, context.getString(R.string.network_unavailable));
                                return;
                            }
                            deleteMembersFromGroup(currentId);
                        }
                    } else {
                        // 正常情况下点击成员，进入单聊
                        talkId = currentId;
                        nickName = getItem(position);
                        // The user's own account is refused here by comparing with teacherInfo,
                        // while delete mode compares with EMChatManager's current user instead.
                        if (talkId.equals(teacherInfo.getTalkId())) {
                            CommonUtil.StartToast(context, context.getResources().getString(R.string.Cant_chat_with_yourself));
                        } else {
                            //遍历群组成员信息,查找群昵称
                            for (GroupDetail item : groupList) {
                                if (currentId.equals(item.getTalkId())) {
                                    nickName = item.getName();
                                }
                            }
                            if (!TextUtils.isEmpty(talkId)) {
                                Utils.hxToChat(context, talkId, nickName);
                            }
                        }
                    }
                }
            });
        }

        /**
         * Removes a member on a worker thread, then fetches the group again and saves it locally
         * so the count and grid show the server state. On success the UI thread updates the title
         * and calls refresh, which also leaves delete mode; any exception shows Delete_failed
         * instead.
         */
        protected void deleteMembersFromGroup(final String username) {
            final ProgressDialog deleteDialog = new ProgressDialog(context);
            deleteDialog.setMessage(context.getResources().getString(R.string.Are_removed));
            deleteDialog.setCanceledOnTouchOutside(false);
            deleteDialog.show();
            new Thread(new Runnable() {
                public void run() {
                    try {
                        EMGroupManager.getInstance().removeUserFromGroup(groupId, username);
                        isDeleteMode = false;
                        group = EMGroupManager.getInstance().getGroupFromServer(groupId);
                        // 更新本地群组
                        EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                deleteDialog.dismiss();
                                int count;
                                if (isClass) {
                                    count = group.getAffiliationsCount() - 1;
                                } else {
                                    count = group.getAffiliationsCount();
                                }
                                tvTitle.setText(getString(R.string.title_hx_groupdetail) + "(" + count + ")");
                                refresh();
                            }
                        });
                    } catch (Exception e) {
                        deleteDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @SuppressWarnings("deprecation")
                            public void run() {
                                CommonUtil.StartToast(context, getResources().getString(R.string.Delete_failed));
                            }
                        });
                    }
                }
            }).start();
        }

        /**
         * Holds the row views; getView fills these fields by xUtils injection from the item layout
         * ids.
         */
        class ViewHolder {
            @ViewInject(R.id.item_ivImg)
            ImageView ivImg;
            @ViewInject(R.id.item_tvName)
            TextView tvName;
            @ViewInject(R.id.item_ivDel)
            ImageView ivDel;
            @ViewInject(R.id.item_llItem)
            LinearLayout llItem;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mAdapter.isDeleteMode) {
                    mAdapter.isDeleteMode = false;
                    mAdapter.notifyDataSetChanged();
                    return true;
                }
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Rebuilds the member list with the same owner filtering as setupViews and installs a new
     * adapter. Every caller runs it inside runOnUiThread, after group has been replaced.
     */
    private void refresh() {
        List<String> members = new ArrayList<String>();
        members.addAll(group.getMembers());
        // members中包含班群无用账户，需要删除
        if (isClass) {
            try {
                members.remove(group.getOwner());
            } catch (Exception e) {
            }
        }
        mAdapter = new _HxGroupDetailAdapter(this, R.layout.item_hx_groupdetail_grid, members);
        gridview.setAdapter(mAdapter);
    }

    @Override
    public void onSuccess(String type, int requestCode, String code, String msg, JSONObject data) {
    }

    @Override
    public void onFailure(String type, HttpException e, String msg) {
    }

    /**
     * Fetches the group on a plain thread and saves it to the local cache. On success the UI
     * thread hides the progress bar, updates the title count and calls refresh. On
     * EaseMobException only the bar is hidden, and the grid keeps the cached members.
     */
    private void updateGroup() {
        new Thread() {
            @Override
            public void run() {
                try {
                    group = EMGroupManager.getInstance().getGroupFromServer(groupId);
                    // 更新本地群组
                    EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressbar.setVisibility(View.INVISIBLE);
                            int count;
                            if (isClass) {
                                count = group.getAffiliationsCount() - 1;
                            } else {
                                count = group.getAffiliationsCount();
                            }
                            tvTitle.setText(getString(R.string.title_hx_groupdetail) + "(" + count + ")");
                            refresh();
                        }
                    });
                } catch (EaseMobException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressbar.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }
        }.start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final String st1 = getResources().getString(R.string.being_added);
        final String st2 = getResources().getString(R.string.is_quit_the_group_chat);
        final String st3 = getResources().getString(R.string.chatting_is_dissolution);
        final String st4 = getResources().getString(R.string.are_empty_group_of_news);
        final String st5 = getResources().getString(R.string.is_modify_the_group_name);
        final String st6 = getResources().getString(R.string.Modify_the_group_name_successful);
        final String st7 = getResources().getString(R.string.change_the_group_name_failed_please);
        if (resultCode == RESULT_OK) {
            if (progressdialog == null) {
                progressdialog = new ProgressDialog(this);
                progressdialog.setMessage(st1);
                progressdialog.setCanceledOnTouchOutside(false);
            }
            switch (requestCode) {
                /**添加成员*/
                case REQUEST_CODE_ADD_USER:// 添加群成员
                    final String[] newmembers = data.getStringArrayExtra("newmembers");
                    progressdialog.setMessage(st1);
                    progressdialog.show();
                    addMembersToGroup(newmembers);
                    break;
                /**退出群*/
                case REQUEST_CODE_EXIT: // 退出群
                    progressdialog.setMessage(st2);
                    progressdialog.show();
                    exitGrop();
                    break;
                /**解散群*/
                case REQUEST_CODE_EXIT_DELETE: // 解散群
                    progressdialog.setMessage(st3);
                    progressdialog.show();
                    deleteGrop();
                    break;
                /**清空聊天记录*/
                case REQUEST_CODE_CLEAR_ALL_HISTORY:
                    progressdialog.setMessage(st4);
                    progressdialog.show();
                    clearGroupHistory();
                    break;
                /**群组名称修改*/
                case REQUEST_CODE_EDIT_GROUPNAME:
                    final String returnData = data.getStringExtra("data");
                    // An empty returned name does nothing: no dialog is shown and no server call
                    // is made.
                    if (!TextUtils.isEmpty(returnData)) {
                        progressdialog.setMessage(st5);
                        progressdialog.show();

                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    // 修改群名称
                                    EMGroupManager.getInstance().changeGroupName(groupId, returnData);
                                    group = EMGroupManager.getInstance().getGroupFromServer(groupId);
                                    // 更新本地群组
                                    EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            progressdialog.dismiss();

                                            int count;
                                            if (isClass) {
                                                count = group.getAffiliationsCount() - 1;
                                            } else {
                                                count = group.getAffiliationsCount();
                                            }
                                            tvTitle.setText(getString(R.string.title_hx_groupdetail) + "(" + count + ")");
                                            tvGroupname.setText(returnData);
                                            CommonUtil.StartToast(HxGroupDetailActivity.this, st6);
                                        }
                                    });
                                } catch (EaseMobException e) {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            progressdialog.dismiss();
                                            CommonUtil.StartToast(HxGroupDetailActivity.this, st7);
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void clearGroupHistory() {
        // Clears the local conversation for this group on the UI thread, so the dialog is shown
        // and dismissed within the same call.
        EMChatManager.getInstance().clearConversation(group.getGroupId());
        progressdialog.dismiss();
    }

    /**
     * Used on the owner path (REQUEST_CODE_EXIT_DELETE). If it fails, the screen stays open and a
     * toast is shown.
     */
    private void deleteGrop() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Runs on a worker thread. On success it closes this screen and, if one is open,
                    // HxChatActivity.instance too, because the group no longer exists.
                    EMGroupManager.getInstance().exitAndDeleteGroup(groupId);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressdialog.dismiss();
                            // RESULT_OK is returned to the activity that started this screen
                            // before it closes.
                            setResult(RESULT_OK);
                            finish();
                            if (HxChatActivity.instance != null) {
                                HxChatActivity.instance.finish();
                            }
                        }
                    });
                } catch (EaseMobException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressdialog.dismiss();
                            CommonUtil.StartToast(HxGroupDetailActivity.this, getString(R.string.Dissolve_group_chat_tofail));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Used on the member path (REQUEST_CODE_EXIT). It follows the same sequence as deleteGrop: on
     * success it returns RESULT_OK and closes this screen and any open HxChatActivity.instance,
     * and on EaseMobException it only dismisses the dialog and shows a toast.
     */
    private void exitGrop() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMGroupManager.getInstance().exitFromGroup(groupId);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressdialog.dismiss();
                            setResult(RESULT_OK);
                            finish();
                            if (HxChatActivity.instance != null) {
                                HxChatActivity.instance.finish();
                            }
                        }
                    });
                } catch (EaseMobException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressdialog.dismiss();
                            CommonUtil.StartToast(HxGroupDetailActivity.this, getString(R.string.Dissolve_group_chat_tofail));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Adds or invites accounts on a worker thread, then fetches and saves the group again. On
     * success the UI thread rebuilds the grid and then the title count. Any exception, runtime
     * ones included, dismisses the dialog and shows Add_group_members_fail.
     */
    private void addMembersToGroup(final String[] newmembers) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 创建者调用add方法，其他成员调用invite方法
                    if (EMChatManager.getInstance().getCurrentUser().equals(group.getOwner())) {
                        EMGroupManager.getInstance().addUsersToGroup(groupId, newmembers);
                    } else {
                        // The invite is sent with a null reason argument.
                        EMGroupManager.getInstance().inviteUser(groupId, newmembers, null);
                    }
                    group = EMGroupManager.getInstance().getGroupFromServer(groupId);
                    // 保存增加的成员
                    EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressdialog.dismiss();
                            refresh();
                            int count;
                            if (isClass) {
                                count = group.getAffiliationsCount() - 1;
                            } else {
                                count = group.getAffiliationsCount();
                            }
                            tvTitle.setText(getString(R.string.title_hx_groupdetail) + "(" + count + ")");
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressdialog.dismiss();
                            CommonUtil.StartToast(HxGroupDetailActivity.this, getString(R.string.Add_group_members_fail));
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Clearing the static field keeps a destroyed screen from staying reachable through
        // instance.
        super.onDestroy();
        instance = null;
    }
}
