/*
 * Shows one word in a centred panel and records the player's answer. method_25426 sizes the panel
 * from uiScale and places the two answer buttons at its bottom. Each button passes the word to
 * MemoryAlgorithm as known or unknown and then closes the screen. method_25394 fills the panel,
 * adds a red review tag for review words and draws the reading, Japanese and meaning centred in
 * the configured colours.
 */
package com.example.japaneseword.gui;

import com.example.japaneseword.JapaneseWordMod;
import com.example.japaneseword.config.ModConfig;
import com.example.japaneseword.data.WordEntry;
import com.example.japaneseword.memory.MemoryAlgorithm;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * 单词记忆弹窗
 * 按设置中的颜色显示 假名 / 日文 / 中文，复习词带“复习”标记
 * 认识 / 不认识 调整权重后回到游戏，Esc 不作答直接关闭
 */
public class WordLearningScreen extends class_437 {

    private final WordEntry word;
    private final ModConfig config;

    // 面板位置与尺寸（按 uiScale 缩放）
    private int panelX, panelY, panelW, panelH;

    public WordLearningScreen(WordEntry word) {
        super(class_2561.method_43471("screen.japaneseword.learning"));
        this.word = word;
        // The same config object is read again on every init and every draw.
        this.config = JapaneseWordMod.getConfig();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The panel is the screen size times uiScale, truncated: 640×360 at 0.5 gives a 320×180
        // panel at (160, 90).
        panelW = (int) (this.field_22789 * config.getUiScale());
        panelH = (int) (this.field_22790 * config.getUiScale());
        panelX = (this.field_22789 - panelW) / 2;
        panelY = (this.field_22790 - panelH) / 2;
        int cx = this.field_22789 / 2;
        // The buttons sit 26 px above the panel bottom, which is 244 in that example.
        int btnY = panelY + panelH - 26;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("认识"), btn -> answer(true))
                .method_46433(cx - 84, btnY).method_46437(80, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("不认识"), btn -> answer(false))
                .method_46433(cx + 4, btnY).method_46437(80, 20).method_46431());
    }

    /** 作答后回到游戏 */
    private void answer(boolean known) {
        if (known) {
            MemoryAlgorithm.markAsKnown(word);
        } else {
            MemoryAlgorithm.markAsUnknown(word);
        }
        method_25419();
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The panel is filled before super so the buttons draw over it; unlike the other screens,
        // only the panel area is darkened.
        context.method_25294(panelX, panelY, panelX + panelW, panelY + panelH, 0xC0000000);
        super.method_25394(context, mouseX, mouseY, delta);

        if (word.isReview()) {
            context.method_25303(field_22793, "复习", panelX + 6, panelY + 6, 0xFFFF5555);
        }
        // The three rows are 14 px apart, at panelY+16, +30 and +44.
        int y = panelY + 16;
        drawCentered(context, word.getReading(), y, config.getKanaColor());
        drawCentered(context, word.getJapanese(), y + 14, config.getJapaneseColor());
        drawCentered(context, word.getMeaning(), y + 28, config.getMeaningColor());
    }

    private void drawCentered(class_332 context, String text, int y, int color) {
        // Text is centred on the screen, which is also the panel's centre since the panel is
        // centred: 100-px text at width 640 starts at 270.
        context.method_25303(field_22793, text, this.field_22789 / 2 - field_22793.method_1727(text) / 2, y, color);
    }
}
