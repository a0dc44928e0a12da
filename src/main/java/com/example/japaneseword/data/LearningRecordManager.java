/*
 * Keeps per-word learning progress in a map keyed by word id and mirrors it to a single JSON file,
 * learning-records/records.json, under the configured word-book directory. initialize must run
 * first, since it sets the paths that persist uses and loads the file into the map.
 * applyToWordBooks copies stored values onto matching WordEntry objects. saveRecord goes the other
 * way and snapshots a word into the map, and persist writes the whole map out, so a snapshot is
 * lost unless persist follows.
 */
package com.example.japaneseword.data;

import com.example.japaneseword.JapaneseWordMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 学习记录管理器 - 使用单一JSON文件记录所有单词的学习状态
 * 结构: Map<单词id, LearningRecord>
 */
public class LearningRecordManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** 学习记录目录 */
    private Path recordDir;
    /** 学习记录文件路径 */
    private Path recordFile;

    /** 所有学习记录，键为单词id */
    private final Map<String, LearningRecord> records = new HashMap<>();

    /**
     * 学习记录结构（JSON序列化单元）
     */
    public static class LearningRecord {
        @SerializedName("known") public boolean known;
        @SerializedName("reviewCount") public int reviewCount;
        @SerializedName("weight") public double weight;
        @SerializedName("lastReviewTime") public long lastReviewTime;
        @SerializedName("learnDay") public long learnDay;
        @SerializedName("reviewed") public boolean reviewed;
    }

    /**
     * 初始化学习记录管理器
     */
    public void initialize() {
        String dirPath = JapaneseWordMod.getConfig().getWordBookDir();
        // The paths are fixed here. Changing the configured directory later does not move the
        // records until initialize runs again.
        recordDir = Paths.get(dirPath, "learning-records");
        recordFile = recordDir.resolve("records.json");

        try {
            Files.createDirectories(recordDir);
            loadRecords();
            JapaneseWordMod.LOGGER.info("学习记录加载完成，共 {} 条记录", records.size());
        } catch (IOException e) {
            JapaneseWordMod.LOGGER.error("学习记录初始化失败", e);
        }
    }

    /**
     * 从单一JSON文件加载全部学习记录
     */
    private void loadRecords() {
        // A missing file is the normal first-run case: the map stays empty and persist creates the
        // file later.
        if (!Files.exists(recordFile)) {
            JapaneseWordMod.LOGGER.info("学习记录文件不存在，将在首次保存时创建");
            return;
        }
        try (Reader reader = Files.newBufferedReader(recordFile, StandardCharsets.UTF_8)) {
            Type type = new TypeToken<Map<String, LearningRecord>>(){}.getType();
            Map<String, LearningRecord> loaded = GSON.fromJson(reader, type);
            if (loaded != null) {
                // Loaded entries are merged into the map, and for a duplicate id the file's value
                // wins.
                records.putAll(loaded);
            }
        } catch (Exception e) {
            // The map is filled only after a successful parse, so a read or parse failure leaves
            // it unchanged.
            JapaneseWordMod.LOGGER.error("加载学习记录文件失败", e);
        }
    }

    /**
     * 将学习记录应用到所有单词本的单词上
     */
    public void applyToWordBooks(WordBookManager wordBookManager) {
        int applied = 0;
        for (WordBook book : wordBookManager.getAllWordBooks().values()) {
            if (book.getWords() == null) continue;
            for (WordEntry word : book.getWords()) {
                // Words with no record keep their current values. Records whose id matches no word
                // stay in the map and are written again by persist.
                LearningRecord rec = records.get(word.getId());
                if (rec != null) {
                    word.setKnown(rec.known);
                    word.setReviewCount(rec.reviewCount);
                    word.setWeight(rec.weight);
                    word.setLastReviewTime(rec.lastReviewTime);
                    word.setLearnDay(rec.learnDay);
                    word.setReviewed(rec.reviewed);
                    applied++;
                }
            }
        }
        JapaneseWordMod.LOGGER.info("学习记录已应用到 {} 个单词", applied);
    }

    /**
     * 保存单个单词的学习记录到内存（调用 persist 后写入文件）
     */
    public void saveRecord(WordEntry word) {
        LearningRecord rec = new LearningRecord();
        rec.known = word.isKnown();
        rec.reviewCount = word.getReviewCount();
        rec.weight = word.getWeight();
        rec.lastReviewTime = word.getLastReviewTime();
        rec.learnDay = word.getLearnDay();
        rec.reviewed = word.isReviewed();
        // A new record object replaces any earlier one for the same id, so the latest snapshot
        // wins.
        records.put(word.getId(), rec);
    }

    /**
     * 将所有学习记录持久化到单一JSON文件
     */
    public void persist() {
        try {
            // Recreating the directory covers the case where it was removed after startup.
            Files.createDirectories(recordDir);
            // By default this truncates the existing file, so each call rewrites the full map.
            try (Writer writer = Files.newBufferedWriter(recordFile, StandardCharsets.UTF_8)) {
                GSON.toJson(records, writer);
            }
        } catch (IOException e) {
            JapaneseWordMod.LOGGER.error("保存学习记录失败", e);
        }
    }

    /**
     * 获取所有记录（只读视图）
     */
    public Map<String, LearningRecord> getAllRecords() {
        // The view reflects later saveRecord calls but rejects any change made through it.
        return Collections.unmodifiableMap(records);
    }
}
