// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

/** BlockPos：方块坐标 */
public record class_2338(int x, int y, int z) {
    public int method_10263() { return x; }
    public int method_10260() { return z; }

    /** 方块角到某点的距离平方 */
    public double method_40081(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }
}
