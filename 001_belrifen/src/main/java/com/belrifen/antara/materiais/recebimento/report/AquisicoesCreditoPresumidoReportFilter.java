/*
 * Holds the criteria for a presumed-credit acquisitions report: company, a start and end date,
 * person type, a product category code and a presumed-credit type. Every setter stores the new
 * value and then announces the change through one shared PropertyChangeSupport, so listeners
 * registered with addPropertyChangeListener see each edit. The two text getters turn the date
 * range into short, locale-formatted strings for display.
 */
package com.belrifen.antara.materiais.recebimento.report;

import com.belrifen.antara.enums.FisicaJuridica;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.recebimento.domain.TipoCreditoPresumido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@SuppressWarnings("serial")
public class AquisicoesCreditoPresumidoReportFilter implements Serializable {

	private Empresa empresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private FisicaJuridica dmTipoPessoa;
	private String dmCategoriaProduto;
	private TipoCreditoPresumido tipoCreditoPresumido;

	/** Objeto responsável pelo gerenciamento de listeners. */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Adiciona o PropertyChangeListener ao changeSupport.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Remove o PropertyChangeListener do changeSupport.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		// The previous value is read before assignment so the event carries both old and new;
		// PropertyChangeSupport sends nothing when both are equal and non-null, so setting the
		// same date twice notifies listeners only once.
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public FisicaJuridica getDmTipoPessoa() {
		return dmTipoPessoa;
	}

	public void setDmTipoPessoa(FisicaJuridica dmTipoPessoa) {
		Object oldValue = this.dmTipoPessoa;
		this.dmTipoPessoa = dmTipoPessoa;
		changeSupport.firePropertyChange("dmTipoPessoa", oldValue, dmTipoPessoa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public String getDmCategoriaProduto() {
		return dmCategoriaProduto;
	}

	public void setDmCategoriaProduto(String dmCategoriaProduto) {
		Object oldValue = this.dmCategoriaProduto;
		this.dmCategoriaProduto = dmCategoriaProduto;
		changeSupport.firePropertyChange("dmCategoriaProduto", oldValue, dmCategoriaProduto);
	}

	public TipoCreditoPresumido getTipoCreditoPresumido() {
		return tipoCreditoPresumido;
	}

	public void setTipoCreditoPresumido(TipoCreditoPresumido tipoCreditoPresumido) {
		Object oldValue = this.tipoCreditoPresumido;
		this.tipoCreditoPresumido = tipoCreditoPresumido;
		changeSupport.firePropertyChange("tipoCreditoPresumido", oldValue, tipoCreditoPresumido);
	}

	public String getTxDtInicial() {
		// Returns an empty string rather than null when no date is set, otherwise the date printed
		// in Joda's short style for the JVM default locale, so the text varies with locale.
		return getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
	}

	public String getTxDtFinal() {
		return getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
	}
}
