// Stand-in for the game: Item, with its settings and tooltip context.
package net.minecraft;

import java.util.function.Consumer;

public class class_1792 {
    private final class_2960 id;
    private final int maxCount;

    public class_1792(class_1793 settings) {
        this.id = settings.key.value();
        this.maxCount = settings.maxCount;
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) { return class_1269.PASS; }

    /** A plain item adds no lines of its own. */
    public void method_67187(class_1799 stack, class_9635 context, class_10712 displayComponent,
                             Consumer<class_2561> textConsumer, class_1836 type) {}

    public class_2960 id() { return id; }

    public int maxCount() { return maxCount; }

    public class_2561 name() { return class_2561.method_43471("item." + id.namespace() + "." + id.path()); }

    public static class class_1793 {
        private int maxCount = 64;
        private class_5321<class_1792> key;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }
    }

    /** Tooltip context: the registries of the world the tooltip is shown in. */
    public interface class_9635 {
        class_7225.class_7874 method_59527();
    }
}
