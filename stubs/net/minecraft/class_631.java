// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

/** ClientChunkManager：这个小世界的区块全部已加载 */
public class class_631 {
    /**
     * Makes a new chunk object on every call, for any coordinates, where the game returns the
     * chunk it already holds.
     */
    public class_2818 method_12246(int chunkX, int chunkZ) { return new class_2818(chunkX, chunkZ); }
}
