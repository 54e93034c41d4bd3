/*
 * Note-level view exposing its items as QuantidadeTributavelItem, a total weight and the Empresa.
 */
package com.belrifen.antara.fiscal.nota.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.util.List;

public interface QuantidadeTributavelNota {

	List<QuantidadeTributavelItem> getItens();
	Double getQuantidadeTotalPeso();
	Empresa getEmpresa();
}
