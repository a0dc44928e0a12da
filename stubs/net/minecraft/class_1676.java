// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

/** ProjectileEntity：弹射物（如箭），记着发射者 */
public class class_1676 extends class_1297 {
    private final class_1297 owner;

    public class_1676(class_1297 owner) {
        // Starts at the owner's position.
        super(owner.method_23317(), owner.method_23318(), owner.method_23321());
        this.owner = owner;
    }

    public class_1297 method_24921() { return owner; }
}
