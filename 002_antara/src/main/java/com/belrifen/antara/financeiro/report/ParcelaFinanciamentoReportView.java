/*
 * Flattens one financing installment, together with its parent financing, into simple getters for
 * the financing reports. Every financing-level getter goes through
 * parcelaFinanciamento.getFinanciamento(), so each installment row repeats the contract header
 * (lender, asset, contract dates, totals) beside its own values. Money amounts are unwrapped to
 * Double with getValue(), dates become strings in Joda's short date format, and related entities
 * become display strings. Nothing is cached: each getter reads the wrapped installment at call
 * time.
 */
package com.belrifen.antara.financeiro.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.domain.ParcelaFinanciamento;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.domain.Money;

import java.io.Serializable;

import org.joda.time.format.DateTimeFormat;

/**
 * View da parcela de financiamento utilizada nos relatórios de Financiamento
 */
public class ParcelaFinanciamentoReportView implements Serializable {

    /**
     * This field is the only state; the constructor stores it unchecked, and every getter
     * dereferences it, so each getter throws NullPointerException if it is null.
     */
    private ParcelaFinanciamento parcelaFinanciamento;

    public ParcelaFinanciamentoReportView(ParcelaFinanciamento parcelaFinanciamento) {
        this.parcelaFinanciamento = parcelaFinanciamento;
    }

    /**
     * Getter names become JavaBean property names, so this spelling is the property name that
     * bean-based consumers read; renaming the getter changes that name.
     */
    public Integer getIdFinancianciamento() {
        return this.parcelaFinanciamento.getFinanciamento().getIdFinanciamento();
    }

    public String getNmFinanciador() {
        return this.parcelaFinanciamento.getFinanciamento().getFinanciador().getNmRazaoSocial();
    }

    public String getDsBem() {
        return this.parcelaFinanciamento.getFinanciamento().getDsBem();
    }

    public String getNrContrato() {
        return this.parcelaFinanciamento.getFinanciamento().getNrContrato();
    }

    /**
     * Formatted with DateTimeFormat.shortDate(), whose pattern follows the formatter's locale, so
     * the same date can print differently between environments.
     */
    public String getDtContrato() {
        return DateTimeFormat.shortDate().print(this.parcelaFinanciamento.getFinanciamento().getDtContrato());
    }

    /**
     * Unlike getVlJuros, getVlAmortizacao and getVlParcela, this getter and the other Money
     * getters call getValue() without a null check, so an absent amount throws
     * NullPointerException instead of returning null.
     */
    public Double getVlBem() {
        return this.parcelaFinanciamento.getFinanciamento().getVlBem().getValue();
    }

    public Double getVlParcelaAVista() {
        return this.parcelaFinanciamento.getFinanciamento().getVlParcelaAVista().getValue();
    }

    public Double getVlTAC() {
        return this.parcelaFinanciamento.getFinanciamento().getVlTAC().getValue();
    }

    public Double getVlOutrasTarifas() {
        return this.parcelaFinanciamento.getFinanciamento().getVlOutrasTarifas().getValue();
    }

    public Double getVlIOF() {
        return this.parcelaFinanciamento.getFinanciamento().getVlIOF().getValue();
    }

    /**
     * The printed text is whatever toString() of the amortization system value returns.
     */
    public String getSistemaAmortizacao() {
        return this.parcelaFinanciamento.getFinanciamento().getSistemaAmortizacao().toString();
    }

    public String getDtPrimeiraParcela() {
        return DateTimeFormat.shortDate().print(this.parcelaFinanciamento.getFinanciamento().getDtPrimeiraParcela());
    }

    public Integer getNrParcelas() {
        return this.parcelaFinanciamento.getFinanciamento().getNrParcelas();
    }

    /**
     * Uses the company's toFormattedString() rather than a single name field.
     */
    public String getNmEmpresa() {
        return this.parcelaFinanciamento.getFinanciamento().getEmpresa().toFormattedString();
    }

    public Double getVlFinanciadoBem() {
        return this.parcelaFinanciamento.getFinanciamento().getVlFinanciadoBem().getValue();
    }

