// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

/** IntegratedServer：单人游戏的内置服务器 */
public class class_1132 {
    private final class_3218 overworld;

    /**
     * Minecraft's constructor takes many more arguments.
     */
    public class_1132(class_3218 overworld) { this.overworld = overworld; }

    public class_3218 method_30002() { return overworld; }
}
