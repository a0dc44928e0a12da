// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

/** PlayerEntity：玩家 */
public abstract class class_1657 extends class_1309 {
    /**
     * Minecraft's takes a world and profile.
     */
    protected class_1657(double x, double y, double z) { super(x, y, z); }
}
