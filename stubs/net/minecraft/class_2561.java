// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Text：文字，字面文字或按语言文件翻译的键 */
public class class_2561 {
    /** 当前语言的翻译表，由启动器从 assets/命名空间/lang/语言.json 读入 */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String literal;
    private final String key;

    private class_2561(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    public static class_2561 method_43470(String text) { return new class_2561(text, null); }

    public static class_2561 method_43471(String key) { return new class_2561(null, key); }

    /** 玩家看到的文字（去掉 § 格式码），缺翻译时显示键本身 */
    public String getString() {
        // This strips § codes; Minecraft's getString keeps them in literal text.
        return (key == null ? literal : LANGUAGE.getOrDefault(key, key)).replaceAll("§.", "");
    }
}
