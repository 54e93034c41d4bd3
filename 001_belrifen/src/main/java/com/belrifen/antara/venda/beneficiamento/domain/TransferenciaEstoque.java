/*
 * Stock transfer bean holding a code, a name, user and date stamps and its list of items,
 * announcing each field change through PropertyChangeSupport. Items are attached through
 * addTransferenciaEstoqueItem, which creates the list on first use and points each item back at
 * this transfer. The overload of getTransferenciaEstoqueItens that takes a type returns a fresh
 * subset of items matching one TipoProdutoTransferencia. toFormattedString joins code and name for
 * display.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.enums.TipoProdutoTransferencia;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TransferenciaEstoque implements Serializable {

    private Integer idTransferenciaEstoque;

    /**
     * The lookup annotations declare length limits of 10 for the code and 200 for the name; this
     * class itself does not enforce them.
     */
    @LookupFilter(maxLenght = 10)
    private String cdTransferenciaEstoque;

    @LookupProperty(maxLenght = 200)
    private String nmTransferenciaEstoque;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Stays null until set or until the first addTransferenciaEstoqueItem call creates an
     * ArrayList.
     */
    private List<TransferenciaEstoqueItem> transferenciaEstoqueItens;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Add PropertyChangeListener
     *
     * @param l
     */
    public void addPropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Remove PropertyChangeListener
     *
     * @param l propertychangelistner
     */
    public void removePropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public TransferenciaEstoque() {
    }

    public Integer getIdTransferenciaEstoque() {
        return idTransferenciaEstoque;
    }

    public void setIdTransferenciaEstoque(Integer idTransferenciaEstoque) {
        final Object oldValue = this.idTransferenciaEstoque;
        this.idTransferenciaEstoque = idTransferenciaEstoque;
        changeSupport.firePropertyChange("idTransferenciaEstoque", oldValue, idTransferenciaEstoque);
    }

    public String getCdTransferenciaEstoque() {
        return cdTransferenciaEstoque;
    }

    public void setCdTransferenciaEstoque(String cdTransferenciaEstoque) {
        final Object oldValue = this.cdTransferenciaEstoque;
        this.cdTransferenciaEstoque = cdTransferenciaEstoque;
        changeSupport.firePropertyChange("cdTransferenciaEstoque", oldValue, cdTransferenciaEstoque);
    }

    public String getNmTransferenciaEstoque() {
        return nmTransferenciaEstoque;
    }

    public void setNmTransferenciaEstoque(String nmTransferenciaEstoque) {
        final Object oldValue = this.nmTransferenciaEstoque;
        this.nmTransferenciaEstoque = nmTransferenciaEstoque;
        changeSupport.firePropertyChange("nmTransferenciaEstoque", oldValue, nmTransferenciaEstoque);
    }

    public List<TransferenciaEstoqueItem> getTransferenciaEstoqueItens() {
        return transferenciaEstoqueItens;
    }

    public void setTransferenciaEstoqueItens(List<TransferenciaEstoqueItem> transferenciaEstoqueItens) {
        final Object oldValue = this.transferenciaEstoqueItens;
        this.transferenciaEstoqueItens = transferenciaEstoqueItens;
        changeSupport.firePropertyChange("transferenciaEstoqueItens", oldValue, transferenciaEstoqueItens);
    }

    public void addTransferenciaEstoqueItem(final TransferenciaEstoqueItem item) {
        if (getTransferenciaEstoqueItens() == null) {
            // Goes through the setter, so listeners get a transferenciaEstoqueItens event from
            // null to the new empty list; the add that follows changes that list in place and
            // fires nothing.
            setTransferenciaEstoqueItens(new ArrayList<TransferenciaEstoqueItem>());
        }
        getTransferenciaEstoqueItens().add(item);
        // Sets the back-reference after adding, so the item and this transfer point at each other;
        // adding the same item twice puts it in the list twice.
        item.setTransferenciaEstoque(this);
    }

    public List<TransferenciaEstoqueItem> getTransferenciaEstoqueItens(final TipoProdutoTransferencia tipoProdutoTransferencia) {
        // A new list on each call, so callers can change it without touching the stored items; a
        // null or empty item list yields an empty result.
        final List<TransferenciaEstoqueItem> result = new ArrayList<>();
        if (CollectionsUtil.isNotEmpty(getTransferenciaEstoqueItens())) {
            for (final TransferenciaEstoqueItem transferenciaEstoqueItem : getTransferenciaEstoqueItens()) {
                // Compares with ==, so a null argument selects items whose type is null.
                if (tipoProdutoTransferencia == transferenciaEstoqueItem.getTipoProdutoTransferencia()) {
                    result.add(transferenciaEstoqueItem);
                }
            }
        }
        return result;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(final String usuarioStamp) {
        final Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(final Date dataStamp) {
        final Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String toFormattedString() {
        // Joins by plain concatenation, so code "10" and name "Couro" give "10 - Couro", and an
        // unset field shows as "null".
        return this.cdTransferenciaEstoque + " - " + this.nmTransferenciaEstoque;
    }
}
