/*
 * First step of creating a private group with the EaseMob SDK. The next button requires a name
 * that is not blank and then opens HxPickContactActivity for a result. When that screen returns
 * RESULT_OK, a background thread creates the group from the name, the introduction, the member ids
 * in the "newmembers" extra and the open-invite checkbox. It then closes this screen on success,
 * or shows a toast on any exception, posting both back to the UI thread.
 */
package com.xiao.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMGroupManager;
import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.view.ClearEditText;
import com.xiao.teacher.view.CustomProgressDialog;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*
* 创建群组第一步
* */
@ContentView(R.layout.activity_hx_create_group)
public class HxCreateGroupActivity extends BaseActivity {
    @ViewInject(R.id.etName)
    private ClearEditText etName;
    @ViewInject(R.id.etIntroduce)
    private EditText etIntroduce;
    @ViewInject(R.id.cbOpenInvite)
    private CheckBox cbOpenInvite;

    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;

    /**
     * onActivityResult never compares requestCode with this value, so any RESULT_OK result starts
     * group creation.
     */
    private static final int REQUEST_PICK = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        tvTitle.setText(getString(R.string.title_hx_creategroup));
        tvText.setText(getString(R.string.btn_hx_nextstep));
    }

    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                // Only the next button is guarded against double clicks; back closes at once.
                if (CommonUtil.isFastDoubleClick()){
                    return;
                }
                String nameText = etName.getText().toString().trim();
                // The name is trimmed first, so a name of only spaces is rejected.
                if (TextUtils.isEmpty(nameText)) {
                    CommonUtil.StartToast(this,getResources().getString(R.string.toast_input_groupname));
                    return;
                }
                startActivityForResult(new Intent(this, HxPickContactActivity.class),REQUEST_PICK);
                break;
        }
    }

    /**
     * This screen makes no server requests through BaseActivity, so both callbacks are empty.
     */
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {

    }

    @Override
    public void onFailure(String type, HttpException error, String message) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final String createStr = getString(R.string.dialog_msg_creategrouping);
        final String failStr = getResources().getString(R.string.toast_creategroup_fail);
        // Backing out of the picker gives a non-OK result, which does nothing and leaves the form
        // on screen.
        if (resultCode == RESULT_OK) {
            final CustomProgressDialog progress = CustomProgressDialog.createDialog(HxCreateGroupActivity.this);
            // Touching outside cannot dismiss the dialog while the group is being created.
            progress.setCanceledOnTouchOutside(false);
            progress.setMessage(createStr);
            progress.show();
            // The SDK call runs off the UI thread, and each result is posted back with
            // runOnUiThread because the dialog and the toast must be handled on the UI thread.
            new Thread(new Runnable() {
                public void run() {
                    String name = etName.getText().toString().trim();
                    String introduce = etIntroduce.getText().toString().trim();
                    // Member ids come from the picker's result intent under the "newmembers"
                    // extra.
                    String[] members = data.getStringArrayExtra("newmembers");
                    try {
                        EMGroupManager.getInstance().createPrivateGroup(name, introduce, members, cbOpenInvite.isChecked(),200);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progress.dismiss();
                                finish();
                            }
                        });
                    } catch (Exception e) {
                        // Any exception dismisses the dialog and keeps this screen open, so the
                        // user can try again.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progress.dismiss();
                                CommonUtil.StartToast(HxCreateGroupActivity.this,failStr);
                            }
                        });
                    }
                }
            }).start();
        }
    }
}
