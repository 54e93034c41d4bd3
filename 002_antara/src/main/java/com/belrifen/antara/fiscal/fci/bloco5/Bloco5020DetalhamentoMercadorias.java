package com.belrifen.antara.fiscal.fci.bloco5;

import java.io.Serializable;

public class Bloco5020DetalhamentoMercadorias implements Serializable {

	/**
	 * Every field is public and a String, so callers may bypass the setters, and numeric values
	 * arrive unparsed.
	 */
	public String tipoRegistro;
	public String nomeMercadoria;
	public String codigoNCM;
	public String codigoMercadoria;
	public String codigoGTIN;
	public String unidadeMercadoria;
	/**
	 * The percentages are kept as text, so a value like "40,50" or "40.50" is stored unchanged,
	 * and the decimal separator must be settled by whoever parses it.
	 */
	public String valorSaidaMercadoriaInterestadual;
	public String valorParcelaImportadaExterior;
	public String conteudoImportacaoCI;
	public String codigoFCI;
	/**
	 * This holds "0" or "1" as described in the interface, but any string is accepted, including
	 * null.
	 */
	public String inValidacaoFicha;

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
	 * @return the nomeMercadoria
	 */
	public String getNomeMercadoria() {
		return nomeMercadoria;
	}

	/**
	 * @param nomeMercadoria the nomeMercadoria to set
	 */
	public void setNomeMercadoria(String nomeMercadoria) {
		this.nomeMercadoria = nomeMercadoria;
	}

	/**
	 * @return the codigoNCM
	 */
	public String getCodigoNCM() {
		return codigoNCM;
	}

	/**
	 * @param codigoNCM the codigoNCM to set
	 */
	public void setCodigoNCM(String codigoNCM) {
		this.codigoNCM = codigoNCM;
	}

	/**
	 * @return the codigoMercadoria
	 */
	public String getCodigoMercadoria() {
		return codigoMercadoria;
	}

	/**
	 * @param codigoMercadoria the codigoMercadoria to set
	 */
	public void setCodigoMercadoria(String codigoMercadoria) {
		this.codigoMercadoria = codigoMercadoria;
	}

	/**
	 * @return the codigoGTIN
	 */
	public String getCodigoGTIN() {
		return codigoGTIN;
	}

	/**
	 * @param codigoGTIN the codigoGTIN to set
	 */
	public void setCodigoGTIN(String codigoGTIN) {
		this.codigoGTIN = codigoGTIN;
	}

	/**
	 * @return the unidadeMercadoria
	 */
	public String getUnidadeMercadoria() {
		return unidadeMercadoria;
	}

	/**
	 * @param unidadeMercadoria the unidadeMercadoria to set
	 */
	public void setUnidadeMercadoria(String unidadeMercadoria) {
		this.unidadeMercadoria = unidadeMercadoria;
	}

	/**
	 * @return the valorSaidaMercadoriaInterestadual
	 */
	public String getValorSaidaMercadoriaInterestadual() {
		return valorSaidaMercadoriaInterestadual;
	}

	/**
	 * @param valorSaidaMercadoriaInterestadual the valorSaidaMercadoriaInterestadual
	 *                                          to set
	 */
	public void setValorSaidaMercadoriaInterestadual(String valorSaidaMercadoriaInterestadual) {
		this.valorSaidaMercadoriaInterestadual = valorSaidaMercadoriaInterestadual;
	}

	/**
	 * @return the valorParcelaImportadaExterior
	 */
	public String getValorParcelaImportadaExterior() {
		return valorParcelaImportadaExterior;
	}

	/**
	 * @param valorParcelaImportadaExterior the valorParcelaImportadaExterior to set
	 */
	public void setValorParcelaImportadaExterior(String valorParcelaImportadaExterior) {
		this.valorParcelaImportadaExterior = valorParcelaImportadaExterior;
	}

	/**
	 * @return the conteudoImportacaoCI
	 */
	public String getConteudoImportacaoCI() {
		return conteudoImportacaoCI;
	}

	/**
	 * @param conteudoImportacaoCI the conteudoImportacaoCI to set
	 */
	public void setConteudoImportacaoCI(String conteudoImportacaoCI) {
		this.conteudoImportacaoCI = conteudoImportacaoCI;
	}

	/**
	 * @return the codigoFCI
	 */
	public String getCodigoFCI() {
		return codigoFCI;
	}

	/**
	 * @param codigoFCI the codigoFCI to set
	 */
	public void setCodigoFCI(String codigoFCI) {
		// No check against duplicate FCI codes happens here, even though the interface comment
		// asks for one on import.
		this.codigoFCI = codigoFCI;
	}

	/**
	 * @return the inValidacaoFicha
	 */
	public String getInValidacaoFicha() {
		return inValidacaoFicha;
	}

	/**
	 * @param inValidacaoFicha the inValidacaoFicha to set
	 */
	public void setInValidacaoFicha(String inValidacaoFicha) {
		this.inValidacaoFicha = inValidacaoFicha;
	}
}
