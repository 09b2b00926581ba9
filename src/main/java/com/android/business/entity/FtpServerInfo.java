/*
 * FTP server address and login credentials, all as public text fields.
 */
package com.android.business.entity;

public class FtpServerInfo {
    public String url;
    public String userName;
    public String password;
}
