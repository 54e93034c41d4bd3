/*
 * Presents one product batch balance as a table row. Four accessors, tagged with
 * AnnotatedTableColumn positions 0 to 3, return the formatted batch, the class name and the two
 * stock quantities read from the wrapped SaldoProdutoBatchDTO on each call.
 */
package com.belrifen.antara.classificacao.ordemproducao.dto;

import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchDTO;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.io.Serializable;

public class InformacaoAdicionalOrdemProducaoDTO implements Serializable {

    private final SaldoProdutoBatchDTO saldoProdutoBatchDTO;

    public InformacaoAdicionalOrdemProducaoDTO(SaldoProdutoBatchDTO saldoProdutoBatchDTO) {
        this.saldoProdutoBatchDTO = saldoProdutoBatchDTO;
    }

    @AnnotatedTableColumn(column = 0, columnNameKey = "BATCH")
    public String formattedBatch() {
        return saldoProdutoBatchDTO.getBatch().toFormattedString();
    }

    @AnnotatedTableColumn(column = 1, columnNameKey = "CLASSE")
    public String classe() {
        // Returns an empty string when the product has no class, so the column shows a blank. The
        // batch and product themselves must be non-null.
        return saldoProdutoBatchDTO.getBatch().getProduto().getClasse() != null ?
                saldoProdutoBatchDTO.getBatch().getProduto().getClasse().getNmDetalheCaracteristica() : "";
    }

    @AnnotatedTableColumn(column = 2, columnNameKey = "QTDE")
    public Double quantidadePrincipal() {
        return saldoProdutoBatchDTO.getQtEstoque();
    }

    @AnnotatedTableColumn(column = 3, columnNameKey = "QTDE_GER")
    public Double quantidadeGerencial() {
        return saldoProdutoBatchDTO.getQtEstoqueGer();
    }

}
