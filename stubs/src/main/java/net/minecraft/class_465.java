// Stand-in for the game: HandledScreen, a screen over a screen handler's slots.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    /** Title positions; titles are not drawn. */
    protected int field_25268;
    protected int field_25270;
    protected int field_2776;
    protected int field_2800;

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    @Override
    protected void method_25426() {
        field_2776 = (width - field_2792) / 2;
        field_2800 = (height - field_2779) / 2;
    }

    /** The blur, then the screen's own background. */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    /** Each non-empty slot, then the foreground and the buttons. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < field_2797.field_7761.size(); i++) {
            class_1799 stack = field_2797.field_7761.get(i).method_7677();
            if (!stack.method_7960()) context.print("slot " + i + ": " + stack);
        }
        method_2388(context, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {}

    /** The host's mouse is over no slot, so no tooltip shows. */
    protected void method_2380(class_332 context, int mouseX, int mouseY) {}

    public T method_17577() { return field_2797; }

    /** Closing tells the server, in order with the client's payloads, then clears the screen. */
    @Override
    public void method_25419() {
        class_3222 player = client.player;
        player.server.execute(() -> player.field_7512 = null);
        super.method_25419();
    }
}
