/*
 * Carries one row of aggregated leather purchase figures, labelled by animal base, skin state,
 * skin sub-characteristic, country, Agenciador and unit of measure. Skin quantity, gerencial
 * quantity and the two unit values each come as an Expediente value, a Pressuposto value and a pe
 * value, while the total value comes only as an Expediente and Pressuposto pair. Nothing in the
 * class computes any of these numbers; whoever fills the row sets each one. Every setter records
 * the old value, assigns the new one and fires a property change so bound views refresh.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * No equals or hashCode is defined, so two rows with identical labels and figures are still
 * distinct objects in any collection.
 */
public class CompactoCompraCouro implements Serializable 
{
	/**
	 * Descriptive labels for the row; like the unit of measure and ordenacao, they start null and
	 * are not validated.
	 */
	private DetalheCaracteristica animalBase;

	private DetalheCaracteristica estadoPele;

	private DetalheCaracteristica subCaracteristicaPele;

	private Pais pais;

	private Agenciador agenciador;

	private UnidadeMedida unidadeMedida;

	/**
	 * Every numeric field starts at 0D rather than null, so a freshly built row reads as zero
	 * until filled; the setters still accept null, after which the matching getter returns null.
	 */
	private Double qtPelesExpediente = 0D;

	private Double qtPelesPressuposto = 0D;

	/**
	 * Not derived from the two skin quantities above; it holds whatever the caller sets and stays
	 * 0 if never set.
	 */
	private Double pePeles = 0D;

	private Double qtGerencialExpediente = 0D;

	private Double qtGerencialPressuposto = 0D;

	/**
	 * Same as pePeles: set by the caller, never computed from the gerencial quantities.
	 */
	private Double peGerencial = 0D;

	/**
	 * The totals come as a pair only, with no matching pe field.
	 */
	private Double vlTotalExpediente = 0D;

	private Double vlTotalPressuposto = 0D;

	private Double vlUnitarioPelesExpediente = 0D;

	private Double vlUnitarioPelesPressuposto = 0D;

	/**
	 * Like pePeles, set by the caller and not derived from the two unit values beside it.
	 */
	private Double peUnitarioPeles = 0D;

	private Double vlUnitarioGerencialExpediente = 0D;

	private Double vlUnitarioGerencialPressuposto = 0D;

	private Double peUnitarioGerencial = 0D;
	
	/**
	 * Stored as given, with no checks on its content.
	 */
	private String ordenacao;

