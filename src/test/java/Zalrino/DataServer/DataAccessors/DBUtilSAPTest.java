/*
 * Unit tests of the query-text parser and separator helper of both accessor utilities. parseSQL2
 * splits 'NAME(args) PROTOTYPE(...) RETURN(...)' into a map keyed function, parameter, prototype
 * and return, and convertSplitString turns a separator into a regex that split matches literally.
 */
package Zalrino.DataServer.DataAccessors;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

class DBUtilSAPTest {

    @Test
    void parseSQL2ReadsEveryPartWithBlanksQuotesAndAnyCase() throws Exception {
        // Blanks around tokens are ignored and keywords match in any case. A doubled quote inside
        // a value becomes one quote, and a comma inside quotes stays part of the value.
        HashMap hm = DBUtilSAP30.parseSQL2(" F_1 ( 'a' , 'it''s' ) prototype('K:X,Y') Return ( '0' ) ");
        assertEquals("F_1", hm.get("function"));
        assertEquals(Arrays.asList("a", "it's"), hm.get("parameter"));
        assertEquals(Arrays.asList("K:X,Y"), hm.get("prototype"));
        assertEquals(Arrays.asList("0"), hm.get("return"));

        HashMap hmName = DBUtilSAP.parseSQL2("STFC_CONNECTION");
        assertEquals("STFC_CONNECTION", hmName.get("function"));
        assertFalse(hmName.containsKey("parameter") || hmName.containsKey("prototype") || hmName.containsKey("return"));
        // Empty parentheses give an empty parameter list instead of a missing key.
        assertEquals(Arrays.asList(), DBUtilSAP.parseSQL2("F() RETURN('T:X')").get("parameter"));
    }

    @Test
    void parseSQL2ThrowsOnTextItCannotRead() {
        // Each string breaks one rule: empty text, a quoted name, an unclosed list, values without
        // a comma, a trailing comma, an unquoted value, a keyword without parentheses, an unknown
        // keyword, two names, or a second argument list.
        for (String sql : new String[] {"", " ", "'F'", "F(", "F('a'", "F('a' 'b')", "F('a',)", "F(a)", "F('a') RETURN", "F('a') WHERE('x')", "F G", "F('a')('b')"}) {
            assertThrows(Exception.class, () -> DBUtilSAP.parseSQL2(sql), sql);
        }
    }

    @Test
    void convertSplitStringMakesSeparatorLiteral() {
        // '|*|' holds regex characters; unconverted, | would mean alternation and * a repeat.
        assertArrayEquals(new String[] {"a", "b.c", "d"}, "a|*|b.c|*|d".split(DBUtilSAP.convertSplitString("|*|")));
    }
}
