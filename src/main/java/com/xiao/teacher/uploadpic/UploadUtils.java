/*
 * Sends form POSTs through xUtils to API paths appended to Config.BASEURL, and reports each
 * outcome to one UploadResponseListener. The listener lives on a single shared instance from
 * newInstance, so callers set it just before each request, and the request path comes back as
 * msgWhat so one listener can tell calls apart. Both request methods check the network first; with
 * none they show a dialog and report onFailure with the net_error text. Otherwise they parse the
 * JSON reply for code, msg and data, but judge success differently: the upload path by code "1",
 * the plain path by whether data is present.
 */
package com.xiao.teacher.uploadpic;

import android.content.ContentValues;
import android.content.Context;

import com.xiao.teacher.R;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.Config;
import com.xiao.teacher.util.SharedPreferenceUtil;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络访问工具类
 * 内部采用xutils来实现网络访问
 */
public class UploadUtils {

    /**
     * Shared by every caller of newInstance, so the listener field is shared too and the most
     * recent setResponseListener call decides who gets callbacks.
     */
    private static UploadUtils netUtils = null;
    /**
     * Replaced on each httpRequest call; holds only the latest request's callback.
     */
    private static Callback.CommonCallback<String> requestCallBack;
    /**
     * Connect timeouts in milliseconds: 30 seconds for plain and upload requests alike.
     */
    public static int TIMEOUT = 30000;
    public static int UPLOADTIMEOUT = 30 * 1000;

    public void setResponseListener(UploadResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    public UploadResponseListener responseListener;

    public interface UploadResponseListener {
        public void onSuccess(String msgWhat, int statusCode, String msg, String msgDetails, JSONObject data);

        public void onFailure(String msgWhat, HttpException error, String msgDetails);
    }

    /**
     * 获取对象
     */
    public static UploadUtils newInstance() {
        // Made on the first call; later calls return the same object.
        if (netUtils == null) {
            netUtils = new UploadUtils();
        }
        return netUtils;
    }


    /**
     * 带有文件的请求
     */
    public void httpRequestUpload(final Context context, final String url, Map<String, String> filesPath, ContentValues list) {
        // Captured into a final local so the callbacks below keep this listener even if another
        // caller replaces the field before the reply arrives.
        final UploadResponseListener responseListener = this.responseListener;

        boolean have = CommonUtil.hasNetwork(context);
        if (!have) {
            CommonUtil.showInfoDialog(context,context.getResources().getString(R.string.net_error));
            if (responseListener != null) {
                responseListener.onFailure(url, null, context.getResources().getString(R.string.net_error));
            }
        } else {
            String path = Config.BASEURL + url;
            RequestParams mRequestParams = new RequestParams(path);
            mRequestParams.setMultipart(true);// 有上传文件时使用multipart表单, 否则上传原始文件流.
            mRequestParams.setConnectTimeout(UPLOADTIMEOUT);// 设置超时时间
            // Only the "picpath" entry is read; any other keys in filesPath are ignored.
            if (filesPath != null && filesPath.size() > 0) {
                String picPath = filesPath.get("picpath");

                if (picPath != null) {
                    mRequestParams.addBodyParameter("picpath", new File(picPath));
                }
            }
            // Each value is cast to String, so ContentValues must hold only String values or the
            // cast throws.
            for (Map.Entry<String, Object> entry : list.valueSet()) {
                mRequestParams.addBodyParameter(entry.getKey(), (String) entry.getValue());
            }
            x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // With no listener set, the reply is only logged.
                    if (responseListener != null) {
                        LogUtil.e("onSuccess()-->result:" + result.toString());
                        // Stays 0 unless code is "1"; a reply like {"code":"0"} still reaches
                        // onSuccess, but with status 0 rather than through onFailure.
                        int status = 0;// 默认失败
                        String msg = "", code = "";
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(result);
                            code = obj.optString("code");
                            msg = obj.optString("msg");
                            JSONObject data = obj.optJSONObject("data");
                            if (code.equals("1")) {// 返回码=1表示成功
                                status = 200;
                            }
                            // Arguments shift against the parameter names: the listener's msg
                            // receives the server code and msgDetails receives the server msg
                            // text.
                            responseListener.onSuccess(url, status, code, msg, data);
                        } catch (JSONException e) {
                            // Malformed JSON is only logged here; the listener gets neither
                            // callback.
                            LogUtil.d(url + "接口返回的数据格式不对！" + result);
                        }
                    } else {
                        LogUtil.d("请先实现ResponseListener接口");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtil.e(url + "的接口result=" + ex.getMessage());
                    if (responseListener != null) {
                        // No HttpException object is passed on, only the error's message text.
                        responseListener.onFailure(url, null, ex.getMessage());
                    }
                }

                // Cancellation and completion are not forwarded to the listener.
                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });

