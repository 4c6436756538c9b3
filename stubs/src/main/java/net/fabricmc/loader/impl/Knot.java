// Stand-in for Fabric Loader's launcher: finds each fabric.mod.json on the class path, applies the
// listed mixin configs with sponge-mixin, defines the game, the Fabric API stand-in and the mods in
// a transforming class loader, and creates the mods' entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Unlike Fabric Loader, this launcher checks no dependencies, reads no mods folder and may launch
 * again in one JVM. Each launch clears the mod lists and builds a fresh class loader, but the
 * mixin transformer and its configs stay from the first launch.
 */
public final class Knot implements FabricLoader {
    public static final Knot INSTANCE = new Knot();
    /** Classes of these packages are shared with the launcher; the rest is defined per launch. */
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "org.spongepowered.",
            "org.objectweb.asm.", "com.google.", "org.slf4j.", "org.joml.", "org.lwjgl.", "net.fabricmc.loader.",
            "net.fabricmc.api."};
    private static IMixinTransformer transformer;

    private ClassLoader gameLoader;
    private Path gameDir;
    private final List<String> modIds = new ArrayList<>();
    private final Map<String, List<String>> entrypointClasses = new LinkedHashMap<>();
    private final Map<String, List<Object>> entrypoints = new LinkedHashMap<>();

    /** Options: --gameDir DIR (default: the working folder). Commands are read from standard input. */
    public static void main(String[] args) throws Exception {
        // Fabric Loader passes its arguments on to the game, but here only a leading --gameDir is
        // read and the game gets none.
        Path dir = Path.of(args.length >= 2 && args[0].equals("--gameDir") ? args[1] : ".");
        INSTANCE.launch(dir.toAbsolutePath());
    }

    private synchronized void launch(Path dir) throws Exception {
        gameDir = dir;
        modIds.clear();
        entrypointClasses.clear();
        entrypoints.clear();
        List<String> configs = readMods();
        if (transformer == null) {
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            configs.forEach(Mixins::addConfiguration);
            transformer = MixinService.startTransformer();
        }
        gameLoader = new GameClassLoader(Knot.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(gameLoader);
        Class.forName("net.minecraft.client.main.Main", true, gameLoader)
                .getMethod("main", String[].class).invoke(null, (Object) new String[0]);
    }

    private List<String> readMods() throws IOException {
        List<String> configs = new ArrayList<>();
        Enumeration<URL> found = Knot.class.getClassLoader().getResources("fabric.mod.json");
        while (found.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(found.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = new Gson().fromJson(reader, JsonObject.class);
                modIds.add(mod.get("id").getAsString());
                if (mod.has("entrypoints")) {
                    for (Map.Entry<String, JsonElement> entry : mod.getAsJsonObject("entrypoints").entrySet()) {
                        // Entrypoint and mixin entries must be plain strings here. The object
                        // forms Fabric Loader also accepts fail in getAsString.
                        entry.getValue().getAsJsonArray().forEach(value -> entrypointClasses
                                .computeIfAbsent(entry.getKey(), key -> new ArrayList<>()).add(value.getAsString()));
                    }
                }
                if (mod.has("mixins")) {
                    mod.getAsJsonArray("mixins").forEach(config -> configs.add(config.getAsString()));
                }
                System.out.println("loaded mod " + mod.get("id").getAsString());
            }
        }
        return configs;
    }

    /** Called by the game once its client exists, as the loader's hook in the game does. */
    public static void startClient() {
        INSTANCE.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    public List<String> getModIds() {
        return modIds;
    }

    ClassLoader getGameLoader() {
        return gameLoader;
    }

    @Override
    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    @Override
    public synchronized <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<Object> instances = entrypoints.computeIfAbsent(key, k -> {
            List<Object> created = new ArrayList<>();
            for (String name : entrypointClasses.getOrDefault(k, List.of())) {
                try {
                    created.add(Class.forName(name, true, gameLoader).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create entrypoint " + name, e);
                }
            }
            return created;
        });
        List<T> typed = new ArrayList<>();
        instances.forEach(instance -> typed.add(type.cast(instance)));
        return typed;
    }

    private static final class GameClassLoader extends ClassLoader {
        GameClassLoader(ClassLoader parent) {
            super(parent);
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            for (String prefix : PARENT_FIRST) {
                if (name.startsWith(prefix)) {
                    return super.loadClass(name, resolve);
                }
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded == null) {
                    byte[] bytes;
                    try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                        if (in == null) {
                            throw new ClassNotFoundException(name);
                        }
                        bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                    loaded = defineClass(name, bytes, 0, bytes.length);
                }
                if (resolve) {
                    resolveClass(loaded);
                }
                return loaded;
            }
        }
    }
}
