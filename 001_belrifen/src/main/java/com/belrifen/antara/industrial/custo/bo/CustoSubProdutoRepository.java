/*
 * Declares the two reads that subproduct costing needs: the devaluation item for a product,
 * company and version date, and the cost-lot movements tied to a given subproduct.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.DesvalorizacaoSubProdutoItem;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.util.List;

import org.joda.time.LocalDate;

public interface CustoSubProdutoRepository {
    public DesvalorizacaoSubProdutoItem loadDesvalorizacaoSubProdutoItem(Produto subProduto, Empresa empresa, LocalDate dtVersao);

    public List<MovimentoLoteCusto> getMovimentosCustoSubProduto(SubProduto subProduto);
}
