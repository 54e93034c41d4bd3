/*
 * For a TARIFA_COMPRA production order, gathers movements from every normal closing recorded after
 * the company's stock closing date, not only from the closing passed in. extractMovimentosEstoque
 * reads the company's closing date from ParametroMaterialBO and loads the order's normal closings
 * from the next day on through EncerramentoOPDAO. It then adds the given closing if the query did
 * not return it, and flattens each closing's exit and item movements into one list.
 */
package com.belrifen.antara.materiais.estoque.extractor;

import com.belrifen.antara.enums.custo.TipoCustoTipoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Extrai os movimentos de todos os encerramentos normais de uma OP de Tarifa de Compra posteriores a data de
 * encerramento do estoque da empresa.
 */

public class MovimentoEstoqueEncerramentoOPTarifaCompraExtractor implements MovimentoEstoqueExtractor<EncerramentoOP> {

    /**
     * Both collaborators arrive through the constructor and are only read afterwards.
     */
    private final EncerramentoOPDAO encerramentoOPDAO;

    private final ParametroMaterialBO parametroMaterialBO;

    public MovimentoEstoqueEncerramentoOPTarifaCompraExtractor(EncerramentoOPDAO encerramentoOPDAO,
                                                               ParametroMaterialBO parametroMaterialBO) {
        this.encerramentoOPDAO = encerramentoOPDAO;
        this.parametroMaterialBO = parametroMaterialBO;
    }

    @Override
    public boolean canExtract(Object object) {
        // This is the same test as in MovimentoEstoqueEncerramentoOPExtractor with the tarifa
        // check negated, so an unflagged closing is claimed by exactly one of the two.
        return object instanceof EncerramentoOP && !((EncerramentoOP) object).isCalcularCustoRegularizacao()
                && isTarifaCompra((EncerramentoOP) object);
    }

    private boolean isTarifaCompra(EncerramentoOP encerramento) {
        TipoOrdemProducao tipoOrdemProducao = encerramento.getOrdemProducao().getTipoOrdemProducao();
        TipoCustoTipoOrdemProducao tipoCusto = tipoOrdemProducao.getTipoCustoTipoOrdemProducao();
        return tipoCusto == TipoCustoTipoOrdemProducao.TARIFA_COMPRA;
    }

    @Override
    public List<MovimentoEstoque> extractMovimentosEstoque(EncerramentoOP encerramentoOP) {
        List<MovimentoEstoque> movimentosEstoque = new ArrayList<MovimentoEstoque>();
        // If the company's stock was closed on day D, the search starts at D plus one, so closings
        // on the closed day itself are excluded.
        LocalDate dtInicial = parametroMaterialBO.get(encerramentoOP.getEmpresa()).getDtEncerramento().plusDays(1);
        List<EncerramentoOP> encerramentos = encerramentoOPDAO.getEncerramentosNormaisComItensEncerramento(
                encerramentoOP.getOrdemProducao(), dtInicial);

        // Relies on EncerramentoOP equality and appends to the list the DAO returned. When the
        // given closing is appended, its movements come last.
        if (!encerramentos.contains(encerramentoOP)) {
            encerramentos.add(encerramentoOP);
        }

        // Each closing contributes its exit movement first, then its items' non-null movements.
        // For example, two closings, each with an exit and two item movements, give six entries.
        for (EncerramentoOP encerramento : encerramentos) {
            MovimentoEstoque movimentoSaidaOP = encerramento.getMovimentoSaidaOP();

            if (movimentoSaidaOP != null) {
                movimentosEstoque.add(movimentoSaidaOP);
            }

            if (CollectionsUtil.isNotEmpty(encerramento.getItensEncerramentosOps())) {
                for (ItemEncerramentoOP itemEncerramentoOP : encerramento.getItensEncerramentosOps()) {
                    MovimentoEstoque movimentoEstoque = itemEncerramentoOP.getMovimentoEstoque();

                    if (movimentoEstoque != null) {
                        movimentosEstoque.add(itemEncerramentoOP.getMovimentoEstoque());
                    }
                }
            }
        }

        return movimentosEstoque;
    }
}
