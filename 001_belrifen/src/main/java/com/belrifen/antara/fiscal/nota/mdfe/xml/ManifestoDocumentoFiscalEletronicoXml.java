/*
 * Builds the MDF-e submission XML: an enviMDFe batch wrapper whose idLote carries the manifest id,
 * around one MDFe/infMDFe element whose Id is "MDFe" plus the document key. The identification
 * part is injected from outside through setIdentificacaoMDFe. The emitter, modal, fiscal-document,
 * totals and additional-information parts are created lazily from the same manifest on first use.
 * Each part renders its own fragment with toXML, and the fragments are joined in a fixed order
 * inside infMDFe.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ParametroMDFe;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.fiscal.nota.nfe.xstream.AbstractBeanToStringTransformer;

import java.io.Serializable;

public class ManifestoDocumentoFiscalEletronicoXml extends AbstractBeanToStringTransformer implements Serializable {

	private ParametroMDFe parametroMDFe;

	protected Integer idManifesto;

	private ManifestoDocumentoFiscal manifestoDocumentoFiscal;

	protected IdentificacaoMDFeXml identificacaoMDFeXml;

	protected EmitenteMDFeXml emitenteMDFeXml;

	protected InformacaoModelMDFeXml infoModalMDFeXml;

	protected InformacaoDocFiscalMDFeXml infoDocFiscalMDFeXml;

	protected TotalizadorCargaTransportadaMDFeXml totalizadorCargaTransportadaMDFeXml;

	protected InformacaoAdicionalMDFeXml informacaoAdicionalMDFeXml;

	protected String idMDFe;

	/**
	 * Both derived values are captured once here, so later changes to the manifest's id or key do
	 * not reach the XML.
	 */
	public ManifestoDocumentoFiscalEletronicoXml(ManifestoDocumentoFiscal manifestoDocumentoFiscal, ParametroMDFe parametroMDFe) {
		this.manifestoDocumentoFiscal = manifestoDocumentoFiscal;
		this.parametroMDFe = parametroMDFe;
		this.idManifesto = manifestoDocumentoFiscal.getIdManifesto();
		this.idMDFe = "MDFe" + manifestoDocumentoFiscal.getChaveMDFe();
	}

	@Override
	public String toXML() {
		XMLParser parser = new XMLParser();
		parser.tag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		parser.tag("<enviMDFe xmlns=\"http://www.portalfiscal.inf.br/mdfe\" versao=\"" + parametroMDFe.getVersaoLeiaute() + "\">");
		parser.tag("<idLote>${idManifesto}</idLote>");
		parser.tag("<MDFe>");
			parser.tag("<infMDFe Id=\""+"${idMDFe}" + "\" versao=\""+parametroMDFe.getVersaoLeiaute()+"\">");
				// The child fragments are emitted in this order, which fixes the element order
				// inside infMDFe.
				parser.tag(identificacaoMDFeXml.toXML());
				parser.tag(getEmitenteMDFeXml().toXML());
				parser.tag(getInformacaoModalMDFeXml().toXML());
				parser.tag(getInfoDocFiscalMDFeXml().toXML());
				parser.tag(getTotalizadorCargaTransportada().toXML());
				parser.tag(getInformacoesAdicionais().toXML());
			parser.tag("</infMDFe>");
		parser.tag("</MDFe>");
		parser.tag("</enviMDFe>");
		return parser.parse(this);
	}

	/**
	 * Each lazy getter builds its part once and reuses it on later toXML calls; only the modal
	 * part also receives parametroMDFe.
	 */
	private InformacaoModelMDFeXml getInformacaoModalMDFeXml() {
		if (infoModalMDFeXml == null) {
			this.infoModalMDFeXml = new InformacaoModelMDFeXml(manifestoDocumentoFiscal, parametroMDFe);
		}
		return infoModalMDFeXml;
	}

	public EmitenteMDFeXml getEmitenteMDFeXml() {
		if (emitenteMDFeXml == null) {
			this.emitenteMDFeXml = new EmitenteMDFeXml(manifestoDocumentoFiscal);
		}
		return emitenteMDFeXml;
	}

	public InformacaoDocFiscalMDFeXml getInfoDocFiscalMDFeXml() {
		if (infoDocFiscalMDFeXml == null) {
			this.infoDocFiscalMDFeXml = new InformacaoDocFiscalMDFeXml(manifestoDocumentoFiscal);
		}
		return infoDocFiscalMDFeXml;
	}

	public TotalizadorCargaTransportadaMDFeXml getTotalizadorCargaTransportada() {
		if (totalizadorCargaTransportadaMDFeXml == null) {
			this.totalizadorCargaTransportadaMDFeXml = new TotalizadorCargaTransportadaMDFeXml(manifestoDocumentoFiscal);
		}
		return totalizadorCargaTransportadaMDFeXml;
	}

	private InformacaoAdicionalMDFeXml getInformacoesAdicionais() {
		if (informacaoAdicionalMDFeXml == null) {
			this.informacaoAdicionalMDFeXml = new InformacaoAdicionalMDFeXml(manifestoDocumentoFiscal);
		}
		return informacaoAdicionalMDFeXml;
	}

	public void setIdentificacaoMDFe(IdentificacaoMDFeXml identificacaoMDFeXml) {
		this.identificacaoMDFeXml = identificacaoMDFeXml;
	}

}
