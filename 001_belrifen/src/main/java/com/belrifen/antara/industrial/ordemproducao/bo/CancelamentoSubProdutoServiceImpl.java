/*
 * Cancels a SubProduto by plugging into the hooks of AbstractSubProdutoService. beforeUpdate
 * validates the subproduct against its OP, cancels its stock movement and processes the document
 * cancellation. atualizarSubProduto deletes the record, and afterUpdate reverses the scrap and
 * weight-loss values through SubProdutoAparasInfo.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService("cancelamentoSubProdutoService")
public class CancelamentoSubProdutoServiceImpl extends AbstractSubProdutoService {

    @Resource
    private MovimentoEstoqueService movimentoEstoqueService;

    @Resource(name = "CalculadorAparasQuebraPesoService")
    private CalculadorAparasQuebraPesoService calculadorAparasQuebraPesoService;

    @Resource
    private CancelamentoSubProdutoOrdemProducaoValidation cancelamentoSubProdutoOrdemProducaoValidation;

    @Override
    protected void atualizarSubProduto(SubProduto subProduto) {

        this.dao.delete(subProduto);
    }

    @Override
    protected void beforeUpdate(SubProduto subProduto) {

        // The boolean result is ignored because a rejection arrives as an exception, which stops
        // the stock and document steps below.
        this.cancelamentoSubProdutoOrdemProducaoValidation.validaOP(subProduto);

        movimentarEstoque(subProduto);

        this.processadorDocumento.processarCancelamento(subProduto);
    }

    protected void movimentarEstoque(SubProduto subProduto) {

        // Cancels the stock movement that the subproduct carries.
        this.movimentoEstoqueService.cancelarMovimentoEstoque(subProduto.getMovimentoEstoque());

    }

    @Override
    protected void afterUpdate(SubProduto subProduto) {
        this.calculadorAparasQuebraPesoService.estornaVlAparasQuebrasPesos(new SubProdutoAparasInfo(subProduto));
    }

}
