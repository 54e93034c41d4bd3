/*
 * Describes a type of quality index for a company: code, name, target value, audit stamps and a
 * list of items. Setters fire property changes through the private PropertyChangeSupport. The
 * getters for code, name and target are marked as table columns 0 to 2. Identity for equals and
 * hashCode comes from the id alone.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class TipoIndiceQualidade implements Serializable {

	private Integer idTipoIndiceQualidade;

	/**
	 * The length caps here are annotation metadata read elsewhere. The setters store strings of
	 * any length.
	 */
	@LookupFilter(maxLenght = 5)
	private String cdTipoIndiceQualidade;

	@LookupProperty(maxLenght = 30)
	private String nmTipoIndiceQualidade;

	private Empresa empresa;

	/**
	 * Target value, shown in the table under the VALOR header key. It is null until set.
	 */
	private Double vlMeta;

	private Date dataStamp;

	private String usuarioStamp;

	/**
	 * Not created on read, so it stays null until set.
	 */
	private List<TipoIndiceQualidadeItem> tiposIndicesItens;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Only the all-properties form of listener registration exists here. The formula classes also
	 * offer registration by property name.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdTipoIndiceQualidade() {
		return idTipoIndiceQualidade;
	}

	public void setIdTipoIndiceQualidade(Integer idTipoIndiceQualidade) {
		Integer oldValue = this.idTipoIndiceQualidade;
		this.idTipoIndiceQualidade = idTipoIndiceQualidade;
		changeSupport.firePropertyChange("idTipoIndiceQualidade", oldValue, idTipoIndiceQualidade);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * The annotated getters set the table order: code at 0, name at 1 and target at 2.
	 */
	@AnnotatedTableColumn(column = 0, columnNameKey = "CODIGO")
	public String getCdTipoIndiceQualidade() {
		return cdTipoIndiceQualidade;
	}

	public void setCdTipoIndiceQualidade(String cdTipoIndiceQualidade) {
		String oldValue = this.cdTipoIndiceQualidade;
		this.cdTipoIndiceQualidade = cdTipoIndiceQualidade;
		changeSupport.firePropertyChange("cdTipoIndiceQualidade", oldValue, cdTipoIndiceQualidade);
	}

	@AnnotatedTableColumn(column = 1, columnNameKey = "DESCRICAO")
	public String getNmTipoIndiceQualidade() {
		return nmTipoIndiceQualidade;
	}

	public void setNmTipoIndiceQualidade(String nmTipoIndiceQualidade) {
		String oldValue = this.nmTipoIndiceQualidade;
		this.nmTipoIndiceQualidade = nmTipoIndiceQualidade;
		changeSupport.firePropertyChange("nmTipoIndiceQualidade", oldValue, nmTipoIndiceQualidade);
	}

	@AnnotatedTableColumn(column = 2, columnNameKey = "VALOR")
	public Double getVlMeta() {
		return vlMeta;
	}

	public void setVlMeta(Double vlMeta) {
		Double oldValue = this.vlMeta;
		this.vlMeta = vlMeta;
		changeSupport.firePropertyChange("vlMeta", oldValue, vlMeta);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public List<TipoIndiceQualidadeItem> getTiposIndicesItens() {
		return tiposIndicesItens;
	}

	public void setTiposIndicesItens(List<TipoIndiceQualidadeItem> tiposIndicesItens) {
		List<TipoIndiceQualidadeItem> oldValue = this.tiposIndicesItens;
		this.tiposIndicesItens = tiposIndicesItens;
		changeSupport.firePropertyChange("tiposIndicesItens", oldValue, tiposIndicesItens);
	}

	/**
	 * Compares only ids: the same reference is equal; otherwise both sides need a non-null id and
	 * the ids must be equal. Two new objects with null ids are never equal to each other, even
	 * with the same code, so unsaved instances stay separate in a set. Id 7 against id 7 is equal
	 * whatever the other fields hold.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (null == o)
			return false;
		if (!(o instanceof TipoIndiceQualidade))
			return false;

		TipoIndiceQualidade castedObj = (TipoIndiceQualidade) o;
		// Because instanceof is used, an instance of a subclass with the same id also compares
		// equal.
		if ((this.getIdTipoIndiceQualidade() != null) && (castedObj.getIdTipoIndiceQualidade() != null)) {
			return (this.getIdTipoIndiceQualidade().equals(castedObj.getIdTipoIndiceQualidade()));
		} else {
			return false;
		}
	}

	/**
	 * Derived from the class name and the id through BeanUtils, so objects of this class that are
	 * equal by id share a hash. A null id is passed to that helper as is.
	 */
	public int hashCode() {
		int hashCode = BeanUtils.calculateHashcode(this.getClass().getName(), this.idTipoIndiceQualidade);
		return hashCode;
	}

	/**
	 * Lists the scalar fields; empresa and tiposIndicesItens are left out.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[TipoIndiceQualidade:");
		buffer.append(" idTipoIndiceQualidade: ");
		buffer.append(idTipoIndiceQualidade);
		buffer.append(" cdTipoIndiceQualidade: ");
		buffer.append(cdTipoIndiceQualidade);
		buffer.append(" nmTipoIndiceQualidade: ");
		buffer.append(nmTipoIndiceQualidade);
		buffer.append(" vlMeta: ");
		buffer.append(vlMeta);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}
}
