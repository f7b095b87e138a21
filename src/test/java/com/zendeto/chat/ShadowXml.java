/*
 * Registered as a Robolectric shadow, it routes every Xml.parse(InputStream, Encoding,
 * ContentHandler) call through a fresh SAX reader per call, which pushes its events into the
 * caller's handler.
 */
package com.zendeto.chat;

import android.util.Xml;
import java.io.InputStream;
import javax.xml.parsers.SAXParserFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** The platform's SAX parsing runs on native Expat, which the test runtime lacks: the JDK's parser stands in. */
@Implements(Xml.class)
public class ShadowXml {
    @Implementation
    public static void parse(InputStream in, Xml.Encoding encoding, ContentHandler contentHandler) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(contentHandler);
        InputSource source = new InputSource(in);
        // Enum names become charset names by swapping underscores: UTF_8 gives UTF-8, ISO_8859_1
        // gives ISO-8859-1.
        source.setEncoding(encoding.name().replace('_', '-'));
        reader.parse(source);
    }
}