	// Support for adding and removing Property Change Listeners
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this); 

	/**
	 * A listener added here receives one event per changed field, for all nineteen properties,
	 * named exactly as the fields.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) 
	{
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) 
	{
		changeSupport.removePropertyChangeListener(l);
	}
	public UnidadeMedida getUnidadeMedida() 
	{
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) 
	{
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		// The event fires only after the field is assigned, so a listener that calls the getter
		// already sees the new value; every setter here follows that order.
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public DetalheCaracteristica getAnimalBase()
	{
		return animalBase;
	}
	public void setAnimalBase(DetalheCaracteristica animalBase)
	{
		DetalheCaracteristica oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}
	public DetalheCaracteristica getEstadoPele()
	{
		return estadoPele;
	}
	public void setEstadoPele(DetalheCaracteristica estadoPele)
	{
		DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}
	public DetalheCaracteristica getSubCaracteristicaPele()
	{
		return subCaracteristicaPele;
	}
	public void setSubCaracteristicaPele(
			DetalheCaracteristica subCaracteristicaPele)
	{
		DetalheCaracteristica oldValue = this.subCaracteristicaPele;
		this.subCaracteristicaPele = subCaracteristicaPele;
		changeSupport.firePropertyChange("subCaracteristicaPele", oldValue, subCaracteristicaPele);
	}
	public Pais getPais()
	{
		return pais;
	}
	public void setPais(Pais pais)
	{
		Pais oldValue = this.pais;
		this.pais = pais;
		changeSupport.firePropertyChange("pais", oldValue, pais);
	}
	public Agenciador getAgenciador()
	{
		return agenciador;
	}
	public void setAgenciador(Agenciador agenciador)
	{
		Agenciador oldValue = this.agenciador;
		this.agenciador = agenciador;
		changeSupport.firePropertyChange("agenciador", oldValue, agenciador);
	}
	public Double getQtPelesExpediente()
	{
		return qtPelesExpediente;
	}
	public void setQtPelesExpediente(Double qtPelesExpediente)
	{
		Double oldValue = this.qtPelesExpediente;
		this.qtPelesExpediente = qtPelesExpediente;
		// Setting 0D on a fresh row fires no event: old and new are both Double 0.0, equal and
		// non-null, so PropertyChangeSupport drops the change.
		changeSupport.firePropertyChange("qtPelesExpediente", oldValue, qtPelesExpediente);
	}
	public Double getQtPelesPressuposto()
	{
		return qtPelesPressuposto;
	}
	public void setQtPelesPressuposto(Double qtPelesPressuposto)
	{
		Double oldValue = this.qtPelesPressuposto;
		this.qtPelesPressuposto = qtPelesPressuposto;
		changeSupport.firePropertyChange("qtPelesPressuposto", oldValue, qtPelesPressuposto);
	}
	public Double getPePeles()
	{
		return pePeles;
	}
	public void setPePeles(Double pePeles)
	{
		Double oldValue = this.pePeles;
		this.pePeles = pePeles;
		changeSupport.firePropertyChange("pePeles", oldValue, pePeles);
	}
	public Double getQtGerencialExpediente()
	{
		return qtGerencialExpediente;
	}
	public void setQtGerencialExpediente(Double qtGerencialExpediente)
	{
		Double oldValue = this.qtGerencialExpediente;
		this.qtGerencialExpediente = qtGerencialExpediente;
		changeSupport.firePropertyChange("qtGerencialExpediente", oldValue, qtGerencialExpediente);
	}
	public Double getQtGerencialPressuposto()
	{
		return qtGerencialPressuposto;
	}
	public void setQtGerencialPressuposto(Double qtGerencialPressuposto)
	{
		Double oldValue = this.qtGerencialPressuposto;
		this.qtGerencialPressuposto = qtGerencialPressuposto;
		changeSupport.firePropertyChange("qtGerencialPressuposto", oldValue, qtGerencialPressuposto);
	}
	public Double getPeGerencial()
	{
		return peGerencial;
	}
	public void setPeGerencial(Double peGerencial)
	{
		Double oldValue = this.peGerencial;
		this.peGerencial = peGerencial;
		changeSupport.firePropertyChange("peGerencial", oldValue, peGerencial);
	}
	public Double getVlTotalExpediente()
	{
		return vlTotalExpediente;
	}
	public void setVlTotalExpediente(Double vlTotalExpediente)
	{
		Double oldValue = this.vlTotalExpediente;
		this.vlTotalExpediente = vlTotalExpediente;
		// Setting null where the field held 0D does fire, since a null on either side is always
		// reported.
		changeSupport.firePropertyChange("vlTotalExpediente", oldValue, vlTotalExpediente);
	}
	public Double getVlTotalPressuposto()
	{
		return vlTotalPressuposto;
	}
	public void setVlTotalPressuposto(Double vlTotalPressuposto)
	{
		Double oldValue = this.vlTotalPressuposto;
		this.vlTotalPressuposto = vlTotalPressuposto;
		changeSupport.firePropertyChange("vlTotalPressuposto", oldValue, vlTotalPressuposto);
	}
	public Double getVlUnitarioPelesExpediente()
	{
		return vlUnitarioPelesExpediente;
	}
	public void setVlUnitarioPelesExpediente(Double vlUnitarioPelesExpediente)
	{
		Double oldValue = this.vlUnitarioPelesExpediente;
		this.vlUnitarioPelesExpediente = vlUnitarioPelesExpediente;
		changeSupport.firePropertyChange("vlUnitarioPelesExpediente", oldValue, vlUnitarioPelesExpediente);
	}
	public Double getVlUnitarioPelesPressuposto()
	{
		return vlUnitarioPelesPressuposto;
	}
	public void setVlUnitarioPelesPressuposto(Double vlUnitarioPelesPressuposto)
	{
		Double oldValue = this.vlUnitarioPelesPressuposto;
		this.vlUnitarioPelesPressuposto = vlUnitarioPelesPressuposto;
		changeSupport.firePropertyChange("vlUnitarioPelesPressuposto", oldValue, vlUnitarioPelesPressuposto);
	}
	public Double getPeUnitarioPeles()
	{
		return peUnitarioPeles;
	}
	public void setPeUnitarioPeles(Double peUnitarioPeles)
	{
		Double oldValue = this.peUnitarioPeles;
		this.peUnitarioPeles = peUnitarioPeles;
		changeSupport.firePropertyChange("peUnitarioPeles", oldValue, peUnitarioPeles);
	}
	public Double getVlUnitarioGerencialExpediente()
	{
		return vlUnitarioGerencialExpediente;
	}
	public void setVlUnitarioGerencialExpediente(
			Double vlUnitarioGerencialExpediente)
	{
		Double oldValue = this.vlUnitarioGerencialExpediente;
		this.vlUnitarioGerencialExpediente = vlUnitarioGerencialExpediente;
		// Listeners receive the boxed Double objects as old and new values, not primitives, so a
		// listener that unboxes them must handle null.
		changeSupport.firePropertyChange("vlUnitarioGerencialExpediente", oldValue, vlUnitarioGerencialExpediente);
	}
	public Double getVlUnitarioGerencialPressuposto()
	{
		return vlUnitarioGerencialPressuposto;
	}
	public void setVlUnitarioGerencialPressuposto(
			Double vlUnitarioGerencialPressuposto)
	{
		Double oldValue = this.vlUnitarioGerencialPressuposto;
		this.vlUnitarioGerencialPressuposto = vlUnitarioGerencialPressuposto;
		changeSupport.firePropertyChange("vlUnitarioGerencialPressuposto", oldValue, vlUnitarioGerencialPressuposto);
	}
	public Double getPeUnitarioGerencial()
	{
		return peUnitarioGerencial;
	}
	public void setPeUnitarioGerencial(Double peUnitarioGerencial)
	{
		Double oldValue = this.peUnitarioGerencial;
		this.peUnitarioGerencial = peUnitarioGerencial;
		changeSupport.firePropertyChange("peUnitarioGerencial", oldValue, peUnitarioGerencial);
	}

	public String getOrdenacao() {
		return ordenacao;
	}

	public void setOrdenacao(String ordenacao) {
		String oldValue = this.ordenacao;
		this.ordenacao = ordenacao;
		// Setting null when ordenacao is already null still fires an event, because
		// PropertyChangeSupport suppresses only changes whose old and new values are equal and
		// non-null.
		changeSupport.firePropertyChange("ordenacao", oldValue, ordenacao);
	}
}
