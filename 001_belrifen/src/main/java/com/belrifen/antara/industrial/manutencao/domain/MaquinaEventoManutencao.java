/*
 * Holds one maintenance event assigned to a machine event group, with its duration in minutes,
 * periodicity, active flag, observation and audit stamp, as a JavaBean whose every setter reports
 * the change to registered PropertyChangeListeners. Each setter passes the old field value and the
 * assignment expression to one shared PropertyChangeSupport, so listeners receive the value before
 * and after. Identity rests only on idMaquinaEventoManutencao: equals and hashCode ignore every
 * other field, and an instance without an id equals only itself.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.PeriodicidadeEnum;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class MaquinaEventoManutencao implements Serializable {
	
	private static final long serialVersionUID = -7350343151106303445L;
	private Integer idMaquinaEventoManutencao;
	private MaquinaGrupoEvento maquinaGrupoEvento;
	private EventoManutencao eventoManutencao;
	private AtivoInativo dmAtivoInativo;
	private String  usuarioStamp;
	private Date    dataStamp;
	private Integer minutos;
	private PeriodicidadeEnum periodicidade;
	private String observacao;
	
	/**
	 * Construtor padrão  
	 */
	public MaquinaEventoManutencao() {
		// Starts minutos at 0 rather than null, so a newly built instance reports zero minutes
		// until setMinutos replaces it; setMinutos(null) can still clear it.
		minutos = 0;
	}
	
	/**
	 * Created per instance with this object as the event source; the add and remove methods below
	 * only register and drop listeners on it, and PropertyChangeSupport skips firing when old and
	 * new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l)    {changeSupport.addPropertyChangeListener(l);}
	public void removePropertyChangeListener(PropertyChangeListener l) {changeSupport.removePropertyChangeListener(l);}
	
	/**
	 * 
	 * Setter and Getters
	 */
	public Integer getIdMaquinaEventoManutencao() {return idMaquinaEventoManutencao;}
	/**
	 * Java evaluates arguments left to right, so the old id is read before the assignment
	 * expression stores and yields the new one; every setter in this class follows the same
	 * pattern.
	 */
	public void setIdMaquinaEventoManutencao(Integer idMaquinaEventoManutencao) {changeSupport.firePropertyChange("idMaquinaEventoManutencao", this.idMaquinaEventoManutencao, this.idMaquinaEventoManutencao=idMaquinaEventoManutencao);}
	
	public MaquinaGrupoEvento getMaquinaGrupoEvento() {return maquinaGrupoEvento;}
	public void setMaquinaGrupoEvento(MaquinaGrupoEvento maquinaGrupoEvento) {changeSupport.firePropertyChange("maquinaGrupoEvento", this.maquinaGrupoEvento, this.maquinaGrupoEvento=maquinaGrupoEvento);}
	
	public EventoManutencao getEventoManutencao() {	return eventoManutencao;}
	public void setEventoManutencao(EventoManutencao eventoManutencao) {
		changeSupport.firePropertyChange("eventoManutencao", this.eventoManutencao, this.eventoManutencao = eventoManutencao);
	}
	
	public Integer getMinutos() {return minutos;}
    public void setMinutos(Integer minutos) {changeSupport.firePropertyChange("minutos", this.minutos, this.minutos=minutos);}

    public PeriodicidadeEnum getPeriodicidade() { return periodicidade; }
    public void setPeriodicidade(PeriodicidadeEnum periodicidade) {
        changeSupport.firePropertyChange("periodicidade", this.periodicidade, this.periodicidade = periodicidade);
    }

    public String getUsuarioStamp() {return usuarioStamp;}
	public void setUsuarioStamp(String aValue) {changeSupport.firePropertyChange("usuarioStamp", this.usuarioStamp, this.usuarioStamp=aValue);}
	
	public Date getDataStamp() {return dataStamp;}
	public void setDataStamp(Date aValue) {	changeSupport.firePropertyChange("dataStamp", this.dataStamp, this.dataStamp=aValue);}

	public String getObservacao() {return observacao;}
    public void setObservacao(String observacao) {changeSupport.firePropertyChange("observacao", this.observacao, this.observacao=observacao);}
	
	/**
	 * 
	 * Methods 
	 */
	
	public boolean possuiEventoManutencao() {
		// True once any EventoManutencao has been set, whatever that event's own state.
		return getEventoManutencao() != null;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With id 5 the hash is 31 * 1 + 5 = 36; a null id gives 31, so all instances without an
		// id share one hash, and an instance's hash changes when its id is assigned.
		result = prime * result + ((idMaquinaEventoManutencao == null) ? 0 : idMaquinaEventoManutencao.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
     	if (o == null) return false;
     	if (!(o instanceof MaquinaEventoManutencao)) return false;
     	
     	MaquinaEventoManutencao castedObj = (MaquinaEventoManutencao)o;
     	
     	// Two instances lacking an id on either side are never equal unless they are the same
     	// reference, caught at the first check; only a matching non-null id makes distinct objects
     	// equal.
     	if (idMaquinaEventoManutencao != null && castedObj.getIdMaquinaEventoManutencao() != null) {
		    return idMaquinaEventoManutencao.equals(castedObj.getIdMaquinaEventoManutencao());
		} else {
		    return false;
		}
	}
	
	@Override
	public String toString() {
		// Prints only the id and the audit stamp; null values appear as the text null.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[Maquina Evento Manutencao:");
		buffer.append(" idMaquinaEventoManutencao: ");
		buffer.append(idMaquinaEventoManutencao);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);		
		buffer.append("]");
		buffer.append("");
		return buffer.toString();
	}

	public AtivoInativo getDmAtivoInativo() { return dmAtivoInativo;}
	public void setDmAtivoInativo(AtivoInativo dmAtivoInativo) { changeSupport.firePropertyChange("dmAtivoInativo", this.dmAtivoInativo, this.dmAtivoInativo = dmAtivoInativo);}
}
