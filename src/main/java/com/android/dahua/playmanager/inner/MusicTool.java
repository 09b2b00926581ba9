/*
 * Wraps one SoundPool with at most two streams at once. SetRes must run for an index before
 * playSound can play it, and after clear both calls do nothing.
 */
package com.android.dahua.playmanager.inner;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Short prompt sounds: each raw resource is loaded under an index and played by that index.
 */
public class MusicTool {
    private final Context mContext;
    private SoundPool mSoundPool;
    private final SparseIntArray mSoundIds = new SparseIntArray();

    public MusicTool(Context context) {
        mContext = context;
        mSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
    }

    public void SetRes(int index, int resId) {
        if (mSoundPool != null) {
            // load returns a sound id and loads it asynchronously. The id is stored under the
            // caller's index, so reusing an index replaces the earlier id.
            mSoundIds.put(index, mSoundPool.load(mContext, resId, 1));
        }
    }

    /**
     * loop 0 plays once.
     */
    public void playSound(int index, int loop) {
        // indexOfKey skips indexes never set, since get would return 0 for them.
        if (mSoundPool != null && mSoundIds.indexOfKey(index) >= 0) {
            mSoundPool.play(mSoundIds.get(index), 1f, 1f, 1, loop, 1f);
        }
    }

    public void clear() {
        if (mSoundPool != null) {
            // Nulling the released pool turns later SetRes and playSound calls into no-ops.
            mSoundPool.release();
            mSoundPool = null;
        }
        mSoundIds.clear();
    }
}
