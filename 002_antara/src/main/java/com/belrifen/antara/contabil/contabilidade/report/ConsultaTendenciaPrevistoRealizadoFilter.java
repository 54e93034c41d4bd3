/*
 * A mutable bean that holds query criteria: a start and end month-year code, a TipoPlano, two code
 * strings and two grouping enums. Each setter stores the new value and then reports the change
 * through one shared PropertyChangeSupport, so any registered listener can react to edits. The
 * start and end dates are not stored; they are rebuilt from the month-year codes through DateUtils
 * on every read.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.enums.TipoAgrupamentoValoresOrcamento;
import com.belrifen.antara.enums.TipoPeriodoAgrupamentoOrcamento;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaTendenciaPrevistoRealizadoFilter implements Serializable {

	private Integer cdMesAnoInicial;
	private Integer cdMesAnoFinal;
	private TipoPlano tipoPlano;
	private String cdsEstruturasGerenciais;
	private String cdsEspeciesGerenciais;
	private TipoPeriodoAgrupamentoOrcamento tipoPeriodoAgrupamentoOrcamento;
	private TipoAgrupamentoValoresOrcamento tipoAgrupamentoValoresOrcamento;

	/**
	 * Shared by all setters. It keeps the registered listeners and sends each one a
	 * PropertyChangeEvent with this filter as source, the property name, and the old and new
	 * values.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Derived from cdMesAnoInicial on each call rather than cached, so it always follows the
	 * latest code. It has no setter and fires no event of its own; listeners see only the change
	 * to cdMesAnoInicial.
	 */
	public LocalDate getDtInicial() {
		return DateUtils.getDateFromCdMesAno(getCdMesAnoInicial());
	}

	public LocalDate getDtFinal() {
		return DateUtils.getDateFromCdMesAno(getCdMesAnoFinal());
	}

	public Integer getCdMesAnoInicial() {
		return cdMesAnoInicial;
	}

	public void setCdMesAnoInicial(Integer cdMesAnoInicial) {
		// The old value is captured before the assignment so listeners get both values.
		// PropertyChangeSupport drops the event when old and new are equal and non-null, so
		// setting the same code twice notifies nobody the second time.
		Object oldValue = this.cdMesAnoInicial;
		this.cdMesAnoInicial = cdMesAnoInicial;
		// The string must match the name that listeners filter on. Renaming the field without
		// changing this literal would leave listeners registered for that name silent.
		changeSupport.firePropertyChange("cdMesAnoInicial", oldValue, cdMesAnoInicial);
	}

	public Integer getCdMesAnoFinal() {
		return cdMesAnoFinal;
	}

	public void setCdMesAnoFinal(Integer cdMesAnoFinal) {
		Object oldValue = this.cdMesAnoFinal;
		this.cdMesAnoFinal = cdMesAnoFinal;
		changeSupport.firePropertyChange("cdMesAnoFinal", oldValue, cdMesAnoFinal);
	}

	public TipoPlano getTipoPlano() {
		return tipoPlano;
	}

	public void setTipoPlano(TipoPlano tipoPlano) {
		Object oldValue = this.tipoPlano;
		this.tipoPlano = tipoPlano;
		changeSupport.firePropertyChange("tipoPlano", oldValue, tipoPlano);
	}

	public String getCdsEstruturasGerenciais() {
		return cdsEstruturasGerenciais;
	}

	public void setCdsEstruturasGerenciais(String cdsEstruturasGerenciais) {
		Object oldValue = this.cdsEstruturasGerenciais;
		this.cdsEstruturasGerenciais = cdsEstruturasGerenciais;
		changeSupport.firePropertyChange("cdsEstruturasGerenciais", oldValue, cdsEstruturasGerenciais);
	}

	public String getCdsEspeciesGerenciais() {
		return cdsEspeciesGerenciais;
	}

	public void setCdsEspeciesGerenciais(String cdsEspeciesGerenciais) {
		Object oldValue = this.cdsEspeciesGerenciais;
		this.cdsEspeciesGerenciais = cdsEspeciesGerenciais;
		changeSupport.firePropertyChange("cdsEspeciesGerenciais", oldValue, cdsEspeciesGerenciais);
	}

	public TipoPeriodoAgrupamentoOrcamento getTipoPeriodoAgrupamentoOrcamento() {
		return tipoPeriodoAgrupamentoOrcamento;
	}

	public void setTipoPeriodoAgrupamentoOrcamento(TipoPeriodoAgrupamentoOrcamento tipoPeriodoAgrupamentoOrcamento) {
		Object oldValue = this.tipoPeriodoAgrupamentoOrcamento;
		this.tipoPeriodoAgrupamentoOrcamento = tipoPeriodoAgrupamentoOrcamento;
		changeSupport.firePropertyChange("tipoPeriodoAgrupamentoOrcamento", oldValue, tipoPeriodoAgrupamentoOrcamento);
	}

	public TipoAgrupamentoValoresOrcamento getTipoAgrupamentoValoresOrcamento() {
		return tipoAgrupamentoValoresOrcamento;
	}

	public void setTipoAgrupamentoValoresOrcamento(TipoAgrupamentoValoresOrcamento tipoAgrupamentoValoresOrcamento) {
		Object oldValue = this.tipoAgrupamentoValoresOrcamento;
		this.tipoAgrupamentoValoresOrcamento = tipoAgrupamentoValoresOrcamento;
		changeSupport.firePropertyChange("tipoAgrupamentoValoresOrcamento", oldValue, tipoAgrupamentoValoresOrcamento);
	}

}
