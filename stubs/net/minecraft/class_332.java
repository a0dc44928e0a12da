// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

/** DrawContext：控制台上的“画布”，画出的文字连同颜色打印出来 */
public class class_332 {
    /**
     * Draws nothing; Minecraft fills the rectangle.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // 填充色块：控制台不显示
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        method_25303(textRenderer, text.getString(), x, y, color);
    }

    /** 与 1.21.9 相同：透明度为 0 的文字画不出来 */
    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        if ((color >>> 24) != 0) {
            System.out.printf("  文字 \"%s\" #%08X%n", text, color);
        }
    }
}
