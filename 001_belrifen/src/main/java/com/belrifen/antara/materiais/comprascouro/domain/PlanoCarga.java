/*
 * Models a record identified by idPlanoCarga that carries a company, a form module, code and
 * number, a validity date range, a list of PlanoCargaItem entries and an audit date and user. Each
 * setter stores the value and fires a property change, and listeners may register either for every
 * property or for one named property. Equality and hashing rest only on idPlanoCarga, so two
 * objects count as the same once they share a non-null id. addPlanoCargaItem builds the item list
 * on first use, and toFormattedString joins module, code and number with hyphens.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * This class is responsible to modelate the Plano de Carga
 */
public class PlanoCarga implements Serializable {
	/**
	 * The only field that equals and hashCode read. It stays null until setIdPlanoCarga is called,
	 * and while it is null the object equals nothing but itself.
	 */
	private Integer idPlanoCarga;
	private Empresa empresa;
	private String moduloFormulario;
	private String codigoFormulario;
	private Integer numeroFormulario;
	private LocalDate dtValidadeInicial;
	private LocalDate dtValidadeFinal;
	private List<PlanoCargaItem> planosCargasItens;
	/**
	 * setDataStamp stores the caller's Date object itself, so changing that object later alters
	 * this stamp without any event.
	 */
	private Date dataStamp;
	private String usuarioStamp;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public PlanoCarga() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * A listener added here hears only events whose property name matches, for example "empresa".
	 * Removing it requires passing the same name.
	 */
	public void addPropertyChangeListener(String name, PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(name, l);
	}
	
	public void removePropertyChangeListener(String name, PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(name, l);
	}

	/**
	 * @return the planosCargasItens
	 */
	public List<PlanoCargaItem> getPlanosCargasItens() {
		// Returns the stored list itself, or null before any list exists. Adding or removing items
		// through it fires no event.
		return planosCargasItens;
	}

	/**
	 * @param planosCargasItens
	 *            the planosCargasItens to set
	 */
	public void setPlanosCargasItens(List<PlanoCargaItem> planosCargasItens) {
		Object oldValue = this.planosCargasItens;
		this.planosCargasItens = planosCargasItens;
		changeSupport.firePropertyChange("planosCargasItens", oldValue, this.planosCargasItens);
	}

	/**
	 * @return the idPlanoCarga
	 */
	public Integer getIdPlanoCarga() {
		return idPlanoCarga;
	}

	/**
	 * @param idPlanoCarga
	 *            the idPlanoCarga to set
	 */
	public void setIdPlanoCarga(Integer idPlanoCarga) {
		Object oldValue = this.idPlanoCarga;
		this.idPlanoCarga = idPlanoCarga;
		changeSupport.firePropertyChange("idPlanoCarga", oldValue, this.idPlanoCarga);
	}

	/**
	 * @return the empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * @param empresa
	 *            the empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
	}

	/**
	 * @return the moduloFormulario
	 */
	public String getModuloFormulario() {
		return moduloFormulario;
	}

	/**
	 * @param moduloFormulario
	 *            the moduloFormulario to set
	 */
	public void setModuloFormulario(String moduloFormulario) {
		Object oldValue = this.moduloFormulario;
		this.moduloFormulario = moduloFormulario;
		changeSupport.firePropertyChange("moduloFormulario", oldValue, this.moduloFormulario);
	}

	/**
	 * @return the codigoFormulario
	 */
	public String getCodigoFormulario() {
		return codigoFormulario;
	}

	/**
	 * @param codigoFormulario
	 *            the codigoFormulario to set
	 */
	public void setCodigoFormulario(String codigoFormulario) {
		Object oldValue = this.codigoFormulario;
		this.codigoFormulario = codigoFormulario;
		changeSupport.firePropertyChange("codigoFormulario", oldValue, this.codigoFormulario);
	}

	/**
	 * @return the numeroFormulario
	 */
	public Integer getNumeroFormulario() {
		return numeroFormulario;
	}

	/**
	 * @param numeroFormulario
	 *            the numeroFormulario to set
	 */
	public void setNumeroFormulario(Integer numeroFormulario) {
		Object oldValue = this.numeroFormulario;
		this.numeroFormulario = numeroFormulario;
		changeSupport.firePropertyChange("numeroFormulario", oldValue, this.numeroFormulario);
	}

