// Stand-in for Minecraft's Component (the host): chat text made of literal or translated parts.
package net.minecraft.network.chat;

import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.Message;
import net.minecraft.ChatFormatting;

public interface Component extends Message {
    // getString: the plain text of this part and its siblings, translated
    @Override
    String getString();

    // literal
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    // translatable
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    // translatable with format arguments
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    // JSON text form: {"text":..} or {"translate":..,"with":[..]}, plus "color" and "extra"
    class Serializer {
        private Serializer() {
        }

        // fromJson: null for empty or unreadable text
        public static MutableComponent m_130701_(String json) {
            // Unreadable JSON gives null here; Minecraft's parser throws instead.
            try {
                JsonElement element = JsonParser.parseString(json);
                return element.isJsonNull() ? null : fromElement(element);
            } catch (JsonParseException | IllegalStateException e) {
                return null;
            }
        }

        // toJson
        public static String m_130703_(Component component) {
            return toElement(component).toString();
        }

        private static JsonElement toElement(Component component) {
            JsonObject json = new JsonObject();
            if (!(component instanceof MutableComponent mutable)) {
                json.addProperty("text", component.getString());
                return json;
            }
            if (mutable.key() == null) {
                json.addProperty("text", mutable.text());
            } else {
                json.addProperty("translate", mutable.key());
                if (mutable.args().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : mutable.args()) {
                        if (arg instanceof Component argComponent) {
                            with.add(toElement(argComponent));
                        } else if (arg instanceof Number number) {
                            // Numbers and booleans stay JSON numbers and booleans here, while
                            // Minecraft writes every argument that is not a component as a string.
                            with.add(number);
                        } else if (arg instanceof Boolean bool) {
                            with.add(bool);
                        } else {
                            with.add(String.valueOf(arg));
                        }
                    }
                    json.add("with", with);
                }
            }
            if (mutable.color() != null) {
                json.addProperty("color", mutable.color().m_126666_());
            }
            List<Component> siblings = mutable.siblings();
            if (!siblings.isEmpty()) {
                JsonArray extra = new JsonArray();
                siblings.forEach(sibling -> extra.add(toElement(sibling)));
                json.add("extra", extra);
            }
            return json;
        }

        private static MutableComponent fromElement(JsonElement element) {
            if (element.isJsonPrimitive()) {
                return m_237113_(element.getAsString());
            }
            if (element.isJsonArray()) {
                MutableComponent first = null;
                for (JsonElement part : element.getAsJsonArray()) {
                    MutableComponent component = fromElement(part);
                    first = first == null ? component : first.m_7220_(component);
                }
                if (first == null) {
                    throw new JsonParseException("Empty text array");
                }
                return first;
            }
            if (!element.isJsonObject()) {
                throw new JsonParseException("Not a text component: " + element);
            }
            JsonObject json = element.getAsJsonObject();
            MutableComponent component;
            if (json.has("text")) {
                component = m_237113_(json.get("text").getAsString());
            } else if (json.has("translate")) {
                Object[] args = new Object[0];
                if (json.has("with")) {
                    JsonArray with = json.getAsJsonArray("with");
                    args = new Object[with.size()];
                    for (int i = 0; i < args.length; i++) {
                        JsonElement arg = with.get(i);
                        args[i] = arg instanceof JsonPrimitive primitive
                                ? (primitive.isNumber() ? primitive.getAsNumber() : primitive.isBoolean() ? (Object) primitive.getAsBoolean() : primitive.getAsString())
                                : arg instanceof JsonNull ? "null" : fromElement(arg);
                    }
                }
                component = m_237110_(json.get("translate").getAsString(), args);
            } else {
                // Score, selector, keybind and nbt components, which Minecraft reads, end here as
                // errors.
                throw new JsonParseException("Don't know how to turn " + json + " into a Component");
            }
            // Only the colour is read here; other style keys such as bold or clickEvent are
            // ignored, unlike Minecraft.
            if (json.has("color")) {
                ChatFormatting color = ChatFormatting.m_126657_(json.get("color").getAsString());
                if (color != null) {
                    component.m_130940_(color);
                }
            }
            if (json.has("extra")) {
                for (JsonElement sibling : json.getAsJsonArray("extra")) {
                    component.m_7220_(fromElement(sibling));
                }
            }
            return component;
        }
    }
}
