package com.dg.usercenter.core;

import com.dg.usercenter.share.ShareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the user-center library (not here): keeps and prints each share asked for.
 */
public class UserCenterInstance {

    public static final List<String> shares = new ArrayList<String>();

    public static void UC_SDKShare(ShareUtil.SharePlatForm platForm, ShareUtil.ShareWay way,
                                   String ds, String describe) {
        String share = platForm + " " + way + " " + ds + " " + describe;
        System.out.println("UserCenter share: " + share);
        shares.add(share);
    }
}
