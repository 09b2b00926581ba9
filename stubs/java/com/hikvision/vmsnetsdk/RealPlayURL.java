/*
 * Stand-in for the Hikvision VMS SDK's pair of live URLs: url1 without transcoding, url2 with.
 */
package com.hikvision.vmsnetsdk;

public class RealPlayURL {
    private String url1;
    private String url2;

    public String getUrl1() {
        return url1;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }
}
