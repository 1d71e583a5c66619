package com.nortero.cbcc.util;

public final class TextNormalizer {

    // Each leetspeak character maps to the letter at the same index.
    private static final String LEET = "013457@$";
    private static final String LETTERS = "oieastas";

    private TextNormalizer() {}

    /**
     * Drops each formatting code, which is a § and the one character after it.
     */
    public static String stripFormatting(String text) {
        return text.replaceAll("(?s)§.?", "");
    }

    /**
     * The share of the letters that are uppercase, from 0 to 100. Text with no letters gives 0.
     */
    public static double uppercasePercent(String text) {
        int letters = 0;
        int uppercase = 0;
        for (char c : text.toCharArray()) {
            if (Character.isLetter(c)) {
                letters++;
                if (Character.isUpperCase(c)) uppercase++;
            }
        }
        return letters == 0 ? 0 : uppercase * 100.0 / letters;
    }

    /**
     * Expects lowercased text, so "n00b" and "$h1t" come out as "noob" and "shit".
     */
    public static String normalizeLeetspeak(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            int index = LEET.indexOf(c);
            out.append(index >= 0 ? LETTERS.charAt(index) : c);
        }
        return out.toString();
    }
}
