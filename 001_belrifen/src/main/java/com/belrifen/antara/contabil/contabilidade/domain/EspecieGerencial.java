/*
 * Holds one managerial species record as a JavaBean: each setter stores the new value and then
 * reports the change, under the field's own name, to listeners registered through one shared
 * PropertyChangeSupport. A record can point to another record of the same type as its origin,
 * alongside a level number and two structure code strings. Identity rests on idEspecieGerencial
 * alone, because equals and hashCode ignore the other fields, so a record with no id yet is equal
 * only to itself. toString gives a debug dump and toFormattedString a short code-dash-name label.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class EspecieGerencial implements Serializable {

	private Integer idEspecieGerencial;
	
	/**
	 * The code carries a lookup filter annotation with a maxLenght of 3, and the name below
	 * carries a lookup property annotation with a maxLenght of 50.
	 */
	@LookupFilter(maxLenght = 3)
	private Integer cdEspGer;
	
	@LookupProperty(maxLenght = 50)
	private String noEspGer;
	private TipoEspecieGerencial tipoEspecieGerencial;
	/**
	 * Another instance of this class recorded as the origin. equals and hashCode do not follow
	 * this link and toString does not print it, so printing a record never walks the chain of
	 * origins.
	 */
	private EspecieGerencial especieGerencialOrigem;
	private String cdEstruturaEspGer;
	private String cdEstruturaEditado;
	private Integer nrNivel;	
	private String tpAnaliticaSintetica;
	private String dmTipoTrabalho;
	private SimNao dmAuditoriaOnlineComprasConsumos;
	private AtivoInativo dmSituacao;
	private SimNao dmApresentaMapaCustos;
	private Date dataStamp;
	private String usuarioStamp;	
	
	/**
	 * Created with the bean itself as the event source, so every event names this object. All
	 * setters notify through this one channel.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * The listener hears every property, and it is told only after the setter has already stored
	 * the new value.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * @see java.beans.PropertyChangeSupport#removePropertyChangeListener(java.beans.PropertyChangeListener)
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


	public TipoEspecieGerencial getTipoEspecieGerencial() {
		return tipoEspecieGerencial;
	}

	public void setTipoEspecieGerencial(TipoEspecieGerencial tipoEspecieGerencial) {
		TipoEspecieGerencial oldValue = this.tipoEspecieGerencial;
		this.tipoEspecieGerencial = tipoEspecieGerencial;
		// PropertyChangeSupport skips the event when the old and new values are equal and
		// non-null, so setting the same value twice notifies listeners once. The field is assigned
		// first, so a listener that calls the getter sees the new value.
		changeSupport.firePropertyChange("tipoEspecieGerencial", oldValue, tipoEspecieGerencial);
	}

	public Integer getCdEspGer() {
		return cdEspGer;
	}

	public void setCdEspGer(Integer cdEspGer) {
		Integer oldValue = this.cdEspGer;
		this.cdEspGer = cdEspGer;
		changeSupport.firePropertyChange("cdEspGer", oldValue, cdEspGer);
	}

	public String getNoEspGer() {
		return noEspGer;
	}

	public void setNoEspGer(String noEspGer) {
		String oldValue = this.noEspGer;
		this.noEspGer = noEspGer;
		changeSupport.firePropertyChange("noEspGer", oldValue, noEspGer);
	}

	public Integer getNrNivel() {
		return nrNivel;
	}

	public void setNrNivel(Integer nrNivel) {
		Integer oldValue = this.nrNivel;
		this.nrNivel = nrNivel;
		changeSupport.firePropertyChange("nrNivel", oldValue, nrNivel);
	}

	public String getTpAnaliticaSintetica() {
		return tpAnaliticaSintetica;
	}

	public void setTpAnaliticaSintetica(String tpAnaliticaSintetica) {
		String oldValue = this.tpAnaliticaSintetica;
		this.tpAnaliticaSintetica = tpAnaliticaSintetica;
		changeSupport.firePropertyChange("tpAnaliticaSintetica", oldValue, tpAnaliticaSintetica);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getCdEstruturaEspGer() {
		return cdEstruturaEspGer;
	}

	public void setCdEstruturaEspGer(String cdEstruturaEspGer) {
		String oldValue = this.cdEstruturaEspGer;
		this.cdEstruturaEspGer = cdEstruturaEspGer;
		changeSupport.firePropertyChange("cdEstruturaEspGer", oldValue, cdEstruturaEspGer);
	}

	public String getCdEstruturaEditado() {
		return cdEstruturaEditado;
	}

	public void setCdEstruturaEditado(String cdEstruturaEditado) {
		String oldValue = this.cdEstruturaEditado;
		this.cdEstruturaEditado = cdEstruturaEditado;
		changeSupport.firePropertyChange("cdEstruturaEditado", oldValue, cdEstruturaEditado);
	}

	public Integer getIdEspecieGerencial() {
		return idEspecieGerencial;
	}

	public void setIdEspecieGerencial(Integer idEspecieGerencial) {
		Integer oldValue = this.idEspecieGerencial;
		this.idEspecieGerencial = idEspecieGerencial;
		// Changing the id changes both equals and hashCode. A record already held under its old id
		// as a key in a hash-based set or map will not be found again.
		changeSupport.firePropertyChange("idEspecieGerencial", oldValue, idEspecieGerencial);
	}

	public EspecieGerencial getEspecieGerencialOrigem() {
		return especieGerencialOrigem;
	}

	
	public void setEspecieGerencialOrigem(EspecieGerencial especieGerencialOrigem) {
		EspecieGerencial oldValue = this.especieGerencialOrigem;
		this.especieGerencialOrigem = especieGerencialOrigem;
		// firePropertyChange compares values with equals, and equals here compares ids. Swapping
		// in a different origin object that has the same non-null id therefore raises no event.
		changeSupport.firePropertyChange("especieGerencialOrigem", oldValue, especieGerencialOrigem);
	}

	public String getDmTipoTrabalho() {
		return dmTipoTrabalho;
	}

	public void setDmTipoTrabalho(String dmTipoTrabalho) {
		String oldValue = this.dmTipoTrabalho;
		this.dmTipoTrabalho = dmTipoTrabalho;
		changeSupport.firePropertyChange("dmTipoTrabalho", oldValue, dmTipoTrabalho);
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Hashes the class name together with the id. Two instances of this class that are equal
		// share the same id, so they get the same hash.
		int result = BeanUtils.calculateHashcode(getClass().getName(), idEspecieGerencial);
		return result;
	}

   /**
    * @see java.lang.Object#equals(java.lang.Object)
    */
   public boolean equals(Object o) {
       if (this == o) { return true; }
       if (o == null) { return false; }
       if (!(o instanceof EspecieGerencial)) { return false; }

       EspecieGerencial castedObj = (EspecieGerencial)o;

       // A missing id on either side makes the records unequal, so two unsaved records never match
       // even when every other field is the same. Only the identity check above lets such a record
       // equal itself.
       if (idEspecieGerencial == null || castedObj.getIdEspecieGerencial() == null)
       {
  	   return false; 
       }
               
       return idEspecieGerencial.equals(castedObj.getIdEspecieGerencial());       	      
    }

   /**
    * @see java.lang.Object#toString()
    */
   public String toString() {

       // Prints only the scalar fields. The type, the origin and the three enum flags are left
       // out.
       StringBuffer buffer = new StringBuffer();

       buffer.append("[EspecieGerencial: ");
       
       buffer.append(" idEspecieGerencial: ");            
       buffer.append(idEspecieGerencial);
       buffer.append(" cdEspGer: ");            
       buffer.append(cdEspGer);
       buffer.append(" noEspGer: ");            
       buffer.append(noEspGer);
       buffer.append(" nrNivel: ");            
       buffer.append(nrNivel);
       buffer.append(" tpAnaliticaSintetica: ");            
       buffer.append(tpAnaliticaSintetica);
       buffer.append(" cdEstruturaEspGer: ");            
       buffer.append(cdEstruturaEspGer);
       buffer.append(" cdEstruturaEditado: ");            
       buffer.append(cdEstruturaEditado);
       buffer.append(" dmTipoTrabalho: ");            
       buffer.append(dmTipoTrabalho);
       buffer.append(" usuarioStamp: ");            
       buffer.append(usuarioStamp);
       buffer.append(" dataStamp: ");            
       buffer.append(dataStamp);
       
       buffer.append("]");

       return buffer.toString();
   }
   
   public String toFormattedString()
   {
	   // Needs both the code and the name to be set: a null code fails on toString and a null name
	   // fails in concat, each with a NullPointerException. For code 12 and name "Insumos" the
	   // result is "12 - Insumos".
	   return getCdEspGer().toString().concat(" - ").concat(getNoEspGer());
   }

