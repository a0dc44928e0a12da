/*
 * Merges a bundled JSON array of vocabulary into the word-book manager at startup. The resource is
 * read from the class path, a leading byte-order mark is dropped, and Gson turns the text into
 * VocabEntry records. Each entry is trimmed and its level checked, then it is added to that
 * level's book unless the book already holds the same Japanese text. A missing book is created
 * through createCustomBook before the entry goes in.
 */
package com.example.japaneseword.data;

import com.example.japaneseword.JapaneseWordMod;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
import java.util.UUID;

/**
 * 补充词书加载器
 *
 * 从 mod jar 的 assets 资源中读取 vocab_extra.json，
 * 解析为 VocabEntry[]，按 level 归类并写入 WordBookManager 的内存词书。
 *
 * 错误处理：解析失败时记录日志但不抛出异常，不影响模组正常启动。
 */
public final class VocabLoader {

    /**
     * Looked up through the class loader, so the path is relative to the class-path root and has
     * no leading slash.
     */
    private static final String RESOURCE_PATH = "assets/japanesewords/vocab_extra.json";
    private static final Gson GSON = new Gson();

    private VocabLoader() {
        // 工具类，禁止实例化
    }

    /**
     * 从资源文件加载补充词书，合并到 WordBookManager 中。
     *
     * 逻辑：
     * 1. 通过类路径读取资源，失败时记录日志并安全返回（0）
     * 2. 反序列化为 VocabEntry 数组
     * 3. 对每条记录的 level 字段做归一化（只接受 N1/N2/N3/N4/N5）
     * 4. 根据 level 获取对应 WordBook，不存在则使用 WordBookManager.createCustomBook 创建
     * 5. 检查该 WordBook 内是否已存在同日文（word 字段）的单词，存在则跳过
     * 6. 构造 WordEntry 加入对应 Book
     *
     * @param manager 单词本管理器
     * @return 实际新增的单词条目数
     */
    public static int loadExtraVocab(WordBookManager manager) {
        if (manager == null) {
            JapaneseWordMod.LOGGER.warn("[VocabLoader] WordBookManager为null，跳过额外词书加载");
            return 0;
        }

        JapaneseWordMod.LOGGER.info("[VocabLoader] 开始加载额外词书: {}", RESOURCE_PATH);

        VocabEntry[] entries;
        // The readers are declared conditionally so a missing resource gives null instead of an
        // exception. try-with-resources skips null resources when closing.
        try (InputStream is = VocabLoader.class.getClassLoader().getResourceAsStream(RESOURCE_PATH);
             Reader rawReader = (is == null ? null : new InputStreamReader(is, StandardCharsets.UTF_8));
             PushbackReader reader = (rawReader == null ? null : new PushbackReader(rawReader, 1))) {

            if (reader == null) {
                JapaneseWordMod.LOGGER.warn("[VocabLoader] 未找到额外词书资源: {}，跳过加载", RESOURCE_PATH);
                return 0;
            }

            // 清理 BOM（UTF-8 BOM 为 0xEF 0xBB 0xBF，在 UTF-8 Reader 中体现为 \uFEFF 字符）
            int firstChar = reader.read();
            // The one-character pushback buffer lets a non-BOM first character go back into the
            // stream, so Gson sees the full text. End of input (-1) is not pushed back; fromJson
            // then returns null, which the empty check below handles.
            if (firstChar != '\uFEFF' && firstChar != -1) {
                reader.unread(firstChar);
            }

            entries = GSON.fromJson(reader, VocabEntry[].class);
        } catch (JsonSyntaxException e) {
            // This catch must come before the general Exception one because it is a subclass of
            // it. Both paths return 0, and only the log message differs.
            JapaneseWordMod.LOGGER.error("[VocabLoader] 额外词书JSON格式错误，加载失败: {}", RESOURCE_PATH, e);
            return 0;
        } catch (Exception e) {
            JapaneseWordMod.LOGGER.error("[VocabLoader] 额外词书加载失败: {}", RESOURCE_PATH, e);
            return 0;
        }

        // Covers both an empty resource (null) and an empty array "[]".
        if (entries == null || entries.length == 0) {
            JapaneseWordMod.LOGGER.warn("[VocabLoader] 额外词书为空: {}", RESOURCE_PATH);
            return 0;
        }

        int added = 0;
        int skipped = 0;

        for (VocabEntry entry : entries) {
            if (entry == null) {
                continue;
            }

            // safeTrim turns missing fields into "" so the checks below need no null tests.
            // reading may stay empty, because only word, meaning and level are required.
            String word = safeTrim(entry.word());
            String reading = safeTrim(entry.reading());
            String meaning = safeTrim(entry.meaning());
            String level = normalizeLevel(entry.level());

            // 必须字段不能为空
            if (word.isEmpty() || meaning.isEmpty() || level == null) {
                skipped++;
                continue;
            }

            // 获取或创建对应等级的词书
            WordBook book = manager.getWordBook(level);
            if (book == null) {
                // 使用 manager.createCustomBook 注册
                manager.createCustomBook(level);
                // 重新获取确保操作有效
                book = manager.getWordBook(level);
                // Fetching again confirms the book was really registered. If createCustomBook did
                // not add one under this level name, the entry is counted as skipped.
                if (book == null) {
                    JapaneseWordMod.LOGGER.warn("[VocabLoader] 无法创建词书: {}，跳过该词", level);
                    skipped++;
                    continue;
                }
            }

            // 检查该 WordBook 内是否已存在同日文（word 字段）的单词，存在则跳过
            if (containsJapanese(book, word)) {
                // Duplicates are found by exact equality on the trimmed text and counted together
                // with invalid entries.
                skipped++;
                continue;
            }

            // 构造新单词条目（ID 由等级+日文决定，每次启动相同，学习记录才能对上）
            WordEntry newEntry = new WordEntry(UUID.nameUUIDFromBytes((level + word).getBytes(StandardCharsets.UTF_8))
                    .toString().substring(0, 8), word, reading, meaning);
            // The id is the first 8 characters of a name-based UUID built from level plus word.
            // That is the key LearningRecordManager uses, and the same word under two levels gets
            // two different ids.
            book.addWord(newEntry);
            added++;
        }

        // Null entries are passed over without being counted, so the parsed total can exceed added
        // plus skipped.
        JapaneseWordMod.LOGGER.info(
                "[VocabLoader] 额外词书加载成功：共解析 {} 条，新增 {} 条，跳过 {} 条（重复或无效）",
                entries.length, added, skipped);
        return added;
    }

    /**
     * 检查指定词书中是否已存在与给定日文相同的单词条目
     */
    private static boolean containsJapanese(WordBook book, String japanese) {
        if (book == null || book.getWords() == null) return false;
        for (WordEntry w : book.getWords()) {
            // An existing word with null Japanese text never matches.
            if (w.getJapanese() != null && w.getJapanese().equals(japanese)) {
                return true;
            }
        }
        return false;
    }

    /** 归一化 level：只接受 N1/N2/N3/N4/N5，其他返回 null */
    private static String normalizeLevel(String raw) {
        if (raw == null) return null;
        // Trimming and upper-casing with Locale.ROOT turn " n3 " into "N3". Anything else, such as
        // "N6" or an empty string, gives null, and the entry is skipped.
        String upper = raw.trim().toUpperCase(Locale.ROOT);
        // 只接受 N1-N5
        if (new HashSet<String>() {{
            add("N1"); add("N2"); add("N3"); add("N4"); add("N5");
        }}.contains(upper)) {
            return upper;
        }
        return null;
    }

    /** 安全 trim，null 返回空字符串 */
    private static String safeTrim(String s) {
        return s == null ? "" : s.trim();
    }
}
