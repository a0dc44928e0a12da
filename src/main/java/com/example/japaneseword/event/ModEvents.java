/*
 * Watches client events so that breaking a block or killing a living entity near the player can
 * start a word-learning prompt, and adds a settings button to one screen type. Each end-of-tick
 * callback refreshes the current day first. Then, only while no screen is open, it runs
 * block-break detection and entity-kill detection. Both detectors compare state remembered in
 * static fields from the previous tick with the world now, and both funnel into triggerLearning,
 * which applies a shared one-second cooldown.
 */
package com.example.japaneseword.event;

import com.example.japaneseword.JapaneseWordMod;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4185;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * 事件监听
 * 客户端 Tick 事件：检测方块破坏、实体击杀、触发学习
 * GUI 事件：设置界面添加按钮
 */
public class ModEvents {

    /**
     * Time of the last successful trigger. It starts at 0, so the first trigger is never held back
     * by the cooldown.
     */
    private static long lastTriggerTime = 0;
    private static final long TRIGGER_COOLDOWN_MS = 1000; // 1秒冷却

    // 方块破坏检测
    private static class_2338 lastBlockPos = null;
    /**
     * The targeted block and its state from the previous tick. Both are always set or cleared
     * together, and a break is found by comparing this record with what now sits at the same
     * position.
     */
    private static class_2680 lastBlockState = null;

    // 实体击杀检测
    private static final Map<UUID, Boolean> trackedEntityAlive = new HashMap<>();

