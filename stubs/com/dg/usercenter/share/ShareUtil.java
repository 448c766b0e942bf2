package com.dg.usercenter.share;

/**
 * Stand-in for the user-center library's share types (the library is not here).
 */
public class ShareUtil {

    public enum SharePlatForm { WECHAT, QQ }

    public enum ShareWay { LINK, IMAGE }
}
