// Stand-in for an obfuscated JSON library type (a parsed JSON structure); holds a Gson tree.
package b.a.a;

import com.google.gson.JsonElement;

public class e {
    final JsonElement element;

    e(JsonElement element) {
        this.element = element;
    }
}
