/*
 * Propagates a new rate for one economic index through a supplier note and the records hanging off
 * it. It covers the note's indexers, each item and its stock, purchase-order, processing and
 * processing-stock records, and each payable parcel of its titles. Most lists go to
 * MoedaManagerService.atualizaIndexador, which recalculates matching entries from the rate-1
 * entry. For parcels, only the rate is stored. The opening movement of a parcel is then rebalanced
 * on its vlLancamento through a CurrencyTaxEvent and CurrencyIdxUpdate, using indiceBase as the
 * base. Exceptions that are not caught, such as IllegalStateException or NoSuchElementException,
 * stop the walk part-way.
 */
package com.belrifen.antara.util.component;

import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.TituloNotaFornecedor;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoImposto;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.EstoqueBeneficiamento;

import java.util.List;

public class NotaFornecedorMoedaManager {

    protected MoedaManagerService moedaManagerService;

    /**
     * Order is note, items, titles. nota must not be null, but a null indexer or item list is
     * tolerated further down.
     */
    public void atualizaIndexadores(NotaFornecedor nota, IndiceEconomico indiceEconomico, double vlTaxa, IndiceEconomico indiceBase) {
        atualizaIndexadores(nota.getNotasFornecedoresIdx(), indiceEconomico, vlTaxa);
        atualizaIndexadoresDosItens(nota.getItensNotasFiscais(), indiceEconomico, vlTaxa);
        atualizaIndexadoresDosTitulos(nota.getTitulosNotasFornecedores(), indiceEconomico, vlTaxa, indiceBase);
    }

    /**
     * Each nested collection is null-checked before it is iterated. The indexer lists themselves
     * are passed as they are, because atualizaIndexador returns on null.
     */
    public void atualizaIndexadoresDosItens(List<ItemNotaFornecedor> itensNotasFiscais, IndiceEconomico indiceEconomico, double vlTaxa) {
        if (itensNotasFiscais == null) {
            return;
        }
        for (ItemNotaFornecedor item : itensNotasFiscais) {
            atualizaIndexadores(item.getItensNotasFornecedoresIdx(), indiceEconomico, vlTaxa);

            if (item.getEstoquesItensNotasFornecedores() != null) {
                for (EstoqueItemNotaFornecedor estoqueItemNotaFornecedor : item.getEstoquesItensNotasFornecedores()) {
                    atualizaIndexadores(estoqueItemNotaFornecedor.getIndexadores(), indiceEconomico, vlTaxa);
                }
            }
            if (item.getMovtosPedidosCompras() != null) {
                for (MovtoPedidoCompra movtoPedidoCompra : item.getMovtosPedidosCompras()) {
                    atualizaIndexadores(movtoPedidoCompra.getMovtosPedidosComprasIdx(), indiceEconomico, vlTaxa);
                }
            }

            // Return and remittance processing movements are both updated through the same
            // getMovimentosBeneficiamentosIdx list.
            if (item.getMovimentosBeneficiamentosRetornos() != null) {
                for (MovimentoBeneficiamento movimentoBeneficiamento : item.getMovimentosBeneficiamentosRetornos()) {
                    atualizaIndexadores(movimentoBeneficiamento.getMovimentosBeneficiamentosIdx(), indiceEconomico, vlTaxa);
                }
            }

            if (item.getMovtosBeneficiamentosRemessa() != null) {
                for (MovimentoBeneficiamento movimentoBeneficiamento : item.getMovtosBeneficiamentosRemessa()) {
                    atualizaIndexadores(movimentoBeneficiamento.getMovimentosBeneficiamentosIdx(), indiceEconomico, vlTaxa);
                }
            }

            // Each remittance processing item is updated first, then each of its tax records.
            if (item.getItensBeneficiamentosRemessas() != null) {
                for (ItemBeneficiamento itemBeneficiamento : item.getItensBeneficiamentosRemessas()) {
                    atualizaIndexadores(itemBeneficiamento.getItensBeneficiamentosIdx(), indiceEconomico, vlTaxa);

                    if (itemBeneficiamento.getItensBeneficiamentosImpostos() != null) {
                        for (ItemBeneficiamentoImposto itemBeneficiamentoImposto : itemBeneficiamento.getItensBeneficiamentosImpostos()) {
                            atualizaIndexadores(itemBeneficiamentoImposto.getItensBeneficiamentosImpostosIdx(), indiceEconomico, vlTaxa);
                        }
                    }
                }
            }

            if (item.getEstoqueBeneficiamentos() != null) {
                for (EstoqueBeneficiamento estoqueBeneficiamento : item.getEstoqueBeneficiamentos()) {
                    atualizaIndexadores(estoqueBeneficiamento.getEstoquesBeneficiamentosIdx(), indiceEconomico, vlTaxa);
                }
            }
        }
    }

