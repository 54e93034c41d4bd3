/*
 * Builds the configurator to apply to a production order from its route item, order parameters and
 * thickness item. OrdemProducaoObservacaoConfigurationService obtains an implementation and calls
 * this.
 */
package com.belrifen.antara.industrial.ordemproducao.domain.observacoes;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

public interface OrdemProducaoObservacoesConfiguratorFactory {

    OrdemProducaoObservacoesConfigurator createConfigurator(
            RoteiroItemPedido roteiroItemPedido, ParametroOrdemProducao parametroOrdemProducao,
            FtEspessuraItem espessuraItem);
}
