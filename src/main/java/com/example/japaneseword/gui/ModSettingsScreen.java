/*
 * Shows a settings screen where the player picks a difficulty, switches the two learning triggers,
 * opens the word-book screens and tunes three text colours with nine red/green/blue sliders.
 * Difficulty and trigger buttons write to the config and save at once. Dragging a slider
 * recomputes three cached preview colours, which the render pass draws as sample text. Releasing a
 * slider, resetting, finishing or closing writes those previews to the config and saves. Init and
 * render repeat the same y steps and x offsets, so labels and samples line up with their slider
 * rows only while both are changed together.
 */
package com.example.japaneseword.gui;

import com.example.japaneseword.JapaneseWordMod;
import com.example.japaneseword.config.ModConfig;
import com.example.japaneseword.data.WordBookManager;
import com.example.japaneseword.data.WordEntry;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * 设置界面（双列色彩滑块）
 * 上半部：难度等级 + 设置
 * 下半部：左=颜色设置预览 | 右=颜色滑块
 * 单击即应用颜色（无需再点按钮）
 */
public class ModSettingsScreen extends class_437 {

    /**
     * Fetched once at construction. Every setter and save on this screen goes through this
     * reference.
     */
    private final ModConfig config;
    private class_4185[] difficultyButtons;
    private int selectedDifficultyIndex;

    // 触发设置按钮
    private class_4185 triggerBlockBreakBtn;
    private class_4185 triggerEntityKillBtn;

    // 颜色滑块
    private ColorSlider kanaRSlider, kanaGSlider, kanaBSlider;
    private ColorSlider jpRSlider, jpGSlider, jpBSlider;
    private ColorSlider meaningRSlider, meaningGSlider, meaningBSlider;

    // 预览颜色缓存（单击即应用）
    private int previewKanaColor, previewJapaneseColor, previewMeaningColor;

    /**
     * One timestamp shared by all nine sliders, so dragging one slider also delays label updates
     * on the others within the same 50 ms window.
     */
    private long lastColorMsgMs = 0; // 节流：仅更新显示
    private static final long THROTTLE_MS = 50; // 50ms 才更新显示文字

    // 滑块尺寸
    private static final int COLOR_SLIDER_W = 55;
    private static final int COLOR_SLIDER_H = 20;
    private static final int COLOR_SLIDER_GAP = 5;
    /**
     * One row of three sliders is 3 × 55 + 2 × 5 = 175 pixels wide.
     */
    private static final int COLOR_GROUP_W = COLOR_SLIDER_W * 3 + COLOR_SLIDER_GAP * 2;
    private static final int LABEL_W = 60;
    /**
     * With the 16-pixel gap, the full panel is 180 + 16 + 60 + 175 = 431 pixels wide, and both
     * init and render centre it on cx.
     */
    private static final int PREVIEW_PANEL_W = 180;
    // 滑块面板总宽度 = 预览 + gap + label + group
    private static final int COLOR_PANEL_TOTAL_W = PREVIEW_PANEL_W + 16 + LABEL_W + COLOR_GROUP_W;

