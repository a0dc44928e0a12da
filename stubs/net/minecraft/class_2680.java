// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

/** BlockState：方块状态，这里只记方块名 */
public record class_2680(String block) {
    /**
     * Cave or void air is not air here.
     */
    public boolean method_26215() { return block.equals("air"); }
}
