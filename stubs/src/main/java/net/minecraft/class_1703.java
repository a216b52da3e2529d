// Stand-in for the game: ScreenHandler, the slots of an open screen on either side.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final class_3917<?> type;
    public final int syncId;
    public final List<class_1735> field_7761 = new ArrayList<>();
    /** What the client was last sent, slot by slot. */
    private final List<class_1799> sent = new ArrayList<>();

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.syncId = syncId;
    }

    protected class_1735 method_7621(class_1735 slot) {
        field_7761.add(slot);
        sent.add(class_1799.field_8037);
        return slot;
    }

    /** Merges into stacks of the same item in [start, end), then fills empty slots that take it. */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++)
            for (int k = 0; k < end - start && !stack.method_7960(); k++) {
                class_1735 slot = field_7761.get(fromLast ? end - 1 - k : start + k);
                if (pass == 0 && stack.moveOnto(slot.method_7677())) {
                    slot.method_7668();
                    moved = true;
                } else if (pass == 1 && !slot.method_7681() && slot.method_7680(stack)) {
                    slot.method_7673(stack.split(stack.method_7909().maxCount()));
                    moved = true;
                }
            }
        return moved;
    }

    public abstract class_1799 method_7601(class_1657 player, int index);

    public abstract boolean method_7597(class_1657 player);

    /** The server's content updates: each slot changed since the last call is copied to the client's handler. */
    public void syncTo(class_1703 client) {
        for (int i = 0; i < field_7761.size(); i++) {
            class_1799 now = field_7761.get(i).method_7677();
            if (!class_1799.method_7973(now, sent.get(i))) {
                sent.set(i, now.method_7972());
                client.field_7761.get(i).method_7673(now.method_7972());
            }
        }
    }
}
