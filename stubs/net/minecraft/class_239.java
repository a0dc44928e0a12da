// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

/** HitResult：准星指向的目标 */
public class class_239 {
    /**
     * No entity type, unlike Minecraft.
     */
    private final class_240 type;

    public class_239(class_240 type) { this.type = type; }

    public class_240 method_17783() { return type; }

    /** 目标类型：field_1333 什么都没指着，field_1332 方块 */
    public enum class_240 { field_1333, field_1332 }
}
