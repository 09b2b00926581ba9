/*
 * Wraps a SipInnerTalk under the fixed className "SIPTalk" and serializes both fields with the
 * shared Gson instance to form the talk configuration JSON.
 */
package com.mm.audiotalk.target;

import com.mm.audiotalk.GsonSingle;
import com.mm.audiotalk.target.Inner.SipInnerTalk;

/**
 * sip对讲设备参数
 */
public class SipTalkTarget implements AudioTalkerTarget {

    private String className = "SIPTalk";
    private SipInnerTalk sipTalk;

    public SipTalkTarget(SipInnerTalk sipTalk) {
        this.sipTalk = sipTalk;
    }

    @Override
    public String toJsonString() {
        return GsonSingle.getGsonInstance().toJson(this);
    }
}
