/*
 * Holds the data of one record for a report as a serializable bean. It has identity, address,
 * contact and monetary fields plus six child lists: phones, contacts, representatives,
 * observations, notes and notes for the external market. Most accessors store and return values
 * unchanged. A few derive display values when read: the document number is formatted from nrCnpj
 * together with dmIdentificaPessoa, the foundation date is printed as a short date, and the
 * receivable total combines vlAVencer and vlVencidas. The phone and fax setters replace null with
 * the message under the NAO_INFORMADO key. Notes can be appended with a duplicate check once the
 * note list has been set.
 */
package com.belrifen.antara.geral.report;

import com.belrifen.antara.util.compartilhado.CnpjCpfFormatter;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class FichaFinanceiraRepView implements Serializable {
	
	
	private Integer cdPessoa;
	private String razaoSocial;
	private String nmFantasia;
	private String nrCnpj;
	private String dmIdentificaPessoa;
	private String inscEstadual;
	private String txTelefone;
	private String txFax;
	private String email;
	private String nmEndereco;
	private String nrEndereco;
	private String complemento;
	private String nmCidade;
	private String nmBairro;
	private String nrCep;
	private String cdUnidadeFederativa;
	private String nmPais;
	private Double capitalSocial;
	private LocalDate dtFundacao;
	private String nmSiglaIndiceEconomico;
	/**
	 * Kept as a String, unlike the other amounts, so it is shown exactly as the caller formatted
	 * it and takes part in no computation here.
	 */
	private String vlLimiteCredito;
	/**
	 * The four totals start at 0 rather than null, so a report reads 0 until they are set. A
	 * setter can still store null, and only getTotalCompras and getTotalAReceber turn that back
	 * into 0.
	 */
	private Double totalCompras = 0D;
	private Double vlVencidas = 0D;
	private Double vlAVencer = 0D;
	private Double vlTotalGeralCompras = 0D;
	
	
	/**
	 * Every list starts null and no getter creates one. Setters must run before a caller iterates,
	 * and addIfNotExists does nothing until setListNota has supplied a list.
	 */
	private List<FichaFinanceiraRepViewFones> listTelefones;
	private List<FichaFinanceiraRepViewContatos> listContatos;
	private List<FichaFinanceiraRepViewRepresentantes> listRepresentantes;
	private List<FichaFinanceiraRepViewObservacoes> listObservacoes;
	private List<FichaFinanceiraRepViewNota> listNota;
	private List<FichaFinanceiraRepViewMercadoExterno> listNotaMercadoExterno;
	
	public String getDmIdentificaPessoa() {
		return dmIdentificaPessoa;
	}
	
	public void setDmIdentificaPessoa(String dmIdentificaPessoa) {
		this.dmIdentificaPessoa = dmIdentificaPessoa;
	}
	
	public Integer getCdPessoa() {
		return cdPessoa;
	}
	
	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}
	
	public String getRazaoSocial() {
		return razaoSocial;
	}
	
	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}
	
	public String getNmFantasia() {
		return nmFantasia;
	}
	
	public void setNmFantasia(String nmFantasia) {
		this.nmFantasia = nmFantasia;
	}
	
	/**
	 * Formats on every read instead of on set, so the result follows whatever dmIdentificaPessoa
	 * holds at that moment. The field keeps the raw value given to setNrCnpj, and setting both
	 * before reading keeps the output consistent.
	 */
	public String getNrCnpj() {
		return CnpjCpfFormatter.format(nrCnpj, dmIdentificaPessoa);
	}
	
	public void setNrCnpj(String nrCnpj) {
		this.nrCnpj = nrCnpj;
	}
	
	public String getInscEstadual() {
		return inscEstadual;
	}
	
	public void setInscEstadual(String inscEstadual) {
		this.inscEstadual = inscEstadual;
	}
	
	
	
	public String getTxTelefone() {
		return txTelefone;
	}
	
	/**
	 * Only null is replaced with the NAO_INFORMADO message. An empty string is stored as is,
	 * unlike the contact bean's email setters, which also replace empty text.
	 */
	public void setTxTelefone(String txTelefone) {
		
		if (txTelefone == null) {
			
			this.txTelefone = DefaultMessages.get("NAO_INFORMADO");
			
		} else {
			
			this.txTelefone = txTelefone;
			
		}
		
		
	}
	
	public String getTxFax() {
		return txFax;
	}
	
	/**
	 * Same rule as setTxTelefone: null becomes the message, and any other value, including "", is
	 * kept.
	 */
	public void setTxFax(String txFax) {
		
		
		if (txFax == null) {
			
			this.txFax = DefaultMessages.get("NAO_INFORMADO");
			
		} else {
			
			this.txFax = txFax;
			
		}
		
	}
	
	public String getEmail() {
		return email;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public String getNmEndereco() {
		return nmEndereco;
	}
	
	public void setNmEndereco(String nmEndereco) {
		this.nmEndereco = nmEndereco;
	}
	
	public String getNrEndereco() {
		return nrEndereco;
	}
	
	public void setNrEndereco(String nrEndereco) {
		this.nrEndereco = nrEndereco;
	}
	
	public String getComplemento() {
		return complemento;
	}
	
	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}
	
	public String getNmCidade() {
		return nmCidade;
	}
	
	public void setNmCidade(String nmCidade) {
		this.nmCidade = nmCidade;
	}
	
	public String getNmBairro() {
		return nmBairro;
	}
	
	public void setNmBairro(String nmBairro) {
		this.nmBairro = nmBairro;
	}
	
	public String getNrCep() {
		return nrCep;
	}
	
	public void setNrCep(String nrCep) {
		this.nrCep = nrCep;
	}
	
	public String  getCdUnidadeFederativa() {
		return cdUnidadeFederativa;
	}
	
	public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
		this.cdUnidadeFederativa = cdUnidadeFederativa;
	}
	
	public String getNmPais() {
		return nmPais;
	}
	
	public void setNmPais(String nmPais) {
		this.nmPais = nmPais;
	}
	
	public List<FichaFinanceiraRepViewFones> getListTelefones() {
		return listTelefones;
	}
	
	public void setListTelefones(List<FichaFinanceiraRepViewFones> listTelefones) {
		this.listTelefones = listTelefones;
	}
	
	public List<FichaFinanceiraRepViewContatos> getListContatos() {
		return listContatos;
	}
	
	public void setListContatos(
			List<FichaFinanceiraRepViewContatos> listContatos) {
		this.listContatos = listContatos;
	}
	
	public List<FichaFinanceiraRepViewRepresentantes> getListRepresentantes() {
		return listRepresentantes;
	}
	
	public void setListRepresentantes(
			List<FichaFinanceiraRepViewRepresentantes> listRepresentantes) {
		this.listRepresentantes = listRepresentantes;
	}
	
	public List<FichaFinanceiraRepViewObservacoes> getListObservacoes() {
		return listObservacoes;
	}
	
	public void setListObservacoes(
			List<FichaFinanceiraRepViewObservacoes> listObservacoes) {
		this.listObservacoes = listObservacoes;
	}
	
	public List<FichaFinanceiraRepViewNota> getListNota() {
		return listNota;
	}
	
	public void setListNota(List<FichaFinanceiraRepViewNota> listNota) {
		this.listNota = listNota;
	}

	public void setTotalCompras(Double totalCompras) {
		this.totalCompras = totalCompras;
	}

	public Double getTotalCompras() {
		// Null is reported as 0.0, so the report never gets a null purchase total. The stored
		// field itself is left untouched.
		return totalCompras == null ? 0.0 : totalCompras;
	}
	
	public void setVlVencidas(Double vlVencidas) {
		this.vlVencidas = vlVencidas;
	}
	
	/**
	 * Returns the field unchanged, so this can be null if null was set; getTotalAReceber guards
	 * against that itself.
	 */
	public Double getVlVencidas() {
		return vlVencidas;
	}
	
	public void setVlAVencer(Double vlAVencer) {
		this.vlAVencer = vlAVencer;
	}
	
	public Double getVlAVencer() {
		return vlAVencer;
	}
	
	/**
	 * Derived on each call and never stored. Each part that is null is passed as 0D, then both go
	 * to DecimalUtil.somar with 6 as the last argument. Example: vlAVencer 150.0 and vlVencidas
	 * null give somar(150.0, 0.0, 6).
	 */
	public Double getTotalAReceber() {
		
		return   DecimalUtil.somar((getVlAVencer() == null ? 0D : getVlAVencer()),  (getVlVencidas() == null ? 0D : getVlVencidas()), 6);
	}

	public List<FichaFinanceiraRepViewMercadoExterno> getListNotaMercadoExterno() {
		return listNotaMercadoExterno;
	}

	public void setListNotaMercadoExterno(
			List<FichaFinanceiraRepViewMercadoExterno> listNotaMercadoExterno) {
		this.listNotaMercadoExterno = listNotaMercadoExterno;
	}

	public String getNmSiglaIndiceEconomico() {
		return nmSiglaIndiceEconomico;
	}

	public void setNmSiglaIndiceEconomico(String nmSiglaIndiceEconomico) {
		this.nmSiglaIndiceEconomico = nmSiglaIndiceEconomico;
	}

	public void setVlLimiteCredito(String vlLimiteCredito) {
		this.vlLimiteCredito = vlLimiteCredito;
	}

	public String getVlLimiteCredito() {
		return vlLimiteCredito;
	}

	public void setDtFundacao(LocalDate dtFundacao) {
		this.dtFundacao = dtFundacao;
	}
	
	public LocalDate getDtFundacao() {
		return dtFundacao;
	}
	
	/**
	 * Uses Joda's short date style for the default locale, so the text depends on the locale the
	 * report runs in. A missing date yields an empty string rather than null.
	 */
	public String getDtFundacaoFormatted() {
		
		if (dtFundacao != null) {
			
			return DateTimeFormat.shortDate().print(dtFundacao);
			
		} else {
			
			return "";
			
		}
		
	}

	public void setCapitalSocial(Double capitalSocial) {
		this.capitalSocial = capitalSocial;
	}

	public Double getCapitalSocial() {
		return capitalSocial;
	}

	public Double getVlTotalGeralCompras() {
		return vlTotalGeralCompras;
	}

	public void setVlTotalGeralCompras(Double vlTotalGeralCompras) {
		this.vlTotalGeralCompras = vlTotalGeralCompras;
	}

	/**
	 * Appends the note only when the list holds no equal entry, which relies on
	 * FichaFinanceiraRepViewNota's equals, and each call scans the whole list. If listNota is null
	 * the note is silently dropped. The list passed to setListNota must also accept add.
	 */
	public void addIfNotExists(FichaFinanceiraRepViewNota fichaNotaNew) {
		
		if (getListNota() != null) {
			
			if (!getListNota().contains(fichaNotaNew)) {
				
				getListNota().add(fichaNotaNew);
			}
			
			
		
		}
		
	}
	
	
}
