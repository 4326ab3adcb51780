// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public interface Component {
    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null); }

    /** translatable */
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key); }

    /** empty */
    static MutableComponent m_237119_() { return new MutableComponent("", null); }

    /** The plain text of this component and its siblings (a translatable one shows its key). */
    String getString();

    class Serializer {
        /** toJson */
        public static String m_130703_(Component component) { return toJsonTree((MutableComponent) component).toString(); }

        /**
         * Here any component that is not a MutableComponent fails the casts with
         * ClassCastException, while Minecraft serializes every kind of component.
         */
        private static JsonObject toJsonTree(MutableComponent c) {
            JsonObject json = new JsonObject();
            if (c.key != null) json.addProperty("translate", c.key);
            else json.addProperty("text", c.text);
            Style s = c.style;
            if (s.color() != null) json.addProperty("color", s.color().serialize());
            if (s.bold() != null) json.addProperty("bold", s.bold());
            if (s.font() != null) json.addProperty("font", s.font().toString());
            if (!c.siblings.isEmpty()) {
                JsonArray extra = new JsonArray();
                c.siblings.forEach(sibling -> extra.add(toJsonTree((MutableComponent) sibling)));
                json.add("extra", extra);
            }
            return json;
        }
    }
}
