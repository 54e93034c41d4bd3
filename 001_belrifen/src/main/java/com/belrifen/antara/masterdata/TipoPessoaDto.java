package com.belrifen.antara.masterdata;

/**
 * Register row linking a person code to a type and a status.
 */
public class TipoPessoaDto extends RegisterDto {

	
	private int cdPessoa;
	private String dmTipoPessoa;
	private String dmSituacao;
	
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
	 * @return the dmTipoPessoa
	 */
	public String getDmTipoPessoa() {
		return dmTipoPessoa;
	}
	/**
	 * @param dmTipoPessoa the dmTipoPessoa to set
	 */
	public void setDmTipoPessoa(String dmTipoPessoa) {
		this.dmTipoPessoa = dmTipoPessoa;
	}
	/**
	 * @return the dmSituacao
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}
	/**
	 * @param dmSituacao the dmSituacao to set
	 */
	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}
	
	
}
