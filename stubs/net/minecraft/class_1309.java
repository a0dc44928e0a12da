// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

/** LivingEntity：有生命的实体；死后还在世界里躺一会儿（死亡动画） */
public class class_1309 extends class_1297 {
    private class_1282 recentDamageSource;
    public int deathTime = -1;

    public class_1309(double x, double y, double z) { super(x, y, z); }

    @Override
    public boolean method_5805() { return deathTime < 0; }

    /**
     * Kept forever here; Minecraft clears it 40 ticks after the last damage.
     */
    public class_1282 method_6081() { return recentDamageSource; }

    /** 受到致命伤害 */
    public void die(class_1282 source) {
        recentDamageSource = source;
        deathTime = 0;
    }
}
