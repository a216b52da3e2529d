// Stand-in for the game: PacketByteBuf, a growable byte buffer written then read in order.
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Unlike the game's PacketByteBuf, strings carry a four-byte length rather than a VarInt, and no
 * length limit is checked. NBT goes as int tags with entry counts, not the game's binary NBT, in
 * which each compound entry carries a byte tag and the compound ends with an end tag.
 */
public class class_2540 {
    private static final int INT = 3, STRING = 8, LIST = 9, COMPOUND = 10;

    private ByteBuffer data = ByteBuffer.allocate(256);
    private int reader;

    private ByteBuffer room(int n) {
        if (data.remaining() < n) {
            ByteBuffer bigger = ByteBuffer.allocate((data.capacity() + n) * 2);
            bigger.put(data.flip());
            data = bigger;
        }
        return data;
    }

    public class_2540 method_52964(boolean value) {
        room(1).put((byte) (value ? 1 : 0));
        return this;
    }

    public class_2540 method_53002(int value) {
        room(4).putInt(value);
        return this;
    }

    public class_2540 method_10814(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        method_53002(bytes.length);
        room(bytes.length).put(bytes);
        return this;
    }

    public boolean readBoolean() { return data.get(reader++) != 0; }

    public int readInt() {
        int value = data.getInt(reader);
        reader += 4;
        return value;
    }

    public String method_19772() {
        int length = readInt();
        String value = new String(data.array(), reader, length, StandardCharsets.UTF_8);
        reader += length;
        return value;
    }

    /** NBT as tagged values: a tag, then the value, a size or the entries. */
    public void writeNbt(NbtElement nbt) {
        switch (nbt) {
            case NbtElement.Int i -> method_53002(INT).method_53002(i.value());
            case NbtElement.Str s -> method_53002(STRING).method_10814(s.value());
            case class_2499 list -> {
                method_53002(LIST).method_53002(list.size());
                list.forEach(this::writeNbt);
            }
            case class_2487 compound -> {
                method_53002(COMPOUND).method_53002(compound.size());
                compound.forEach((key, value) -> {
                    method_10814(key);
                    writeNbt(value);
                });
            }
            default -> throw new IllegalArgumentException("Unknown NBT element " + nbt);
        }
    }

    public NbtElement readNbt() {
        int tag = readInt();
        switch (tag) {
            case INT: return new NbtElement.Int(readInt());
            case STRING: return new NbtElement.Str(method_19772());
            case LIST: {
                class_2499 list = new class_2499();
                for (int n = readInt(); n > 0; n--) list.add(readNbt());
                return list;
            }
            case COMPOUND: {
                class_2487 compound = new class_2487();
                for (int n = readInt(); n > 0; n--) compound.put(method_19772(), readNbt());
                return compound;
            }
            default: throw new IllegalStateException("Unknown NBT tag " + tag);
        }
    }
}
