/*
 * Holds the data of one freight receipt as a flat set of text values, which a caller fills field
 * by field and later reads back. Every field is a String with exactly one getter and one setter
 * that read or replace it directly. No method touches any field other than its own, so the pairs
 * share no state and can be called in any order. Nothing is parsed, formatted, checked or computed
 * here: amounts, dates and quantities stay as whatever text the caller supplies, and any field
 * never set reads as null.
 */
package com.belrifen.antara.transporte.domain;

import java.io.Serializable;

/**
 * Because the class implements Serializable and holds only String fields, standard Java
 * serialization can write the whole object; adding a field of a non-serializable type would make
 * that fail with NotSerializableException. No serialVersionUID is declared, so the runtime derives
 * one from the class shape. Adding, removing or renaming members therefore changes it, and copies
 * serialized earlier will no longer deserialize. The class declares no constructor, so the
 * implicit public no-argument one applies, which bean-style tools rely on to create instances.
 */
public class ReciboFreteView implements Serializable {
	/**
	 * Identifier and code of the receipt are both plain text, so numeric order, format and
	 * uniqueness are not enforced here.
	 */
	private String idReciboFrete;
	private String cdReciboFrete;
	/**
	 * Company header details are five independent values; any of them may be left null without
	 * affecting the others.
	 */
	private String nmEmpresa;
	private String endereceEmpresa;
	private String folhaEmpresa;
	private String foneEmpresa;
	private String emailEmpresa;
	/**
	 * The sender block of name, address, city, federative unit code, CNPJ and municipal
	 * registration is kept exactly as given, with no mask stripping or check-digit validation.
	 */
	private String nmRemetente;
	private String enderecoRemetente;
	private String nmCidadeRemetente;
	private String cdUnidadeFederativaRemetente;
	private String cnpjRemetente;
	private String nrInscricaoMunicipalRemetente;
	/**
	 * The recipient block repeats the sender's location fields but has no tax identifiers of its
	 * own.
	 */
	private String nmDestinatario;
	private String enderecoDestinatario;
	private String nmCidadeDestinatario;
	private String cdUnidadeFederativaDestinatario;
	/**
	 * In the driver block the federative unit appears twice, as cdUnidadeFederativaTransportador
	 * and cdEstadoTransportador; both are stored separately and nothing keeps them equal.
	 */
	private String nmMotoristaTransportador;
	private String nrCpfMTransportador;
	private String nrRgTransportador;
	private String expRgTransportador;
	private String cdUnidadeFederativaTransportador;
	private String nrCnhTransportador;
	private String enderecoTransportador;
	private String nmMunicipioTransportador;
	private String cdEstadoTransportador;
	/**
	 * The cavalo vehicle block's six fields match the carroceria block below one to one, so a
	 * change to the shape of one block usually needs the same change in the other.
	 */
	private String nmProprietarioCavaloVeiculo;
	private String cdCpfCnpjProprietarioCavaloVeiculo;
	private String cdPlacaCavaloVeiculo;
	private String nmMunicipioCavaloVeiculo;
	private String cdUnidadeFederativaCavaloVeiculo;
	private String nrCodigoRenavamCavaloVeiculo;
	private String nmProprietarioCarroceriaVeiculo;
	private String cdCpfCnpjProprietarioCarroceriaVeiculo;
	private String cdPlacaCarroceriaVeiculo;
	private String nmMunicipioCarroceriaVeiculo;
	private String cdUnidadeFederativaCarroceriaVeiculo;
	private String nrCodigoRenavamCarroceriaVeiculo;
	/**
	 * Only one item line fits: a single note number, date, quantity, description and value. A
	 * receipt with several items therefore needs several instances or another structure.
	 */
	private String nrNotaFiscalItem;
	private String dtItem;
	private String qtItem;
	private String descricaoItem;
	private String vlItem;
	/**
	 * Money amounts are text. vlLiquido is stored as given and is not computed from vlfrete,
	 * vlPedagio, the deductions or vlAdiantamento, so no relation among them is checked;
	 * "1.500,00" and "1500.00" are both accepted unchanged.
	 */
	private String vlfrete;
	private String vlDescInss;
	private String nrCarnePis;
	private String vlPedagio;
	private String vlDescIrrf;
	private String vlAdiantamento;
	private String vlLiquido;
	/**
	 * cdMoeda is separate text, so nothing ties the amounts above to a currency unless the caller
	 * reads both.
	 */
	private String cdMoeda;
	/**
	 * dtRodape is independent of dtItem, and neither is parsed, so any date format or an empty
	 * string passes.
	 */
	private String dtRodape;
	private String nmRazaoRodape;
	/**
	 * descricao is a separate field from descricaoItem, with its own accessors, so setting one
	 * never changes the other.
	 */
	private String descricao;
	
	
	
