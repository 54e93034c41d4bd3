/*
 * Links one PermissaoTransito to one PlanoCargaItemVeiculo, as a bean whose setters notify
 * registered listeners through PropertyChangeSupport. Two read-only helpers reach through the
 * linked item-vehicle to give the supplier's company name and the certificate text, returning an
 * empty string when no item-vehicle is set.
 */
package com.belrifen.antara.transporte.portaria.domain;

import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemVeiculo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * POJO do objeto de persistencia da Permissão de Trânsito x Item de Plano de Carga
 * 
 */

public class PermissaoPlanoItem implements Serializable {

/** identificador do objeto */
private Integer idPermissaoPlanoItem;						
/** Id da Permissão de Transito */
private PermissaoTransito permissaoTransito;
/** Informa o Id do Item de Plano de Carga x Veiculo */
private PlanoCargaItemVeiculo planoCargaItemVeiculo;
/**
 * Audit stamp fields, carried like the others and reported to listeners when set.
 */
private String usuarioStamp;
private Date dataStamp;

	/**
	 * Created per instance with this object as event source; all five setters fire through it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	//
	// Getters and Setters
	//

	public Integer getIdPermissaoPlanoItem() {
		return idPermissaoPlanoItem;
	}

	public void setIdPermissaoPlanoItem(Integer idPermissaoPlanoItem) {
		Object oldValue = this.idPermissaoPlanoItem;
		this.idPermissaoPlanoItem = idPermissaoPlanoItem;
		changeSupport.firePropertyChange("idPermissaoPlanoItem", oldValue, idPermissaoPlanoItem);
	}

	public PermissaoTransito getPermissaoTransito() {
		return permissaoTransito;
	}

	public void setPermissaoTransito(PermissaoTransito permissaoTransito) {
		Object oldValue = this.permissaoTransito;
		this.permissaoTransito = permissaoTransito;
		changeSupport.firePropertyChange("permissaoTransito", oldValue, permissaoTransito);
	}

	public PlanoCargaItemVeiculo getPlanoCargaItemVeiculo() {
		return planoCargaItemVeiculo;
	}

	/**
	 * Changing the item-vehicle also changes what getTxFrigorifico and getTxCertificado return,
	 * but only the event for planoCargaItemVeiculo is fired.
	 */
	public void setPlanoCargaItemVeiculo(PlanoCargaItemVeiculo planoCargaItemVeiculo) {
		Object oldValue = this.planoCargaItemVeiculo;
		this.planoCargaItemVeiculo = planoCargaItemVeiculo;
		changeSupport.firePropertyChange("planoCargaItemVeiculo", oldValue, planoCargaItemVeiculo);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	// ------------------------
	// Métodos Auxiliaries
	// ------------------------

	//
	// Frigorífico
	//
	public String getTxFrigorifico() {
		// Only the item-vehicle is tested for null; from there the path goes planoCargaItem, then
		// pessoaFornecedor, then nmRazaoSocial, read directly.
		return this.getPlanoCargaItemVeiculo() == null ? "" : getPlanoCargaItemVeiculo().getPlanoCargaItem()
				.getPessoaFornecedor().getNmRazaoSocial();
	}

	//
	// Certificado
	//
	public String getTxCertificado() {
		// Empty string rather than null when no item-vehicle is linked; otherwise the
		// item-vehicle's own certificate text is returned as is.
		return this.getPlanoCargaItemVeiculo() == null ? "" : getPlanoCargaItemVeiculo().getTxCertificado();
	}
}
