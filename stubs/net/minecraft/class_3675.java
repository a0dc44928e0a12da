// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

/** InputUtil：输入工具 */
public class class_3675 {
    /** 按键类型：field_1668 为 GLFW 键码 */
    public enum class_307 { field_1668 }
}
