// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

/** BlockHitResult：准星指向的方块 */
public class class_3965 extends class_239 {
    private final class_2338 pos;

    public class_3965(class_2338 pos) {
        // Only a block position is kept here; the game's BlockHitResult also records the hit point
        // and the side.
        super(class_240.field_1332);
        this.pos = pos;
    }

    public class_2338 method_17777() { return pos; }
}
