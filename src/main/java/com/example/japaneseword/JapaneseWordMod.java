/*
 * Starts the client side of the mod. It loads settings, builds the word books, merges the bundled
 * vocabulary, lays saved learning progress over it, and then hooks up the key, tick, command and
 * join callbacks. The static fields work as a shared registry that other classes reach through the
 * static getters, so each of them is null until onInitializeClient has run. A learning session
 * goes through triggerWordLearning: it asks the picker for a word at the configured difficulty,
 * records that word as current and opens the learning screen.
 */
package com.example.japaneseword;

import com.example.japaneseword.config.ModConfig;
import com.example.japaneseword.data.LearningRecordManager;
import com.example.japaneseword.data.VocabLoader;
import com.example.japaneseword.data.WordBookManager;
import com.example.japaneseword.data.WordEntry;
import com.example.japaneseword.event.ModEvents;
import com.example.japaneseword.gui.ModSettingsScreen;
import com.example.japaneseword.gui.WordLearningScreen;
import com.example.japaneseword.keybind.ModKeyBindings;
import com.example.japaneseword.util.WordPicker;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7157;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 日语背单词模块 - Minecraft Fabric客户端Mod
 * 通过破坏方块或击杀生物触发日语单词记忆弹窗
 */
public class JapaneseWordMod implements ClientModInitializer {

    /**
     * Also serves as the namespace for identifiers built by id() and as the logger name.
     */
    public static final String MOD_ID = "japaneseword";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // 全局管理器实例
    private static ModConfig config;
    private static WordBookManager wordBookManager;
    private static LearningRecordManager learningRecordManager;
    private static WordPicker wordPicker;

    // 当前状态：正在显示的单词
    private static WordEntry currentWord = null;

    // 当前游戏天数
    private static long currentDay = 0;

    // 最后一次触发弹窗的时间（毫秒）
    private static long lastTriggerTime = 0;
    private static final long TRIGGER_COOLDOWN_MS = 500; // 0.5秒冷却

