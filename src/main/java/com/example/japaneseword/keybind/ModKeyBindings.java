/*
 * Registers one key binding for editing the current word and, when polled each tick while no
 * screen is open, opens a WordEditScreen on that word. register must run before onTick, because
 * onTick reads the static editWordKey that register assigns and would hit null otherwise. If no
 * word is current, openEditScreen first picks a random word at the configured difficulty and
 * stores it as the current word.
 */
package com.example.japaneseword.keybind;

import com.example.japaneseword.JapaneseWordMod;
import com.example.japaneseword.data.WordEntry;
import com.example.japaneseword.gui.WordEditScreen;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

/**
 * 按键绑定管理
 */
public class ModKeyBindings {

    /**
     * Assigned only by register and stays null until it runs.
     */
    private static class_304 editWordKey;

    public static void register() {
        // 编辑当前单词按键：/ 键（GLFW 键码 47）
        editWordKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.japaneseword.edit",
            class_3675.class_307.field_1668,
            47,
            class_304.class_11900.field_62556
        ));

        JapaneseWordMod.LOGGER.info("按键绑定注册完成");
    }

    /**
     * 检查按键事件（在 tick 事件中调用）
     */
    public static void onTick(class_310 client) {
        // 只在游戏界面（非 GUI）状态下检测
        if (client.field_1755 != null) {
            // While field_1755 is non-null, the key is not checked at all, so the edit screen
            // cannot open on top of another screen.
            return;
        }

        if (editWordKey.method_1436()) {
            openEditScreen(client);
        }
    }

    /**
     * 打开编辑界面
     * 如果当前没有单词，则随机生成一个并打开编辑界面
     */
    private static void openEditScreen(class_310 client) {
        WordEntry currentWord = JapaneseWordMod.getCurrentWord();
        if (currentWord == null) {
            // 当前没有单词，随机生成一个
            currentWord = JapaneseWordMod.getWordPicker().pickRandomWord(
                JapaneseWordMod.getConfig().getDifficulty()
            );
            // pickRandomWord returns null only when the difficulty has no words; then no current
            // word is set and no screen opens.
            if (currentWord == null) {
                return; // 没有可用单词
            }
            JapaneseWordMod.setCurrentWord(currentWord);
        }

        WordEditScreen editScreen = new WordEditScreen(
            currentWord,
            () -> JapaneseWordMod.getWordBookManager(),
            client.field_1755 // 返回到当前界面（游戏界面）
        );
        client.method_1507(editScreen);
    }

    public static class_304 getEditWordKey() {
        return editWordKey;
    }
}
