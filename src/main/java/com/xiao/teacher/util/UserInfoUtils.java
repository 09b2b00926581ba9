/*
 * Looks up a TeacherInfo by id through a PhoneDBManger from the db package, created on first use.
 * The result fills an avatar ImageView or a name TextView, or gives a returned name or talkId.
 * When no record is found, each method falls back to the default drawable, to the given id as the
 * name, or to null for the talkId. name and talkId are static fields written before each return,
 * so all callers share them.
 */
package com.xiao.teacher.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.TeacherInfo;

import org.xutils.common.util.LogUtil;

/*
节点消息发送人头像设置
 */
public class UserInfoUtils {

    /**
     * Built from the context of the first getUserInfo call and reused for every later call.
     */
    private static com.xiao.teacher.db.PhoneDBManger phoneDBManger;

    private static String name;

    private static String letter; //首字母

    private static String talkId;

    /*得到用户信息*/
    public static TeacherInfo getUserInfo(Context context, String username) {

        if (phoneDBManger == null) {
            phoneDBManger = new com.xiao.teacher.db.PhoneDBManger(context);
        }
        TeacherInfo info = phoneDBManger.findInfoByUserName(username);
        return info;
    }

    public static void setUserHead(Context context, String username, final ImageView imageView) {

        TeacherInfo info = getUserInfo(context, username);
        if (info == null) {
            imageView.setImageResource(R.drawable.img_hx_icon_single);
        } else {
            String hxId = info.getHeadUrl();
            ImageLoaderUtils.newInstance().displayRound(hxId, imageView, R.drawable.img_hx_icon_single);
        }
    }

    public static void setUserName(Context context, String username, TextView textView) {

        TeacherInfo info = getUserInfo(context, username);
        // An unknown id such as "u1" is shown as "u1" itself.
        String showName = info != null ? info.getName() : username;
        textView.setText(showName);
    }

    /*根据talkid得到用户名称*/
    public static String getUserNameInfo(Context context, String username) {

        TeacherInfo info = getUserInfo(context, username);
        if (info != null) {
            LogUtil.d("查询结果:" + info.toString());
            name = info.getName();
            LogUtil.d("name=" + name);
        } else {
            name = username;
        }

        return name;
    }

    /*根据talkid得到用户的talkId*/
    public static String gettalkId(Context context, String username) {

        TeacherInfo info = getUserInfo(context, username);
        if (info != null) {
            talkId = info.getTalkId();
        } else {
            // Resets the shared field, so a lookup that finds nothing returns null rather than the
            // previous talkId.
            talkId = null;
        }

        return talkId;
    }

}
