/*
 * Builds a MovimentacaoProduto from an InspecaoQualidadeCouro: one header copied from the
 * inspection, plus one item per entry in its saldosParaMovimentacao, each item pointing back to
 * the header. Every item uses the same batch and the same quantities on its entrada and saida
 * sides. Only the operacao and localizacao values differ between the sides, and they come from the
 * inspection. No validation runs here, so an empty balance list produces a movement with no items.
 */
package com.belrifen.antara.materiais.estoque.movimentacaoProduto.factories;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeCouro;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProdutoItem;
import com.belrifen.antara.materiais.estoque.movimentacaoProduto.MovimentacaoProdutoFactory;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;

import java.util.ArrayList;
import java.util.List;

public class InspecaoQualidadeCouroMovimentacaoProdutoFactory extends MovimentacaoProdutoFactory<InspecaoQualidadeCouro> {


    @Override
    public MovimentacaoProduto create(InspecaoQualidadeCouro inspecaoQualidadeCouro) {
        // The header is built first so that createItens can give each item a reference back to it.
        MovimentacaoProduto movimentacaoProduto = createMovimentacaoProduto(inspecaoQualidadeCouro);
        movimentacaoProduto.setMovimentacaoProdutoItems(createItens(inspecaoQualidadeCouro, movimentacaoProduto));

        return movimentacaoProduto;
    }

    private MovimentacaoProduto createMovimentacaoProduto(InspecaoQualidadeCouro inspecaoQualidadeCouro) {
        MovimentacaoProduto movimentacaoProduto = new MovimentacaoProduto();
        // CustoIntegradoServiceRepository maps origin code "40" to
        // custoIntegradoMovimentacaoProdutoDoNothingService for both normal and estorno lookups.
        movimentacaoProduto.setDmOrigemMovimentacao("40");
        // The situation is fixed at NORMAL rather than taken from the inspection, and the date is
        // the inspection's dataAvaliacao.
        movimentacaoProduto.setDmSituacao(NormalCancelado.NORMAL);
        movimentacaoProduto.setDmTipoMovimento("4");
        movimentacaoProduto.setDtMovimentacao(inspecaoQualidadeCouro.getDataAvaliacao());
        movimentacaoProduto.setEmpresa(inspecaoQualidadeCouro.getEmpresa());
        // The inspection must already have an id, since toString is called on it to form the
        // document number.
        movimentacaoProduto.setNrDocumento(inspecaoQualidadeCouro.getIdInspecaoQualidadeCouro().toString());
        movimentacaoProduto.setSqFluxoOperacional(null);
        movimentacaoProduto.setUsuarioStamp(inspecaoQualidadeCouro.getUsuarioStamp());

        return movimentacaoProduto;
    }

    private List<MovimentacaoProdutoItem> createItens(InspecaoQualidadeCouro inspecaoQualidadeCouro, 
    													MovimentacaoProduto movimentacaoProduto) {

        List<MovimentacaoProdutoItem> result = new ArrayList<MovimentacaoProdutoItem>();
        // A null list throws when forEach is called on it; an empty list yields an empty item
        // list.
        List<SaldoProdutoBatchLocalDTO> saldosParaMovimentacao = inspecaoQualidadeCouro.getSaldosParaMovimentacao();

        saldosParaMovimentacao.forEach(saldoParaMovimentacao -> {
            MovimentacaoProdutoItem movimentacaoItem = new MovimentacaoProdutoItem();

            // The same batch goes on both sides, so the movement changes operacao and localizacao
            // but not batch.
            Batch batch = saldoParaMovimentacao.getBatch();
            movimentacaoItem.setBatchEntrada(batch);
            movimentacaoItem.setBatchSaida(batch);
            movimentacaoItem.setOperacaoEstoqueEntrada(inspecaoQualidadeCouro.getOperacaoEstoqueEntrada());
            movimentacaoItem.setOperacaoEstoqueSaida(inspecaoQualidadeCouro.getOperacaoEstoqueSaida());
            movimentacaoItem.setLocalizacaoEstoqueEntrada(inspecaoQualidadeCouro.getLocalizacaoEstoqueEntrada());
            movimentacaoItem.setLocalizacaoEstoqueSaida(inspecaoQualidadeCouro.getLocalizacaoEstoqueSaida());
            movimentacaoItem.setUsuarioStamp(inspecaoQualidadeCouro.getUsuarioStamp());

            // Both sides take their quantities from the balance. Example: qtEstoque 12 and
            // qtEstoqueGer 3 give 12 in and 12 out, plus 3 in and 3 out on the gerencial fields.
            movimentacaoItem.setQuantidadeEntrada(saldoParaMovimentacao.getQtEstoque());
            movimentacaoItem.setQuantidadeSaida(saldoParaMovimentacao.getQtEstoque());
            movimentacaoItem.setQuantidadeEntradaGerencial(saldoParaMovimentacao.getQtEstoqueGer());
            movimentacaoItem.setQuantidadeSaidaGerencial(saldoParaMovimentacao.getQtEstoqueGer());
            movimentacaoItem.setMovimentacaoProduto(movimentacaoProduto);

            result.add(movimentacaoItem);
		});

        return result;
    }
}
