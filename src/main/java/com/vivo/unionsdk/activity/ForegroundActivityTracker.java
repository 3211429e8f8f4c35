/*
 * Extends the lifecycle tracker to pick a foreground activity and to push coarse state codes into
 * the StateDispatcher singleton. A resumed activity whose canonical class name passes
 * ActivityFilter becomes the target, any other resumed one becomes the fallback, and
 * getForegroundActivity prefers the target, then the fallback, while either is still in the map.
 * restoreActivities merges entries from an earlier tracker and subscribes to the dispatcher; when
 * the dispatcher reports state 2, onStateChanged unsubscribes and re-sends states 3 and 4 from the
 * current map.
 */
package com.vivo.unionsdk.activity;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.account.state.ActivityStateListener;
import com.vivo.unionsdk.account.state.StateDispatcher;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class ForegroundActivityTracker extends ActivityTracker implements ActivityStateListener {

    /**
     * Starts at 0, so until a resume sets it, lookups use key 0.
     */
    private int targetHash;
    private int fallbackHash; // 最近一个未通过过滤的 resumed 页面，targetHash 无效时使用

    /**
     * 之前的activities 加入到现在的列表中，并且找出targetHash
     */
    public void restoreActivities(SparseArray<ActivityInfo> activities) {
        // Entries already present win; among restored resumed entries the last in ascending key
        // order becomes the target.
        for (int i = 0; i < activities.size(); i++) {
            int hashCode = activities.keyAt(i);
            String message = StringDecoder.decodeString(new byte[]{}, 157) + hashCode;
            LOG.d(StringDecoder.decodeString(new byte[]{}, 107), message);
            if (this.activities.get(hashCode)==null) { // 如果不包含再说
                this.activities.put(hashCode,activities.valueAt(i));
                if (activities.valueAt(i).mState == 3)
                    targetHash = hashCode;
            }
        }
        // Subscribes only after merging, so a later state-2 replay sees the merged map.
        StateDispatcher.getInstance().addListener(this);
    }

    public Activity getForegroundActivity() {
        // Returns null when neither the target nor the fallback is still tracked, for example
        // after both were destroyed.
        ActivityInfo info = activities.get(targetHash);
        String message = StringDecoder.decodeString(new byte[]{}, 185) + targetHash + StringDecryptor.decryptString(new byte[]{}, 158) + info;
        LOG.d(StringDecryptor.decryptString(new byte[]{}, 10), message);
        if (info != null) return info.mActivity;
        else { // 尝试从别的地方取
            info = activities.get(fallbackHash);
            return info == null ? null : info.mActivity;
        }
    }

    @Override
    public void recordState(Activity activity, int mState) {
        int hashCode = activity.hashCode();
        // Captured before super.recordState adds the entry, so it is true only for the first event
        // reaching an empty map.
        boolean startFromNone = activities.size() == 0;
        boolean resumeFromOtherActivity = false;
        boolean resumeFromPoped = false;
        // 记录前记录是否是第一个，
        if (mState == 3) { // resumed 状态
            if (ActivityFilter.matches(activity.getClass().getCanonicalName())) {
                LOG.d(StringDecryptor.decryptString(new byte[]{}, 50), StringDecryptor.decryptString(new byte[]{}, 92));
                targetHash = hashCode;
            } else {
                LOG.d(StringDecryptor.decryptString(new byte[]{}, 147),
                        StringDecoder.decodeString(new byte[]{}, 212));
                fallbackHash = hashCode;
            }
        } else if (targetHash == hashCode && mState == 5) { // stopped 状态
            resumeFromPoped = true;
            LOG.d(StringDecryptor.decryptString(new byte[]{}, 84),
                    StringDecoder.decodeString(new byte[]{}, 158));
        } else if (targetHash == hashCode && mState == 4) { // paused 状态
            resumeFromOtherActivity = true;
            LOG.d(StringDecryptor.decryptString(new byte[]{}, 143),
                    StringDecryptor.decryptString(new byte[]{}, 108));

        }
        String message = StringDecryptor.decryptString(new byte[]{}, 147) + hashCode + StringDecryptor.decryptString(new byte[]{}, 176) + mState;
        LOG.i(StringDecryptor.decryptString(new byte[]{}, 96),
                message);
        // The map is updated before dispatching so the final size check sees a removal made by
        // this destroy.
        super.recordState(activity, mState);
        // While the dispatcher is in state 1, only the map is updated and nothing is sent.
        if (StateDispatcher.getInstance().getState() == 1)
            return;
        // Several codes can fire for one event, in the order 3, 7, then 5 or 4, then 6. Example:
        // the first event into an empty map sends 3; a resume of a filtered activity then sends 4.
        if (startFromNone) StateDispatcher.getInstance().setState(3);
        if (resumeFromPoped) StateDispatcher.getInstance().setState(7);

        if (resumeFromOtherActivity) {
            StateDispatcher.getInstance().setState(5);
        } else if (mState == 3 &&
                ActivityFilter.matches(activity.getClass().getCanonicalName())) {
            StateDispatcher.getInstance().setState(4);
        }

        // Sent when this event, a destroy, emptied the map.
        if (activities.size() == 0)
            StateDispatcher.getInstance().setState(6);
    }

    @Override
    public void onStateChanged(int state) {
        // 状态 2 时停止监听，并按当前记录补发状态
        if (state == 2) {
            // Removing itself first makes the replay happen only once.
            StateDispatcher.getInstance().removeListener(this);
            if (activities.size() > 0)
                StateDispatcher.getInstance().setState(3);
            // State 4 is re-sent only if the target activity is still tracked.
            if (activities.get(targetHash)!=null)
                StateDispatcher.getInstance().setState(4);
        }
    }
}