    /**
     * Each title must carry a TituloPagar; only a null parcel list is skipped.
     */
    protected void atualizaIndexadoresDosTitulos(List<TituloNotaFornecedor> titulosNotasFornecedores, IndiceEconomico indiceEconomico, double vlTaxa, IndiceEconomico indiceBase) {
        if (titulosNotasFornecedores == null) {
            return;
        }
        for (TituloNotaFornecedor tituloNotaFornecedor : titulosNotasFornecedores) {
            if (tituloNotaFornecedor.getTituloPagar().getTitulosParcelasPagar() == null) {
                continue;
            }
            for (TituloParcelaPagar parcela : tituloNotaFornecedor.getTituloPagar().getTitulosParcelasPagar()) {
                // Parcels with no indexer for this index are left untouched.
                TituloParcelaPagarIdx tituloParcelaPagarIdx = parcela.getTituloParcelaPagarIdx(indiceEconomico);
                if (tituloParcelaPagarIdx == null)
                    continue;
                // Only the rate is set on the parcel indexer; its values are not recalculated
                // here.
                tituloParcelaPagarIdx.setVlIndEconomico(vlTaxa);
                MovimentoFornecedor movimentoAbertura = parcela.getMovimentoAbertura();
                // The opening movement is rebalanced only when it has an indexer for this index.
                // That check is what lets atualizaIdxMovimentoAbertura read the indexer without a
                // null check.
                if (movimentoAbertura != null && movimentoAbertura.getMovimentoFornecedorIdx(indiceEconomico) != null) {
                    MovimentoFornecedorIdx movimentoFornecedorIdx = movimentoAbertura.getMovimentoFornecedorIdx(indiceEconomico);
                    movimentoFornecedorIdx.setVlIndEconomico(vlTaxa);
                    atualizaIdxMovimentoAbertura(parcela, indiceEconomico, indiceBase);
                }
            }

        }
    }

    /**
     * Callers must ensure that the opening movement has an indexer for indiceEconomico, as the
     * title loop does, or reading its parameters fails.
     */
    protected void atualizaIdxMovimentoAbertura(TituloParcelaPagar parcela, IndiceEconomico indiceEconomico, IndiceEconomico indiceBase) {
        MovimentoFornecedor movimentoAbertura = parcela.getMovimentoAbertura();
        if (movimentoAbertura == null) {
            return;
        }
        MovimentoFornecedorIdx idx = movimentoAbertura.getMovimentoFornecedorIdx(indiceEconomico);
        // The event carries the indexer's own index and stored rate, with indiceEconomico as the
        // reference. When those two indices are equal, update takes its branch that converts
        // vlLancamento into the base indexer and reprices every other indexer from it.
        CurrencyTaxEvent event = new CurrencyTaxEvent(idx.getParametroIndexador().getIndiceEconomico(), idx.getVlIndEconomico(), indiceEconomico);
        event.setIndiceBase(indiceBase);
        // indiceBase must match one of the movement's indexers, or update throws
        // NoSuchElementException up through this walk. vlLancamento must be a Double field
        // declared on the indexer class.
        new CurrencyIdxUpdate().update(event, movimentoAbertura.getMovimentosFornecedoresIdx(),"vlLancamento");

    }

    /**
     * Thin generic pass-through, so every list in this class shares one service instance.
     */
    public <T extends InterfaceIdx> void atualizaIndexadores(List<T> indexadores, IndiceEconomico indiceEconomico, double vlTaxa) {
        getMoedaManagerService().atualizaIndexador(indiceEconomico, vlTaxa, indexadores);
    }

    /**
     * Created on first use unless a service was already set.
     */
    public MoedaManagerService getMoedaManagerService() {
        if (moedaManagerService == null) {
            moedaManagerService = new MoedaManagerService();
        }
        return moedaManagerService;
    }
}
