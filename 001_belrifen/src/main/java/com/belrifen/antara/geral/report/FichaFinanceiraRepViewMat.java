package com.belrifen.antara.geral.report;

import com.belrifen.antara.util.compartilhado.CnpjCpfFormatter;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Report row for one person's financial record, carrying registration data, totals and the child
 * lists (phones, contacts, representatives, observations, invoices, foreign-market invoices) that
 * the report iterates. It is Serializable, so every field type, including the element types of the
 * lists, must stay serializable too.
 */
public class FichaFinanceiraRepViewMat implements Serializable {
	private Integer cdPessoa;
	private String razaoSocial;
	private String nmFantasia;
	private String nrCnpj;
	private String dmIdentificaPessoa;
	
	private String inscEstadual;
	
	private String email;
	private String txTelefone;
	private String txFax;
	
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
		
	private String vlLimiteCredito;
	private String txConceito;
	
	/**
	 * Totals start at zero rather than null so a report that never calls the setters still prints
	 * 0. A setter can still store null, which is why the getters below guard against it.
	 */
	private Double totalCompras = 0.00;
	private Double vlVencidas = 0.0;
	private Double vlAVencer = 0.0;
	private Double vlTotalGeralCompras = 0.0;
	private List<FichaFinanceiraRepViewFones> listTelefones;
	private List<FichaFinanceiraRepViewContatos> listContatos;
	private List<FichaFinanceiraRepViewRepresentantes> listRepresentantes;

	private List<FichaFinanceiraRepViewObservacoesMat> listObservacoes;

	private List<FichaFinanceiraRepViewNota> listNota;
	private List<FichaFinanceiraRepViewMercadoExterno> listNotaMercadoExterno;
	
	public String getDmIdentificaPessoa() {
	    return dmIdentificaPessoa;
	}

	public void setDmIdentificaPessoa(String dmIdentificaPessoa) {
	    this.dmIdentificaPessoa = dmIdentificaPessoa;
	}
	
	/**
	 * @return the txConceito
	 */
	public String getTxConceito() {
		return txConceito;
	}
	
