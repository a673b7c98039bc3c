/*
 * Lists the page-turn modes the reader can use.
 */
package com.ixderen.read.favoread.newreader.page;

/**
 * 阅读器翻页模式
 */
public enum PageMode {

    SIMULATION, COVER, // 覆盖
    SLIDE, NONE,
    SCROLL
}
