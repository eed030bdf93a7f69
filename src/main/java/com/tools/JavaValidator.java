package com.tools;

import java.util.regex.Pattern;

/**
 * Validates package and layout names.
 *
 */

public class JavaValidator {

    /**
     * Validates package name.
     *
     * @param pack Package name
     * @return true if the package name is valid
     */
    public static boolean validatePackage(String pack) {
        // Every dot-separated segment must pass; the first one that fails ends the check.
        boolean result = false;
        if (pack != "" &&
                pack.contains(".")) {
            if (StringValidator.startsWithAlphabet(pack) &&
                    StringValidator.endsWithAlphabetOrNumber(pack)) {
                // Dots become '#' first because split takes a regex, where a bare "." would match
                // every character.
                String[] pa = pack.replace(".", "#").split("#");
                int se = 1;
                for (String s : pa) {
                    // Only the first segment must start with a letter; later ones may start with a
                    // digit.
                    if (se == 1) {
                        result = StringValidator.startsWithAlphabet(s) &&
                                StringValidator.endsWithAlphabetOrNumber(s);
                    } else {
                        result = !s.isEmpty() && StringValidator.startsWithAlphabetOrNumber(s) &&
                                StringValidator.endsWithAlphabetOrNumber(s);
                    }
                    se++;
                    if (!result) break;
                }
            }
        }
        return result;
    }


    /**
     * Validates layout name.
     *
     * @param lal Layout name
     * @return true if the layout name is valid
     */
    public static boolean validateLayoutName(String lal) {
        boolean result;
        if (lal == null || lal.isEmpty()) {
            result = false;
        } else {
            // Any character outside a-z and '_' makes the name invalid, so digits and capitals are
            // rejected.
            Pattern sp = Pattern.compile("[^a-z_]");
            boolean hasSpecialChar = sp.matcher(lal).find();
            result = StringValidator.startsWithAlphabet(lal) &&
                    StringValidator.endsWithAlphabet(lal) && !hasSpecialChar;
        }
        return result;
    }
}
