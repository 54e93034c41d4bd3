/*
 * Declares two unlink operations, chosen by overload according to whether a LoteSubProduto or an
 * EncerramentoMultiplasOps is passed.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoquecouro.domain.EncerramentoMultiplasOps;

public interface ClassificacaoSubprodutoItemService {

	void unlink(LoteSubProduto loteSubProduto);

	void unlink(EncerramentoMultiplasOps encerramentoMultiplasOps);

}
