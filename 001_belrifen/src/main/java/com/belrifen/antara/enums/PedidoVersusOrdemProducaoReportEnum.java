/*
 * Report variants for comparing orders with production orders, coded "0" to "5". getValue and
 * value(String) convert between constants and stored codes. toString gives the translated title,
 * and getLayout names the layout that renders the variant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum PedidoVersusOrdemProducaoReportEnum implements EnumDomain
{
	COM_QUALIDADE_POR_COR_CLIENTE("0", "COM_QUALIDADE_POR_COR_CLIENTE"),
	SEM_QUALIDADE_POR_COR_CLIENTE("1", "SEM_QUALIDADE_POR_COR_CLIENTE"),
	ARTIGO_SEMANA_COR_CLIENTE_QTD_INICIAL("2", "ARTIGO_SEMANA_COR_CLIENTE_QTD_INICIAL"),
	CLIENTE_SEMANA_ARTIGO_COR_QTD_INICIAL("3", "CLIENTE_SEMANA_ARTIGO_COR_QTD_INICIAL"),
	ARTIGO_SEMANA_COR_CLIENTE_SALDO("4", "ARTIGO_SEMANA_COR_CLIENTE_SALDO"),
	CLIENTE_SEMANA_ARTIGO_COR_SALDO("5", "CLIENTE_SEMANA_ARTIGO_COR_SALDO");


	private String value;
	private String meaning;

	private PedidoVersusOrdemProducaoReportEnum(String value, String meaning) {
		this.value =  value;
		this.meaning =  meaning;
	}

	@Override
	public String getValue()
	{
		return this.value;
	}

	/**
	 * Each case looks up a key equal to that constant's meaning, so the switch returns the same
	 * text that DefaultMessages.get(this.meaning) would.
	 */
	@Override
	public String toString()
	{
		switch (this) {
			case COM_QUALIDADE_POR_COR_CLIENTE:
				return DefaultMessages.get("COM_QUALIDADE_POR_COR_CLIENTE");
			case SEM_QUALIDADE_POR_COR_CLIENTE:
				return DefaultMessages.get("SEM_QUALIDADE_POR_COR_CLIENTE");
			case ARTIGO_SEMANA_COR_CLIENTE_QTD_INICIAL:
				return DefaultMessages.get("ARTIGO_SEMANA_COR_CLIENTE_QTD_INICIAL");
			case CLIENTE_SEMANA_ARTIGO_COR_QTD_INICIAL:
				return DefaultMessages.get("CLIENTE_SEMANA_ARTIGO_COR_QTD_INICIAL");
			case ARTIGO_SEMANA_COR_CLIENTE_SALDO:
				return DefaultMessages.get("ARTIGO_SEMANA_COR_CLIENTE_SALDO");
			case CLIENTE_SEMANA_ARTIGO_COR_SALDO:
				return DefaultMessages.get("CLIENTE_SEMANA_ARTIGO_COR_SALDO");
			default:
				return DefaultMessages.get(this.meaning);
		}
	}

	/**
	 * Linear search by code: null, or an unknown code such as "6", returns null. Check the result
	 * before calling getLayout on it.
	 */
	public static PedidoVersusOrdemProducaoReportEnum value(String value)
	{
		for (PedidoVersusOrdemProducaoReportEnum objEnum : values())
		{
			if (objEnum.getValue().equals(value))
			{
				return objEnum;
			}
		}
		return null;
	}

	/**
	 * Each of the two quality variants has its own layout, while all four article/client-by-week
	 * variants share one cross-tab layout. For example, CLIENTE_SEMANA_ARTIGO_COR_SALDO ("5")
	 * yields "crossTabArtigoSemanaCor". A new constant needs a case here, or it falls through to
	 * the empty default.
	 */
	public String getLayout(){
		switch (this){
			case COM_QUALIDADE_POR_COR_CLIENTE:
				return "comQualidadeCorCliente";
			case SEM_QUALIDADE_POR_COR_CLIENTE:
				return "semQualidadeCorCliente";
			case ARTIGO_SEMANA_COR_CLIENTE_QTD_INICIAL:
			case CLIENTE_SEMANA_ARTIGO_COR_QTD_INICIAL:
			case ARTIGO_SEMANA_COR_CLIENTE_SALDO:
			case CLIENTE_SEMANA_ARTIGO_COR_SALDO:
				return "crossTabArtigoSemanaCor";
			default:
				return "";
		}


	}
}
