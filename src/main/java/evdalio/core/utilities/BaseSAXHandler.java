package evdalio.core.utilities;

import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that keeps the name of the innermost open element and hands element starts and ends
 * to its subclass.
 */
public abstract class BaseSAXHandler extends DefaultHandler {

	/**
	 * qName of the innermost open element
	 */
	protected String currentNodeName;

	private LinkedList<String> openNodeNames = new LinkedList<String>();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		openNodeNames.push(qName);
		currentNodeName = qName;
		processStartElement(uri, localName, qName, atts);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		processEndElement(uri, localName, qName);
		openNodeNames.pop();
		currentNodeName = openNodeNames.peek();
	}

	protected abstract void processStartElement(String uri, String localName, String qName, Attributes atts);

	protected abstract void processEndElement(String uri, String localName, String qName);
}
