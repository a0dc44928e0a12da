// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

/** World：世界，带一天 24000 刻的时间 */
public abstract class class_1937 {
    /**
     * Never advances by itself, unlike Minecraft.
     */
    private long timeOfDay;

    public long method_8532() { return timeOfDay; }

    public void setTimeOfDay(long ticks) { timeOfDay = ticks; }
}
