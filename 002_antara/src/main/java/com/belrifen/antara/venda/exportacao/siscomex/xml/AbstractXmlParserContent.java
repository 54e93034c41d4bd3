/*
 * Base for the Siscomex XML fragment builders: toXML asks canHanlde, and only when it returns true
 * copies values in build and registers tags in parseXML, always finishing with parser.parse(this).
 */
package com.belrifen.antara.venda.exportacao.siscomex.xml;

import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.fiscal.nota.nfe.xstream.AbstractXmlContentTranslatedGenerator;

public abstract class AbstractXmlParserContent extends AbstractXmlContentTranslatedGenerator {
	
	private XMLParser parser = new XMLParser();
	
	public String toXML() {
		if(canHanlde()) {
			build();
			parseXML(parser);
		}
		return parser.parse(this);
	}

	protected boolean canHanlde() {
		return true;
	}

	protected abstract void parseXML(XMLParser parser);

	protected abstract void build();
}
