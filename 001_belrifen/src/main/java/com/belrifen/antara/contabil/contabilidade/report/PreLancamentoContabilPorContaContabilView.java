/*
 * Plain bean for one pre-entry line grouped by accounting account, with origin, history,
 * debit/credit type, amount, account and original pre-entry date and number. Unlike the other
 * beans it fires no change events; setters only store values. Derived getters format the original
 * date and split the amount into credit and debit columns.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class PreLancamentoContabilPorContaContabilView implements Serializable {

	private Integer cdOrigemSistema;
	private String txHistorico;
	private String tpDebitoCredito;
	/**
	 * No default value; it stays null until set, so getVlCredito and getVlDebito need it set
	 * whenever the type is "C" or "D".
	 */
	private Double vlLancamento;
	private Integer cdConta;
	private String dsConta;
	private LocalDate dtOrigPreLanc;
	private Integer nrOrigPreLanc;
	private Integer sqPreLancamentoContabil;
	private Integer idSugestaoContabil;
	
	private String dsHistorico;
	


	public Integer getCdOrigemSistema() {
		return cdOrigemSistema;
	}

	public void setCdOrigemSistema(Integer cdOrigemSistema) {
		this.cdOrigemSistema = cdOrigemSistema;
	}

	public String getTxHistorico() {
		return txHistorico;
	}

	public void setTxHistorico(String txHistorico) {
		this.txHistorico = txHistorico;
	}

	public String getTpDebitoCredito() {
		return tpDebitoCredito;
	}

	public void setTpDebitoCredito(String tpDebitoCredito) {
		this.tpDebitoCredito = tpDebitoCredito;
	}

	public Double getVlLancamento() {
		return vlLancamento;
	}

	public void setVlLancamento(Double vlLancamento) {
		this.vlLancamento = vlLancamento;
	}

	public Integer getCdConta() {
		return cdConta;
	}

	public void setCdConta(Integer cdConta) {
		this.cdConta = cdConta;
	}

	public String getDsConta() {
		return dsConta;
	}

	public void setDsConta(String dsConta) {
		this.dsConta = dsConta;
	}

	public LocalDate getDtOrigPreLanc() {
		return dtOrigPreLanc;
	}

	public void setDtOrigPreLanc(LocalDate dtOrigPreLanc) {
		this.dtOrigPreLanc = dtOrigPreLanc;
	}

	public Integer getNrOrigPreLanc() {
		return nrOrigPreLanc;
	}

	public void setNrOrigPreLanc(Integer nrOrigPreLanc) {
		this.nrOrigPreLanc = nrOrigPreLanc;
	}
	
	

    public String getDsHistorico() {
		return dsHistorico;
	}

	public void setDsHistorico(String dsHistorico) {
		this.dsHistorico = dsHistorico;
	}
	
	

	public String getDtOrigPreLancFormat() {
		// Has no null check, unlike the date getter in LancamentoContabilDTO, so callers should
		// set dtOrigPreLanc before asking for this text. Output uses Joda's locale-dependent short
		// date style.
		return DateTimeFormat.shortDate().print(getDtOrigPreLanc());
	}

	public Double getVlCredito() {
        // "C" gives the amount and anything else gives 0.0; for example "C" with 45.0 gives 45.0
        // here and 0.0 from getVlDebito.
        return "C".equals(getTpDebitoCredito()) ? getVlLancamento().doubleValue() : 0.0;
    }

    public Double getVlDebito() {
        // Mirrors getVlCredito for "D"; null or other type values give 0.0 in both columns.
        return "D".equals(getTpDebitoCredito()) ? getVlLancamento().doubleValue() : 0.0;
    }
    
    public void setSqPreLancamentoContabil(Integer sqPreLancamentoContabil) {
    	this.sqPreLancamentoContabil = sqPreLancamentoContabil;
    }
    public Integer getSqPreLancamentoContabil() {
    	return this.sqPreLancamentoContabil;
    }

	public void setIdSugestaoContabil(Integer idSugestaoContabil) {
		this.idSugestaoContabil = idSugestaoContabil;
	}
		
	public Integer getIdSugestaoContabil() {
		return this.idSugestaoContabil;
	}
}
