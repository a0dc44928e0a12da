/*
 * Chooses the next word for a difficulty from the WordBookManager's list, using JapaneseWordMod's
 * day counter and each word's learnDay, reviewed, review and weight fields. pickWord first serves
 * words learned on an earlier day and not yet reviewed, choosing among them uniformly. Otherwise
 * it draws by weight among words not learned today and stamps the pick with today's day, which
 * makes it a review candidate later. pickRandomWord skips all of this bookkeeping and returns a
 * uniform pick. Both methods share one Random instance.
 */
package com.example.japaneseword.util;

import com.example.japaneseword.JapaneseWordMod;
import com.example.japaneseword.data.WordBookManager;
import com.example.japaneseword.data.WordEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 单词选择器
 * 负责每日随机单词选择，支持权重随机
 */
public class WordPicker {

    private final WordBookManager wordBookManager;
    private final Random random = new Random();

    public WordPicker(WordBookManager wordBookManager) {
        this.wordBookManager = wordBookManager;
    }

    /**
     * 选择一个单词（核心逻辑）
     * 1. 复习优先：找出 learnDay > 0 且 learnDay < currentDay 且 reviewed == false 的所有词，随机选中一个
     * 2. 新词学习：从 learnDay != currentDay 的词中按权重选中一个，设置 learnDay = currentDay
     *
     * @param difficulty 当前难度
     * @return 选中的单词，如果没有可用单词返回 null
     */
    public WordEntry pickWord(String difficulty) {
        long currentDay = JapaneseWordMod.getCurrentDay();
        List<WordEntry> allWords = wordBookManager.getWordsByDifficulty(difficulty);
        if (allWords.isEmpty()) {
            JapaneseWordMod.LOGGER.warn("难度 [{}] 没有可用单词", difficulty);
            return null;
        }

        // 1. 复习优先：找出 learnDay > 0 且 learnDay < currentDay 且 reviewed == false 的词
        List<WordEntry> reviewWords = new ArrayList<>();
        for (WordEntry w : allWords) {
            // A learnDay of 0 or less counts as never learned, so such words are never review
            // candidates.
            if (w.getLearnDay() > 0 && w.getLearnDay() < currentDay && !w.isReviewed()) {
                reviewWords.add(w);
            }
        }

        if (!reviewWords.isEmpty()) {
            // 随机选中一个复习词
            WordEntry word = reviewWords.get(random.nextInt(reviewWords.size()));
            // MemoryAlgorithm checks this flag to decide whether answering marks the word as
            // reviewed.
            word.setReview(true);
            JapaneseWordMod.LOGGER.info("复习单词: {} (学习于第{}天, 当前第{}天)", word.getJapanese(), word.getLearnDay(), currentDay);
            return word;
        }

        // 2. 新词学习：从今天还没学过的词中选择
        List<WordEntry> newWords = new ArrayList<>();
        for (WordEntry w : allWords) {
            if (w.getLearnDay() != currentDay) {
                newWords.add(w);
            }
        }

        // 如果所有词今天都学过了，从所有词中选一个
        if (newWords.isEmpty()) {
            // When every word already carries today's day, the whole list is used so that a word
            // is still returned.
            newWords = allWords;
        }

        // 权重随机选择（优先选择未认识的词）
        WordEntry word = weightedRandom(newWords);
        if (word != null) {
            // Today's day keeps this word out of the new-word pool for the rest of the day.
            // Clearing reviewed puts it in the review pool on a later day.
            word.setLearnDay(currentDay);
            word.setReviewed(false);
            word.setReview(false);
            JapaneseWordMod.LOGGER.info("学习新单词: {} (第{}天)", word.getJapanese(), currentDay);
        }
        return word;
    }

    /**
     * 权重随机选择
     * 权重越高，被选中的概率越大
     */
    private WordEntry weightedRandom(List<WordEntry> words) {
        if (words.isEmpty()) return null;

        double totalWeight = 0;
        for (WordEntry word : words) {
            // The 0.01 floor keeps zero or negative weights from giving a total of zero, so every
            // word keeps some chance.
            totalWeight += Math.max(word.getWeight(), 0.01); // 防止权重为0
        }

        double rand = random.nextDouble() * totalWeight;
        double cumulative = 0;
        for (WordEntry word : words) {
            cumulative += Math.max(word.getWeight(), 0.01);
            // Example: weights 1, 2 and 1 give a total of 4. A draw of 2.5 passes the first word
            // at 1 and reaches 3 at the second word, which is returned.
            if (rand <= cumulative) {
                return word;
            }
        }

        // 兜底：返回最后一个
        return words.get(words.size() - 1);
    }

    /**
     * 随机选择一个单词（不使用每日逻辑）
     */
    public WordEntry pickRandomWord(String difficulty) {
        List<WordEntry> words = wordBookManager.getWordsByDifficulty(difficulty);
        if (words.isEmpty()) return null;
        return words.get(random.nextInt(words.size()));
    }
}
