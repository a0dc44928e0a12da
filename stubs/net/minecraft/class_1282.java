// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

/** DamageSource：伤害来源 */
public record class_1282(class_1297 attacker) {
    /**
     * No damage type or direct source.
     */
    public class_1297 method_5529() { return attacker; }
}
