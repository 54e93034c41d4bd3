/*
 * Holds a quotation group as a JavaBean: a numeric id, a name, the owning Empresa, a situation
 * code and audit stamps. Setters fire bound property events through one shared
 * PropertyChangeSupport. equals and hashCode rest on idGrupoCotacao alone, and getTxDmSituacao
 * turns the stored situation code into its display meaning through the AtivoInativo domain.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class GrupoCotacao implements Serializable {

	@LookupFilter(maxLenght=9)
	private Integer idGrupoCotacao;
	
	@LookupProperty(maxLenght=50)
	private String nmGrupoCotacao;
	
	private Empresa empresa;
	
	private String dmSituacao;
	
	private String usuarioStamp;
	
	private Date dataStamp;
	
    /**
     * Shared by every setter, so one registered listener receives the changes to all six
     * properties.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }
	
	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}


	public String getDmSituacao() {
		return dmSituacao;
	}


	public void setDmSituacao(String dmSitucao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSitucao;
		// The event's new value is read from the field, which already holds the argument at this
		// point, so listeners receive the value just stored.
		this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}


	public Empresa getEmpresa() {
		return empresa;
	}


	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa ;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Integer getIdGrupoCotacao() {
		return idGrupoCotacao;
	}

	public void setIdGrupoCotacao(Integer idGrupoCotacao) {
		Integer oldValue = this.idGrupoCotacao;
		this.idGrupoCotacao = idGrupoCotacao;
		this.changeSupport.firePropertyChange("idGrupoCotacao", oldValue, idGrupoCotacao);
	}


	public String getNmGrupoCotacao() {
		return nmGrupoCotacao;
	}


	public void setNmGrupoCotacao(String nmGrupoCotacao) {
		String oldValue = this.nmGrupoCotacao;
		this.nmGrupoCotacao = nmGrupoCotacao;
		this.changeSupport.firePropertyChange("nmGrupoCotacao", oldValue, nmGrupoCotacao);
	}


	public String getUsuarioStamp() {
		return usuarioStamp;
	}


	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp ;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	 @Override
	    public boolean equals(Object o) {
	        if (this == o) return true;
	        if (o == null) return false;
	        if (!(o instanceof GrupoCotacao))
	            return false;
	
	        GrupoCotacao castedObj = (GrupoCotacao) o;
	        // Only two non-null ids are compared; if either is null the result is false, so
	        // unsaved groups match only the same reference.
	        if((this.idGrupoCotacao != null) && (castedObj.getIdGrupoCotacao() != null)){					
						return this.idGrupoCotacao.equals(castedObj.getIdGrupoCotacao());
			}
			
	        return false;
	    }
	 
	 @Override
	 public String toString(){
		 // Covers the scalar fields only; the Empresa is not printed.
		 StringBuffer buffer = new StringBuffer();
		 buffer.append("[GrupoCotacao:");
		 buffer.append(" idGrupoCotacao: ");
		 buffer.append(idGrupoCotacao);
		 buffer.append(" nmGrupoCotacao: ");
		 buffer.append(nmGrupoCotacao);
		 buffer.append(" dmSituacao: ");
		 buffer.append(dmSituacao);
		 buffer.append(" dataStamp: ");
		 buffer.append(dataStamp);
		 buffer.append(" usuarioStamp: ");
		 buffer.append(usuarioStamp);
		 buffer.append("]");
		 return buffer.toString();
	 }
	 
	 @Override
	    public int hashCode() {
	        // Built from the class name and the id, the same field equals compares, so equal
	        // groups produce the same hash.
	        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idGrupoCotacao);
	    }

	 @SuppressWarnings("unchecked")
	public String getTxDmSituacao() {
	        // Returns an empty string when no situation is set; otherwise it looks up the stored
	        // code in the AtivoInativo domain and returns the text of that option's meaning.
	        return (this.getDmSituacao() == null ? "" : AtivoInativo.ativoInativoDomain().getDomainOption(this.getDmSituacao()).getMeaning().toString());
	    }
}
