/*
 * Builds the evEncMDFe body of a closing event from the protocol number, the current date and the
 * unloading place of the manifest's first transport document.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.fiscal.nota.mdfe.domain.DocumentoNotaFiscalTransporte;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.geral.domain.MunicipioIbge;

import org.joda.time.LocalDate;

/**
 * Body of the closing event (evEncMDFe): protocol, closing date and the unloading municipality
 * (taken from the first document of the manifest).
 */
public class EventoEncerramentoMDFeXml implements TipoEventoMDFeXml {

	protected String descEvento = "Encerramento";
	protected String nProt;
	protected String dtEnc;
	protected String cUF;
	protected String cMun;

	public EventoEncerramentoMDFeXml(ManifestoDocumentoFiscal docFiscal) {
		this.nProt = docFiscal.getNrProtocolo();
		// Taken from the JVM default time zone when the object is built, not when toXML runs.
		this.dtEnc = new LocalDate().toString("yyyy-MM-dd");
		// Only the first document decides cUF and cMun; with no documents, or no unloading
		// municipality, both stay null.
		if (docFiscal.getDocumentosNotaTransporte() != null && !docFiscal.getDocumentosNotaTransporte().isEmpty()) {
			DocumentoNotaFiscalTransporte documento = docFiscal.getDocumentosNotaTransporte().get(0);
			MunicipioIbge municipio = documento.extractMunicipioIbgeDescarregamento();
			if (municipio != null) {
				this.cMun = municipio.getCdMunicipioIbge();
				// cUF is the numeric state id as decimal text, or null when the municipality has
				// no state.
				this.cUF = municipio.getEstadoIbge() == null ? null : String.valueOf(municipio.getEstadoIbge().getIdEstadoIbge());
			}
		}
	}

	@Override
	public String toXML() {
		XMLParser parser = new XMLParser();
		parser.tag("<evEncMDFe>");
		parser.tag("<descEvento>${descEvento}</descEvento>");
		parser.tag("<nProt>${nProt}</nProt>");
		parser.tag("<dtEnc>${dtEnc}</dtEnc>");
		parser.tag("<cUF>${cUF}</cUF>");
		parser.tag("<cMun>${cMun}</cMun>");
		parser.tag("</evEncMDFe>");
		return parser.parse(this);
	}
}
