// Stand-in for an obfuscated JSON library's entry class: parse and serialise, handed on to Gson.
package b.a.a;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

public class a_2 {
    /** Parses JSON text; throws on invalid input. */
    public static e b(String text) {
        return new e(JsonParser.parseString(text));
    }

    /** Serialises a parsed structure or any object, indented when pretty. */
    public static String a(Object obj, boolean pretty) {
        GsonBuilder b = new GsonBuilder().disableHtmlEscaping().serializeNulls();
        if (pretty) {
            b.setPrettyPrinting();
        }
        Gson gson = b.create();
        return obj instanceof e ? gson.toJson(((e) obj).element) : gson.toJson(obj);
    }
}
