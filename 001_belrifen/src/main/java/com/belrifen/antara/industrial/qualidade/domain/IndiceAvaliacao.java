/*
 * Holds one IndiceAvaliacao record tied to an Empresa: a short codigo, a descricao, a numeric
 * nota, an AtivoInativo situacao and audit stamps for user and date. Each setter stores the new
 * value first and then reports the old and new values through this instance's
 * PropertyChangeSupport, so a listener reading the bean during the event already sees the new
 * value. toFormattedString joins code and description for display.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeSupport;
import java.util.Date;

public class IndiceAvaliacao  implements java.io.Serializable {


     private Integer idIndiceAvaliacao;
     private Empresa empresa;
     
     /**
      * Both fields carry lookup annotations with maxLenght 3 here and 50 on descricao. This class
      * itself never checks those lengths, and the setters accept any string.
      */
     @LookupFilter(maxLenght = 3)
     private String codigo;

     @LookupProperty(maxLenght = 50)
     private String descricao;
     private Double nota;
     private AtivoInativo situacao;
     private String usuarioStamp;
     private Date dataStamp;

     /**
      * Package-private and created per instance with this record as the event source, so each
      * record keeps its own list of listeners.
      */
     PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
     
     public void addPropertyChangeListener(java.beans.PropertyChangeListener listener)
    {
    	changeSupport.addPropertyChangeListener(listener);
    }
     public void removePropertyChangeListener(java.beans.PropertyChangeListener listener)
     {
    	 changeSupport.removePropertyChangeListener(listener);
     }

    public IndiceAvaliacao() {
    }
	
    public Integer getIdIndiceAvaliacao() {
        return this.idIndiceAvaliacao;
    }
    
    public void setIdIndiceAvaliacao(Integer idIndiceAvaliacao) {
    	Integer oldValue = this.idIndiceAvaliacao;
        this.idIndiceAvaliacao = idIndiceAvaliacao;
        // PropertyChangeSupport skips the event only when old and new are equal and non-null.
        // Setting id 5 twice notifies once, while null to null still fires.
        this.changeSupport.firePropertyChange("idIndiceAvaliacao", oldValue, idIndiceAvaliacao);  
    }
    public String getDescricao() {
        return this.descricao;
    } 
    
    public void setDescricao(String descricao) {
    	String oldValue = this.descricao;
        this.descricao = descricao;
        this.changeSupport.firePropertyChange("descricao", oldValue, descricao);  
    }
    public AtivoInativo getSituacao() {
        return this.situacao;
    }
    
    public void setSituacao(AtivoInativo situacao) {
    	AtivoInativo oldValue = this.situacao;
        this.situacao = situacao;
        this.changeSupport.firePropertyChange("situacao", oldValue, situacao);  
    }
    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }
    
    public void setUsuarioStamp(String usuarioStamp) {
    	String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);  
    }
    public Date getDataStamp() {
        return this.dataStamp;
    }
    
    public void setDataStamp(Date dataStamp) {
    	Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);  
    }

    public Double getNota() {
		return nota;
	}

	/**
	 * Like the other setters, this compares with equals, so replacing 7.5 with a different Double
	 * object holding 7.5 fires nothing.
	 */
	public void setNota(Double nota) {
		Double oldValue = this.nota;
        this.nota = nota;
        this.changeSupport.firePropertyChange("nota", oldValue, nota);  
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);  
	}
	
    public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		String oldValue = this.codigo;
        this.codigo = codigo;
        this.changeSupport.firePropertyChange("codigo", oldValue, codigo);  
	}

	/**
	 * Builds "codigo - descricao", e.g. "A01 - Excelente". Because this is string concatenation, a
	 * null field prints as the text null, as in "null - Excelente".
	 */
	public String toFormattedString() {
		return (codigo + " - " + descricao);
	}

}
