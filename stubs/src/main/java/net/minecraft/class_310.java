// Stand-in for the game's client: one local player in a world, a 960x540 scaled window, client
// ticks, frames, and typed commands that stand for the keyboard and the mouse.
package net.minecraft;

import com.terraformersmc.modmenu.gui.ModsScreen;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import org.lwjgl.glfw.GLFW;

public class class_310 {
    private static class_310 instance;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public class_746 field_1724 = new class_746();
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();
    /** Ticks until the use key may use the held item again. */
    private int field_1752;
    private final List<class_1309> entities = new ArrayList<>(List.of(field_1724));
    private final class_4184 camera = new class_4184();
    private final class_922<class_1309, class_10042> livingRenderer = new class_922<>();
    private final class_1007 playerRenderer = new class_1007();
    private int ticks;
    private int mouseX;
    private int mouseY;

    public class_310() {
        instance = this;
        field_1724.setPos(0.5, 64.0, 0.5);
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /**
     * The old screen's removed() is not called and null stays null, whereas the game calls
     * removed() on the screen it replaces and, given null with no world, opens the title screen.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, window.method_4486(), window.method_4502());
        }
        System.out.println("screen " + (screen == null ? "none" : screen.getClass().getSimpleName()));
    }

    /** Runs the typed commands, one a line, until quit or the end of input. */
    public void run(BufferedReader in) throws IOException {
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            String[] words = line.trim().split("\\s+");
            try {
                command(words);
            } catch (RuntimeException e) {
                System.out.println("error in \"" + line.trim() + "\": " + e);
            }
        }
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(this);
        System.out.println("stopped");
    }

    private void command(String[] words) {
        switch (words[0]) {
            case "key" -> key(Integer.parseInt(words[1]), words[2].equals("press"));
            case "mouse" -> {
                boolean press = words[2].equals("press");
                if (field_1755 == null || !press) {
                    class_304.onKey(class_3675.class_307.field_1672, words[1].equals("left") ? 0 : 1, press);
                }
            }
            case "move" -> {
                if (field_1755 == null) {
                    field_1724.method_5872(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                }
            }
            case "click" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                if (field_1755 != null) {
                    field_1755.method_25402(new class_11909(mouseX, mouseY), false);
                }
            }
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    tick();
                }
            }
            case "frame" -> render();
            case "tp" -> field_1724.setPos(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            case "fire" -> field_1724.onFire = words[1].equals("on");
            case "hold" -> field_1724.mainHand = new class_1799(switch (words[1]) {
                case "block" -> new class_1747();
                case "item" -> new class_1792();
                default -> null;
            });
            case "spawn" -> spawn(Float.parseFloat(words[1]), Float.parseFloat(words[2]), words.length > 3 && words[3].equals("invisible"));
            case "modmenu" -> {
                ModsScreen mods = new ModsScreen(field_1755);
                method_1507(mods);
                mods.openConfig(0);
            }
            case "" -> {
            }
            default -> System.out.println("unknown command " + words[0]);
        }
    }

    /** The key bindings see every key; an open screen gets it too. */
    private void key(int code, boolean press) {
        class_304.onKey(class_3675.class_307.field_1668, code, press);
        if (!press) {
            return;
        }
        if (field_1755 != null) {
            field_1755.keyPressed(code);
        } else if (code == GLFW.GLFW_KEY_ESCAPE) {
            method_1507(new class_433());
        } else if (code == GLFW.GLFW_KEY_F1) {
            field_1690.field_1842 = !field_1690.field_1842;
        } else if (code == GLFW.GLFW_KEY_F5) {
            field_1690.method_31043(field_1690.method_31044().next());
        }
    }

    private void spawn(float health, float maxHealth, boolean invisible) {
        class_1309 entity = new class_1309(health, maxHealth);
        double yaw = Math.toRadians(field_1724.method_36454());
        entity.setPos(field_1724.method_23317() - Math.sin(yaw) * 3.0, field_1724.method_23318(), field_1724.method_23321() + Math.cos(yaw) * 3.0);
        entity.invisible = invisible;
        entities.add(entity);
        System.out.printf("spawned entity %d at %.2f,%.2f,%.2f%n", entity.method_5628(), entity.method_23317(), entity.method_23318(), entity.method_23321());
    }

    private void tick() {
        ticks++;
        if (field_1752 > 0) {
            field_1752--;
        }
        // Only the held use key acts, once every 4 ticks; queued presses stay untaken, whereas the
        // game also uses the item once for each queued press of the key.
        if (field_1755 == null && field_1690.field_1904.method_1434() && field_1752 == 0) {
            field_1752 = 4;
            class_1792 item = field_1724.method_6047().method_7909();
            System.out.println((item instanceof class_1747 ? "placed block" : "used item") + " at tick " + ticks);
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    private void render() {
        System.out.println("frame");
        class_332 context = new class_332(this);
        class_5498 perspective = field_1690.method_31044();
        camera.method_19321(null, field_1724, !perspective.method_31034(), perspective == class_5498.field_26666, 1.0F);
        System.out.printf("camera yaw %.1f pitch %.1f %s; player yaw %.1f pitch %.1f%n", camera.getYaw(), camera.getPitch(),
                perspective, field_1724.method_36454(), field_1724.method_36455());
        class_12075 cameraState = new class_12075();
        cameraState.field_63081.set(camera.getRotation());
        class_11659 queue = class_11659.immediate();
        for (class_1309 entity : entities) {
            // The player is not drawn in first person.
            if (entity == field_1724 && perspective.method_31034()) {
                continue;
            }
            class_4587 matrices = new class_4587();
            matrices.method_22904(entity.method_23317() - camera.getX(), entity.method_23318() - camera.getY(), entity.method_23321() - camera.getZ());
            if (entity instanceof class_11890 player) {
                draw(playerRenderer, player, matrices, queue, cameraState);
            } else {
                draw(livingRenderer, entity, matrices, queue, cameraState);
            }
        }
        class_4603.method_23067(this, new class_4587(), new class_4597() {
        });
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779() {
        });
        if (field_1755 != null) {
            field_1755.method_25394(context, mouseX, mouseY, 1.0F);
        }
    }

    private static <T extends class_1297, S extends class_10017> void draw(class_897<T, S> renderer, T entity, class_4587 matrices,
            class_11659 queue, class_12075 cameraState) {
        S state = renderer.createRenderState();
        renderer.method_62355(entity, state, 1.0F);
        renderer.method_3936(state, matrices, queue, cameraState);
    }
}
