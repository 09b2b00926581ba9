package com.mm.audiotalk;

import com.lorreno.common.talk.TalkerListener;

/**
 * Listener of a talk that has no play window.
 */
public interface ITalkerListerner extends TalkerListener {
}
