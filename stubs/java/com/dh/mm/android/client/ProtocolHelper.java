/*
 * Stand-in for Dahua's native protocol library (com.dh.mm.android.client.ProtocolHelper), whose
 * picture cipher can't be had: it derives no key and decrypts no picture, so PicDecrypt reports
 * failure and callers keep the file as it is.
 */
package com.dh.mm.android.client;

public class ProtocolHelper {
    public static String GetPicKey(String key) {
        return key;
    }

    /** 0 on success; here always -1. */
    public static int PicDecrypt(String destPath, String srcPath, String key) {
        return -1;
    }
}
