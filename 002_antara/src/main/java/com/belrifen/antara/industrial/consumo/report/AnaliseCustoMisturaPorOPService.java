/*
 * Builds the AnaliseCustoMisturaPorOP report rows: it loads consumption rows for the filter, then
 * sets each row's unit value, total value and per-order unit value. For CUSTO_MOVIMENTO the unit
 * value comes from the row itself; for any other cost type, including null, it is derived from
 * preparation rows fetched for the same idMisturaFormula values.
 */
package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.enums.TipoValorCustoMistura;
import com.belrifen.antara.industrial.consumo.service.AnaliseCustoMisturaPorOPDAO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class AnaliseCustoMisturaPorOPService {

    @Resource
    protected AnaliseCustoMisturaPorOPDAO analiseCustoMisturaPorOPDAO;

    public List<AnaliseCustoMisturaPorOPRepView> getReportList(AnaliseCustoMisturaPorOPFilter filter) {

        List<AnaliseCustoMisturaPorOPRepView> result = buscaListaMovimentosConsumos(filter);

        // When isNotEmpty is false the list is returned as fetched, with no second DAO call.
        if (CollectionsUtil.isNotEmpty(result)) {
            if (TipoValorCustoMistura.CUSTO_MOVIMENTO != filter.getTipoValorCustoMistura()) {
                atualizaPrecoPelaRastreabilidade(filter, result);
            }else{
                for (AnaliseCustoMisturaPorOPRepView repView : result) {
                    Double valorUnitario = repView.getValorConsumoPorTipoValorCustoMistura(filter.getTipoValorCustoMistura());
                    atualizaUnitarios(repView, valorUnitario);
                }
            }
        }

        return result;
    }

    /**
     * Order matters: valorConsumo must be set before vlUnitarioOP reads it back. Example: unit
     * 2.5, qtConsumo 4 and qtGerencialOP 8 give valorConsumo 10.0 and vlUnitarioOP 1.25.
     */
    private void atualizaUnitarios(AnaliseCustoMisturaPorOPRepView repView, Double valorUnitario) {
        repView.setVlUnitarioConsumo(valorUnitario);
        repView.setValorConsumo(DecimalUtil.multiplicar(2, valorUnitario, repView.getQtConsumo()));
        repView.setVlUnitarioOP(DecimalUtil.dividir(repView.getValorConsumo(), repView.getQtGerencialOP(), 5));
    }

    private void atualizaPrecoPelaRastreabilidade(AnaliseCustoMisturaPorOPFilter filter, List<AnaliseCustoMisturaPorOPRepView> result) {
        // A Set, so each idMisturaFormula goes to the DAO once, however many consumption rows
        // share it.
        Set<Integer> idsMisturasFormulas = new HashSet<Integer>();
        for (AnaliseCustoMisturaPorOPRepView repView : result) {
            idsMisturasFormulas.add(repView.getIdMisturaFormula());
        }

        List<AnaliseCustoMisturaPorOPRepView> resultMisturaFormula = analiseCustoMisturaPorOPDAO.buscaMovimentosDePreparacaoValorProdutoValorMoeda(filter, idsMisturasFormulas);

        for (AnaliseCustoMisturaPorOPRepView repView : result) {

            // Only the first preparation row with a matching id is used; a consumption row with no
            // match keeps its computed fields null.
            for (AnaliseCustoMisturaPorOPRepView viewMisturaFormula : resultMisturaFormula) {
                if (repView.getIdMisturaFormula().equals(viewMisturaFormula.getIdMisturaFormula())) {
                    Double valorConsumo = getValorConsumoPorTipoValorCustoMistura(filter.getTipoValorCustoMistura(), viewMisturaFormula);

                    atualizaUnitarios(repView, valorConsumo);
                    break;
                }
            }
        }
    }

    private List<AnaliseCustoMisturaPorOPRepView> buscaListaMovimentosConsumos(AnaliseCustoMisturaPorOPFilter filter) {
        return analiseCustoMisturaPorOPDAO.buscaMovimentosDeConsumoValorMovimentoEstoque(filter);
    }

    public Double getValorConsumoPorTipoValorCustoMistura(TipoValorCustoMistura tipoValorCustoMistura, AnaliseCustoMisturaPorOPRepView view) {
        Double vlUnitario = 0.0;
        if (TipoValorCustoMistura.CUSTO_MOVIMENTO == tipoValorCustoMistura) {
            vlUnitario = view.getVlConsumoMovimentoEstoque();
        } else if (TipoValorCustoMistura.CUSTO_MEDIO == tipoValorCustoMistura) {
            vlUnitario = view.getVlCustoMedio();
        } else if (TipoValorCustoMistura.VALOR_REPOSICAO == tipoValorCustoMistura) {
            vlUnitario = view.getVlReposicao();
        } else {
            vlUnitario = view.getVlUltimaCompra();
        }

        // Turns a total cost into a per-unit cost only when both values are positive. Example:
        // vlCustoMedio 50.0 over qtConsumo 20.0 gives 2.5, while a zero quantity returns the total
        // unchanged and avoids a division by zero.
        if (vlUnitario > 0 && view.getQtConsumo() > 0) {
            return DecimalUtil.dividir(vlUnitario, view.getQtConsumo(), 4);
        }
        return vlUnitario;
    }
}
