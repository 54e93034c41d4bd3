/*
 * Output entry of the area table: one output product valid for areas between qtAreaMin and
 * qtAreaMax, with a back-reference to the owning input entry. Each setter saves the old value,
 * assigns the field and fires a property change named after the field through the shared
 * PropertyChangeSupport, so bound views and parent code observe every change. The parent's
 * getForTamanho compares both bounds inclusively and unboxes them, so an entry left with a null
 * bound makes that search throw once it is reached.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class ProdutoSaidaTamanhoEncerramentoMW implements Serializable {


    private Integer idProdutoSaidaTamanhoEncerramentoMW;
    /**
     * Set by the parent's addProdutoTamanhoSaidaEncerramentoMW when the entry is added there;
     * entries built directly keep null until this setter is called.
     */
    private ProdutoEntradaSaidaEncerramentoMW produtoEntradaSaidaEncerramentoMW;
    private Produto produtoSaida;
    /**
     * Lower bound, inclusive, paired with qtAreaMax to form the range tested by the parent's
     * getForTamanho. If it is larger than qtAreaMax, no area satisfies both comparisons and the
     * entry is never picked.
     */
    private Double qtAreaMin;
    private Double qtAreaMax;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Created per instance in the constructor with this bean as the event source; every setter and
     * both listener methods share it.
     */
    private PropertyChangeSupport changeSupport;

    public ProdutoSaidaTamanhoEncerramentoMW() {
        changeSupport = new PropertyChangeSupport(this);
    }

    public void addPropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);

    }

    public void removePropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);

    }

    // Getters and Setters

    public Integer getIdProdutoSaidaTamanhoEncerramentoMW() {
        return idProdutoSaidaTamanhoEncerramentoMW;
    }

    public void setIdProdutoSaidaTamanhoEncerramentoMW(
            final Integer idProdutoSaidaTamanhoEncerramentoMW) {
        final Object oldValue = this.idProdutoSaidaTamanhoEncerramentoMW;
        this.idProdutoSaidaTamanhoEncerramentoMW = idProdutoSaidaTamanhoEncerramentoMW;
        changeSupport.firePropertyChange(
                "idProdutoSaidaTamanhoEncerramentoMW", oldValue,
                idProdutoSaidaTamanhoEncerramentoMW);
    }

    /**
     * @return the produtoEntradaSaidaEncerramentoMW
     */
    public ProdutoEntradaSaidaEncerramentoMW getProdutoEntradaSaidaEncerramentoMW() {
        return produtoEntradaSaidaEncerramentoMW;
    }

    /**
     * @param produtoEntradaSaidaEncerramentoMW the produtoEntradaSaidaEncerramentoMW to set
     */
    public void setProdutoEntradaSaidaEncerramentoMW(
            ProdutoEntradaSaidaEncerramentoMW produtoEntradaSaidaEncerramentoMW) {
        final Object oldValue = this.produtoEntradaSaidaEncerramentoMW;
        this.produtoEntradaSaidaEncerramentoMW = produtoEntradaSaidaEncerramentoMW;
        // When called from the parent's add method this fires before the parent appends the entry,
        // so a listener reacting here cannot assume the parent's list already holds it.
        changeSupport.firePropertyChange("produtoEntradaSaidaEncerramentoMW", oldValue, produtoEntradaSaidaEncerramentoMW);
    }

    /**
     * @return the produtoSaida
     */
    public Produto getProdutoSaida() {
        return produtoSaida;
    }

    /**
     * @param produtoSaida the produtoSaida to set
     */
    public void setProdutoSaida(Produto produtoSaida) {
        final Object oldValue = this.produtoSaida;
        this.produtoSaida = produtoSaida;
        changeSupport.firePropertyChange("produtoSaida", oldValue, produtoSaida);
    }

    /**
     * @return the qtAreaMin
     */
    public Double getQtAreaMin() {
        return qtAreaMin;
    }

    /**
     * @param qtAreaMin the qtAreaMin to set
     */
    public void setQtAreaMin(Double qtAreaMin) {
        final Object oldValue = this.qtAreaMin;
        this.qtAreaMin = qtAreaMin;
        changeSupport.firePropertyChange("qtAreaMin", oldValue, qtAreaMin);
    }

    /**
     * @return the qtAreaMax
     */
    public Double getQtAreaMax() {
        return qtAreaMax;
    }

    /**
     * @param qtAreaMax the qtAreaMax to set
     */
    public void setQtAreaMax(Double qtAreaMax) {
        final Object oldValue = this.qtAreaMax;
        this.qtAreaMax = qtAreaMax;
        changeSupport.firePropertyChange("qtAreaMax", oldValue, qtAreaMax);
    }

    /**
     * @return the dataStamp
     */
    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * @param dataStamp the dataStamp to set
     */
    public void setDataStamp(Date dataStamp) {
        final Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * @return the usuarioStamp
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * @param usuarioStamp the usuarioStamp to set
     */
    public void setUsuarioStamp(String usuarioStamp) {
        final Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
}
