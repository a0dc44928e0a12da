/*
 * Loads the mod inside the test JVM, with no game process, and checks the rules behind the popup
 * through its data classes. These rules are which books a difficulty uses, the order in which
 * words are picked, and the limits on weight. All tests share one manager, loaded once with the
 * book folder pointed at a temporary directory. Books added by one test stay for the rest.
 */
package com.example.japaneseword;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.japaneseword.data.WordBook;
import com.example.japaneseword.data.WordBookManager;
import com.example.japaneseword.data.WordEntry;
import com.example.japaneseword.memory.MemoryAlgorithm;
import com.example.japaneseword.util.WordPicker;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.class_310;
import net.minecraft.class_638;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** 弹窗所依的规则：难度对应的词书、选词顺序、权重上下限 */
class RulesTest {

    private static WordBookManager books;

    @BeforeAll
    static void load(@TempDir Path dir) throws Exception {
        // 工作目录在 target/ 下；词书目录指向临时目录
        Files.createDirectories(Path.of("config"));
        // Only wordBookDir is set; backslashes become slashes so that a Windows path stays a valid
        // JSON string.
        Files.writeString(Path.of("config/japaneseword.json"),
                "{\"wordBookDir\": \"" + dir.toString().replace("\\", "/") + "\"}");
        // The client entry point must run before the manager can be fetched.
        new JapaneseWordMod().onInitializeClient();
        books = JapaneseWordMod.getWordBookManager();
    }

    private static List<String> levels(String difficulty) {
        return books.getWordBooksByDifficulty(difficulty).stream().map(WordBook::getLevel).toList();
    }

    @Test
    void difficultyTakesItsLevelAndEasierOnesPlusOwnBooks() {
        // For N4 the first two books are N5, then N4, easiest first; the custom book follows
        // later, and the harder N3 is left out.
        assertEquals(List.of("N5", "N4"), levels("N4").subList(0, 2));
        assertTrue(levels("N4").contains("自定义"));
        assertFalse(levels("N4").contains("N3"));
        // Asking for 自定义 alone yields an empty list.
        assertEquals(List.of(), levels("自定义"));
    }

    @Test
    void reviewOfEarlierDayComesFirstElseWordNotLearnedToday() {
        books.createCustomBook("复习");
        books.getWordBook("复习").addWord(new WordEntry("aaaa0001", "桜", "さくら", "樱花"));
        books.getWordBook("复习").addWord(new WordEntry("aaaa0002", "梅", "うめ", "梅花"));
        class_310 client = class_310.method_1551();
        // A new world whose time starts at 0, which is day 0.
        client.field_1687 = new class_638();
        // The current day is taken from the world's time, so this must run again after each time
        // change.
        JapaneseWordMod.updateCurrentDay(client);
        WordPicker picker = JapaneseWordMod.getWordPicker();

        // On day 0 nothing is due, so both picks are new words, and the second differs because a
        // word shown today is skipped.
        WordEntry first = picker.pickWord("复习");
        assertNotSame(first, picker.pickWord("复习"));
        // 24000 ticks is one full day, so the day 0 words become due for review on day 1.
        client.field_1687.setTimeOfDay(24000);
        JapaneseWordMod.updateCurrentDay(client);
        WordEntry review = picker.pickWord("复习");
        assertTrue(review.isReview());
        // Once this review is marked known it counts as reviewed, so the next pick is the other
        // due word.
        MemoryAlgorithm.markAsKnown(review);
        assertTrue(review.isReviewed());
        WordEntry other = picker.pickWord("复习");
        assertTrue(other.isReview());
        assertNotSame(review, other);
        MemoryAlgorithm.markAsUnknown(other);
        // With both due words answered, the next pick is no longer a review.
        assertFalse(picker.pickWord("复习").isReview());
    }

    @Test
    void weightStaysWithinBounds() {
        WordEntry word = new WordEntry("bbbb0001", "雪", "ゆき", "雪");
        // 0.15 answered as known falls below the floor and is held at 0.1.
        word.setWeight(0.15);
        MemoryAlgorithm.markAsKnown(word);
        assertEquals(0.1, word.getWeight());
        // 8 answered as unknown would pass the ceiling, so it stops at 10; the two answers give 2
        // reviews.
        word.setWeight(8);
        MemoryAlgorithm.markAsUnknown(word);
        assertEquals(10, word.getWeight());
        assertEquals(2, word.getReviewCount());
    }
}
