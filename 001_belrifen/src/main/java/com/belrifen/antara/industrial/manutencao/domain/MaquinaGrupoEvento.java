/*
 * Groups the maintenance items of one machine under a GrupoEventoManutencao, keeping a list of
 * MaquinaEventoManutencao children plus an active flag and audit stamp. Setters fire
 * PropertyChangeSupport events with the old and new values, but the child list is created lazily
 * and grown in place, so additions never reach listeners. Equality uses only idMaquinaGrupoEvento,
 * and hashCode passes the class name and that same id to BeanUtils.calculateHashcode.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MaquinaGrupoEvento implements Serializable {
	
	private static final long serialVersionUID = 1454972606283010760L;
	private Integer idMaquinaGrupoEvento;
	private GrupoEventoManutencao grupoEventoManutencao;
	private Maquina maquina;
	private Date dataStamp;
	private AtivoInativo dmAtivoInativo;
	private String usuarioStamp;
	/**
	 * May be null in the field itself; only the getter guarantees a list.
	 */
	private List<MaquinaEventoManutencao> maquinasEventosManutencoes;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l)    {changeSupport.addPropertyChangeListener(l);}
	public void removePropertyChangeListener(PropertyChangeListener l) {changeSupport.removePropertyChangeListener(l);}
	
	/**
	 * 
	 * Setter and Getters
	 */
	public Integer getIdMaquinaGrupoEvento() {return idMaquinaGrupoEvento;}
	public void setIdMaquinaGrupoEvento(Integer aValue) {changeSupport.firePropertyChange("idMaquinaGrupoEvento", this.idMaquinaGrupoEvento, this.idMaquinaGrupoEvento=aValue);}
	
	public GrupoEventoManutencao getGrupoEventoManutencao() {return grupoEventoManutencao;}
	public void setGrupoEventoManutencao(GrupoEventoManutencao grupoEventoManutencao) {changeSupport.firePropertyChange("grupoEventoManutencao", this.grupoEventoManutencao, this.grupoEventoManutencao = grupoEventoManutencao);}
	
	public Maquina getMaquina() {return maquina;}
	public void setMaquina(Maquina maquina) {	changeSupport.firePropertyChange("maquina", this.maquina, this.maquina = maquina);}
	
	/**
	 * Never returns null: on first access, or after setMaquinasEventosManutencoes(null), it stores
	 * a new empty ArrayList without firing a property change, and it hands back the live field, so
	 * changes a caller makes to the list alter this object.
	 */
	public List<MaquinaEventoManutencao> getMaquinasEventosManutencoes() {
		if (maquinasEventosManutencoes != null) {
			return maquinasEventosManutencoes;
		}
		maquinasEventosManutencoes = new ArrayList<MaquinaEventoManutencao>();
		return maquinasEventosManutencoes;
	}
	public void setMaquinasEventosManutencoes(List<MaquinaEventoManutencao> maquinasEventosManutencoes) {
		changeSupport.firePropertyChange("maquinasEventosManutencoes", this.maquinasEventosManutencoes, this.maquinasEventosManutencoes = maquinasEventosManutencoes);
	}
	/**
	 * Appends to the live list returned by the getter, so the item is added even on a fresh
	 * object, no property change event fires, and null or duplicate items are accepted as given.
	 */
	public void adMaquinaGrupoEventoItem(MaquinaEventoManutencao aValue) {
		if (getMaquinasEventosManutencoes() == null) {
			setMaquinasEventosManutencoes(new ArrayList<MaquinaEventoManutencao>());
		}
		getMaquinasEventosManutencoes().add(aValue);
	}
	
	public String getUsuarioStamp() {return usuarioStamp;}
	public void setUsuarioStamp(String aValue) {changeSupport.firePropertyChange("usuarioStamp", this.usuarioStamp, this.usuarioStamp=aValue);}
	
	public Date getDataStamp() {return dataStamp;}
	public void setDataStamp(Date aValue) {	changeSupport.firePropertyChange("dataStamp", this.dataStamp, this.dataStamp=aValue);}
	
	/**
	 * 
	 * Methods 
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
     	if (o == null) return false;
     	if (!(o instanceof MaquinaGrupoEvento)) return false;
     	
     	MaquinaGrupoEvento castedObj = (MaquinaGrupoEvento)o;
     	
     	// An id missing on either side makes distinct instances unequal, so two unsaved groups
     	// compare equal only when they are the same reference.
     	if (idMaquinaGrupoEvento != null && castedObj.getIdMaquinaGrupoEvento() != null) {
		    return idMaquinaGrupoEvento.equals(castedObj.getIdMaquinaGrupoEvento());
		} else {
		    return false;
		}
	}

	@Override
	public int hashCode() {
		// Feeds the same single field that equals compares, so groups equal by id get equal hash
		// inputs; the hash of an instance changes once its id is set.
		return BeanUtils.calculateHashcode(getClass().getName(), idMaquinaGrupoEvento);
	}

	@Override
	public String toString() {
		// Lists only the id and audit stamp, leaving out the machine, group and child items.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[Maquina Grupo Evento:");
		buffer.append(" idMaquinaGrupoEvento: ");
		buffer.append(idMaquinaGrupoEvento);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		buffer.append("");
		return buffer.toString();
	}

	public boolean possuiGrupoEventoManutencao() {
		return getGrupoEventoManutencao() != null;
	}
	
	public boolean possuiItens() {
		// Because the getter turns a null list into an empty one, CollectionsUtil.isNotEmpty never
		// receives null here.
		return CollectionsUtil.isNotEmpty(getMaquinasEventosManutencoes());
	}

	public AtivoInativo getDmAtivoInativo() { return dmAtivoInativo;}
	public void setDmAtivoInativo(AtivoInativo dmAtivoInativo) { changeSupport.firePropertyChange("dmAtivoInativo", this.dmAtivoInativo, this.dmAtivoInativo = dmAtivoInativo);}

}