    public ModSettingsScreen() {
        super(class_2561.method_43471("screen.japaneseword.settings"));
        this.config = JapaneseWordMod.getConfig();
        // Stays 0 when the saved difficulty matches no entry in ModConfig.DIFFICULTIES.
        this.selectedDifficultyIndex = 0;
        for (int i = 0; i < ModConfig.DIFFICULTIES.length; i++) {
            if (ModConfig.DIFFICULTIES[i].equals(config.getDifficulty())) {
                selectedDifficultyIndex = i;
                break;
            }
        }
        // The previews start as the saved colours, so closing without touching a slider writes the
        // same values back.
        previewKanaColor = config.getKanaColor();
        previewJapaneseColor = config.getJapaneseColor();
        previewMeaningColor = config.getMeaningColor();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int cx = this.field_22789 / 2;
        // y starts at 28, and render replays the same increments to place text beside these
        // widgets.
        int y = 28;

        // 难度等级
        difficultyButtons = new class_4185[ModConfig.DIFFICULTIES.length];
        int dbW = 50;
        int dbH = 20;
        int dbGap = 4;
        // A row of n buttons is n × 50 + (n − 1) × 4 wide. For example, 5 entries give 250 + 16 =
        // 266, starting 133 pixels left of centre.
        int dbTotalW = dbW * ModConfig.DIFFICULTIES.length + dbGap * (ModConfig.DIFFICULTIES.length - 1);
        int dbStartX = cx - dbTotalW / 2;

        for (int i = 0; i < ModConfig.DIFFICULTIES.length; i++) {
            // The index is copied into an effectively final local so that each lambda selects its
            // own difficulty.
            int idx = i;
            difficultyButtons[i] = this.method_37063(
                    class_4185.method_46430(
                            class_2561.method_43470(ModConfig.DIFFICULTIES[idx]),
                            btn -> selectDifficulty(idx)).method_46433(dbStartX + i * (dbW + dbGap), y)
                            .method_46437(dbW, dbH)
                            .method_46431());
        }
        // Runs after the array is filled so the current difficulty's button starts out disabled.
        updateDifficultyButtons();
        y += 36;
        // 颜色自定义
        y += 20;

        // ═══ 双列颜色面板布局 ═══
        // 左列：颜色预览（绝对固定 y 坐标）
        // 右列：3行滑块（跟左侧预览文字对齐）

        int colorPanelX = cx - COLOR_PANEL_TOTAL_W / 2;
        // 第一组滑块x：预览区 + gap + 标签区
        int sliderStartX = colorPanelX + PREVIEW_PANEL_W + 16 + LABEL_W;

        // 第1组：假名颜色 — y 和预览文字对齐
        kanaRSlider = addColorSlider(sliderStartX, y, ModConfig.getRed(config.getKanaColor()), "kana", "R");
        // Each channel starts 60 pixels after the previous one (55 wide plus a 5 gap). With the
        // panel 431 wide, integer halving puts R at cx − 215 + 256 = cx + 41, G at cx + 101 and B
        // at cx + 161.
        kanaGSlider = addColorSlider(sliderStartX + COLOR_SLIDER_W + COLOR_SLIDER_GAP, y,
                ModConfig.getGreen(config.getKanaColor()), "kana", "G");
        kanaBSlider = addColorSlider(sliderStartX + (COLOR_SLIDER_W * 2 + COLOR_SLIDER_GAP * 2), y,
                ModConfig.getBlue(config.getKanaColor()), "kana", "B");
        // Rows are 24 apart, and render steps by the same 24 so that each sample and label sits 6
        // below the top of its slider row.
        y += 24;

        // 第2组：日文颜色
        jpRSlider = addColorSlider(sliderStartX, y, ModConfig.getRed(config.getJapaneseColor()), "jp", "R");
        jpGSlider = addColorSlider(sliderStartX + COLOR_SLIDER_W + COLOR_SLIDER_GAP, y,
                ModConfig.getGreen(config.getJapaneseColor()), "jp", "G");
        jpBSlider = addColorSlider(sliderStartX + (COLOR_SLIDER_W * 2 + COLOR_SLIDER_GAP * 2), y,
                ModConfig.getBlue(config.getJapaneseColor()), "jp", "B");
        y += 24;

        // 第3组：中文颜色
        meaningRSlider = addColorSlider(sliderStartX, y, ModConfig.getRed(config.getMeaningColor()), "meaning", "R");
        meaningGSlider = addColorSlider(sliderStartX + COLOR_SLIDER_W + COLOR_SLIDER_GAP, y,
                ModConfig.getGreen(config.getMeaningColor()), "meaning", "G");
        meaningBSlider = addColorSlider(sliderStartX + (COLOR_SLIDER_W * 2 + COLOR_SLIDER_GAP * 2), y,
                ModConfig.getBlue(config.getMeaningColor()), "meaning", "B");
        y += 24;
        y += 6;

        // 触发条件（破坏方块 / 击杀生物 两个独立开关）
        triggerBlockBreakBtn = this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43470("破坏方块触发: " + (config.isTriggerBlockBreak() ? "\u2713开" : "\u2717关")),
                        btn -> toggleTriggerBlockBreak())
                        .method_46433(cx - 104, y).method_46437(100, 20).method_46431());
        // The two toggle buttons sit side by side, 100 wide, 4 pixels either side of cx.
        triggerEntityKillBtn = this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43470("击杀生物触发: " + (config.isTriggerEntityKill() ? "\u2713开" : "\u2717关")),
                        btn -> toggleTriggerEntityKill())
                        .method_46433(cx + 4, y).method_46437(100, 20).method_46431());
        y += 28;

        // 词库管理按钮
        this.method_37063(class_4185
                .method_46430(class_2561.method_43471("screen.japaneseword.settings.manageBooks"),
                        btn -> this.field_22787.method_1507(new WordListScreen(this)))
                .method_46433(cx - 104, y).method_46437(100, 20).method_46431());

        this.method_37063(class_4185
                .method_46430(class_2561.method_43471("screen.japaneseword.settings.addWord"),
                        btn -> addNewCustomWord())
                .method_46433(cx + 4, y).method_46437(100, 20).method_46431());
        y += 26;

        // 重置颜色
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("screen.japaneseword.settings.resetColors"),
                btn -> resetColors()).method_46433(cx - 50, y).method_46437(100, 20).method_46431());

        // 完成按钮
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("screen.japaneseword.settings.done"),
                btn -> finish()).method_46433(cx - 50, this.field_22790 - 24).method_46437(100, 20).method_46431());
    }

    /** 创建颜色滑块 */
    private ColorSlider addColorSlider(int x, int y, int val, String group, String channel) {
        // 限制滑块值范围在 [0.001, 0.999]
        double normalizedVal = val / 255.0;
        // Keeps the slider position strictly inside 0..1: an intensity of 0 starts at 0.001 and
        // 255 at 0.999. The label and the stored intensity still keep the exact value passed in.
        if (normalizedVal <= 0.0)
            normalizedVal = 0.001;
        if (normalizedVal >= 1.0)
            normalizedVal = 0.999;
        return this.method_37063(new ColorSlider(x, y, COLOR_SLIDER_W, COLOR_SLIDER_H,
                class_2561.method_43470(channel + ":" + val), normalizedVal, val, group, channel));
    }

    private void selectDifficulty(int index) {
        selectedDifficultyIndex = index;
        // The difficulty is saved as soon as it is chosen. Colours, by contrast, wait for a
        // release, reset or close.
        config.setDifficulty(ModConfig.DIFFICULTIES[index]);
        config.save();
        updateDifficultyButtons();
    }

    private void updateDifficultyButtons() {
        if (difficultyButtons == null)
            return;
        for (int i = 0; i < difficultyButtons.length; i++) {
            // The selected button is disabled and all others are enabled. Before init the array is
            // null, and the guard above skips the loop.
            difficultyButtons[i].field_22763 = (i != selectedDifficultyIndex);
        }
    }

    private void toggleTriggerBlockBreak() {
        // The new value comes from the config, not the button text, so the label always matches
        // what was saved.
        boolean newVal = !config.isTriggerBlockBreak();
        config.setTriggerBlockBreak(newVal);
        config.save();
        triggerBlockBreakBtn.method_25355(class_2561.method_43470("破坏方块触发: " + (newVal ? "\u2713开" : "\u2717关")));
    }

    private void toggleTriggerEntityKill() {
        boolean newVal = !config.isTriggerEntityKill();
        config.setTriggerEntityKill(newVal);
        config.save();
        triggerEntityKillBtn.method_25355(class_2561.method_43470("击杀生物触发: " + (newVal ? "\u2713开" : "\u2717关")));
    }

    private void addNewCustomWord() {
        WordEntry newWord = new WordEntry(
                WordBookManager.generateWordId(),
                "", "", "");
        // Opens the editor on a new entry that has a generated id and three empty strings. The
        // manager is passed as a supplier, and this screen is passed as the screen to return to.
        this.field_22787.method_1507(new WordEditScreen(
                newWord,
                () -> JapaneseWordMod.getWordBookManager(),
                this));
    }

    // ===== 单击应用，无需按钮 =====

    /** 根据滑块计算预览颜色 */
    private void onColorPreview() {
        // Rebuilds each preview from the integer intensities of its row. It runs on every drag
        // step, so the previews follow the sliders before anything is saved.
        previewKanaColor = ModConfig.toArgb(
                kanaRSlider.colorIntensity, kanaGSlider.colorIntensity, kanaBSlider.colorIntensity);
        previewJapaneseColor = ModConfig.toArgb(
                jpRSlider.colorIntensity, jpGSlider.colorIntensity, jpBSlider.colorIntensity);
        previewMeaningColor = ModConfig.toArgb(
                meaningRSlider.colorIntensity, meaningGSlider.colorIntensity, meaningBSlider.colorIntensity);
    }

    /** 松开滑块时保存颜色 */
    private void commitColors() {
        // All three previews are written, even when only one slider moved.
        config.setKanaColor(previewKanaColor);
        config.setJapaneseColor(previewJapaneseColor);
        config.setMeaningColor(previewMeaningColor);
        config.save();
    }

    private void resetColors() {
        // The defaults are restored in the config first, so the sliders below read their new
        // positions from it.
        config.resetColors();
        kanaRSlider.resetTo(ModConfig.getRed(config.getKanaColor()));
        kanaGSlider.resetTo(ModConfig.getGreen(config.getKanaColor()));
        kanaBSlider.resetTo(ModConfig.getBlue(config.getKanaColor()));
        jpRSlider.resetTo(ModConfig.getRed(config.getJapaneseColor()));
        jpGSlider.resetTo(ModConfig.getGreen(config.getJapaneseColor()));
        jpBSlider.resetTo(ModConfig.getBlue(config.getJapaneseColor()));
        meaningRSlider.resetTo(ModConfig.getRed(config.getMeaningColor()));
        meaningGSlider.resetTo(ModConfig.getGreen(config.getMeaningColor()));
        meaningBSlider.resetTo(ModConfig.getBlue(config.getMeaningColor()));
        // The previews are refreshed too. Without this, the next close would copy the old colours
        // back over the defaults.
        previewKanaColor = config.getKanaColor();
        previewJapaneseColor = config.getJapaneseColor();
        previewMeaningColor = config.getMeaningColor();
        config.save();
    }

    private void finish() {
        // finish saves here, then method_25419 writes and saves the same previews a second time
        // before leaving.
        config.setKanaColor(previewKanaColor);
        config.setJapaneseColor(previewJapaneseColor);
        config.setMeaningColor(previewMeaningColor);
        config.save();
        method_25419();
    }

    @Override
    public void method_25419() {
        // Closing copies the previews into the config, so the latest drag is kept even if no
        // release event arrived.
        config.setKanaColor(previewKanaColor);
        config.setJapaneseColor(previewJapaneseColor);
        config.setMeaningColor(previewMeaningColor);
        config.save();
        super.method_25419();
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Fills the whole screen with translucent black (alpha byte 0x80) before the widgets are
        // drawn on top.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x80000000);
        super.method_25394(context, mouseX, mouseY, delta);

        int cx = this.field_22789 / 2;
        // Same start as init. The +36 and +20 steps below must match init's for the samples to
        // line up with their slider rows.
        int y = 28;

        // 难度等级标签
        context.method_27535(field_22793, class_2561.method_43470("难度等级 (Difficulty)"),
                cx - 80, y - 12, 0xFFFFFFFF);
        String levelHint = "N5~N1含更低等级+自定义 | 自定义仅背自定义词书";
        context.method_27535(field_22793, class_2561.method_43470(levelHint),
                cx - field_22793.method_1727(levelHint) / 2, y + 22, 0xFFFFE066);
        y += 36;

        // 颜色区域标题
        context.method_27535(field_22793, class_2561.method_43470("—— 颜色自定义 ——"),
                cx - 50, y, 0xFFFFAA00);
        y += 20;

        int colorPanelX = cx - COLOR_PANEL_TOTAL_W / 2;
        int sliderStartX = colorPanelX + PREVIEW_PANEL_W + 16 + LABEL_W;
        // Labels take the 60 pixels directly left of the first slider, while samples start at the
        // panel's left edge.
        int colorLabelX = sliderStartX - LABEL_W;
        int previewX = colorPanelX; // 预览文字从左边开始，不左移

        String kanaSample = "わたしはがくせいです";
        // Sample text is drawn in the current preview colour, so a drag shows on the next frame.
        context.method_25303(field_22793, kanaSample, previewX, y + 6, previewKanaColor);
        context.method_27535(field_22793, class_2561.method_43470("假名颜色:"), colorLabelX, y + 6, 0xFFFFFFFF);
        y += 24;

        // 第2组：日文颜色 — 与左侧预览对齐
        String jpSample = "私は学生です";
        context.method_25303(field_22793, jpSample, previewX, y + 6, previewJapaneseColor);
        context.method_27535(field_22793, class_2561.method_43470("日文颜色:"), colorLabelX, y + 6, 0xFFFFFFFF);
        y += 24;

        // 第3组：中文颜色 — 与左侧预览对齐
        String meaningSample = "我是学生";
        context.method_25303(field_22793, meaningSample, previewX, y + 6, previewMeaningColor);
        context.method_27535(field_22793, class_2561.method_43470("中文颜色:"), colorLabelX, y + 6, 0xFFFFFFFF);

        // ===== 水印（双行，屏幕右下角）=====
        String line1 = "modrinth/curseforge: example-author";
        String line2 = "bilibili: 示例作者";
        // Both lines share an x computed from the first line's width, which ends it 6 pixels from
        // the right edge. The second line is not measured.
        int watermarkX = this.field_22789 - field_22793.method_1727(line1) - 6;
        int watermarkY1 = this.field_22790 - 28;
        int watermarkY2 = this.field_22790 - 18;
        context.method_27535(field_22793, class_2561.method_43470(line1), watermarkX, watermarkY1, 0xFF888888);
        context.method_27535(field_22793, class_2561.method_43470(line2), watermarkX, watermarkY2, 0xFF888888);
    }

    /** 颜色滑块 — 松开时触发 commitColors */
    private class ColorSlider extends class_357 {
        /**
         * The channel's 0..255 value. Near the ends it can differ from what the clamped
         * 0.001..0.999 position alone would give.
         */
        int colorIntensity;
        final String group;
        final String channel;

        ColorSlider(int x, int y, int w, int h, class_2561 msg, double value, int intensity, String group, String channel) {
            super(x, y, w, h, msg, value);
            this.colorIntensity = intensity;
            this.group = group;
            this.channel = channel;
        }

        @Override
        protected void method_25344() {
            // Multiplies the position by 255, truncates and clamps. For example, 0.5 gives 127 and
            // 0.999 gives 254, while a full drag to 1.0 gives 255.
            colorIntensity = class_3532.method_15340((int) (this.field_22753 * 255), 0, 255);
            onColorPreview();
            long now = System.currentTimeMillis();
            // The label text is refreshed at most once per 50 ms, but the preview colour above is
            // updated on every step.
            if (now - lastColorMsgMs >= THROTTLE_MS) {
                lastColorMsgMs = now;
                this.method_25355(class_2561.method_43470(channel + ":" + colorIntensity));
            }
        }

        @Override
        public void method_25357(class_11909 click) {
            // On release the label is always rewritten, which covers any value the throttle
            // skipped, and then the colours are saved.
            this.method_25355(class_2561.method_43470(channel + ":" + colorIntensity));
            commitColors();
        }

        @Override
        protected void method_25346() {
            // The label always shows the stored intensity, not the raw slider position.
            this.method_25355(class_2561.method_43470(channel + ":" + colorIntensity));
        }

        public void resetTo(int intensity) {
            // The intensity is assigned after the position, so the exact value (for example 255)
            // wins over whatever the clamped 0.999 position would compute.
            this.method_25347(class_3532.method_15350(intensity / 255.0, 0.001, 0.999));
            this.colorIntensity = intensity;
            method_25346();
        }
    }
}
