/*
 * Builds the word list VoiceSpeaker plays, with setters that return this for chaining. gen adds
 * the prefix, the number's words and the suffix, skipping whichever is null. readNumber splits the
 * integer into a ten-thousands group and a remainder, and readBelow10000 speaks each group with
 * unit words. Decimals follow "dot", digit by digit.
 */
package com.tordatec.gzhc.fm.upush.voice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the words VoiceSpeaker says: a prefix, an amount read the Chinese way ("12.5" gives ten, 2,
 * dot, 5) and a suffix.
 */
public class VoiceTemplate {
    /**
     * Indexed by the power of ten inside a four-digit group; index 0, the ones digit, has no unit
     * word.
     */
    private static final String[] UNITS = {"", "ten", "hundred", "thousand"};
    private String prefix;
    private String numString;
    private String suffix;

    public VoiceTemplate prefix(String prefix) {
        this.prefix = prefix;
        return this;
    }

    public VoiceTemplate numString(String numString) {
        this.numString = numString;
        return this;
    }

    public VoiceTemplate suffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    public List<String> gen() {
        List<String> words = new ArrayList<>();
        if (prefix != null) words.add(prefix);
        if (numString != null) words.addAll(readNumber(numString));
        if (suffix != null) words.add(suffix);
        return words;
    }

    /** A number that does not parse is read digit by digit. */
    static List<String> readNumber(String num) {
        List<String> words = new ArrayList<>();
        // Splits on the dot, e.g. "1200.50" gives ["1200", "50"].
        String[] parts = num.trim().split("\\.");
        long integer;
        try {
            // An empty integer part, as in ".5", reads as 0. Text that does not parse as a long,
            // such as "abc" or a value beyond the long range, is spoken one character at a time.
            integer = Long.parseLong(parts[0].isEmpty() ? "0" : parts[0]);
        } catch (NumberFormatException e) {
            for (char c : num.toCharArray()) words.add(String.valueOf(c));
            return words;
        }
        // Example: 120305 gives "ten", "2", "ten_thousand", "0", "3", "hundred", "0", "5".
        if (integer >= 10000) {
            words.addAll(readBelow10000(integer / 10000, true));
            words.add("ten_thousand");
            long rest = integer % 10000;
            // A nonzero remainder below 1000 needs a spoken zero after "ten_thousand", e.g. 10010
            // ends "0", "1", "ten". A zero remainder, as in 50000, adds nothing after
            // "ten_thousand".
            if (rest > 0 && rest < 1000) words.add("0");
            // leading is false, so a remainder of 10 keeps its "1" before "ten".
            if (rest > 0) words.addAll(readBelow10000(rest, false));
        } else {
            words.addAll(integer == 0 ? Collections.singletonList("0") : readBelow10000(integer, true));
        }
        // Trailing zeros are dropped: "12.50" speaks "dot", "5", and "12.00" has no decimal part
        // at all.
        String decimals = parts.length > 1 ? parts[1].replaceAll("0+$", "") : "";
        if (!decimals.isEmpty()) {
            words.add("dot");
            for (char c : decimals.toCharArray()) words.add(String.valueOf(c));
        }
        return words;
    }

    /** 1..9999; a leading "1 ten" is said "ten" alone. */
    private static List<String> readBelow10000(long n, boolean leading) {
        List<String> words = new ArrayList<>();
        boolean zero = false;
        for (int unit = 3; unit >= 0; unit--) {
            // Picks the digit at this unit, e.g. n = 305 at unit 2 gives 3.
            int digit = (int) (n / (long) Math.pow(10, unit) % 10);
            if (digit == 0) {
                // A zero only counts once something has been said, so leading zeros stay silent
                // and a run of zeros becomes one "0". For example, 1005 gives "1", "thousand",
                // "0", "5", and 1200 ends at "hundred".
                zero = !words.isEmpty();
                continue;
            }
            if (zero) words.add("0");
            zero = false;
            // Drops the "1" of a leading ten, so 15 gives "ten", "5"; 115 keeps it because "1",
            // "hundred" come first.
            if (!(leading && words.isEmpty() && unit == 1 && digit == 1)) words.add(String.valueOf(digit));
            if (unit > 0) words.add(UNITS[unit]);
        }
        return words;
    }
}
