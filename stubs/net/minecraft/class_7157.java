// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

/** CommandRegistryAccess：注册客户端指令时附带的注册表访问 */
public interface class_7157 {
}
