/*
 * Builds a MovimentacaoProduto from a RecebimentoPalete, with one item per RecebimentoPaleteItem,
 * after checking that the receipt has items. The header copies status, emission date, company, id
 * and user from the receipt. Each item takes its quantities from the item's
 * RecebimentoPaleteVolume. It moves them out of the receipt's loteExpedienteBatch at the origin
 * location and into the item's own volume batch at the destination location. Each source item is
 * also given a reference to the MovimentacaoProdutoItem made for it, so create changes the receipt
 * it receives as well as returning a new movement.
 */
package com.belrifen.antara.materiais.estoque.movimentacaoProduto.factories;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProdutoItem;
import com.belrifen.antara.materiais.estoque.movimentacaoProduto.MovimentacaoProdutoFactory;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPalete;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPaleteItem;

import java.util.ArrayList;
import java.util.List;

public class RecebimentoPaleteMovimentacaoProdutoFactory extends MovimentacaoProdutoFactory<RecebimentoPalete> {

    @Override
    public MovimentacaoProduto create(RecebimentoPalete recebimentoPalete) {
        // Validation comes first, so a failing receipt throws before any header or item is built.
        validateRecebimentoPalete(recebimentoPalete);
        MovimentacaoProduto movimentacaoProduto = createMovimentacaoProduto(recebimentoPalete);

        List<MovimentacaoProdutoItem> movimentacoesItens = createItens(recebimentoPalete, movimentacaoProduto);
        movimentacaoProduto.setMovimentacaoProdutoItems(movimentacoesItens);

        return movimentacaoProduto;
    }

    private void validateRecebimentoPalete(RecebimentoPalete recebimentoPalete) {
        // When possuiItens is false, BusinessRuleException with the
        // RECEBIMENTO_PALETE_DEVE_POSSUIR_ITENS key stops create.
        if (!recebimentoPalete.possuiItens()) {
            throw new BusinessRuleException("RECEBIMENTO_PALETE_DEVE_POSSUIR_ITENS", true);
        }
    }

    private MovimentacaoProduto createMovimentacaoProduto(RecebimentoPalete recebimentoPalete) {
        MovimentacaoProduto movimentacaoProduto = new MovimentacaoProduto();
        // Origin code "34" makes CustoIntegradoServiceRepository select
        // custoIntegradoRecebimentoPaleteService, or
        // custoIntegradoMovimentacaoPodutoEstornoService for estorno.
        movimentacaoProduto.setDmOrigemMovimentacao("34");
        // The situation is copied from the receipt's dmStatus, unlike the fixed NORMAL that the
        // inspection factory uses.
        movimentacaoProduto.setDmSituacao(recebimentoPalete.getDmStatus());
        movimentacaoProduto.setDmTipoMovimento("4");
        movimentacaoProduto.setDtMovimentacao(recebimentoPalete.getDtEmissao());
        movimentacaoProduto.setEmpresa(recebimentoPalete.getEmpresa());
        movimentacaoProduto.setNrDocumento(recebimentoPalete.getIdRecebimentoPalete().toString());
        movimentacaoProduto.setSqFluxoOperacional(null);
        movimentacaoProduto.setUsuarioStamp(recebimentoPalete.getUsuarioStamp());

        return movimentacaoProduto;
    }

    private List<MovimentacaoProdutoItem> createItens(RecebimentoPalete recebimentoPalete, MovimentacaoProduto movimentacaoProduto) {
        List<MovimentacaoProdutoItem> movimentacoesItens = new ArrayList<MovimentacaoProdutoItem>();
        for (RecebimentoPaleteItem item : recebimentoPalete.getRecebimentoPaletesItens()) {
            MovimentacaoProdutoItem movimentacaoItem = new MovimentacaoProdutoItem();
            // The batches differ per side. Saida is the loteExpedienteBatch that all items share,
            // and entrada is each item's volume batch. The locations also differ: origem for saida
            // and destino for entrada.
            movimentacaoItem.setBatchEntrada(item.getVolumeBatch());
            movimentacaoItem.setBatchSaida(recebimentoPalete.getLoteExpedienteBatch());
            movimentacaoItem.setOperacaoEstoqueEntrada(recebimentoPalete.getOperacaoEstoqueEntrada());
            movimentacaoItem.setOperacaoEstoqueSaida(recebimentoPalete.getOperacaoEstoqueSaida());
            movimentacaoItem.setLocalizacaoEstoqueEntrada(recebimentoPalete.getLocalizacaoEstoqueDestino());
            movimentacaoItem.setLocalizacaoEstoqueSaida(recebimentoPalete.getLocalizacaoEstoqueOrigem());
            // The user stamp comes from the source item, not from the receipt header.
            movimentacaoItem.setUsuarioStamp(item.getUsuarioStamp());

            // Quantities are mirrored. Example: a volume with qtPrincipal 50 and qtGerencial 10
            // gives 50 out and 50 in, plus 10 out and 10 in on the gerencial fields.
            movimentacaoItem.setQuantidadeEntrada(item.getRecebimentoPaleteVolume().getQtPrincipal());
            movimentacaoItem.setQuantidadeSaida(item.getRecebimentoPaleteVolume().getQtPrincipal());
            movimentacaoItem.setQuantidadeEntradaGerencial(item.getRecebimentoPaleteVolume().getQtGerencial());
            movimentacaoItem.setQuantidadeSaidaGerencial(item.getRecebimentoPaleteVolume().getQtGerencial());
            movimentacaoItem.setMovimentacaoProduto(movimentacaoProduto);

            movimentacoesItens.add(movimentacaoItem);

            // This back-link changes the receipt's own item, so after create each
            // RecebimentoPaleteItem refers to the movement item it produced.
            item.setMovimentacaoProdutoItem(movimentacaoItem);
        }
        return movimentacoesItens;
    }
}
