// 替身（stand-in）：Fabric Loader / Fabric API 在这里拿不到，本文件只写模组用到的部分。
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientPlayConnectionEvents {
    /** 玩家进入世界时 */
    public static final Event<Join> JOIN = new Event<>();

    public interface Join {
        /**
         * Untyped handler and sender, unlike Fabric.
         */
        void onPlayReady(Object handler, Object sender, class_310 client);
    }
}
