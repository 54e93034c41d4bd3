/*
 * Bindable holder of the three inputs DIMEBuilder reads. Each setter assigns and then fires a
 * property change named after its field.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME;

import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Input of the DIME: the company, a date in the month of the apuracao and, attached by DIMEService, the company's accounting parameters.
 */
public class DIMEFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private Empresa empresa;
	private LocalDate dtEmissaoApuracao;
	private ParametroContabil parametroContabil;

	/**
	 * Listeners added here get every setter's event. PropertyChangeSupport sends none when the old
	 * and new values are equal and non-null, so setting the same company again notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		// The event fires after the assignment, so a listener calling getEmpresa already sees the
		// new company.
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtEmissaoApuracao() {
		return dtEmissaoApuracao;
	}

	public void setDtEmissaoApuracao(LocalDate dtEmissaoApuracao) {
		LocalDate oldValue = this.dtEmissaoApuracao;
		this.dtEmissaoApuracao = dtEmissaoApuracao;
		changeSupport.firePropertyChange("dtEmissaoApuracao", oldValue, dtEmissaoApuracao);
	}

	public ParametroContabil getParametroContabil() {
		return parametroContabil;
	}

	/**
	 * DIMEBuilder passes this value to the accountant register.
	 */
	public void setParametroContabil(ParametroContabil parametroContabil) {
		ParametroContabil oldValue = this.parametroContabil;
		this.parametroContabil = parametroContabil;
		changeSupport.firePropertyChange("parametroContabil", oldValue, parametroContabil);
	}

}
