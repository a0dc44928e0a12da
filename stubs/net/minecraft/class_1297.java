// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

import java.util.UUID;

/** Entity：世界里的实体，碰撞箱宽 0.6、高 1.8 */
public abstract class class_1297 {
    private final double x, y, z;
    private final UUID uuid = UUID.randomUUID();

    protected class_1297(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }

    public class_238 method_5829() { return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }

    public UUID method_5667() { return uuid; }

    /**
     * This always returns true here; in Minecraft a removed entity is not alive.
     */
    public boolean method_5805() { return true; }

    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
