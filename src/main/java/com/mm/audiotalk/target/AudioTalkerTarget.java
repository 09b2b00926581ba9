package com.mm.audiotalk.target;

/**
 * The device a talk is held with, handed to the talker as JSON.
 */
public interface AudioTalkerTarget {
    String toJsonString();
}
