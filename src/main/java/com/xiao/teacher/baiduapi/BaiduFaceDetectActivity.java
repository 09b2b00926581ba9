/*
 * Ties the camera preview to face lookup. A camera is opened only when the permission is granted
 * and the TextureView surface exists, and whichever of onRequestPermissionsResult,
 * onSurfaceTextureAvailable or onResume finds both ready opens it. Each updated preview frame is
 * copied into an ARGB array for FaceDetectManager, whose onDetectFace callback starts the upload.
 * The searching flag is shared by the frame, detection and reply callbacks, and only the reply
 * callbacks clear it. The camera is released on pause, destroy and surface loss.
 */
package com.xiao.teacher.baiduapi;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.baiduapi.face.FaceDetectManager;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.Constant;
import com.xiao.teacher.util.GsonTools;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 人脸识别: the camera preview goes frame by frame to the face detector; the first frame with a face
 * goes to the server (tchGetStudentInfoByFaceV600, the picture as JPEG in Base64 under imgUrl), and
 * the student it names is handed back as the result ("studentBean", a FaceStudentBean). While one
 * frame is with the server no other is sent; an answer without a student lets the next face go.
 */
@ContentView(R.layout.activity_baidu_face_detect)
public class BaiduFaceDetectActivity extends BaseActivity implements TextureView.SurfaceTextureListener,
        FaceDetectManager.OnFaceDetectListener {

    /**
     * Request code checked in onRequestPermissionsResult; results for other codes are passed to
     * super and otherwise ignored.
     */
    private static final int REQUEST_CAMERA = 1;

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.textureView)
    private TextureView textureView;
    @ViewInject(R.id.tvHint)
    private TextView tvHint;

    /**
     * Created once in onCreate; receives each frame from onSurfaceTextureUpdated and reports faces
     * back through onDetectFace.
     */
    private FaceDetectManager faceDetectManager;
    /**
     * Non-null only while a preview is running; openCamera checks it to avoid a second open, and
     * releaseCamera nulls it.
     */
    private Camera camera;
    /** a face is with the server */
    private boolean searching;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.title_face_detect);
        faceDetectManager = new FaceDetectManager();
        faceDetectManager.setOnFaceDetectListener(this);
        textureView.setSurfaceTextureListener(this);
        // If permission is missing, the request is sent and the camera opens later from
        // onRequestPermissionsResult. If it is already granted, onSurfaceTextureAvailable or
        // onResume opens it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // Opens the camera at once only if the surface already exists; otherwise
            // onSurfaceTextureAvailable opens it later. A denied or cancelled request, which gives
            // an empty grantResults, only shows a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (textureView.isAvailable()) {
                    openCamera(textureView.getSurfaceTexture());
                }
            } else {
                CommonUtil.StartToast(this, getString(R.string.toast_face_no_camera));
            }
        }
    }

    private void openCamera(SurfaceTexture surface) {
        // onResume and onSurfaceTextureAvailable can both reach here, so a camera that is already
        // open returns early. The permission is checked again because the surface can appear
        // before the user answers.
        if (camera != null || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open(findFrontCamera());
            // Rotates the preview by 90 degrees for portrait display.
            camera.setDisplayOrientation(90);
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (Exception e) {
            // Any failure while opening, binding the texture or starting the preview releases what
            // was opened, leaving camera null so a later call can try again.
            releaseCamera();
            CommonUtil.StartToast(this, getString(R.string.toast_face_no_camera));
        }
    }

    /** the front camera, else the first one */
    private int findFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Example: with camera 0 facing back and camera 1 facing front, this returns 1; with no
        // front camera, it falls back to 0.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    private void releaseCamera() {
        if (camera != null) {
            // The preview is stopped before release. Nulling the field afterwards lets openCamera
            // run again on the next resume.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseCamera();
        // Returning true lets the TextureView release the surface now that the camera no longer
        // draws into it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // While a face is with the server, frames are skipped before any bitmap copy or detection
        // work.
        if (searching) {
            return;
        }
        Bitmap bitmap = textureView.getBitmap();
        // A frame for which the view returns no bitmap is skipped.
        if (bitmap == null) {
            return;
        }
        // Example: a 720x1280 view gives 921600 ints, one ARGB value per pixel, stored row by row
        // with a stride equal to the width.
        int[] argb = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        faceDetectManager.onFrameAvailable(new ImageFrame(argb, bitmap.getWidth(), bitmap.getHeight()));
        // The pixels are already copied into argb, so the bitmap can be recycled right away; the
        // frame holds only the array.
        bitmap.recycle();
    }

    @Override
    public void onDetectFace(RectF[] faces, ImageFrame frame) {
        // Checks searching again because a detection can still arrive for a frame read before the
        // flag was set. Null or empty face arrays are ignored.
        if (searching || faces == null || faces.length == 0) {
            return;
        }
        // Set before the request, so later frames and detections stop until onSuccess or onFailure
        // clears the flag.
        searching = true;
        tvHint.setText(R.string.face_detect_searching);
        // Rebuilds a bitmap from the frame's own ARGB array, so the uploaded picture is the same
        // frame in which the face was found.
        Bitmap bitmap = Bitmap.createBitmap(frame.getArgb(), frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG quality is 80 out of 100. NO_WRAP below keeps the Base64 text on one line with no
        // line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        // Registers this activity so the reply comes back to onSuccess or onFailure.
        netUtils.setResponseListener(this);
        ContentValues values = mApiImpl.tchGetStudentInfoByStudentCodeV600(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        netUtils.httpRequest(this, Constant.tchGetStudentInfoByFaceV600, values);
    }

    @Event(R.id.tvBack)
    private void onClick(View v) {
        finish();
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Replies for other request types are ignored and leave searching unchanged.
        if (!Constant.tchGetStudentInfoByFaceV600.equals(type)) {
            return;
        }
        // Code "1" means success: the data object is parsed into a FaceStudentBean and returned
        // with RESULT_OK. Any other code shows the server message and clears searching, so the
        // next detected face is sent.
        if ("1".equals(code)) {
            FaceStudentBean student = GsonTools.gson2Bean(data.toString(), FaceStudentBean.class);
            setResult(RESULT_OK, new Intent().putExtra("studentBean", student));
            finish();
        } else {
            CommonUtil.StartToast(this, msg);
            tvHint.setText(R.string.face_detect_hint);
            searching = false;
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String msg) {
        // A failed request also resets the hint and clears searching, so the next face is sent.
        CommonUtil.StartToast(this, msg);
        tvHint.setText(R.string.face_detect_hint);
        searching = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a pause the surface may still exist, so the camera is reopened here; otherwise
        // onSurfaceTextureAvailable opens it.
        if (textureView.isAvailable()) {
            openCamera(textureView.getSurfaceTexture());
        }
    }

    @Override
    protected void onPause() {
        // The camera is released while the activity leaves the foreground, before super.onPause
        // runs.
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // releaseCamera does nothing when camera is already null, so calling it again after
        // onPause has no effect.
        releaseCamera();
        super.onDestroy();
    }
}
