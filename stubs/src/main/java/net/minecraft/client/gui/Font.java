// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** A fixed-width font: every character is 6 pixels wide, a line 9 high. */
public class Font {
    public static final int CHAR_WIDTH = 6;

    /** width */
    public int m_92852_(Component text) { return text.getString().length() * CHAR_WIDTH; }

    /** split: the text broken into lines of at most maxWidth pixels, at spaces where it can */
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            String longer = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && longer.length() * CHAR_WIDTH > maxWidth) {
                String done = line;
                lines.add(() -> done);
                longer = word;
            }
            line = longer;
        }
        String last = line;
        lines.add(() -> last);
        return lines;
    }
}
