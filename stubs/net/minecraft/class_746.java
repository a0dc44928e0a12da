// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

/** ClientPlayerEntity：本地玩家，收到的消息打印到控制台 */
public class class_746 extends class_1657 {
    public class_746(double x, double y, double z) { super(x, y, z); }

    /** overlay 为 true 时显示在动作栏，否则在聊天栏 */
    public void method_7353(class_2561 message, boolean overlay) {
        // Prints to standard output, where the game shows the message on the action bar or in
        // chat.
        System.out.println((overlay ? "[动作栏] " : "[聊天] ") + message.getString());
    }
}