    public Double getVlTotalFinanciamento() {
        return this.parcelaFinanciamento.getFinanciamento().getVlTotalFinanciamento().getValue();
    }

    public String getDtUltimaParcela() {
        return DateTimeFormat.shortDate().print(this.parcelaFinanciamento.getFinanciamento().getDtUltimaParcela());
    }

    public Double getVlContratado() {
        return this.parcelaFinanciamento.getFinanciamento().getVlContratado().getValue();
    }

    public Double getVlTotalJuros() {
        return this.parcelaFinanciamento.getFinanciamento().getVlTotalJuros().getValue();
    }

    public Double getVlTotalAmortizacao() {
        return this.parcelaFinanciamento.getFinanciamento().getVlTotalAmortizacao().getValue();
    }

    public String getNmIndiceEconomico() {
        IndiceEconomico indiceEconomico = this.parcelaFinanciamento.getFinanciamento().getIndiceEconomico();

        // Joins the id and the name with " - "; e.g. id 3 and name IPCA give "3 - IPCA". A null
        // index throws NullPointerException.
        return indiceEconomico.getIdIndiceEconomico() + " - " + indiceEconomico.getNmIndiceEconomico();
    }

    public Integer getSqParcelaFinanciamento() {
        return this.parcelaFinanciamento.getSqParcelaFinanciamento();
    }

    public String getDtVencimento() {
        return DateTimeFormat.shortDate().print(this.parcelaFinanciamento.getDtVencimento());
    }

    /**
     * The rate is already a Double on the financing, so no Money unwrapping is needed.
     */
    public Double getPeJuros() {
        return this.parcelaFinanciamento.getFinanciamento().getPeJuros();
    }

    public boolean getParcelaPaga() {
        // True only when the flag is SimNao.SIM; any other value, including null, gives false.
        return this.parcelaFinanciamento.getParcelaPaga() == SimNao.SIM;
    }

    public Double getVlSaldoDevedor() {
        return this.parcelaFinanciamento.getVlSaldoDevedor().getValue();
    }

    /**
     * This getter and the amortization and installment-amount getters turn an absent Money into
     * null instead of failing.
     */
    public Double getVlJuros() {
        Money vlJuros = this.parcelaFinanciamento.getVlJuros();

        return vlJuros != null ? vlJuros.getValue() : null;
    }

    public Double getVlAmortizacao() {
        Money vlAmortizacao = this.parcelaFinanciamento.getVlAmortizacao();

        return vlAmortizacao != null ? vlAmortizacao.getValue() : null;
    }

    public Double getVlSaldoAntesAmortizacao() {
        return this.parcelaFinanciamento.getVlSaldoAntesAmortizacao().getValue();
    }

    public Double getVlSaldoFinal() {
        return this.parcelaFinanciamento.getVlSaldoFinal().getValue();
    }

    public Double getVlParcela() {
        Money vlParcela = this.parcelaFinanciamento.getVlParcela();

        return vlParcela != null ? vlParcela.getValue() : null;
    }

    /**
     * The remaining, current and non-current installment counts are returned as stored, as
     * Integer.
     */
    public Integer getNrParcelasRestantes() {
        return this.parcelaFinanciamento.getNrParcelasRestantes();
    }

    public Integer getNrParcelaCirculante() {
        return this.parcelaFinanciamento.getNrParcelaCirculante();
    }

    /**
     * The current and non-current balance and interest getters unwrap Money directly, as
     * getVlSaldoDevedor does.
     */
    public Double getVlSaldoCirculante() {
        return this.parcelaFinanciamento.getVlSaldoCirculante().getValue();
    }

    public Double getVlJurosCirculante() {
        return this.parcelaFinanciamento.getVlJurosCirculante().getValue();
    }

    public Integer getNrParcelaNaoCirculante() {
        return this.parcelaFinanciamento.getNrParcelaNaoCirculante();
    }

    public Double getVlSaldoNaoCirculante() {
        return this.parcelaFinanciamento.getVlSaldoNaoCirculante().getValue();
    }

    public Double getVlJurosNaoCirculante() {
        return this.parcelaFinanciamento.getVlJurosNaoCirculante().getValue();
    }
}