	/**
	 * @return the dtValidadeInicial
	 */
	public LocalDate getDtValidadeInicial() {
		return dtValidadeInicial;
	}

	/**
	 * @param dtValidadeInicial
	 *            the dtValidadeInicial to set
	 */
	public void setDtValidadeInicial(LocalDate dtValidadeInicial) {
		Object oldValue = this.dtValidadeInicial;
		this.dtValidadeInicial = dtValidadeInicial;
		changeSupport.firePropertyChange("dtValidadeInicial", oldValue, this.dtValidadeInicial);
	}

	/**
	 * @return the dtValidadeFinal
	 */
	public LocalDate getDtValidadeFinal() {
		return dtValidadeFinal;
	}

	/**
	 * @param dtValidadeFinal
	 *            the dtValidadeFinal to set
	 */
	public void setDtValidadeFinal(LocalDate dtValidadeFinal) {
		Object oldValue = this.dtValidadeFinal;
		this.dtValidadeFinal = dtValidadeFinal;
		changeSupport.firePropertyChange("dtValidadeFinal", oldValue, this.dtValidadeFinal);
	}

	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * @param dataStamp
	 *            the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
	}

	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * @param usuarioStamp
	 *            the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
	}

	/**
	 * @return the hashCode based on the class name and the id's
	 */
	@Override
	public int hashCode() {
		// Built from the class name and the id, which matches equals for instances of this class
		// with the same id. Keep the id fixed while the object sits in a hash-based set or serves
		// as a map key.
		return BeanUtils.calculateHashcode(getClass().getName(), this.idPlanoCarga);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof PlanoCarga)) {
			return false;
		}
		PlanoCarga castedObj = (PlanoCarga) o;
		// Two new instances with null ids are never equal, even when every other field is
		// identical, so a set can hold several unsaved plans at once.
		if (this.getIdPlanoCarga() == null || castedObj.getIdPlanoCarga() == null) {
			return false;
		}
		// Integer.equals compares values, so ids of 42 held in two separate Integer objects still
		// match.
		return this.getIdPlanoCarga().equals(castedObj.getIdPlanoCarga());
	}

	@Override
	public String toString() {
		// Empresa and the item list are left out, so the text never includes the items.
		StringBuilder builder = new StringBuilder();
		builder.append("PlanoCarga [idPlanoCarga=");
		builder.append(idPlanoCarga);
		builder.append(", moduloFormulario=");
		builder.append(moduloFormulario);
		builder.append(", codigoFormulario=");
		builder.append(codigoFormulario);
		builder.append(", numeroFormulario=");
		builder.append(numeroFormulario);
		builder.append(", dtValidadeInicial=");
		builder.append(dtValidadeInicial);
		builder.append(", dtValidadeFinal=");
		builder.append(dtValidadeFinal);
		builder.append(", dataStamp=");
		builder.append(dataStamp);
		builder.append(", usuarioStamp=");
		builder.append(usuarioStamp);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Method to add item on the Plano de Carga.
	 * 
	 * @param planoCargaItem
	 */
	public void addPlanoCargaItem(PlanoCargaItem planoCargaItem) {
		// Creating the list through the setter fires a planosCargasItens event from null to an
		// empty list, and later additions fire none.
		if (this.getPlanosCargasItens() == null) {
			this.setPlanosCargasItens(new ArrayList<PlanoCargaItem>());
		}
		// The list may be one a caller passed to setPlanosCargasItens, so it must accept add. A
		// fresh ArrayList accepts null and repeated items.
		this.getPlanosCargasItens().add(planoCargaItem);
	}

	/**
	 * @return the <module>-<Código do Formulário>-<Número do documento> format
	 */
	public String toFormattedString() {
		StringBuilder result = new StringBuilder();
		// Null parts become empty text but the hyphens stay. Module "MT", code "PC" and number 7
		// give "MT-PC-7", and all three null give "--".
		result.append(this.getModuloFormulario() == null ? "" : this.getModuloFormulario()).append("-").append(this.getCodigoFormulario() == null ? "" : this.getCodigoFormulario()).append("-").append(this.getNumeroFormulario() == null ? "" : this.getNumeroFormulario());
		return result.toString();
	}

}
