/*
 * Adapts the shared variation view to receivables by storing the integer title number as text and
 * mapping the C/D flag to DebitoCredito. Debits count as opening movements, and a variation is
 * computed only for exchange-variation events.
 */
package com.belrifen.antara.financeiro.receber.report.domain;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.financeiro.pagar.report.domain.TituloAbertoVariacaoView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class TituloAbertoReceberVariacaoView extends TituloAbertoVariacaoView {

    /**
     * A null title number becomes the text "null" through String.valueOf.
     */
    public void setNrTituloReceber(Integer nrTituloReceber) {
        setNrTitulo(String.valueOf(nrTituloReceber));
    }

    public void setDmDebitoCredito(String dmDebitoCredito) {
        // Any value other than "C", including null, becomes DEBITO.
        super.setDmDebitoCredito("C".equals(dmDebitoCredito) ? DebitoCredito.CREDITO : DebitoCredito.DEBITO);
    }

    @Override
    protected boolean isAbertura(DebitoCredito dmDebitoCredito) {

        return DebitoCredito.DEBITO.equals(dmDebitoCredito);
    }

    @Override
    public Double getVlVariacao() {
        // For an exchange-variation event, active 10.50 and passive 3.25 give 7.25; every other
        // event reports 0.0.
        if ("S".equals(getDmVariacaoCambial())) {
            return DecimalUtil.subtrair(getVlVariacaoAtiva(), getVlVariacaoPassiva(), 2);
        }

        return 0.0;
    }
}
