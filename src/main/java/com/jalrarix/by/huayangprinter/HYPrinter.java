/*
 * Buffers styled text for the printer and sends it in one batch through one DevPrint. printText
 * and startNewLine append to sb, each text followed by its font-size ordinal, with pieces
 * separated by SPLIT and lines by NEW_LINE. submitPrint requests a paper check, splits the buffer
 * back into lines and pieces, sets the zoom and sends the text for each piece, ends each non-empty
 * line with a newline command, and empties the buffer even when printing fails. Each public
 * buffering or printing call first runs checkInit, which opens and initializes the device on first
 * use. The listener set here is also given to DevPrint, so both report to one callback.
 */
package com.jalrarix.by.huayangprinter;

/**
 * <h1>华洋打印机</h1>
 */
public class HYPrinter implements IPrint {

    /**
     * 单例
     */
    private static HYPrinter mPrinter;
    /**
     * 事件监听
     */
    private OnEventListener mOnEventListener;
    /**
     * 换行符
     */
    private final String NEW_LINE = "\n";
    /**
     * 分隔符, 用于分离 sb 中每次添加的文本 和样式
     */
    private final String SPLIT = "\b";
    /**
     * 缓存打印数据
     */
    private StringBuffer sb = new StringBuffer();
    /**
     * 设备是否已经初始化
     */
    private boolean isInit = false;
    /**
     * 控制设备的类
     */
    private DevPrint mDevPrint = new DevPrint();

    private HYPrinter() {}

    /**
     * 提供本类的对象
     * @return HYPrinter 本类的对象
     */
    public static HYPrinter as() {
        if (mPrinter == null) {
            mPrinter = new HYPrinter();
        }
        return mPrinter;
    }

    /**
     * 初始化设备
     */
    public void init() {
        if (! isInit) {
            mDevPrint.openDevPrint();
            mDevPrint.initPrint();
            // Set once init has run, so later calls skip opening the port and sending the init
            // command again.
            isInit = true;
        }
    }

    /**
     * 检测是否已经初始化, 没有初始化调用 init 进行初始化
     * @return boolean 初始化成功返回 true 反之 false
     */
    public boolean checkInit() {
        if (! isInit) {
            init();
            return isInit;
        }
        return true;
    }

    /**
     * 提交到打印机打印
     */
    public void submitPrint() {
        if (! checkInit()) return;
        try {
            mDevPrint.checkPaper();
            // Example: "A\b0\bB\b1\b\n" gives one line, whose split drops the trailing empty piece
            // and yields ["A","0","B","1"], so A prints at zoom 0 and B at zoom 1.
            String[] printLines = sb.toString().split(NEW_LINE);

            if (printLines.length - 1 < 0) {
                feedbackEvent(EVENT_PRINT_FAILD, "打印失败");
                return;
            }

            // 逐行打印
            for (String line : printLines) {
                // Empty lines, such as from two startNewLine calls in a row, are skipped and send
                // no newline command.
                if (line != null && ! line.equals("")) {
                    String[] printStyle = line.split(SPLIT); // 偶数序号是文本, 奇数序号是字号
                    for (int j = 0; j < printStyle.length; j+=2) {
                        // Text that itself holds \b or \n shifts the pairing, and a missing or
                        // non-numeric size throws, which the catch below reports as a print
                        // failure.
                        mDevPrint.setHorizontalAndVerticalZoom(Integer.valueOf(printStyle[j+1])); // 设置字号
                        mDevPrint.sendString(printStyle[j]); // 打印文本
                    }

                    mDevPrint.newline();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            feedbackEvent(EVENT_PRINT_FAILD, "打印失败");
        } finally {
            // 清空
            sb.delete(0, sb.length());
        }
    }

    /**
     * 添加文本到打印缓存中
     * @param text 要打印的文本
     * @param fontFamily 文本字体
     * @param fontSize 文本大小
     * @param fontStyle 文本样式
     */
    public void printText(String text, FontFamily fontFamily, FontSize fontSize, FontStyle fontStyle) {
        if (!checkInit()) return;
        // fontFamily and fontStyle are not stored; only the ordinal of fontSize reaches
        // submitPrint, where it becomes the zoom value.
        sb.append(text).append(SPLIT).append(fontSize.ordinal()).append(SPLIT);
    }

    /**
     * 在打印缓存中加入一个换行
     */
    public void startNewLine() {
        if (!checkInit()) return;
        sb.append(NEW_LINE);
    }

    @Override
    public void setOnEventListener(OnEventListener onEventListener) {
        this.mOnEventListener = onEventListener;
        // DevPrint receives the same listener, so device replies and batch failures reach one
        // callback.
        mDevPrint.setOnEventListener(this.mOnEventListener);
    }

    private void feedbackEvent(int eventCode, String msg) {
        if (mOnEventListener != null) {
            mOnEventListener.onEvent(eventCode, msg);
        }
    }

    /**
     * <h1>字体大小</h1>
     */
    public enum FontSize {
        /** 普通 */
        MEDIUM,
        /** 大号字体 */
        LARGE
    }

    /**
     * <h1>字体样式</h1>
     */
    public enum FontStyle {
        /** 正常 */
        NORMAL,
        /** 加粗 */
        BOLD
    }

    /**
     * <h1>字体类型</h1>
     */
    public enum FontFamily {
        SONG,
    }
}
