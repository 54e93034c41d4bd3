/*
 * Builds the I050 record line for one account of a PlanoContaSpedView. After the identifier come
 * the date from getDtAlt, the nature value, the analytic or synthetic type, the level, the account
 * code, the getCdEstruturaContaOrigem code and the description.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class PlanoConta implements Registro {

    private PlanoContaSpedView dadosPlanoConta;
    private LocalDate inicioEscrituracao;

    public PlanoConta(PlanoContaSpedView instance, LocalDate inicioEscrituracao) {
        this.dadosPlanoConta = instance;
        this.inicioEscrituracao = inicioEscrituracao;
    }

    @Override
    public String getIdentificador() {
        return "I050";
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        writer.appendColumn(getIdentificador())
                .appendColumn(SpedHelper.format(getDtAlt()))
                .appendColumn(dadosPlanoConta.getNaturezaConta() != null ? dadosPlanoConta.getNaturezaConta().getValue() : null)
                .appendColumn(dadosPlanoConta.getTpAnaliticaSintetica())
                .appendColumn(String.valueOf(dadosPlanoConta.getNrNivel()))
                .appendColumn(dadosPlanoConta.getCdEstruturaConta())
                .appendColumn(dadosPlanoConta.getCdEstruturaContaOrigem())
                .appendColumn(dadosPlanoConta.getDsConta());
        ;
        return writer.toString();
    }

    /**
     * Pulls the account's data stamp to the start of bookkeeping: an earlier stamp gives the
     * start, a later one the day before the start, and an equal one gives itself. With the start
     * on day 10, a stamp on day 3 gives day 10 and one on day 15 gives day 9, so the result is
     * always the start or the day before it.
     */
    private LocalDate getDtAlt() {
        LocalDate dataStamp = DateUtils.convertDateToLocalDate(dadosPlanoConta.getDataStamp());

        if (dataStamp.isBefore(this.inicioEscrituracao)) {
            return this.inicioEscrituracao;
        } else if (dataStamp.isAfter(this.inicioEscrituracao)) {
            return this.inicioEscrituracao.minusDays(1);
        } else {
            return dataStamp;
        }
    }

    /**
     * Maps A to 01, P to 02 and R to 04; any other letter, or null, gives null.
     */
    public String getTpGrupoContaSped(String tpGrupoConta) {
        if ("A".equals(tpGrupoConta)) {
            return "01";
        }
        if ("P".equals(tpGrupoConta)) {
            return "02";
        }

        if ("R".equals(tpGrupoConta)) {
            return "04";
        }

        return null;
    }
}
