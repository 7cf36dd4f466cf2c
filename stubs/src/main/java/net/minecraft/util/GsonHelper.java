// Stand-in for Minecraft's GsonHelper (the host): typed reads of JSON object members.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class GsonHelper {
    protected GsonHelper() {
    }

    // getAsInt with a default for a missing member
    public static int m_13824_(JsonObject json, String member, int fallback) {
        if (!json.has(member)) {
            return fallback;
        }
        JsonElement element = json.get(member);
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber()) {
            throw new JsonSyntaxException("Expected " + member + " to be a Int, was " + element);
        }
        return element.getAsInt();
    }

    // getAsJsonObject: a required object member
    public static JsonObject m_13930_(JsonObject json, String member) {
        if (!json.has(member)) {
            throw new JsonSyntaxException("Missing " + member + ", expected to find a JsonObject");
        }
        JsonElement element = json.get(member);
        if (!element.isJsonObject()) {
            throw new JsonSyntaxException("Expected " + member + " to be a JsonObject, was " + element);
        }
        return element.getAsJsonObject();
    }
}
