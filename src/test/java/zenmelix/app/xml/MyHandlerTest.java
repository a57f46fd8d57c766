/*
 * Checks that MyHandler, driven by a SAX reader over a short in-memory document, copies the
 * numeric and text attributes of the back, icon and frame elements into the data set it returns.
 * The reader calls the handler's callbacks during parse, so getParsedData is read only after parse
 * has returned.
 */
package zenmelix.app.xml;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class MyHandlerTest {

    @Test
    public void parsesBackIconAndFrameAttributes() throws Exception {
        // Each element carries its own numbers, so a value read from the wrong attribute or
        // element fails an assertion, for example numiconstart 2 against numframestart 22.
        String xml = "<res>"
                + "<back numback='5' numstart='1' numstop='5' nameback='sfondo' extension='.png'/>"
                + "<icon numicon='4' numiconstart='2' numiconstop='6' nameicon='ic_' extensionicon='.jpg'/>"
                + "<frame numframe='8' numframestart='22' numframestop='29' nameframe='frame_' extensionframe='.xml'/>"
                + "</res>";
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // With namespace awareness on, SAX fills the localName argument of startElement, which a
        // handler matching elements by local name needs.
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        MyHandler handler = new MyHandler();
        reader.setContentHandler(handler);
        reader.parse(new InputSource(new StringReader(xml)));

        // The numeric attributes come back as ints and the names and extensions as strings, as the
        // assertions compare them.
        ParsedXmlDataSet data = handler.getParsedData();
        assertEquals(5, data.getNumBack());
        assertEquals(1, data.getNumStart());
        assertEquals(5, data.getNumStop());
        assertEquals("sfondo", data.getNameBack());
        assertEquals(".png", data.getExtension());
        assertEquals(4, data.getNumIcon());
        assertEquals(2, data.getNumIconStart());
        assertEquals(6, data.getNumIconStop());
        assertEquals("ic_", data.getNameIcon());
        assertEquals(".jpg", data.getExtensionIcon());
        assertEquals(8, data.getNumFrame());
        assertEquals(22, data.getNumFrameStart());
        assertEquals(29, data.getNumFrameStop());
        assertEquals("frame_", data.getNameFrame());
        assertEquals(".xml", data.getExtensionFrame());
    }
}
