/*
 * Serializable report row that attaches a deca code/name pair to a production order, whose id is
 * read through OPReportView. It holds no logic beyond its accessors.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

public class OPModulacaoItemPedidoReportView implements Serializable,OPReportView {

	private Integer orprIdOrdemProducao;
	
	private String decaCdDetalheCaracteristica;
	private String decaNmDetalheCaracteristica;

	/**
	 * Interface accessor that lets this view be keyed by order id like the other report views.
	 */
	@Override
	public Integer getOrprIdOrdemProducao() {
		return orprIdOrdemProducao;
	}

	
	public void setDecaCdDetalheCaracteristica(String decaCdDetalheCaracteristica) {
		this.decaCdDetalheCaracteristica = decaCdDetalheCaracteristica;
	}

	public String getDecaCdDetalheCaracteristica() {
		return decaCdDetalheCaracteristica;
	}

	public void setDecaNmDetalheCaracteristica(String decaNmDetalheCaracteristica) {
		this.decaNmDetalheCaracteristica = decaNmDetalheCaracteristica;
	}

	public String getDecaNmDetalheCaracteristica() {
		return decaNmDetalheCaracteristica;
	}

}
