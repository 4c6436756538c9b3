// Stand-in for the game's translation lookup: the en_us lang files of the game and of each mod.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.loader.impl.Knot;

public final class class_1074 {
    private static Map<String, String> translations;

    private class_1074() {
    }

    /** The translated text, or the key itself where no lang file has it. */
    public static String method_4662(String key) {
        if (translations == null) {
            translations = new HashMap<>();
            List<String> namespaces = new ArrayList<>(List.of("minecraft"));
            namespaces.addAll(Knot.INSTANCE.getModIds());
            for (String namespace : namespaces) {
                try (InputStream in = class_1074.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
                    if (in != null) {
                        new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class)
                                .entrySet().forEach(entry -> translations.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return translations.getOrDefault(key, key);
    }
}