public SimNao getDmAuditoriaOnlineComprasConsumos() {
	return dmAuditoriaOnlineComprasConsumos;
}

public void setDmAuditoriaOnlineComprasConsumos(
		SimNao dmAuditoriaOnlineComprasConsumos) {
	// The old value is held as Object, which leaves the event the same as in the typed setters.
	Object oldValue =  this.dmAuditoriaOnlineComprasConsumos;
	this.dmAuditoriaOnlineComprasConsumos = dmAuditoriaOnlineComprasConsumos;
	changeSupport.firePropertyChange("dmAuditoriaOnlineComprasConsumos", oldValue, dmAuditoriaOnlineComprasConsumos);
}

public AtivoInativo getDmSituacao() {
	return dmSituacao;
}

public void setDmSituacao(AtivoInativo dmSituacao) {
	Object oldValue = this.dmSituacao;
	this.dmSituacao = dmSituacao;
	changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
}

public SimNao getDmApresentaMapaCustos() {
	return dmApresentaMapaCustos;
}

public void setDmApresentaMapaCustos(SimNao dmApresentaMapaCustos) {
	Object oldValue = this.dmApresentaMapaCustos;
	this.dmApresentaMapaCustos = dmApresentaMapaCustos;
	changeSupport.firePropertyChange("dmApresentaMapaCustos", oldValue, dmApresentaMapaCustos);
}
   
}
