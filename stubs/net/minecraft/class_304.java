// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** KeyBinding：按键绑定，按一次 wasPressed 只返回一次 true */
public class class_304 {
    /** 游戏里全部按键绑定 */
    public static final List<class_304> ALL = new ArrayList<>();

    private final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        // The key name, type and category are ignored here; Minecraft's constructor also registers
        // the binding.
        this.code = code;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** 按下一个键（GLFW 键码） */
    public static void press(int code) {
        for (class_304 key : ALL) {
            if (key.code == code) key.timesPressed++;
        }
    }

    /** Category：按键分类 */
    public static final class class_11900 {
        public static final class_11900 field_62556 = new class_11900();
    }
}
