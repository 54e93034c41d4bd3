/*
 * Holds one material line of a color formula: the Produto used, the owning FormulaCor, a quantity
 * in peMaterial, an ordering number and user/date stamps. Every setter records the old value,
 * stores the new one and then fires a property change named after the field through the shared
 * changeSupport, so listeners registered with addPropertyChangeListener see each edit after it has
 * been applied. Equality and hash code rest only on idFormulaCorItem, and dmSelecionada carries
 * the row-selection flag that CheckTableInterface requires.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class FormulaCorItem implements Serializable, CheckTableInterface  {

    private Integer idFormulaCorItem;

    private Produto produto;

    private FormulaCor formulaCor;
    
    private String usuarioStamp;

    private Date dataStamp;

    private Double peMaterial;

    private Integer sqFormulaCorItem;
    
    /**
     * Created per instance with this item as the event source; PropertyChangeSupport sends nothing
     * when the old and new values are equal and non-null, so calling a setter again with the same
     * value notifies no one.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
    
    public FormulaCorItem() {
    	super();
    }

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		// The old value is read before the assignment so the event can carry both states; reading
		// it afterwards would make old and new identical, and no event would fire.
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public FormulaCor getFormulaCor() {
		return formulaCor;
	}

	public void setFormulaCor(FormulaCor formulaCor) {
		FormulaCor oldValue = this.formulaCor;
		this.formulaCor = formulaCor;
		changeSupport.firePropertyChange("formulaCor", oldValue, formulaCor);
	}

	public Integer getIdFormulaCorItem() {
		return idFormulaCorItem;
	}

	public void setIdFormulaCorItem(Integer idFormulaCorItem) {
		Integer oldValue = this.idFormulaCorItem;
		this.idFormulaCorItem = idFormulaCorItem;
		changeSupport.firePropertyChange("idFormulaCorItem", oldValue, idFormulaCorItem);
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

	public Double getPeMaterial() {
		return peMaterial;
	}

	public void setPeMaterial(Double peMaterial) {
		Double oldValue = this.peMaterial;
		this.peMaterial = peMaterial;
		changeSupport.firePropertyChange("peMaterial", oldValue, peMaterial);
	}

	public Integer getSqFormulaCorItem() {
		return sqFormulaCorItem;
	}

	public void setSqFormulaCorItem(Integer sqFormulaCorItem) {
		Integer oldValue = this.sqFormulaCorItem;
		this.sqFormulaCorItem = sqFormulaCorItem;
		changeSupport.firePropertyChange("sqFormulaCorItem", oldValue, sqFormulaCorItem);
	}
	
	@Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof FormulaCorItem)) {
            return false;
        }
        FormulaCorItem castedObj = (FormulaCorItem) o;
        // Two items are equal only when both carry a non-null id and the ids match; two unsaved
        // items with null ids count as equal only when they are the same object, which the
        // identity check above catches.
        if (idFormulaCorItem != null && castedObj.getIdFormulaCorItem() != null) {
            return idFormulaCorItem.equals(castedObj.getIdFormulaCorItem());
        }
        return false;
    }

    @Override
    public String toString() {
        // Prints only the id, sequence, quantity and stamps; produto and formulaCor are left out
        // of the text.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[FormulaCorItem:");
        buffer.append(" idFormulaCorItem: ");
        buffer.append(idFormulaCorItem);
        buffer.append(" sqFormulaCorItem: ");
        buffer.append(sqFormulaCorItem);
        buffer.append(" peMaterial: ");
        buffer.append(peMaterial);      
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    @Override
    public int hashCode() {
        // Built from the class name and the id alone, the same field that equals compares.
        return BeanUtils.calculateHashcode(getClass().getName(), idFormulaCorItem);
    }

	/**
	 * Starts as "N" rather than null, unlike the same field in FormulaCorProduto.
	 */
	private String dmSelecionada = "N";

	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	@Override
	public void setDmSelecionada(String dmSelecionada) {
		String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}

}
