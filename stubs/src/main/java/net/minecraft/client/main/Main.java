// Stand-in for the game's entry point: makes the client, lets the loader start the mods, then
// takes typed commands from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.fabricmc.loader.impl.Knot;
import net.minecraft.class_310;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        class_310 client = new class_310();
        Knot.startClient();
        System.out.println("ready");
        client.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }
}
