/*
 * Flat, read-only style row of supplier movement data for reports, with the posted amount,
 * discount, surcharge, title amount, debit/credit flag, posting date, financial event code and
 * name, and the instalment and movement ids. Setters store values without change events. The paid
 * amount is derived on each call from the posted amount plus the net of surcharge and discount, so
 * it is never stored.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class MovimentoFornecedorReportView implements Serializable
{
    /**
     * Base of the derived paid amount; vlTitulo takes no part in that calculation.
     */
    private Double vlLancamento;
    private Double vlDesconto;
    private Double vlAcrescimo;
    private Double vlTitulo;
    private String dmDebitoCredito;
    private LocalDate dtLancamento;
    private String cdEventoFinanceiro;
    private String nmEventoFinanceiro;
    private Integer idTituloParcelaPagar;
    private Integer idMovimentoFornecedor;

    public Double getVlLancamento()
    {
        return vlLancamento;
    }

    public void setVlLancamento(final Double vlLancamento)
    {
        this.vlLancamento = vlLancamento;
    }

    /**
     * Lancamento plus acrescimo minus desconto.
     */
    public Double getVlPago()
    {
        // Computed on each call from the current fields; for example, posted 100.00, surcharge
        // 5.00 and discount 2.50 give a net of 2.50 and a paid amount of 102.50.
        return DecimalUtil.somar(vlLancamento, getVlDescontoAcrescimo(), 2);
    }

    /**
     * Acrescimo minus desconto.
     */
    public Double getVlDescontoAcrescimo()
    {
        // A discount larger than the surcharge gives a negative net; for example, surcharge 1.00
        // and discount 3.00 give -2.00, which lowers getVlPago.
        return DecimalUtil.subtrair(vlAcrescimo, vlDesconto, 2);
    }

    public Double getVlDesconto()
    {
        return vlDesconto;
    }

    public void setVlDesconto(final Double vlDesconto)
    {
        this.vlDesconto = vlDesconto;
    }

    public Double getVlAcrescimo()
    {
        return vlAcrescimo;
    }

    public void setVlAcrescimo(final Double vlAcrescimo)
    {
        this.vlAcrescimo = vlAcrescimo;
    }

    public Double getVlTitulo()
    {
        return vlTitulo;
    }

    public void setVlTitulo(final Double vlTitulo)
    {
        this.vlTitulo = vlTitulo;
    }

    public String getDmDebitoCredito()
    {
        return dmDebitoCredito;
    }

    public void setDmDebitoCredito(final String dmDebitoCredito)
    {
        this.dmDebitoCredito = dmDebitoCredito;
    }

    public LocalDate getDtLancamento()
    {
        return dtLancamento;
    }

    public void setDtLancamento(final LocalDate dtLancamento)
    {
        this.dtLancamento = dtLancamento;
    }

    public String getCdEventoFinanceiro()
    {
        return cdEventoFinanceiro;
    }

    public void setCdEventoFinanceiro(final String cdEventoFinanceiro)
    {
        this.cdEventoFinanceiro = cdEventoFinanceiro;
    }

    public String getNmEventoFinanceiro()
    {
        return nmEventoFinanceiro;
    }

    public void setNmEventoFinanceiro(final String nmEventoFinanceiro)
    {
        this.nmEventoFinanceiro = nmEventoFinanceiro;
    }

    public Integer getIdTituloParcelaPagar()
    {
        return idTituloParcelaPagar;
    }

    public void setIdTituloParcelaPagar(final Integer idTituloParcelaPagar)
    {
        this.idTituloParcelaPagar = idTituloParcelaPagar;
    }

    public Integer getIdMovimentoFornecedor()
    {
        return idMovimentoFornecedor;
    }

    public void setIdMovimentoFornecedor(final Integer idMovimentoFornecedor)
    {
        this.idMovimentoFornecedor = idMovimentoFornecedor;
    }

    /**
     * Creates a string representation for MovimentoFornecedorReportView object.
     * 
     * @return String
     */
    @Override
    public String toString()
    {
        // Only identifiers, the flag, the date and the event code are printed; no amounts appear
        // in the text.
        final StringBuffer buffer = new StringBuffer();
        buffer.append("[MovimentoFornecedorReportView:");

        buffer.append(" idMovimentoFornecedor: ");
        buffer.append(idMovimentoFornecedor);
        buffer.append(" idTituloParcelaPagar: ");
        buffer.append(idTituloParcelaPagar);
        buffer.append(" dmDebitoCredito: ");
        buffer.append(dmDebitoCredito);
        buffer.append(" dtLancamento: ");
        buffer.append(dtLancamento);
        buffer.append(" cdEventoFinanceiro: ");
        buffer.append(cdEventoFinanceiro);
        buffer.append("]");

        return buffer.toString();
    }

}
