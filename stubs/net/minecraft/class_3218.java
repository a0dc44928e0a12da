// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

/** ServerWorld：内置服务器里的世界 */
public class class_3218 extends class_1937 {
}
