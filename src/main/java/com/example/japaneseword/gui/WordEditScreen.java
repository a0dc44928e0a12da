/*
 * Edits one WordEntry in place and saves the book that holds it. method_25426 builds three fields
 * prefilled from the word, plus save and cancel buttons. save() copies the trimmed text into the
 * same entry, finds its book by id (or falls back to the custom book), saves that book by name and
 * returns to parent. A rejected save only sets message, which method_25394 draws in red.
 */
package com.example.japaneseword.gui;

import com.example.japaneseword.data.WordBook;
import com.example.japaneseword.data.WordBookManager;
import com.example.japaneseword.data.WordEntry;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * 单词编辑界面
 * 日文 / 假名 / 中文 三个输入框
 * 保存：写回单词所在的词书文件；不在任何词书里的新单词加入“自定义”词书
 */
public class WordEditScreen extends class_437 {

    /**
     * This is also the default name that save() writes, and it is kept when no map entry holds the
     * found book.
     */
    private static final String CUSTOM_BOOK = "自定义";

    /**
     * save() sets this object's fields directly, so every list holding the same entry sees the new
     * text.
     */
    private final WordEntry word;
    private final Supplier<WordBookManager> managerSupplier;
    private final class_437 parent;

    /**
     * These are created in method_25426, so save() works only after the screen has been
     * initialised.
     */
    private class_342 japaneseField, readingField, meaningField;
    // 保存失败时的提示
    private String message = "";

    public WordEditScreen(WordEntry word, Supplier<WordBookManager> managerSupplier, class_437 parent) {
        super(class_2561.method_43471("screen.japaneseword.edit"));
        this.word = word;
        this.managerSupplier = managerSupplier;
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The fields are 160 wide, so with width 640 they span 260 to 420, to the right of the
        // labels drawn at 220.
        int x = this.field_22789 / 2 - 60;
        japaneseField = addField(x, 40, word.getJapanese());
        readingField = addField(x, 70, word.getReading());
        meaningField = addField(x, 100, word.getMeaning());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("保存"), btn -> save())
                .method_46433(this.field_22789 / 2 - 104, 140).method_46437(100, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("取消"), btn -> method_25419())
                .method_46433(this.field_22789 / 2 + 4, 140).method_46437(100, 20).method_46431());
    }

    private class_342 addField(int x, int y, String text) {
        class_342 field = this.method_37063(new class_342(field_22793, x, y, 160, 20, class_2561.method_43470("")));
        field.method_1880(100);
        // A null value, such as a new word with no reading, shows as an empty field.
        field.method_1852(text == null ? "" : text);
        return field;
    }

    /** 保存：日文或中文为空时拒绝 */
    private void save() {
        // Trimming first makes whitespace-only input count as empty; the reading is allowed to
        // stay empty.
        String japanese = japaneseField.method_1882().trim();
        String meaning = meaningField.method_1882().trim();
        if (japanese.isEmpty() || meaning.isEmpty()) {
            message = "日文和中文不能为空！";
            return;
        }
        // The word is changed only after the check passes, so a rejected save leaves it untouched.
        word.setJapanese(japanese);
        word.setReading(readingField.method_1882().trim());
        word.setMeaning(meaning);

        WordBookManager manager = managerSupplier.get();
        // The book is looked up by id, because the text fields have just been overwritten.
        WordBook book = manager.findBookContainingWord(word.getId());
        String bookName = CUSTOM_BOOK;
        if (book == null) {
            // 新单词加入自定义词书
            manager.getWordBook(CUSTOM_BOOK).addWord(word);
        } else {
            book.updateWord(word);
            // The loop compares by reference to recover the key the book is stored under; if
            // several keys match, the last one wins.
            for (Map.Entry<String, WordBook> entry : manager.getAllWordBooks().entrySet()) {
                if (entry.getValue() == book) {
                    bookName = entry.getKey();
                }
            }
        }
        manager.saveWordBook(bookName);
        method_25419();
    }

    /** 关闭时回到上一个界面（null 即回到游戏） */
    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x80000000);
        super.method_25394(context, mouseX, mouseY, delta);
        int labelX = this.field_22789 / 2 - 100;
        context.method_25303(field_22793, "日文:", labelX, 46, 0xFFFFFFFF);
        context.method_25303(field_22793, "假名:", labelX, 76, 0xFFFFFFFF);
        context.method_25303(field_22793, "中文:", labelX, 106, 0xFFFFFFFF);
        // message is never cleared, so after one rejected save the warning stays for the life of
        // this screen.
        if (!message.isEmpty()) {
            context.method_25303(field_22793, message, labelX, 126, 0xFFFF5555);
        }
    }
}
