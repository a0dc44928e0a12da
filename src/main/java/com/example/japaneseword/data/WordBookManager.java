/*
 * Keeps the word books of a configured folder in an insertion-ordered map keyed by file name
 * without ".json". initialize must run first: it sets wordBookDir, creates the folder, refreshes
 * the bundled N5–N1 files, loads every JSON file and then makes sure a "自定义" book exists. Every
 * method that builds a file path relies on wordBookDir having been set there. Changes stay in
 * memory until saveWordBook or saveAll writes them back as pretty-printed JSON. Difficulty queries
 * merge the requested level, all easier levels and every non-level book.
 */
package com.example.japaneseword.data;

import com.example.japaneseword.JapaneseWordMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 词书管理器：
 * - 自动扫描配置的词书目录下的所有 JSON
 * - 按文件名区分词书
 * - 提供按难度获取单词列表的功能（包含同难度或更简单）
 * - 支持运行时创建和保存词书
 */
public class WordBookManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Keyed by file base name, never by WordBook.level; iteration follows the directory scan
     * order, then later put calls.
     */
    private final Map<String, WordBook> wordBooks = new LinkedHashMap<>();
    private Path wordBookDir;

    /**
     * 初始化：创建文件夹，复制默认词书，扫描加载
     */
    public void initialize() {
        String dirPath = JapaneseWordMod.getConfig().getWordBookDir();
        this.wordBookDir = Paths.get(dirPath);

        // Defaults are copied before the scan so the fresh copies get loaded, and the custom-book
        // check runs after it so it can tell a missing file from one that failed to parse.
        try {
            Files.createDirectories(wordBookDir);
            copyDefaultWordBooks();
            scanAndLoadAll();
            ensureCustomBookExists();
            JapaneseWordMod.LOGGER.info("词书管理初始化完成，已加载 {} 个词书", wordBooks.size());
        } catch (IOException e) {
            // Any IOException, including a failed backup move, ends initialization here and leaves
            // the map with whatever had loaded by then.
            JapaneseWordMod.LOGGER.error("词书文件夹初始化失败", e);
        }
    }

    /**
     * 确保“自定义”词书始终存在
     */
    private void ensureCustomBookExists() throws IOException {
        Path customFile = wordBookDir.resolve("自定义.json");
        if (!Files.exists(customFile)) {
            WordBook customBook = new WordBook("自定义");
            wordBooks.put("自定义", customBook);
            saveWordBook("自定义");
            JapaneseWordMod.LOGGER.info("创建自定义词书: 自定义.json");
        } else if (!wordBooks.containsKey("自定义")) {
            // 原文件无法解析：先备份，不覆盖用户的自定义单词
            Files.move(customFile, wordBookDir.resolve("自定义.json.bak"), StandardCopyOption.REPLACE_EXISTING);
            // The empty replacement is written at once, so the next start finds a parseable file
            // and makes no further backup.
            WordBook customBook = new WordBook("自定义");
            wordBooks.put("自定义", customBook);
            saveWordBook("自定义");
            JapaneseWordMod.LOGGER.info("重建自定义词书: 自定义.json（原文件已备份为 自定义.json.bak）");
        }
    }

    /**
     * 从jar内部复制默认词书到配置目录（仅当文件不存在、无法读取或版本过低时）
     */
    private void copyDefaultWordBooks() {
        String[] defaultLevels = {"N5", "N4", "N3", "N2", "N1"};
        for (String level : defaultLevels) {
            Path targetFile = wordBookDir.resolve(level + ".json");
            boolean needsCopy = false;

            if (!Files.exists(targetFile)) {
                needsCopy = true;
            } else {
                try (Reader reader = Files.newBufferedReader(targetFile, StandardCharsets.UTF_8)) {
                    // Parsed as a raw JsonObject so that only the version is read; an empty file
                    // gives null and is recopied.
                    JsonObject obj = GSON.fromJson(reader, JsonObject.class);
                    if (obj != null) {
                        // With CURRENT_VERSION 3, a file at version 2 or without the field (read
                        // as 0) is replaced, while one at version 3 or higher is kept.
                        int fileVersion = obj.has("version") ? obj.get("version").getAsInt() : 0;
                        if (fileVersion < WordBook.CURRENT_VERSION) {
                            needsCopy = true;
                            JapaneseWordMod.LOGGER.info("词书 {} 版本 {} 落后于当前版本 {}，强制刷新",
                                    level, fileVersion, WordBook.CURRENT_VERSION);
                        }
                    } else {
                        needsCopy = true;
                    }
                } catch (Exception e) {
                    // Malformed JSON or a version value that is not a number ends up here and also
                    // leads to a recopy.
                    JapaneseWordMod.LOGGER.warn("读取词书 {} 版本失败，将重新复制: {}", level, e.getMessage());
                    needsCopy = true;
                }
            }

            if (needsCopy) {
                try (InputStream is = getClass().getClassLoader()
                        .getResourceAsStream("data/japanese-word-books/" + level + ".json")) {
                    // A level with no bundled resource is skipped, and any existing file for it
                    // stays as it was.
                    if (is != null) {
                        // Replacing discards whatever edits or review progress the existing file
                        // held.
                        Files.copy(is, targetFile, StandardCopyOption.REPLACE_EXISTING);
                        JapaneseWordMod.LOGGER.info("复制默认词书: {}", level);
                    }
                } catch (IOException e) {
                    JapaneseWordMod.LOGGER.warn("复制默认词书 {} 失败: {}", level, e.getMessage());
                }
            }
        }
    }

    /**
     * 扫描 wordBookDir 下所有 .json 文件并加载
     */
    public void scanAndLoadAll() {
        // Clearing first drops books whose files are gone, along with any in-memory changes not
        // yet saved.
        wordBooks.clear();
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(wordBookDir, "*.json")) {
            for (Path file : stream) {
                String fileName = file.getFileName().toString();
                // Only the last extension is cut: "a.b.json" becomes the key "a.b".
                String bookName = fileName.substring(0, fileName.lastIndexOf('.'));
                // loadWordBook catches and logs its own failures, so one bad file does not stop
                // the scan.
                loadWordBook(bookName, file);
            }
        } catch (IOException e) {
            JapaneseWordMod.LOGGER.error("扫描词书文件夹失败", e);
        }
    }

    /**
     * 加载单个词书文件
     */
    private void loadWordBook(String bookName, Path filePath) {
        try (Reader reader = Files.newBufferedReader(filePath, StandardCharsets.UTF_8)) {
            WordBook book = GSON.fromJson(reader, WordBook.class);
            // Gson returns null for an empty file, and such a file is left out of the map.
            if (book != null) {
                // A words field set to null in the JSON is replaced with an empty list, so later
                // size and loop calls do not throw.
                if (book.getWords() == null) {
                    book.setWords(new ArrayList<>());
                }
                wordBooks.put(bookName, book);
                JapaneseWordMod.LOGGER.info("加载词书: {} ({}个单词)", bookName, book.getWords().size());
            }
        } catch (Exception e) {
            JapaneseWordMod.LOGGER.error("加载词书文件失败: {}", filePath, e);
        }
    }

    /**
     * 保存指定词书到磁盘
     */
    public void saveWordBook(String bookName) {
        WordBook book = wordBooks.get(bookName);
        // Only names already in the map can be saved; an unknown name writes nothing.
        if (book == null) return;

        Path filePath = wordBookDir.resolve(bookName + ".json");
        // newBufferedWriter truncates the existing file before Gson writes the whole book again.
        try (Writer writer = Files.newBufferedWriter(filePath, StandardCharsets.UTF_8)) {
            GSON.toJson(book, writer);
            JapaneseWordMod.LOGGER.debug("词书已保存: {}", bookName);
        } catch (IOException e) {
            JapaneseWordMod.LOGGER.error("保存词书失败: {}", bookName, e);
        }
    }

    /**
     * 保存所有词书
     */
    public void saveAll() {
        for (String bookName : wordBooks.keySet()) {
            saveWordBook(bookName);
        }
    }

    /**
     * 按难度获取所有适用的词书（低级 + 对应等级 + 非标准词书）
     */
    public List<WordBook> getWordBooksByDifficulty(String difficulty) {
        List<WordBook> result = new ArrayList<>();

        String[] lowToHigh = {"N5", "N4", "N3", "N2", "N1"};
        Set<String> includedLevels = new LinkedHashSet<>();
        boolean isStandardLevel = false;

        // Walks from easiest to hardest and stops at the match: "N3" collects N5, N4, N3; an
        // unknown value such as "自定义" walks all five without a match, leaving isStandardLevel
        // false.
        for (String lvl : lowToHigh) {
            includedLevels.add(lvl);
            if (lvl.equals(difficulty)) {
                isStandardLevel = true;
                break;
            }
        }

        if (isStandardLevel) {
            // 按 N5 → N4 → ... → difficulty 顺序加入
            for (String lvl : includedLevels) {
                WordBook book = wordBooks.get(lvl);
                // Level books that are missing or have no words are skipped.
                if (book != null && book.getWords() != null && !book.getWords().isEmpty()) {
                    result.add(book);
                }
            }
            // 加入自定义等非标准词书
            for (Map.Entry<String, WordBook> entry : wordBooks.entrySet()) {
                String name = entry.getKey();
                // Adds every book whose key is not N1–N5, even an empty one, but leaves out harder
                // levels, so N2 and N1 stay out for "N3".
                if (!name.matches("^N[1-5]$") && !result.contains(entry.getValue())) {
                    result.add(entry.getValue());
                }
            }
        } else {
            // 非标准难度（如自定义），只返回单本
            WordBook book = wordBooks.get(difficulty);
            // A non-level difficulty returns just that one book, or an empty list when it is
            // missing or has no words.
            if (book != null && book.getWords() != null && !book.getWords().isEmpty()) {
                result.add(book);
            }
        }

        JapaneseWordMod.LOGGER.debug("getWordBooksByDifficulty({}) 共{}本词书", difficulty, result.size());
        return result;
    }

    /**
     * 获取所有适用词书的单词列表
     */
    public List<WordEntry> getWordsByDifficulty(String difficulty) {
        List<WordEntry> result = new ArrayList<>();
        // Concatenates in book order into a new list that holds the same WordEntry objects, so
        // changing an entry changes the book.
        for (WordBook book : getWordBooksByDifficulty(difficulty)) {
            if (book.getWords() != null) {
                result.addAll(book.getWords());
            }
        }
        return result;
    }

    /**
     * 跨所有词书查找单词
     */
    public WordBook findBookContainingWord(String wordId) {
        // Returns the first book in map order that contains the id, even if other books hold the
        // same id.
        for (WordBook book : wordBooks.values()) {
            if (book.findWordById(wordId) != null) {
                return book;
            }
        }
        return null;
    }

    /**
     * 创建新的自定义词书
     */
    public String createCustomBook(String bookName) {
        // A book that already has this name is replaced in the map, and its file is overwritten
        // with an empty book.
        WordBook book = new WordBook(bookName);
        wordBooks.put(bookName, book);
        saveWordBook(bookName);
        return bookName;
    }

    /**
     * 生成8位单词ID（取UUID前8位）
     */
    public static String generateWordId() {
        // A UUID string starts with 8 hex characters, so there are 16^8 (about 4.3 billion)
        // possible ids.
        return UUID.randomUUID().toString().substring(0, 8);
    }

    // Getter
    public Map<String, WordBook> getAllWordBooks() { return Collections.unmodifiableMap(wordBooks); }
    /**
     * Returns the stored book itself, so changes to it need a saveWordBook call to reach disk.
     */
    public WordBook getWordBook(String name) { return wordBooks.get(name); }
    public Path getWordBookDir() { return wordBookDir; }
}
