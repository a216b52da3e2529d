// Stand-in for the game: HandledScreens, the screen registered for each screen handler type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    public static <T extends class_1703, U extends class_465<T>> void method_17542(class_3917<? extends T> type, class_3930<T, U> provider) {
        PROVIDERS.put(type, provider);
    }

    @SuppressWarnings("unchecked")
    static <T extends class_1703> class_465<T> create(class_3917<?> type, T handler, class_1661 inventory, class_2561 title) {
        // An unregistered type throws NullPointerException here; the game logs a warning and opens
        // no screen.
        return ((class_3930<T, ?>) PROVIDERS.get(type)).create(handler, inventory, title);
    }

    public interface class_3930<T extends class_1703, U extends class_465<T>> {
        U create(T handler, class_1661 inventory, class_2561 title);
    }
}
