package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Representa os parâmetros da quebra de metragem de acordo com o país, estado de pele e animal base.
 */
public class QuebraMetragem implements Serializable {
	private String usuarioStamp;
	private Empresa empresa;
	private String dmSituacao;
	/**
	 * Holds a percentage, as the getter and setter below describe it; nothing in this class bounds
	 * its range.
	 */
	private Double peQuebraMetragem;
	private Date dataStamp;
	private DetalheCaracteristica detalheCaracteristicaAnimalBase;
	private DetalheCaracteristica detalheCaracteristicaEstadoPele;
	private Pais pais;
	private Integer idQuebraMetragem;
	private String txObservacao;
	/**
	 * Setters here keep the old value in a typed local before assigning, so the change event
	 * carries both old and new values.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Permite registrar um listener para ser notificado sobre as mudanças que ocorrem no objeto.
	 * @param l
	 */
	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Permite remover um listener registrado para ser notificado sobre as mudanças que ocorrem no objeto.
	 * @param l
	 */
	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Retorna o usuário que executou a última operação.
	 * @return String
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Atribui o usuário que executou a última operação.
	 * @param usuarioStamp
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Retorna a empresa a qual esta entidade pertence.
	 * @return Empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * Atribui a empresa a qual esta entidade pertence.
	 * @param empresa
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * Retorna o percentual da quebra.
	 * @return Double
	 */
	public Double getPeQuebraMetragem() {
		return peQuebraMetragem;
	}

	/**
	 * Atribui o percentual da quebra.
	 * @param peQuebraMetragem
	 */
	public void setPeQuebraMetragem(Double peQuebraMetragem) {
		Double oldValue = this.peQuebraMetragem;
		this.peQuebraMetragem = peQuebraMetragem;
		changeSupport.firePropertyChange("peQuebraMetragem", oldValue, peQuebraMetragem);
	}

	/**
	 * Retorna a data do registro.
	 * @return Date
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * Atribui a data do registro.
	 * @param dataStamp
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Retorna o animal base.
	 * @return DetalheCaracteristica
	 */
	public DetalheCaracteristica getDetalheCaracteristicaAnimalBase() {
		return detalheCaracteristicaAnimalBase;
	}

	/**
	 * Atribui o animal base.
	 * @param detalheCaracteristicaAnimalBase
	 */
	public void setDetalheCaracteristicaAnimalBase(DetalheCaracteristica detalheCaracteristicaAnimalBase) {
		DetalheCaracteristica oldValue = this.detalheCaracteristicaAnimalBase;
		this.detalheCaracteristicaAnimalBase = detalheCaracteristicaAnimalBase;
		changeSupport.firePropertyChange("detalheCaracteristicaAnimalBase", oldValue, detalheCaracteristicaAnimalBase);
	}

	/**
	 * Retorna o estado de pele.
	 * @return DetalheCaracteristica
	 */
	public DetalheCaracteristica getDetalheCaracteristicaEstadoPele() {
		return detalheCaracteristicaEstadoPele;
	}

	/**
	 * Atribui o estado de pele.
	 * @param detalheCaracteristicaEstadoPele
	 */
	public void setDetalheCaracteristicaEstadoPele(DetalheCaracteristica detalheCaracteristicaEstadoPele) {
		DetalheCaracteristica oldValue = this.detalheCaracteristicaEstadoPele;
		this.detalheCaracteristicaEstadoPele = detalheCaracteristicaEstadoPele;
		changeSupport.firePropertyChange("detalheCaracteristicaEstadoPele", oldValue, detalheCaracteristicaEstadoPele);
	}

	/**
	 * Retorna o país.
	 * @return Pais
	 */
	public Pais getPais() {
		return pais;
	}

	/**
	 * Atribui o país.
	 * @param pais
	 */
	public void setPais(Pais pais) {
		Pais oldValue = this.pais;
		this.pais = pais;
		changeSupport.firePropertyChange("pais", oldValue, pais);
	}

	/**
	 * Retorna o identificador desta entidade.
	 * @return Integer
	 */
	public Integer getIdQuebraMetragem() {
		return idQuebraMetragem;
	}

	/**
	 * Atribui o identificador desta entidade.
	 * @param idQuebraMetragem
	 */
	public void setIdQuebraMetragem(Integer idQuebraMetragem) {
		Integer oldValue = this.idQuebraMetragem;
		this.idQuebraMetragem = idQuebraMetragem;
		changeSupport.firePropertyChange("idQuebraMetragem", oldValue, idQuebraMetragem);
	}

	/**
	 * Retorna a observação.
	 * @return String
	 */
	public String getTxObservacao() {
		return txObservacao;
	}

	/**
	 * Atribui a observação.
	 * @param txObservacao
	 */
	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	/**
	 * Retorna a situacao da entidade
	 * @return String
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}

	/***
	 * Atribui a situacao da entidade
	 * @param dmSituacao
	 */
	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao",oldValue,dmSituacao);
	}

	/**
	 * Indica se esta entidade equivale a uma determinada instancia de {@link Object}.
	 * @param o
	 * @return boolean
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof QuebraMetragem)) {
			return false;
		}
		// Equality is by id only; country, skin state and animal base play no part.
		QuebraMetragem castedObj = (QuebraMetragem) o;
		// Both ids must be non-null, so two new records that are still unsaved compare unequal
		// even with identical contents.
		if (this.idQuebraMetragem != null &&
				castedObj.getIdQuebraMetragem() != null) {
			return this.idQuebraMetragem.equals(castedObj.getIdQuebraMetragem());
		}
		return false;
	}

	/**
	 * Retorna o conteúdo desta entidade.
	 * @return String
	 */
	public String toString(){
		// The animal base and skin state references are left out of this text.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[QuebraMetragem:");
		buffer.append(" idQuebraMetragem: ");
		buffer.append(this.idQuebraMetragem);
		buffer.append(" empresa: ");
		buffer.append(this.empresa);
		buffer.append(" pais: ");
		buffer.append(this.pais);
		buffer.append(" peQuebraMetragem: ");
		buffer.append(this.peQuebraMetragem);
		buffer.append(" txObservacao: ");
		buffer.append(this.txObservacao);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dmSituacao: ");
		buffer.append(this.dmSituacao);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Retorna o código do hash desta entidade.
	 * @return int
	 */
	public int hashCode() {
		// Depends only on the class name and id, consistent with equals; changing the id of an
		// object already held in a hash collection makes it unreachable there.
		return BeanUtils.calculateHashcode(getClass().getName(), this.idQuebraMetragem);
	}
	/**
	 * These getters return an empty string when the reference is null, so display code never
	 * receives null from them.
	 */
	public String getTxNmPais(){
		return getPais()==null?"":getPais().getNmPais();
	}
	public String getTxNmEstadoPele(){
		return getDetalheCaracteristicaEstadoPele()==null?"":getDetalheCaracteristicaEstadoPele().getNmDetalheCaracteristica();
	}
	public String getTxNmAnimalBase(){
		return getDetalheCaracteristicaAnimalBase()==null?"": getDetalheCaracteristicaAnimalBase().getNmDetalheCaracteristica();
	}
}
