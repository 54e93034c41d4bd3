package com.belrifen.antara.geral.report;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Transfer Object referente as informações principais da Ficha Financeira de Compras. 
 */
public class FichaFinanceiraDeCompraDadosGerais implements Serializable, FichaFinanceiraReport {

	private Integer cdPessoa;
	private String razaoSocial;
	private String nmFantasia;
	private String nrCnpj;
	private String dmIdentificaPessoa;
	private String inscricaoEstadual;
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
	/**
	 * These values, unlike the totals, stay null when not set.
	 */
	private Double capitalSocial;
	private LocalDate dtFundacao;
	/**
	 * A text form of the credit limit, apart from the numeric vlLimiteCredito below.
	 */
	private String nmLimiteDeCredito;
	private Double vlLimiteCredito;
	/**
	 * The four totals start at 0 instead of null, so a supplier with no purchases or titles
	 * reports zero.
	 */
	private Double totalCompras = 0D;
	private Double vlVencidas = 0D;
	private Double vlAVencer = 0D;
	private Double vlTotalGeralCompras = 0D;
	
	/**
	 * @return codigo da pessoa
	 */
	@Override
	public Integer getCdPessoa() {
		return cdPessoa;
	}
	
	/**
	 * @param cdPessoa - codigo da pessoa
	 */
	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}

	/**
	 * @return nome da pessoa
	 */
	public String getRazaoSocial() {
		return razaoSocial;
	}

	/**
	 * @param razaoSocial - nome da pessoa
	 */
	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	/**
	 * @return nome fantasia da pessoa
	 */
	public String getNmFantasia() {
		return nmFantasia;
	}

	/**
	 * @param nmFantasia - nome fantasia da pessoa
	 */
	public void setNmFantasia(String nmFantasia) {
		this.nmFantasia = nmFantasia;
	}
	
	/**
	 * @return cnpj da pessoa
	 */
	public String getNrCnpj() {
		return nrCnpj;
	}

	/**
	 * @param nrCnpj - cnpj da pessoa
	 */
	public void setNrCnpj(String nrCnpj) {
		this.nrCnpj = nrCnpj;
	}

	/**
	 * @return código de identificação da jessoa
	 */
	public String getDmIdentificaPessoa() {
		return dmIdentificaPessoa;
	}

	/**
	 * @param dmIdentificaPessoa - código de identificação da jessoa
	 */
	public void setDmIdentificaPessoa(String dmIdentificaPessoa) {
		this.dmIdentificaPessoa = dmIdentificaPessoa;
	}

	/**
	 * @return inscrição estadual da pessoa
	 */
	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	/**
	 * @param inscricaoEstadual - inscrição estadual da pessoa
	 */
	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	/**
	 * @return telefone principal da pessoa
	 */
	public String getTxTelefone() {
		return txTelefone;
	}

	/**
	 * @param telefone - telefone principal da pessoa
	 */
	public void setTxTelefone(String telefone) {
		this.txTelefone = telefone;
	}

	/**
	 * @return fax principal da pessoa
	 */
	public String getTxFax() {
		return txFax;
	}

	/**
	 * @param txFax - fax principal da pessoa
	 */
	public void setTxFax(String txFax) {
		this.txFax = txFax;
	}

	/**
	 * @return e-mail principal da pessoa
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @param email - e-mail principal da pessoa
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @return endereço principal da pessoa
	 */
	public String getNmEndereco() {
		return nmEndereco;
	}

	/**
	 * @param nmEndereco - endereço principal da pessoa
	 */
	public void setNmEndereco(String nmEndereco) {
		this.nmEndereco = nmEndereco;
	}

	/**
	 * @return número do endereço principal da pessoa
	 */
	public String getNrEndereco() {
		return nrEndereco;
	}

	/**
	 * @param nrEndereco - número do endereço principal da pessoa
	 */
	public void setNrEndereco(String nrEndereco) {
		this.nrEndereco = nrEndereco;
	}

	/**
	 * @return complemento do endereço principal da pessoa
	 */
	public String getComplemento() {
		return complemento;
	}

	/**
	 * @param complemento - complemento do endereço principal da pessoa
	 */
	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	/**
	 * @return cidade do endereço principal da pessoa
	 */
	public String getNmCidade() {
		return nmCidade;
	}

	/**
	 * @param nmCidade - cidade do endereço principal da pessoa
	 */
	public void setNmCidade(String nmCidade) {
		this.nmCidade = nmCidade;
	}

	/**
	 * @return bairro do endereço principal da pessoa
	 */
	public String getNmBairro() {
		return nmBairro;
	}

	/**
	 * @param nmBairro - bairro do endereço principal da pessoa
	 */
	public void setNmBairro(String nmBairro) {
		this.nmBairro = nmBairro;
	}

	/**
	 * @return cep do endereço principal da pessoa
	 */
	public String getNrCep() {
		return nrCep;
	}

	/**
	 * @param nrCep - cep do endereço principal da pessoa
	 */
	public void setNrCep(String nrCep) {
		this.nrCep = nrCep;
	}

	/**
	 * @return estado do endereço principal da pessoa
	 */
	public String getCdUnidadeFederativa() {
		return cdUnidadeFederativa;
	}

	/**
	 * @param cdUnidadeFederativa - estado do endereço principal da pessoa
	 */
	public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
		this.cdUnidadeFederativa = cdUnidadeFederativa;
	}

	/**
	 * @return país do endereço principal da pessoa
	 */
	public String getNmPais() {
		return nmPais;
	}

	/**
	 * @param nmPais - país do endereço principal da pessoa
	 */
	public void setNmPais(String nmPais) {
		this.nmPais = nmPais;
	}

	/**
	 * @return capital social da pessoa
	 */
	public Double getCapitalSocial() {
		return capitalSocial;
	}

	/**
	 * @param capitalSocial - capital social da pessoa
	 */
	public void setCapitalSocial(Double capitalSocial) {
		this.capitalSocial = capitalSocial;
	}

	/**
	 * @return data de fundação da pessoa
	 */
	public LocalDate getDtFundacao() {
		return dtFundacao;
	}

	/**
	 * @param dtFundacao - data de fundação da pessoa
	 */
	public void setDtFundacao(LocalDate dtFundacao) {
		this.dtFundacao = dtFundacao;
	}

	/**
	 * @return limite de crédito da pessoa
	 */
	public String getNmLimiteDeCredito() {
		return nmLimiteDeCredito;
	}

	/**
	 * @param nmLimiteDeCredito - limite de crédito da pessoa
	 */
	public void setNmLimiteDeCredito(String nmLimiteDeCredito) {
		this.nmLimiteDeCredito = nmLimiteDeCredito;
	}

	/**
	 * @return valor total das minhas compras desse Fornecedor
	 */
	public Double getTotalCompras() {
		return totalCompras;
	}

	/**
	 * @param totalCompras - valor total das minhas compras desse Fornecedor
	 */
	public void setTotalCompras(Double totalCompras) {
		this.totalCompras = totalCompras;
	}

	/**
	 * @return valor total dos titulos vencidos 
	 */
	public Double getVlVencidas() {
		return vlVencidas;
	}

	/**
	 * @param vlVencidas - valor total dos titulos vencidos
	 */
	public void setVlVencidas(Double vlVencidas) {
		this.vlVencidas = vlVencidas;
	}

	/**
	 * @return valor total dos tiulos a vencer
	 */
	public Double getVlAVencer() {
		return vlAVencer;
	}

	/**
	 * @param vlAVencer - valor total dos tiulos a vencer
	 */
	public void setVlAVencer(Double vlAVencer) {
		this.vlAVencer = vlAVencer;
	}

	/**
	 * @return total geral das minhas compras de todos os fornecedores
	 */
	public Double getVlTotalGeralCompras() {
		return vlTotalGeralCompras;
	}

	/**
	 * @param vlTotalGeralCompras - total geral das minhas compras de todos os fornecedores
	 */
	public void setVlTotalGeralCompras(Double vlTotalGeralCompras) {
		this.vlTotalGeralCompras = vlTotalGeralCompras;
	}

	/**
	 * @return valor do limite de crédito fornecedor
	 */
	public Double getVlLimiteCredito() {
		return vlLimiteCredito;
	}

	/**
	 * @param vlLimiteCredito - valor do limite de crédito fornecedor
	 */
	public void setVlLimiteCredito(Double vlLimiteCredito) {
		this.vlLimiteCredito = vlLimiteCredito;
	}

}
