// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

/** Click：一次鼠标点击 */
public record class_11909(double x, double y, int button) {
}
