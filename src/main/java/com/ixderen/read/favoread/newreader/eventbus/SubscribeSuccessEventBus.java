package com.ixderen.read.favoread.newreader.eventbus;

/**
 * 订阅成功事件
 */
public class SubscribeSuccessEventBus {
}
