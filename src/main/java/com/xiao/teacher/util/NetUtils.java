/*
 * Sends form POST requests through the xUtils HTTP client and passes the parsed JSON replies to
 * one registered ResponseListener, or passes downloaded files to a DownloadListener. A caller gets
 * the shared instance from newInstance, sets a listener, then calls a request method. Each request
 * method copies the listener field into a local when it is called, so setting a different listener
 * later does not redirect a request already sent. Every method first checks connectivity with
 * CommonUtil.hasNetwork; when offline it shows a dialog and reports a failure instead of sending.
 * httpRequest and httpRequestUpload join their path to Config.BASEURL; the download method and the
 * last JSON method use the URL as given.
 */
package com.xiao.teacher.util;

import android.content.ContentValues;
import android.content.Context;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.TeacherInfo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
网络请求工具类
 */
public class NetUtils {
    /**
     * Receives the results of httpRequestDownload. That method reads this field once, when it is
     * called.
     */
    public DownloadListener downloadListener;
    /**
     * Shared by the three JSON request methods. Because callers share one instance, whichever
     * caller set this field last gets the callbacks for requests started after that.
     */
    public ResponseListener responseListener;
    /*请求方式   get  post*/
    public static String GET = "get";
    /**
     * Every request in this class goes out with x.http().post, whatever these constants hold.
     */
    public static String POST = "post";

    /**
     * Holds the shared instance, which newInstance creates on its first call.
     */
    private static NetUtils netUtils;

    /**
     * httpRequest and the full-URL method both overwrite this field. post receives the object held
     * at that moment, so a later overwrite does not change the callback of a request already
     * queued.
     */
    private static Callback.CommonCallback<String> requestCallBack;

    /*用户信息*/
    private TeacherInfo teacherInfo;

    /*超时时间*/
    public static int TIMEOUT = 30 * 1000;
    /*上传超时时间*/
    public static int UPLOADTIMEOUT = 30 * 1000;
    /**
     * Each timeout is in milliseconds: 30 * 1000 = 30000 ms, or 30 s, passed to setConnectTimeout.
     * The fields are public static, so a change affects every later request from any caller.
     */
    public static int DOWNLOADTIMEOUT = 30 * 1000;

    /*设置接口监听*/
    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /*返回一个实例*/
    public static NetUtils newInstance() {
        // Creates the instance on the first call and returns that same object on every later call.
        if (netUtils == null) {
            netUtils = new NetUtils();
        }
        return netUtils;
    }

    /*http请求*/
    public void httpRequest(final Context context, final String url, ContentValues values) {
        // Copied into a final local so the anonymous callback uses the listener that was set when
        // the request started.
        final ResponseListener responseListener = this.responseListener;

        boolean have = CommonUtil.hasNetwork(context);

        if (!have) {
            // Offline: nothing is sent. The listener gets a null HttpException, with the net_error
            // string as its third argument.
            CommonUtil.showInfoDialog(context, context.getResources().getString(R.string.net_error));
            if (responseListener != null) {
                responseListener.onFailure(url, null, context.getResources().getString(R.string.net_error));
            }
        } else {
            requestCallBack = new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtil.e("http callback :[onSuccess]");
                    LogUtil.e("返回的数据:" + result);
                    JSONObject object = null;
                    try {

                        object = new JSONObject(result);

                        // optString returns "" for a missing key, so code.equals below does not
                        // throw when the reply has no code.
                        String code = object.optString("code");
                        String msg = object.optString("msg");
                        JSONObject data = object.optJSONObject("data");

                        // A reply counts as success only when it has a "data" object, and the
                        // status passed is 200 whatever the code is. For example,
                        // {"code":"0","msg":"x","data":{}} reaches onSuccess with code "0", so
                        // listeners must check code themselves.
                        if (data != null) {
                            responseListener.onSuccess(url, 200, code, msg, data);
                        } else {
                            responseListener.onFailure(url, null, "data数据为空");
                        }

                        // 登录成功后保存账号和密码
                        if (code.equals("1") && url.equals("/API/teacher/classMachine/tcrLoginV460.do")) {
                            JSONObject check = object.optJSONObject("check");
                            String talkId = check.optString("talkId");
                            String password = check.optString("password");
                            SharedPreferenceUtil.saveString(context, "userName", talkId);
                            SharedPreferenceUtil.saveString(context, "userPwd", password);
                        }

                    } catch (JSONException e) {
                        // When the body is not a JSON object, the listener gets a fixed
                        // format-error message instead of the reply.
                        LogUtil.e("[格式不对]" + result);
                        responseListener.onFailure(url, null, "接口返回的数据格式不对!");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtil.e("http callback :[onFailure]" + ex.getMessage());

                    if (!ex.equals("EOFException")) {
                        // The third argument joins ex.getCause() and ex.getMessage(). A missing
                        // cause prints as "null", so a timeout message "t" arrives as "nullt".
                        responseListener.onFailure(url, null, ex.getCause() + ex.getMessage());
                    }

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            };

            // url is appended directly to Config.BASEURL with no separator added, so it must be a
            // path such as the login path checked above.
            String urlStr = Config.BASEURL + url;

            RequestParams params = new RequestParams(urlStr);
            params.setConnectTimeout(TIMEOUT);
            params.setAutoResume(true);
            if (values != null && values.size() > 0) {
                // Each value is cast to String. A ContentValues entry put as an Integer throws
                // ClassCastException here, before the request is sent.
                for (Map.Entry<String, Object> entry : values.valueSet()) {
                    params.addBodyParameter(entry.getKey(), (String) entry.getValue());
                }
            }

            // The request runs asynchronously. The logging below runs as soon as it is queued, not
            // after the reply.
            x.http().post(params, requestCallBack);

            LogUtil.e("--");
            LogUtil.e("--");
            LogUtil.e("接口:" + urlStr);
            if (values != null && values.size() > 0) {
                for (Map.Entry<String, Object> entry : values.valueSet()) {
                    LogUtil.e("key=" + entry.getKey() + ";value=" + entry.getValue());
                }
            }
        }
    }

