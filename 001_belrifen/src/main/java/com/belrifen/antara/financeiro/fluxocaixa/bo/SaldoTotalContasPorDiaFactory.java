/*
 * Builds a map from short-format day strings to the total balance of all checking accounts. The
 * with and onDates calls must come before create, which asserts both are set. create queries the
 * balance once for the earliest date, then walks the dates in ascending order. For a date that is
 * not after today it queries again with a start one day later. For a later date it carries the
 * previous day's value forward.
 */
package com.belrifen.antara.financeiro.fluxocaixa.bo;

import com.belrifen.antara.financeiro.bo.MovimentoBancarioBO;
import com.belrifen.antara.financeiro.fluxocaixa.domain.FluxoPrevistoSemanalFilter;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.springframework.util.Assert;

import static org.joda.time.format.DateTimeFormat.shortDate;

public class SaldoTotalContasPorDiaFactory {

    private MovimentoBancarioBO movimentoBancarioBO;
    private List<LocalDate> datas;

    public SaldoTotalContasPorDiaFactory with(MovimentoBancarioBO movimentoBancarioBO){
        this.movimentoBancarioBO = movimentoBancarioBO;
        return this;
    }

    public SaldoTotalContasPorDiaFactory onDates(List<LocalDate> datas){
        this.datas = datas;
        return this;
    }

    public Map<String,Double> create(FluxoPrevistoSemanalFilter filter){
        Assert.notNull(movimentoBancarioBO);
        Assert.notNull(datas);

        // Works on a copy because the loop below keeps moving its start date.
        FluxoPrevistoSemanalFilter copy = filter.copy();
        Map<String,Double> saldos = new HashMap<>();

        // An empty date list falls back to the filter's own start date, and the loop then adds
        // nothing more.
        LocalDate primeiraData = datas.stream()
                .min(Comparator.naturalOrder())
                .orElse(copy.getDtPeriodoInicial());

        copy.setDtPeriodoInicial(primeiraData);
        // With start = earliest date, this stores the balance under the day before it, e.g. start
        // 10th gives key 9th.
        geraSaldoParaDia(copy,saldos);

        // Dates are ordered so each future date finds the key for the day before it already
        // stored.
        datas.stream()
                .sorted(Comparator.naturalOrder())
                .forEach(data -> {
                    // A future date has no balance of its own, so it copies the entry for the
                    // previous day, which may be null if that key was never stored.
                    if( data.isAfter(LocalDate.now()) ){
                        Double ultimoSaldo = saldos.get(shortDate().print(data.minusDays(1)));
                        saldos.put(shortDate().print(data),ultimoSaldo);
                    }else{
                        // Advances the start by exactly one day per date rather than jumping to
                        // the date. With dates 10th, 11th and 12th and today the 11th, the keys
                        // are 9th and 10th, then 11th from queries, then 12th copied from the
                        // 11th. Keys match the dates only when they are consecutive days.
                        copy.setDtPeriodoInicial(copy.getDtPeriodoInicial().plusDays(1));
                        geraSaldoParaDia(copy,saldos);
                    }
                });
        return saldos;
    }

    private void geraSaldoParaDia(FluxoPrevistoSemanalFilter filter, Map<String, Double> saldos) {
        Double saldoTotalConta = movimentoBancarioBO.buscaSaldoTotalContasCorrentes(filter);
        // Keyed one day before the filter start, so with start 11th the balance lands under the
        // 10th.
        saldos.put(shortDate().print(filter.getDtPeriodoInicial().minusDays(1)),saldoTotalConta);
    }
}
