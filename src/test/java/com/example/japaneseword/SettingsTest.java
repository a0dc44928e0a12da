/*
 * Checks the settings screen through a running game: the tips printed on join, the /wss chat
 * command and the extra button on the options screen that open it, and choices that show up at
 * once and are written to the config file. Buttons and widgets are addressed by the index that
 * render prints in brackets.
 */
package com.example.japaneseword;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** 进入提示与设置界面 */
class SettingsTest {

    private static final String SETTINGS = "[界面] 打开: WordSakura设置";

    @Test
    void joiningPrintsFiveTips(@TempDir Path dir) throws Exception {
        try (Game game = new Game(dir)) {
            String out = game.send("join");
            // Splitting on [聊天] gives one piece more than there are markers, so five tips give six
            // pieces; the -1 limit keeps a trailing empty piece, so a marker at the very end still
            // counts.
            assertEquals(5, out.split("\\[聊天\\]", -1).length - 1);
            assertTrue(out.contains("聊天框输入 /wss 快速打开设置界面"));
        }
    }

    @Test
    void wssCommandOpensSettings(@TempDir Path dir) throws Exception {
        try (Game game = new Game(dir)) {
            assertTrue(game.send("chat /wss").contains(SETTINGS));
        }
    }

    @Test
    void optionsScreenGetsSettingsButton(@TempDir Path dir) throws Exception {
        try (Game game = new Game(dir)) {
            // The button's index is read from the rendered list and then clicked by that number.
            Matcher button = Pattern.compile("\\[(\\d+)\\] WordSakura设置").matcher(game.send("options", "render"));
            assertTrue(button.find());
            assertTrue(game.send("click " + button.group(1)).contains(SETTINGS));
        }
    }

    @Test
    void settingsAreShownAndSaved(@TempDir Path dir) throws Exception {
        Path config = dir.resolve("config/japaneseword.json");
        try (Game game = new Game(dir)) {
            // click 2 picks N3, click 15 turns the block trigger off, and slide 9 0 moves the red
            // slider to 0.
            String out = game.send("chat /wss", "click 2", "click 15", "slide 9 0", "render");
            assertTrue(out.contains("[2] N3 (不可用)"));
            assertTrue(out.contains("[4] N5\n"));
            assertTrue(out.contains("破坏方块触发: ✗关"));
            assertTrue(out.contains("[9] R:0"));
            // Red 0 turns the default yellow FFFF00 into green 00FF00 in the preview.
            assertTrue(out.contains("文字 \"私は学生です\" #FF00FF00"));
            // Every change is already saved before the screen closes.
            String saved = Files.readString(config);
            assertTrue(saved.contains("\"difficulty\": \"N3\""));
            assertTrue(saved.contains("\"triggerBlockBreak\": false"));
            // The colour is stored as a signed int: 0xFF00FF00 is written as -16711936.
            assertTrue(saved.contains("\"japaneseColor\": " + 0xFF00FF00));

            // click 19 brings back the default colour, red 255 and yellow again.
            out = game.send("click 19", "render");
            assertTrue(out.contains("[9] R:255"));
            assertTrue(out.contains("文字 \"私は学生です\" #FFFFFF00"));
            // Closing with click 20 saves the restored colour too.
            assertTrue(game.send("click 20").contains("[界面] 关闭，回到游戏"));
            assertTrue(Files.readString(config).contains("\"japaneseColor\": " + 0xFFFFFF00));
        }
    }
}
