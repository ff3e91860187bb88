// Stand-in for Minecraft's I18n (class_1074): the loaded en_us texts.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1074 {
    public static final Map<String, String> TEXTS = new HashMap<>();

    public static String method_4662(String key) {
        return TEXTS.getOrDefault(key, key);
    }
}
