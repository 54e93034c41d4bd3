package com.belrifen.system;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Le valores de um arquivo XML a partir dos elementos com o nome subtag (sem considerar namespace).
 */
public class XmlReader {

	private final NodeList elements;

	public XmlReader(String fileName, String subtag) throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Needed so getElementsByTagNameNS("*", ...) matches by local name, prefixed or not.
		factory.setNamespaceAware(true);
		// Any document with a DOCTYPE fails to parse with a SAXException.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document document = factory.newDocumentBuilder().parse(new File(fileName));
		// A live list in document order that includes matches nested at any depth.
		this.elements = document.getElementsByTagNameNS("*", subtag);
	}

	/** Valor de tag (atributo ou elemento filho) no primeiro elemento subtag; null se nao houver. */
	public String getProperty(String tag) {
		// Only the first matching element is read; the others are ignored.
		return elements.getLength() == 0 ? null : valueOf((Element) elements.item(0), tag);
	}

	/** Valor de tag (atributo ou elemento filho) em cada elemento subtag, na ordem do documento. */
	public Object[] getValueAttributeArray(String tag) {
		Object[] values = new Object[elements.getLength()];
		for (int i = 0; i < values.length; i++) {
			values[i] = valueOf((Element) elements.item(i), tag);
		}
		return values;
	}

	private String valueOf(Element element, String tag) {
		// An attribute takes precedence over a child element with the same name.
		if (element.hasAttribute(tag)) {
			return element.getAttribute(tag);
		}
		// Searches all descendants, not only direct children, and the first in document order
		// wins.
		NodeList children = element.getElementsByTagNameNS("*", tag);
		return children.getLength() == 0 ? null : children.item(0).getTextContent();
	}
}
