package com.belrifen.antara.fiscal.fci.bloco0;

/**
 * Interface para o AberturaArquivo(0000) TIpo Registro: E obrigatório; ocorre
 * somente um vez Registro de abertura do arquivo Objetivo: Identificar o
 * delimitador do campo e versão do leiaute do arquivo. Observação: O arquivo
 * digital deve ser composto somente de caracteres quye possuem código na tabela
 * ASCII, de 32(hexa 20) à 126(Hexa 7FH).
 */
public interface Bloco0000AberturaArquivoInfa {

	/**
	 * getTipoRegistro
	 *
	 * return tipoRegistro - Tipo Registro
	 */
	public String getTipoRegistro();

	/**
	 * getCnpjContribuinte
	 *
	 *  return cnpjContribuinte - CNPJ Contribuinte
	 */
	public String getCnpjContribuinte();

	/**
	 * getNomeContribuinte
	 *
	 *  return nomeContribuinte - Nome Contribuinte
	 */
	public String getNomeContribuinte();

	/**
	 * getVersaoLeiaute
	 *
	 *  return versaoLeiaute - Versão Leiaute
	 */
	public Double getVersaoLeiaute();

	/**
	 * getHashHashCode
	 *
	 *  return hashHashCode - hashHashCode
	 */
	public String getHashHashCode();

	/**
	 * getDtRecepcaoArquivo
	 *
	 *  return dtRecepcaoArquivo - dtRecepcaoArquivo
	 */
	public String getDtRecepcaoArquivo();

	/**
	 * getCodRecepcaoArquivo
	 *
	 *  return codRecepcaoArquivo - codRecepcaoArquivo
	 */
	public String getCodRecepcaoArquivo();

	/**
	 * getDtValidacaoArquivo
	 *
	 *  return dtValidacaoArquivo - dtValidacaoArquivo
	 */
	public String getDtValidacaoArquivo();

	/**
	 * getInValidacaoArquivo
	 *
	 *  return inValidacaoArquivo - inValidacaoArquivo
	 */
	public String getInValidacaoArquivo();
}
