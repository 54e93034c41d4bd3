/*
 * Produces the refNFe element that references another NF-e by the key copied from a
 * DocumentoFiscalReferenciado; parse fills the ${refNFe} placeholder from this object.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.escritafiscal.domain.DocumentoFiscalReferenciado;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import org.hibernate.validator.constraints.NotEmpty;

public class NFeReferenciada implements NfeXML{

	@NotEmpty
	private String refNFe;

	public NFeReferenciada(DocumentoFiscalReferenciado documentoFiscalReferenciado) {
		this.refNFe = documentoFiscalReferenciado.getRefNFe();
	}

	@Override
	public String toXML() {
		XMLParser parser = new XMLParser();
		parser.tag("<refNFe>${refNFe}</refNFe>");
		return parser.parse(this);
	}
	
}
