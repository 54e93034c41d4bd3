/*
 * Builds the entry stock movement for a product and batch that come out of a cut. It fills the
 * MovimentoEstoque from getResult with the cut date, the destination location and its company, the
 * destination operation and its flags, the quantities and the cut product. The movement code is
 * always entry. The document number is the formatted production order, reached through the cut and
 * its order batch, or "1" when any link in that chain is null.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemCorte;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import org.joda.time.LocalDate;

/**
 * Builder para gerar o movimento de entrada de produto/batch
 * a partir do corte feito em uma ou mais Ordens de Produção.
 *
 */
public class MovimentoBuilderItemCorte extends MovimentoEstoqueBuilder {

    /**
     * Single source of all data; it is not null-checked, and getQtPrincipal and getQtGerencial are
     * unboxed, so a null quantity throws.
     */
    final private ItemCorte itemCorte;


    /**
     * Seta o itemCorte (filho) (contem as informações necessárias para gerar o movimento de estoque)
     */
    public MovimentoBuilderItemCorte(final ItemCorte itemCorte) {
        this.itemCorte = itemCorte;
    }


    /**
     * Popula o Movimento de Estoque de entrada a partir do movimento de corte.
     */
    @Override
    public void buildMovimentoEstoque() {

        final MovimentoEstoque movimentoEstoque = getResult();
        movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.MOVIMENTO_CORTE.getValue());
        movimentoEstoque.setDtMovimento(itemCorte.getDtCorte());
        movimentoEstoque.setEstruturaGerencial(null);
        movimentoEstoque.setLocalizacaoEstoque(itemCorte.getLocalEstoqueDestino());
        movimentoEstoque.setUsuarioStamp(itemCorte.getUsuarioStamp());
        movimentoEstoque.setOperacaoEstoque(itemCorte.getOperacaoEstoqueDestino());
        movimentoEstoque.setQtMovimento(itemCorte.getQtPrincipal().doubleValue());
        movimentoEstoque.setQtMovimentoGer(itemCorte.getQtGerencial().doubleValue());
        movimentoEstoque.setEmpresa(itemCorte.getLocalEstoqueDestino().getEmpresa());
        movimentoEstoque.setDmMovimento(EntradaSaida.ENTRADA.getValue());
        movimentoEstoque.setDmSituacao("N");
        movimentoEstoque.setDtProcessamento(new LocalDate());
        movimentoEstoque.setProduto(itemCorte.getProdutoCorte());
        movimentoEstoque.setBatch(itemCorte.getBatch());
        movimentoEstoque.setOperacaoEstoque(movimentoEstoque.getOperacaoEstoque());
        // These flags are read from the operation set above from getOperacaoEstoqueDestino, so a
        // null destination operation throws here.
        movimentoEstoque.setDmAtualizaQtde(movimentoEstoque.getOperacaoEstoque().getDmAtualizaQtde());
        movimentoEstoque.setDmAtualizaValor(movimentoEstoque.getOperacaoEstoque().getDmAtualizaValor());
        movimentoEstoque.setDmTipoMovimento(movimentoEstoque.getOperacaoEstoque().getDmTipoMovimento());

        // Stays null unless the cut, its order batch and that batch's order are all present.
        OrdemProducao ordemProducao = null;
        // Each link is checked before the next getter, so a missing cut or order batch does not
        // throw.
        if ((itemCorte.getCorte() != null) && (itemCorte.getCorte().getOrdemProducaoBatch() != null) &&
            (itemCorte.getCorte().getOrdemProducaoBatch().getOrdemProducao()) != null) {
            ordemProducao = itemCorte.getCorte().getOrdemProducaoBatch().getOrdemProducao();
        }

        if (ordemProducao != null) {
            movimentoEstoque.setNrDocumento(ordemProducao.toFormatedString());
        } else {
            // Fallback number used when no production order is reachable; for example, a cut with
            // no order batch gets document "1".
            movimentoEstoque.setNrDocumento("1");
        }
    }

}