	/**
	 * Like every getter here, returns the stored reference as is, or null if the matching setter
	 * has not been called.
	 */
	public String getNmRemetente() {
		return nmRemetente;
	}

	/**
	 * Like every setter here, accepts any value, including null or an empty string, and overwrites
	 * the previous one without checks or notification.
	 */
	public void setNmRemetente(String nmRemetente) {
		this.nmRemetente = nmRemetente;
	}

	public String getEnderecoRemetente() {
		return enderecoRemetente;
	}

	public void setEnderecoRemetente(String enderecoRemetente) {
		this.enderecoRemetente = enderecoRemetente;
	}

	public String getNmCidadeRemetente() {
		return nmCidadeRemetente;
	}

	public void setNmCidadeRemetente(String nmCidadeRemetente) {
		this.nmCidadeRemetente = nmCidadeRemetente;
	}

	public String getCdUnidadeFederativaRemetente() {
		return cdUnidadeFederativaRemetente;
	}

	public void setCdUnidadeFederativaRemetente(String cdUnidadeFederativaRemetente) {
		this.cdUnidadeFederativaRemetente = cdUnidadeFederativaRemetente;
	}

	public String getCnpjRemetente() {
		return cnpjRemetente;
	}

	public void setCnpjRemetente(String cnpjRemetente) {
		this.cnpjRemetente = cnpjRemetente;
	}

	public String getNrInscricaoMunicipalRemetente() {
		return nrInscricaoMunicipalRemetente;
	}

	public void setNrInscricaoMunicipalRemetente(String nrInscricaoMunicipalRemetente) {
		this.nrInscricaoMunicipalRemetente = nrInscricaoMunicipalRemetente;
	}

	public String getNmDestinatario() {
		return nmDestinatario;
	}

	public void setNmDestinatario(String nmDestinatario) {
		this.nmDestinatario = nmDestinatario;
	}

	public String getEnderecoDestinatario() {
		return enderecoDestinatario;
	}

	public void setEnderecoDestinatario(String enderecoDestinatario) {
		this.enderecoDestinatario = enderecoDestinatario;
	}

	public String getNmCidadeDestinatario() {
		return nmCidadeDestinatario;
	}

	public void setNmCidadeDestinatario(String nmCidadeDestinatario) {
		this.nmCidadeDestinatario = nmCidadeDestinatario;
	}

	public String getCdUnidadeFederativaDestinatario() {
		return cdUnidadeFederativaDestinatario;
	}

	public void setCdUnidadeFederativaDestinatario(String cdUnidadeFederativaDestinatario) {
		this.cdUnidadeFederativaDestinatario = cdUnidadeFederativaDestinatario;
	}

	public String getNmMotoristaTransportador() {
		return nmMotoristaTransportador;
	}

	public void setNmMotoristaTransportador(String nmMotoristaTransportador) {
		this.nmMotoristaTransportador = nmMotoristaTransportador;
	}

