/*
 * Persistent association that ties a ListaComponenteVersao to an FtEspessura and an
 * FtOperacionalItem of a technical sheet, with audit stamps. The id setter and the three link
 * setters fire property change events through a shared PropertyChangeSupport. The dataStamp and
 * usuarioStamp setters assign silently, so listeners never hear about stamp updates. Equality and
 * hashing depend only on idFtListaComponente.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.materiais.componentes.domain.ListaComponenteVersao;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class FtListaComponente implements Serializable
{
	private Integer idFtListaComponente;
	
	private FtEspessura ftEspessura;

	private FtOperacionalItem ftOperacionalItem;
	
	private ListaComponenteVersao listaComponenteVersao;
	
	private Date dataStamp;
	
	private String usuarioStamp;
	
    /**
     * Receives events only for idFtListaComponente, ftEspessura, ftOperacionalItem and
     * listaComponenteVersao.
     */
    private PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);


    public void addPropertyChangeListener(
        java.beans.PropertyChangeListener l) {
      this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(
        java.beans.PropertyChangeListener l) {
      this.changeSupport.removePropertyChangeListener(l);
    }

	public Integer getIdFtListaComponente() {
		return idFtListaComponente;
	}

	public void setIdFtListaComponente(Integer idFtListaComponente) {
        Object oldValue = this.idFtListaComponente;
        this.idFtListaComponente = idFtListaComponente;
        this.changeSupport.firePropertyChange("idFtListaComponente", oldValue,
            idFtListaComponente);
	}

	public FtEspessura getFtEspessura() {
		return ftEspessura;
	}

	public void setFtEspessura(FtEspessura ftEspessura) {
        Object oldValue = this.ftEspessura;
        this.ftEspessura = ftEspessura;
        this.changeSupport
            .firePropertyChange("ftEspessura", oldValue, ftEspessura);   
	}

	public FtOperacionalItem getFtOperacionalItem() {
		return ftOperacionalItem;
	}

	public void setFtOperacionalItem(FtOperacionalItem ftOperacionalItem) {
        Object oldValue = this.ftOperacionalItem;
        this.ftOperacionalItem = ftOperacionalItem;
        this.changeSupport.firePropertyChange("ftOperacionalItem", oldValue,
            ftOperacionalItem);
	}

	public ListaComponenteVersao getListaComponenteVersao() {
		return listaComponenteVersao;
	}

	public void setListaComponenteVersao(ListaComponenteVersao listaComponenteVersao) {
        Object oldValue = this.listaComponenteVersao;
        this.listaComponenteVersao = listaComponenteVersao;
        this.changeSupport.firePropertyChange("listaComponenteVersao",
            oldValue, listaComponenteVersao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * Unlike the link setters, this fires no event, so a listener cannot follow stamp changes; the
	 * same holds for setUsuarioStamp.
	 */
	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	/**
	 * Reads both ids through the getter, and both must be non-null and equal. Unsaved instances
	 * therefore differ from every other object except themselves.
	 */
	public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        if ( (o == null) ) {
            return false;
        }
        if ( !(o instanceof FtListaComponente) ) {
            return false;
        }
        FtListaComponente castedObj = (FtListaComponente) o;
        if ( (this.getIdFtListaComponente() == null) || (castedObj.getIdFtListaComponente() == null) ) {
            return false;
        } else {
            return this.getIdFtListaComponente().equals(castedObj.getIdFtListaComponente());
        }
    }

    /**
     * Combines the class name with the id obtained through the getter, keeping it consistent with
     * equals.
     */
    public int hashCode()
    {
        return BeanUtils.calculateHashcode(
            this.getClass().getName(), // use the class name instead of obj id
            // to allow consistence between
            // equals() and hash()
            this.getIdFtListaComponente());
    }
}
