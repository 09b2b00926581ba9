/*
 * Stand-in for the Easemob UI kit's leave-group screen: asks to confirm leaving the group, or the
 * text of the "deleteToast" extra when given (dissolving it). OK finishes with RESULT_OK;
 * cancel or back with RESULT_CANCELED.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;

public class ExitGroupDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = getIntent().getStringExtra("deleteToast");
        if (message == null) {
            message = "确定退出该群聊吗？";
        }
        setContentView(AlertDialog.build(this, null, message, true));
    }
}
