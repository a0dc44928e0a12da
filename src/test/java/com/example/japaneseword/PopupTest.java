/*
 * Drives a joined game through block breaks and mob deaths and checks whether the word popup
 * opens, what it draws, and how an answer persists. Triggers are switched in the settings screen:
 * click 15 flips the block trigger, click 16 flips the mob trigger, and click 20 closes the
 * screen. Death rules seen here: a kill by the player or by an arrow counts even 20 blocks away, a
 * death from another cause counts only nearby, and a 1 second cooldown follows a popup.
 */
package com.example.japaneseword;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** 记忆弹窗的触发与作答 */
class PopupTest {

    /**
     * Tests match this line, or the shorter [界面] prefix when they must rule out any screen event.
     */
    private static final String POPUP = "[界面] 打开: 单词记忆";

    @Test
    void breakingAimedBlockOpensPopupWithWordOfDifficulty(@TempDir Path dir) throws Exception {
        Game.sakura(dir);
        try (Game game = new Game(dir)) {
            game.send("join");
            // The stone sits 2 blocks away, inside the reach limit tested below.
            String out = game.send("look 2 64 0 stone", "tick", "break", "tick", "render");
            assertTrue(out.contains(POPUP));
            // Each part has its own colour at full alpha FF: the word in yellow FFFF00, the
            // reading in grey 808080, the meaning in green 00FF00.
            assertTrue(out.contains("文字 \"桜\" #FFFFFF00"));
            assertTrue(out.contains("文字 \"さくら\" #FF808080"));
            assertTrue(out.contains("文字 \"樱花\" #FF00FF00"));
        }
    }

    @Test
    void blockFartherThanSixOrTriggerOffOpensNothing(@TempDir Path dir) throws Exception {
        try (Game game = new Game(dir)) {
            game.send("join");
            // A block 7 away is beyond the 6 block limit, so nothing opens.
            assertFalse(game.send("look 7 64 0 stone", "tick", "break", "tick").contains("[界面]"));
            // Turns the block trigger off and closes settings.
            game.send("chat /wss", "click 15", "click 20");
            assertFalse(game.send("look 2 64 0 stone", "tick", "break", "tick").contains("[界面]"));
            // Turns it back on; the last break uses the block at 2 64 1.
            game.send("chat /wss", "click 15", "click 20");
            assertTrue(game.send("look 2 64 1 stone", "tick", "break", "tick").contains(POPUP));
        }
    }

    @Test
    void mobKilledByPlayerOpensPopup(@TempDir Path dir) throws Exception {
        try (Game game = new Game(dir)) {
            game.send("join");
            // A zombie 20 blocks away killed by the player still counts.
            assertTrue(game.send("spawn zombie 20 64 0", "tick", "kill zombie player", "tick").contains(POPUP));
        }
    }

    @Test
    void mobKillRulesArrowNearbyTriggerSwitchAndCooldown(@TempDir Path dir) throws Exception {
        try (Game game = new Game(dir)) {
            game.send("join");
            // 其他原因、远处死亡：不算玩家击杀
            assertFalse(game.send("spawn cow 20 64 0", "tick", "kill cow other", "tick").contains("[界面]"));
            // With the mob trigger off, even a nearby player kill opens nothing.
            game.send("chat /wss", "click 16", "click 20");
            assertFalse(game.send("spawn pig 3 64 0", "tick", "kill pig player", "tick").contains("[界面]"));
            game.send("chat /wss", "click 16", "click 20");
            // Back on; an arrow kill counts even 20 blocks away.
            assertTrue(game.send("spawn skeleton 20 64 0", "tick", "kill skeleton arrow", "tick").contains(POPUP));
            // Answers and closes the popup; the death right after still falls inside the cooldown.
            game.send("click 0");
            // 1 秒冷却内不再弹出
            assertFalse(game.send("spawn sheep 3 64 0", "tick", "kill sheep other", "tick").contains("[界面]"));
            // Sleeps past the cooldown, so the same kind of nearby death now opens the popup.
            Game.cooldown();
            assertTrue(game.send("spawn bee 3 64 0", "tick", "kill bee other", "tick").contains(POPUP));
        }
    }

    @Test
    void emptyBookWarnsInActionBarAndOpensNothing(@TempDir Path dir) throws Exception {
        // Custom difficulty with the custom book left empty.
        Game.write(dir, "config/japaneseword.json", "{\"difficulty\": \"自定义\"}");
        try (Game game = new Game(dir)) {
            game.send("join");
            String out = game.send("look 2 64 0 stone", "tick", "break", "tick");
            // The warning goes to the action bar instead of a screen.
            assertTrue(out.contains("[动作栏] [日语背单词] 当前词书「自定义」为空，请先添加单词！"));
            assertFalse(out.contains("[界面]"));
        }
    }

    @Test
    void answerChangesWeightAndNextStartAppliesIt(@TempDir Path dir) throws Exception {
        Game.sakura(dir);
        try (Game game = new Game(dir)) {
            game.send("join", "look 2 64 0 stone", "tick", "break", "tick");
            // Answering with button 0 closes the popup and lowers 桜's weight from 1.0 to 0.5.
            assertTrue(game.send("click 0").contains("[界面] 关闭，回到游戏"));
        }
        // The records file sits in learning-records inside the books folder and holds the word's
        // ID.
        String records = Files.readString(dir.resolve("japanese-word-books/learning-records/records.json"));
        assertTrue(records.contains("\"5a6b7c8d\""));
        assertTrue(records.contains("\"weight\": 0.5"));
        try (Game game = new Game(dir)) {
            game.send();
            // A restart reads the record back onto 桜.
            assertTrue(game.all().contains("学习记录已应用到 1 个单词"));
        }
    }
}
