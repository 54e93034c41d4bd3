package com.belrifen.antara.fiscal.fci.bloco5;

/**
 * This declares the same getters as Bloco5020DetalhamentoMercadorias, but that class does not
 * implement it, so the two can drift apart without a compile error.
 */
public interface Bloco5020DetalhamentoMercadoriasInfa {

	/**
	 * getTipoRegistro
	 *
	 *  return tipoRegistro - Tipo de Registro – 5020
	 */
	public String getTipoRegistro();

	/**
	 * getNomeMercadoria
	 *
	 *  return nomeMercadoria - Nome da mercadoria. Sugere-se padronização de um de-para de
	 * mercadoria, para prestação da informação à Secretaria da Fazenda sem a descrição (modelo G de FCI)
	 */
	public String getNomeMercadoria();

	/**
	 * getCodigoFCI
	 *
	 *  return codigoFCI - Código FCI da ficha, caso já tenha sido obtido. Se não for informado ADM CI devera se encomendar gerar automatico durante a primeira consulta .
	 * Se informado na importação devera ser consistido na base da empresa para não permitir duplicados
	 */
	public String getCodigoFCI();

	/**
	 * getCodigoNCM
	 *
	 *  return codigoNCM - Número da NCM
	 */
	public String getCodigoNCM();

	/**
	 * getCodigoMercadoria
	 *
	 *  return codigoMercadoria - Número identificador da mercadoria
	 */
	public String getCodigoMercadoria();

	/**
	 * getCodigoGTIN
	 *
	 *  return codigoGTIN - Global Trade Item Number se houver
	 */
	public String getCodigoGTIN();

	/**
	 * getUnidadeMercadoria
	 *
	 *  return unidadeMercadoria - Unidade de medida na ACESSÓRIO I
	 */
	public String getUnidadeMercadoria();

	/**
	 * getValorSaidaMercadoriaInterestadual
	 *
	 *  return valorSaidaMercadoriaInterestadual - Porcentagem do valor da saída interestadual
	 */
	public String getValorSaidaMercadoriaInterestadual();

	/**
	 * getValorParcelaImportadaExterior
	 *
	 *  return valorParcelaImportadaExterior - Porcentagem do valor importado do exterior se houver, ou indique
	 * percentualzero
	 */
	public String getValorParcelaImportadaExterior();

	/**
	 * getConteudoImportacaoCI
	 *
	 *  return conteudoImportacaoCI - Porcentagem do conteudo de importação se houver ou indique percentual
	 * zero
	 */
	public String getConteudoImportacaoCI();

	/**
	 * getInValidacaoFicha
	 *
	 *  return inValidacaoFicha - 0 - Ficha Válida - A mercadoria apresentada está completamente de acordo
	 * com as regras de enquadramento e identificação e não houve
	 * erro na informação dos valores absolutos dos insumos. 1 - Ficha não válida- A mercadoria apresentada não
	 * corresponde aos valores informados, ou não
	 * atende as regras de enquadramento, ou não houve respeito à
	 * completa identificação dos insumos.
	 */
	public String getInValidacaoFicha();

}
