/*
 * Carries one UserInfoItem in a public field, stored exactly as the constructor receives it.
 */
package com.ixderen.read.favoread.eventbus;

import com.ixderen.read.favoread.bean.UserInfoItem;

public class RefreshMine {
    public UserInfoItem userInfoItem;

    public RefreshMine(UserInfoItem infoItem) {
        this.userInfoItem = infoItem;
    }
}
