/*
 * Persistent link between an FtOperacionalItem of a technical sheet and a LiberacaoQualidade
 * record, with user and date stamps. Its setters report each change through a
 * PropertyChangeSupport to registered listeners, and equals and hashCode rest on
 * idFtLiberacaoQualidade alone. It also carries a modified flag for the ChangeTrackable contract.
 * That flag changes only through modify, and no setter touches it, so firing a property event does
 * not mark the object modified.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidade;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class FtLiberacaoQualidade implements Serializable, ChangeTrackable
{
    /** identifier field */
    private Integer idFtLiberacaoQualidade;

    private com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem ftOperacionalItem;

    private com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidade liberacaoQualidade;

    private String usuarioStamp;

    private Date dataStamp;

    /** default constructor */
    public FtLiberacaoQualidade()
    {
    }
    
    /**
     * Fires on every setter. Listeners receive property names that match the field names, e.g.
     * liberacaoQualidade or ftOperacionalItem.
     */
    private PropertyChangeSupport changeSupport =
        new PropertyChangeSupport(this);
   
    public void addPropertyChangeListener(PropertyChangeListener l) {
      this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
      this.changeSupport.removePropertyChangeListener(l);
    }


    public LiberacaoQualidade getLiberacaoQualidade()
    {
        return this.liberacaoQualidade;
    }

    public void setLiberacaoQualidade(LiberacaoQualidade liberacaoQualidade)
    {
    	LiberacaoQualidade oldValue = this.liberacaoQualidade;
        this.liberacaoQualidade = liberacaoQualidade;
        changeSupport.firePropertyChange("liberacaoQualidade", oldValue, liberacaoQualidade);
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

    public FtOperacionalItem getFtOperacionalItem()
    {
        return this.ftOperacionalItem;
    }

    public void setFtOperacionalItem(FtOperacionalItem ftOperacionalItem)
    {
    	FtOperacionalItem oldValue = this.ftOperacionalItem;
        this.ftOperacionalItem = ftOperacionalItem;
        changeSupport.firePropertyChange("ftOperacionalItem", oldValue, ftOperacionalItem);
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

    public Integer getIdFtLiberacaoQualidade()
    {
        return this.idFtLiberacaoQualidade;
    }

    public void setIdFtLiberacaoQualidade(Integer idFtLiberacaoQualidade)
    {
    	Integer oldValue = this.idFtLiberacaoQualidade;
    	this.idFtLiberacaoQualidade = idFtLiberacaoQualidade;
        changeSupport.firePropertyChange("idFtLiberacaoQualidade", oldValue, idFtLiberacaoQualidade);
    }

    /**
     * Only two instances with equal non-null ids match; a new object with a null id equals only
     * itself.
     */
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        if ( (o == null) ) {
            return false;
        }
        if ( !(o instanceof FtLiberacaoQualidade) ) {
            return false;
        }
        FtLiberacaoQualidade castedObj = (FtLiberacaoQualidade) o;
        if ( (this.idFtLiberacaoQualidade == null) || (castedObj.getIdFtLiberacaoQualidade() == null) ) {
            return false;
        } else {
            return this.idFtLiberacaoQualidade.equals(castedObj.getIdFtLiberacaoQualidade());
        }
    }

    /**
     * Combines the class name with the id, matching the id-only rule of equals.
     */
    public int hashCode()
    {
        return BeanUtils.calculateHashcode(
            this.getClass().getName(), // use the class name instead of obj id
            // to allow consistence between
            // equals() and hash()
            this.idFtLiberacaoQualidade);
    }

    /**
     * Prints the id and stamps but not the linked operational item or quality release.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[").append("FtLiberacaoQualidade").append(":");
        buffer.append(" ");
        buffer.append("idFtLiberacaoQualidade: ");
        buffer.append(this.idFtLiberacaoQualidade);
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
     * Returns whatever modify last stored, which is false by default. Because the type is Boolean,
     * calling modify(null) makes this return null.
     */
    public Boolean isModified() {
		return modified;
	}
	
	public void modify(Boolean modified) {
		this.modified =modified;
	}
	
	/**
	 * Initialized before any constructor body runs, despite its position at the end of the class,
	 * so a fresh instance reports false.
	 */
	private Boolean modified=false;

}
