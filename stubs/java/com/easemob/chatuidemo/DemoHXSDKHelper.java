/*
 * Stand-in for the Easemob UI kit's app helper (com.easemob.chatuidemo): tells robot menu
 * messages apart. A robot menu message is one carrying a "msgtype" attribute that is a JSON
 * object with a "choice" object; its digest is that choice's "title".
 */
package com.easemob.chatuidemo;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMMessage;

import org.json.JSONObject;

public class DemoHXSDKHelper extends HXSDKHelper {

    private static JSONObject choice(EMMessage message) {
        Object msgtype = message.getAttribute("msgtype");
        return msgtype instanceof JSONObject ? ((JSONObject) msgtype).optJSONObject("choice") : null;
    }

    public boolean isRobotMenuMessage(EMMessage message) {
        return choice(message) != null;
    }

    public String getRobotMenuMessageDigest(EMMessage message) {
        JSONObject choice = choice(message);
        return choice == null ? "" : choice.optString("title");
    }
}
