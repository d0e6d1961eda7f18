package com.jalrarix.by.huayangprinter;

/**
 * <h1>打印机接口</h1>
 */
public interface IPrint {
    /** 未知错误 */
    int EVENT_UNKNOW = 0;
    /** 缺纸错误 */
    int EVENT_NO_PAPER = 1;
    /** 卡纸错误 */
    int EVENT_PAPER_JAM = 2;
    /** 执行成功 */
    int EVENT_OK = 3;
    /** 设备机芯过热 */
    int EVENT_HIGH_TEMP = 4;
    /** 设备已经连接 */
    int EVENT_CONNECTED = 5;
    /** 连接设备失败 */
    int EVENT_CONNECT_FAILD = 6;
    /** Device State Ok */
    int EVENT_STATE_OK = 7;
    /** 打印失败 */
    int EVENT_PRINT_FAILD = 8;

    /**
     * 事件监听
     */
    void setOnEventListener(OnEventListener onEventListener);

    /**
     * 事件监听器
     */
    interface OnEventListener {
        /**
         * 有事件发生时的回调
         * @param eventCode 事件码
         * @param msg 事件描述
         */
        void onEvent(int eventCode, String msg);
    }
}
