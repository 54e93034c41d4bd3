/*
 * Adds toXMLTranslated to NfeXML as a variant of the document's XML output.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream;

import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;

public interface XmlTranslatableGenerator extends NfeXML {
	String toXMLTranslated();
}
