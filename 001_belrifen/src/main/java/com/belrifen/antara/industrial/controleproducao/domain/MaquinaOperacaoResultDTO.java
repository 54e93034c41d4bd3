/*
 * Carries one result row pairing a machine with an operation, holding names, two situation codes
 * and a management structure description as plain strings. Each setter records the previous value,
 * stores the new one and then notifies every listener registered through addPropertyChangeListener
 * under the field's own name, so a bound view can follow changes without polling.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class MaquinaOperacaoResultDTO implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String	nmMaquina;
    private String	nmOperacao;
    private String	nmFantasia;
    private String	dmSituacaoMaquina;
    private String	dmSituacaoMaquinaOperacao;
	private String dsEstruturaGerencial;
	
	/**
	 * Dispatches change events for all six properties; PropertyChangeSupport skips the event when
	 * old and new values are equal and non-null, so setting "M1" over "M1" notifies nobody, while
	 * null over null still fires.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public String getNmMaquina() {
		return nmMaquina;
	}

	public void setNmMaquina(String nmMaquina) {
		// The old value must be read before the assignment; reading it afterward would make both
		// event values the new one and suppress the notification.
		Object oldValue = this.nmMaquina;
		this.nmMaquina = nmMaquina;
		changeSupport.firePropertyChange("nmMaquina", oldValue, this.nmMaquina);
	}

	public String getNmOperacao() {
		return nmOperacao;
	}

	public void setNmOperacao(String nmOperacao) {
		Object oldValue = this.nmOperacao;
		this.nmOperacao = nmOperacao;
		changeSupport.firePropertyChange("nmOperacao", oldValue, this.nmOperacao);
	}

	public String getNmFantasia() {
		return nmFantasia;
	}

	public void setNmFantasia(String nmFantasia) {
		Object oldValue = this.nmFantasia;
		this.nmFantasia = nmFantasia;
		changeSupport.firePropertyChange("nmFantasia", oldValue, this.nmFantasia);
	}

	public String getDsEstruturaGerencial() {
		return dsEstruturaGerencial;
	}

	public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
		Object oldValue = this.dsEstruturaGerencial;
		this.dsEstruturaGerencial = dsEstruturaGerencial;
		changeSupport.firePropertyChange("dsEstruturaGerencial", oldValue, this.dsEstruturaGerencial);
	}

	public String getDmSituacaoMaquina() {
		return dmSituacaoMaquina;
	}

	public void setDmSituacaoMaquina(String dmSituacaoMaquina) {
		Object oldValue = this.dmSituacaoMaquina;
		this.dmSituacaoMaquina = dmSituacaoMaquina;
		changeSupport.firePropertyChange("dmSituacaoMaquina", oldValue, this.dmSituacaoMaquina);
	}

	public String getDmSituacaoMaquinaOperacao() {
		return dmSituacaoMaquinaOperacao;
	}

	public void setDmSituacaoMaquinaOperacao(String dmSituacaoMaquinaOperacao) {
		Object oldValue = this.dmSituacaoMaquinaOperacao;
		this.dmSituacaoMaquinaOperacao = dmSituacaoMaquinaOperacao;
		changeSupport.firePropertyChange("dmSituacaoMaquinaOperacao", oldValue, this.dmSituacaoMaquinaOperacao);
	}
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	

}
