/*
 * Turns each summary row's quantity difference into a percentage of the total for the same unit
 * code. The totals list is read once, from the first row's difference totals, and every row is
 * matched against it by unit code. A row whose unit code has no matching total gets 0; an empty or
 * absent list leaves nothing to do.
 */
package com.belrifen.antara.venda.faturamento.report.service;

import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.report.domain.ResumoVendaClienteArtigoView;

import java.util.List;

public class ResumoVendaClienteArtigoPercentageCalculator {

    public void calculate(List<ResumoVendaClienteArtigoView> result) {
        if (CollectionsUtil.isNotEmpty(result)){
            // Only the first row's totals are read, and every row in the loop is looked up in this
            // one list.
            List<QuantidadeUnidadePrincipalGerencial> totais = result.get(0).getTotaisDiferenca().getTotais();
            for (ResumoVendaClienteArtigoView view: result){

                QuantidadeUnidadePrincipalGerencial total = getTotalByCdUnidadeMedida(view.getCdUnidadeMedidaDiferenca(), totais);
                if (total != null){

                        // Percentage is 100 times the row's difference over the matching total
                        // quantity; for example, a difference of 25 against a total of 200 gives
                        // 12.5.
                        view.setPercentual(DecimalUtil.dividir(
                                DecimalUtil.multiplicar(4, 100d, view.getQuantidadeDiferenca())
                                , Double.valueOf(total.getQuantidadePrincipal().doubleValue())
                                , 4));
                }else{
                    // Rows whose unit code has no matching total get 0 rather than being left
                    // unset.
                    view.setPercentual(0d);
                }
            }
        }
    }




    /**
     * Linear search that returns the first total whose main unit code equals the given code, or
     * null when none matches, including when the list is empty.
     */
    private QuantidadeUnidadePrincipalGerencial getTotalByCdUnidadeMedida(String cdUnidadeMedida, List<QuantidadeUnidadePrincipalGerencial> totais) {
        for (QuantidadeUnidadePrincipalGerencial quantidades: totais){
            if (quantidades.getCdUnidadeMedidaPrincipal().equals(cdUnidadeMedida)){
                return quantidades;
            }
        }
        return null;
    }
}
