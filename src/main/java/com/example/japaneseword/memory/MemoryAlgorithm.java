/*
 * Updates a word's learning state after the player answers, then saves it. Both public methods set
 * the known flag, add one to the review count, scale the weight within fixed bounds and stamp the
 * review time. They also mark a word picked for review as reviewed. WordPicker draws new words by
 * this weight, so a known word comes up less often and a forgotten one more often.
 */
package com.example.japaneseword.memory;

import com.example.japaneseword.JapaneseWordMod;
import com.example.japaneseword.data.LearningRecordManager;
import com.example.japaneseword.data.WordEntry;

/**
 * 记忆算法
 * 提供默认的权重调整实现
 */
public class MemoryAlgorithm {

    /** 记住后的权重衰减系数 */
    private static final double KNOWN_DECAY = 0.5;
    /** 忘记后的权重提升系数 */
    private static final double UNKNOWN_BOOST = 2.0;
    /** 最小权重 */
    private static final double MIN_WEIGHT = 0.1;
    /** 最大权重 */
    private static final double MAX_WEIGHT = 10.0;

    /**
     * 标记为认识：权重 × 衰减系数，标记为已认识
     */
    public static void markAsKnown(WordEntry word) {
        word.setKnown(true);
        word.setReviewCount(word.getReviewCount() + 1);

        // 降低权重（下次出现概率降低）
        double newWeight = Math.max(word.getWeight() * KNOWN_DECAY, MIN_WEIGHT);
        word.setWeight(newWeight);
        word.setLastReviewTime(System.currentTimeMillis());

        // 当前复习的单词标记为已复习
        if (word.isReview()) {
            word.setReviewed(true);
        }

        persistWord(word);

        JapaneseWordMod.LOGGER.debug("标记为认识: {} (权重: {}, 复习: {})", word.getJapanese(), newWeight, word.isReview() ? "是" : "否");
    }

    /**
     * 标记为不认识：权重 × 提升系数，标记为未认识
     */
    public static void markAsUnknown(WordEntry word) {
        word.setKnown(false);
        word.setReviewCount(word.getReviewCount() + 1);

        // 提升权重（下次出现概率提高）
        double newWeight = Math.min(word.getWeight() * UNKNOWN_BOOST, MAX_WEIGHT);
        word.setWeight(newWeight);
        word.setLastReviewTime(System.currentTimeMillis());

        // 当前复习的单词标记为已复习
        if (word.isReview()) {
            word.setReviewed(true);
        }

        persistWord(word);

        JapaneseWordMod.LOGGER.debug("标记为不认识: {} (权重: {}, 复习: {})", word.getJapanese(), newWeight, word.isReview() ? "是" : "否");
    }

    /**
     * 持久化单个词条的学习记录
     */
    private static void persistWord(WordEntry word) {
        LearningRecordManager recordManager = JapaneseWordMod.getLearningRecordManager();
        // With no record manager, the in-memory changes stay on the word but nothing is saved.
        if (recordManager != null) {
            recordManager.saveRecord(word);
            recordManager.persist();
        }
    }
}
