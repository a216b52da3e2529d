package com.brivazo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.class_1661;
import org.junit.jupiter.api.AfterEach;
import standin.Host;

/** Drives the mod through the console host that the start command runs. */
abstract class ConsoleTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    private int seen;

    /** Types the lines into the console; returns what they printed. */
    String run(String... lines) {
        for (String line : lines) host.line(line);
        String all = out.toString(StandardCharsets.UTF_8);
        String printed = all.substring(seen);
        seen = all.length();
        return printed;
    }

    /** Alice (5 diamonds, 2 gold ingots) and Bob (3 emeralds) with the trade screen open. */
    String openTrade() {
        return run("join Alice", "join Bob", "give Alice diamond 5", "give Alice gold_ingot 2", "give Bob emerald 3",
                "Alice /trade Bob", "Bob /accept alice");
    }

    UUID id(String name) { return host.server.method_3760().byName(name).method_5667(); }

    class_1661 inventory(String name) { return host.server.method_3760().byName(name).method_31548(); }

    static int count(String text, String part) { return text.split(java.util.regex.Pattern.quote(part), -1).length - 1; }

    @AfterEach
    void stop() { run("stop"); }
}
