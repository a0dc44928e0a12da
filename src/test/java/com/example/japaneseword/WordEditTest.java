/*
 * Exercises adding, listing, editing and deleting words through the game's screens and checks the
 * book files on disk after each save. Words reach the popup by breaking a block. key 47 opens the
 * edit screen for the word just shown, or, when none has been shown, for a word of the difficulty.
 */
package com.example.japaneseword;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** 添加、管理、编辑单词 */
class WordEditTest {

    @Test
    void addedWordGoesToCustomBookEmptyFieldRefused(@TempDir Path dir) throws Exception {
        // Custom difficulty, so the new word, which goes to the empty custom book, is the only
        // word the popup can draw.
        Game.write(dir, "config/japaneseword.json", "{\"difficulty\": \"自定义\"}");
        Path custom = dir.resolve("japanese-word-books/自定义.json");
        try (Game game = new Game(dir)) {
            // Opens the add screen from settings and fills fields 0 and 1, leaving the meaning
            // field 2 empty.
            game.send("join", "chat /wss", "click 18", "type 0 勉強", "type 1 べんきょう");
            // Saving with an empty field shows an error and writes nothing.
            assertTrue(game.send("click 3", "render").contains("文字 \"日文和中文不能为空！\""));
            assertFalse(Files.readString(custom).contains("勉強"));
            // With all three fields filled, saving returns to settings and writes the word to the
            // custom book.
            assertTrue(game.send("type 2 学习", "click 3").contains("[界面] 打开: WordSakura设置"));
            assertTrue(Files.readString(custom).contains("\"meaning\": \"学习\""));
            // The added word is the popup's only choice.
            String popup = game.send("click 20", "look 2 64 0 stone", "tick", "break", "tick", "render");
            assertTrue(popup.contains("文字 \"勉強\""));
        }
    }

    @Test
    void manageBooksEditsAndDeletesIntoBookFile(@TempDir Path dir) throws Exception {
        Path n5 = dir.resolve("japanese-word-books/N5.json");
        try (Game game = new Game(dir)) {
            // The N5 book holds 11 words by default; its button index is found by pattern.
            Matcher book = Pattern.compile("\\[(\\d+)\\] N5 \\(11词\\)").matcher(game.send("chat /wss", "click 17", "render"));
            assertTrue(book.find());
            String words = game.send("click " + book.group(1), "render");
            // Each word is listed as japanese, reading and meaning, separated by two spaces; 水
            // comes first.
            assertTrue(words.contains("文字 \"水  みず  水\""));
            // A next-page button at index 13 means the list spans more than one page.
            assertTrue(words.contains("[13] 下一页\n"));
            // 编辑第一个词（水），再删除第二个词（山）
            assertTrue(game.send("click 0", "type 2 水；凉水", "click 3").contains("[界面] 打开: 词库管理"));
            game.send("click 3");
            // Both changes go straight into N5.json.
            String saved = Files.readString(n5);
            assertTrue(saved.contains("\"meaning\": \"水；凉水\""));
            assertFalse(saved.contains("\"山\""));
            // Back on the book list, 11 minus the deleted word leaves 10.
            assertTrue(game.send("click 14", "render").contains("N5 (10词)"));
            assertTrue(game.send("click 6").contains("[界面] 打开: WordSakura设置"));
        }
    }

    @Test
    void editKeyOpensCurrentWordAndSavesItsBook(@TempDir Path dir) throws Exception {
        try (Game game = new Game(dir)) {
            // Captures the word by its yellow colour FFFF00 to compare with the edit screen.
            Matcher shown = Pattern.compile("文字 \"(.+)\" #FFFFFF00").matcher(
                    game.send("join", "look 2 64 0 stone", "tick", "break", "tick", "render"));
            assertTrue(shown.find());
            // Answers and closes the popup first.
            game.send("click 0");
            // Field 0 of the edit screen holds the word just shown.
            assertTrue(game.send("key 47", "tick", "render").contains("[0] 输入框「" + shown.group(1) + "」"));
            assertTrue(game.send("type 2 改过的意思", "click 3").contains("[界面] 关闭，回到游戏"));
            // Under the default difficulty that word comes from N5, so the change lands in
            // N5.json.
            assertTrue(Files.readString(dir.resolve("japanese-word-books/N5.json")).contains("改过的意思"));
        }
    }

    @Test
    void editKeyWithoutCurrentWordTakesWordOfDifficulty(@TempDir Path dir) throws Exception {
        Game.sakura(dir);
        try (Game game = new Game(dir)) {
            // No word has been shown yet, so the editor takes one of the difficulty, and 桜 is the
            // only one.
            assertTrue(game.send("join", "key 47", "tick", "render").contains("[0] 输入框「桜」"));
        }
    }
}
