/*
 * Holds one observation of a technical sheet: its text, a display marker, an observation type,
 * audit stamps and the owning FichaTecnica. Each setter stores the value and then sends the old
 * and new value to listeners added through addPropertyChangeListener. The constructors assign
 * fields directly and fire no events, and no listener can be registered before construction ends
 * anyway. equals and hashCode depend only on idFtObservacao.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.enums.TipoObservacaoFichaTecnica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;

public class FtObservacao implements java.io.Serializable {

	// Fields

	
     private Integer idFtObservacao;
     private String nmObservacao;
     private String dmVisualiza;
     private TipoObservacaoFichaTecnica dmTipoObservacaoFichaTecnica;
     private String usuarioStamp;
     private Date dataStamp;
     private FichaTecnica fichaTecnica;
	
    public FichaTecnica getFichaTecnica() {
        return this.fichaTecnica;
    }
    public void setFichaTecnica(FichaTecnica fichaTecnica) {
        // changeSupport is declared further down, but Java runs field initializers before any
        // constructor body or method call, so it is already set when this runs.
        FichaTecnica oldValue = this.fichaTecnica;
        this.fichaTecnica = fichaTecnica;
        changeSupport.firePropertyChange("fichaTecnica", oldValue, fichaTecnica);
    }

     
     // Constructors
     /** default constructor */
     public FtObservacao() {
     }

     
	 /** minimal constructor */
	 public FtObservacao(String nmObservacao) {
	     // Sets only the text; the id, type, display marker and owning sheet stay null until their
	     // setters are called.
	     this.nmObservacao = nmObservacao;
	 }
	 
	/** full constructor */
	public FtObservacao(String nmObservacao, String usuarioStamp, Date dataStamp) {
	     this.nmObservacao = nmObservacao;
	     this.usuarioStamp = usuarioStamp;
	     this.dataStamp = dataStamp;
	}
     
    
	// Property accessors
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) 
    {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) 
    {
        changeSupport.removePropertyChangeListener(l);
    }

	public String getUsuarioStamp()
    {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp)
    {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp()
    {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp)
    {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public Integer getIdFtObservacao() {
        return this.idFtObservacao;
    }
    
    public void setIdFtObservacao(Integer idFtObservacao) {
        Integer oldValue = this.idFtObservacao;
        this.idFtObservacao = idFtObservacao;
        // Changing the id changes equality and the hash, so set it before placing the object in a
        // hash-based collection.
        changeSupport.firePropertyChange("idFtObservacao", oldValue, idFtObservacao);
    }

    public String getNmObservacao() {
        return this.nmObservacao;
    }
    public void setNmObservacao(String nmObservacao) {
        String oldValue = this.nmObservacao;
        this.nmObservacao = nmObservacao;
        // No event goes out when old and new are equal and non-null; a change from null to null
        // still sends one.
        changeSupport.firePropertyChange("nmObservacao", oldValue, nmObservacao);
    }

   
   public boolean equals(Object o) {
        if (this == o) {
            return true;
        } 
        
        if (o == null) {
            return false;
        }
    
        if (!(o instanceof FtObservacao)) { 
            return false; 
        }
    
        FtObservacao castedObj = (FtObservacao) o;

        // A null id on either side makes the objects unequal, so unsaved observations match only
        // themselves, through the this == o test above.
        if (idFtObservacao == null || castedObj.getIdFtObservacao() == null) {
            return false;
        } else {
            return (idFtObservacao.equals(castedObj.getIdFtObservacao()));
        }
    }
    
   public int hashCode() {
        // Objects equal by id share the class name and id, so they produce the same hash.
        return BeanUtils.calculateHashcode(this.getClass().getName(), idFtObservacao);
    }

   public String toString() {
       // Prints every scalar field but not fichaTecnica, so printing an observation never calls
       // into the owning sheet's toString.
       StringBuilder builder = new StringBuilder();
       builder.append("[").append("FtObservacao").append(":");
       builder.append(" idFtObservcao: ").append(this.idFtObservacao);
       builder.append(" usuarioStamp: ").append(this.usuarioStamp);
       builder.append(" dataStamp: ").append(this.dataStamp);
       builder.append(" nmObservacao: ").append(this.nmObservacao);
       builder.append(" dmVisualiza: ").append(this.dmVisualiza);
       builder.append(" dmTipoObservacaoFichaTecnica: ").append(this.dmTipoObservacaoFichaTecnica);
       builder.append("]");
       return builder.toString();
    }
   public String getDmVisualiza()
   {
      return this.dmVisualiza;
   }

   public void setDmVisualiza(String dmVisualiza)
   {
      String oldValue = this.dmVisualiza;
      this.dmVisualiza = dmVisualiza;
      changeSupport.firePropertyChange("dmVisualiza", oldValue, dmVisualiza);
   }
   public TipoObservacaoFichaTecnica getDmTipoObservacaoFichaTecnica()
   {
      return this.dmTipoObservacaoFichaTecnica;
   }

   public void setDmTipoObservacaoFichaTecnica(TipoObservacaoFichaTecnica dmTipoObservacaoFichaTecnica)
   {
      TipoObservacaoFichaTecnica oldValue = this.dmTipoObservacaoFichaTecnica;
      this.dmTipoObservacaoFichaTecnica = dmTipoObservacaoFichaTecnica;
      // Listeners receive the enum constants themselves, so they compare against
      // TipoObservacaoFichaTecnica values directly.
      changeSupport.firePropertyChange("dmTipoObservacaoFichaTecnica", oldValue, dmTipoObservacaoFichaTecnica);
   }





}
