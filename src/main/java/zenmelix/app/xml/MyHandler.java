/*
 * Reads an XML document through SAX callbacks and copies the attributes of each back, icon and
 * frame element into one ParsedXmlDataSet, which getParsedData then hands out. The parser calls
 * startDocument first, and that swaps in a fresh data set, so getParsedData must be called after
 * parsing finishes; a set fetched earlier is no longer filled by the next parse. Element text is
 * ignored, and when an element appears twice its later attributes overwrite the earlier ones.
 */
package zenmelix.app.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MyHandler extends DefaultHandler {

	private boolean in_outertag = false;
	private boolean in_innertag = false;
	private boolean in_mytag = false;

	/**
	 * Created here as well as in startDocument, so getParsedData never returns null, even before
	 * any parse.
	 */
	private ParsedXmlDataSet myParsedExampleDataSet = new ParsedXmlDataSet();

	public ParsedXmlDataSet getParsedData() {
		return this.myParsedExampleDataSet;
	}

	@Override
	public void startDocument() throws SAXException {
		// A new set per document keeps values from a previous parse with this handler from
		// carrying over.
		this.myParsedExampleDataSet = new ParsedXmlDataSet();
	}

	@Override
	public void endDocument() throws SAXException {

	}

	/** Gets be called on opening tags like:
	 * <tag>
	 * Can provide attribute(s), when xml was like:
	 * <tag attribute="attributeValue">*/
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		if (localName.equals("res")) {
			this.in_outertag = true;
		}
		else if (localName.equals("back")) {

			String nomeAtt = "numback";
			String nomeAttValori = atts.getValue(nomeAtt);
			// A missing attribute gives null from getValue, and parseInt then throws
			// NumberFormatException, ending the parse; setters already called for this element
			// keep their values. For numback="12" the set receives 12.
			int i = Integer.parseInt(nomeAttValori);
			myParsedExampleDataSet.setNumBack(i);
			nomeAtt = "numstart";
			i = Integer.parseInt(atts.getValue(nomeAtt));
			this.myParsedExampleDataSet.setNumStart(i);
			nomeAtt = "numstop";
			i = Integer.parseInt(atts.getValue(nomeAtt));
			this.myParsedExampleDataSet.setNumStop(i);
			nomeAtt = "nameback";
			nomeAttValori = atts.getValue(nomeAtt);
			// Text attributes are stored unchanged, including null when the attribute is absent.
			this.myParsedExampleDataSet.setNameBack(nomeAttValori);
			nomeAtt = "extension";
			nomeAttValori = atts.getValue(nomeAtt);
			this.myParsedExampleDataSet.setExtension(nomeAttValori);
		}
		else if (localName.equals("icon")) {

			String nomeAtt = "numicon";
			String nomeAttValori = atts.getValue(nomeAtt);
			int i = Integer.parseInt(nomeAttValori);
			myParsedExampleDataSet.setNumIcon(i);
			nomeAtt = "numiconstart";
			i = Integer.parseInt(atts.getValue(nomeAtt));
			this.myParsedExampleDataSet.setNumIconStart(i);
			nomeAtt = "numiconstop";
			i = Integer.parseInt(atts.getValue(nomeAtt));
			this.myParsedExampleDataSet.setNumIconStop(i);
			nomeAtt = "nameicon";
			nomeAttValori = atts.getValue(nomeAtt);
			this.myParsedExampleDataSet.setNameIcon(nomeAttValori);
			nomeAtt = "extensionicon";
			nomeAttValori = atts.getValue(nomeAtt);
			this.myParsedExampleDataSet.setExtensionIcon(nomeAttValori);
		}
		else if (localName.equals("frame")) {

			String nomeAtt = "numframe";
			String nomeAttValori = atts.getValue(nomeAtt);
			int i = Integer.parseInt(nomeAttValori);
			myParsedExampleDataSet.setNumFrame(i);
			nomeAtt = "numframestart";
			i = Integer.parseInt(atts.getValue(nomeAtt));
			this.myParsedExampleDataSet.setNumFrameStart(i);
			nomeAtt = "numframestop";
			i = Integer.parseInt(atts.getValue(nomeAtt));
			this.myParsedExampleDataSet.setNumFrameStop(i);
			nomeAtt = "nameframe";
			nomeAttValori = atts.getValue(nomeAtt);
			this.myParsedExampleDataSet.setNameFrame(nomeAttValori);
			nomeAtt = "extensionframe";
			nomeAttValori = atts.getValue(nomeAtt);
			this.myParsedExampleDataSet.setExtensionFrame(nomeAttValori);
		}
	}

	/** Gets be called on closing tags like:
	 * </tag> */
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// Only res changes state here; closing back, icon and frame tags need nothing because all
		// their data came from the opening tag's attributes.
		if (localName.equals("res")) {
			this.in_outertag = false;
		}
		else if (localName.equals("back")) {

			// do nothing
		}
		else if (localName.equals("icon")) {

			// do nothing
		}
		else if (localName.equals("frame")) {

			// do nothing
		}
		else if (localName.equals("tagwithnumber")) {

			// do nothing
		}
	}

	/** Gets be called on the following structure:
	 * <tag>characters</tag> */
	@Override
	public void characters(char ch[], int start, int length) {
	}
}
