/*
 * Turns a dash-separated id into a short tag that starts with '#'. The first part is read as
 * decimal and the second as hex, and both are packed into one number that is written out in base
 * 14 using a fixed alphabet. A missing or unparsable part gives null instead of a tag.
 */
package app.friends2;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public final class TagFormatter {
    public static final TagFormatter INSTANCE = new TagFormatter();

    // Encodes the two numeric parts of the id in base 14, least significant digit first
    public final String toTag(String supercellId) {
        // Splits into at most three parts, and only the first two are read.
        List<String> parts = StringsKt.split(supercellId, new char[]{'-'}, false, 3);

        String prefixText = CollectionsKt.getOrNull(parts, 0);
        if (prefixText != null) {
            Integer prefix = null;
            try {
                // Keeps the low 8 bits, so 261 and 5 give the same prefix. A parse failure leaves
                // prefix null, and the method returns null.
                prefix = Integer.parseInt(prefixText, CharsKt.checkRadix(10)) & 0xff;
            } catch (Exception e) {
            }
            if (prefix != null) {
                int prefixValue = prefix;
                String idText = CollectionsKt.getOrNull(parts, 1);
                if (idText != null) {
                    Long id = null;
                    try {
                        // Read as hex and cut to 32 bits. Text too large for a long throws, which
                        // also leads to null.
                        id = Long.parseLong(idText, 16) & 0xffffffffL;
                    } catch (Exception e) {
                    }
                    if (id != null) {
                        // The result fits in 40 bits. Example: "5-1A" gives 26 << 8 plus 5, which
                        // is 6661.
                        long value = (id << 8) + prefixValue;

                        String alphabet = "0289PYLQGRJCUV";

                        StringBuffer res = new StringBuffer(12);
                        res.append('#');

                        // Digits are written lowest first until value reaches 0, so 6661 yields
                        // digit indexes 11, 13, 5, 2 and the tag "#CVY8". A 40-bit value needs at
                        // most 11 digits, under the loop's 12-step cap, and a zero value still
                        // writes one digit.
                        for (int index = 11; index >= 0; index--) {
                            res.append(alphabet.charAt((int) (value % alphabet.length())));
                            value /= alphabet.length();
                            if (value == 0L) {
                                break;
                            }
                        }

                        return res.toString();
                    }
                }
            }
        }
        return null;
    }
}
