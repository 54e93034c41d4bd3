/*
 * Persistent bean for a phase range of a technical sheet. It ties a FichaTecnica to an initial and
 * a final FaseProducao, owns the list of FtProcedencia entries beneath it, and carries an
 * integration flag plus audit stamps. Each setter stores the new value and then reports old and
 * new through a shared PropertyChangeSupport, so registered listeners see every change made
 * through setters. Identity rests on idFtFase alone, which drives both equals and hashCode.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FtFase implements Serializable
{
    /** identifier field */
    private Integer idFtFase;

    private com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica fichaTecnica;

    private Date dataStamp;

    private String usuarioStamp;
    
    private FaseProducao faseProducaoInicial;
    
    private FaseProducao faseProducaoFinal;

    /**
     * Child entries. The list is null until it is set or until addFtProcedencia creates it, and
     * changes made to the list itself fire no property change event.
     */
    private java.util.List<FtProcedencia> ftProcedencias;
    
    /**
     * Only SimNao.SIM counts as true for isIntegrar; null and any other value read as false.
     */
    private SimNao deveIntegrar;

    /** default constructor */
    public FtFase()
    {
    }
    
    /**
     * Shared by all setters. PropertyChangeSupport skips the event when old and new values are
     * equal and non-null, so re-setting the same value notifies nobody.
     */
    private PropertyChangeSupport changeSupport =
        new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
      this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
      this.changeSupport.removePropertyChangeListener(l);
    }

    public FichaTecnica getFichaTecnica()
    {
        return this.fichaTecnica;
    }

    public void setFichaTecnica(FichaTecnica fichaTecnica)
    {
    	FichaTecnica oldValue = this.fichaTecnica;
        this.fichaTecnica = fichaTecnica;
        changeSupport.firePropertyChange("fichaTecnica", oldValue, fichaTecnica);
    }

    public java.util.List<FtProcedencia> getFtProcedencias()
    {
        return this.ftProcedencias;
    }

    public void setFtProcedencias(java.util.List<FtProcedencia> ftProcedencias)
    {
    	java.util.List<FtProcedencia> oldValue = this.ftProcedencias;
        this.ftProcedencias = ftProcedencias;
        changeSupport.firePropertyChange("ftProcedencias", oldValue, ftProcedencias);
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

    public java.lang.Integer getIdFtFase()
    {
        return this.idFtFase;
    }

    public void setIdFtFase(java.lang.Integer idFtFase)
    {
    	java.lang.Integer oldValue = this.idFtFase;
        this.idFtFase = idFtFase;
        changeSupport.firePropertyChange("idFtFase", oldValue, idFtFase);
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

    /**
     * Two instances match only when both have non-null, equal ids. An unsaved object with a null
     * id therefore equals only itself, through the identity check above.
     */
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        if ( (o == null) ) {
            return false;
        }
        if ( !(o instanceof FtFase) ) {
            return false;
        }
        FtFase castedObj = (FtFase) o;
        if ( (this.idFtFase == null) || (castedObj.getIdFtFase() == null) ) {
            return false;
        } else {
            return this.idFtFase.equals(castedObj.getIdFtFase());
        }
    }

    /**
     * Built from the class name and the id so it agrees with equals, which also looks only at the
     * id.
     */
    public int hashCode()
    {
        return BeanUtils.calculateHashcode(
            this.getClass().getName(), // use the class name instead of obj id
            // to allow consistence between
            // equals() and hash()
            this.idFtFase);
    }

    /**
     * Lists only the id and the user and date stamps, leaving out the related entities and the
     * child list.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[").append("FtFase").append(":");
        buffer.append(" ");
        buffer.append("idFtFase: ");
        buffer.append(this.idFtFase);
        buffer.append(" ");
        buffer.append("usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" ");
        buffer.append("dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append("]");
        return buffer.toString();
    }
    
    /**
     * On first use, creates the list through setFtProcedencias, which fires an ftProcedencias
     * event. It then sets the child's back-reference before appending, so both sides of the link
     * agree. Appending to an existing list fires no event, and a null argument throws
     * NullPointerException at setFtFase.
     */
    public void addFtProcedencia(FtProcedencia ftProcedencia) {
    	if (this.ftProcedencias == null) {
    		this.setFtProcedencias(new ArrayList<FtProcedencia>());
    	}    	
    	ftProcedencia.setFtFase(this);
    	this.getFtProcedencias().add(ftProcedencia);
    }

	public FaseProducao getFaseProducaoInicial() {
		return faseProducaoInicial;
	}

	public void setFaseProducaoInicial(FaseProducao faseProducao) {
		FaseProducao oldValue = this.faseProducaoInicial;
        this.faseProducaoInicial = faseProducao;
        changeSupport.firePropertyChange("faseProducaoInicial", oldValue, faseProducao);
	}

	public FaseProducao getFaseProducaoFinal() {
		return faseProducaoFinal;
	}

	public void setFaseProducaoFinal(FaseProducao faseProducao) {
		FaseProducao oldValue = this.faseProducaoFinal;
        this.faseProducaoFinal = faseProducao;
        changeSupport.firePropertyChange("faseProducaoFinal", oldValue, faseProducao);
	}

	public SimNao getDeveIntegrar() {
		return deveIntegrar;
	}

	public void setDeveIntegrar(SimNao deveIntegrar) {
		Object oldValue = this.deveIntegrar;
		this.deveIntegrar = deveIntegrar;
        changeSupport.firePropertyChange("deveIntegrar", oldValue, deveIntegrar);
	}
	
	/**
	 * Compares by reference against the SimNao.SIM constant, so a null flag gives false rather
	 * than an exception.
	 */
	public boolean isIntegrar() {
		return getDeveIntegrar() == SimNao.SIM;
	}
	

}
