/*
 * Holds a production route as a bean whose setters each notify registered PropertyChangeListeners
 * with the property name, the old value and the new value. The route also owns a list of route
 * items. addItemRoteiroProducao links each item back to this route before storing it, and
 * getItemRoteiro finds an item by its sequence number. equals and hashCode rest only on
 * idRoteiroProducao, so two instances with the same id compare equal whatever their other fields
 * hold.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.CrescenteDecrescenteEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RoteiroProducao implements Serializable {

    private Integer                 idRoteiroProducao;

    @LookupFilter(maxLenght = 3)
    private String                  cdRoteiroProducao;

    @LookupProperty(maxLenght = 50)
    private String                  nmRoteiroProducao;
    private String                  dmSituacao;
    private Date                    dataStamp;
    private String                  usuarioStamp;
    private Empresa                 empresa;
    private CrescenteDecrescenteEnum dmOrdem;

    /**
     * Stays null until setItensRoteiro or the first addItemRoteiroProducao call. getItensRoteiro
     * returns this field itself, so callers that change the returned list change the route's
     * items.
     */
    private List<ItemRoteiroProducao> itensRoteiro;

    /**
     * Every setter below fires through this object. PropertyChangeSupport sends no event when the
     * old and new values are equal and non-null, so setting the same value twice notifies
     * listeners once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public List<ItemRoteiroProducao> getItensRoteiro() {
        return itensRoteiro;
    }
    public void setItensRoteiro(List<ItemRoteiroProducao> itensRoteiro) {
        List<ItemRoteiroProducao> oldValue = this.itensRoteiro;
        this.itensRoteiro = itensRoteiro;
        changeSupport.firePropertyChange("itensRoteiro", oldValue, itensRoteiro);
    }
    
	/**
	 * Scans the items in list order and returns the first one whose sequence equals sqItemRoteiro,
	 * or null when none matches. The list must already exist, because the loop reads it.
	 * sqItemRoteiro must not be null when there is at least one item, because equals is called on
	 * it.
	 */
	public ItemRoteiroProducao getItemRoteiro(Integer sqItemRoteiro) {
		for (ItemRoteiroProducao itemRoteiroProducao : getItensRoteiro()) {
			if (sqItemRoteiro.equals(itemRoteiroProducao.getSqItemRoteiroProducao())) {
				return itemRoteiroProducao;
			}
		}
		return null;
	}

    public Date getDataStamp() {
        return dataStamp;
    }
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }
    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public Integer getIdRoteiroProducao() {
        return idRoteiroProducao;
    }
    public void setIdRoteiroProducao(Integer idRoteiroProducao) {
        Integer oldValue = this.idRoteiroProducao;
        this.idRoteiroProducao = idRoteiroProducao;
        changeSupport.firePropertyChange("idRoteiroProducao", oldValue, idRoteiroProducao);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public String getCdRoteiroProducao() {
        return cdRoteiroProducao;
    }
    public void setCdRoteiroProducao(String cdRoteiroProducao) {
        String oldValue = this.cdRoteiroProducao;
        this.cdRoteiroProducao = cdRoteiroProducao;
        changeSupport.firePropertyChange("cdRoteiroProducao", oldValue, cdRoteiroProducao);
    }

    public String getNmRoteiroProducao() {
        return nmRoteiroProducao;
    }
    public void setNmRoteiroProducao(String nmRoteiroProducao) {
        String oldValue = this.nmRoteiroProducao;
        this.nmRoteiroProducao = nmRoteiroProducao;
        changeSupport.firePropertyChange("nmRoteiroProducao", oldValue, nmRoteiroProducao);
    }

    public Empresa getEmpresa() {
        return empresa;
    }
    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

	public CrescenteDecrescenteEnum getDmOrdem() {
		return dmOrdem;
	}
	public void setDmOrdem(CrescenteDecrescenteEnum dmOrdem) {
		CrescenteDecrescenteEnum oldValue = this.dmOrdem;
		this.dmOrdem = dmOrdem;
		changeSupport.firePropertyChange("dmOrdem", oldValue, dmOrdem);
	}

    /**
     * Two routes are equal only when they are the same reference, or when both ids are set and
     * equal. A route without an id, such as one not yet saved, equals no other instance, even one
     * with the same code and name.
     */
    @Override
	public boolean equals(Object o) {
		if (this == o) {
            return true;
        }
		if (o == null) {
            return false;
        }
		if (!(o instanceof RoteiroProducao)) {
            return false;
        }
		RoteiroProducao castedObj = (RoteiroProducao) o;
		
		if (idRoteiroProducao != null && castedObj.getIdRoteiroProducao() != null) {
            return idRoteiroProducao.equals(castedObj.getIdRoteiroProducao());
        }
		return false;
	}

    /**
     * Prints the id, code, name, stamp and situation fields. empresa, dmOrdem and the items are
     * left out.
     */
    @Override
	public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[RoteiroProducao:");
        buffer.append(" idRoteiroProducao: ");
        buffer.append(idRoteiroProducao);
        buffer.append(" cdRoteiroProducao: ");
        buffer.append(cdRoteiroProducao);
        buffer.append(" nmRoteiroProducao: ");
        buffer.append(nmRoteiroProducao);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dmSituacao: ");
        buffer.append(dmSituacao);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Built from the class name and the id alone, to match equals. Changing the id of a route
     * already held in a hash-based collection leaves it filed under its old hash.
     */
    @Override
	public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), idRoteiroProducao);
    }



	/**
	 * Creates the list on first use and sets this route as the item's owner before appending the
	 * item. No itensRoteiro event fires, because the list is changed in place rather than
	 * replaced. Adding the same item twice stores it twice.
	 */
	public void addItemRoteiroProducao(ItemRoteiroProducao itemRoteiroProducao) {
		if (itensRoteiro == null) {
			itensRoteiro = new ArrayList<>();
		}
		itemRoteiroProducao.setRoteiroProducao(this);
		itensRoteiro.add(itemRoteiroProducao);
	}
}
