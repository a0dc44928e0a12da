package com.example.japaneseword.data;

import com.google.gson.annotations.SerializedName;

/**
 * 补充词书的单条词汇（只读，用于从资源JSON加载）
 */
public record VocabEntry(
    @SerializedName("word") String word,
    @SerializedName("reading") String reading,
    @SerializedName("meaning") String meaning,
    @SerializedName("level") String level
) {
}
