/*
 * Bindable installment that points back to its imported note. Setters fire property changes named
 * after their fields after assigning. A private readObject rebuilds the listener support after
 * deserialization.
 */
package com.belrifen.antara.fiscal.nota;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Installment of a note imported from a SPED file (records C140/C141): number, due date and value.
 */
public class TituloImportadoSped implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer idTitulo;
	/**
	 * Setting this only changes the field and fires an event; nothing here touches the note
	 * itself.
	 */
	private NotaFiscalImportadaSped notaFiscalImportadaSped;
	private String nrTitulo;
	/**
	 * nrTitulo is text and nrParcela a number, so the title keeps formatting such as leading zeros
	 * while the installment number cannot.
	 */
	private Integer nrParcela;
	private LocalDate dtVencimento;
	/**
	 * Stored as given, with no rounding or sign check.
	 */
	private Double vlParcela;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Transient, so default serialization skips the support and its listeners. Listeners
	 * registered before serialization are not restored.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Deserialization does not run field initializers of a Serializable class. Without this method
	 * changeSupport would be null, and the first add or setter call would throw a
	 * NullPointerException.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// defaultReadObject must come first to restore every non-transient field. The new support
		// is then created with this object as its event source.
		in.defaultReadObject();
		changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdTitulo() {
		return idTitulo;
	}

	public void setIdTitulo(Integer idTitulo) {
		Integer oldValue = this.idTitulo;
		this.idTitulo = idTitulo;
		changeSupport.firePropertyChange("idTitulo", oldValue, idTitulo);
	}

	public NotaFiscalImportadaSped getNotaFiscalImportadaSped() {
		return notaFiscalImportadaSped;
	}

	public void setNotaFiscalImportadaSped(NotaFiscalImportadaSped notaFiscalImportadaSped) {
		NotaFiscalImportadaSped oldValue = this.notaFiscalImportadaSped;
		this.notaFiscalImportadaSped = notaFiscalImportadaSped;
		changeSupport.firePropertyChange("notaFiscalImportadaSped", oldValue, notaFiscalImportadaSped);
	}

	public String getNrTitulo() {
		return nrTitulo;
	}

	public void setNrTitulo(String nrTitulo) {
		String oldValue = this.nrTitulo;
		this.nrTitulo = nrTitulo;
		changeSupport.firePropertyChange("nrTitulo", oldValue, nrTitulo);
	}

	public Integer getNrParcela() {
		return nrParcela;
	}

	public void setNrParcela(Integer nrParcela) {
		Integer oldValue = this.nrParcela;
		this.nrParcela = nrParcela;
		changeSupport.firePropertyChange("nrParcela", oldValue, nrParcela);
	}

	public LocalDate getDtVencimento() {
		return dtVencimento;
	}

	public void setDtVencimento(LocalDate dtVencimento) {
		LocalDate oldValue = this.dtVencimento;
		this.dtVencimento = dtVencimento;
		changeSupport.firePropertyChange("dtVencimento", oldValue, dtVencimento);
	}

	public Double getVlParcela() {
		return vlParcela;
	}

	public void setVlParcela(Double vlParcela) {
		Double oldValue = this.vlParcela;
		this.vlParcela = vlParcela;
		changeSupport.firePropertyChange("vlParcela", oldValue, vlParcela);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

}
