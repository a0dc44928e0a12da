/*
 * Shows either every word book or one page of a chosen book, depending on bookName. In list mode
 * each book is a button showing its word count. In book mode each word on the page gets edit and
 * delete buttons, followed by previous and next buttons. Every change sets bookName or page and
 * then calls refresh(), which sets this same screen again so that method_25426 rebuilds the
 * widgets from the current state.
 */
package com.example.japaneseword.gui;

import com.example.japaneseword.JapaneseWordMod;
import com.example.japaneseword.data.WordBook;
import com.example.japaneseword.data.WordBookManager;
import com.example.japaneseword.data.WordEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * 词库管理界面
 * 先列出所有词书及单词数；选中词书后分页列出单词，每个单词可编辑、删除
 */
public class WordListScreen extends class_437 {

    /**
     * Rows are 24 px apart, so a full page takes 144 px.
     */
    private static final int PAGE_SIZE = 6;

    private final class_437 parent;
    // 正在查看的词书，null 表示词书列表
    private String bookName = null;
    /**
     * The page survives refreshes; method_25426 clamps it to the last page.
     */
    private int page = 0;
    // 当前页显示的单词
    private final List<WordEntry> shownWords = new ArrayList<>();

    public WordListScreen(class_437 parent) {
        super(class_2561.method_43471("screen.japaneseword.wordList"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        WordBookManager manager = JapaneseWordMod.getWordBookManager();
        int cx = this.field_22789 / 2;
        int y = 30;
        // Clearing is needed because refresh() reuses this instance; without it, rows would pile
        // up across rebuilds.
        shownWords.clear();

        if (bookName == null) {
            for (Map.Entry<String, WordBook> entry : manager.getAllWordBooks().entrySet()) {
                String name = entry.getKey();
                // Each button's lambda captures its own name.
                this.method_37063(class_4185.method_46430(
                        class_2561.method_43470(name + " (" + entry.getValue().getWordCount() + "词)"),
                        btn -> {
                            bookName = name;
                            page = 0;
                            refresh();
                        }).method_46433(cx - 75, y).method_46437(150, 20).method_46431());
                y += 24;
            }
        } else {
            WordBook book = manager.getWordBook(bookName);
            List<WordEntry> words = book.getWords();
            // The last page is (size-1)/6: 13 words allow pages 0 to 2, so page 3 drops to 2.
            // Deleting the single word on page 2 leaves 12 words and page 1. An empty book gives
            // (-1)/6 = 0, which max holds at 0.
            page = Math.min(page, Math.max(0, (words.size() - 1) / PAGE_SIZE));
            for (int i = page * PAGE_SIZE; i < Math.min(words.size(), (page + 1) * PAGE_SIZE); i++) {
                WordEntry word = words.get(i);
                shownWords.add(word);
                // This screen is the editor's parent, so closing the editor sets this screen again
                // and init rebuilds the rows with the edit.
                this.method_37063(class_4185.method_46430(class_2561.method_43470("编辑"),
                        btn -> this.field_22787.method_1507(new WordEditScreen(word, () -> manager, this)))
                        .method_46433(cx + 60, y).method_46437(40, 20).method_46431());
                this.method_37063(class_4185.method_46430(class_2561.method_43470("删除"),
                        btn -> {
                            // The word is removed by id, the viewed book is saved and the screen
                            // rebuilds at once, with no confirmation.
                            book.removeWordById(word.getId());
                            manager.saveWordBook(bookName);
                            refresh();
                        }).method_46433(cx + 104, y).method_46437(40, 20).method_46431());
                y += 24;
            }
            // 翻页
            class_4185 prev = this.method_37063(class_4185.method_46430(class_2561.method_43470("上一页"),
                    btn -> turnPage(-1)).method_46433(cx - 104, y).method_46437(100, 20).method_46431());
            class_4185 next = this.method_37063(class_4185.method_46430(class_2561.method_43470("下一页"),
                    btn -> turnPage(1)).method_46433(cx + 4, y).method_46437(100, 20).method_46431());
            // Previous is usable only after page 0. Next is usable only when words remain past
            // this page: 12 words on page 1 give 12 < 12, which is false.
            prev.field_22763 = page > 0;
            next.field_22763 = (page + 1) * PAGE_SIZE < words.size();
        }

        // 返回：单词列表回到词书列表，词书列表回到上一个界面
        this.method_37063(class_4185.method_46430(class_2561.method_43470("返回"), btn -> {
            if (bookName == null) {
                method_25419();
            } else {
                bookName = null;
                refresh();
            }
        }).method_46433(cx - 50, this.field_22790 - 24).method_46437(100, 20).method_46431());
    }

    private void turnPage(int delta) {
        page += delta;
        refresh();
    }

    /** 重新打开本界面以刷新内容 */
    private void refresh() {
        this.field_22787.method_1507(this);
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x80000000);
        super.method_25394(context, mouseX, mouseY, delta);
        if (bookName != null) {
            // This header appears only in book mode, with the page number counted from 1.
            context.method_25303(field_22793, bookName + "  第" + (page + 1) + "页", 10, 12, 0xFFFFAA00);
        }
        // Rows start at 36, 6 px below the buttons at 30, in the same 24-px steps, so each line
        // sits beside its buttons.
        int y = 36;
        for (WordEntry word : shownWords) {
            context.method_25303(field_22793, word.getJapanese() + "  " + word.getReading() + "  " + word.getMeaning(),
                    this.field_22789 / 2 - 150, y, 0xFFFFFFFF);
            y += 24;
        }
    }
}
