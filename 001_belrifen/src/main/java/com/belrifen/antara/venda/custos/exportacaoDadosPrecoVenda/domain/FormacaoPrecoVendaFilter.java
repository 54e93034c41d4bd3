/*
 * A bean of three filter choices that reports each change. Every setter stores the new value, then
 * fires a property change named after the field, carrying the old and new values to the registered
 * listeners.
 */
package com.belrifen.antara.venda.custos.exportacaoDadosPrecoVenda.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import org.joda.time.LocalDate;

/**
 * Filter of the export of sales price formation data: which file (products, formulations, sales),
 * the currency index of the values and, for sales, the month.
 */
public class FormacaoPrecoVendaFilter implements Serializable {

	private TipoArquivoExportacaoDadosPrecoVenda finalidade;
	private IndiceEconomico indiceEconomico;
	private LocalDate mesAno;

	/**
	 * PropertyChangeSupport fires nothing when the old and new values are equal and both non-null,
	 * so setting the same value again notifies no listener.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public TipoArquivoExportacaoDadosPrecoVenda getFinalidade() {
		return finalidade;
	}

	public void setFinalidade(TipoArquivoExportacaoDadosPrecoVenda finalidade) {
		TipoArquivoExportacaoDadosPrecoVenda oldValue = this.finalidade;
		// The field is assigned before the event fires, so a listener that calls the getter sees
		// the new value.
		this.finalidade = finalidade;
		changeSupport.firePropertyChange("finalidade", oldValue, finalidade);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public LocalDate getMesAno() {
		return mesAno;
	}

	public void setMesAno(LocalDate mesAno) {
		LocalDate oldValue = this.mesAno;
		this.mesAno = mesAno;
		changeSupport.firePropertyChange("mesAno", oldValue, mesAno);
	}
}
