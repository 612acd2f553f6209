package lib.common.util;

import org.apache.commons.lang3.text.WordUtils;

import java.util.Locale;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Also true for text made only of white space.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * "LOBBY BAR" gives "Lobby bar".
     */
    public static String capitalize(String text) {
        if (isEmpty(text)) {
            return text;
        }
        String lower = text.toLowerCase(Locale.getDefault());
        return lower.substring(0, 1).toUpperCase(Locale.getDefault()) + lower.substring(1);
    }

    /**
     * Display form of a name the backend sends in capitals: "PUERTO DE DENIA" gives "Puerto De
     * Denia".
     */
    public static String formatText(String text) {
        return WordUtils.capitalizeFully(text);
    }
}
