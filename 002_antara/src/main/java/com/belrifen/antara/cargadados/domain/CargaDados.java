/*
 * Persistent description of a stored query: an id, a description, the owning Programa, the HQL
 * text, and who last set the record and when. Every setter fires a PropertyChangeEvent through one
 * shared PropertyChangeSupport, so registered listeners see each change.
 */
package com.belrifen.antara.cargadados.domain;

import com.belrifen.antara.usuario.domain.Programa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class CargaDados implements Serializable {

	private Integer idCargaDados;
	
	private String descricao;
	
	private Programa programa;
	
	/**
	 * HQL text that CargaDadosPesquisaDAO.executaQueryCargaDados runs once per day, with that
	 * day's start and end as its two parameters.
	 */
	private String codHql;
	
	/**
	 * dataStamp and usuarioStamp are plain properties; nothing in this class fills them in.
	 */
	private Date dataStamp;
	
	private String usuarioStamp;
	
	/* CICLO DE VIDA ******************************* */
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Listeners registered here get an event from every setter. PropertyChangeSupport skips the
	 * event when the old and new values are equal and both non-null.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}
	
	/* PROPERTIES ********************************** */
	
	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		// Java evaluates arguments left to right, so this.descricao is read as the old value
		// before the third argument assigns the new one. Reordering them would report the new
		// value as both old and new. Every other setter uses the same pattern.
		this.changeSupport.firePropertyChange("descricao", this.descricao, this.descricao = descricao);
	}

	public Integer getIdCargaDados() {
		return idCargaDados;
	}
	
	public void setIdCargaDados(Integer idCargaDados) {
		this.changeSupport.firePropertyChange("idCargaDados", this.idCargaDados, this.idCargaDados = idCargaDados);
	}

	public Programa getPrograma() {
		return programa;
	}

	public void setPrograma(Programa programa) {
		this.changeSupport.firePropertyChange("programa", this.programa, this.programa = programa);
	}

	public String getCodHql() {
		return codHql;
	}

	public void setCodHql(String codHql) {
		this.changeSupport.firePropertyChange("codHql", this.codHql, this.codHql = codHql);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		this.changeSupport.firePropertyChange("dataStamp", this.dataStamp, this.dataStamp = dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.changeSupport.firePropertyChange("usuarioStamp", this.usuarioStamp, this.usuarioStamp = usuarioStamp);
	}

}
