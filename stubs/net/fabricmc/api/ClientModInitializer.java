// 替身（stand-in）：Fabric Loader / Fabric API 在这里拿不到，本文件只写模组用到的部分。
package net.fabricmc.api;

/** 客户端入口：加载器为 fabric.mod.json 里每个 entrypoints.client 调用一次 */
public interface ClientModInitializer {
    void onInitializeClient();
}
