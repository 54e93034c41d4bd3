/*
 * Options for the invoiced order movement report. Each constant carries a digit code and the name
 * of a Jasper report file, and toString composes a translated label from several message keys.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioMovimentoPedidoFaturado implements EnumDomain{

	REPRESENTANTE_X_TIPO_PEDIDO_X_CLIENTE("1", "movimentoPedidoFaturadoRep.jasper"),
	REPRESENTANTE("2", "movimentoPedidoFaturadoOpcao2Rep.jasper"),
	REPRESENTANTE_ITEM_PEDIDO("3", "movimentoItemPedidoRepresentanteFaturadoEncerradoRep.jasper");

	private String value;
	/**
	 * Holds a .jasper file name, not a message key; getReportFile returns it unchanged.
	 */
	private String reportFile;

	TipoRelatorioMovimentoPedidoFaturado(String value, String reportFile){
		this.value = value;
		this.reportFile = reportFile;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	public String getReportFile(){ return this.reportFile; }

	@Override
	public String toString() {

		// Labels join translated parts with " X " or "/". For example, REPRESENTANTE_ITEM_PEDIDO
		// becomes the REPRESENTANTE label, a slash, then the ITEM_PEDIDO label. The default branch
		// returns the constant's name through Enum.toString.
		switch (this){
			case REPRESENTANTE_X_TIPO_PEDIDO_X_CLIENTE:
				return DefaultMessages.get("REPRESENTANTE")+" X "+DefaultMessages.get("TIPO_PEDIDO")+" X "+DefaultMessages.get("CLIENTE");
			case REPRESENTANTE:
				return DefaultMessages.get("REPRESENTANTE");
			case REPRESENTANTE_ITEM_PEDIDO:
				return DefaultMessages.get("REPRESENTANTE")+"/"+DefaultMessages.get("ITEM_PEDIDO");
			default:
				return super.toString();
		}
	}
}
