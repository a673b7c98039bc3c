/*
 * Holds no state, and its only method, settingUpdated, has an empty body.
 */
package com.ixderen.read.favoread.eventbus;

public class SystemSettingUpdated {
    public void settingUpdated() {

    }
}
