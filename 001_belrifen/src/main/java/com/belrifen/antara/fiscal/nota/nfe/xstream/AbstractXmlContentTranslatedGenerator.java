/*
 * Derives translated XML from toXML by mapping each accented character to the character at the
 * same position in the plain list, so "Ação" becomes "Acao". Tabs then become spaces before
 * replaceInvalidChars runs.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream;

import com.belrifen.antara.fiscal.nota.nfe.util.NotaFiscalEletronicaUtils;

import org.apache.commons.lang.StringUtils;

public abstract class AbstractXmlContentTranslatedGenerator implements
		XmlTranslatableGenerator {

	@Override
	public String toXMLTranslated() {
		String oldChars = "áàãâäÁÀÂÃÄçÇéèêëÉÈÊËíìîïÍÌÎÏóòõôöÓÒÔÕÖúùûüÚÙÛÜøºª–";
		String newChars = "aaaaaAAAAAcCeeeeEEEEiiiiIIIIoooooOOOOOuuuuUUUUooa-";
		String replaceChars = StringUtils.replaceChars(toXML(), oldChars, newChars);
		return NotaFiscalEletronicaUtils.replaceInvalidChars(replaceChars.replaceAll("\t", " "));
	}

}
