package com.belrifen.antara.fiscal.fci.bloco0;

import java.io.Serializable;

/**
 * Classe para o AberturaArquivo(0000) TIpo Registro: E obrigatório; ocorre
 * somente um vez Registro de abertura do arquivo Objetivo: Identificar o
 * delimitador do campo e versão do leiaute do arquivo. Observação: O arquivo
 * digital deve ser composto somente de caracteres quye possuem código na tabela
 * ASCII, de 32(hexa 20) à 126(Hexa 7FH).
 */
public class Bloco0000AberturaArquivo implements Serializable {

	/**
	 * The serial version is fixed at 1, so changing or reordering fields breaks reading of
	 * previously serialized instances unless this number is raised too.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Tipo Registro
	 */
	private String tipoRegistro;

	/**
	 * CNPJ Contribuinte
	 */
	private String cnpjContribuinte;

	/**
	 * Nome Contribuinte
	 */
	private String nomeContribuinte;

	/**
	 * Versão Leiaute
	 */
	private double versaoLeiaute;

	/**
	 * hashHashCode
	 */
	private String hashHashCode;

	/**
	 * dtRecepcaoArquivo
	 */
	private String dtRecepcaoArquivo;

	/**
	 * codRecepcaoArquivo
	 */
	private String codRecepcaoArquivo;

	/**
	 * dtValidacaoArquivo
	 */
	private String dtValidacaoArquivo;

	/**
	 * inValidacaoArquivo
	 */
	private String inValidacaoArquivo;

	/**
	 * @return the tipoRegistro
	 */
	public String getTipoRegistro() {
		return tipoRegistro;
	}

	/**
	 * @param tipoRegistro the tipoRegistro to set
	 */
	public void setTipoRegistro(String tipoRegistro) {
		this.tipoRegistro = tipoRegistro;
	}

	/**
	 * @return the cnpjContribuinte
	 */
	public String getCnpjContribuinte() {
		return cnpjContribuinte;
	}

	/**
	 * @param cnpjContribuinte the cnpjContribuinte to set
	 */
	public void setCnpjContribuinte(String cnpjContribuinte) {
		this.cnpjContribuinte = cnpjContribuinte;
	}

	/**
	 * @return the nomeContribuinte
	 */
	public String getNomeContribuinte() {
		return nomeContribuinte;
	}

	/**
	 * @param nomeContribuinte the nomeContribuinte to set
	 */
	public void setNomeContribuinte(String nomeContribuinte) {
		this.nomeContribuinte = nomeContribuinte;
	}

	/**
	 * @return the versaoLeiaute
	 */
	public double getVersaoLeiaute() {
		// The interface Bloco0000AberturaArquivoInfa declares this getter as returning Double,
		// while here it is a primitive double, so this class cannot implement that interface as
		// written.
		return versaoLeiaute;
	}

	/**
	 * @param versaoLeiaute the versaoLeiaute to set
	 */
	public void setVersaoLeiaute(double versaoLeiaute) {
		// The layout version is held as a double, so a value such as 1.10 reads back as 1.1, and
		// any trailing zero must be restored when the line is written out.
		this.versaoLeiaute = versaoLeiaute;
	}

	/**
	 * @return the hashHashCode
	 */
	public String getHashHashCode() {
		// Like every field here, this stays null until its setter is called, so writers must
		// handle null rather than rely on a default.
		return hashHashCode;
	}

	/**
	 * @param hashHashCode the hashHashCode to set
	 */
	public void setHashHashCode(String hashHashCode) {
		this.hashHashCode = hashHashCode;
	}

	/**
	 * @return the dtRecepcaoArquivo
	 */
	public String getDtRecepcaoArquivo() {
		return dtRecepcaoArquivo;
	}

	/**
	 * @param dtRecepcaoArquivo the dtRecepcaoArquivo to set
	 */
	public void setDtRecepcaoArquivo(String dtRecepcaoArquivo) {
		this.dtRecepcaoArquivo = dtRecepcaoArquivo;
	}

	/**
	 * @return the codRecepcaoArquivo
	 */
	public String getCodRecepcaoArquivo() {
		return codRecepcaoArquivo;
	}

	/**
	 * @param codRecepcaoArquivo the codRecepcaoArquivo to set
	 */
	public void setCodRecepcaoArquivo(String codRecepcaoArquivo) {
		this.codRecepcaoArquivo = codRecepcaoArquivo;
	}

	/**
	 * @return the dtValidacaoArquivo
	 */
	public String getDtValidacaoArquivo() {
		return dtValidacaoArquivo;
	}

	/**
	 * @param dtValidacaoArquivo the dtValidacaoArquivo to set
	 */
	public void setDtValidacaoArquivo(String dtValidacaoArquivo) {
		this.dtValidacaoArquivo = dtValidacaoArquivo;
	}

	/**
	 * @return the inValidacaoArquivo
	 */
	public String getInValidacaoArquivo() {
		return inValidacaoArquivo;
	}

	/**
	 * @param inValidacaoArquivo the inValidacaoArquivo to set
	 */
	public void setInValidacaoArquivo(String inValidacaoArquivo) {
		this.inValidacaoArquivo = inValidacaoArquivo;
	}

}
