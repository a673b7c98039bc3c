/*
 * Carries one UserInfoItem, kept in the public UserInfo field as it was passed in.
 */
package com.ixderen.read.favoread.eventbus;

import com.ixderen.read.favoread.bean.UserInfoItem;

public class RefreshUserInfo {
    public UserInfoItem UserInfo;

    public RefreshUserInfo(UserInfoItem item){
        UserInfo=item;
    }
}
