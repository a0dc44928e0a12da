// 替身（stand-in）：Brigadier 在这里拿不到，本文件只写模组用到的部分。
package com.mojang.brigadier.context;

public class CommandContext<S> {
    private final S source;

    /**
     * Brigadier's constructor takes many more arguments.
     */
    public CommandContext(S source) { this.source = source; }

    public S getSource() { return source; }
}
