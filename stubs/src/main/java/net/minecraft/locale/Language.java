// Stand-in for Minecraft 1.20.1's Language: en_us, read from every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.HashMap;
import java.util.Map;
import standin.Resources;

public class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    /** getInstance */
    public static synchronized Language m_128107_() {
        if (instance == null) {
            instance = new Language();
            Resources.find("assets", "/lang/en_us.json").values().forEach(json -> {
                JsonObject object = new JsonParser().parse(json).getAsJsonObject();
                object.entrySet().forEach(e -> instance.entries.put(e.getKey(), e.getValue().getAsString()));
            });
        }
        return instance;
    }

    /** getOrDefault: the key itself when it has no translation */
    public String m_6834_(String key) { return entries.getOrDefault(key, key); }
}
