/*
 * Parses a stream with a fresh default SAX parser on each call, and turns any parser or I/O
 * failure into an unchecked IllegalStateException.
 */
package evdalio.core.utilities;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

/**
 * XML helpers.
 */
public class XmlUtilities {

	/**
	 * Parses the stream with the handler.
	 */
	public static void handleSAX(InputStream is, DefaultHandler handler) {
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(is, handler);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot parse XML", e);
		}
	}
}
