/*
 * Calculates combined component needs for several production orders: each order is wrapped as a
 * QuantidadeNecessiadeOrdemProducao and passed to CalculadoraNecessidadeListaComponente, which
 * crosses every order with every item.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.domain.NecessidadeMultiplasOPsResult;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.componentes.domain.ComponenteItem;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CalculadoraNecessidadeMultiplasOPs {
	
	@Resource 
	private CalculadoraNecessidadeListaComponente calculador;
	
	public NecessidadeMultiplasOPsResult calcular(List<ComponenteItem> itens, List<OrdemProducao> ordensProducao){
		return calculador.calcular(itens, criaListaQuantidadesNecessidades(ordensProducao));
	}

	/**
	 * Keeps the orders' sequence, which sets how entries are grouped in the result; an empty order
	 * list yields an empty result.
	 */
	private List<QuantidadeNecessidadePrincipalGerencial> criaListaQuantidadesNecessidades(List<OrdemProducao> ordensProducao) {
		List<QuantidadeNecessidadePrincipalGerencial> list = new ArrayList<QuantidadeNecessidadePrincipalGerencial>();
		for(OrdemProducao ordemProducao : ordensProducao){
			list.add(new QuantidadeNecessiadeOrdemProducao(ordemProducao));
		}
		return list;
	}
}
