/*
 * Models one installment of a financing, with its sequence number, due date, outstanding balance,
 * interest and amortization. Every setter fires a PropertyChangeEvent carrying the old and the new
 * value. The derived getters combine the stored amounts into a balance before amortization, a
 * final balance and an installment total. They also split the final balance and the interest into
 * a current part, covering at most the next 12 installments, and a non-current rest. Several of
 * these derived getters depend on the parent Financiamento for the installment count, the currency
 * and the preceding installment. Equality and hashing use the id, while ordering uses the sequence
 * number.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.domain.Currency;
import com.belrifen.domain.CurrencyHolder;
import com.belrifen.domain.Money;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class ParcelaFinanciamento implements Serializable,CurrencyHolder,Comparable<ParcelaFinanciamento>{

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	private Integer idParcelaFinanciamento;
	private Financiamento financiamento;
	private Integer sqParcelaFinanciamento;
	private LocalDate dtVencimento;
	private SimNao parcelaPaga;
	private IndiceEconomico indiceEconomico;
	private Double vlTaxaIndiceEconomico;
	private Money vlSaldoDevedor;
	private Money vlJuros;
	private Money vlAmortizacao;
	private String usuarioStamp;
	private Date dataStamp;
	private OrigemPreLancamento origemPreLancamento;
	

	public Integer getIdParcelaFinanciamento() {
		return this.idParcelaFinanciamento;
	}
	
	public void setIdParcelaFinanciamento(Integer idParcelaFinanciamento) {
		// Java evaluates arguments left to right, so the old value is read before the assignment
		// stores the new one; this one expression both records the change and notifies listeners.
		this.changeSupport.firePropertyChange("idParcelaFinanciamento",this.idParcelaFinanciamento, this.idParcelaFinanciamento = idParcelaFinanciamento);
	}

	
	public Financiamento getFinanciamento() {
		return this.financiamento;
	}
	
	public void setFinanciamento(Financiamento financiamento) {
		this.changeSupport.firePropertyChange("financiamento",this.financiamento, this.financiamento = financiamento);
	}

	
	public Integer getSqParcelaFinanciamento() {
		return this.sqParcelaFinanciamento;
	}
	
	public void setSqParcelaFinanciamento(Integer sqParcelaFinanciamento) {
		this.changeSupport.firePropertyChange("sqParcelaFinanciamento",this.sqParcelaFinanciamento, this.sqParcelaFinanciamento = sqParcelaFinanciamento);
	}

	
	public LocalDate getDtVencimento() {
		return this.dtVencimento;
	}
	
	public void setDtVencimento(LocalDate dtVencimento) {
		this.changeSupport.firePropertyChange("dtVencimento",this.dtVencimento, this.dtVencimento = dtVencimento);
	}

	
	public SimNao getParcelaPaga() {
		return this.parcelaPaga;
	}
	
	public void setParcelaPaga(SimNao parcelaPaga) {
		this.changeSupport.firePropertyChange("parcelaPaga",this.parcelaPaga, this.parcelaPaga = parcelaPaga);
	}

	
	public IndiceEconomico getIndiceEconomico() {
		return this.indiceEconomico;
	}
	
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.changeSupport.firePropertyChange("indiceEconomico",this.indiceEconomico, this.indiceEconomico = indiceEconomico);
	}

	
	public Double getVlTaxaIndiceEconomico() {
		return this.vlTaxaIndiceEconomico;
	}
	
	public void setVlTaxaIndiceEconomico(Double vlTaxaIndiceEconomico) {
		this.changeSupport.firePropertyChange("vlTaxaIndiceEconomico",this.vlTaxaIndiceEconomico, this.vlTaxaIndiceEconomico = vlTaxaIndiceEconomico);
	}

	
	public Money getVlSaldoDevedor() {
		return this.vlSaldoDevedor;
	}
	
	public void setVlSaldoDevedor(Money vlSaldoDevedor) {
		this.changeSupport.firePropertyChange("vlSaldoDevedor",this.vlSaldoDevedor, this.vlSaldoDevedor = vlSaldoDevedor);
	}

	
	public Money getVlJuros() {
		return this.vlJuros;
	}
	
	public void setVlJuros(Money vlJuros) {
		this.changeSupport.firePropertyChange("vlJuros",this.vlJuros, this.vlJuros = vlJuros);
	}

	
	public Money getVlAmortizacao() {
		return this.vlAmortizacao;
	}
	
	public void setVlAmortizacao(Money vlAmortizacao) {
		this.changeSupport.firePropertyChange("vlAmortizacao",this.vlAmortizacao, this.vlAmortizacao = vlAmortizacao);
	}

	
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	
	public void setUsuarioStamp(String usuarioStamp) {
		this.changeSupport.firePropertyChange("usuarioStamp",this.usuarioStamp, this.usuarioStamp = usuarioStamp);
	}

	
	public Date getDataStamp() {
		return this.dataStamp;
	}
	
	public void setDataStamp(Date dataStamp) {
		this.changeSupport.firePropertyChange("dataStamp",this.dataStamp, this.dataStamp = dataStamp);
	}


	/**
	 * Hashes the class name with the id only, consistent with equals.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(),idParcelaFinanciamento);
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if ( ( obj==null ) || ( getClass() != obj.getClass() ) )
			return false;
		ParcelaFinanciamento other = (ParcelaFinanciamento) obj;
		// An installment with a null id equals only itself, so unsaved instances never collide in
		// sets.
		if (idParcelaFinanciamento == null)
			return false;
		return idParcelaFinanciamento.equals(other.idParcelaFinanciamento);
	}

	/**
	 * Orders by sequence number; both sides need a non-null sqParcelaFinanciamento or unboxing
	 * throws.
	 */
	public int compareTo(ParcelaFinanciamento o) {
		return this.sqParcelaFinanciamento.compareTo(o.sqParcelaFinanciamento);
	}

	public Currency getCurrency() {
		// With no financing attached, every Money built here carries a null currency.
		if(financiamento!=null){
			return financiamento.getCurrency();
		}
		return null;
	}

	public Money getVlSaldoAntesAmortizacao() {
		Double vlSaldoAntesAmortizacao;
		// Adds interest to the outstanding balance when present; e.g. 1000 + 15 = 1015.
		// vlSaldoDevedor must be set in either branch.
		if(vlJuros!=null){
			vlSaldoAntesAmortizacao = DecimalUtil.somar(vlSaldoDevedor.getValue(), vlJuros.getValue());
		} else {
			vlSaldoAntesAmortizacao = this.vlSaldoDevedor.getValue();
		}
		return new Money(vlSaldoAntesAmortizacao, getCurrency());
	}
	
	
	public Money getVlSaldoFinal() {
		Double vlSaldoFinal;
		// Subtracts amortization from the outstanding balance when present; e.g. 1000 − 100 = 900.
		if(vlAmortizacao!=null){
			vlSaldoFinal = DecimalUtil.subtrair(vlSaldoDevedor.getValue(), vlAmortizacao.getValue(), 2);
		} else {
			vlSaldoFinal = this.vlSaldoDevedor.getValue();
		}
		return new Money(vlSaldoFinal, getCurrency());
	}
	
	public Money getVlParcela(){
		// Returns null unless both interest and amortization are set, rather than treating a
		// missing part as zero.
		if(null!=vlJuros && null!=vlAmortizacao){
			Double vlParcela = DecimalUtil.somar(getVlJuros().getValue(), getVlAmortizacao().getValue());
			return new Money(vlParcela, getCurrency());
		}
		return null;
	}
	

	public Integer getNrParcelasRestantes() {
		// E.g. a 24-installment financing at sequence 10 leaves 14 installments remaining.
		return this.financiamento.getNrParcelas() - this.sqParcelaFinanciamento;
	}
	
	public Integer getNrParcelaCirculante() {
		Integer nrParcelasRestantes = getNrParcelasRestantes();
		// Caps the count at 12: 14 remaining gives 12, while 5 remaining gives 5.
		if(nrParcelasRestantes>=12){
			return 12;
		} else {
			return nrParcelasRestantes;
		}
	}
	
	public Money getVlJurosCirculante() {
		// Sequence 0 carries no interest split.
		if(this.sqParcelaFinanciamento.equals(0)){
			return new Money(0d, getCurrency());
		} else {
			// With fewer than 12 installments left, everything falls inside the current window, so
			// all interest is current.
			if(getNrParcelasRestantes()<12){
				return new Money(getVlJuros().getValue(), getCurrency());
			}
			// Otherwise current interest is the change in current balance from the preceding
			// installment, which the financing must be able to return for sequence − 1.
			ParcelaFinanciamento parcelaAnterior = this.financiamento.getParcela(this.sqParcelaFinanciamento-1);
			Double vlJurosCirculante = DecimalUtil.subtrair(getVlSaldoCirculante().getValue(), parcelaAnterior.getVlSaldoCirculante().getValue(), 15);
			return new Money(vlJurosCirculante, getCurrency());
		}
	}

	public Money getVlSaldoCirculante() {
		if(getNrParcelasRestantes().equals(0)){
			return new Money(0d,getCurrency());
		} else {
			// Plain double arithmetic spreads the final balance evenly over the remaining
			// installments and keeps the current count; e.g. 900 / 14 × 12 ≈ 771.43.
			Double vlSaldoCirculante = ((getVlSaldoFinal().getValue()/getNrParcelasRestantes())*getNrParcelaCirculante());
			return new Money(vlSaldoCirculante,getCurrency());
		}
	}
	
	public Integer getNrParcelaNaoCirculante() {
		// E.g. 14 remaining − 12 current = 2 non-current installments.
		return getNrParcelasRestantes() - getNrParcelaCirculante();
	}
	
	public Money getVlJurosNaoCirculante() {
		if(this.sqParcelaFinanciamento.equals(0)){
			return new Money(0d, getCurrency());
		} else {
			// Non-current interest is whatever part of this installment's interest is not current,
			// so the two parts always sum to vlJuros.
			Double vlJurosNaoCirculante = DecimalUtil.subtrair(getVlJuros().getValue(), getVlJurosCirculante().getValue(), 15);
			return new Money(vlJurosNaoCirculante, getCurrency());
		}
	}
	
	public Money getVlSaldoNaoCirculante() {
		Double vlSaldoFinal = getVlSaldoFinal().getValue();
		// The remainder after the current share; e.g. 900 − 771.43 ≈ 128.57.
		Double vlSaldoNaoCirculante = DecimalUtil.subtrair(vlSaldoFinal, getVlSaldoCirculante().getValue(), 2);
		return new Money(vlSaldoNaoCirculante, getCurrency());
	}

	public OrigemPreLancamento getOrigemPreLancamento() {
		return origemPreLancamento;
	}

	public void setOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) {
		this.changeSupport.firePropertyChange("origemPreLancamento",this.origemPreLancamento, this.origemPreLancamento = origemPreLancamento);
	}
	
	
}
