// 替身（stand-in）：Fabric Loader / Fabric API 在这里拿不到，本文件只写模组用到的部分。
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    /** 把按键加入游戏的按键表 */
    public static class_304 registerKeyBinding(class_304 key) {
        // Adds duplicates; Fabric throws instead.
        class_304.ALL.add(key);
        return key;
    }
}
