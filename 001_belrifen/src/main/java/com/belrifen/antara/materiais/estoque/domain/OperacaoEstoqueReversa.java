/*
 * Links a stock operation to the operation stored as its reverse, together with a timestamp and a
 * user stamp. Like OperacaoEstoque, it is a bound bean whose setters notify listeners registered
 * through changeSupport. Two getters annotated as table columns 0 and 1 expose the name of each
 * linked operation for display.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * It declares no equals or hashCode, so two instances are equal only when they are the same
 * reference.
 */
public class OperacaoEstoqueReversa implements Serializable {

    private Integer idOperacaoEstoqueReversa;

    /**
     * The operation whose name column 0 shows.
     */
    private OperacaoEstoque operacaoEstoque;

    /**
     * The operation paired as the reverse of operacaoEstoque; column 1 shows its name.
     */
    private OperacaoEstoque operacaoEstoqueReversa;

    private Date dataStamp;

    private String usuarioStamp;

    /**
     * Events use this object as their source, so a listener can tell which link changed.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public OperacaoEstoqueReversa() {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdOperacaoEstoqueReversa() {
        return this.idOperacaoEstoqueReversa;
    }

    /**
     * @param idOperacaoEstoqueReversa
     *            The idOperacaoEstoqueReversa to set.
     */
    public void setIdOperacaoEstoqueReversa(Integer idOperacaoEstoqueReversa) {
        // oldValue is typed Object because firePropertyChange takes Objects. No event is sent when
        // old and new are equal and non-null.
        Object oldValue = this.idOperacaoEstoqueReversa;
        this.idOperacaoEstoqueReversa = idOperacaoEstoqueReversa;
        changeSupport.firePropertyChange("idOperacaoEstoqueReversa", oldValue, idOperacaoEstoqueReversa);
    }

    public OperacaoEstoque getOperacaoEstoque() {
        return this.operacaoEstoque;
    }

    /**
     * @param operacaoEstoque
     *            The operacaoEstoque to set.
     */
    public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
        Object oldValue = this.operacaoEstoque;
        this.operacaoEstoque = operacaoEstoque;
        changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
    }

    public OperacaoEstoque getOperacaoEstoqueReversa() {
        return this.operacaoEstoqueReversa;
    }

    /**
     * @param operacaoEstoqueReversa
     *            The operacaoEstoqueReversa to set.
     */
    public void setOperacaoEstoqueReversa(OperacaoEstoque operacaoEstoqueReversa) {
        Object oldValue = this.operacaoEstoqueReversa;
        this.operacaoEstoqueReversa = operacaoEstoqueReversa;
        changeSupport.firePropertyChange("operacaoEstoqueReversa", oldValue, operacaoEstoqueReversa);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    /**
     * @param dataStamp
     *            The dataStamp to set.
     */
    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    /**
     * @param usuarioStamp
     *            The usuarioStamp to set.
     */
    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    @AnnotatedTableColumn(column = 0, columnNameKey = "OPERACAO_ESTOQUE")
    public String getOperacaoEstoqueColumn() {
        // Returns "" instead of null when no operation is linked, which leaves the cell blank. A
        // linked operation whose name is null still yields null.
        return null == operacaoEstoque ? "" : operacaoEstoque.getNmOperacaoEstoque();
    }

    @AnnotatedTableColumn(column = 1, columnNameKey = "OPERACAO_ESTOQUE_REVERSA")
    public String getOperacaoEstoqueReversaColumn() {
        // Same rule as column 0, applied to operacaoEstoqueReversa. The two columns can be filled
        // independently, so one may be blank while the other shows a name.
        return null == operacaoEstoqueReversa ? "" : operacaoEstoqueReversa.getNmOperacaoEstoque();
    }
}
