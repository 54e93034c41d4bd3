/*
 * Carries six values as a bound JavaBean: two Produto references, two Double quantities, a user
 * name and an Empresa. Each setter reads the previous value, stores the new one and then passes
 * both to one shared PropertyChangeSupport, which notifies the registered listeners. No value is
 * checked or derived here, and null is accepted for every property.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class AlteraFormulaFilter implements Serializable {

    private Produto produto;
    private Produto novoProduto;
    private Double peMaterial;
    private Double peMaterialNovo;
    private String nmUsuario;
    private Empresa empresa;
    
    
    /**
     * Created with this object as the event source, so listeners get the filter itself from
     * getSource(). PropertyChangeSupport is Serializable, so this field does not stop the filter
     * from being serialized.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added here hears changes to every property. Adding the same listener twice makes
     * it hear each change twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        // The old value is captured before the assignment so the event can carry both states.
        // Reading it afterwards would make old and new equal, and no event would fire.
        Object oldValue = this.produto;
        this.produto = produto;
        // PropertyChangeSupport skips the event when old and new are equal and not null. Setting
        // the same Produto twice therefore notifies once, while going from null to null still
        // fires.
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    /**
     * @return the novoProduto
     */
    public Produto getNovoProduto() {
        return novoProduto;
    }

    /**
     * @param novoProduto the novoProduto to set
     */
    public void setNovoProduto(Produto novoProduto) {
        Object oldValue = this.novoProduto;
        this.novoProduto = novoProduto;
        changeSupport.firePropertyChange("novoProduto", oldValue, novoProduto);
    }

    /**
     * @return the peMaterial
     */
    public Double getPeMaterial() {
        return peMaterial;
    }

    /**
     * @param peMaterial the peMaterial to set
     */
    public void setPeMaterial(Double peMaterial) {
        // Double values compare with equals, so changing 2.5 to 2.5 fires nothing, while 2.5 to
        // 2.6 or null to 2.5 notifies listeners.
        Object oldValue = this.peMaterial;
        this.peMaterial = peMaterial;
        changeSupport.firePropertyChange("peMaterial", oldValue, peMaterial);
    }

    /**
     * @return the nmUsuario
     */
    public String getNmUsuario() {
        return nmUsuario;
    }

    /**
     * @param nmUsuario the nmUsuario to set
     */
    public void setNmUsuario(String nmUsuario) {
        Object oldValue = this.nmUsuario;
        this.nmUsuario = nmUsuario;
        changeSupport.firePropertyChange("nmUsuario", oldValue, nmUsuario);
    }

    /**
     * @return the peMaterialNovo
     */
    public Double getPeMaterialNovo() {
        return peMaterialNovo;
    }

    /**
     * @param peMaterialNovo the peMaterialNovo to set
     */
    public void setPeMaterialNovo(Double peMaterialNovo) {
        Object oldValue = this.peMaterialNovo;
        this.peMaterialNovo = peMaterialNovo;
        changeSupport.firePropertyChange("peMaterialNovo", oldValue, peMaterialNovo);
    }

    /**
     * @return the empresa
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * @param empresa the empresa to set
     */
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }
}
