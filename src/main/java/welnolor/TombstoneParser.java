package welnolor;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a tombstone into its records. A record is "key:\nvalue\n\n" (the form
 * UploadDataUtil.appendDynamicData writes); a value may span lines. The zero padding at the end
 * of a file is ignored.
 */
public class TombstoneParser {

    public static Map<String, String> parse(String path, String extra) throws IOException {
        String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == '\0') {
            end--;
        }
        Map<String, String> map = new HashMap<>();
        String lastKey = null;
        for (String record : text.substring(0, end).split("\n\n")) {
            int colon = record.indexOf(":\n");
            if (colon <= 0 || record.substring(0, colon).trim().indexOf('\n') >= 0) {
                // A lone "key:" has an empty value and is skipped; other text after a blank line
                // belongs to the value before it.
                String lone = record.trim();
                if (lone.endsWith(":") && lone.indexOf('\n') < 0) {
                    lastKey = null;
                } else if (lastKey != null) {
                    map.merge(lastKey, record, (a, b) -> a + "\n\n" + b);
                }
                continue;
            }
            String key = record.substring(0, colon).trim();
            lastKey = key;
            map.merge(key, record.substring(colon + 2), (a, b) -> a + "\n\n" + b);
        }
        if (!TextUtils.isEmpty(extra)) {
            map.put("extra", extra);
        }
        return map;
    }
}
