/*
 * Builds the evCancMDFe body of a cancellation event from the manifest's protocol number and
 * cancellation justification.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import org.apache.commons.lang.StringUtils;

/**
 * Body of the cancellation event (evCancMDFe): authorization protocol and justification.
 */
public class EventoCancelamentoMDFeXml implements TipoEventoMDFeXml {

	/**
	 * Fixed text written into descEvento; the parser reads it like any other field.
	 */
	protected String descEvento = "Cancelamento";
	protected String nProt;
	protected String xJust;

	public EventoCancelamentoMDFeXml(ManifestoDocumentoFiscal docFiscal) {
		this.nProt = docFiscal.getNrProtocolo();
		// A blank justification is turned into null here.
		this.xJust = StringUtils.trimToNull(docFiscal.getTxJustificativaCancelamento());
	}

	@Override
	public String toXML() {
		XMLParser parser = new XMLParser();
		parser.tag("<evCancMDFe>");
		parser.tag("<descEvento>${descEvento}</descEvento>");
		parser.tag("<nProt>${nProt}</nProt>");
		parser.tag("<xJust>${xJust}</xJust>");
		parser.tag("</evCancMDFe>");
		return parser.parse(this);
	}
}
