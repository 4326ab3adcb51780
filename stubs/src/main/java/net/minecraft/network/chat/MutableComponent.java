// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public class MutableComponent implements Component {
    final String text;
    final String key;
    Style style = Style.f_131099_;
    final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key) {
        this.text = text;
        this.key = key;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** setStyle */
    public MutableComponent m_6270_(Style style) {
        this.style = style;
        return this;
    }

    @Override public String getString() {
        // Gives a translation key as it is, where Minecraft looks it up in the loaded language.
        StringBuilder out = new StringBuilder(key != null ? key : text);
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    @Override public String toString() { return getString(); }
}
