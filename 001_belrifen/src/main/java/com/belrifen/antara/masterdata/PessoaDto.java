package com.belrifen.antara.masterdata;

import java.util.Date;

/**
 * Register row for a person record with address, tax identifier, contact and status fields. Row
 * tracking comes from RegisterDto.
 */
public class PessoaDto extends RegisterDto {

	/**
	 * An int key; TipoPessoaDto uses the same int cdPessoa, which lets the two rows be paired.
	 */
	private int cdPessoa;
	private String cdCidade;
	/**
	 * Kept as a string, so any formatting and leading zeros are preserved as given.
	 */
	private String dmCnpjCpf;
	private String nrInscricaoEstadual;
	private String nmEndereco;
	private String nmBairro;
	/**
	 * Kept as a string rather than a number, so leading zeros survive.
	 */
	private String dmCep;
	/**
	 * The Date is stored and returned as the same instance, so changes to it made outside show up
	 * here.
	 */
	private Date dtCadastro;
	private String txEmail;
	private String dmSituacaoPessoa;
	private String nmRazaoSocial;
	private String txComplemento;
	/**
	 * A string, so address numbers that are not purely numeric can be held.
	 */
	private String nrEndereco;
	
	/**
	 * @return the cdPessoa
	 */
	public int getCdPessoa() {
		return cdPessoa;
	}
	/**
	 * @param cdPessoa the cdPessoa to set
	 */
	public void setCdPessoa(int cdPessoa) {
		this.cdPessoa = cdPessoa;
	}
	/**
	 * @return the cdCidade
	 */
	public String getCdCidade() {
		return cdCidade;
	}
	/**
	 * @param cdCidade the cdCidade to set
	 */
	public void setCdCidade(String cdCidade) {
		this.cdCidade = cdCidade;
	}
	/**
	 * @return the dmCnpjCpf
	 */
	public String getDmCnpjCpf() {
		return dmCnpjCpf;
	}
	/**
	 * @param dmCnpjCpf the dmCnpjCpf to set
	 */
	public void setDmCnpjCpf(String dmCnpjCpf) {
		this.dmCnpjCpf = dmCnpjCpf;
	}
	/**
	 * @return the nrInscricaoEstadual
	 */
	public String getNrInscricaoEstadual() {
		return nrInscricaoEstadual;
	}
	/**
	 * @param nrInscricaoEstadual the nrInscricaoEstadual to set
	 */
	public void setNrInscricaoEstadual(String nrInscricaoEstadual) {
		this.nrInscricaoEstadual = nrInscricaoEstadual;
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
	 * @return the dmCep
	 */
	public String getDmCep() {
		return dmCep;
	}
	/**
	 * @param dmCep the dmCep to set
	 */
	public void setDmCep(String dmCep) {
		this.dmCep = dmCep;
	}
	/**
	 * @return the dtCadastro
	 */
	public Date getDtCadastro() {
		return dtCadastro;
	}
	/**
	 * @param dtCadastro the dtCadastro to set
	 */
	public void setDtCadastro(Date dtCadastro) {
		this.dtCadastro = dtCadastro;
	}
	/**
	 * @return the txEmail
	 */
	public String getTxEmail() {
		return txEmail;
	}
	/**
	 * @param txEmail the txEmail to set
	 */
	public void setTxEmail(String txEmail) {
		this.txEmail = txEmail;
	}
	/**
	 * @return the dmSituacaoPessoa
	 */
	public String getDmSituacaoPessoa() {
		return dmSituacaoPessoa;
	}
	/**
	 * @param dmSituacaoPessoa the dmSituacaoPessoa to set
	 */
	public void setDmSituacaoPessoa(String dmSituacaoPessoa) {
		this.dmSituacaoPessoa = dmSituacaoPessoa;
	}
	/**
	 * @return the nmRazaoSocial
	 */
	public String getNmRazaoSocial() {
		return nmRazaoSocial;
	}
	/**
	 * @param nmRazaoSocial the nmRazaoSocial to set
	 */
	public void setNmRazaoSocial(String nmRazaoSocial) {
		this.nmRazaoSocial = nmRazaoSocial;
	}
	/**
	 * @return the txComplemento
	 */
	public String getTxComplemento() {
		return txComplemento;
	}
	/**
	 * @param txComplemento the txComplemento to set
	 */
	public void setTxComplemento(String txComplemento) {
		this.txComplemento = txComplemento;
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
	
	
}
