/*
 * Holds the index values (economic indicator, ICMS, base price, freight and purchase commission)
 * that link one ListaPrecoCouroFornecedor to one ParametroIndexador, and exposes them through
 * InterfaceIdx. Each setter saves the old value, assigns the new one and then fires a property
 * change event through the shared PropertyChangeSupport, so registered listeners see every change.
 * Identity rests on idListaPrecoCouroFornecedorCompraIdx alone: equals compares it and hashCode
 * combines it with the class name.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ListaPrecoCouroFornecedorCompraIdx implements Serializable, InterfaceIdx {

    private Integer idListaPrecoCouroFornecedorCompraIdx;
    private ParametroIndexador parametroIndexador;
    private ListaPrecoCouroFornecedor listaPrecoCouroFornecedor;
    private Double vlIndEconomico;
    private Double vlIcmsCouro;
    private Double vlPrecoBase;
    private Date dataStamp;
    private String usuarioStamp;
    private Double vlFrete;
    private Double vlComissaoCompra;


    /**
     * Every setter fires through this one instance. PropertyChangeSupport sends no event when the
     * old and new values are equal and non-null, so setting the same value twice notifies
     * listeners only once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


    /**
     * Adds a PropertyChangeListener to the bean's listener list.
     * @param l {@link PropertyChangeListener}
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }


    /**
     * Removes a PropertyChangeListener from the bean's listener list.
     * @param l {@link PropertyChangeListener}
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


    public Integer getIdListaPrecoCouroFornecedorCompraIdx() {
        return idListaPrecoCouroFornecedorCompraIdx;
    }


    /**
     * The parameter name differs from the field, but the event is keyed by the field name
     * "idListaPrecoCouroFornecedorCompraIdx", which is the name listeners must filter on.
     */
    public void setIdListaPrecoCouroFornecedorCompraIdx(Integer idListaPrecoCouroFornecedorIdx) {
        Integer oldValue = this.idListaPrecoCouroFornecedorCompraIdx;
        this.idListaPrecoCouroFornecedorCompraIdx = idListaPrecoCouroFornecedorIdx;
        changeSupport.firePropertyChange("idListaPrecoCouroFornecedorCompraIdx", oldValue, idListaPrecoCouroFornecedorIdx);
    }


    public ListaPrecoCouroFornecedor getListaPrecoCouroFornecedor() {
        return listaPrecoCouroFornecedor;
    }


    public void setListaPrecoCouroFornecedor(ListaPrecoCouroFornecedor listaPrecoCouroFornecedor) {
        ListaPrecoCouroFornecedor oldValue = this.listaPrecoCouroFornecedor;
        this.listaPrecoCouroFornecedor = listaPrecoCouroFornecedor;
        changeSupport.firePropertyChange("listaPrecoCouroFornecedor", oldValue, listaPrecoCouroFornecedor);
    }

    /**
     * Required by InterfaceIdx, so code that works with any indexed entry can read and write the
     * indexer parameter without knowing this type.
     */
    @Override
    public ParametroIndexador getParametroIndexador() {
        return parametroIndexador;
    }

    @Override
    public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        ParametroIndexador oldValue = this.parametroIndexador;
        this.parametroIndexador = parametroIndexador;
        changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
    }


    public Double getVlIcmsCouro() {
        return vlIcmsCouro;
    }


    public void setVlIcmsCouro(Double vlIcmsCouro) {
        Double oldValue = this.vlIcmsCouro;
        this.vlIcmsCouro = vlIcmsCouro;
        changeSupport.firePropertyChange("vlIcmsCouro", oldValue, vlIcmsCouro);
    }


    public Double getVlPrecoBase() {
        return vlPrecoBase;
    }


    public void setVlPrecoBase(Double vlPrecoBase) {
        Double oldValue = this.vlPrecoBase;
        this.vlPrecoBase = vlPrecoBase;
        changeSupport.firePropertyChange("vlPrecoBase", oldValue, vlPrecoBase);
    }

    @Override
    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }


    @Override
    public void setVlIndEconomico(Double vlIndEconomico) {
        Double oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
    }


    /**
     * No field backs this InterfaceIdx value, so it returns null for every instance of this type;
     * callers must handle null here.
     */
    @Override
    public Double getVlMovimento() {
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


    @Override
    public String getUsuarioStamp() {
        return usuarioStamp;
    }


    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }


    public void setVlFrete(Double vlFrete) {
        Double oldValue = this.vlFrete;
        this.vlFrete = vlFrete;
        changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
    }


    public Double getVlFrete() {
        return vlFrete;
    }


    public void setVlComissaoCompra(Double vlComissaoCompra) {
        Double oldValue = this.vlComissaoCompra;
        this.vlComissaoCompra = vlComissaoCompra;
        changeSupport.firePropertyChange("vlComissaoCompra", oldValue, vlComissaoCompra);
    }


    public Double getVlComissaoCompra() {
        return vlComissaoCompra;
    }


    @Override
    public int hashCode() {
        // The hash is built from the class name and the id only, which matches equals comparing
        // ids. Changing the id after the object is stored in a hash-based collection leaves it in
        // the wrong bucket.
        return BeanUtils.calculateHashcode(getClass().getName(), this.idListaPrecoCouroFornecedorCompraIdx);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // instanceof also accepts subclasses, so a subclass instance with the same id compares
        // equal.
        if (!(o instanceof ListaPrecoCouroFornecedorCompraIdx)) {
            return false;
        }
        ListaPrecoCouroFornecedorCompraIdx castedObj = (ListaPrecoCouroFornecedorCompraIdx) o;
        // Two distinct instances that both have a null id (for example two unsaved entries) are
        // never equal. Only the reference check above matches an object without an id.
        if ((this.idListaPrecoCouroFornecedorCompraIdx != null) && (castedObj.getIdListaPrecoCouroFornecedorCompraIdx() != null)) {
            return this.idListaPrecoCouroFornecedorCompraIdx.equals(castedObj.getIdListaPrecoCouroFornecedorCompraIdx());
        }
        else {
            return false;
        }
    }


    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        // The text lists the id, ICMS, base price, indicator and stamps under these labels.
        // Freight, commission and the linked objects are not printed.
        buffer.append("[ListaPrecoCouroFornecedorItemIdx:");
        buffer.append(" idListaPrecoCfItemIdx: ");
        buffer.append(this.idListaPrecoCouroFornecedorCompraIdx);
        buffer.append(" vlIcmsCouro: ");
        buffer.append(this.vlIcmsCouro);
        buffer.append(" vlPrecoBase: ");
        buffer.append(this.vlPrecoBase);
        buffer.append(" vlIndEconomico: ");
        buffer.append(this.vlIndEconomico);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
