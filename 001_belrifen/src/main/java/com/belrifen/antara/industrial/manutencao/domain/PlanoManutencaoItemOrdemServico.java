package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Links a maintenance plan item to a maintenance service order for a given week. Identity comes
 * only from its identifier.
 */
public class PlanoManutencaoItemOrdemServico implements Serializable {

	private Integer idPlanoManutencaoItemOrdemServico;

	private PlanoManutencaoItem planoManutencaoItem;
	
	private OrdemServicoManutencao ordemServicoManutencao;
	
	private Integer nrSemana;

	private String usuarioStamp;

	private Date dataStamp;

	/**
	 * Unlike the other beans in this package, this support can be read and replaced from outside.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Returns the live support object, so callers can register or fire events directly on it.
	 */
	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	/**
	 * Replacing the support drops every listener registered on the previous one. A null value
	 * makes the later add, remove and set calls throw NullPointerException.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		this.changeSupport = changeSupport;
	}

	/**
	 * Adiciona um PropertyChangeListener ao objeto.
	 * @param l PropertyChangeListener
	 */
	public  void addPropertyChangeListener( PropertyChangeListener l ) {
		changeSupport.addPropertyChangeListener( l);
	}

	/**
	 * Remove um PropertyChangeListener do objeto.
	 * @param l PropertyChangeListener
	 */
	public  void removePropertyChangeListener( PropertyChangeListener l ){
		changeSupport.removePropertyChangeListener( l );
	}

	/**
	 * Identificador do item plano de manutenção ordem serviço.
	 * @return Identificador do item plano de manutenção ordem serviço.
	 */
	public Integer getIdPlanoManutencaoItemOrdemServico() {
		return idPlanoManutencaoItemOrdemServico;
	}

	/**
	 * Identificador do item plano de manutenção ordem serviço.
	 * @param idPlanoManutencaoItemOrdemServico Identificador do item plano de manutenção ordem serviço.
	 */
	public void setIdPlanoManutencaoItemOrdemServico(Integer idPlanoManutencaoItemOrdemServico) {
		// The old value is read before the assignment in the last argument, because arguments are
		// evaluated left to right.
		changeSupport.firePropertyChange( "idPlanoManutencaoItemOrdemServico", this.idPlanoManutencaoItemOrdemServico, this.idPlanoManutencaoItemOrdemServico = idPlanoManutencaoItemOrdemServico);
	}

	/**
	 * Item do plano de manutenção.
	 * @return Item do plano de manutenção.
	 */
	public PlanoManutencaoItem getPlanoManutencaoItem() {
		return planoManutencaoItem;
	}

	/**
	 * Item do plano de manutenção.
	 * @param planoManutencaoItem Item do plano de manutenção.
	 */
	public void setPlanoManutencaoItem(PlanoManutencaoItem planoManutencaoItem) {
		// The item is stored by reference. Changes inside the item are not announced through this
		// object.
		changeSupport.firePropertyChange("planoManutencaoItem", this.planoManutencaoItem, this.planoManutencaoItem = planoManutencaoItem);
	}

	/**
	 * Ordem de serviço manutenção.
	 * @return Ordem de serviço manutenção.
	 */
	public OrdemServicoManutencao getOrdemServicoManutencao() {
		return ordemServicoManutencao;
	}

	/**
	 * Ordem de serviço manutenção.
	 * @param ordemServicoManutencao Ordem de serviço manutenção.
	 */
	public void setOrdemServicoManutencao(OrdemServicoManutencao ordemServicoManutencao) {
		changeSupport.firePropertyChange("ordemServicoManutencao", this.ordemServicoManutencao, this.ordemServicoManutencao = ordemServicoManutencao);
	}

	/**
	 * Número da semana.
	 * @return Número da semana.
	 */
	public Integer getNrSemana() {
		return nrSemana;
	}

	/**
	 * Número da semana.
	 * @param nrSemana Número da semana.
	 */
	public void setNrSemana(Integer nrSemana) {
		// No range check is made on the week number, so any Integer, including null, is accepted.
		changeSupport.firePropertyChange( "nrSemana", this.nrSemana, this.nrSemana = nrSemana);
	}

	/**
	 * Usuario stamp.
	 * @return Usuario stamp.
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Usuario stamp.
	 * @param usuarioStamp Usuario stamp.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		changeSupport.firePropertyChange( "usuarioStamp", this.usuarioStamp, this.usuarioStamp = usuarioStamp);
	}

	/**
	 * Data Stamp.
	 * @return Data Stamp.
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * Data Stamp.
	 * @param dataStamp Data Stamp.
	 */
	public void setDataStamp(Date dataStamp) {
		changeSupport.firePropertyChange( "dataStamp", this.dataStamp, this.dataStamp = dataStamp);
	}


	@Override
	public int hashCode() {
		// Hash depends on the class name and the identifier. Instances without an identifier all
		// share the same hash.
		return BeanUtils.calculateHashcode( getClass().getName(),this.idPlanoManutencaoItemOrdemServico);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// When either identifier is null, the objects are equal only when they are the same
		// instance.
		if (o == null) return false;
		if  (!(o instanceof PlanoManutencaoItemOrdemServico)) return false;

		final PlanoManutencaoItemOrdemServico castedObj = (PlanoManutencaoItemOrdemServico)o;
		if(this.idPlanoManutencaoItemOrdemServico != null && castedObj.getIdPlanoManutencaoItemOrdemServico() != null){
			return this.idPlanoManutencaoItemOrdemServico.equals( castedObj.getIdPlanoManutencaoItemOrdemServico());
		} else {
			return false;
		}
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[PlanoManutencaoItemOrdemServico:");
		buffer.append(" idPlanoManutencaoItemOrdemServico: ").append(this.idPlanoManutencaoItemOrdemServico);
		// Related item and service order are not printed, so printing does not walk into the
		// linked objects.
		buffer.append(" nrSemana: ").append(this.nrSemana);
		buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
		buffer.append(" dataStamp: ").append(this.dataStamp);
		buffer.append("]");
		buffer.append("");
		return buffer.toString();
	}

}
