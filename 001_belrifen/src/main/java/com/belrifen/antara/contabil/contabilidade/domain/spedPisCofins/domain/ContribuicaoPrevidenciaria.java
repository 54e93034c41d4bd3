/*
 * Builds one P100 line: the value of one economic activity, accumulated over a period, and the
 * contribution owed on it at a fixed percentage rate. The constructor takes the period dates and
 * the accounting account from the controller. Callers then feed values through
 * addVlAtividadeEconomica and may set the gross total revenue, and toString writes the columns
 * through SpedHelper's writer. Each add recomputes the contribution from the whole accumulated
 * total, so the order of the adds does not change the result.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class ContribuicaoPrevidenciaria implements Registro {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Double vlReceitaBrutaTotal;
    private String cdAtividadeEconomica;
    private Double vlAtividadeEconomica;
    private Double peAliquota;
    private Double vlContribuicao;
    private String cdContaContabil;

    /**
     * Both totals start at 0.0 so the first add can sum onto a number. vlReceitaBrutaTotal stays
     * null until its setter is called, and cdContaContabil is null when the SPED parameters name
     * no contribution account.
     */
    public ContribuicaoPrevidenciaria(PisCofinsController pisCofinsController, String cdAtividade, Double aliquota) {
        this.cdAtividadeEconomica = cdAtividade;
        this.peAliquota = aliquota;
        this.dtInicial = pisCofinsController.getDtInicio();
        this.dtFinal = pisCofinsController.getDtFim();
        this.vlContribuicao = 0.0;
        this.vlAtividadeEconomica = 0.0;

        ContaContabil contaContabil = pisCofinsController.getParametroSped().getContaContabilContribuicaoPrevidenciaria();
        this.cdContaContabil = contaContabil != null ? contaContabil.getCdConta().toString() : null;
    }

    public String toString() {

        LineWriter writer = SpedHelper.createWriter();

        // The accumulated activity value is written in two columns, with an optional column
        // between them.
        writer.appendColumn(this.getIdentificador())
                .appendColumn(SpedHelper.format(this.dtInicial))
                .appendColumn(SpedHelper.format(this.dtFinal))
                .appendColumn(SpedHelper.formatDecimal(this.vlReceitaBrutaTotal))
                .appendColumn(this.cdAtividadeEconomica)
                .appendColumn(SpedHelper.formatDecimal(this.vlAtividadeEconomica))
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(SpedHelper.formatDecimal(this.vlAtividadeEconomica))
                .appendColumn(SpedHelper.formatDecimal(this.peAliquota))
                .appendColumn(SpedHelper.formatDecimal(this.vlContribuicao))
                .appendColumn(this.cdContaContabil)
                .appendColumn(REGISTRO_FACULTATIVO);


        return writer.toString();
    }


    @Override
    public String getIdentificador() {
        return "P100";
    }

    /**
     * A null value leaves both totals untouched. Example: with a rate of 2.5, adding 1000 gives an
     * activity value of 1000 and a contribution of 1000 × 2.5 / 100 = 25; adding 200 more gives
     * 1200 and 30.
     */
    public void addVlAtividadeEconomica(Number valor) {
        if (valor != null) {
            this.vlAtividadeEconomica = DecimalUtil.somar(this.vlAtividadeEconomica, valor);
            // The contribution is recalculated from the running total rather than from the
            // increment, so rounding from earlier adds is not carried forward.
            this.vlContribuicao = DecimalUtil.dividir(DecimalUtil.multiplicar(this.vlAtividadeEconomica, this.peAliquota), 100.00, 10);
        }
    }

    public void setVlReceitaBrutaTotal(Double vlReceitaBrutaTotal) {
        this.vlReceitaBrutaTotal = vlReceitaBrutaTotal;
    }

    public Double getValorAtividadeEconomica(){
        return this.vlAtividadeEconomica;
    }

    public Double getVlContribuicao() {
        return vlContribuicao;
    }
}
