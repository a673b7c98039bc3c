/*
 * Adds no members to UserInfoItem; it only gives that type a separate name.
 */
package com.ixderen.read.favoread.bean;

public class LoginInfo extends UserInfoItem {
}
