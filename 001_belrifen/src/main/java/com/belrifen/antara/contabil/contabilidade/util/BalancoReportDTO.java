/*
 * Carries one posting's amount, account id, tpDebitoCredito code and date through plain getters
 * and setters, with no checks on any value.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class BalancoReportDTO implements Serializable
{
    /**
     * All four fields start null, and the numbers are boxed, so a consumer that unboxes
     * vlLancamento or idContaContabil must handle null first.
     */
    private Double vlLancamento;
    private Integer idContaContabil;
    private String tpDebitoCredito;
    private LocalDate dtLancamento;

    public BalancoReportDTO()
    {
        super();
    }

    public Double getVlLancamento()
    {
        return vlLancamento;
    }

    public void setVlLancamento(Double vlLancamento)
    {
        this.vlLancamento = vlLancamento;
    }

    public Integer getIdContaContabil()
    {
        return idContaContabil;
    }

    public void setIdContaContabil(Integer idContaContabil)
    {
        this.idContaContabil = idContaContabil;
    }

    public String getTpDebitoCredito()
    {
        return tpDebitoCredito;
    }

    public void setTpDebitoCredito(String tpDebitoCredito)
    {
        this.tpDebitoCredito = tpDebitoCredito;
    }

  public void setDtLancamento(LocalDate dtLancamento)
  {
    this.dtLancamento = dtLancamento;
  }

  public LocalDate getDtLancamento()
  {
    return dtLancamento;
  }
}
