/*
 * Stand-in for the outside phonetic parser net.hasnath.ridmikparser.RidmikParser, which no package
 * registry serves. Own code, written from how MainActivity uses it: toBangla turns roman text into
 * Bangla by its own rules. Vowels are independent letters at a word's start and vowel signs after
 * a consonant; an "o" after a consonant is the inherent vowel, or a sign at the word's end;
 * consonants that meet are joined with a hasanta. Anything else (spaces, digits, Bangla) passes
 * through.
 */
package net.hasnath.ridmikparser;

public class RidmikParser {

    private static final char HASANTA = '\u09CD';

    /** roman, independent vowel, vowel sign; longer keys first. */
    private static final String[][] VOWELS = {
            {"rri", "ঋ", "ৃ"}, {"OI", "ঐ", "ৈ"}, {"oi", "ঐ", "ৈ"}, {"OU", "ঔ", "ৌ"}, {"ou", "ঔ", "ৌ"},
            {"ee", "ঈ", "ী"}, {"oo", "উ", "ু"}, {"a", "আ", "া"}, {"i", "ই", "ি"}, {"I", "ঈ", "ী"},
            {"u", "উ", "ু"}, {"U", "ঊ", "ূ"}, {"e", "এ", "ে"}, {"O", "ও", "ো"}, {"o", "অ", ""}};

    /** Signs that follow a letter and never join it: anusvara, visarga, chandrabindu, khanda ta. */
    private static final String[][] SIGNS = {{"ng", "ং"}, {":", "ঃ"}, {"^", "ঁ"}, {"t``", "ৎ"}};

    private static final String[][] CONSONANTS = {
            {"chh", "ছ"}, {"kh", "খ"}, {"gh", "ঘ"}, {"Ng", "ঙ"}, {"ch", "চ"}, {"jh", "ঝ"}, {"NG", "ঞ"},
            {"Th", "ঠ"}, {"Dh", "ঢ"}, {"Rh", "ঢ়"}, {"th", "থ"}, {"dh", "ধ"}, {"ph", "ফ"}, {"bh", "ভ"},
            {"sh", "শ"}, {"k", "ক"}, {"g", "গ"}, {"c", "চ"}, {"j", "জ"}, {"T", "ট"}, {"D", "ড"},
            {"N", "ণ"}, {"t", "ত"}, {"d", "দ"}, {"n", "ন"}, {"p", "প"}, {"f", "ফ"}, {"b", "ব"},
            {"v", "ভ"}, {"m", "ম"}, {"z", "য"}, {"y", "য়"}, {"Y", "য়"}, {"r", "র"}, {"R", "ড়"},
            {"l", "ল"}, {"S", "ষ"}, {"s", "স"}, {"h", "হ"}, {"q", "ক"}, {"x", "ক্স"}, {"w", "ও"}};

    public String toBangla(String text) {
        StringBuilder out = new StringBuilder();
        boolean afterConsonant = false;
        int i = 0;
        while (i < text.length()) {
            String[] vowel = match(VOWELS, text, i);
            if (vowel != null) {
                i += vowel[0].length();
                if (!afterConsonant) {
                    out.append(vowel[1]);
                } else if (vowel[2].length() > 0) {
                    out.append(vowel[2]);
                } else if (i == text.length() || !Character.isLetter(text.charAt(i))) {
                    out.append("ো");
                }
                afterConsonant = false;
                continue;
            }
            String[] sign = match(SIGNS, text, i);
            if (sign != null) {
                out.append(sign[1]);
                i += sign[0].length();
                afterConsonant = false;
                continue;
            }
            String[] consonant = match(CONSONANTS, text, i);
            if (consonant != null) {
                if (afterConsonant) {
                    out.append(HASANTA);
                }
                out.append(consonant[1]);
                i += consonant[0].length();
                afterConsonant = true;
                continue;
            }
            out.append(text.charAt(i));
            i++;
            afterConsonant = false;
        }
        return out.toString();
    }

    /** The first key found at index i, matching case first and then ignoring it. */
    private static String[] match(String[][] table, String text, int i) {
        for (boolean ignoreCase : new boolean[]{false, true}) {
            for (String[] entry : table) {
                if (text.regionMatches(ignoreCase, i, entry[0], 0, entry[0].length())) {
                    return entry;
                }
            }
        }
        return null;
    }
}
