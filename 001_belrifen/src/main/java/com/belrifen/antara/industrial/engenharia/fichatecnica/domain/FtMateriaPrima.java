/*
 * Holds one raw material entry of a technical sheet operation item: the product, four
 * characteristic details, a participation percentage, a thickness range and audit stamps. Each
 * setter stores the new value and then sends the old and new value to every PropertyChangeListener
 * added through addPropertyChangeListener. equals and hashCode depend only on idFtMateriaPrima, so
 * an entity matches another only once both carry the same id. The modified flag is kept apart from
 * these events: no setter touches it, and callers change it only through modify.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;

/**
 * Matéria prima da ficha técnica.
 */
public class FtMateriaPrima implements java.io.Serializable, ChangeTrackable{

	// Campos	

     private Integer idFtMateriaPrima;
     private FtOperacionalItem ftOperacionalItem;
     private Produto produto;
     private DetalheCaracteristica classe;
     private DetalheCaracteristica tamanho;
     private DetalheCaracteristica subTipo;
     private DetalheCaracteristica tipoPelo;
     private Double peMateriaPrima; // Percentual de participação dessa matéria prima na operação.  
     private Double espessuraMinima;
     private Double espessuraMaxima;
     private Date dataStamp;
     private String usuarioStamp;
     
     /**
      * Created with this as the event source, so listeners see this object as the origin; every
      * setter below shares this one listener list.
      */
     private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
     /**
      * Starts false and changes only through modify; isModified returns the boxed value, so after
      * modify(null) it returns null.
      */
     private Boolean modified = false;
    public void addPropertyChangeListener(PropertyChangeListener l) 
    {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) 
    {
        changeSupport.removePropertyChangeListener(l);
    }
     
    // Propriedades
		
	public Double getPeMateriaPrima()
	{
	    return this.peMateriaPrima;
	}
    public void setPeMateriaPrima(Double material)
	{
	    Double oldValue = this.peMateriaPrima;
	    this.peMateriaPrima = material;
	    // The old value is read before assignment so the event can carry both values;
	    // PropertyChangeSupport sends nothing when old and new are equal and non-null, so setting
	    // 10.0 over 10.0 notifies no one.
	    changeSupport.firePropertyChange("peMateriaPrima", oldValue, material);
	}

    public Produto getProduto()
    {
	return this.produto;
    }
    public void setProduto(Produto produto)
    {
	Produto oldValue = this.produto;
	this.produto = produto;
	changeSupport.firePropertyChange("produto", oldValue, produto);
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

    public Integer getIdFtMateriaPrima()
    {
        return this.idFtMateriaPrima;
    }
    
    public void setIdFtMateriaPrima(Integer idFtMateriaPrima)
    {
        Integer oldValue = this.idFtMateriaPrima;
        this.idFtMateriaPrima = idFtMateriaPrima;
        // Changing the id changes what equals and hashCode return, so an instance already stored
        // as a HashMap key or in a HashSet stays filed under its old hash.
        changeSupport.firePropertyChange("idFtMateriaPrima", oldValue, idFtMateriaPrima);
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


    public DetalheCaracteristica getClasse()
    {
        return this.classe;
    }
    public void setClasse(DetalheCaracteristica classe)
    {
        DetalheCaracteristica oldValue = this.classe;
        this.classe = classe;
        changeSupport.firePropertyChange("classe", oldValue, classe);
    }

    public Double getEspessuraMaxima()
    {
        return this.espessuraMaxima;
    }

    public void setEspessuraMaxima(Double espessuraMaxima)
    {
        Double oldValue = this.espessuraMaxima;
        this.espessuraMaxima = espessuraMaxima;
        changeSupport.firePropertyChange("espessuraMaxima", oldValue, espessuraMaxima);
    }
    public Double getEspessuraMinima()
    {
        return this.espessuraMinima;
    }
    public void setEspessuraMinima(Double espessuraMinima)
    {
        Double oldValue = this.espessuraMinima;
        this.espessuraMinima = espessuraMinima;
        changeSupport.firePropertyChange("espessuraMinima", oldValue, espessuraMinima);
    }
    public DetalheCaracteristica getSubTipo()
    {
        return this.subTipo;
    }
    public void setSubTipo(DetalheCaracteristica subTipo)
    {
        DetalheCaracteristica oldValue = this.subTipo;
        this.subTipo = subTipo;
        changeSupport.firePropertyChange("subTipo", oldValue, subTipo);
    }
    
    public DetalheCaracteristica getTamanho()
    {
	return this.tamanho;
    }
    public void setTamanho(DetalheCaracteristica tamanho)
    {
	DetalheCaracteristica oldValue = this.tamanho;
	this.tamanho = tamanho;
	changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
    }
    
    public DetalheCaracteristica getTipoPelo()
    {
	return this.tipoPelo;
    }
    public void setTipoPelo(DetalheCaracteristica tipoPelo)
    {
	DetalheCaracteristica oldValue = this.tipoPelo;
	this.tipoPelo = tipoPelo;
	changeSupport.firePropertyChange("tipoPelo", oldValue, tipoPelo);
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

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} 
		
		if (o == null) {
			return false;
		}
	
		// Subclass instances also pass this test and are then compared by id like any other.
		if (!(o instanceof FtMateriaPrima)) { 
			return false; 
		}
	
		FtMateriaPrima castedObj = (FtMateriaPrima) o;

		// A null id on either side makes the objects unequal, so two unsaved instances differ
		// unless they are the same reference, which the this == o test above already caught.
		if (idFtMateriaPrima == null || castedObj.getIdFtMateriaPrima() == null) {
			return false;
		} else {
			return (idFtMateriaPrima.equals(castedObj.getIdFtMateriaPrima()));
		}
	}
	public int hashCode() {
		// Combines the class name with the id; objects that are equal share both, so their hashes
		// match, and all instances without an id get the same inputs.
		return BeanUtils.calculateHashcode(this.getClass().getName(), idFtMateriaPrima);
	}

	public String toString() {
		// Prints only the id, the percentage and the stamps; the product, item and characteristic
		// references are left out, so their toString is never called from here.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[").append("FtMateriaPrima").append(":");
        buffer.append(" idFtMateriaPrima: ").append(this.idFtMateriaPrima);
        buffer.append(" peMateriaPrima: ").append(this.peMateriaPrima);
        buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
        buffer.append(" dataStamp: ").append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}
    public Boolean isModified()
    {
    	return this.modified;
    }

    public void modify(Boolean modified)
    {
    	// Only this method changes the flag; nothing in this class resets it after the entity is
    	// saved.
    	this.modified = modified;
    }

}
