// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

/** ClickableWidget：可点击的控件 */
public abstract class class_339 {
    /**
     * Final here; Minecraft widgets can move.
     */
    public final int x, y, width, height;
    public boolean field_22763 = true;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) { this.message = message; }

    /** 控件上显示的文字 */
    public String label() { return message.getString(); }

    /** 鼠标按下 */
    public void onClick(class_11909 click) {
    }

    /** 鼠标松开 */
    public void method_25357(class_11909 click) {
    }
}
