/*
 * Client screen for a trade. It draws the background and tints the partner's 3x3 offer green or
 * red depending on their confirmation, and it tints the local offer green once the local side has
 * confirmed. Each client tick it compares the nine local offer slots with what was last sent and
 * sends only changed slots to the server. Accept sends a confirmation and disables the button.
 * Decline, or closing the screen without having pressed Accept, sends a decline. Confirmation
 * flags and the countdown arrive through updateConfirmState and setCountdown.
 */
package com.brivazo.gui;

import com.brivazo.network.TradePacketsClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public class TradeScreen extends class_465<TradeScreenHandler> {

    private static final class_2960 GUI_TEX = class_2960.method_60655("brivazo", "textures/gui/trade_gui.png");
    /**
     * Background size in pixels, drawn 1:1 from a 176x166 region of GUI_TEX.
     */
    private static final int GUI_W = 176;
    private static final int GUI_H = 166;

    /**
     * Offsets used only for the tint overlays. They differ from the handler's slot positions (17,
     * 107, 17). For example, the first partner tint spans x 106 to 124 relative to the background,
     * while the slot sits at 107.
     */
    private static final int LEFT_X = 15;
    private static final int RIGHT_X = 106;
    private static final int TRADE_Y = 16;
    private static final int SLOT_S = 18;

    private static final class_2561 ACCEPT_LABEL = class_2561.method_43471("brivazo.button.accept");
    /**
     * Grey (0xAAAAAA) variant of the accept label, shown once the button is disabled.
     */
    private static final class_2561 ACCEPT_LABEL_DISABLED = class_2561.method_43471("brivazo.button.accept")
            .method_27661().method_27694(s -> s.method_36139(0xAAAAAA));

    private int countdownSeconds = -1;
    private boolean initiatorConfirmed = false;
    private boolean receiverConfirmed = false;
    /**
     * Set when this client presses Accept and cleared when the server withdraws that confirmation;
     * while set, it stops method_25419 from also sending a decline.
     */
    private boolean accepted = false;

    private class_4185 acceptButton;
    private class_4185 declineButton;

    /**
     * Offer contents as last sent, one per slot. Every slot starts as field_8037, so the first
     * tick sends only slots that differ from it.
     */
    private final class_1799[] lastMyItems = new class_1799[TradeScreenHandler.TRADE_SLOTS];

    public TradeScreen(TradeScreenHandler handler, class_1661 playerInventory, class_2561 title) {
        super(handler, playerInventory, title);
        this.field_2792 = GUI_W;
        this.field_2779 = GUI_H;
        this.field_25268 = -999;
        this.field_25270 = -999;
        for (int i = 0; i < TradeScreenHandler.TRADE_SLOTS; i++)
            lastMyItems[i] = class_1799.field_8037;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        acceptButton = class_4185.method_46430(
                ACCEPT_LABEL,
                b -> {
                    // The confirmation is sent, then the flag is set and the button is disabled
                    // with the grey label, so it cannot be pressed again.
                    TradePacketsClient.sendConfirmToServer();
                    accepted = true;
                    acceptButton.field_22763 = false;
                    acceptButton.method_25355(ACCEPT_LABEL_DISABLED);
                })
                .method_46433(field_2776 + 21, field_2800 + 71)
                .method_46437(42, 10)
                .method_46431();

        // Decline only notifies the server and does not close the screen itself.
        declineButton = class_4185.method_46430(
                class_2561.method_43471("brivazo.button.decline"),
                b -> TradePacketsClient.sendDeclineToServer())
                .method_46433(field_2776 + 112, field_2800 + 71)
                .method_46437(42, 10)
                .method_46431();

        method_37063(acceptButton);
        method_37063(declineButton);
    }

    @Override
    public void method_37432() {
        super.method_37432();
        // Send changed offer slots to the server
        for (int i = 0; i < TradeScreenHandler.TRADE_SLOTS; i++) {
            // Each slot is compared with method_7973. A differing slot is stored through
            // method_7972, and its index and current stack are sent, so an unchanged offer sends
            // nothing.
            class_1799 current = this.field_2797.getMyItems().method_5438(i);
            if (!class_1799.method_7973(lastMyItems[i], current)) {
                lastMyItems[i] = current.method_7972();
                TradePacketsClient.sendSlotUpdate(i, current);
            }
        }
    }

    @Override
    public void method_25419() {
        // Closing without having pressed Accept counts as a decline. After Accept, closing sends
        // nothing extra.
        if (!accepted)
            TradePacketsClient.sendDeclineToServer();
        super.method_25419();
    }

    @Override
    protected void method_2389(class_332 ctx, float delta, int mouseX, int mouseY) {
        ctx.method_25290(class_10799.field_56883, GUI_TEX, field_2776, field_2800,
                0f, 0f, GUI_W, GUI_H, 176, 166);

        // The handler's initiator flag maps the server's two flags onto this side and the other
        // side. For an initiator, initiatorConfirmed is this side and receiverConfirmed is the
        // partner; for a receiver it is the reverse.
        boolean iConfirmed    = field_2797.isInitiator()  ? initiatorConfirmed : receiverConfirmed;
        boolean theyConfirmed = field_2797.isInitiator()  ? receiverConfirmed   : initiatorConfirmed;

        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 3; col++) {
                int sx = field_2776 + RIGHT_X + col * SLOT_S;
                int sy = field_2800 + TRADE_Y  + row * SLOT_S;
                // Each of the nine partner slots gets an 18x18 overlay with alpha 0x55. It is
                // green (0x5500FF00) once the partner has confirmed and red (0x55FF0000) until
                // then.
                ctx.method_25294(sx, sy, sx + SLOT_S, sy + SLOT_S,
                        theyConfirmed ? 0x5500FF00 : 0x55FF0000);
            }

        // The local grid is tinted only after the local side confirms, and then only green.
        if (iConfirmed) {
            for (int row = 0; row < 3; row++)
                for (int col = 0; col < 3; col++) {
                    int sx = field_2776 + LEFT_X + col * SLOT_S;
                    int sy = field_2800 + TRADE_Y  + row * SLOT_S;
                    ctx.method_25294(sx, sy, sx + SLOT_S, sy + SLOT_S, 0x5500FF00);
                }
        }
    }

    /**
     * Overridden with no body, so the superclass version of this drawing step does not run.
     */
    @Override
    protected void method_2388(class_332 ctx, int mouseX, int mouseY) {
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // The superclass render runs first, then method_2380 last with the mouse position.
        super.method_25394(ctx, mouseX, mouseY, delta);
        method_2380(ctx, mouseX, mouseY);
    }

    /**
     * Any countdown disables Accept with the grey label, the same state as after pressing it.
     */
    public void setCountdown(int seconds) {
        this.countdownSeconds = seconds;
        acceptButton.field_22763 = false;
        acceptButton.method_25355(ACCEPT_LABEL_DISABLED);
    }

    /**
     * Stores both flags as reported; method_2389 reads them on every frame. A confirmation the
     * server withdrew, because an offer changed, makes Accept pressable again.
     */
    public void updateConfirmState(boolean initiatorConfirmed, boolean receiverConfirmed) {
        this.initiatorConfirmed = initiatorConfirmed;
        this.receiverConfirmed  = receiverConfirmed;
        if (accepted && !(field_2797.isInitiator() ? initiatorConfirmed : receiverConfirmed)) {
            accepted = false;
            acceptButton.field_22763 = true;
            acceptButton.method_25355(ACCEPT_LABEL);
        }
    }
}
