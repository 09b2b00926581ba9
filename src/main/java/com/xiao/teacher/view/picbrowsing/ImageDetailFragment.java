/*
 * Shows one zoomable picture on a page: newInstance puts the url into the fragment's arguments,
 * onCreate reads it back, onCreateView builds the PhotoView and makes a tap close the host
 * activity, and onActivityCreated loads the picture into that view with the default logo drawable.
 */
package com.xiao.teacher.view.picbrowsing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xiao.teacher.R;
import com.xiao.teacher.util.ImageLoaderUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One page of the picture viewer: the picture of a server url, zoomable; a tap on it closes the
 * viewer.
 */
public class ImageDetailFragment extends Fragment {

    private static final String ARG_URL = "url";

    private String mImageUrl;
    private PhotoView mImageView;

    public static ImageDetailFragment newInstance(String imageUrl) {
        ImageDetailFragment f = new ImageDetailFragment();
        Bundle args = new Bundle();
        // Keeping the url in the arguments Bundle lets Android restore it when it recreates the
        // fragment, which a plain field would not survive.
        args.putString(ARG_URL, imageUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageUrl = getArguments() != null ? getArguments().getString(ARG_URL) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        mImageView = (PhotoView) v.findViewById(R.id.image);
        mImageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // The tap can arrive after the fragment is detached, when there is no activity to
                // close.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mImageView is already set here.
        ImageLoaderUtils.newInstance().loadImage(mImageUrl, mImageView, R.drawable.img_logo_default);
    }
}