	/**
	 * Bean introspection takes the property name from this getter, giving nrCpfMTransportador, so
	 * templates or mappers must use that exact spelling.
	 */
	public String getNrCpfMTransportador() {
		return nrCpfMTransportador;
	}

	public void setNrCpfMTransportador(String nrCpfMTransportador) {
		this.nrCpfMTransportador = nrCpfMTransportador;
	}

	public String getNrRgTransportador() {
		return nrRgTransportador;
	}

	public void setNrRgTransportador(String nrRgTransportador) {
		this.nrRgTransportador = nrRgTransportador;
	}

	public String getExpRgTransportador() {
		return expRgTransportador;
	}

	public void setExpRgTransportador(String expRgTransportador) {
		this.expRgTransportador = expRgTransportador;
	}

	public String getCdUnidadeFederativaTransportador() {
		return cdUnidadeFederativaTransportador;
	}

	public void setCdUnidadeFederativaTransportador(String cdUnidadeFederativaTransportador) {
		this.cdUnidadeFederativaTransportador = cdUnidadeFederativaTransportador;
	}

	/**
	 * Like the other identifiers in this class, the CNH number is returned exactly as it was set,
	 * with no format check.
	 */
	public String getNrCnhTransportador() {
		return nrCnhTransportador;
	}

	public void setNrCnhTransportador(String nrCnhTransportador) {
		this.nrCnhTransportador = nrCnhTransportador;
	}

	public String getEnderecoTransportador() {
		return enderecoTransportador;
	}

	public void setEnderecoTransportador(String enderecoTransportador) {
		this.enderecoTransportador = enderecoTransportador;
	}

	public String getNmMunicipioTransportador() {
		return nmMunicipioTransportador;
	}

	public void setNmMunicipioTransportador(String nmMunicipioTransportador) {
		this.nmMunicipioTransportador = nmMunicipioTransportador;
	}

	public String getCdEstadoTransportador() {
		return cdEstadoTransportador;
	}

	public void setCdEstadoTransportador(String cdEstadoTransportador) {
		this.cdEstadoTransportador = cdEstadoTransportador;
	}

	public String getNmProprietarioCavaloVeiculo() {
		return nmProprietarioCavaloVeiculo;
	}

	public void setNmProprietarioCavaloVeiculo(String nmProprietarioCavaloVeiculo) {
		this.nmProprietarioCavaloVeiculo = nmProprietarioCavaloVeiculo;
	}

	/**
	 * One field holds either a CPF or a CNPJ for the owner; nothing here records which kind was
	 * stored.
	 */
	public String getCdCpfCnpjProprietarioCavaloVeiculo() {
		return cdCpfCnpjProprietarioCavaloVeiculo;
	}

	public void setCdCpfCnpjProprietarioCavaloVeiculo(String cdCpfCnpjProprietarioCavaloVeiculo) {
		this.cdCpfCnpjProprietarioCavaloVeiculo = cdCpfCnpjProprietarioCavaloVeiculo;
	}

	public String getCdPlacaCavaloVeiculo() {
		return cdPlacaCavaloVeiculo;
	}

	public void setCdPlacaCavaloVeiculo(String cdPlacaCavaloVeiculo) {
		this.cdPlacaCavaloVeiculo = cdPlacaCavaloVeiculo;
	}

	public String getNmMunicipioCavaloVeiculo() {
		return nmMunicipioCavaloVeiculo;
	}

	public void setNmMunicipioCavaloVeiculo(String nmMunicipioCavaloVeiculo) {
		this.nmMunicipioCavaloVeiculo = nmMunicipioCavaloVeiculo;
	}

	public String getCdUnidadeFederativaCavaloVeiculo() {
		return cdUnidadeFederativaCavaloVeiculo;
	}

	public void setCdUnidadeFederativaCavaloVeiculo(String cdUnidadeFederativaCavaloVeiculo) {
		this.cdUnidadeFederativaCavaloVeiculo = cdUnidadeFederativaCavaloVeiculo;
	}

