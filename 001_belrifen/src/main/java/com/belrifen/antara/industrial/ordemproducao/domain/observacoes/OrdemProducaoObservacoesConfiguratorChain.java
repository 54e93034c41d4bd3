/*
 * Composite configurator that runs its members in insertion order, so each sees the observation
 * text left by the one before. An empty chain does nothing.
 */
package com.belrifen.antara.industrial.ordemproducao.domain.observacoes;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrdemProducaoObservacoesConfiguratorChain implements OrdemProducaoObservacoesConfigurator {
	
	/**
	 * The order of this list is the execution order.
	 */
	private List<OrdemProducaoObservacoesConfigurator> configurators = new ArrayList<>();

	public OrdemProducaoObservacoesConfiguratorChain() {
	}

	public OrdemProducaoObservacoesConfiguratorChain(OrdemProducaoObservacoesConfigurator... chainOfConfigurators) {
		configurators.addAll(Arrays.asList(chainOfConfigurators));
	}

	/**
	 * Returns this, so appends can be chained while building the list.
	 */
	public OrdemProducaoObservacoesConfiguratorChain append(OrdemProducaoObservacoesConfigurator configurator) {
		configurators.add(configurator);
		return this;
	}

	@Override
	public void configurar(OrdemProducao ordemProducao) {
		configurators.forEach(configurator -> configurator.configurar(ordemProducao));
	}
}
