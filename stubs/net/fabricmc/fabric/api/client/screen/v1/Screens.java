// 替身（stand-in）：Fabric Loader / Fabric API 在这里拿不到，本文件只写模组用到的部分。
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.List;
import net.minecraft.class_339;
import net.minecraft.class_437;

public final class Screens {
    /** 界面的控件列表本身：往里加的控件会被画出、能被点击 */
    public static List<class_339> getButtons(class_437 screen) { return screen.widgets(); }
}
