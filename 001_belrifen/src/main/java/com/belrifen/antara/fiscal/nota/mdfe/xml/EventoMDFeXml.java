/*
 * Builds a complete eventoMDFe document for one manifest event. The constructor takes the header
 * values from the manifest, its company and the MDF-e parameters, and gets the event-specific body
 * from TipoEventoMDFeStrategy. toXML wraps that body in detEvento and writes the event version
 * from the parameters into both version attributes.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ParametroMDFe;
import com.belrifen.antara.fiscal.nota.nfe.service.DataHoraPadraoNFeEmpresaBuilder;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.fiscal.nota.nfe.xstream.AbstractBeanToStringTransformer;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

/**
 * Event document (eventoMDFe) of a manifest; the event body comes from TipoEventoMDFeStrategy.
 */
public class EventoMDFeXml extends AbstractBeanToStringTransformer implements Serializable {

	/**
	 * The sequence is always 1, so nSeqEvento is "1" and the Id suffix is "01".
	 */
	private static final int N_SEQ_EVENTO = 1;

	private ParametroMDFe parametroMDFe;
	private TipoEventoMDFeXml eventoXml;

	protected String idEvento;
	protected String cOrgao;
	protected String tpAmb;
	protected String cnpj;
	protected String chMDFe;
	protected String dhEvento;
	protected String tpEvento;
	protected String nSeqEvento;

	public EventoMDFeXml(ManifestoDocumentoFiscal docFiscal, ParametroMDFe parametroMDFe, TipoEventoMDFe tipoEvento) {
		this.parametroMDFe = parametroMDFe;
		this.eventoXml = new TipoEventoMDFeStrategy(docFiscal, tipoEvento).getEventoXML();
		this.chMDFe = docFiscal.getChaveMDFe();
		this.tpEvento = tipoEvento.getCodEvento();
		this.nSeqEvento = String.valueOf(N_SEQ_EVENTO);
		// The Id is "ID" + tpEvento + key + two-digit sequence, so type T and key K give "ID",
		// then T, then K, then "01".
		this.idEvento = "ID" + tpEvento + chMDFe + String.format("%02d", N_SEQ_EVENTO);
		// The company's city, IBGE municipality and state must all be present here, or this line
		// throws.
		this.cOrgao = String.valueOf(docFiscal.getEmpresa().getCidade().getMunicipioIbge().getEstadoIbge().getIdEstadoIbge());
		this.tpAmb = parametroMDFe.getTipoAmbiente() == null ? null : parametroMDFe.getTipoAmbiente().getValue();
		this.cnpj = docFiscal.getEmpresa().getNrCnpjCpf();
		// The event time is fixed at construction and formatted for the company by
		// DataHoraPadraoNFeEmpresaBuilder.
		this.dhEvento = new DataHoraPadraoNFeEmpresaBuilder(docFiscal.getEmpresa()).montaDataHoraEvento(new LocalDateTime());
	}

	@Override
	public String toXML() {
		XMLParser parser = new XMLParser();
		parser.tag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		// The version is concatenated into the template rather than passed as a placeholder.
		parser.tag("<eventoMDFe xmlns=\"http://www.portalfiscal.inf.br/mdfe\" versao=\"" + parametroMDFe.getVersaoEvento() + "\">");
		parser.tag("<infEvento Id=\"${idEvento}\">");
		parser.tag("<cOrgao>${cOrgao}</cOrgao>");
		parser.tag("<tpAmb>${tpAmb}</tpAmb>");
		parser.tag("<CNPJ>${cnpj}</CNPJ>");
		parser.tag("<chMDFe>${chMDFe}</chMDFe>");
		parser.tag("<dhEvento>${dhEvento}</dhEvento>");
		parser.tag("<tpEvento>${tpEvento}</tpEvento>");
		parser.tag("<nSeqEvento>${nSeqEvento}</nSeqEvento>");
		parser.tag("<detEvento versaoEvento=\"" + parametroMDFe.getVersaoEvento() + "\">");
		parser.tag(eventoXml.toXML());
		parser.tag("</detEvento>");
		parser.tag("</infEvento>");
		parser.tag("</eventoMDFe>");
		return parser.parse(this);
	}
}
