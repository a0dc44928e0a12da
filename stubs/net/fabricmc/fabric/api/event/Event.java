// 替身（stand-in）：Fabric Loader / Fabric API 在这里拿不到，本文件只写模组用到的部分。
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

/** 事件：监听器在这里注册，游戏依次调用它们 */
public class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) { listeners.add(listener); }

    /**
     * Fabric exposes invoker(), not this list.
     */
    public List<T> listeners() { return listeners; }
}