	public String getNrCodigoRenavamCavaloVeiculo() {
		return nrCodigoRenavamCavaloVeiculo;
	}

	public void setNrCodigoRenavamCavaloVeiculo(String nrCodigoRenavamCavaloVeiculo) {
		this.nrCodigoRenavamCavaloVeiculo = nrCodigoRenavamCavaloVeiculo;
	}

	public String getNmProprietarioCarroceriaVeiculo() {
		return nmProprietarioCarroceriaVeiculo;
	}

	public void setNmProprietarioCarroceriaVeiculo(String nmProprietarioCarroceriaVeiculo) {
		this.nmProprietarioCarroceriaVeiculo = nmProprietarioCarroceriaVeiculo;
	}

	public String getCdCpfCnpjProprietarioCarroceriaVeiculo() {
		return cdCpfCnpjProprietarioCarroceriaVeiculo;
	}

	public void setCdCpfCnpjProprietarioCarroceriaVeiculo(String cdCpfCnpjProprietarioCarroceriaVeiculo) {
		this.cdCpfCnpjProprietarioCarroceriaVeiculo = cdCpfCnpjProprietarioCarroceriaVeiculo;
	}

	/**
	 * The carroceria plate is independent of the cavalo plate; both may hold the same text or be
	 * null.
	 */
	public String getCdPlacaCarroceriaVeiculo() {
		return cdPlacaCarroceriaVeiculo;
	}

	public void setCdPlacaCarroceriaVeiculo(String cdPlacaCarroceriaVeiculo) {
		this.cdPlacaCarroceriaVeiculo = cdPlacaCarroceriaVeiculo;
	}

	public String getNmMunicipioCarroceriaVeiculo() {
		return nmMunicipioCarroceriaVeiculo;
	}

	public void setNmMunicipioCarroceriaVeiculo(String nmMunicipioCarroceriaVeiculo) {
		this.nmMunicipioCarroceriaVeiculo = nmMunicipioCarroceriaVeiculo;
	}

	public String getCdUnidadeFederativaCarroceriaVeiculo() {
		return cdUnidadeFederativaCarroceriaVeiculo;
	}

	public void setCdUnidadeFederativaCarroceriaVeiculo(String cdUnidadeFederativaCarroceriaVeiculo) {
		this.cdUnidadeFederativaCarroceriaVeiculo = cdUnidadeFederativaCarroceriaVeiculo;
	}

	public String getNrCodigoRenavamCarroceriaVeiculo() {
		return nrCodigoRenavamCarroceriaVeiculo;
	}

	public void setNrCodigoRenavamCarroceriaVeiculo(String nrCodigoRenavamCarroceriaVeiculo) {
		this.nrCodigoRenavamCarroceriaVeiculo = nrCodigoRenavamCarroceriaVeiculo;
	}

	public String getNrNotaFiscalItem() {
		return nrNotaFiscalItem;
	}

	public void setNrNotaFiscalItem(String nrNotaFiscalItem) {
		this.nrNotaFiscalItem = nrNotaFiscalItem;
	}

	public String getDtItem() {
		return dtItem;
	}

	public void setDtItem(String dtItem) {
		this.dtItem = dtItem;
	}

	/**
	 * The quantity is text, so "10" and "10,5" are both stored as given, and no arithmetic with
	 * vlItem happens here.
	 */
	public String getQtItem() {
		return qtItem;
	}

	public void setQtItem(String qtItem) {
		this.qtItem = qtItem;
	}

	public String getDescricaoItem() {
		return descricaoItem;
	}

	public void setDescricaoItem(String descricaoItem) {
		this.descricaoItem = descricaoItem;
	}

	public String getVlItem() {
		return vlItem;
	}

	public void setVlItem(String vlItem) {
		this.vlItem = vlItem;
	}

