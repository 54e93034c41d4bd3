/*
 * Builds a totals view from measured pallet items. Each item is added to the view, given its
 * production order's principal and managerial balances when it has an order, then given the
 * quantities already closed for that order. Closed quantities come from the closing DAO once per
 * order key and are reused from a map that lives for one call.
 */
package com.belrifen.antara.industrial.medicao.blueWare.service;

import com.belrifen.antara.industrial.medicao.domain.ArquivoBlueWareTotalItem;
import com.belrifen.antara.industrial.medicao.domain.TipoOrdemProducaoResumo;
import com.belrifen.antara.industrial.medicao.report.view.ArquivoBlueWareTotalView;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOPDAO;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidoraItem;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadePrincipalGerencial;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ManutencaoArquivoBlueWareTotaisController {


    @Resource(name = "encerramentoOPDAOImpl")
    protected EncerramentoOPDAO encerramentoOPDAO;

    public ArquivoBlueWareTotalView getFromPalletsMedidorasItens(List<PalletMedidoraItem> itens,  TipoOrdemProducaoResumo tipoOrdemProducaoResumo) {

        ArquivoBlueWareTotalView result = new ArquivoBlueWareTotalView();

        // Local cache, so repeated orders within one call query the DAO once, while separate calls
        // query again.
        Map<Object, QuantidadePrincipalGerencial> quantidadesEncerradasPorOP = new HashMap<>();

        for (PalletMedidoraItem palletMedidoraItem : itens) {

            ArquivoBlueWareTotalItem arquivoBlueWareTotalItem = result.addItem(palletMedidoraItem, tipoOrdemProducaoResumo);

            //add saldo OP
            if (palletMedidoraItem.getOrdemProducao() != null) {
                arquivoBlueWareTotalItem.setQtOrdemProducao(palletMedidoraItem.getOrdemProducao().getQtPrincipal());
                arquivoBlueWareTotalItem.setQtGerencialOrdemProducao(palletMedidoraItem.getOrdemProducao().getQtGerencial());
            }

            // agrupa quantidades ja classificas por OP
            updateQuantidadesClassificadasToArquivoBlueWareTotalItem(quantidadesEncerradasPorOP, arquivoBlueWareTotalItem, palletMedidoraItem, tipoOrdemProducaoResumo);
        }
        return result;
    }

    private void updateQuantidadesClassificadasToArquivoBlueWareTotalItem(Map<Object, QuantidadePrincipalGerencial> quantidadesEncerradasPorOP, ArquivoBlueWareTotalItem arquivoBlueWareTotalItem, PalletMedidoraItem palletMedidoraItem, TipoOrdemProducaoResumo tipoOrdemProducaoResumo) {

        Object itemDaMesmaOPKey;

        // In ORDEM_PRODUCAO_ORIGEM mode items are keyed by their order text; in any other mode by
        // the linked order's id, or null when there is none.
        if( TipoOrdemProducaoResumo.ORDEM_PRODUCAO_ORIGEM == tipoOrdemProducaoResumo ) {
            itemDaMesmaOPKey = palletMedidoraItem.getTxOrdemProducao();
        }else{
            itemDaMesmaOPKey = palletMedidoraItem.getOrdemProducao() != null? palletMedidoraItem.getOrdemProducao().getIdOrdemProducao(): null;
        }

        // Items with no key get no classified quantities set.
        if(itemDaMesmaOPKey == null){
            return;
        }

        QuantidadePrincipalGerencial quantidadeEncerradaOP =  quantidadesEncerradasPorOP.get(itemDaMesmaOPKey);

        // With items of orders A, A, B the DAO is queried for A, the second A reuses the cached
        // value, then B is queried; query arguments come from the view item, not the key.
        if(quantidadeEncerradaOP ==  null ){
            if (TipoOrdemProducaoResumo.ORDEM_PRODUCAO_ORIGEM == tipoOrdemProducaoResumo) {
                quantidadeEncerradaOP = encerramentoOPDAO.getQuantidadesEncerradasByTxOrdemProducaoOrigem(arquivoBlueWareTotalItem.getTxOrdemProducao());
            } else {
                quantidadeEncerradaOP = encerramentoOPDAO.getQuantidadesEncerradasByIdOrdemProducao(arquivoBlueWareTotalItem.getIdOrdemProducao());
            }
            quantidadesEncerradasPorOP.put(itemDaMesmaOPKey, quantidadeEncerradaOP);
        }

        // longValue drops any fraction for the standard numeric types, while the managerial amount
        // keeps its decimals as a double.
        arquivoBlueWareTotalItem.setQtClassificadaOrdemProducao(quantidadeEncerradaOP.getQuantidadePrincipal().longValue());
        arquivoBlueWareTotalItem.setQtGerencialClassificadaOrdemProducao(quantidadeEncerradaOP.getQuantidadeGerencial().doubleValue());
    }

}
