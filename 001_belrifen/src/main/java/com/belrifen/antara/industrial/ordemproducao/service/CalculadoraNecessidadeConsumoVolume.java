/*
 * Calculates component needs from volume consumption records: each record is wrapped as a
 * QuantidadeNecessidadePrincipalGerencial, and the wrappers go with the component items to
 * CalculadoraNecessidadeListaComponente.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponenteVolume;
import com.belrifen.antara.industrial.ordemproducao.domain.NecessidadeMultiplasOPsResult;
import com.belrifen.antara.materiais.componentes.domain.ComponenteItem;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CalculadoraNecessidadeConsumoVolume {
	
	@Resource 
	private CalculadoraNecessidadeListaComponente calculador;
	
	public NecessidadeMultiplasOPsResult calcular(List<ComponenteItem> itens, List<ConsumoListaComponenteVolume> consumosVolumes){
		return calculador.calcular(itens, criaListaQuantidadesNecessidades(consumosVolumes));
	}

	/**
	 * One wrapper per record, in input order; an empty record list makes the shared calculator
	 * return an empty result with no unit set.
	 */
	private List<QuantidadeNecessidadePrincipalGerencial> criaListaQuantidadesNecessidades(List<ConsumoListaComponenteVolume> consumosVolumes) {
		List<QuantidadeNecessidadePrincipalGerencial> list = new ArrayList<QuantidadeNecessidadePrincipalGerencial>();
		for(ConsumoListaComponenteVolume consumoVolume : consumosVolumes){
			list.add(new QuantidadeNecessiadeConsumoVolume(consumoVolume));
		}
		return list;
	}
}
