package com.belrifen.antara.fiscal.fci.bloco0;

import java.io.Serializable;

/**
 * Classe para o BlocoAbertura(0001) TIpo Registro: E obrigatório; ocorre
 * somente um vez Registro de abertura do arquivo Objetivo: Registro de abertura
 * dos dados cadastrais do contribuinte
 */
public class Bloco0001AberturaBloco0 implements Serializable {

	/**
	 * TIpo Registro DO REGISTRO “0001” - 013 - - C 004 1 Fixo - “0001”;
	 */
	private String tipoRegistro;

	/**
	 * Texto padrão UTF8
	 */
	private String TxTextoPadraoUTF8;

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
	 * @return the txTextoPadraoUTF8
	 */
	public String getTxTextoPadraoUTF8() {
		// The backing field starts with an upper-case letter, unlike the getter and setter, so
		// reflection or serialization tools that go by field names see it as TxTextoPadraoUTF8.
		return TxTextoPadraoUTF8;
	}

	/**
	 * @param txTextoPadraoUTF8 the txTextoPadraoUTF8 to set
	 */
	public void setTxTextoPadraoUTF8(String txTextoPadraoUTF8) {
		// Any string is accepted here, and no check ties it to UTF-8 content or length.
		TxTextoPadraoUTF8 = txTextoPadraoUTF8;
	}
}
