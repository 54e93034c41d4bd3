/*
 * Builds the configurator that fills in a production order's notes from the order-item route and
 * the technical sheet. Each call wraps both configurators in a new chain and returns it as the
 * configurator interface.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.domain.observacoes.FichaTecnicaOrdemProducaoObservacoesConfigurator;
import com.belrifen.antara.industrial.ordemproducao.domain.observacoes.OrdemProducaoObservacoesConfigurator;
import com.belrifen.antara.industrial.ordemproducao.domain.observacoes.OrdemProducaoObservacoesConfiguratorChain;
import com.belrifen.antara.industrial.ordemproducao.domain.observacoes.OrdemProducaoObservacoesConfiguratorFactory;
import com.belrifen.antara.industrial.ordemproducao.domain.observacoes.RoteiroOrdemProducaoObservacoesConfigurator;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

/**
 * Stateless, so one instance can serve any number of calls.
 */
public class DefaultOrdemProducaoObservacoesConfiguratorFactory implements OrdemProducaoObservacoesConfiguratorFactory {

	@Override
	public OrdemProducaoObservacoesConfigurator createConfigurator(RoteiroItemPedido roteiroItemPedido, ParametroOrdemProducao parametroOrdemProducao, FtEspessuraItem ftEspessuraItem) {
        OrdemProducaoObservacoesConfiguratorChain opObservacoesConfiguratorChain;
        // The route configurator comes first and the technical-sheet one second. Only the route
        // configurator receives roteiroItemPedido, only the technical-sheet one receives
        // ftEspessuraItem, and both share parametroOrdemProducao.
        opObservacoesConfiguratorChain = new OrdemProducaoObservacoesConfiguratorChain(
                new RoteiroOrdemProducaoObservacoesConfigurator(roteiroItemPedido, parametroOrdemProducao),
				new FichaTecnicaOrdemProducaoObservacoesConfigurator(parametroOrdemProducao, ftEspessuraItem)
				);
        return opObservacoesConfiguratorChain;
	}

}
