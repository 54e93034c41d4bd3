/*
 * Stock group with an internal integer key, a short code, a name and a user/date audit stamp. The
 * code and name getters are bound to table columns 0 and 1, and the same two fields make up
 * toFormattedString. Each setter fires a property change with the old and new value after storing
 * it. Equality is by object identity, since neither equals nor hashCode is overridden.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class GrupoEstoque implements Serializable {
	/**
	 * Internal key; the code below is the lookup filter instead, up to 4 characters, and the name
	 * is the lookup display, up to 30.
	 */
	private Integer idGrupoEstoque;
	
	@LookupFilter (maxLenght=4)
	private String cdGrupoEstoque;

	@LookupProperty (maxLenght=30)
	private String nmGrupoEstoque;

	private String usuarioStamp;
	
	private Date dataStamp;

	public GrupoEstoque() {
		this.changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}
	
	/**
	 * Assigned in the constructor; having no initializer, this declaration does not reset it.
	 */
	private PropertyChangeSupport changeSupport;

	public Integer getIdGrupoEstoque() {
		return idGrupoEstoque;
	}

	public void setIdGrupoEstoque(Integer idGrupoEstoque) {
		Object oldValue = this.idGrupoEstoque;
		this.idGrupoEstoque = idGrupoEstoque;
		this.changeSupport.firePropertyChange("idGrupoEstoque", oldValue, idGrupoEstoque);
	}

	/**
	 * First table column, captioned by the key "CODIGO".
	 */
	@AnnotatedTableColumn(column=0, columnNameKey="CODIGO")
	public String getCdGrupoEstoque() {
		return cdGrupoEstoque;
	}

	public void setCdGrupoEstoque(String cdGrupoEstoque) {
		Object oldValue = this.cdGrupoEstoque;
		this.cdGrupoEstoque = cdGrupoEstoque;
		this.changeSupport.firePropertyChange("cdGrupoEstoque", oldValue, cdGrupoEstoque);
	}

	/**
	 * Second table column, captioned by the key "DESCRICAO".
	 */
	@AnnotatedTableColumn(column=1, columnNameKey="DESCRICAO")
	public String getNmGrupoEstoque() {
		return nmGrupoEstoque;
	}

	public void setNmGrupoEstoque(String nmGrupoEstoque) {
		Object oldValue = this.nmGrupoEstoque;
		this.nmGrupoEstoque = nmGrupoEstoque;
		this.changeSupport.firePropertyChange("nmGrupoEstoque", oldValue, nmGrupoEstoque);
	}
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	/**
	 * Joins code and name with " - ": code "A01" and name "Tintas" give "A01 - Tintas", and a null
	 * field prints as "null".
	 */
	public String toFormattedString() {
		return cdGrupoEstoque + " - " + nmGrupoEstoque;
	}
	
	/**
	 * Shows key, code and name only; the audit stamp fields are left out.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append( "[" + "GrupoEstoque" + ":" );
		buffer.append( " idGrupoEstoque: " ).append( idGrupoEstoque );
		buffer.append( ", cdGrupoEstoque: " ).append( cdGrupoEstoque );
		buffer.append( ", nmGrupoEstoque: " ).append( nmGrupoEstoque );
		buffer.append( "]" );
		return buffer.toString();
	}
	
}
