// Stand-in for Minecraft DataProvider: a provider a data run runs; it writes what it recorded as plain JSON files.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public interface DataProvider {
    void run() throws IOException;

    /** Writes maps, lists and strings (anything else by its toString) as indented JSON. */
    static void saveStable(Object json, Path path) throws IOException {
        Files.createDirectories(path.getParent());
        Files.writeString(path, write(json, "") + "\n");
    }

    private static String write(Object json, String indent) {
        String in = indent + "  ";
        if (json instanceof Map<?, ?> map) return map.entrySet().stream().map(e -> in + quote(e.getKey()) + ": " + write(e.getValue(), in))
                .collect(Collectors.joining(",\n", "{\n", "\n" + indent + "}"));
        if (json instanceof List<?> list) return list.stream().map(v -> in + write(v, in)).collect(Collectors.joining(",\n", "[\n", "\n" + indent + "]"));
        // Numbers and booleans are written as quoted strings here, unlike Minecraft's JSON output.
        return quote(json);
    }

    private static String quote(Object value) { return '"' + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