	/**
	 * Because of the lowercase f, the bean property name is vlfrete rather than vlFrete; an
	 * expression or mapping written as vlFrete will not find it.
	 */
	public String getVlfrete() {
		return vlfrete;
	}

	public void setVlfrete(String vlfrete) {
		this.vlfrete = vlfrete;
	}

	public String getVlDescInss() {
		return vlDescInss;
	}

	public void setVlDescInss(String vlDescInss) {
		this.vlDescInss = vlDescInss;
	}

	public String getNrCarnePis() {
		return nrCarnePis;
	}

	public void setNrCarnePis(String nrCarnePis) {
		this.nrCarnePis = nrCarnePis;
	}

	public String getVlPedagio() {
		return vlPedagio;
	}

	public void setVlPedagio(String vlPedagio) {
		this.vlPedagio = vlPedagio;
	}

	public String getVlDescIrrf() {
		return vlDescIrrf;
	}

	public void setVlDescIrrf(String vlDescIrrf) {
		this.vlDescIrrf = vlDescIrrf;
	}

	public String getVlAdiantamento() {
		return vlAdiantamento;
	}

	public void setVlAdiantamento(String vlAdiantamento) {
		this.vlAdiantamento = vlAdiantamento;
	}

	/**
	 * Returns only what setVlLiquido stored last; it never reflects later changes to the other
	 * amount fields.
	 */
	public String getVlLiquido() {
		return vlLiquido;
	}

	public void setVlLiquido(String vlLiquido) {
		this.vlLiquido = vlLiquido;
	}

	public String getDtRodape() {
		return dtRodape;
	}

	public void setDtRodape(String dtRodape) {
		this.dtRodape = dtRodape;
	}

	public String getNmRazaoRodape() {
		return nmRazaoRodape;
	}

	public void setNmRazaoRodape(String nmRazaoRodape) {
		this.nmRazaoRodape = nmRazaoRodape;
	}

	/**
	 * The id and code accessors are declared after the item and footer ones; declaration order has
	 * no effect on bean properties, which are matched by name.
	 */
	public String getIdReciboFrete() {
		return idReciboFrete;
	}

	public void setIdReciboFrete(String idReciboFrete) {
		this.idReciboFrete = idReciboFrete;
	}

	public String getCdReciboFrete() {
		return cdReciboFrete;
	}

	public void setCdReciboFrete(String cdReciboFrete) {
		this.cdReciboFrete = cdReciboFrete;
	}

	public String getFoneEmpresa() {
		return foneEmpresa;
	}

	public void setFoneEmpresa(String foneEmpresa) {
		this.foneEmpresa = foneEmpresa;
	}

	public String getFolhaEmpresa() {
		return folhaEmpresa;
	}

	public void setFolhaEmpresa(String folhaEmpresa) {
		this.folhaEmpresa = folhaEmpresa;
	}

	/**
	 * The property name here is endereceEmpresa, matching the field, so mappings must use that
	 * spelling to reach the company address.
	 */
	public String getEndereceEmpresa() {
		return endereceEmpresa;
	}

	public void setEndereceEmpresa(String endereceEmpresa) {
		this.endereceEmpresa = endereceEmpresa;
	}

	public String getNmEmpresa() {
		return nmEmpresa;
	}

	public void setNmEmpresa(String nmEmpresa) {
		this.nmEmpresa = nmEmpresa;
	}

	public String getEmailEmpresa() {
		return emailEmpresa;
	}

	public void setEmailEmpresa(String emailEmpresa) {
		this.emailEmpresa = emailEmpresa;
	}

	/**
	 * The currency code is returned on its own; callers that format amounts must read it alongside
	 * them.
	 */
	public String getCdMoeda() {
		return cdMoeda;
	}

	public void setCdMoeda(String cdMoeda) {
		this.cdMoeda = cdMoeda;
	}

	public String getDescricao() {
		return descricao;
	}

	/**
	 * This setter and getDescricao act only on descricao and leave descricaoItem untouched.
	 */
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	};

}