            // 打印请求
            LogUtil.e("--");
            LogUtil.e("--");
            // Logs the full URL and the parameter keys, not their values.
            LogUtil.e("接口:" + path);
            for (Map.Entry<String, Object> entry : list.valueSet()) {
                LogUtil.e("key=" + entry.getKey());
            }
        }
    }


    /**
     * 不带有文件的请求
     *
     * @param url     接口的后缀地址
     * @param list    请求的参数
     */
    public void httpRequest(final Context context, final String url, ContentValues list) {
        final UploadResponseListener responseListener = this.responseListener;

        boolean have = CommonUtil.hasNetwork(context);
        if (!have) {
            CommonUtil.showInfoDialog(context,context.getResources().getString(R.string.net_error));
            if (responseListener != null) {
                responseListener.onFailure(url, null, context.getResources().getString(R.string.net_error));
            }
        } else {
            // Success here depends on whether a "data" object is present, not on code:
            // {"code":"0","data":{}} goes to onSuccess with 200, and {"code":"1"} with no data
            // goes to onFailure.
            requestCallBack = new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtil.e("http callback :[onSuccess]");
                    LogUtil.e("返回的数据:");
                    try {
                        JSONObject obj = new JSONObject(result);
                        String code = obj.optString("code");
                        String msg = obj.optString("msg");
                        JSONObject data = obj.optJSONObject("data");
                        if (data != null) {
                            responseListener.onSuccess(url, 200, code, msg, data);
                        } else {
                            responseListener.onFailure(url, null, "data数据为空");
                        }

                        // 针对教师登录后，保存账号和密码
                        if (code.equals("1") && url.equals("/API/teacher/classMachine/tcrLoginV460.do")) {
                            JSONObject check = obj.optJSONObject("check");
                            String talkId = check.optString("talkId");
                            String userPwd = check.optString("password");

                            SharedPreferenceUtil.saveString(context, "userName", talkId);
                            SharedPreferenceUtil.saveString(context, "userPwd", userPwd);
                        }
                    } catch (JSONException e) {
                        LogUtil.e("[格式不对]" + result);
                        // Unlike the upload path, malformed JSON here is reported to the listener
                        // as a failure.
                        responseListener.onFailure(url, null, "接口返回的数据格式不对!");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtil.e("http callback :[onFailure]" + ex.getMessage());
                    responseListener.onFailure(url, null, ex.getMessage());
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            };

            String path = Config.BASEURL + url;
            RequestParams mRequestParams = new RequestParams(path);
            // No multipart flag here, since this request carries no file.
            mRequestParams.setConnectTimeout(TIMEOUT);// 设置超时时间
            for (Map.Entry<String, Object> entry : list.valueSet()) {
                mRequestParams.addBodyParameter(entry.getKey(), (String) entry.getValue());
            }
            x.http().post(mRequestParams, requestCallBack);


            // 打印请求
            LogUtil.e("--");
            LogUtil.e("--");
            LogUtil.e("接口:" + path);
            for (Map.Entry<String, Object> entry : list.valueSet()) {
                LogUtil.e("key=" + entry.getKey());
            }
        }
    }


}
