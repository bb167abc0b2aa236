/*
 * Round-trips a Hashtable through XMLFromHashtable and XMLToHashtable, and through the workflow's
 * WFHashtableToXML and WFHashtableFromXML. The tests check the escaping of special characters,
 * that empty values do not come back, that malformed text gives an empty table, and that saved
 * files decode as ISO-8859-1 to the built text.
 */
package com.pelbevio.xml;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.Test;

import com.pelbevio.wf.WFXML.WFHashtableFromXML;
import com.pelbevio.wf.WFXML.WFHashtableToXML;

public class XMLTest {

    /**
     * One value holds &, < and > to test escaping, and the empty value is one that the parsed
     * tables are expected to lack.
     */
    static Hashtable table() {
        Hashtable h = new Hashtable();
        h.put("trajectID", "T1");
        h.put("contextObject", "order 42 & <urgent>");
        h.put("empty", "");
        return h;
    }

    @Test
    public void hashtableRoundTripThroughXML() {
        String xml = new XMLFromHashtable(table()).build();
        assertTrue(xml, xml.contains("<Dictionary>"));
        assertTrue(xml, xml.contains("<contextObject>order 42 &amp; &lt;urgent&gt;</contextObject>"));
        XMLToHashtable parser = new XMLToHashtable(xml);
        parser.parseXMLString();
        Hashtable expected = table();
        // Both parser pairs are expected to drop the empty value, so the comparison is made
        // against the table without it.
        expected.remove("empty");
        assertEquals(expected, parser.getHashtable());

        WFHashtableFromXML wf = new WFHashtableFromXML(new WFHashtableToXML(table()).build());
        wf.parseXMLString();
        assertEquals(expected, wf.getHashtable());
    }

    @Test
    public void unparsableTextGivesAnEmptyTable() {
        // The a element is never closed, so the text is not well-formed. The parser is expected to
        // leave the table empty instead of throwing.
        XMLToHashtable parser = new XMLToHashtable("<Dictionary><a>1</Dictionary>");
        parser.parseXMLString();
        assertTrue(parser.getHashtable().isEmpty());
    }

    @Test
    public void buildersAndParsersSaveToAFile() throws Exception {
        File built = File.createTempFile("built", ".xml");
        File parsed = File.createTempFile("parsed", ".xml");
        built.deleteOnExit();
        parsed.deleteOnExit();
        XMLFromHashtable builder = new XMLFromHashtable(table());
        String xml = builder.build();
        assertTrue(builder.saveToFile(built.getPath()));
        assertEquals(xml, new String(Files.readAllBytes(built.toPath()), "ISO-8859-1"));
        // Saving to a directory path is expected to report false.
        assertFalse(builder.saveToFile(built.getParent()));
        Hashtable accented = table();
        accented.put("city", "Li\u00e8ge");
        XMLFromHashtable latin = new XMLFromHashtable(accented);
        String latinXml = latin.build();
        assertTrue(latin.saveToFile(built.getPath()));
        assertEquals(latinXml, new String(Files.readAllBytes(built.toPath()), "ISO-8859-1"));

        XMLToHashtable parser = new XMLToHashtable(xml);
        // The parser writes out the XML text it was given, unchanged.
        parser.saveToFile(parsed.getPath());
        assertEquals(xml, new String(Files.readAllBytes(parsed.toPath()), "ISO-8859-1"));
    }
}
