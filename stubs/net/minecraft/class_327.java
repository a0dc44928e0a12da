// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

/** TextRenderer：字宽按 ASCII 6 像素、其他字符 9 像素估算 */
public class class_327 {
    /**
     * Minecraft instead sums the font's real glyph widths.
     */
    public int method_1727(String text) { return text.codePoints().map(c -> c < 128 ? 6 : 9).sum(); }
}
