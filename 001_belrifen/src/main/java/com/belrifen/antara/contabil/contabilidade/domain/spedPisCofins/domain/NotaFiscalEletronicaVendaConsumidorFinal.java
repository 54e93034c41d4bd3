/*
 * Writes one C175 line for a consumer-final sale from a VendaConsumidorFinalView. The constructor
 * only keeps the view; toString reads its getters at call time and emits 18 columns through
 * SpedHelper's LineWriter.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class NotaFiscalEletronicaVendaConsumidorFinal implements Registro {

    private VendaConsumidorFinalView view;

    public NotaFiscalEletronicaVendaConsumidorFinal(VendaConsumidorFinalView view) {
        this.view = view;
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        // Column order is fixed, with four constant REGISTRO_FACULTATIVO positions between the PIS
        // and COFINS groups and one at the end. The discount is negated only when negative, e.g.
        // -3.20 becomes 3.20. Both percentage rates use the "#0.0000" pattern with ',' as
        // separator.
        writer.appendColumn(getIdentificador())
                .appendColumn(SpedHelper.format(view.getCdNaturezaOperacao(), 4))
                .appendColumn(SpedHelper.formatDecimal(view.getVlOperacao()))
                .appendColumn(SpedHelper.formatDecimal(view.getVlDesconto() < 0 ? view.getVlDesconto() * -1 : view.getVlDesconto()))
                .appendColumn(view.getSituacaoTributariaPis().getValue())
                .appendColumn(SpedHelper.formatDecimal(view.getVlBaseCalculoPis()))
                .appendColumn(SpedHelper.formatDecimal(view.getPeAliquotaPis(), ',', "#0.0000"))
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(SpedHelper.formatDecimal(view.getAliquotaPis()))
                .appendColumn(view.getSituacaoTributariaCofins().getValue())
                .appendColumn(SpedHelper.formatDecimal(view.getVlBaseCalculoCofins()))
                .appendColumn(SpedHelper.formatDecimal(view.getPeAliquotaCofins(), ',', "#0.0000"))
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(SpedHelper.formatDecimal(view.getAliquotaCofins()))
                .appendColumn(view.getCdContaContabil())
                .appendColumn(REGISTRO_FACULTATIVO);
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "C175";
    }

}
