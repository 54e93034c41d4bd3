/*
 * Holds a conciliation file chosen for import as a bean whose two setters notify registered
 * property-change listeners under the names "arquivo" and "bytesArquivo". ConciliacaoSerasaService
 * parses only the byte array, so it must be filled before processing.
 */
package com.belrifen.antara.financeiro.receber.serasa.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.Serializable;

public class ConciliacaoSerasa implements Serializable {

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Transient, so only the byte content survives serialization; the File reference is lost.
	 */
	private transient File arquivo;
	private byte[] bytesArquivo;

	public File getArquivo() {
		return arquivo;
	}

	public void setArquivo(File arquivo) {
		Object oldValue = this.arquivo;
		this.arquivo = arquivo;
		changeSupport.firePropertyChange("arquivo", oldValue, arquivo);
	}

	public byte[] getBytesArquivo() {
		return bytesArquivo;
	}

	public void setBytesArquivo(byte[] bytesArquivo) {
		Object oldValue = this.bytesArquivo;
		this.bytesArquivo = bytesArquivo;
		changeSupport.firePropertyChange("bytesArquivo", oldValue, bytesArquivo);
	}
	
}