    /**
     * 注册所有事件监听器
     */
    public static void register() {
        // 客户端 Tick 事件 — 每 tick 检测
        ClientTickEvents.END_CLIENT_TICK.register(ModEvents::onClientTick);

        // GUI 初始化事件 — 添加设置按钮
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            // addSettingsButton repeats this screen-type check, so calling it directly with any
            // other screen adds nothing.
            if (screen instanceof class_429) {
                addSettingsButton(screen);
            }
        });

        JapaneseWordMod.LOGGER.info("事件监听注册完成");
    }

    /**
     * 客户端 Tick 事件处理
     */
    private static void onClientTick(class_310 client) {
        // Without a player or a world there is nothing to track. Returning here also leaves the
        // previous tick's block and entity records untouched until both exist again.
        if (client.field_1724 == null || client.field_1687 == null) return;

        // 更新当前在线天数（每次 tick 检查，day 变了自动更新）
        JapaneseWordMod.updateCurrentDay(client);

        // 仅在游戏中（不在菜单/GUI打开时）
        if (client.field_1755 != null) return;

        class_746 player = client.field_1724;

        // 检测方块破坏
        detectBlockBreak(client, player);

        // 检测实体击杀
        detectEntityKill(client, player);
    }

    /**
     * 检测方块破坏
     * 记录玩家准星指向的方块，然后在之后检查该方块是否消失
     */
    private static void detectBlockBreak(class_310 client, class_746 player) {
        class_638 world = client.field_1687;
        if (world == null) return;

        // 使用射线判定来找到玩家实际指向的方块
        // 这比扫描范围内所有方块更准确，因为它只关注玩家实际可能破坏的方块
        class_2338 currentPos = null;
        class_2680 currentState = null;

        // Only a block hit gives a candidate. A miss or an entity hit leaves currentPos null,
        // which clears the remembered block at the end of this method.
        if (client.field_1765 != null && client.field_1765.method_17783() == class_239.class_240.field_1332) {
            class_3965 blockHit = (class_3965) client.field_1765;
            currentPos = blockHit.method_17777();
            // 检查方块是否在可交互范围内 (6格)
            if (currentPos != null && currentPos.method_40081(player.method_23317(), player.method_23318(), player.method_23321()) <= 36) {
                // The state is read only when the hit is within squared distance 36 of the player,
                // a 6-block radius. A farther hit is dropped, so a distant block that vanishes is
                // not counted.
                currentState = world.method_8320(currentPos);
            } else {
                currentPos = null;
            }
        }

        // 如果之前记录的方块现在变成了空气，说明被破坏了
        if (JapaneseWordMod.getConfig().isTriggerBlockBreak() && lastBlockPos != null && lastBlockState != null) {
            // A block that was already air when it was recorded cannot be broken, so it is
            // skipped.
            if (!lastBlockState.method_26215()) {
                // 检查该区域是否已加载
                class_2338 prevPos = lastBlockPos;
                // Shifting x and z right by 4 turns block coordinates into chunk coordinates; for
                // example, x = 37 gives chunk 2. If that lookup returns null, the old position is
                // never read.
                if (world.method_8398().method_12246(prevPos.method_10263() >> 4, prevPos.method_10260() >> 4) != null) {
                    double distToPlayer = prevPos.method_40081(player.method_23317(), player.method_23318(), player.method_23321());
                    // The player may have moved since the last tick, so the distance to the old
                    // block is checked again against the same limit of 36.
                    if (distToPlayer <= 36.0) {
                        // 之前记录的方块在可交互范围内，现在变空了 = 被破坏
                        class_2680 newState = world.method_8320(prevPos);
                        if (newState.method_26215()) {
                            // The cooldown in triggerLearning limits how often this path can
                            // prompt, to once per second at most.
                            triggerLearning(client);
                        }
                    }
                }
            }
        }

        // 玩家在看方块时更新记录，否则清空记录
        if (currentPos != null) {
            // The record is stored after the comparison. Each tick therefore checks last tick's
            // target against the world now, which catches looking at a block on one tick and
            // seeing it gone on the next.
            lastBlockPos = currentPos;
            lastBlockState = currentState;
        } else {
            lastBlockPos = null;
            lastBlockState = null;
        }
    }

    /**
     * 检测实体击杀
     */
    private static void detectEntityKill(class_310 client, class_746 player) {
        class_638 world = client.field_1687;
        if (world == null) return;

        // Gathers the living entities other than the player inside the player's bounding box grown
        // by 48.
        List<class_1309> nearbyEntities = world.method_8390(
                class_1309.class,
                player.method_5829().method_1014(48),
                e -> e != player);

        // 记录当前存活实体
        Map<UUID, Boolean> currentAlive = new HashMap<>();
        Map<UUID, class_1309> entityMap = new HashMap<>();
        for (class_1309 e : nearbyEntities) {
            // The alive flag is keyed by UUID, so a repeated UUID overwrites the earlier entry.
            currentAlive.put(e.method_5667(), e.method_5805());
            entityMap.put(e.method_5667(), e);
        }

        // 检查之前追踪的实体是否有死亡的
        for (Map.Entry<UUID, Boolean> entry : trackedEntityAlive.entrySet()) {
            UUID id = entry.getKey();
            boolean wasAlive = entry.getValue();
            Boolean nowAlive = currentAlive.get(id);

            // Only a change from alive to dead counts. An entity that has left the scan box
            // (nowAlive is null), or that was already dead last tick, is ignored, so each death is
            // seen once at most.
            if (wasAlive && nowAlive != null && !nowAlive) {
                // 之前存活，现在死亡 → 检测击杀者是不是当前玩家
                class_1309 deadEntity = entityMap.get(id);
                if (JapaneseWordMod.getConfig().isTriggerEntityKill() &&
                        deadEntity != null && wasKilledByPlayer(deadEntity, player)) {
                    triggerLearning(client);
                    // Stopping at the first qualifying kill means several kills in the same tick
                    // give one trigger attempt.
                    break;
                }
            }
        }

        // 更新追踪表
        trackedEntityAlive.clear();
        // Replacing the whole table drops entities that are no longer nearby, so the map only ever
        // holds the latest scan.
        trackedEntityAlive.putAll(currentAlive);
    }

    /**
     * 判断实体是否被当前玩家击杀
     */
    private static boolean wasKilledByPlayer(class_1309 entity, class_1657 player) {
        // A null source skips straight to the distance fallback below.
        class_1282 source = entity.method_6081();
        if (source != null) {
            class_1297 attacker = source.method_5529();
            // 攻击者就是当前客户端玩家，或者是该玩家发射的弹射物
            if (attacker == player) return true;
            // When the attacker is a projectile, its owner alone decides the result and the
            // distance fallback is never reached.
            if (attacker instanceof class_1676 projectile) {
                class_1297 owner = projectile.method_24921();
                return owner == player;
            }
        }

        // 无法确定攻击者时，检查实体是否在玩家6格内
        return entity.method_5858(player) <= 36.0; // 极近距离倾向于是玩家干的
    }

    /**
     * 触发学习逻辑
     */
    private static void triggerLearning(class_310 client) {
        long now = System.currentTimeMillis();
        // Calls within 1000 ms of the last success do nothing. For example, a success at t = 5000
        // blocks every call until t = 6000.
        if (now - lastTriggerTime < TRIGGER_COOLDOWN_MS) return;
        if (client.field_1755 != null) return;
        // The timestamp moves only on success, so a failed attempt leaves the next tick free to
        // try again.
        boolean success = JapaneseWordMod.triggerWordLearning(client);
        if (success) {
            lastTriggerTime = now;
        }
    }

    /**  GUI 事件：在设置界面添加按钮 */
    public static void addSettingsButton(class_437 screen) {
        if (screen instanceof class_429) {
            int btnWidth = 150;
            int btnHeight = 20;
            // Centres the 150-wide button and places it 50 pixels above the bottom edge. On a
            // 400-wide screen, x = 200 − 75 = 125.
            int centerX = screen.field_22789 / 2 - btnWidth / 2;
            int y = screen.field_22790 - 50;

            class_4185 button = class_4185
                    .method_46430(class_2561.method_43470("WordSakura设置"),
                            btn -> JapaneseWordMod.openSettingsScreen(class_310.method_1551()))
                    .method_46433(centerX, y)
                    .method_46437(btnWidth, btnHeight)
                    .method_46431();

            // The button is appended to the screen's widget list after the screen has initialised,
            // so it sits alongside the screen's own buttons.
            Screens.getButtons(screen).add(button);
        }
    }
}
