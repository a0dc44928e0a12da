// 替身（stand-in）：Brigadier 在这里拿不到，本文件只写模组用到的部分。
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

public interface Command<S> {
    /**
     * Declares no CommandSyntaxException, unlike Brigadier's run.
     */
    int run(CommandContext<S> context);
}
