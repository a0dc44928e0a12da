// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

/** WorldChunk：一个已加载的区块 */
public record class_2818(int chunkX, int chunkZ) {
}