	/**
	 * @param txConceito the txConceito to set
	 */
	public void setTxConceito(String txConceito) {
		this.txConceito = txConceito;
	}
	
	
	/**
	 * @return the txTelefone
	 */
	public String getTxTelefone() {
		return txTelefone;
	}
	/**
	 * @param txTelefone the txTelefone to set
	 */
	public void setTxTelefone(String txTelefone) {
		// A null phone is replaced by the "NAO_INFORMADO" message at set time. So after this
		// setter runs the getter never returns null, but a record that never had the setter called
		// still holds null.
		if (txTelefone == null)
			this.txTelefone = DefaultMessages.get("NAO_INFORMADO");
		else
			this.txTelefone = txTelefone;
	}
	/**
	 * @return the txFax
	 */
	public String getTxFax() {
		return txFax;
	}
	/**
	 * @param txFax the txFax to set
	 */
	public void setTxFax(String txFax) {
		// Same rule as the phone: null becomes the "NAO_INFORMADO" message, applied only when the
		// setter is called.
		if (txFax == null)
			this.txFax = DefaultMessages.get("NAO_INFORMADO");
		else
			this.txFax = txFax;
	}
	/**
	 * @return the cdPessoa
	 */
	public Integer getCdPessoa() {
		return cdPessoa;
	}
	/**
	 * @param cdPessoa the cdPessoa to set
	 */
	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}
	/**
	 * @return the razaoSocial
	 */
	public String getRazaoSocial() {
		return razaoSocial;
	}
	/**
	 * @param razaoSocial the razaoSocial to set
	 */
	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}
	/**
	 * @return the nmFantasia
	 */
	public String getNmFantasia() {
		return nmFantasia;
	}
	/**
	 * @param nmFantasia the nmFantasia to set
	 */
	public void setNmFantasia(String nmFantasia) {
		this.nmFantasia = nmFantasia;
	}
	/**
	 * @return the nrCnpj
	 */
	public String getNrCnpj() {
	    // Formatting happens on read and depends on dmIdentificaPessoa. If the identification type
	    // is set after the number, the result still changes, because nothing is cached. The stored
	    // value stays unformatted.
	    return CnpjCpfFormatter.format(nrCnpj, dmIdentificaPessoa);
	}
	
	/**
	 * @param nrCnpj the nrCnpj to set
	 */
	public void setNrCnpj(String nrCnpj) {
		this.nrCnpj = nrCnpj;
	}
	/**
	 * @return the inscEstadual
	 */
	public String getInscEstadual() {
		return inscEstadual;
	}
	/**
	 * @param inscEstadual the inscEstadual to set
	 */
	public void setInscEstadual(String inscEstadual) {
		this.inscEstadual = inscEstadual;
	}
	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}
	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		// Null email becomes the "NAO_INFORMADO" message, as with phone and fax.
		if (email == null)
			this.email = DefaultMessages.get("NAO_INFORMADO");
		else
			this.email	= email;
	}
	/**
	 * @return the nmEndereco
	 */
	public String getNmEndereco() {
		return nmEndereco;
	}
	/**
	 * @param nmEndereco the nmEndereco to set
	 */
	public void setNmEndereco(String nmEndereco) {
		this.nmEndereco = nmEndereco;
	}
	/**
	 * @return the nrEndereco
	 */
	public String getNrEndereco() {
		return nrEndereco;
	}
	/**
	 * @param nrEndereco the nrEndereco to set
	 */
	public void setNrEndereco(String nrEndereco) {
		this.nrEndereco = nrEndereco;
	}
	/**
	 * @return the complemento
	 */
	public String getComplemento() {
		return complemento;
	}
	/**
	 * @param complemento the complemento to set
	 */
	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}
	/**
	 * @return the nmCidade
	 */
	public String getNmCidade() {
		return nmCidade;
	}
	/**
	 * @param nmCidade the nmCidade to set
	 */
	public void setNmCidade(String nmCidade) {
		this.nmCidade = nmCidade;
	}
	/**
	 * @return the nmBairro
	 */
	public String getNmBairro() {
		return nmBairro;
	}
	/**
	 * @param nmBairro the nmBairro to set
	 */
	public void setNmBairro(String nmBairro) {
		this.nmBairro = nmBairro;
	}
	/**
	 * @return the nrCep
	 */
	public String getNrCep() {
		return nrCep;
	}
	/**
	 * @param nrCep the nrCep to set
	 */
	public void setNrCep(String nrCep) {
		this.nrCep = nrCep;
	}
	/**
	 * @return the cdUnidadeFederativa
	 */
	public String getCdUnidadeFederativa() {
		return cdUnidadeFederativa;
	}
	/**
	 * @param cdUnidadeFederativa the cdUnidadeFederativa to set
	 */
	public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
		this.cdUnidadeFederativa = cdUnidadeFederativa;
	}
	/**
	 * @return the nmPais
	 */
	public String getNmPais() {
		return nmPais;
	}
	/**
	 * @param nmPais the nmPais to set
	 */
	public void setNmPais(String nmPais) {
		this.nmPais = nmPais;
	}
		
	/**
	 * @return the listTelefones
	 */
	public List<FichaFinanceiraRepViewFones> getListTelefones() {
		return listTelefones;
	}
	/**
	 * @param listTelefones the listTelefones to set
	 */
	public void setListTelefones(List<FichaFinanceiraRepViewFones> listTelefones) {
		this.listTelefones = listTelefones;
	}
	/**
	 * @return the listContatos
	 */
	public List<FichaFinanceiraRepViewContatos> getListContatos() {
		return listContatos;
	}
	/**
	 * @param listContatos the listContatos to set
	 */
	public void setListContatos(List<FichaFinanceiraRepViewContatos> listContatos) {
		this.listContatos = listContatos;
	}
	/**
	 * @return the listRepresentantes
	 */
	public List<FichaFinanceiraRepViewRepresentantes> getListRepresentantes() {
		return listRepresentantes;
	}
	/**
	 * @param listRepresentantes the listRepresentantes to set
	 */
	public void setListRepresentantes(
			List<FichaFinanceiraRepViewRepresentantes> listRepresentantes) {
		this.listRepresentantes = listRepresentantes;
	}
	/**
	 * @return the listObservacoes
	 */
	public List<FichaFinanceiraRepViewObservacoesMat> getListObservacoes() {
		return listObservacoes;
	}
	/**
	 * @param listObservacoes the listObservacoes to set
	 */
	public void setListObservacoes(
			List<FichaFinanceiraRepViewObservacoesMat> listObservacoes) {
		this.listObservacoes = listObservacoes;
	}
	/**
	 * @return the listNota
	 */
	public List<FichaFinanceiraRepViewNota> getListNota() {
		return listNota;
	}
	/**
	 * @param listNota the listNota to set
	 */
	public void setListNota(List<FichaFinanceiraRepViewNota> listNota) {
		this.listNota = listNota;
	}
	
	/**
	 * @param totalCompras the totalCompras to set
	 */
	public void setTotalCompras(Double totalCompras) {
		this.totalCompras = totalCompras;
	}
	
	/**
	 * @return the totalCompras
	 */
	public Double getTotalCompras() {
		// Unlike the other totals, this getter turns a null stored by the setter into 0.0, so
		// callers always get a number.
		return totalCompras == null ? 0.0 : totalCompras.doubleValue();
	}
	
	/**
	 * @param vlVencidas the vlVencidas to set
	 */
	public void setVlVencidas(Double vlVencidas) {
		this.vlVencidas = vlVencidas;
	}
	
	/**
	 * @return the vlVencidas
	 */
	public Double getVlVencidas() {
		return vlVencidas;
	}
	
	/**
	 * @param vlAVencer the vlAVencer to set
	 */
	public void setVlAVencer(Double vlAVencer) {
		this.vlAVencer = vlAVencer;
	}
	
	/**
	 * @return the vlAVencer
	 */
	public Double getVlAVencer() {
		return vlAVencer;
	}
	
	/**
	 * @return the totalAReceber
	 */
	public Double getTotalAReceber() {
		// Sum of amounts not yet due and amounts overdue, with each null counted as 0. The last
		// argument passed to DecimalUtil.somar is 6. For example, 150.25 not yet due plus 49.75
		// overdue gives 200.0; if both are null the result is 0.0.
		return DecimalUtil.somar(getVlAVencer() == null ? 0.00 :getVlAVencer(),
					getVlVencidas() == null ? 0.00: getVlVencidas(),6);
	}
	
	/**
	 * @return the listNotaMercadoExterno
	 */
	public List<FichaFinanceiraRepViewMercadoExterno> getListNotaMercadoExterno() {
		return listNotaMercadoExterno;
	}
	/**
	 * @param listNotaMercadoExterno the listNotaMercadoExterno to set
	 */
	public void setListNotaMercadoExterno(
			List<FichaFinanceiraRepViewMercadoExterno> listNotaMercadoExterno) {
		this.listNotaMercadoExterno = listNotaMercadoExterno;
	}
	
	/**
	 * @param vlLimiteCredito the vlLimiteCredito to set
	 */
	public void setVlLimiteCredito(String vlLimiteCredito) {
		this.vlLimiteCredito = vlLimiteCredito;
	}
	
	/**
	 * @return the vlLimiteCredito
	 */
	public String getVlLimiteCredito() {
		return vlLimiteCredito;
	}
	
	/**
	 * @param dtFundacao the dtFundacao to set
	 */
	public void setDtFundacao(LocalDate dtFundacao) {
		this.dtFundacao = dtFundacao;
	}
	
	/**
	 * @return the dtFundacao
	 */
	public LocalDate getDtFundacao() {
		return dtFundacao;
	}

	
	/**
	 * @return dtFundacao formatada, ou vazio se nao informada
	 */
	public String getDtFundacaoFormatted() {
		// A missing foundation date yields an empty string instead of null, so the report cell
		// shows blank. The short date style comes from the default locale.
		if (dtFundacao != null)
			return DateTimeFormat.shortDate().print(dtFundacao);
		return "";
	}
	
	/**
	 * @param capitalSocial the capitalSocial to set
	 */
	public void setCapitalSocial(Double capitalSocial) {
		this.capitalSocial = capitalSocial;
	}
	
	/**
	 * @return the capitalSocial
	 */
	public Double getCapitalSocial() {
		return capitalSocial;
	}

	/**
	 * @return the vlTotalGeralCompras
	 */
	public Double getVlTotalGeralCompras() {
		return vlTotalGeralCompras;
	}

	/**
	 * @param vlTotalGeralCompras the vlTotalGeralCompras to set
	 */
	public void setVlTotalGeralCompras(Double vlTotalGeralCompras) {
		this.vlTotalGeralCompras = vlTotalGeralCompras;
	}
	
}
