// Stand-in for Minecraft's TagParser (the host): reads the SNBT text typed after an item or block id.
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class TagParser {
    private final String text;
    private int cursor;

    private TagParser(String text) {
        this.text = text;
    }

    /** Parses a compound such as {Potion:"minecraft:poison",Count:2b}. */
    public static CompoundTag m_129359_(String text) throws CommandSyntaxException {
        TagParser parser = new TagParser(text);
        Tag tag = parser.value();
        // Trailing spaces fail this check, while Minecraft skips whitespace before it looks for
        // trailing data.
        if (!(tag instanceof CompoundTag compound) || parser.cursor != text.length()) {
            throw new CommandSyntaxException("Invalid NBT '" + text + "'");
        }
        return compound;
    }

    private Tag value() throws CommandSyntaxException {
        if (peek() == '{') {
            CompoundTag compound = new CompoundTag();
            cursor++;
            while (peek() != '}') {
                // An empty key is accepted here, where Minecraft reports an expected key.
                String key = word();
                expect(':');
                compound.m_128365_(key, value());
                if (peek() == ',') {
                    cursor++;
                }
            }
            cursor++;
            return compound;
        }
        if (peek() == '[') {
            // Mixed element types are not rejected and typed arrays such as [I;1,2] are not
            // recognised, unlike Minecraft.
            ListTag list = new ListTag();
            cursor++;
            while (peek() != ']') {
                list.add(value());
                if (peek() == ',') {
                    cursor++;
                }
            }
            cursor++;
            return list;
        }
        boolean quoted = peek() == '"' || peek() == '\'';
        String word = word();
        return quoted ? StringTag.m_129297_(word) : scalar(word);
    }

    private static Tag scalar(String word) {
        try {
            char suffix = Character.toLowerCase(word.charAt(word.length() - 1));
            String number = word.substring(0, word.length() - 1);
            return switch (suffix) {
                case 'b' -> ByteTag.m_128266_(Byte.parseByte(number));
                case 's' -> ShortTag.m_129258_(Short.parseShort(number));
                case 'l' -> LongTag.m_128882_(Long.parseLong(number));
                case 'f' -> FloatTag.m_128566_(Float.parseFloat(number));
                case 'd' -> DoubleTag.m_128500_(Double.parseDouble(number));
                default -> word.contains(".") ? DoubleTag.m_128500_(Double.parseDouble(word)) : IntTag.m_128679_(Integer.parseInt(word));
            };
        } catch (NumberFormatException e) {
            return word.equals("true") || word.equals("false") ? ByteTag.m_128266_((byte) (word.equals("true") ? 1 : 0)) : StringTag.m_129297_(word);
        }
    }

    private String word() throws CommandSyntaxException {
        char quote = peek();
        int start = cursor;
        if (quote == '"' || quote == '\'') {
            // The next matching quote ends the string, because backslash escapes are not read,
            // unlike Minecraft.
            int end = text.indexOf(quote, start + 1);
            if (end < 0) {
                throw new CommandSyntaxException("Unclosed quote in '" + text + "'");
            }
            cursor = end + 1;
            return text.substring(start + 1, end);
        }
        while (cursor < text.length() && ",:}]".indexOf(text.charAt(cursor)) < 0) {
            cursor++;
        }
        return text.substring(start, cursor).strip();
    }

    private void expect(char c) throws CommandSyntaxException {
        if (peek() != c) {
            throw new CommandSyntaxException("Expected '" + c + "' in '" + text + "'");
        }
        cursor++;
    }

    private char peek() throws CommandSyntaxException {
        // Only the space character is skipped; Minecraft skips any whitespace.
        while (cursor < text.length() && text.charAt(cursor) == ' ') {
            cursor++;
        }
        if (cursor >= text.length()) {
            throw new CommandSyntaxException("Unexpected end of '" + text + "'");
        }
        return text.charAt(cursor);
    }
}
