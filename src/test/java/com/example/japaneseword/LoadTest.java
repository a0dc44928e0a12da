/*
 * Checks how the mod prepares its files at startup: each test starts fresh game processes in a
 * temporary directory and then inspects the files left behind. It covers creating the config and
 * the level books on a first start, copying nothing on a second start, and recopying a book whose
 * version is older or whose JSON is unreadable while keeping a current one. It also covers keeping
 * a malformed config, backing up a malformed custom book, and merging an extra vocabulary resource
 * into the level books. Restarting the game between steps shows what persists.
 */
package com.example.japaneseword;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** 模组加载：配置、默认词书与补充词书 */
class LoadTest {

    @Test
    void firstStartMakesConfigAndBooksSecondStartCopiesNothing(@TempDir Path dir) throws Exception {
        try (Game game = new Game(dir)) {
            game.send();
            // An empty send only waits for startup; the log must report 15 added entries.
            assertTrue(game.all().contains("新增 15 条"));
        }
        // The created config defaults to difficulty N5.
        assertTrue(Files.readString(dir.resolve("config/japaneseword.json")).contains("\"difficulty\": \"N5\""));
        for (String level : List.of("N5", "N4", "N3", "N2", "N1")) {
            assertTrue(Files.readString(dir.resolve("japanese-word-books/" + level + ".json")).contains("\"version\": 3"));
        }
        // The custom book is created as well, although it is not one of the five levels.
        assertTrue(Files.exists(dir.resolve("japanese-word-books/自定义.json")));
        try (Game game = new Game(dir)) {
            game.send();
            // On the second start the copy message must not appear at all.
            assertFalse(game.all().contains("复制默认词书"));
        }
    }

    @Test
    void oldOrBrokenBookIsCopiedAgainCurrentOneKept(@TempDir Path dir) throws Exception {
        // N5 is current (version 3) but empty; the check below confirms it is not refilled.
        Game.write(dir, "japanese-word-books/N5.json", "{\"level\": \"N5\", \"version\": 3, \"words\": []}");
        // N4 has version 2 against 3, so it counts as old and must be replaced.
        Game.write(dir, "japanese-word-books/N4.json", "{\"level\": \"N4\", \"version\": 2, \"words\": []}");
        // Not JSON at all, so N3 must be replaced too.
        Game.write(dir, "japanese-word-books/N3.json", "不是 JSON");
        try (Game game = new Game(dir)) {
            game.send();
        }
        // 学生 comes from the default N5 book, so its absence shows the empty current file was kept.
        assertFalse(Files.readString(dir.resolve("japanese-word-books/N5.json")).contains("学生"));
        assertTrue(Files.readString(dir.resolve("japanese-word-books/N4.json")).contains("会議"));
        assertTrue(Files.readString(dir.resolve("japanese-word-books/N3.json")).contains("印象"));
    }

    @Test
    void brokenConfigAndCustomBookDoNotStopLoadOrGetOverwritten(@TempDir Path dir) throws Exception {
        // The trailing comma and extra brace make the config invalid JSON.
        Game.write(dir, "config/japaneseword.json", "{\"difficulty\": \"N4\",}}");
        Game.write(dir, "japanese-word-books/自定义.json", "{\"level\": \"自定义\", \"words\": [{\"japanese\": \"桜\"}");
        try (Game game = new Game(dir)) {
            // The current difficulty's button carries "(不可用)", as SettingsTest shows after picking
            // N3; here it is N5, so the broken config fell back to the default instead of N4.
            assertTrue(game.send("chat /wss", "render").contains("[4] N5 (不可用)"));
        }
        // The broken config still holds its broken text; it was not overwritten with defaults.
        assertTrue(Files.readString(dir.resolve("config/japaneseword.json")).contains("\"N4\",}}"));
        // The unreadable custom book is saved aside as 自定义.json.bak with its 桜 entry, and a new
        // empty book takes its place.
        assertTrue(Files.readString(dir.resolve("japanese-word-books/自定义.json.bak")).contains("桜"));
        assertTrue(Files.readString(dir.resolve("japanese-word-books/自定义.json")).contains("\"words\": []"));
    }

    @Test
    void extraVocabMergesIntoLevelBooksSkippingDuplicatesAndBadEntries(@TempDir Path dir) throws Exception {
        Game.write(dir, "japanese-word-books/N5.json", "{\"level\": \"N5\", \"version\": 3, \"words\": []}");
        Game.write(dir, "res/assets/japanesewords/vocab_extra.json", "\uFEFF["
                + "{\"word\": \"雨\", \"reading\": \"あめ\", \"meaning\": \"雨\", \"level\": \" n5 \"},"
                + "{\"word\": \"会議\", \"reading\": \"かいぎ\", \"meaning\": \"会议\", \"level\": \"N4\"},"
                + "{\"word\": \"雪\", \"reading\": \"ゆき\", \"meaning\": \"雪\", \"level\": \"N6\"},"
                + "{\"word\": \"風\", \"reading\": \"かぜ\", \"meaning\": \" \", \"level\": \"N5\"}]");
        // The res folder goes on the classpath ahead of the mod, supplying
        // assets/japanesewords/vocab_extra.json.
        String res = dir.resolve("res").toString();
        try (Game game = new Game(dir, res)) {
            // Opens book management and renders the book list, then leaves both screens.
            String books = game.send("chat /wss", "click 17", "render", "esc", "esc");
            assertTrue(game.all().contains("共解析 4 条，新增 1 条，跳过 3 条"));
            // N5 was emptied above, so its 1 word is 雨; N4 keeps 8 because the duplicate 会議 was
            // skipped.
            assertTrue(books.contains("N5 (1词)"));
            assertTrue(books.contains("N4 (8词)"));
            // 补充词每次启动 ID 相同，学习记录下次仍能对上
            assertTrue(game.send("join", "look 2 64 0 stone", "tick", "break", "tick", "render").contains("文字 \"雨\""));
            // Answering the popup writes a learning record for 雨.
            game.send("click 0");
        }
        try (Game game = new Game(dir, res)) {
            game.send();
            // On restart the record must match 雨's ID again, so exactly one word gets its record
            // applied.
            assertTrue(game.all().contains("学习记录已应用到 1 个单词"));
        }
    }
}
