/*
 * Holds four lists of FaturamentoEmpresaSubCross rows as a JavaBean that reports each change to
 * registered PropertyChangeListeners. All setters share one PropertyChangeSupport created with the
 * instance. Each setter reads the old value, stores the new one and then fires an event named
 * after the property, so listeners receive both values.
 */
package com.belrifen.antara.venda.faturamento.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class FaturamentoEmpresaView implements Serializable {

	List<FaturamentoEmpresaSubCross> empresaPrincipal ;		
	List<FaturamentoEmpresaSubCross> outrasEmpresas ;
	List<FaturamentoEmpresaSubCross> subRepProdutos ;
	List<FaturamentoEmpresaSubCross> subRepTotais ;
	
    /**
     * Created per instance with this bean as the event source. addPropertyChangeListener and
     * removePropertyChangeListener act on whichever support is current when they are called.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		Object oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		// The event is fired on the new support, so listeners added before the swap stay on the
		// old one and receive neither this event nor any later setter event.
		changeSupport.firePropertyChange("changeSupport", oldValue,
				changeSupport);
	}

	public List<FaturamentoEmpresaSubCross> getEmpresaPrincipal() {
		return empresaPrincipal;
	}

	public void setEmpresaPrincipal(List<FaturamentoEmpresaSubCross> empresaPrincipal) {
		Object oldValue = this.empresaPrincipal;
		this.empresaPrincipal = empresaPrincipal;
		// PropertyChangeSupport fires nothing when the old and new values are equal and non-null,
		// so passing the same list again is silent, and so are edits made inside the list.
		changeSupport.firePropertyChange("empresaPrincipal", oldValue,
				empresaPrincipal);
	}

	public List<FaturamentoEmpresaSubCross> getOutrasEmpresas() {
		return outrasEmpresas;
	}

	public void setOutrasEmpresas(List<FaturamentoEmpresaSubCross> outrasEmpresas) {
		Object oldValue = this.outrasEmpresas;
		this.outrasEmpresas = outrasEmpresas;
		changeSupport.firePropertyChange("outrasEmpresas", oldValue,
				outrasEmpresas);
	}

	public List<FaturamentoEmpresaSubCross> getSubRepProdutos() {
		return subRepProdutos;
	}

	public void setSubRepProdutos(List<FaturamentoEmpresaSubCross> subRepProdutos) {
		Object oldValue = this.subRepProdutos;
		this.subRepProdutos = subRepProdutos;
		changeSupport.firePropertyChange("subRepProdutos", oldValue,
				subRepProdutos);
	}

	public List<FaturamentoEmpresaSubCross> getSubRepTotais() {
		return subRepTotais;
	}

	public void setSubRepTotais(List<FaturamentoEmpresaSubCross> subRepTotais) {
		Object oldValue = this.subRepTotais;
		this.subRepTotais = subRepTotais;
		changeSupport.firePropertyChange("subRepTotais", oldValue, subRepTotais);
	}
	
	
}
