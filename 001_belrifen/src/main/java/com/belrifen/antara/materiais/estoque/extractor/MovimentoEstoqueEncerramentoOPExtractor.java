/*
 * Collects stock movements from an EncerramentoOP that is neither flagged for regularization cost
 * nor tied to an order type whose cost type is TARIFA_COMPRA; those two cases are claimed by the
 * sibling extractors instead. The result holds the closing's exit movement if present, followed by
 * each item's non-null movement in item order.
 */
package com.belrifen.antara.materiais.estoque.extractor;

import com.belrifen.antara.enums.custo.TipoCustoTipoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

public class MovimentoEstoqueEncerramentoOPExtractor implements MovimentoEstoqueExtractor<EncerramentoOP> {

    @Override
    public boolean canExtract(Object object) {
        // Short-circuiting means isTarifaCompra runs only for an unflagged EncerramentoOP.
        return object instanceof EncerramentoOP && !((EncerramentoOP) object).isCalcularCustoRegularizacao() && !isTarifaCompra((EncerramentoOP) object);
    }

    /**
     * Walks from the closing to its order and then to the order's type without checks, so both
     * must be set or this throws a NullPointerException.
     */
    private boolean isTarifaCompra(EncerramentoOP encerramento) {
        TipoOrdemProducao tipoOrdemProducao = encerramento.getOrdemProducao().getTipoOrdemProducao();
        TipoCustoTipoOrdemProducao tipoCusto = tipoOrdemProducao.getTipoCustoTipoOrdemProducao();
        return tipoCusto == TipoCustoTipoOrdemProducao.TARIFA_COMPRA;
    }

    @Override
    public List<MovimentoEstoque> extractMovimentosEstoque(EncerramentoOP encerramentoOP) {
        List<MovimentoEstoque> movimentosEstoque = new ArrayList<MovimentoEstoque>();

        MovimentoEstoque movimentoSaidaOP = encerramentoOP.getMovimentoSaidaOP();
        if (movimentoSaidaOP != null) {
            movimentosEstoque.add(movimentoSaidaOP);
        }

        // For example, an exit movement plus three items, one of them without a movement, gives a
        // list of three movements.
        if (CollectionsUtil.isNotEmpty(encerramentoOP.getItensEncerramentosOps())) {
            for (ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps()) {
                MovimentoEstoque movimentoEstoque = itemEncerramentoOP.getMovimentoEstoque();
                if (movimentoEstoque != null) {
                    movimentosEstoque.add(itemEncerramentoOP.getMovimentoEstoque());
                }
            }
        }

        return movimentosEstoque;
    }
}
