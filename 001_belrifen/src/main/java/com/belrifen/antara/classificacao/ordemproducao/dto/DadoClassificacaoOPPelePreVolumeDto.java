/*
 * Holds a sequence number, an area as a Double and a UnidadeMedida, with plain accessors and no
 * checks. Unlike the other classes here, it is not Serializable and fires no events.
 */
package com.belrifen.antara.classificacao.ordemproducao.dto;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

public class DadoClassificacaoOPPelePreVolumeDto {
	
	private Integer sqPele;
	
	private Double qtArea;
	
	private UnidadeMedida unidadeMedidaGer;

	public Integer getSqPele() {
		return sqPele;
	}

	public void setSqPele(Integer sqPele) {
		this.sqPele = sqPele;
	}

	public Double getQtArea() {
		return qtArea;
	}

	public void setQtArea(Double qtArea) {
		this.qtArea = qtArea;
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		this.unidadeMedidaGer = unidadeMedidaGer;
	}
}
