/*
 * Holds the user settings as a plain bean that Gson writes to and reads from
 * config/japaneseword.json, relative to the working directory. load reads the file back, falling
 * back to defaults when it is missing or broken. The setters only change memory, so a caller must
 * call save to keep a change; resetColors is the exception and saves itself. Colours are stored as
 * packed ARGB ints, with static helpers to split them into channels and rebuild them.
 */
package com.example.japaneseword.config;

import com.example.japaneseword.JapaneseWordMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 模组配置类 - 管理难度、UI缩放、颜色、词书目录等用户设置
 */
public class ModConfig {

    /** 难度选项 */
    public static final String[] DIFFICULTIES = {"N1", "N2", "N3", "N4", "N5", "自定义"};

    /** 默认假名颜色 (ARGB) */
    public static final int DEFAULT_KANA_COLOR = 0xFF808080;
    /** 默认日文颜色 (ARGB) */
    public static final int DEFAULT_JAPANESE_COLOR = 0xFFFFFF00;
    /** 默认中文颜色 (ARGB) */
    public static final int DEFAULT_MEANING_COLOR = 0xFF00FF00;

    // 当前选择的难度
    private String difficulty = "N5";
    // UI缩放比例
    private double uiScale = 0.5;
    // 假名文字颜色 (ARGB)
    private int kanaColor = DEFAULT_KANA_COLOR;
    // 日文单词颜色 (ARGB)
    private int japaneseColor = DEFAULT_JAPANESE_COLOR;
    // 中文意思颜色 (ARGB)
    private int meaningColor = DEFAULT_MEANING_COLOR;
    // 词书目录路径（相对游戏运行目录）
    private String wordBookDir = "./japanese-word-books/";
    // 是否启用破坏方块触发
    private boolean triggerBlockBreak = true;
    // 是否启用击杀生物触发
    private boolean triggerEntityKill = true;

    /**
     * Pretty printing keeps the saved file readable for hand edits.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * 加载配置文件，不存在则创建默认配置
     */
    public static ModConfig load() {
        File configFile = getConfigFile();
        if (configFile.exists()) {
            try (FileReader reader = new FileReader(configFile)) {
                // Gson runs the implicit no-arg constructor, so fields missing from the file keep
                // their initializer defaults. An empty file makes fromJson return null, which the
                // next line turns into defaults.
                ModConfig config = GSON.fromJson(reader, ModConfig.class);
                if (config == null) config = new ModConfig();
                JapaneseWordMod.LOGGER.info("配置文件加载成功");
                return config;
            } catch (IOException | JsonParseException e) {
                JapaneseWordMod.LOGGER.error("加载配置文件失败，使用默认配置", e);
                // 不保存，免得覆盖用户的配置文件
                return new ModConfig();
            }
        }
        // 创建默认配置并保存
        ModConfig config = new ModConfig();
        // Only a missing file leads to a save, so the first run writes the defaults to disk.
        config.save();
        return config;
    }

    /**
     * 保存配置到文件
     */
    public void save() {
        File configFile = getConfigFile();
        try {
            // The result of mkdirs is ignored. If the folder cannot be made, the failure shows up
            // as the IOException from the writer, which is logged.
            configFile.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(configFile)) {
                // Every non-static, non-transient field is written, so adding a field here also
                // changes the file format.
                GSON.toJson(this, writer);
            }
            JapaneseWordMod.LOGGER.info("配置文件保存成功");
        } catch (IOException e) {
            JapaneseWordMod.LOGGER.error("保存配置文件失败", e);
        }
    }

    private static File getConfigFile() {
        // 放在游戏配置目录下
        return new File("config", "japaneseword.json");
    }

    // ===== Getters & Setters =====

    public String getDifficulty() { return difficulty; }
    public void setDifficulty(String difficulty) { this.difficulty = difficulty; }

    public double getUiScale() { return uiScale; }
    public void setUiScale(double uiScale) { this.uiScale = uiScale; }

    public int getKanaColor() { return kanaColor; }
    public void setKanaColor(int kanaColor) { this.kanaColor = kanaColor; }

    public int getJapaneseColor() { return japaneseColor; }
    public void setJapaneseColor(int japaneseColor) { this.japaneseColor = japaneseColor; }

    public int getMeaningColor() { return meaningColor; }
    public void setMeaningColor(int meaningColor) { this.meaningColor = meaningColor; }

    public String getWordBookDir() { return wordBookDir; }
    public void setWordBookDir(String wordBookDir) { this.wordBookDir = wordBookDir; }

    public boolean isTriggerBlockBreak() { return triggerBlockBreak; }
    public void setTriggerBlockBreak(boolean triggerBlockBreak) { this.triggerBlockBreak = triggerBlockBreak; }

    public boolean isTriggerEntityKill() { return triggerEntityKill; }
    public void setTriggerEntityKill(boolean triggerEntityKill) { this.triggerEntityKill = triggerEntityKill; }

    // ===== 颜色工具方法 =====

    public static int getRed(int argb) { return (argb >> 16) & 0xFF; }
    /**
     * These getters shift and mask one byte each. For DEFAULT_KANA_COLOR 0xFF808080, red, green
     * and blue all come out as 128.
     */
    public static int getGreen(int argb) { return (argb >> 8) & 0xFF; }
    public static int getBlue(int argb) { return argb & 0xFF; }

    public static int toArgb(int r, int g, int b) {
        // Alpha is forced to 0xFF. Channels are expected in the range 0 to 255, because a larger
        // value spills into the next channel's bits: g = 256 sets the lowest red bit.
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    /** 重置颜色到默认值 */
    public void resetColors() {
        this.kanaColor = DEFAULT_KANA_COLOR;
        this.japaneseColor = DEFAULT_JAPANESE_COLOR;
        this.meaningColor = DEFAULT_MEANING_COLOR;
        // Unlike the setters, this writes the file at once.
        save();
    }
}
