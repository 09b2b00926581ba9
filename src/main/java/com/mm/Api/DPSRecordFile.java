package com.mm.Api;

/**
 * A record file chosen for playback by file.
 */
public class DPSRecordFile {
}
