// 替身（stand-in）：Fabric Loader / Fabric API 在这里拿不到，本文件只写模组用到的部分。
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_7157;

/** 注册客户端指令的时机 */
public interface ClientCommandRegistrationCallback {
    /**
     * A plain list, unlike Fabric's invoker-backed event.
     */
    Event<ClientCommandRegistrationCallback> EVENT = new Event<>();

    void register(CommandDispatcher<FabricClientCommandSource> dispatcher, class_7157 registryAccess);
}
