// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

/** MathHelper：数学工具 */
public class class_3532 {
    public static int method_15340(int value, int min, int max) { return Math.max(min, Math.min(max, value)); }

    public static double method_15350(double value, double min, double max) { return Math.max(min, Math.min(max, value)); }
}
