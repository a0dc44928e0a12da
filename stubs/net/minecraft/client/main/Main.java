// 替身（stand-in）：Minecraft 客户端与 Fabric Loader 在这里拿不到，这是代替它们的控制台启动器，只做游戏的那一份事。
package net.minecraft.client.main;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.*;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * 控制台启动器：在游戏目录里运行，按 fabric.mod.json 加载模组，
 * 然后每行读一条命令（见 README），打印玩家能看到的东西。
 */
public class Main {
    private static final Gson GSON = new Gson();
    private static final class_310 client = class_310.method_1551();
    private static final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private static final FabricClientCommandSource source = new FabricClientCommandSource() { };
    private static final Map<String, class_1309> mobs = new HashMap<>();
    private static class_3218 overworld;

    /**
     * This reads one command per stdin line until "quit" or end of input, unlike Minecraft's
     * client Main, which parses launch arguments and runs the game window.
     */
    public static void main(String[] args) throws Exception {
        loadMods();
        for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.listeners()) {
            callback.register(dispatcher, new class_7157() { });
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            try {
                run(line.trim().split("\\s+", 2));
            } catch (RuntimeException e) {
                System.out.println("[错误] " + e);
            }
        }
    }

    /** Fabric Loader 的部分：读每个 fabric.mod.json，载入语言文件，调用 entrypoints.client */
    private static void loadMods() throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        Enumeration<URL> modFiles = loader.getResources("fabric.mod.json");
        while (modFiles.hasMoreElements()) {
            JsonObject mod;
            try (InputStream is = modFiles.nextElement().openStream()) {
                mod = GSON.fromJson(new InputStreamReader(is, StandardCharsets.UTF_8), JsonObject.class);
            }
            // The lang system property (en_us by default) picks the file, which is read once here;
            // Minecraft loads language files through its resource manager from the game's language
            // setting.
            String lang = "assets/" + mod.get("id").getAsString() + "/lang/" + System.getProperty("lang", "en_us") + ".json";
            try (InputStream is = loader.getResourceAsStream(lang)) {
                if (is != null) {
                    JsonObject entries = GSON.fromJson(new InputStreamReader(is, StandardCharsets.UTF_8), JsonObject.class);
                    entries.entrySet().forEach(e -> class_2561.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
                }
            }
            for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance())
                        .onInitializeClient();
            }
        }
    }

    /** 游戏的部分：一条命令 */
    private static void run(String[] cmd) {
        String[] a = cmd.length > 1 ? cmd[1].split("\\s+") : new String[0];
        class_437 screen = client.field_1755;
        switch (cmd[0]) {
            case "join" -> {
                client.field_1687 = new class_638();
                overworld = new class_3218();
                client.server = new class_1132(overworld);
                client.field_1724 = new class_746(0, 64, 0);
                client.field_1765 = new class_239(class_239.class_240.field_1333);
                System.out.println("[世界] 进入单人世界，玩家在 0 64 0");
                for (ClientPlayConnectionEvents.Join listener : ClientPlayConnectionEvents.JOIN.listeners()) {
                    // The network handler and packet sender are null here; Fabric passes the real
                    // ones to JOIN listeners.
                    listener.onPlayReady(null, null, client);
                }
            }
            case "tick" -> {
                for (int i = a.length > 0 ? Integer.parseInt(a[0]) : 1; i > 0; i--) tick();
            }
            case "time" -> {
                client.field_1687.setTimeOfDay(Long.parseLong(a[0]));
                overworld.setTimeOfDay(Long.parseLong(a[0]));
            }
            case "look" -> {
                if (a[0].equals("none")) {
                    client.field_1765 = new class_239(class_239.class_240.field_1333);
                } else {
                    class_2338 pos = new class_2338(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2]));
                    client.field_1687.setBlockState(pos, new class_2680(a[3]));
                    client.field_1765 = new class_3965(pos);
                }
            }
            case "break" -> {
                if (client.field_1765 instanceof class_3965 hit) {
                    client.field_1687.setBlockState(hit.method_17777(), new class_2680("air"));
                }
            }
            case "spawn" -> {
                class_1309 mob = new class_1309(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                mobs.put(a[0], mob);
                client.field_1687.entities.add(mob);
            }
            case "kill" -> {
                class_1297 attacker = switch (a[1]) {
                    case "player" -> client.field_1724;
                    case "arrow" -> new class_1676(client.field_1724);
                    default -> null;
                };
                mobs.get(a[0]).die(new class_1282(attacker));
            }
            case "key" -> {
                if (screen == null) class_304.press(Integer.parseInt(a[0]));
            }
            case "chat" -> {
                if (cmd[1].startsWith("/")) {
                    try {
                        dispatcher.execute(cmd[1].substring(1), source);
                    } catch (IllegalArgumentException e) {
                        System.out.println("[聊天] " + e.getMessage());
                    }
                } else {
                    System.out.println("[聊天] <玩家> " + cmd[1]);
                }
            }
            case "options" -> client.method_1507(new class_429());
            case "render" -> {
                System.out.println("[界面] " + (screen == null ? "无（在游戏中）" : screen.getTitle().getString()));
                if (screen != null) screen.method_25394(new class_332(), 0, 0, 0);
            }
            case "click", "slide", "type" -> {
                class_339 widget = screen.widgets().get(Integer.parseInt(a[0]));
                class_11909 click = new class_11909(widget.x + widget.width / 2.0, widget.y + widget.height / 2.0, 0);
                if (cmd[0].equals("type")) {
                    ((class_342) widget).method_1852(cmd[1].replaceFirst("^\\S+\\s*", ""));
                } else if (!widget.field_22763) {
                    System.out.println("[界面] 控件 " + a[0] + " 不可用");
                } else if (cmd[0].equals("slide")) {
                    ((class_357) widget).dragTo(Double.parseDouble(a[1]), click);
                } else {
                    widget.onClick(click);
                    widget.method_25357(click);
                }
            }
            case "esc" -> {
                if (screen != null) screen.method_25419();
            }
            default -> System.out.println("[错误] 未知命令: " + cmd[0]);
        }
    }

    /** 一个客户端 tick：时间前进，死去的生物 20 tick 后消失，然后触发 END_CLIENT_TICK */
    private static void tick() {
        if (client.field_1687 != null) {
            client.field_1687.setTimeOfDay(client.field_1687.method_8532() + 1);
            overworld.setTimeOfDay(overworld.method_8532() + 1);
            client.field_1687.entities.removeIf(e -> e instanceof class_1309 mob && !mob.method_5805() && ++mob.deathTime > 20);
        }
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            listener.onEndTick(client);
        }
    }
}
