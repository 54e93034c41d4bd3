/*
 * Holds one sample row linked to an InspecaoQualidade: a sequence number, the two factors
 * fatorCabeca and fatorCulatra, a LocalTime tempoAmostragem and audit stamps. Each setter fires a
 * PropertyChangeSupport event named after its field, so listeners registered through the add and
 * remove methods receive every change with its old and new value. toString prints only the id, the
 * sequence and the stamps.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalTime;

public class InspecaoMaciez implements Serializable {

	private Integer idInspecaoMaciez;

	/**
	 * Reference to the owning inspection; toString leaves it out.
	 */
	private InspecaoQualidade inspecaoQualidade;

  	private Integer sequencia;

	/**
	 * The factors are boxed Double values, so null means not entered; they do not appear in
	 * toString.
	 */
	private Double fatorCabeca;

	private Double fatorCulatra;

	/**
	 * Joda-Time LocalTime, a time of day without a date or time zone.
	 */
	private LocalTime tempoAmostragem;

	private String usuarioStamp;

	private Date dataStamp;

	/**
	 * Package-private rather than private, so classes in the same package can reach it directly;
	 * the event source is this instance.
	 */
	PropertyChangeSupport changeSupport =  new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener) ;
	}
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener) ;
	}

	public Integer getIdInspecaoMaciez()
	{
		return idInspecaoMaciez;
	}

	public void setIdInspecaoMaciez(Integer idInspecaoMaciez)
	{
		Integer oldValue = this.idInspecaoMaciez;
		this.idInspecaoMaciez=idInspecaoMaciez;
		// No event is fired when old and new values are equal and non-null, as
		// PropertyChangeSupport does for every setter here.
		changeSupport.firePropertyChange("idInspecaoMaciez",oldValue,idInspecaoMaciez);
	}

	public Integer getSequencia()
	{
		return sequencia;
	}

	public void setSequencia(Integer sequencia)
	{
		Integer oldValue = this.sequencia;
		this.sequencia=sequencia;
		changeSupport.firePropertyChange("sequencia",oldValue,sequencia);
	}

	public InspecaoQualidade getInspecaoQualidade()
	{
		return inspecaoQualidade;
	}

	public void setInspecaoQualidade(InspecaoQualidade inspecaoQualidade)
	{
		InspecaoQualidade oldValue = this.inspecaoQualidade;
		this.inspecaoQualidade=inspecaoQualidade;
		changeSupport.firePropertyChange("inspecaoQualidade",oldValue,inspecaoQualidade);
	}

	public Double getFatorCabeca()
	{
		return fatorCabeca;
	}

	public void setFatorCabeca(Double fatorCabeca)
	{
		Double oldValue = this.fatorCabeca;
		this.fatorCabeca=fatorCabeca;
		changeSupport.firePropertyChange("fatorCabeca",oldValue,fatorCabeca);
	}

	public Double getFatorCulatra()
	{
		return fatorCulatra;
	}

	public void setFatorCulatra(Double fatorCulatra)
	{
		Double oldValue = this.fatorCulatra;
		this.fatorCulatra=fatorCulatra;
		changeSupport.firePropertyChange("fatorCulatra",oldValue,fatorCulatra);
	}

	public LocalTime getTempoAmostragem()
	{
		return tempoAmostragem;
	}
	
	public void setTempoAmostragem(LocalTime tempoAmostragem)
	{
		// Java evaluates arguments left to right, so the old field value is read before the
		// assignment in the third argument runs; the field already holds the new value when
		// listeners are notified, and the event carries old and new values just as the other
		// setters' events do.
		changeSupport.firePropertyChange("tempoAmostragem", this.tempoAmostragem, this.tempoAmostragem = tempoAmostragem);
	}

	public String getUsuarioStamp()
	{
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp)
	{
		String oldValue = this.usuarioStamp;
		this.usuarioStamp=usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
	}

	public Date getDataStamp()
	{
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp)
	{
		Date oldValue = this.dataStamp;
		this.dataStamp=dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
	}

	@Override
	public String toString() 
	{
		// The factors, tempoAmostragem and the parent inspection are left out of the text.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		buffer.append("InspecaoMaciez" + ":");
			buffer.append(" idInspecaoMaciez: ");
			buffer.append(idInspecaoMaciez);
			buffer.append(" sequencia: ");
			buffer.append(sequencia);
			buffer.append(" usuarioStamp: ");
			buffer.append(usuarioStamp);
			buffer.append(" dataStamp: ");
			buffer.append(dataStamp);		
 
		buffer.append("]");
		return buffer.toString();
	}
 	
}
