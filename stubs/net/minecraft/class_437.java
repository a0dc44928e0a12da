// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Screen：界面，持有自己的控件 */
public abstract class class_437 {
    private final class_2561 title;
    private final List<class_339> widgets = new ArrayList<>();
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) { this.title = title; }

    public class_2561 getTitle() { return title; }

    /** 控件列表（Fabric 的 Screens.getButtons 取的就是它） */
    public List<class_339> widgets() { return widgets; }

    /** 打开时由客户端调用：清空控件后重新 init */
    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = new class_327();
        widgets.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25419() { field_22787.method_1507(null); }

    public boolean method_25421() { return true; }

    /** 画出各控件：编号、文字、是否可用 */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Prints each widget's index, label and an inactive marker to standard output, where the
        // game's Screen draws its widgets instead.
        for (int i = 0; i < widgets.size(); i++) {
            class_339 widget = widgets.get(i);
            System.out.println("  [" + i + "] " + widget.label() + (widget.field_22763 ? "" : " (不可用)"));
        }
    }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }
}
