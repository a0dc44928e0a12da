// 替身（stand-in）：Fabric Loader / Fabric API 在这里拿不到，本文件只写模组用到的部分。
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

/**
 * Fabric's class also offers argument.
 */
public final class ClientCommandManager {
    public static LiteralArgumentBuilder<FabricClientCommandSource> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }
}
