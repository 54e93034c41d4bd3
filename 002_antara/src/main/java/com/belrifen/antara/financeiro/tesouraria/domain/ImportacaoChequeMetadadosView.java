/*
 * Carries one row of imported payable data for cheque import: user, payable and assessment codes
 * and texts, assessment period, amount, due date, document, supplier, debit and credit accounts,
 * execution date, unit, contract, cheque number and person name. It is a plain serializable bean
 * with no change events and no validation. Codes are kept as Strings, except supplier, contract
 * and cheque number, which are Integers. The only derived value is getVlPagarDouble, which turns
 * the textual amount into a Double.
 */
package com.belrifen.antara.financeiro.tesouraria.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ImportacaoChequeMetadadosView implements Serializable
{
	private String cdUsuario;
	private String cdContasPagar;
	private String txContasPagar;
	private String cdApuracao;
	private String txApuracao;
	private LocalDate dtInicioApuracao;
	private LocalDate dtTerminoApuracao;
	/**
	 * Stored as raw text, not as a number. Callers needing a numeric amount use getVlPagarDouble
	 * instead of parsing it themselves.
	 */
	private String vlPagar;
	private LocalDate dtVencimento;
	private String nrDocumento;
	private Integer cdFornecedor;
	private String cdContaDebito;
	private LocalDate dtExecucao;
	private String cdUnidade;
	private Integer nrContrato;
	private String cdContaCredito;
	private Integer nrCheque;
	private String nmPessoa;
	public String getCdUsuario()
	{
		return cdUsuario;
	}
	public void setCdUsuario(String cdUsuario)
	{
		this.cdUsuario = cdUsuario;
	}
	public String getCdContasPagar()
	{
		return cdContasPagar;
	}
	public void setCdContasPagar(String cdContasPagar)
	{
		this.cdContasPagar = cdContasPagar;
	}
	public String getTxContasPagar()
	{
		return txContasPagar;
	}
	public void setTxContasPagar(String txContasPagar)
	{
		this.txContasPagar = txContasPagar;
	}
	public String getCdApuracao()
	{
		return cdApuracao;
	}
	public void setCdApuracao(String cdApuracao)
	{
		this.cdApuracao = cdApuracao;
	}
	public String getTxApuracao()
	{
		return txApuracao;
	}
	public void setTxApuracao(String txApuracao)
	{
		this.txApuracao = txApuracao;
	}
	public LocalDate getDtInicioApuracao()
	{
		return dtInicioApuracao;
	}
	public void setDtInicioApuracao(LocalDate dtInicioApuracao)
	{
		this.dtInicioApuracao = dtInicioApuracao;
	}
	public LocalDate getDtTerminoApuracao()
	{
		return dtTerminoApuracao;
	}
	public void setDtTerminoApuracao(LocalDate dtTerminoApuracao)
	{
		this.dtTerminoApuracao = dtTerminoApuracao;
	}
	
	public String getVlPagar()
	{
		return vlPagar;
	}
	public void setVlPagar(String vlPagar)
	{
		this.vlPagar = vlPagar;
	}
	/**
	 * A null amount yields 0.0 with no call to DecimalUtil. Otherwise Double.valueOf parses the
	 * text, so "12345" becomes 12345.0. That value is then passed to DecimalUtil.dividir with
	 * 100.0 and 2. An empty or non-numeric string makes Double.valueOf throw
	 * NumberFormatException, which is not caught here.
	 */
	public Double getVlPagarDouble(){
		Double valor =0.0;
		if(getVlPagar() != null)
		{
			valor = (DecimalUtil.dividir(Double.valueOf(getVlPagar()), 100.0, 2));
		}
		return valor;
	}
	public LocalDate getDtVencimento()
	{
		return dtVencimento;
	}
	public void setDtVencimento(LocalDate dtVencimento)
	{
		this.dtVencimento = dtVencimento;
	}
	public String getNrDocumento()
	{
		return nrDocumento;
	}
	public void setNrDocumento(String nrDocumento)
	{
		this.nrDocumento = nrDocumento;
	}
	public Integer getCdFornecedor()
	{
		return cdFornecedor;
	}
	public void setCdFornecedor(Integer cdFornecedor)
	{
		this.cdFornecedor = cdFornecedor;
	}
	public String getCdContaDebito()
	{
		return cdContaDebito;
	}
	public void setCdContaDebito(String cdContaDebito)
	{
		this.cdContaDebito = cdContaDebito;
	}
	public LocalDate getDtExecucao()
	{
		return dtExecucao;
	}
	public void setDtExecucao(LocalDate dtExecucao)
	{
		this.dtExecucao = dtExecucao;
	}
	public String getCdUnidade()
	{
		return cdUnidade;
	}
	public void setCdUnidade(String cdUnidade)
	{
		this.cdUnidade = cdUnidade;
	}
	public Integer getNrContrato()
	{
		return nrContrato;
	}
	public void setNrContrato(Integer nrContrato)
	{
		this.nrContrato = nrContrato;
	}
	public String getCdContaCredito()
	{
		return cdContaCredito;
	}
	public void setCdContaCredito(String cdContaCredito)
	{
		this.cdContaCredito = cdContaCredito;
	}
	public Integer getNrCheque()
	{
		return nrCheque;
	}
	public void setNrCheque(Integer nrCheque)
	{
		this.nrCheque = nrCheque;
	}
	public String getNmPessoa()
	{
		return nmPessoa;
	}
	public void setNmPessoa(String nmPessoa)
	{
		this.nmPessoa = nmPessoa;
	}

	
	
}
