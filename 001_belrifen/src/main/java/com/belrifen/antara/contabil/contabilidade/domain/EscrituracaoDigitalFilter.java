/*
 * Holds filter values as a serializable bean: a start and an end LocalDate, an Integer cdEmpresa
 * and a path string. Each setter fires a change event per property through one shared
 * PropertyChangeSupport. Nothing checks that dtInicial comes before dtFinal, or that either date
 * is set.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.system.rest.GsonIgnore;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class EscrituracaoDigitalFilter implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Integer cdEmpresa;
	
	/**
	 * Unlike the other three fields, this one carries the GsonIgnore annotation. It still takes
	 * part in Java serialization and fires change events like them.
	 */
	@GsonIgnore
	private String caminhoEdServer;
	
	/**
	 * Package-private, not private, so other classes in this package can reach the listener list
	 * directly.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(final LocalDate dtInicial) {

		final Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(final LocalDate dtFinal) {

		final Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	
	}

	public String getCaminhoEdServer() {
		return caminhoEdServer;
	}

	public void setCaminhoEdServer(final String caminhoEdServer) {

		final Object oldValue = this.caminhoEdServer;
		this.caminhoEdServer = caminhoEdServer;
		changeSupport.firePropertyChange("caminhoEdServer", oldValue, caminhoEdServer);
	
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(final Integer cdEmpresa) {

		final Object oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	
	}
	
}