    /**
     * Startup order matters here. The config has to exist before the learning-record manager is
     * initialized, because that manager reads its word-book directory from getConfig(). The picker
     * is built last, over the fully populated manager.
     */
    @Override
    public void onInitializeClient() {
        LOGGER.info("日语背单词模块初始化中...");

        // 1. 加载配置
        config = ModConfig.load();

        // 2. 初始化单词本管理器
        wordBookManager = new WordBookManager();
        wordBookManager.initialize();

        // 2.1 加载补充词书资源
        VocabLoader.loadExtraVocab(wordBookManager);

        // 3. 初始化学习记录管理器
        learningRecordManager = new LearningRecordManager();
        // Records are applied after loadExtraVocab because applyToWordBooks only updates words
        // that are already in the books. Bundled words added later would not get their saved
        // progress.
        learningRecordManager.initialize();
        // 应用学习记录到单词本
        learningRecordManager.applyToWordBooks(wordBookManager);

        // 4. 初始化单词选择器
        wordPicker = new WordPicker(wordBookManager);

        // 5. 注册按键绑定
        ModKeyBindings.register();

        // 6. 注册游戏事件监听
        ModEvents.register();

        // 7. 注册客户端Tick事件（处理按键检测）
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // 处理按键检测
            ModKeyBindings.onTick(client);
        });

        // 8. 注册客户端指令 /wss（设置界面）
        ClientCommandRegistrationCallback.EVENT.register(JapaneseWordMod::registerCommands);

        // 9. 注册世界加入事件 —— 在聊天框显示提示
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // Runs on every join of a play connection, so the tips repeat for each world or server
            // entered.
            sendJoinTips(client);
        });

        LOGGER.info("日语背单词模块初始化完成！");
    }

    // ===== 静态访问器（其他类通过这些获取全局实例）=====

    public static ModConfig getConfig() {
        // Like the other getters here, this returns null if it is called before
        // onInitializeClient.
        return config;
    }

    public static WordBookManager getWordBookManager() {
        return wordBookManager;
    }

    public static LearningRecordManager getLearningRecordManager() {
        return learningRecordManager;
    }

    public static WordPicker getWordPicker() {
        return wordPicker;
    }

    public static WordEntry getCurrentWord() {
        return currentWord;
    }

    public static void setCurrentWord(WordEntry word) {
        currentWord = word;
    }

    public static long getCurrentDay() {
        return currentDay;
    }

    /** 更新当前游戏天数 */
    public static void updateCurrentDay(class_310 client) {
        // Does nothing while no world is loaded. Otherwise the world's time value is divided by
        // 24000, and the integrated server's main-world value replaces it when that server is
        // present.
        if (client.field_1687 != null) {
            // 尝试从世界时间获取天数（Day 0为第一天）
            long worldDay = client.field_1687.method_8532() / 24000L;
            // 集成服务器存在时，优先使用主世界时间
            if (client.method_1576() != null && client.method_1576().method_30002() != null) {
                worldDay = client.method_1576().method_30002().method_8532() / 24000L;
            }
            // The stored day never goes backwards and starts at 1. With a time value of 50000,
            // worldDay is 2 and the candidate is 3. If currentDay is already 5 it stays 5;
            // otherwise it becomes 3.
            currentDay = Math.max(currentDay, worldDay + 1);
        }
    }

    /**
     * 触发单词学习弹窗（由按键或事件触发）
     */
    public static boolean triggerWordLearning(class_310 client) {
        // 从当前选中的难度词书中选择
        WordEntry word = wordPicker.pickWord(config.getDifficulty());
        // A null pick means the configured difficulty's book gave no word. The player gets a hint
        // instead of an empty screen.
        if (word == null) {
            LOGGER.warn("当前难度 [{}] 没有可用单词", config.getDifficulty());
            // 在聊天消息栏显示提示
            if (client.field_1724 != null) {
                client.field_1724.method_7353(
                    class_2561.method_43470("§e[日语背单词] §c当前词书「" + config.getDifficulty() + "」为空，请先添加单词！"),
                    true // 显示为Action Bar消息（底部提示）
                );
            }
            // False tells the caller that no screen was opened.
            return false;
        }

        // Stored before the screen opens, so code reading getCurrentWord sees the word being
        // shown.
        currentWord = word;

        // 打开记忆弹窗界面
        client.method_1507(new WordLearningScreen(word));
        return true;
    }

    /**
     * 打开模组设置界面
     */
    public static void openSettingsScreen(class_310 client) {
        // Replaces whatever screen is currently open.
        client.method_1507(new ModSettingsScreen());
    }

    // ===== 辅助方法 =====

    /**
     * 获取资源标识符
     */
    public static class_2960 id(String path) {
        // Pairs MOD_ID with the given path, e.g. id("x") yields an identifier in the japaneseword
        // namespace with path "x".
        return class_2960.method_60655(MOD_ID, path);
    }

    /**
     * 注册客户端指令
     */
    private static void registerCommands(CommandDispatcher<FabricClientCommandSource> dispatcher,
                                          class_7157 registryAccess) {
        // /wss —— 打开模组设置界面
        dispatcher.register(ClientCommandManager.literal("wss")
                .executes(JapaneseWordMod::executeWssCommand)
        );
        LOGGER.info("指令 /wss 注册完成");
    }

    /**
     * 执行 /wss 指令
     */
    private static int executeWssCommand(CommandContext<FabricClientCommandSource> context) {
        class_310 client = class_310.method_1551();

        // 交给客户端主线程打开界面
        client.execute(() -> JapaneseWordMod.openSettingsScreen(client));
        // Returning 1 reports success to Brigadier. The screen itself opens later, when the queued
        // task runs.
        return 1;
    }

    /**
     * 在加入世界时发送聊天提示
     */
    private static void sendJoinTips(class_310 client) {
        // Without a player there is nowhere to print, so no tips are sent.
        if (client.field_1724 == null) return;

        // 欢迎信息
        client.field_1724.method_7353(class_2561.method_43470("§a========== §eWordSakura §a=========="), false);
        // The false argument, unlike the true passed in triggerWordLearning, puts these lines in
        // the chat log rather than the action bar.
        client.field_1724.method_7353(
            class_2561.method_43470("§a[WordSakura] §f聊天框输入 §b/wss §f快速打开设置界面"),
            false
        );

        // 设置入口提示
        client.field_1724.method_7353(
            class_2561.method_43470("§a[WordSakura] §f或在 §b游戏设置 §f中点击 §bWordSakura设置 §f按钮"),
            false
        );

        // 触发方式
        client.field_1724.method_7353(
            class_2561.method_43470("§a[WordSakura] §f触发方式：§c破坏方块§f / §c击杀生物§f（可在设置中独立开关）"),
            false
        );

        client.field_1724.method_7353(class_2561.method_43470("§a================================"), false);
    }
}
