/*
 * Holds, under an Integer id, an Empresa and a ContaContabil, a Joda LocalDate, a String flag and
 * user and timestamp stamps, as a serializable bean. Every setter keeps the old value, assigns the
 * new one, then fires a PropertyChangeEvent named after the field through one shared
 * PropertyChangeSupport. Bound listeners can therefore track each edit. Equality and hashing
 * depend only on idContaEmpresa.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class ContaEmpresa implements Serializable {

	private Integer idContaEmpresa;
	private Empresa empresa;
	/**
	 * A Joda LocalDate with no time or zone, unlike dataStamp, which is a java.util.Date instant.
	 */
	private LocalDate dtEncerLancamento;
	private ContaContabil contaContabil;
	/**
	 * Kept as a String, not a boolean. The class never checks its content, so any value, null
	 * included, is stored and passed to listeners unchanged.
	 */
	private String aoBloqueada;
	private String usuarioStamp;
	private Date dataStamp;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdContaEmpresa() {
		return idContaEmpresa;
	}

	public void setIdContaEmpresa(final Integer idContaEmpresa) {

		final Integer oldValue = this.idContaEmpresa;
		this.idContaEmpresa = idContaEmpresa;
		changeSupport.firePropertyChange("idContaEmpresa", oldValue, idContaEmpresa);
	
	}

	public ContaContabil getContaContabil() {
		return contaContabil;
	}

	public void setContaContabil(final ContaContabil contaContabil) {

		final ContaContabil oldValue = this.contaContabil;
		this.contaContabil = contaContabil;
		changeSupport.firePropertyChange("contaContabil", oldValue, contaContabil);
	
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(final Empresa empresa) {

		final Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	
	}

	public String getAoBloqueada() {
		return aoBloqueada;
	}

	public void setAoBloqueada(final String aoBloqueada) {

		final String oldValue = this.aoBloqueada;
		this.aoBloqueada = aoBloqueada;
		changeSupport.firePropertyChange("aoBloqueada", oldValue, aoBloqueada);
	
	}

	public LocalDate getDtEncerLancamento() {
		return dtEncerLancamento;
	}

	public void setDtEncerLancamento(final LocalDate dtEncerLancamento) {

		final LocalDate oldValue = this.dtEncerLancamento;
		this.dtEncerLancamento = dtEncerLancamento;
		changeSupport.firePropertyChange("dtEncerLancamento", oldValue, dtEncerLancamento);
	
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(final String usuarioStamp) {

		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	
	}
	

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(final Date dataStamp) {

		final Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	
	}

	@Override
	public String toString() {
		// Only the id and the two stamps are printed, with no surrounding brackets. Empresa,
		// contaContabil, dtEncerLancamento and aoBloqueada are left out, so two records that
		// differ only in those fields print the same.
		final StringBuffer buffer = new StringBuffer();
		buffer.append("ContaEmpresa:");
		buffer.append(" idContaEmpresa: ");
		buffer.append(idContaEmpresa);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);

		buffer.append("");
		return buffer.toString();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof ContaEmpresa)) {
			return false;
		}
		final ContaEmpresa castedObj = (ContaEmpresa) o;
		// A null id on either side makes the result false, so a hash-based set keeps two unsaved
		// instances as separate elements. Subclass instances pass the instanceof test and are
		// compared by id as well.
		if (idContaEmpresa != null && castedObj.getIdContaEmpresa() != null) {
			return idContaEmpresa.equals(castedObj.getIdContaEmpresa());
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {

		// The only inputs are the class name and idContaEmpresa, so, as in equals, every other
		// field is ignored.
		return BeanUtils.calculateHashcode(getClass().getName(), idContaEmpresa);

	}
	
	
	
}
