// 替身（stand-in）：Minecraft 1.21.9 在这里拿不到，本文件只写模组用到的部分，不是真游戏。
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** ClientWorld：客户端世界，记着方块与实体 */
public class class_638 extends class_1937 {
    private static final class_2680 AIR = new class_2680("air");
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_631 chunkManager = new class_631();
    public final List<class_1297> entities = new ArrayList<>();

    /**
     * Unset positions at any height give plain air; the game reads its chunks and gives void air
     * outside the build height.
     */
    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, AIR); }

    public void setBlockState(class_2338 pos, class_2680 state) { blocks.put(pos, state); }

    public class_631 method_8398() { return chunkManager; }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && entity.method_5829().intersects(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }
}
