/*
 * Holds one word book as it is read from and written to JSON: a level label, a format version, a
 * last-modified timestamp and an ordered list of entries. addWord always stamps lastUpdate with
 * the current time, while removeWordById and updateWord stamp it only when they change the list.
 * The lookup and change methods match entries by id in a linear scan and return null, false or 0
 * when the list is null.
 */
package com.example.japaneseword.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个词书数据（一个JSON文件内容）
 */
public class WordBook {

    /**
     * Newly built books carry this value; WordBookManager recopies a bundled default file whose
     * version is lower, or missing and so read as 0.
     */
    public static final int CURRENT_VERSION = 3;

    private String level;

    private int version;

    private long lastUpdate;

    private List<WordEntry> words;

    /**
     * Gson creates instances through this no-arg constructor, so a JSON file lacking a field keeps
     * these defaults: level null, lastUpdate 0, an empty list.
     */
    public WordBook() {
        this.words = new ArrayList<>();
        this.version = CURRENT_VERSION;
    }

    public WordBook(String level) {
        this.level = level;
        this.version = CURRENT_VERSION;
        this.lastUpdate = System.currentTimeMillis();
        this.words = new ArrayList<>();
    }

    /**
     * 添加单词并更新修改时间
     */
    public void addWord(WordEntry word) {
        if (words == null) words = new ArrayList<>();
        words.add(word);
        lastUpdate = System.currentTimeMillis();
    }

    /**
     * 根据ID查找单词
     */
    public WordEntry findWordById(String wordId) {
        if (words == null) return null;
        for (WordEntry word : words) {
            // Returns the first match and expects every stored entry to have a non-null id, since
            // getId().equals would otherwise throw a NullPointerException.
            if (word.getId().equals(wordId)) {
                return word;
            }
        }
        return null;
    }

    /**
     * 根据ID删除单词
     */
    public boolean removeWordById(String wordId) {
        if (words == null) return false;
        // removeIf drops every entry with this id, so duplicated ids all disappear in one call.
        boolean removed = words.removeIf(w -> w.getId().equals(wordId));
        if (removed) {
            lastUpdate = System.currentTimeMillis();
        }
        return removed;
    }

    /**
     * 更新单词（通过ID匹配后替换）
     */
    public boolean updateWord(WordEntry updatedWord) {
        if (words == null) return false;
        // Only the first entry with a matching id is replaced; when none matches, the list and
        // lastUpdate stay unchanged.
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getId().equals(updatedWord.getId())) {
                words.set(i, updatedWord);
                lastUpdate = System.currentTimeMillis();
                return true;
            }
        }
        return false;
    }

    /**
     * 获取单词数量
     */
    public int getWordCount() {
        return words == null ? 0 : words.size();
    }

    // Getter和Setter
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }

    public long getLastUpdate() { return lastUpdate; }
    public void setLastUpdate(long lastUpdate) { this.lastUpdate = lastUpdate; }

    /**
     * Returns the live list itself, so changes made through it do not update lastUpdate.
     */
    public List<WordEntry> getWords() { return words; }
    public void setWords(List<WordEntry> words) { this.words = words; }
}
