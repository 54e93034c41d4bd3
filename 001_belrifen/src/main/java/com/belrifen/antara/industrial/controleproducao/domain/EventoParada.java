/*
 * A stop event record whose setters each fire a PropertyChangeEvent to registered listeners,
 * carrying name, several dm-prefixed string fields, a mail type and user/date stamps. Identity
 * rests on idEventoParada alone: equals compares ids and hashCode hashes the class name with the
 * id. toString and toFormattedString give readable forms, and toFormattedString joins id and name.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.enums.TipoMailEventoParadaEnum;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * EventoParada values are checked by Informe elsewhere in this package. In EstatisticaDiaOperador,
 * any report with a non-null event counts as stopped time.
 */
public class EventoParada implements Serializable {

	@LookupFilter (maxLenght=9)
	private Integer idEventoParada;
	
	@LookupProperty (maxLenght=30)
	private String nmEventoParada;
	private String dmPositivoNegativo;
	private String dmSiglaMaquina;			
	private String dmSiglaHomem;			
	private String dmReprocesso;		
	private TipoMailEventoParadaEnum dmTipoMail;
	private String usuarioStamp;
	private Date dataStamp;

	//-------------------------------    notifica alterações nos atributos    -------------------------------------------------
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this); 
	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }
   
   
   
	/** Gets idEventoParada */    
	public Integer getIdEventoParada() { return idEventoParada; }
	/** Sets idEventoParada */
	public void setIdEventoParada(Integer idEventoParada) {         
			// Keeps the previous id so listeners receive both values. No event is sent when old
			// and new are equal and non-null.
			Integer oldValue = this.idEventoParada;		 
			this.idEventoParada = idEventoParada;		 
			changeSupport.firePropertyChange("idEventoParada", oldValue, idEventoParada);
	}
   
	/** Gets nmEventoParada */    
	public String getNmEventoParada() { return nmEventoParada; }
	/** Sets nmEventoParada */
	public void setNmEventoParada(String nmEventoParada) {         
		String oldValue = this.nmEventoParada;		
		this.nmEventoParada = nmEventoParada;		
		changeSupport.firePropertyChange("nmEventoParada", oldValue, nmEventoParada);
	}
   
	/** Gets dmPositivoNegativo */    
	public String getDmPositivoNegativo() { return dmPositivoNegativo; }
	/** Sets dmPositivoNegativo */
	public void setDmPositivoNegativo(String dmPositivoNegativo) {         
		String oldValue = this.dmPositivoNegativo;		 
		this.dmPositivoNegativo = dmPositivoNegativo;
		changeSupport.firePropertyChange("dmPositivoNegativo", oldValue, dmPositivoNegativo);
	}

	/** Gets dmSiglaMaquina */    
	public String getDmSiglaMaquina() {	return this.dmSiglaMaquina; }
	/** Sets dmSiglaMaquina */
	public void setDmSiglaMaquina(final String dmSiglaMaquina) {
		final String oldValue = this.dmSiglaMaquina;
		this.dmSiglaMaquina = dmSiglaMaquina;
		changeSupport.firePropertyChange("dmSiglaMaquina", oldValue, dmSiglaMaquina);
	}

	/** Gets dmSiglaHomem */    
	public String getDmSiglaHomem() { return this.dmSiglaHomem;	}
	/** Sets dmSiglaHomem */
	public void setDmSiglaHomem(final String dmSiglaHomem) {         
		final String oldValue = this.dmSiglaHomem;
		this.dmSiglaHomem = dmSiglaHomem;		
		changeSupport.firePropertyChange("dmSiglaHomem", oldValue, dmSiglaHomem);
	}

	/** Gets dmReprocesso */    
	public String getDmReprocesso() { return this.dmReprocesso; }
	/** Sets dmReprocesso */
	public void setDmReprocesso(final String dmReprocesso) {         
		final String oldValue = this.dmReprocesso;		 
		this.dmReprocesso = dmReprocesso;		 
		changeSupport.firePropertyChange("dmReprocesso", oldValue, dmReprocesso);
	}
   
	/** Gets usuarioStamp */    
	public String getUsuarioStamp() { return usuarioStamp; }
	/** Sets usuarioStamp */	
	public void setUsuarioStamp(String usuarioStamp) {         
		String oldValue = this.usuarioStamp;		 
		this.usuarioStamp = usuarioStamp;		 
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/** Gets dataStamp */    
	public Date getDataStamp() { return dataStamp; }
	/** Sets dataStamp */
	public void setDataStamp(Date dataStamp) {         
		Date oldValue = this.dataStamp;		 
		this.dataStamp = dataStamp;		 
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/** Gets dmTipoMail */    
	public TipoMailEventoParadaEnum getDmTipoMail() { return this.dmTipoMail; }
	/** Sets dmTipoMail */
	public void setDmTipoMail(final TipoMailEventoParadaEnum dmTipoMail) {         
		// The mail type is an enum rather than a string, and PropertyChangeSupport still compares
		// it with equals before firing.
		final TipoMailEventoParadaEnum oldValue = this.dmTipoMail;		 
		this.dmTipoMail = dmTipoMail;		 
		changeSupport.firePropertyChange("dmTipoMail", oldValue, dmTipoMail);
	}
   
    

   /**
    * Two different instances are equal only when both have a non-null id and the ids match. Two
    * unsaved events with null ids never equal each other, only themselves.
    */
   public boolean equals(Object o){
	  if (this == o) {
		 return true;
	  }
	  if (o == null) {
		 return false;
	 
	  }
	  if (!(o instanceof EventoParada)) {
		 return false;
	  }
	  EventoParada castedObj = (EventoParada)o;
	  // A null id on either side falls to false even if every other field matches.
	  if (this.idEventoParada != null && castedObj.getIdEventoParada() != null) {
		 return this.idEventoParada.equals(castedObj.getIdEventoParada());
	  } else {
		 return false;
	  }
   }

   /**
    * Derived from the same id that equals compares, so two instances that compare equal hash
    * alike. All events with a null id share one hash.
    */
   public int hashCode(){
	  return BeanUtils.calculateHashcode(getClass().getName(), this.idEventoParada);
   }

   /**
    * Prints only the id, name and stamp fields. The dm fields and mail type are left out.
    */
   public String toString(){
	  StringBuffer buffer = new StringBuffer();
	  buffer.append("Evento Parada:");
	  buffer.append(" idEventoParada: ");
	  buffer.append(this.idEventoParada);
	  buffer.append(" nmEventoParada: ");
	  buffer.append(this.nmEventoParada);
	  buffer.append(" usuarioStamp: ");
	  buffer.append(this.usuarioStamp);
	  buffer.append(" dataStamp: ");
	  buffer.append(this.dataStamp);
	  buffer.append("");
	  return buffer.toString();
   }
 
   /**
    * Produces "id - name". An unset field is printed as the text "null" by string concatenation.
    */
   public String toFormattedString(){
   	   return getIdEventoParada()+" - "+getNmEventoParada();
   }
   
}
