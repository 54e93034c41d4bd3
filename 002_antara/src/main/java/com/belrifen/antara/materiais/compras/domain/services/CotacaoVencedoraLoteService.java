/*
 * Assembles the data for choosing winning quotations by batch and writes a chosen winner back. It
 * loads the company's quotations and attaches to each one its item requisition view and its
 * supplier quotations for the given index. Item requisitions come from one query over all
 * quotation ids and are indexed by that id. Supplier quotations are fetched once and filtered per
 * quotation, and each one also gets a back-reference to its quotation.
 */
package com.belrifen.antara.materiais.compras.domain.services;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.compras.dao.CotacaoVencedoraLoteDAO;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedorVencedoraView;
import com.belrifen.antara.materiais.compras.domain.CotacaoVencedoraLoteCotacaoView;
import com.belrifen.antara.materiais.compras.domain.ItemRequisicaoCotacaoView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class CotacaoVencedoraLoteService {

    @Resource
    private CotacaoVencedoraLoteDAO cotacaoVencedoraLoteDAO;

    public List<CotacaoVencedoraLoteCotacaoView> queryCotacaoView(final Empresa empresa, final IndiceEconomico indice) {
        final List<CotacaoVencedoraLoteCotacaoView> result = this.cotacaoVencedoraLoteDAO
                .queryCotacaoView(empresa);
        final Map<Integer, ItemRequisicaoCotacaoView> mapItemRequisicoes =
                getItemRequisicoesPorCotacao(result);

        final List<CotacaoFornecedorVencedoraView> cotacoesFornecedores = this.cotacaoVencedoraLoteDAO
                .queryCotacaoFornecedorView(empresa, indice);
        result.stream().forEach(cotacao -> {
            final Integer idCotacao = cotacao.getIdCotacao();
            // A quotation with no matching item requisition view gets null here.
            cotacao.setItemRequisicaoView(mapItemRequisicoes.get(cotacao.getIdCotacao()));
            // Scans all supplier quotations for each quotation; peek sets the back-reference on
            // every match as it is collected.
            final List<CotacaoFornecedorVencedoraView> cotacoesFornecedoresVinculadas = cotacoesFornecedores
                    .stream().filter(cota -> cota.getIdCotacao().equals(idCotacao))
                    .peek(cota -> cota.setCotacaoLote(cotacao)).collect(Collectors.toList());
            cotacao.setCotacoesFornecedores(cotacoesFornecedoresVinculadas);
        });
        return result;
    }

    private Map<Integer, ItemRequisicaoCotacaoView> getItemRequisicoesPorCotacao(
            List<CotacaoVencedoraLoteCotacaoView> result) {
        final Set<Integer> idsCotacoes =
                result.stream().map(view -> view.getIdCotacao()).collect(Collectors.toSet());
        final List<ItemRequisicaoCotacaoView> itemRequisicoes = this.cotacaoVencedoraLoteDAO
                .queryRequisicoes(idsCotacoes);
        // The map is keyed by quotation id; Collectors.toMap throws IllegalStateException if two
        // item requisition views share an id, so each quotation may have at most one.
        return itemRequisicoes.stream().collect(Collectors.toMap(item -> item.getIdCotacao(), item -> item));
    }

    @AntaraTransactional
    public void atualizaCotacaoVencedora(final CotacaoFornecedorVencedoraView view) {
        this.cotacaoVencedoraLoteDAO.atualizaCotacaoVencedora(view);
    }
}
