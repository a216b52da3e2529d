// Stand-in for the game: Screen, with its buttons.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public final class_2561 title;
    protected class_310 client;
    protected int width;
    protected int height;
    public final List<class_4185> buttons = new ArrayList<>();

    protected class_437(class_2561 title) { this.title = title; }

    /** Called by the client when it shows the screen. */
    void init(class_310 client, int width, int height) {
        this.client = client;
        this.width = width;
        this.height = height;
        buttons.clear();
        method_25426();
    }

    protected void method_25426() {}

    public void method_37432() {}

    public void method_25419() { client.method_1507(null); }

    /** One frame, as the client draws it: the background, then the screen. */
    public void frame(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        method_25394(context, mouseX, mouseY, delta);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4185 button : buttons) button.render(context);
    }

    /** Blurs the world behind the screen, which is not drawn. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) { context.blur(); }

    protected class_4185 method_37063(class_4185 button) {
        buttons.add(button);
        return button;
    }
}
