/*
 * Holds one link between a production scheduling point and a machine, plus the stamp user and
 * date, as a JavaBean whose setters fire property change events to registered listeners. Identity
 * rests only on idPontoMaquina: equals and hashCode ignore the machine, the point and the stamps.
 * The text accessors give the machine code and name as empty strings when no machine is set.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class PontoMaquina implements Serializable{

	private PontoProgramacao pontoProgramacao;
	private Maquina maquina;
	private Integer idPontoMaquina;
    private Date dataStamp;
    private String usuarioStamp;
	
	/**
	 * A public no-argument constructor lets the object be built empty and filled through its
	 * setters.
	 */
	public PontoMaquina(){
		
	}
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Allows a Bean property change listener to be added.
	 *
	 * @param l The listener to add.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	/**
	 * Removes a Bean property change listener.
	 *
	 * @param l The listener to remove.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public PontoProgramacao getPontoProgramacao() {
		return this.pontoProgramacao;
	}
	public void setPontoProgramacao(PontoProgramacao pontoProgramacao) {
		PontoProgramacao oldValue = this.pontoProgramacao;
		this.pontoProgramacao = pontoProgramacao;
		changeSupport.firePropertyChange("pontoProgramacao", oldValue, pontoProgramacao);
	}

	public Maquina getMaquina() {
		return this.maquina;
	}
	public void setMaquina(Maquina maquina) {
		Maquina oldValue = this.maquina;
		this.maquina = maquina;
		changeSupport.firePropertyChange("maquina", oldValue, maquina);
	}

	public Integer getIdPontoMaquina() {
		return this.idPontoMaquina;
	}
	public void setIdPontoMaquina(Integer idPontoMaquina) {
		Integer oldValue = this.idPontoMaquina;
		this.idPontoMaquina = idPontoMaquina;
		changeSupport.firePropertyChange("idPontoMaquina", oldValue, idPontoMaquina);
	}
	public Date getDataStamp() {
		return this.dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	/**
	 * Uses only the class name and the id, matching equals, so two objects with the same id hash
	 * alike.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idPontoMaquina);
	}

	public boolean equals(Object o) {
		if (this==o) return true;
		if (o==null) return false;
		if (!(o instanceof PontoMaquina)) return false;
		PontoMaquina castedObj = (PontoMaquina) o;
		// Equality needs both ids non-null: ids 7 and 7 are equal, but two distinct unsaved
		// objects with null ids are never equal. Only the same reference matches in that case,
		// handled by the identity check above.
		if (idPontoMaquina != null && castedObj.getIdPontoMaquina() != null)
			return (idPontoMaquina.equals(castedObj.getIdPontoMaquina()));
		return false;
	}
	
	/**
	 * Prints only the id and the stamps, so printing never walks into the machine or the
	 * scheduling point.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[PontoMaquina:");
		buffer.append(" idPontoMaquina: ");
		buffer.append(idPontoMaquina);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Returns an empty string instead of null when no machine is linked.
	 */
	public String getTxCdMaquina() {
		return getMaquina()==null?"":getMaquina().getCdMaquina();
	}
	public String getTxNmMaquina() {
		return getMaquina()==null?"":getMaquina().getNmMaquina();
	}
	
	
	
}
