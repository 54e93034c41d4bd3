/*
 * Serializable answer from the facade's add, remove and open-items calls. It pairs the production
 * order balance with the per-item classified quantities. The facade's createResult sets both
 * parts, and nothing sets them at construction, so a new instance holds null for both.
 */
package com.belrifen.antara.classificacao.subproduto.service;

import java.io.Serializable;
import java.util.List;

public class ClassificacaoSubprodutoResult implements Serializable {

    private ClassificacaoSubprodutoSaldoOPResult classificacaoSubprodutoSaldoOPResult;

    /**
     * Each entry carries one model item's pallet total and classified quantity, in the order the
     * session service returned them.
     */
    private List<ClassificacaoSubprodutoQuantidadeResult> subprodutosClassificados;

    public List<ClassificacaoSubprodutoQuantidadeResult> getSubprodutosClassificados() {
        return subprodutosClassificados;
    }

    public void setSubprodutosClassificados(List<ClassificacaoSubprodutoQuantidadeResult> subprodutosClassificados) {
        this.subprodutosClassificados = subprodutosClassificados;
    }

    public ClassificacaoSubprodutoSaldoOPResult getClassificacaoSubprodutoSaldoOPResult() {
        return classificacaoSubprodutoSaldoOPResult;
    }

    public void setClassificacaoSubprodutoSaldoOPResult(ClassificacaoSubprodutoSaldoOPResult classificacaoSubprodutoSaldoOPResult) {
        this.classificacaoSubprodutoSaldoOPResult = classificacaoSubprodutoSaldoOPResult;
    }
}