    /*带文件上传*/
    public void httpRequestUpload(final Context context, final String url, Map<String, String> fileMap, ContentValues values) {
        // Copied into a final local for the same reason as in httpRequest.
        final ResponseListener responseListener = this.responseListener;

        boolean have = CommonUtil.hasNetwork(context);
        if (!have) {
            CommonUtil.showInfoDialog(context, context.getResources().getString(R.string.net_error));
            if (responseListener != null) {
                responseListener.onFailure(url, null, context.getResources().getString(R.string.net_error));
            }
        } else {

            String urlStr = Config.BASEURL + url;

            RequestParams params = new RequestParams(urlStr);

            // Multipart lets the file part and the text fields travel in one request body.
            params.setMultipart(true);
            params.setConnectTimeout(UPLOADTIMEOUT);

            params.setHeader("Content-Type", "text/plain; charset=ISO-8859-1");

            if (fileMap != null && fileMap.size() > 0) {
                // Only the "picpath" entry of fileMap is read. Its path is sent as a File under
                // the field name "uploadFile", and a missing entry sends no file.
                String picpath = fileMap.get("picpath");
                if (picpath != null) {
                    params.addBodyParameter("uploadFile", new File(picpath));
                }
            }

            // values must be non-null here, because this loop runs without the check the logging
            // loop below has.
            for (Map.Entry<String, Object> entry : values.valueSet()) {
                try {
                    // getBytes() encodes with the platform default charset, and the bytes are then
                    // decoded as ISO-8859-1, one char per byte. A character that encodes to two
                    // bytes therefore becomes two chars. ISO-8859-1 is a required Java charset, so
                    // the catch is not reached for an unknown charset.
                    String valueGbk = new String(((String) entry.getValue()).getBytes(), "ISO-8859-1");
                    params.addBodyParameter(entry.getKey(), valueGbk);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtil.e("http callback :[onSuccess]");
                    LogUtil.e("返回的数据:" + result);
                    // status_code stays 0 unless code is "1", in which case it becomes 200. Unlike
                    // httpRequest, onSuccess is also called when data is missing; for example,
                    // code "2" gives onSuccess(url, 0, "2", msg, null).
                    int status_code = 0;
                    if (responseListener != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("msg");
                            JSONObject data = jsonObject.optJSONObject("data");

                            if (code.equals("1")) {
                                status_code = 200;
                            }
                            responseListener.onSuccess(url, status_code, code, msg, data);
                        } catch (JSONException e) {
                            // A parse failure is only logged, and the listener gets no callback
                            // for this request.
                            LogUtil.e(url + "接口返回的数据格式不对！" + result);
                        }

                    } else {
                        LogUtil.e("请先实现ResponseListener接口");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtil.e(url + "的接口result=" + ex.getMessage());
                    if (responseListener != null) {
                        responseListener.onFailure(url, null, ex.getMessage());
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });

            LogUtil.e("--");
            LogUtil.e("--");
            LogUtil.e("接口:" + urlStr);
            if (values != null && values.size() > 0) {
                for (Map.Entry<String, Object> entry : values.valueSet()) {
                    LogUtil.e("key=" + entry.getKey() + ";value=" + entry.getValue());
                }
            }
        }
    }

    /*下载文件*/
    public void httpRequestDownload(final Context context, final String url, final String filePath) {
        // Copied so the callbacks use the download listener that was set when the request started.
        final DownloadListener downloadListener = this.downloadListener;

        boolean have = CommonUtil.hasNetwork(context);

        if (!have) {
            CommonUtil.showInfoDialog(context, context.getResources().getString(R.string.net_error));
            // The offline failure is reported through responseListener, not downloadListener.
            responseListener.onFailure(url, null, context.getResources().getString(R.string.net_error));
        } else {
            // url is used as given, so it must be a full address.
            RequestParams params = new RequestParams(url);
            // The response body is written to filePath, and the resulting File is passed to
            // onSuccess.
            params.setSaveFilePath(filePath);
            params.setConnectTimeout(DOWNLOADTIMEOUT);
            x.http().post(params, new Callback.CommonCallback<File>() {
                @Override
                public void onSuccess(File file) {
                    downloadListener.onSuccess(file);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtil.e(url + "的接口result=" + ex.getMessage());
                    // The download listener gets a null HttpException and the exception message as
                    // its second argument.
                    downloadListener.onFailure(null, ex.getMessage());
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /*http请求，url为完整地址，返回整个json*/
    public void httpRequestForBaiduFace(final Context context, final String url, ContentValues values) {
        // Copied into a final local for the same reason as in httpRequest.
        final ResponseListener responseListener = this.responseListener;

        boolean have = CommonUtil.hasNetwork(context);

        if (!have) {
            CommonUtil.showInfoDialog(context, context.getResources().getString(R.string.net_error));
            if (responseListener != null) {
                responseListener.onFailure(url, null, context.getResources().getString(R.string.net_error));
            }
        } else {
            requestCallBack = new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtil.e("http callback :[onSuccess]");
                    LogUtil.e("返回的数据:" + result);
                    JSONObject object = null;
                    try {

                        object = new JSONObject(result);

                        // The whole parsed reply is passed as result, with status 200 and empty
                        // code and msg, because no "data" object is extracted here.
                        responseListener.onSuccess(url, 200, "", "", object);

                    } catch (JSONException e) {
                        LogUtil.e("[格式不对]" + result);
                        responseListener.onFailure(url, null, "接口返回的数据格式不对!");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtil.e("http callback :[onFailure]" + ex.getMessage());

                    if (!ex.equals("EOFException")) {
                        responseListener.onFailure(url, null, ex.getCause() + ex.getMessage());
                    }

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            };

            // Unlike httpRequest, no Config.BASEURL prefix is added.
            String urlStr = url;

            RequestParams params = new RequestParams(urlStr);
            params.setConnectTimeout(TIMEOUT);
            params.setAutoResume(true);
            if (values != null && values.size() > 0) {
                for (Map.Entry<String, Object> entry : values.valueSet()) {
                    params.addBodyParameter(entry.getKey(), (String) entry.getValue());
                }
            }

            x.http().post(params, requestCallBack);

            LogUtil.e("--");
            LogUtil.e("--");
            LogUtil.e("接口:" + urlStr);
            if (values != null && values.size() > 0) {
                for (Map.Entry<String, Object> entry : values.valueSet()) {
                    LogUtil.e("key=" + entry.getKey() + ";value=" + entry.getValue());
                }
            }
        }
    }

    /*网络请求返回监听*/
    public interface ResponseListener {

        void onSuccess(String url, int status_code, String code, String msg, JSONObject result);

        /**
         * No method in this class calls this overload; every reply goes to the five-argument
         * onSuccess.
         */
        void onSuccess(String url, int status_code, String code, String msg, JSONObject result, JSONArray resultArray);

        /**
         * Every call in this class passes null for error, and the third argument carries a message
         * text rather than a code.
         */
        void onFailure(String url, HttpException error, String code);
    }

    /*文件下载监听*/
    public interface DownloadListener {

        void onSuccess(File result);

        void onFailure(HttpException error, String code);

        /**
         * The download uses a plain CommonCallback, so this class never calls onLoading or
         * onStart.
         */
        void onLoading(long total, long current, boolean isUploading);

        void onStart();
    }
}
