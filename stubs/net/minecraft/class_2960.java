// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

/** Identifier：命名空间:路径 */
public record class_2960(String namespace, String path) {
    /**
     * No validation, unlike Minecraft, which throws.
     */
    public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); }
}
