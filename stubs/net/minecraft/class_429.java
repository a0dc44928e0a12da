// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

/** OptionsScreen：游戏自己的“选项”界面 */
public class class_429 extends class_437 {
    public class_429() { super(class_2561.method_43470("选项")); }

    @Override
    protected void method_25426() {
        // This stub adds only a Done button, and it leaves no screen open; the game's options
        // screen goes back to its parent screen.
        method_37063(class_4185.method_46430(class_2561.method_43470("完成"), button -> method_25419())
                .method_46433(field_22789 / 2 - 100, field_22790 - 27).method_46437(200, 20).method_46431());
    }
}
