/*
 * Lists the PIS tax situation codes, each pairing a two-digit code with a description. A situation
 * is found either from a stored code through from, or from a one-letter flag through convertPis.
 * The two-argument convertPis lets an explicit situation override the flag and otherwise hands
 * over to the one-argument form, which only tells "S" apart from every other value.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum SituacaoTributariaPis implements EnumDomain {
	ALIQUOTA_NORMAL("01", "Operacao Tributavel com Aliquota Basica"),
	ALIQUOTA_DIFERENCIADA("02","Operacao Tributavel com Aliquota Diferenciada"),	
	QT_VENDIDA_X_ALIQUOTA_POR_UN_PRODUTO("03","Operacao Tributavel com Aliquota por Unidade de Medida de Produto"),	
	MONOFASICA("04", "Operacao Tributavel Monofasica - Revenda a Aliquota Zero"),
	OPERACAO_TRIBUTAVEL_POR_ST("05", "Operacao Tributavel por Substituicao Tributaria"),
	ALIQUOTA_ZERO("06", "Operacao Tributavel a Aliquota Zero"),
	OPERACAO_ISENTA_CONTRIBUICAO("07", "Operacao Isenta da Contribuicao"),
	OPERACAO_SEM_INCIDENCIA_CONTRIBUICAO("08", "Operacao sem Incidencia da Contribuicao"),
	OPERACAO_COM_SUSPENSAO_CONTRIBUICAO("09", "Operacao com Suspensao da Contribuicao"),
	OUTRAS_OPERACOES_SAIDA("49", "Outras Operacoes de Saida"),
	/**
	 * From this code up, the descriptions cover operations with credit rights (50-56), presumed
	 * credit (60-67), acquisitions (70-75) and other entries (98); 49 above closes the exit group.
	 */
	OPER_COM_DIREITO_CRED_EXCLUSIVAMENTE_RECEITA_TRIBUT_MERC_INTERNO("50", "Operacao com Direito a Credito - Vinculada Exclusivamente a Receita Tributada no Mercado Interno"),
	OPER_COM_DIREITO_CRED_EXCLUSIVAMENTE_RECEITA_NAO_TRIBUT_MERC_INTERNO("51","Operacao com Direito a Credito - Vinculada Exclusivamente a Receita Nao Tributada no Mercado Interno"),
	OPER_COM_DIREITO_CRED_RECEITA_EXPORTACAO("52","Operacao com Direito a Credito - Vinculada Exclusivamente a Receita de Exportacao"),
	OPER_COM_DIREITO_CRED_RECEITA_TRIB_OU_NAO_NO_MERC_INTERNO("53", "Operacao com Direito a Credito - Vinculada a Receitas Tributadas e Nao-Tributadas no Mercado Interno"),
	OPER_COM_DIREITO_CRED_RECEITA_TRIB_MERC_INTERNO_OU_EXP("54","Operacao com Direito a Credito - Vinculada a Receitas Tributadas no Mercado Interno e de Exportacao"),
	OPER_COM_DIREITO_CRED_RECEITA_NAO_TRIB_MERC_INTERNO_OU_EXP("55","Operacao com Direito a Credito - Vinculada a Receitas Nao-Tributadas no Mercado Interno e de Exportacao"),
	OPER_COM_DIREITO_CRED_RECEITA_TRIB_OU_NAO_NO_MERC_INTERNO_OU_EXP("56","Operacao com Direito a Credito - Vinculada a Receitas Tributadas e Nao-Tributadas no Merc. Interno e de Exportacao"),
	CREDITO_PRESUMIDO_EXCLUS_MERC_INTERNO("60", "Credito Presumido - Operacao de Aquisicao Vinculada Exclusivamente a Receita Tributada no Mercado Interno"),
	CREDITO_PRESUMIDO_EXCLUS_NAO_TRIBUT_MERC_INTERNO("61","Credito Presumido - Operacao de Aquisicao Vinculada Exclusivamente a Receita Nao-Tributada no Mercado Interno"),
	CREDITO_PRESUMIDO_EXCLUS_EXPORTACAO("62","Credito Presumido - Operacao de Aquisicao Vinculada Exclusivamente a Receita de Exportacao"),
	CREDITO_PRESUMIDO_TRIB_OU_NAO_MERC_INTERNO("63","Credito Presumido - Operacao de Aquisicao Vinculada a Receitas Tributadas e Nao-Tributadas no Mercado Interno"),
	CREDITO_PRESUMIDO_TRIB_MERC_INTERNO_EXP("64","Credito Presumido - Operacao de Aquisicao Vinculada a Receitas Tributadas no Mercado Interno e de Exportacao"),
	CREDITO_PRESUMIDO_NAO_TRIB_MERC_INTERNO_EXP("65","Credito Presumido - Operacao de Aquisicao Vinculada a Receitas Nao-Tributadas no Mercado Interno e de Exportacao"),
	CREDITO_PRESUMIDO_TRIB_OU_NAO_MERC_INTERNO_EXP("66","Credito Presumido - Operacao de Aquisicao Vinculada a Receitas Tributadas e Nao-Tributadas no Merc. Interno e de Exportacao"),
	CREDITO_PRESUMIDO_OUTRAS_OPERACOES("67", "Credito Presumido - Outras Operacoes"),
	OPERACAO_AQUISICAO_SEM_DIR_CREDITO("70","Operacao de Aquisicao sem Direito a Credito"),
	OPERACAO_AQUISICAO_COM_ISENCAO("71","Operacao de Aquisicao com Isencao"),
	OPERACAO_AQUISICAO_COM_SUSPENSAO("72","Operacao de Aquisicao com Suspensao"),
	OPERACAO_AQUISICAO_ALIQUOTA_ZERO("73", "Operacao de Aquisicao a Aliquota Zero"),
	OPERACAO_AQUISICAO_SEM_INCIDENCIA_CONTRIBUICAO("74", "Operacao de Aquisicao sem Incidencia da Contribuicao"),
	OPERACAO_AQUISICAO_POR_SUBSTITUICAO_TRIBUTARIA("75", "Operacao de Aquisicao por Substituicao Tributaria"),
	OUTRAS_OPERACOES_ENTRADA("98", "Outras Operacoes de Entrada"),
	OUTRAS_OPERACOES("99", "Outras Operacoes");

	/**
	 * Two-digit code read by getValue; from matches it by exact string equality.
	 */
	private final String value;
	/**
	 * Description without the code; toString puts the code in front of it.
	 */
	private final String meaning;

	SituacaoTributariaPis(String value, String meaning){
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Builds the label on each call, for example "06 - Operacao Tributavel a Aliquota Zero".
	 */
	public String toString(){
		return value + " - " + meaning;
	}

	/**
	 * A non-null situacaoPis is returned unchanged, so a stored situation takes precedence over
	 * the flag.
	 */
	public static SituacaoTributariaPis convertPis(String dmPis, SituacaoTributariaPis situacaoPis){
		if (situacaoPis != null) return situacaoPis;
		return convertPis(dmPis);
	}

	/**
	 * Only the exact string "S" yields 01; null, lowercase "s", "N" or any other value yields 06,
	 * so the result is never null.
	 */
	public static SituacaoTributariaPis convertPis(String dmPis) {
		if ("S".equals(dmPis)) return ALIQUOTA_NORMAL;
		return ALIQUOTA_ZERO;
	}
	/**
	 * Linear scan over values(); returns null for a null or unknown code such as "1" instead of
	 * throwing as valueOf would.
	 */
	public static SituacaoTributariaPis from(String codigo) {
		if (codigo != null) {
			for (SituacaoTributariaPis cst : SituacaoTributariaPis.values()) {
				if (cst.getValue().equals(codigo)) return cst;
			}
		}
		return null;
	}
}
