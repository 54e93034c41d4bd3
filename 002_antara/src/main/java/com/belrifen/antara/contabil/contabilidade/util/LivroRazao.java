/*
 * Holds one line of the general ledger for an account: company, account identifiers, entry date,
 * numbers and history, counterpart and origin account data, and the amounts for initial balance,
 * debits, credits and final balance. Apart from plain accessors, it derives values from those
 * fields. These are absolute balances, the D/C sign of the final balance taken from the account's
 * nature, fixed-width string keys for grouping and sorting, and flags telling whether the line
 * carries any balance or movement. atualizaValoresLivroRazao writes a single movement into either
 * the debit or the credit amount.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.domain.SaldoLancamentoContabil;
import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class LivroRazao implements Serializable {

	private Integer cdEmpresa;
	private Integer cdTipoPlano;
	
	private Integer idContaContabil;
	private Integer cdContaContabil;
	private String  dsContaContabil;
	
	private String cdContaEstruturaEditado;
	private String tpAnaliticaSintetica;
	private OrigemContabilEnum origemContabil;
	
	private String tpDevedorCredor;
	/**
	 * Nature of the account, compared against "C" in getSinalSaldoFinal; the sign of the final
	 * balance is derived from it.
	 */
	private String tpDevedorCredorConta;
	
	/**
	 * Starts at 0 rather than null, so getOrdenacao pads "0" unless a setter passes null.
	 */
	private Integer idLancamento = 0;
	private LocalDate dtLancamento;
	
	private Integer nrPreLancamento;
	private Integer nrLancamento;
	private Integer nrLancamentoMes;
	
	private String txHistorico;
	private Integer idOrigemContabil;
	
	/**
	 * All amounts start at 0.0, so the Positivo getters, getSinalSaldoFinal and the movement
	 * checks can unbox them unless a setter stores null.
	 */
	private Double vlSaldoInicial = 0.0;
	private Double vlDebitos = 0.0;
	private Double vlCreditos = 0.0;
	private Double vlSaldoFinal = 0.0;
	private Double vlLancamento = 0.0;
	
	/**
	 * Overwritten every time getSinalSaldoFinal runs, so a value stored through the setter lasts
	 * only until the next read.
	 */
	private String sinalSaldoFinal = "";
	private String indiceMovimento;
	
	private Integer cdContraPartida;
	private String dsContraPartida;
	private String cdEstruturaEditadoContraPartida;

	private Integer cdContaOrigem;
	private String dsContaOrigem;
	private String cdEstruturaEditadoContaOrigem;
	
	private String sigla;
	
	private Integer nroLancamento;
	
	private boolean indiceUnico;
	private Integer cdOrigemSistema;
	
	
	public LivroRazao() {
	}

	public Double getVlSaldoInicial() {
		return vlSaldoInicial;
	}

	/**
	 * Absolute value of the initial balance: -120.50 gives 120.50, while 80.00 is returned as is.
	 */
	public Double getVlSaldoInicialPositivo() {
		return (vlSaldoInicial < 0 ? new Double(vlSaldoInicial * -1.0) : vlSaldoInicial);
	}
	
	public void setVlSaldoInicial(Double vlSaldoInicial) {
		this.vlSaldoInicial = vlSaldoInicial;
	}

	public Double getVlSaldoFinal() {
		return vlSaldoFinal;
	}
	
	public Double getVlSaldoFinalPositivo() {
		return (vlSaldoFinal < 0 ? new Double(vlSaldoFinal * -1.0) : vlSaldoFinal);
	}

	public void setVlSaldoFinal(Double vlSaldoFinal) {
		this.vlSaldoFinal = vlSaldoFinal;
	}

	public String getSinalSaldoFinal() {
		// A non-negative balance takes the account's own nature and a negative one takes the
		// opposite. For example, a "D" account at -50.00 gives "C" and a "C" account at -50.00
		// gives "D". Any nature other than "C", null included, flips to "C". Needs vlSaldoFinal
		// non-null, since it is unboxed for the comparison.
		sinalSaldoFinal = (getVlSaldoFinal() < 0 ? ("C".equals( getTpDevedorCredorConta() ) ? "D" : "C") : getTpDevedorCredorConta() );
		return sinalSaldoFinal;
	}

	public void setSinalSaldoFinal(String sinalSaldoFinal) {
		this.sinalSaldoFinal = sinalSaldoFinal;
	}

	public LocalDate getDtLancamento() {
		return dtLancamento;
	}

	public void setDtLancamento(LocalDate dtLancamento) {
		this.dtLancamento = dtLancamento;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public Integer getCdTipoPlano() {
		return cdTipoPlano;
	}

	public void setCdTipoPlano(Integer cdTipoPlano) {
		this.cdTipoPlano = cdTipoPlano;
	}

	public Integer getIdLancamento() {
		return idLancamento;
	}

	public void setIdLancamento(Integer idLancamento) {
		this.idLancamento = idLancamento;
	}

	public Integer getNrLancamento() {
		return nrLancamento;
	}

	public void setNrLancamento(Integer nrLancamento) {
		this.nrLancamento = nrLancamento;
	}

	public Integer getNrLancamentoMes() {
		return nrLancamentoMes;
	}

	public void setNrLancamentoMes(Integer nrLancamentoMes) {
		this.nrLancamentoMes = nrLancamentoMes;
	}

	public Integer getNrPreLancamento() {
		return nrPreLancamento;
	}

	public void setNrPreLancamento(Integer nrPreLancamento) {
		this.nrPreLancamento = nrPreLancamento;
	}

	public String getTxHistorico() {
		return txHistorico;
	}

	public void setTxHistorico(String txHistorico) {
		this.txHistorico = txHistorico;
	}

	public String getDsContaContabil() {
		return dsContaContabil;
	}

	public void setDsContaContabil(String dsContaContabil) {
		this.dsContaContabil = dsContaContabil;
	}

	public String getCdContaEstruturaEditado() {
		return cdContaEstruturaEditado;
	}

	public void setCdContaEstruturaEditado(String cdContaEstruturaEditado) {
		this.cdContaEstruturaEditado = cdContaEstruturaEditado;
	}

	public String getTpAnaliticaSintetica() {
		return tpAnaliticaSintetica;
	}

	public void setTpAnaliticaSintetica(String tpAnaliticaSintetica) {
		this.tpAnaliticaSintetica = tpAnaliticaSintetica;
	}

	public String getTpDevedorCredor() {
		return tpDevedorCredor;
	}

	public void setTpDevedorCredor(String tpDevedorCredor) {
		this.tpDevedorCredor = tpDevedorCredor;
	}
	public Double getVlDebitos() {
		return vlDebitos;
	}

	public void setVlDebitos(Double vlDebitos) {
		this.vlDebitos = vlDebitos;
	}

	public Double getVlCreditos() {
		return vlCreditos;
	}

	public void setVlCreditos(Double vlCreditos) {
		this.vlCreditos = vlCreditos;
	}

	public Integer getIdContaContabil() {
		return idContaContabil;
	}

	public void setIdContaContabil(Integer idContaContabil) {
		this.idContaContabil = idContaContabil;
	}

	public Integer getCdContaContabil() {
		return cdContaContabil;
	}

	public void setCdContaContabil(Integer cdContaContabil) {
		this.cdContaContabil = cdContaContabil;
	}

	public OrigemContabilEnum getOrigemContabil() {
		return origemContabil;
	}

	public void setOrigemContabil(OrigemContabilEnum origemContabil) {
		this.origemContabil = origemContabil;
	}

	/**
	 * Null when no origin enum is set, otherwise the enum's getValue() boxed as an Integer.
	 */
	public Integer getCdOrigemContabil() {
		return (origemContabil == null ? null : new Integer(getOrigemContabil().getValue())); 
	}
	
	public String getIndiceMovimento() {
		return indiceMovimento;
	}

	public void setIndiceMovimento(String indiceMovimento) {
		this.indiceMovimento = indiceMovimento;
	}

	public Integer getCdContraPartida() {
		return cdContraPartida;
	}

	public void setCdContraPartida(Integer cdContraPartida) {
		this.cdContraPartida = cdContraPartida;
	}

	public String getDsContraPartida() {
		return dsContraPartida;
	}

	public void setDsContraPartida(String dsContraPartida) {
		this.dsContraPartida = dsContraPartida;
	}

	public String getCdEstruturaEditadoContraPartida() {
		return cdEstruturaEditadoContraPartida;
	}

	public void setCdEstruturaEditadoContraPartida(String cdEstruturaEditadoContraPartida) {
		this.cdEstruturaEditadoContraPartida = cdEstruturaEditadoContraPartida;
	}

	public Integer getCdContaOrigem() {
		return cdContaOrigem;
	}

	public void setCdContaOrigem(Integer cdContaOrigem) {
		this.cdContaOrigem = cdContaOrigem;
	}

	public String getDsContaOrigem() {
		return dsContaOrigem;
	}

	public void setDsContaOrigem(String dsContaOrigem) {
		this.dsContaOrigem = dsContaOrigem;
	}

	public String getCdEstruturaEditadoContaOrigem() {
		return cdEstruturaEditadoContaOrigem;
	}

	public void setCdEstruturaEditadoContaOrigem(String cdEstruturaEditadoContaOrigem) {
		this.cdEstruturaEditadoContaOrigem = cdEstruturaEditadoContaOrigem;
	}
	
	public Integer getIdOrigemContabil() {
		return idOrigemContabil;
	}
	
	public void setIdOrigemContabil(Integer idOrigemContabil) {
		this.idOrigemContabil = idOrigemContabil;
	}

	public void setVlLancamento(Double vlLancamento) {
		this.vlLancamento = vlLancamento;
	}

	public Double getVlLancamento() {
		return vlLancamento;
	}
	
	public String criaIndice() {
		// Key built from the company code (lpad to 10) and the edited account structure (rpad to
		// 26). A null part becomes a single space before padding, so every key keeps the same
		// layout.
		return StrUtil.lpad((getCdEmpresa() == null ? " " : getCdEmpresa().toString()),10," ") +
			   StrUtil.rpad((getCdContaEstruturaEditado() == null ? " ": getCdContaEstruturaEditado().toString()), 26 ," ");
	}

	
	public String criaIndiceRazao() {
		// Same company part as criaIndice, but paired with the account id (lpad to 10) instead of
		// the edited structure.
		return StrUtil.lpad((getCdEmpresa() == null ? " " : getCdEmpresa().toString()),10," ") +
				   StrUtil.lpad((getIdContaContabil() == null ? " ": getIdContaContabil().toString()), 10 ," ");
		}
	
	public String getOrdenacao() {
		// Sort key that extends criaIndice with the entry date (lpad 20) and the entry id (lpad
		// 12), ordering lines by company, account, date, then entry. LocalDate.toString is ISO
		// year-month-day, so text order of dates follows calendar order.
		return criaIndice() +
		       StrUtil.lpad((getDtLancamento() == null ? " " : getDtLancamento().toString()),20," ") +
			   StrUtil.lpad((getIdLancamento() == null ? " " : getIdLancamento().toString()),12," ");
	}

	
	/**
	 * Replaces rather than adds. The indexed amount, when present, wins over the plain one, and
	 * the result goes to debits for "D" and to credits for anything else, null included. For
	 * example, (100.0, 95.0, "C") sets vlCreditos to 95.0 and leaves vlDebitos untouched.
	 */
	public void atualizaValoresLivroRazao(Double vlMovimento, Double vlMovimentoIdx, String dmDebitoCredito) {
		if (vlMovimentoIdx != null) {
			vlMovimento = vlMovimentoIdx;
		}
		if ("D".equals(dmDebitoCredito)) {
			setVlDebitos(vlMovimento);
		} else {
			setVlCreditos(vlMovimento);
		}
	}

	/**
	 * True when either balance is non-null and non-zero; only when both are zero or null does it
	 * fall back to isComMovimento.
	 */
	public boolean isComSaldoOuComMovimento() {
		if (getVlSaldoInicial() != null && getVlSaldoInicial() != 0) {
			return true;
		} else if (getVlSaldoFinal() != null && getVlSaldoFinal() != 0) {
			return true;
		} else {
			return isComMovimento();
		}
	}
	
	/**
	 * True if credits or debits hold a non-null, non-zero amount; a line whose two amounts are 0.0
	 * counts as without movement.
	 */
	public boolean isComMovimento() {
		if (getVlCreditos() != null && getVlCreditos() != 0){
			return true;
		}
		else if (getVlDebitos() != null && getVlDebitos() != 0){
			return true;
		}
		return false;
	}

	public String getTpDevedorCredorConta() {
		return tpDevedorCredorConta;
	}

	public void setTpDevedorCredorConta(String tpDevedorCredorConta) {
		this.tpDevedorCredorConta = tpDevedorCredorConta;
	}
	
	public void setIndiceUnico(boolean indiceUnico) {
		this.indiceUnico = indiceUnico;
	}
	
	public boolean isIndiceUnico() {
		return indiceUnico;
	}
	
	public Integer getCdOrigemSistema() {
		return cdOrigemSistema;
	}
	
	public void setCdOrigemSistema(Integer cdOrigemSistema) {
		this.cdOrigemSistema = cdOrigemSistema;
	}
	
	/**
	 * Matches company and edited structure against the balance's cdEmpresa and cdEstruturaConta,
	 * and returns false when this line lacks either value. As an overload taking
	 * SaldoLancamentoContabil, it is picked only when the argument's static type is that class;
	 * Object.equals and hashCode stay as inherited.
	 */
	public boolean equals(SaldoLancamentoContabil saldoLancamentoContabil) {
		if (this.getCdEmpresa() == null)
			return false;
		
		if (this.getCdContaEstruturaEditado() == null)
			return false;

		if (this.getCdEmpresa().equals(saldoLancamentoContabil.getCdEmpresa()) &&
				this.getCdContaEstruturaEditado().equals(saldoLancamentoContabil.getCdEstruturaConta()))
			return true;
		else return false;
	}

	public void setSigla(String sigla) {
		this.sigla = sigla;
	}
	
	public String getSigla() {
		return sigla;
	}
	
	public void setNroLancamento(Integer nroLancamento) {
		this.nroLancamento = nroLancamento;
	}
	
	public Integer getNroLancamento() {
		return nroLancamento;
	}
	
}
