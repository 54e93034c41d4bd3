/*
 * Serializes a bean with XStream, then passes an XML declaration and that output to an XMLParser
 * and returns its parse result.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream;

import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.Annotations;
import com.thoughtworks.xstream.io.xml.DomDriver;

public abstract class AbstractBeanToStringTransformer extends
		AbstractXmlContentTranslatedGenerator {
	
	protected String beanToString(Object beanXStreamToString,Class<?>...clazz) {
		XStream xStream = new XStream(new DomDriver());
		// Aliases must be registered before toXML runs; if no classes are given, XStream falls
		// back to class and field names.
		for(Class<?> clazzz : clazz) {
			Annotations.configureAliases(xStream, clazzz);
		}
		XMLParser parser = new XMLParser();
		parser.tag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		parser.tag(xStream.toXML(beanXStreamToString));
		return parser.parse(this);
	}
	
}
