/*
 * Represents one vocabulary item as stored in a word book's JSON: id, written form, reading,
 * meaning and review state (known flag, review count, weight, last review time, learn day,
 * reviewed flag). Gson reads and writes every field except the transient review flag, which is
 * false after every load.
 */
package com.example.japaneseword.data;

import com.google.gson.annotations.SerializedName;

/**
 * 单个单词条目，使用ID作为唯一标识
 */
public class WordEntry {

    private String id;

    /**
     * These annotations fix the JSON keys, so renaming a Java field keeps existing files readable.
     */
    @SerializedName("japanese")
    private String japanese;

    @SerializedName("reading")
    private String reading;

    @SerializedName("meaning")
    private String meaning;

    @SerializedName("known")
    private boolean known;

    @SerializedName("reviewCount")
    private int reviewCount;

    @SerializedName("weight")
    private double weight;

    @SerializedName("lastReviewTime")
    private long lastReviewTime;

    /**
     * Initialized at the field, not in a constructor, so Gson's no-arg path keeps 0 here when
     * older files lack this key.
     */
    @SerializedName("learnDay")
    private long learnDay = 0;

    /**
     * The same field-level default gives false when a file has no "reviewed" key.
     */
    @SerializedName("reviewed")
    private boolean reviewed = false;

    private transient boolean review = false;  // 仅运行时使用，不参与序列化

    /**
     * Gson builds entries through this constructor, which leaves weight at 0.0 rather than the 1.0
     * the four-argument constructor sets, so JSON without a weight key loads with weight 0.
     */
    public WordEntry() {
    }

    /**
     * Starts a fresh entry: not known, never reviewed, weight 1.0 and lastReviewTime 0, while
     * learnDay and reviewed keep their field defaults.
     */
    public WordEntry(String id, String japanese, String reading, String meaning) {
        this.id = id;
        this.japanese = japanese;
        this.reading = reading;
        this.meaning = meaning;
        this.known = false;
        this.reviewCount = 0;
        this.weight = 1.0;
        this.lastReviewTime = 0;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getJapanese() { return japanese; }
    public void setJapanese(String japanese) { this.japanese = japanese; }

    public String getReading() { return reading; }
    public void setReading(String reading) { this.reading = reading; }

    public String getMeaning() { return meaning; }
    public void setMeaning(String meaning) { this.meaning = meaning; }

    public boolean isKnown() { return known; }
    public void setKnown(boolean known) { this.known = known; }

    public int getReviewCount() { return reviewCount; }
    public void setReviewCount(int reviewCount) { this.reviewCount = reviewCount; }

    public double getWeight() { return weight; }
    public void setWeight(double weight) { this.weight = weight; }

    public long getLastReviewTime() { return lastReviewTime; }
    public void setLastReviewTime(long lastReviewTime) { this.lastReviewTime = lastReviewTime; }

    public long getLearnDay() { return learnDay; }
    public void setLearnDay(long learnDay) { this.learnDay = learnDay; }

    public boolean isReviewed() { return reviewed; }
    public void setReviewed(boolean reviewed) { this.reviewed = reviewed; }

    public boolean isReview() { return review; }
    public void setReview(boolean review) { this.review = review; }

    @Override
    public String toString() {
        // Leaves out lastReviewTime, learnDay and both review flags.
        return "WordEntry{id='" + id + "', japanese='" + japanese + "', reading='" + reading +
                "', meaning='" + meaning + "', known=" + known + ", reviewCount=" + reviewCount +
                ", weight=" + weight + "}";
    }
}
