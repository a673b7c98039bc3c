package com.ixderen.read.favoread.newreader;

//定义全局常用的接口方法，如访问失败、创建界面
public interface BaseInterface {

    /**
     * 初始化info
     */
    void initInfo(String type);

    /**
     * 初始化布局，返回布局
     */
    int initContentView();

    /**
     * 初始化布局，进行一些初始化操作
     */
    void initView();

    /**
     * 初始化数据资料
     */
    void initData();

    /**
     * 发生错误
     */
    void errorInfo(String type);

}
