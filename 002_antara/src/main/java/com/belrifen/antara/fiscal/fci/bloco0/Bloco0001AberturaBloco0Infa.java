package com.belrifen.antara.fiscal.fci.bloco0;

/**
 * Interface para o BlocoAbertura(0001) TIpo Registro: E obrigatório; ocorre
 * somente um vez Registro de abertura do arquivo Objetivo: Registro de abertura
 * dos dados cadastrais do contribuinte
 */
public interface Bloco0001AberturaBloco0Infa {

	/**
	 * getTipoRegistro
	 *
	 *  return tipoRegistro - Tipo Registro DO REGISTRO “0001” - 013 - - C 004 1 Fixo -
	 * “0001”;
	 */
	public String getTipoRegistro();

	/**
	 * getTxTextoPadraoUTF8
	 *
	 *  return txTextoPadraoUTF8 - Texto padrão UTF8
	 */
	public String getTxTextoPadraoUTF8();
}
