/*
 * Stand-in for Baidu's face detector (the manager its sample layer drives): each frame handed to
 * onFrameAvailable goes first to the pre-processors in the order they were added (one that
 * returns true has taken the frame, and the frame goes no further), then to face detection by
 * Android's android.media.FaceDetector; the listener gets the faces found (each a square around
 * the eyes' midpoint, one eye distance to each side), possibly none.
 */
package com.xiao.teacher.baiduapi.face;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.FaceDetector;

import com.xiao.teacher.baiduapi.ImageFrame;

import java.util.ArrayList;
import java.util.List;

public class FaceDetectManager implements OnFrameAvailableListener {

    public interface OnFaceDetectListener {
        void onDetectFace(RectF[] faces, ImageFrame frame);
    }

    private static final int MAX_FACES = 5;

    private final List<FaceProcessor> preProcessors = new ArrayList<>();
    private OnFaceDetectListener listener;

    public void addPreProcessor(FaceProcessor processor) {
        preProcessors.add(processor);
    }

    public void setOnFaceDetectListener(OnFaceDetectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFrameAvailable(ImageFrame imageFrame) {
        for (FaceProcessor processor : preProcessors) {
            if (processor.process(this, imageFrame)) {
                return;
            }
        }
        RectF[] faces = detect(imageFrame);
        if (listener != null) {
            listener.onDetectFace(faces, imageFrame);
        }
    }

    /** The faces in the frame (FaceDetector needs an even width, so an odd last column is left out). */
    public static RectF[] detect(ImageFrame frame) {
        int width = frame.getWidth() & ~1;
        Bitmap bitmap = Bitmap.createBitmap(frame.getArgb(), 0, frame.getWidth(), width, frame.getHeight(),
                Bitmap.Config.RGB_565);
        FaceDetector.Face[] found = new FaceDetector.Face[MAX_FACES];
        int count = new FaceDetector(width, frame.getHeight(), MAX_FACES).findFaces(bitmap, found);
        bitmap.recycle();
        RectF[] faces = new RectF[count];
        PointF mid = new PointF();
        for (int i = 0; i < count; i++) {
            found[i].getMidPoint(mid);
            float d = found[i].eyesDistance();
            faces[i] = new RectF(mid.x - d, mid.y - d, mid.x + d, mid.y + d);
        }
        return faces;
    }
}
