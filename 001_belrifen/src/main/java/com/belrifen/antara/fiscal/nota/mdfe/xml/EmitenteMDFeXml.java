/*
 * Builds the emit XML from the company of the manifest. The constructor copies and normalizes the
 * company data, and toXML emits it with the address nested in enderEmit.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.fiscal.nota.mdfe.domain.MDFeXML;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.geral.domain.Empresa;

import org.apache.commons.lang.StringUtils;

/**
 * Issuer block (emit) of the MDF-e, filled from the company of the manifest.
 */
public class EmitenteMDFeXml implements MDFeXML {

	/**
	 * cnpj and ie are copied as stored, without the cleanup applied to the other fields.
	 */
	protected String cnpj;
	protected String ie;
	protected String xNome;
	protected String xFant;
	protected String xLgr;
	protected String nro;
	protected String xCpl;
	protected String xBairro;
	protected String cMun;
	protected String xMun;
	protected String cep;
	protected String uf;
	protected String fone;

	public EmitenteMDFeXml(ManifestoDocumentoFiscal manifestoDocumentoFiscal) {
		Empresa empresa = manifestoDocumentoFiscal.getEmpresa();
		this.cnpj = empresa.getNrCnpjCpf();
		this.ie = empresa.getNrInscricaoEstadual();
		// trimToNull turns blank names and address parts into null, so "  " becomes null and "
		// Centro " becomes "Centro".
		this.xNome = StringUtils.trimToNull(empresa.getNmRazaoSocial());
		this.xFant = StringUtils.trimToNull(empresa.getNmFantasia());
		this.xLgr = StringUtils.trimToNull(empresa.getTxEndereco());
		this.nro = StringUtils.trimToNull(empresa.getNrEndereco());
		this.xCpl = StringUtils.trimToNull(empresa.getTxComplemento());
		this.xBairro = StringUtils.trimToNull(empresa.getNmBairro());
		// The city must be set; only its IBGE municipality is optional, and without it cMun and
		// xMun stay null.
		if (empresa.getCidade().getMunicipioIbge() != null) {
			this.cMun = empresa.getCidade().getMunicipioIbge().getCdMunicipioIbge();
			this.xMun = empresa.getCidade().getMunicipioIbge().getNmMunicipioIbge();
		}
		// Drops the hyphen, so "12345-678" becomes "12345678".
		this.cep = empresa.getDmCep() == null ? null : empresa.getDmCep().replace("-", "").trim();
		// UF comes from the city's state, not from the IBGE municipality.
		this.uf = empresa.getCidade().getUnidadeFederativa().getCdUnidadeFederativa();
		// Keeps digits only, so "(12) 3456-7890" becomes "1234567890".
		this.fone = empresa.getNrTelefone() == null ? null
				: empresa.getNrTelefone().replaceAll("[^0-9]", "");
	}

	@Override
	public String toXML() {
		XMLParser parser = new XMLParser();
		parser.tag("<emit>");
		parser.tag("<CNPJ>${cnpj}</CNPJ>");
		parser.tag("<IE>${ie}</IE>");
		parser.tag("<xNome>${xNome}</xNome>");
		parser.opt("<xFant>${xFant}</xFant>");
		parser.tag("<enderEmit>");
		parser.tag("<xLgr>${xLgr}</xLgr>");
		parser.tag("<nro>${nro}</nro>");
		parser.opt("<xCpl>${xCpl}</xCpl>");
		parser.tag("<xBairro>${xBairro}</xBairro>");
		parser.tag("<cMun>${cMun}</cMun>");
		parser.tag("<xMun>${xMun}</xMun>");
		parser.opt("<CEP>${cep}</CEP>");
		parser.tag("<UF>${uf}</UF>");
		parser.opt("<fone>${fone}</fone>");
		parser.tag("</enderEmit>");
		parser.tag("</emit>");
		return parser.parse(this);
	}
}
