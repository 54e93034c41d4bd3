/*
 * Models one financing contract: the financed asset and its value, the fees, an amortization
 * system, the installment count and dates, and the list of ParcelaFinanciamento installments.
 * Setters store values and fire property-change events for bound listeners, and addParcela links
 * each installment back to this contract as it is added. Derived values are computed on every call
 * rather than stored: financed and total amounts come from the value fields, the last installment
 * date from the first date and the count, and the contracted, interest and amortization totals
 * from summing the installments. Every Money result uses the Currency built from the economic
 * index and its rate.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.imobilizado.domain.Imobilizado;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.domain.Currency;
import com.belrifen.domain.CurrencyHolder;
import com.belrifen.domain.Money;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class Financiamento implements Serializable, CurrencyHolder {

	/**
	 * Identity used by equals and hashCode; an instance without an id equals only itself.
	 */
	@LookupFilter(maxLenght = 10)
	private Integer idFinanciamento;

	@LookupProperty(maxLenght = 200)
	private String dsBem;

	private Empresa empresa;
	private Pessoa financiador;
	private Imobilizado imobilizado;
	private SugestaoContabil sugestaoContabilContratacao;
	private SugestaoContabil sugestaoContabilMensal;

	private String nrContrato;
	private LocalDate dtContrato;

	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Together with vlTaxaIndiceEconomico this feeds getCurrency, which every derived Money value
	 * uses.
	 */
	private IndiceEconomico indiceEconomico;
	private Double vlTaxaIndiceEconomico;

	/**
	 * These five amounts feed getVlFinanciadoBem and getVlTotalFinanciamento, which call getValue
	 * on each of them, so all five must be set before those methods run or a NullPointerException
	 * results.
	 */
	private Money vlBem;
	private Money vlParcelaAVista;
	private Money vlTAC;
	private Money vlOutrasTarifas;
	private Money vlIOF;

	private SistemaAmortizacao sistemaAmortizacao;
	private Integer nrParcelas;
	private LocalDate dtPrimeiraParcela;

	private Double peJuros;

	/**
	 * Stays null until setParcelas or addParcela is called; the summing methods and getParcela
	 * treat null as having no installments.
	 */
	private List<ParcelaFinanciamento> parcelas;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public Financiamento() {
		super();
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdFinanciamento() {
		return idFinanciamento;
	}

	public void setIdFinanciamento(Integer idFinanciamento) {
		Object oldValue = this.idFinanciamento;
		this.idFinanciamento = idFinanciamento;
		changeSupport.firePropertyChange("idFinanciamento", oldValue, idFinanciamento);
	}

	public String getDsBem() {
		return dsBem;
	}

	public void setDsBem(String dsBem) {
		Object oldValue = this.dsBem;
		this.dsBem = dsBem;
		changeSupport.firePropertyChange("dsBem", oldValue, dsBem);
	}

	public Pessoa getFinanciador() {
		return financiador;
	}

	public void setFinanciador(Pessoa financiador) {
		Object oldValue = this.financiador;
		this.financiador = financiador;
		changeSupport.firePropertyChange("financiador", oldValue, financiador);
	}

	public Imobilizado getImobilizado() {
		return imobilizado;
	}

	public void setImobilizado(Imobilizado imobilizado) {
		Object oldValue = this.imobilizado;
		this.imobilizado = imobilizado;
		changeSupport.firePropertyChange("imobilizado", oldValue, imobilizado);
	}

	public SugestaoContabil getSugestaoContabilContratacao() {
		return sugestaoContabilContratacao;
	}

	public void setSugestaoContabilContratacao(SugestaoContabil sugestaoContabilContratacao) {
		Object oldValue = this.sugestaoContabilContratacao;
		this.sugestaoContabilContratacao = sugestaoContabilContratacao;
		changeSupport.firePropertyChange("sugestaoContabilContratacao", oldValue, sugestaoContabilContratacao);
	}

	public SugestaoContabil getSugestaoContabilMensal() {
		return sugestaoContabilMensal;
	}

	public void setSugestaoContabilMensal(SugestaoContabil sugestaoContabilMensal) {
		Object oldValue = this.sugestaoContabilMensal;
		this.sugestaoContabilMensal = sugestaoContabilMensal;
		changeSupport.firePropertyChange("sugestaoContabilMensal", oldValue, sugestaoContabilMensal);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public Double getVlTaxaIndiceEconomico() {
		return vlTaxaIndiceEconomico;
	}

	public void setVlTaxaIndiceEconomico(Double vlTaxaIndiceEconomico) {
		Object oldValue = this.vlTaxaIndiceEconomico;
		this.vlTaxaIndiceEconomico = vlTaxaIndiceEconomico;
		changeSupport.firePropertyChange("vlTaxaIndiceEconomico", oldValue, vlTaxaIndiceEconomico);
	}

	public String getNrContrato() {
		return nrContrato;
	}

	public void setNrContrato(String nrContrato) {
		Object oldValue = this.nrContrato;
		this.nrContrato = nrContrato;
		changeSupport.firePropertyChange("nrContrato", oldValue, nrContrato);
	}

	public LocalDate getDtContrato() {
		return dtContrato;
	}

	public void setDtContrato(LocalDate dtContrato) {
		Object oldValue = this.dtContrato;
		this.dtContrato = dtContrato;
		changeSupport.firePropertyChange("dtContrato", oldValue, dtContrato);
	}

	public Money getVlBem() {
		return vlBem;
	}

	public void setVlBem(Money vlBem) {
		Object oldValue = this.vlBem;
		this.vlBem = vlBem;
		changeSupport.firePropertyChange("vlBem", oldValue, vlBem);
	}

	public Money getVlParcelaAVista() {
		return vlParcelaAVista;
	}

	public void setVlParcelaAVista(Money vlParcelaAVista) {
		Object oldValue = this.vlParcelaAVista;
		this.vlParcelaAVista = vlParcelaAVista;
		changeSupport.firePropertyChange("vlParcelaAVista", oldValue, vlParcelaAVista);
	}

	public Money getVlTAC() {
		return vlTAC;
	}

	public void setVlTAC(Money vlTAC) {
		Object oldValue = this.vlTAC;
		this.vlTAC = vlTAC;
		changeSupport.firePropertyChange("vlTAC", oldValue, vlTAC);
	}

	public Money getVlOutrasTarifas() {
		return vlOutrasTarifas;
	}

	public void setVlOutrasTarifas(Money vlOutrasTarifas) {
		Object oldValue = this.vlOutrasTarifas;
		this.vlOutrasTarifas = vlOutrasTarifas;
		changeSupport.firePropertyChange("vlOutrasTarifas", oldValue, vlOutrasTarifas);
	}

	public Money getVlIOF() {
		return vlIOF;
	}

	public void setVlIOF(Money vlIOF) {
		Object oldValue = this.vlIOF;
		this.vlIOF = vlIOF;
		changeSupport.firePropertyChange("vlIOF", oldValue, vlIOF);
	}

	public SistemaAmortizacao getSistemaAmortizacao() {
		return sistemaAmortizacao;
	}

	public void setSistemaAmortizacao(SistemaAmortizacao sistemaAmortizacao) {
		Object oldValue = this.sistemaAmortizacao;
		this.sistemaAmortizacao = sistemaAmortizacao;
		changeSupport.firePropertyChange("sistemaAmortizacao", oldValue, sistemaAmortizacao);
	}

	public LocalDate getDtPrimeiraParcela() {
		return dtPrimeiraParcela;
	}

	public void setDtPrimeiraParcela(LocalDate dtPrimeiraParcela) {
		Object oldValue = this.dtPrimeiraParcela;
		this.dtPrimeiraParcela = dtPrimeiraParcela;
		changeSupport.firePropertyChange("dtPrimeiraParcela", oldValue, dtPrimeiraParcela);
	}

	public Integer getNrParcelas() {
		return nrParcelas;
	}

	public void setNrParcelas(Integer nrParcelas) {
		Object oldValue = this.nrParcelas;
		this.nrParcelas = nrParcelas;
		changeSupport.firePropertyChange("nrParcelas", oldValue, nrParcelas);
	}

	public Double getPeJuros() {
		return peJuros;
	}

	public void setPeJuros(Double peJuros) {
		Object oldValue = this.peJuros;
		this.peJuros = peJuros;
		changeSupport.firePropertyChange("peJuros", oldValue, peJuros);
	}

	public List<ParcelaFinanciamento> getParcelas() {
		return parcelas;
	}

	/**
	 * Replaces the list reference without setting financiamento on the given installments; only
	 * addParcela sets that back-reference.
	 */
	public void setParcelas(List<ParcelaFinanciamento> parcelas) {
		Object oldValue = this.parcelas;
		this.parcelas = parcelas;
		changeSupport.firePropertyChange("parcelas", oldValue, parcelas);
	}

	/**
	 * Creates the list lazily through setParcelas, so listeners see a parcelas event on the first
	 * add, but later additions fire no event because the list is changed in place. The
	 * back-reference is set before the add, and a null parcela throws a NullPointerException.
	 */
	public void addParcela(ParcelaFinanciamento parcela) {
		if (getParcelas() == null) {
			setParcelas(new ArrayList<ParcelaFinanciamento>());
		}
		parcela.setFinanciamento(this);
		getParcelas().add(parcela);
	}

	/**
	 * Linear search that returns the first installment whose sequence number equals sqParcela, or
	 * null when the list is null or nothing matches. A null sqParcela never matches, and an
	 * installment whose own sequence number is null makes the lookup throw a NullPointerException
	 * when the loop reaches it.
	 */
	public ParcelaFinanciamento getParcela(Integer sqParcela) {
		if (this.getParcelas() != null) {
			for (ParcelaFinanciamento parcela : this.getParcelas()) {
				if ((parcela.getSqParcelaFinanciamento()).equals(sqParcela)) {
					return parcela;
				}
			}
		}
		return null;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Built from the class name and the id only, which matches equals; changing the id after the
	 * object is placed in a hash set or map leaves it in the wrong bucket.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), idFinanciamento);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if ((obj == null) || (getClass() != obj.getClass()))
			return false;

		final Financiamento other = (Financiamento) obj;

		// Null ids never match, so two unsaved contracts are unequal even with identical fields;
		// only the same instance returns true, through the identity check above.
		if (idFinanciamento == null) {
			return false;
		} else if (!idFinanciamento.equals(other.idFinanciamento)) {
			return false;
		}

		return true;
	}

	@Override
	public String toString() {
		return "[Financiamento id=" + idFinanciamento + ", dsBem=" + dsBem + "]";
	}

	/**
	 * Returns a new Currency on each call from the current index and rate, so a change to either
	 * shows up in later Money results.
	 */
	@Override
	public Currency getCurrency() {
		return new Currency(indiceEconomico, vlTaxaIndiceEconomico);
	}

	/**
	 * Passes the asset value and the up-front installment to DecimalUtil.subtrair with 2 as the
	 * last argument; both Money fields must be non-null.
	 */
	public Money getVlFinanciadoBem() {
		Double vlFinanciamentoBem = DecimalUtil.subtrair(this.getVlBem().getValue(), this.getVlParcelaAVista().getValue(), 2);
		return new Money(vlFinanciamentoBem, getCurrency());
	}

	/**
	 * Combines the financed amount with the TAC, other fees and IOF through DecimalUtil.somar,
	 * with 2 passed first. getVlFinanciadoBem runs again inside this call, so the null rule
	 * applies to all five Money fields.
	 */
	public Money getVlTotalFinanciamento() {
		Double vlTotalFinanciamento = DecimalUtil.somar(2, 
				this.getVlFinanciadoBem().getValue(), 
				this.getVlTAC().getValue(), 
				this.getVlOutrasTarifas().getValue(), 
				this.getVlIOF().getValue());
		return new Money(vlTotalFinanciamento, getCurrency());
	}
	
	/**
	 * Adds nrParcelas minus one months to the first due date, since the first installment counts
	 * as month one: 12 installments starting on the 10th of a month end on the 10th eleven months
	 * later. Joda clamps to the end of the month, so a first date on the 31st can give the 30th or
	 * an earlier last day. Returns null when either input is missing, and zero installments gives
	 * a date one month before the first.
	 */
	public LocalDate getDtUltimaParcela() {
		if ((dtPrimeiraParcela != null) && (nrParcelas != null)) {
			return dtPrimeiraParcela.plusMonths(nrParcelas-1);
		}
		return null;
	}
	
	/**
	 * Sums vlParcela over all installments, skipping those with no value; an absent or empty list
	 * yields a zero Money rather than null.
	 */
	public Money getVlContratado() {
		Double vlContratado = 0D;
		if (this.getParcelas() != null) {
			for (ParcelaFinanciamento parcelaFinanciamento : this.getParcelas()) {
				if (parcelaFinanciamento.getVlParcela() != null) {
					vlContratado = DecimalUtil.somar(vlContratado, parcelaFinanciamento.getVlParcela().getValue(), 2);
				}
			}
		}		
		return new Money(vlContratado, getCurrency());
	}
	
	/**
	 * Same pattern as getVlContratado, applied to vlJuros, but it calls the two-argument form of
	 * somar without the 2.
	 */
	public Money getVlTotalJuros() {
		Double vlJuros = 0D;
		if (this.getParcelas() != null) {
			for (ParcelaFinanciamento parcelaFinanciamento : this.getParcelas()) {
				if (parcelaFinanciamento.getVlJuros() != null) {
					vlJuros = DecimalUtil.somar(vlJuros, parcelaFinanciamento.getVlJuros().getValue());
				}
			}
		}		
		return new Money(vlJuros, getCurrency());
	}

	/**
	 * Totals vlAmortizacao across the installments in the same way, skipping null values and
	 * returning zero when there are none.
	 */
	public Money getVlTotalAmortizacao() {
		Double vlAmortizacao = 0D;
		if (this.getParcelas() != null) {
			for (ParcelaFinanciamento parcelaFinanciamento : this.getParcelas()) {
				if (parcelaFinanciamento.getVlAmortizacao() != null) {
					vlAmortizacao = DecimalUtil.somar(vlAmortizacao, parcelaFinanciamento.getVlAmortizacao().getValue());
				}
			}
		}		
		return new Money(vlAmortizacao, getCurrency());
	}

}
