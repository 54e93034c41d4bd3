/*
 * Fixed values of the Serasa file layout: record identifiers, header name, layout version,
 * client-type codes and padding text.
 */
package com.belrifen.antara.financeiro.receber.serasa.domain;

public final class SerasaConstants {
	
	public static final String ID_REGISTRO_HEADER = "00";
	public static final String NM_RELATO_COMP_NEGOCIOS = "RELATO COMP NEGOCIOS'";
	public static final String VERSAO_LAYOUT = "V.";
	public static final String RELEASE_VERSAO_LAYOUT = "01";
	public static final String ID_REGISTRO = "01";
	public static final String DM_TIPO_DADO_TEMPO_RELACIONAMENTO_CLIENTE = "01";
	public static final String DM_TIPO_DADO_TITULO = "05";
	public static final String DM_TIPO_CLIENTE_ANTIGO = "1";
	public static final String DM_TIPO_CLIENTE_MENOS_ANO = "2";
	public static final String DM_TIPO_CLIENTE_INATIVO = "3";
	public static final String ID_REGISTRO_TRAILLER = "99";
	/**
	 * ConciliacaoSerasaService compares the upper-cased header columns 36 to 44 with this value,
	 * and RemessaSerasa.toString writes it there in place of the start date.
	 */
	public static final String CONCILIA = "CONCILIA";
	public static final String BLANK = " ";
	public static final String NEW_LINE = "\n";
	
}
