/*
 * Builds the movement for a cut item, taking the destination side throughout: destination
 * location, destination operation, cut product and batch. Quantities and cut date come from the
 * ItemCorte, and the update flags and movement type are read from the operation just set. The
 * document number is the formatted production order, reached through the cut and its
 * production-order batch.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemCorte;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import org.joda.time.LocalDate;

public class MovimentoEntradaBuilderItemCorte extends MovimentoEstoqueBuilder {


    private final ItemCorte itemCorte;

    public MovimentoEntradaBuilderItemCorte(
            ItemCorte itemCorte) {
        this.itemCorte = itemCorte;
    }

    @Override
    public void buildMovimentoEstoque() {
        MovimentoEstoque movimentoEstoque = getResult();
        movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.MOVIMENTO_CORTE.getValue());
        movimentoEstoque.setDtMovimento(itemCorte.getDtCorte());
        movimentoEstoque.setEstruturaGerencial(null);
        movimentoEstoque.setLocalizacaoEstoque(itemCorte.getLocalEstoqueDestino());
        movimentoEstoque.setUsuarioStamp(itemCorte.getUsuarioStamp());
        movimentoEstoque.setOperacaoEstoque(itemCorte.getOperacaoEstoqueDestino());
        movimentoEstoque.setQtMovimento(itemCorte.getQtPrincipal().doubleValue());
        movimentoEstoque.setQtMovimentoGer(itemCorte.getQtGerencial().doubleValue());
        movimentoEstoque.setEmpresa(itemCorte.getLocalEstoqueDestino().getEmpresa());
        // The direction comes from the destination operation, so the resulting movement is an
        // entry or an exit according to how that operation is configured.
        movimentoEstoque.setDmMovimento(itemCorte.getOperacaoEstoqueDestino().getDmMovimento());
        movimentoEstoque.setDmSituacao("N");
        movimentoEstoque.setDtProcessamento(new LocalDate());
        movimentoEstoque.setProduto(itemCorte.getProdutoCorte());
        movimentoEstoque.setBatch(itemCorte.getBatch());
        movimentoEstoque.setDmAtualizaQtde(movimentoEstoque.getOperacaoEstoque().getDmAtualizaQtde());
        movimentoEstoque.setDmAtualizaValor(movimentoEstoque.getOperacaoEstoque().getDmAtualizaValor());
        movimentoEstoque.setDmTipoMovimento(movimentoEstoque.getOperacaoEstoque().getDmTipoMovimento());
        // Each link in this chain, the cut, its production-order batch and the production order,
        // must be non-null, or the build fails before the document number is set.
        OrdemProducao ordemProducao = itemCorte.getCorte().getOrdemProducaoBatch().getOrdemProducao();
        movimentoEstoque.setNrDocumento(ordemProducao.toFormatedString());
    }


}
