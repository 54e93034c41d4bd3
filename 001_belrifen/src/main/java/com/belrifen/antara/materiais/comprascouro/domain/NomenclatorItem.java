/*
 * A leather-purchase nomenclator item: it ties one NomenclatorVersao to a Produto, a size and a
 * class DetalheCaracteristica, an order number and a per-item value held in peNomenclatorItem.
 * Each setter stores the new value and then reports the old and new values to the listeners
 * registered through add/removePropertyChangeListener, so bound views can follow edits. Identity
 * rests only on idNomenclatorItem, which equals and hashCode share. The back-reference to the
 * version is normally set by NomenclatorVersao.addNomenclatorItem.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class NomenclatorItem
    implements Serializable 
{
    /**
     * Persistent key; it stays null until the item is saved, and equals treats a null key as
     * "never equal to another instance".
     */
    private Long                 idNomenclatorItem     ; 
    private NomenclatorVersao    nomenclatorVersao     ; 
    private Integer              nrOrdem               ; 
    private Double               peNomenclatorItem     ;
    private DetalheCaracteristica detalheCaracteristicaTamanho;
    private DetalheCaracteristica detalheCaracteristicaClasse;
    private Produto              produto;
    private Date                 dataStamp             ; 
    private String               usuarioStamp          ; 

    /**
     * One support object per item, built when the field initializer runs, so it already exists
     * before any setter can be called.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getNrOrdem() {
        return nrOrdem;
    }

    /**
     * Every setter follows this order: keep the old value, assign, then fire. Firing after the
     * assignment means a listener that reads the getter sees the new value. PropertyChangeSupport
     * sends no event when old and new are equal and not null, so setting 3 over 3 is silent while
     * setting 3 over null notifies.
     */
    public void setNrOrdem(Integer nrOrdem) {
        Integer oldValue = this.nrOrdem;
        this.nrOrdem = nrOrdem;
        changeSupport.firePropertyChange("nrOrdem", oldValue, nrOrdem);
    }

    public Long getIdNomenclatorItem() {
        return idNomenclatorItem;
    }

    public void setIdNomenclatorItem(Long idNomenclatorItem) {
        Long oldValue = this.idNomenclatorItem;
        this.idNomenclatorItem = idNomenclatorItem;
        changeSupport.firePropertyChange("idNomenclatorItem", oldValue, idNomenclatorItem);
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

    public DetalheCaracteristica getDetalheCaracteristicaTamanho() {
        return detalheCaracteristicaTamanho;
    }

    public void setDetalheCaracteristicaTamanho(
            DetalheCaracteristica detalheCaracteristicaTamanho) {
        DetalheCaracteristica oldValue = this.detalheCaracteristicaTamanho;
        this.detalheCaracteristicaTamanho = detalheCaracteristicaTamanho;
        changeSupport.firePropertyChange("detalheCaracteristicaTamanho", oldValue, detalheCaracteristicaTamanho);
    }

    public DetalheCaracteristica getDetalheCaracteristicaClasse() {
        return detalheCaracteristicaClasse;
    }

    public void setDetalheCaracteristicaClasse(
            DetalheCaracteristica detalheCaracteristicaClasse) {
        DetalheCaracteristica oldValue = this.detalheCaracteristicaClasse;
        this.detalheCaracteristicaClasse = detalheCaracteristicaClasse;
        changeSupport.firePropertyChange("detalheCaracteristicaClasse", oldValue, detalheCaracteristicaClasse);
    }

    public Double getPeNomenclatorItem() {
        return peNomenclatorItem;
    }

    public void setPeNomenclatorItem(Double peNomenclatorItem) {
        Double oldValue = this.peNomenclatorItem;
        this.peNomenclatorItem = peNomenclatorItem;
        changeSupport.firePropertyChange("peNomenclatorItem", oldValue, peNomenclatorItem);
    }

    public NomenclatorVersao getNomenclatorVersao() {
        return nomenclatorVersao;
    }

    public void setNomenclatorVersao(NomenclatorVersao nomenclatorVersao) {
        NomenclatorVersao oldValue = this.nomenclatorVersao;
        this.nomenclatorVersao = nomenclatorVersao;
        changeSupport.firePropertyChange("nomenclatorVersao", oldValue, nomenclatorVersao);
    }

    public Produto getProduto() {
        return produto;
    }

    /**
     * The product is matched by Produto.equals when the change event is filtered, so replacing it
     * with an instance that Produto considers equal sends no event.
     */
    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    /**
     * Two items are equal only when both keys are non-null and equal, or when they are the same
     * reference. For example, ids 7 and 7 are equal, while id 7 against null, or null against null
     * on two separate instances, are not, so two unsaved items are both kept in a HashSet.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || !(o instanceof NomenclatorItem)) {
            return false;
        }
        final NomenclatorItem castedObj = (NomenclatorItem) o;
        if ((this.idNomenclatorItem != null && castedObj.getIdNomenclatorItem() != null)) {
            return this.idNomenclatorItem.equals(castedObj.getIdNomenclatorItem());
        }
        return false;
    }

   /**
    * The hash is computed from the class name and the key alone, the same field that equals
    * compares, so equal items give equal hashes. It changes once a key is assigned, so an unsaved
    * item placed in a hash collection should be re-added after saving.
    */
   @Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), idNomenclatorItem);
    }

    /**
     * Only the scalar fields are printed. The version, product and characteristic references are
     * left out, so printing an item never calls their toString methods.
     */
    @Override
    public String toString() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append("[").append("NomenclatorItem:");       
                                                    
        buffer.append(" nrOrdem: ").append(this.nrOrdem);  
        buffer.append(" idNomenclatorItem: ").append(this.idNomenclatorItem);  
        buffer.append(" usuarioStamp: ").append(this.usuarioStamp);  
        buffer.append(" dataStamp: ").append(this.dataStamp);  
        buffer.append(" peNomenclatorItem: ").append(this.peNomenclatorItem);  
        buffer.append("]");
        return buffer.toString();
    }
}
