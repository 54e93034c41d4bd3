/*
 * Bindable entity for one code, its description and its validity dates. Every setter keeps the old
 * value, assigns the new one and then fires a property change named after the field. toString
 * supplies the text shown for the entry.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Code of additional assessment information (table 5.2 of the SPED fiscal) valid from dtInicio to dtFim.
 */
public class InformacaoAdicionalApuracao implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String codigo;
	private String descricao;
	/**
	 * These dates bound the validity. Nothing in this class requires either to be set or checks
	 * that dtInicio comes before dtFim.
	 */
	private LocalDate dtInicio;
	private LocalDate dtFim;
	/**
	 * The stamps are only stored. No other setter updates them.
	 */
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Not transient, so it is serialized with the object. PropertyChangeSupport writes out only
	 * listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		Integer oldValue = this.id;
		this.id = id;
		changeSupport.firePropertyChange("id", oldValue, id);
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		String oldValue = this.codigo;
		this.codigo = codigo;
		changeSupport.firePropertyChange("codigo", oldValue, codigo);
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		String oldValue = this.descricao;
		this.descricao = descricao;
		changeSupport.firePropertyChange("descricao", oldValue, descricao);
	}

	public LocalDate getDtInicio() {
		return dtInicio;
	}

	public void setDtInicio(LocalDate dtInicio) {
		LocalDate oldValue = this.dtInicio;
		this.dtInicio = dtInicio;
		changeSupport.firePropertyChange("dtInicio", oldValue, dtInicio);
	}

	public LocalDate getDtFim() {
		return dtFim;
	}

	public void setDtFim(LocalDate dtFim) {
		LocalDate oldValue = this.dtFim;
		this.dtFim = dtFim;
		changeSupport.firePropertyChange("dtFim", oldValue, dtFim);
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

	@Override
	public String toString() {
		// With no codigo the text is empty, whatever descricao holds. Otherwise codigo "1" and
		// descricao "X" give "1 - X".
		return codigo == null ? "" : codigo + " - " + descricao;
	}
}
