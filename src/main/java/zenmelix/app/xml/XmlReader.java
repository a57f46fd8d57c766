package zenmelix.app.xml;

import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

public class XmlReader {

	/**
	 * Reads a compiled XML resource and returns the text of its elements, in document order.
	 */
	public static ArrayList<String> readStringXml(XmlResourceParser xml)
			throws XmlPullParserException, IOException {
		ArrayList<String> list = new ArrayList<String>();
		int eventType = xml.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.TEXT) {
				list.add(xml.getText().trim());
			}
			eventType = xml.next();
		}
		xml.close();
		return list;
	}
}
