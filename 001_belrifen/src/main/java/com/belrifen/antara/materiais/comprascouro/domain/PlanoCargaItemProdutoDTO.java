/*
 * Carries a product code and three quantities as a bound JavaBean, and each setter fires a
 * PropertyChangeEvent through changeSupport. The quantity getters return 0.0 for an unset value.
 * getQtQuilosBruto is not stored at all: it is summed on each call from getQtQuilosRecorte and
 * getQtQuilosLiquido.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class PlanoCargaItemProdutoDTO implements Serializable {

    private String cdProduto;
    private Number qtPecas;
    private Number qtQuilosLiquido;
    private Number qtQuilosRecorte;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public PlanoCargaItemProdutoDTO() {

    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        String oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public Number getQtQuilosBruto() {
        // Both getters turn null into 0.0, so the sum always gets two non-null operands. For
        // example, with qtQuilosLiquido 12.5 and qtQuilosRecorte unset, DecimalUtil.somar receives
        // 0.0 and 12.5, with 3 as its last argument. There is no setter, so this value always
        // follows the other two.
        return DecimalUtil.somar(getQtQuilosRecorte(), getQtQuilosLiquido(), 3);
    }

    public Number getQtQuilosLiquido() {
        // The 0.0 default is a Double, so an unset value reads back as a Double even where callers
        // store other Number types; the setters' events still carry the raw field, which may be
        // null.
        return qtQuilosLiquido == null ? 0.0 : qtQuilosLiquido;
    }

    public void setQtQuilosLiquido(Number qtQuilosLiquido) {
        Object oldValue = this.qtQuilosLiquido;
        this.qtQuilosLiquido = qtQuilosLiquido;
        changeSupport.firePropertyChange("qtQuilosLiquido", oldValue, this.qtQuilosLiquido);
    }

    public Number getQtQuilosRecorte() {
        return qtQuilosRecorte == null ? 0.0 : qtQuilosRecorte;
    }

    public void setQtQuilosRecorte(Number qtQuilosRecorte) {
        Object oldValue = this.qtQuilosRecorte;
        this.qtQuilosRecorte = qtQuilosRecorte;
        changeSupport.firePropertyChange("qtQuilosRecorte", oldValue, this.qtQuilosRecorte);
    }

    public Number getQtPecas() {
        return qtPecas == null ? 0.0 : qtPecas;
    }

    public void setQtPecas(Number qtPecas) {
        Object oldValue = this.qtPecas;
        this.qtPecas = qtPecas;
        changeSupport.firePropertyChange("qtPecas", oldValue, this.qtPecas);
    }

    /**
     * Retorna uma representação em String desta instância de
     * <code>PlanoCargaItemProdutoDTO</code>
     *
     * @return um String contendo a representação de
     * <code>PlanoCargaItemProdutoDTO</code>
     */
    @Override
    public String toString() {

        // Prints the raw fields, so an unset quantity shows as null here although its getter
        // returns 0.0; cdProduto is not printed.
        final StringBuffer buffer = new StringBuffer();

        buffer.append("[PlanoCargaItemProdutoDTO:");
        buffer.append(" qtPecas: ");
        buffer.append(this.qtPecas);
        buffer.append(" qtQuilosLiquido: ");
        buffer.append(this.qtQuilosLiquido);
        buffer.append(" qtQuilosRecorte: ");
        buffer.append(this.qtQuilosRecorte);
        buffer.append("]");

        return buffer.toString();
    }

}
