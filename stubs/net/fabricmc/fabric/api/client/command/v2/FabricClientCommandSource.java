// 替身（stand-in）：Fabric Loader / Fabric API 在这里拿不到，本文件只写模组用到的部分。
package net.fabricmc.fabric.api.client.command.v2;

/** 客户端指令的执行者 */
public interface FabricClientCommandSource {
}
