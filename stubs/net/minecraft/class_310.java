// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

/** MinecraftClient：游戏客户端（单例） */
public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public class_239 field_1765;
    /** 单人游戏的内置服务器，远程服务器时为 null */
    public class_1132 server;

    public static class_310 method_1551() { return INSTANCE; }

    public class_1132 method_1576() { return server; }

    /** 切换界面：null 回到游戏；新界面先 init，再触发 Fabric 的 AFTER_INIT */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen == null) {
            System.out.println("[界面] 关闭，回到游戏");
            return;
        }
        // Every screen gets a fixed 640×360 size here; Minecraft uses the window's scaled size.
        screen.init(this, 640, 360);
        System.out.println("[界面] 打开: " + screen.getTitle().getString());
        for (ScreenEvents.AfterInit listener : ScreenEvents.AFTER_INIT.listeners()) {
            listener.afterInit(this, screen, screen.field_22789, screen.field_22790);
        }
    }

    /** 控制台启动器就是客户端主线程，直接执行 */
    public void execute(Runnable task) { task.run(); }
}
