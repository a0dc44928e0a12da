// 替身（stand-in）：Brigadier 在这里拿不到，本文件只写模组用到的部分。
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import java.util.HashMap;
import java.util.Map;

/** 指令分发：按第一个词找到注册的指令并执行 */
public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) { commands.put(command.getLiteral(), command); }

    public int execute(String input, S source) {
        // Only the first word picks a command here; Brigadier parses the whole input.
        LiteralArgumentBuilder<S> command = commands.get(input.trim().split(" ")[0]);
        if (command == null || command.getCommand() == null) {
            throw new IllegalArgumentException("未知或不完整的命令: " + input);
        }
        return command.getCommand().run(new CommandContext<>(source));
    }
}
