// Stand-in for the game: ItemStack, an item, a count and its components.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike the game's ItemStack, the NBT codec here needs a count, where the game defaults a missing
 * one to 1. It also accepts any count, where the game allows only 1 to 99. The wire codec sends
 * the NBT form and turns an empty stack into an empty compound, where the game's codec refuses
 * empty stacks. method_7947 returns the raw count even for an empty stack, where the game returns
 * 0.
 */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    /** NBT form: {id, count, components}; an empty stack does not encode. */
    public static final Codec<class_1799> field_24671 = new Codec<>() {
        @Override
        public DataResult<NbtElement> encode(class_1799 stack) {
            if (stack.method_7960()) return DataResult.error();
            class_2487 nbt = new class_2487();
            nbt.method_10582("id", stack.item.id().toString());
            nbt.method_10566("count", new NbtElement.Int(stack.count));
            class_2487 components = new class_2487();
            for (class_9334.Type<?> type : class_9334.ALL) stack.encodeComponent(type, components);
            if (!components.isEmpty()) nbt.method_10566("components", components);
            return DataResult.success(nbt);
        }

        @Override
        public DataResult<class_1799> decode(NbtElement nbt) {
            if (!(nbt instanceof class_2487 tag) || !(tag.get("id") instanceof NbtElement.Str id)
                    || !(tag.get("count") instanceof NbtElement.Int count)) return DataResult.error();
            class_1792 item = class_7923.field_41178.get(class_2960.parse(id.value()));
            if (item == null) return DataResult.error();
            class_1799 stack = new class_1799(item, count.value());
            if (tag.get("components") instanceof class_2487 components)
                for (class_9334.Type<?> type : class_9334.ALL) stack.decodeComponent(type, components);
            return DataResult.success(stack);
        }
    };

    /** On the wire: the NBT form, an empty compound for an empty stack. */
    public static final class_9139<class_9129, class_1799> field_49268 = class_9139.method_56437(
            (buf, stack) -> buf.writeNbt(field_24671.encode(stack).result().orElseGet(class_2487::new)),
            buf -> field_24671.decode(buf.readNbt()).result().orElse(field_8037));

    private final class_1792 item;
    private int count;
    private final Map<class_9334.Type<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1792 item) { this(item, 1); }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() { return item == null || count <= 0; }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public static boolean method_7973(class_1799 a, class_1799 b) {
        if (a.method_7960() || b.method_7960()) return a.method_7960() && b.method_7960();
        return a.count == b.count && sameItem(a, b);
    }

    /** Same item and components, whatever the counts. */
    public static boolean sameItem(class_1799 a, class_1799 b) {
        return a.item == b.item && a.components.equals(b.components);
    }

    public class_1792 method_7909() { return item; }

    public int method_7947() { return count; }

    public class_2561 method_7964() {
        class_2561 name = method_58694(class_9334.field_49631);
        return name != null ? name : item.name();
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9334.Type<T> type) { return (T) components.get(type); }

    public <T> void method_57379(class_9334.Type<T> type, T value) { components.put(type, value); }

    /** Takes up to n items off this stack into a new one. */
    public class_1799 split(int n) {
        class_1799 part = method_7972();
        part.count = Math.min(n, count);
        count -= part.count;
        return part;
    }

    /** Moves as many items as fit onto a stack of the same item; true when any moved. */
    public boolean moveOnto(class_1799 target) {
        if (method_7960() || target.method_7960() || !sameItem(this, target)) return false;
        int n = Math.min(count, target.item.maxCount() - target.count);
        if (n <= 0) return false;
        target.count += n;
        count -= n;
        return true;
    }

    private <T> void encodeComponent(class_9334.Type<T> type, class_2487 into) {
        T value = method_58694(type);
        if (value != null) into.method_10566(type.id(), type.toNbt().apply(value));
    }

    private <T> void decodeComponent(class_9334.Type<T> type, class_2487 from) {
        if (from.containsKey(type.id())) method_57379(type, type.fromNbt().apply(from.get(type.id())));
    }

    @Override
    public String toString() {
        if (method_7960()) return "empty";
        class_2561 name = method_58694(class_9334.field_49631);
        return count + " " + item.id() + (name != null ? " \"" + name.getString() + "\"" : "");
    }
}
