/*
 * Holds a fiscal document adjustment record as a JavaBean that reports every change: an id, an
 * audit user and date, a code, a name and a complementary note. Each setter stores the new value,
 * then fires a property change event named after the field through the shared
 * PropertyChangeSupport. Listeners join and leave through the add and remove methods. Annotations
 * mark the code as the lookup filter, the name as the lookup property and three getters as table
 * columns 0 to 2.
 */
package com.belrifen.antara.fiscal.domain;

import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class AjusteDocumentoFiscal implements Serializable {

	/**
	 * This bean is the event source. PropertyChangeSupport skips the event when the old and new
	 * values are equal and non-null.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public AjusteDocumentoFiscal() {
		
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	private java.lang.Integer idAjusteDocumentoFiscal;

	private String usuarioStamp;

	private java.util.Date dataStamp;

	@LookupFilter(maxLenght = 10)
	private java.lang.String cdAjuste;

	@LookupProperty(maxLenght = 200)
	private java.lang.String nmAjuste;

	private java.lang.String txObservacaoComplementar;

	public java.lang.Integer getIdAjusteDocumentoFiscal() {
		return this.idAjusteDocumentoFiscal;
	}

	/**
	 * The old value is read before the assignment so listeners get both values. The event name
	 * must equal the property name for listeners registered on that property to match.
	 */
	public void setIdAjusteDocumentoFiscal(java.lang.Integer newValue) {

		java.lang.Integer oldValue = idAjusteDocumentoFiscal;
		idAjusteDocumentoFiscal = newValue;
		changeSupport.firePropertyChange("idAjusteDocumentoFiscal", oldValue, newValue);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String newValue) {

		String oldValue = usuarioStamp;
		usuarioStamp = newValue;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, newValue);
	}

	public java.util.Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(java.util.Date newValue) {

		java.util.Date oldValue = dataStamp;
		dataStamp = newValue;
		changeSupport.firePropertyChange("dataStamp", oldValue, newValue);
	}

	@AnnotatedTableColumn(column = 0, columnNameKey = "CODIGO")
	public java.lang.String getCdAjuste() {
		return this.cdAjuste;
	}

	public void setCdAjuste(java.lang.String newValue) {

		java.lang.String oldValue = cdAjuste;
		cdAjuste = newValue;
		changeSupport.firePropertyChange("cdAjuste", oldValue, newValue);
	}

	@AnnotatedTableColumn(column = 1, columnNameKey = "DESCRICAO")
	public java.lang.String getNmAjuste() {
		return this.nmAjuste;
	}

	public void setNmAjuste(java.lang.String newValue) {

		java.lang.String oldValue = nmAjuste;
		nmAjuste = newValue;
		changeSupport.firePropertyChange("nmAjuste", oldValue, newValue);
	}

	@AnnotatedTableColumn(column = 2, columnNameKey = "OBSERVACAO")
	public java.lang.String getTxObservacaoComplementar() {
		return this.txObservacaoComplementar;
	}

	public void setTxObservacaoComplementar(java.lang.String newValue) {

		java.lang.String oldValue = txObservacaoComplementar;
		txObservacaoComplementar = newValue;
		changeSupport.firePropertyChange("txObservacaoComplementar", oldValue, newValue);
	}

}
