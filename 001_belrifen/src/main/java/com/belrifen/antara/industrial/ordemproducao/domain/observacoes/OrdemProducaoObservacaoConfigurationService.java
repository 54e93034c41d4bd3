/*
 * Obtains an OrdemProducaoObservacoesConfiguratorFactory through the injected
 * CustomFactoryProvider and asks it for a configurator for one route item, parameter set and
 * thickness item.
 */
package com.belrifen.antara.industrial.ordemproducao.domain.observacoes;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.domain.DefaultOrdemProducaoObservacoesConfiguratorFactory;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.util.customizer.CustomFactoryProvider;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class OrdemProducaoObservacaoConfigurationService {

    @Resource
    private CustomFactoryProvider customFactoryProvider;

    public OrdemProducaoObservacoesConfigurator createConfigurator(
            RoteiroItemPedido roteiroItemPedido, ParametroOrdemProducao parametroOrdemProducao,
            FtEspessuraItem ftEspessuraItem) {

        // The lambda gives the provider a way to build
        // DefaultOrdemProducaoObservacoesConfiguratorFactory. createFactory runs on every call,
        // and the returned factory decides which configurators are used.
        OrdemProducaoObservacoesConfiguratorFactory configurator = customFactoryProvider.createFactory(
                OrdemProducaoObservacoesConfiguratorFactory.class,
                () -> new DefaultOrdemProducaoObservacoesConfiguratorFactory());

        return configurator.createConfigurator(roteiroItemPedido, parametroOrdemProducao, ftEspessuraItem);
    }
}
