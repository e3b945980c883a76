package app.friends2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The player tag a public profile shows is made from the scid "prefix-hexid" in base 14. */
public class TagFormatterTest {
    private static String tag(String scid) {
        return TagFormatter.INSTANCE.toTag(scid);
    }

    @Test
    public void encodesIdAndPrefixLeastSignificantDigitFirst() {
        assertEquals("#V0V", tag("1-a"));
        assertEquals("#0", tag("0-0"));
        // the prefix keeps its low 8 bits; a third part is ignored
        assertEquals(tag("1-a"), tag("257-a"));
        assertEquals(tag("1-a"), tag("1-a-ff"));
    }

    @Test
    public void malformedScidGivesNoTag() {
        assertNull(tag("x-1"));
        assertNull(tag("1"));
        assertNull(tag("1-zz"));
    }
}
