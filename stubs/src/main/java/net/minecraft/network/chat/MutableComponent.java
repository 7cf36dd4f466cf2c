// Stand-in for Minecraft's MutableComponent (the host): a text part with a colour and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting color;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    // withStyle: give the text this formatting
    public MutableComponent m_130940_(ChatFormatting formatting) {
        // Any formatting, bold included, replaces the stored colour here, while Minecraft merges
        // formats such as bold into the style and keeps the colour.
        this.color = formatting;
        return this;
    }

    // append: add a sibling shown after this text
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    String text() {
        return text;
    }

    String key() {
        return key;
    }

    Object[] args() {
        return args;
    }

    List<Component> siblings() {
        return siblings;
    }

    ChatFormatting color() {
        return color;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? text : translate());
        for (Component sibling : siblings) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    // the translation formatted with the arguments (components become their text); the key when untranslated
    private String translate() {
        String pattern = Language.m_128107_().m_6834_(key);
        if (args.length == 0) {
            return pattern;
        }
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = args[i] instanceof Component component ? component.getString() : args[i];
        }
        try {
            // Uses Java's String.format, where Minecraft parses only %s, %n$s and %% itself.
            return String.format(Locale.ROOT, pattern, values);
        } catch (IllegalFormatException e) {
            Object[] texts = new Object[values.length];
            for (int i = 0; i < values.length; i++) {
                texts[i] = String.valueOf(values[i]);
            }
            try {
                return String.format(Locale.ROOT, pattern.replaceAll("%(\\d+\\$)?d", "%$1s"), texts);
            } catch (IllegalFormatException again) {
                return pattern;
            }
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
