package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.util.compartilhado.StrUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Holds one month of stock figures side by side for three years, each year with its own stock
 * quantity, managerial quantity and stock value, all starting at zero.
 */
public class MovimentoProduto implements Serializable {

    private Integer nrMes;

    private String nmMes;
    
    /**
     * The three years are set independently; the per-year quantity and value fields are only
     * meaningful next to the year stored in the matching slot.
     */
    private Integer nrAno1, nrAno2, nrAno3;

    private Double qtEstoqueAno1 = 0.0d;

    private Double qtGerencialAno1 = 0.0d;

    private Double vlEstoqueAno1 = 0.0d;
    
    private Double qtEstoqueAno2 = 0.0d;

    private Double qtGerencialAno2 = 0.0d;

    private Double vlEstoqueAno2 = 0.0d;
    
    private Double qtEstoqueAno3 = 0.0d;

    private Double qtGerencialAno3 = 0.0d;

    private Double vlEstoqueAno3 = 0.0d;
    
    /**
     * The setters of this class fire no events, so listeners added here are only notified when
     * outside code fires through getChangeSupport.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(final PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(final PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }
    
    /**
     * @return the changeSupport
     */
    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * @param changeSupport the changeSupport to set
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        // Replacing the change support drops every listener registered on the previous one.
        this.changeSupport = changeSupport;
    }

    /**
     * @return the nrAno1
     */
    public Integer getNrAno1() {
        return nrAno1;
    }

    /**
     * @param nrAno1 the nrAno1 to set
     */
    public void setNrAno1(Integer nrAno1) {
        this.nrAno1 = nrAno1;
    }

    /**
     * @return the nrAno2
     */
    public Integer getNrAno2() {
        return nrAno2;
    }

    /**
     * @param nrAno2 the nrAno2 to set
     */
    public void setNrAno2(Integer nrAno2) {
        this.nrAno2 = nrAno2;
    }

    /**
     * @return the nrAno3
     */
    public Integer getNrAno3() {
        return nrAno3;
    }

    /**
     * @param nrAno3 the nrAno3 to set
     */
    public void setNrAno3(Integer nrAno3) {
        this.nrAno3 = nrAno3;
    }

    /**
     * @return the nrMes
     */
    public Integer getNrMes() {
        return nrMes;
    }

    /**
     * @param nrMes the nrMes to set
     */
    public void setNrMes(Integer nrMes) {
        this.nrMes = nrMes;
    }

    /**
     * @return the nmMes
     */
    public String getNmMes() {
        return nmMes;
    }

    /**
     * @param nmMes the nmMes to set
     */
    public void setNmMes(String nmMes) {
        this.nmMes = nmMes;
    }
    
    public String getOrdenacao() {
        
        // Pads the month number with leading spaces to width 2 so months sort as text in numeric
        // order, for example 2 becomes " 2" and sorts before 10; a null month number throws here.
        return StrUtil.lpad(this.nrMes.toString(), 2, " ");
        
    }

    /**
     * @return the qtEstoqueAno1
     */
    public Double getQtEstoqueAno1() {
        return qtEstoqueAno1;
    }

    /**
     * @param qtEstoqueAno1 the qtEstoqueAno1 to set
     */
    public void setQtEstoqueAno1(Double qtEstoqueAno1) {
        this.qtEstoqueAno1 = qtEstoqueAno1;
    }

    /**
     * @return the qtGerencialAno1
     */
    public Double getQtGerencialAno1() {
        return qtGerencialAno1;
    }

    /**
     * @param qtGerencialAno1 the qtGerencialAno1 to set
     */
    public void setQtGerencialAno1(Double qtGerencialAno1) {
        this.qtGerencialAno1 = qtGerencialAno1;
    }

    /**
     * @return the vlEstoqueAno1
     */
    public Double getVlEstoqueAno1() {
        return vlEstoqueAno1;
    }

    /**
     * @param vlEstoqueAno1 the vlEstoqueAno1 to set
     */
    public void setVlEstoqueAno1(Double vlEstoqueAno1) {
        this.vlEstoqueAno1 = vlEstoqueAno1;
    }

    /**
     * @return the qtEstoqueAno2
     */
    public Double getQtEstoqueAno2() {
        return qtEstoqueAno2;
    }

    /**
     * @param qtEstoqueAno2 the qtEstoqueAno2 to set
     */
    public void setQtEstoqueAno2(Double qtEstoqueAno2) {
        this.qtEstoqueAno2 = qtEstoqueAno2;
    }

    /**
     * @return the qtGerencialAno2
     */
    public Double getQtGerencialAno2() {
        return qtGerencialAno2;
    }

    /**
     * @param qtGerencialAno2 the qtGerencialAno2 to set
     */
    public void setQtGerencialAno2(Double qtGerencialAno2) {
        this.qtGerencialAno2 = qtGerencialAno2;
    }

    /**
     * @return the vlEstoqueAno2
     */
    public Double getVlEstoqueAno2() {
        return vlEstoqueAno2;
    }

    /**
     * @param vlEstoqueAno2 the vlEstoqueAno2 to set
     */
    public void setVlEstoqueAno2(Double vlEstoqueAno2) {
        this.vlEstoqueAno2 = vlEstoqueAno2;
    }

    /**
     * @return the qtEstoqueAno3
     */
    public Double getQtEstoqueAno3() {
        return qtEstoqueAno3;
    }

    /**
     * @param qtEstoqueAno3 the qtEstoqueAno3 to set
     */
    public void setQtEstoqueAno3(Double qtEstoqueAno3) {
        this.qtEstoqueAno3 = qtEstoqueAno3;
    }

    /**
     * @return the qtGerencialAno3
     */
    public Double getQtGerencialAno3() {
        return qtGerencialAno3;
    }

    /**
     * @param qtGerencialAno3 the qtGerencialAno3 to set
     */
    public void setQtGerencialAno3(Double qtGerencialAno3) {
        this.qtGerencialAno3 = qtGerencialAno3;
    }

    /**
     * @return the vlEstoqueAno3
     */
    public Double getVlEstoqueAno3() {
        return vlEstoqueAno3;
    }

    /**
     * @param vlEstoqueAno3 the vlEstoqueAno3 to set
     */
    public void setVlEstoqueAno3(Double vlEstoqueAno3) {
        this.vlEstoqueAno3 = vlEstoqueAno3;
    }
    
    public String toString() {
        final StringBuffer buffer = new StringBuffer();
        // The label reads EnquadramentoEstoque although this is a MovimentoProduto, so log
        // searches must use that label, and the text has no closing bracket.
        buffer.append("[EnquadramentoEstoque: ");
        buffer.append(" nrMes: ");
        buffer.append(this.nrMes);
        buffer.append(" nmMes: ");
        buffer.append(this.nmMes);
        buffer.append(" nrAno1: ");
        buffer.append(this.nrAno1);
        buffer.append(" nrAno2: ");
        buffer.append(this.nrAno2);
        buffer.append(" nrAno3: ");
        buffer.append(this.nrAno3);
        buffer.append(" qtEstoqueAno1: ");
        buffer.append(this.qtEstoqueAno1);
        buffer.append(" qtGerencialAno1: ");
        buffer.append(this.qtGerencialAno1);
        buffer.append(" vlEstoqueAno1: ");
        buffer.append(this.vlEstoqueAno1);
        buffer.append(" qtEstoqueAno2: ");
        buffer.append(this.qtEstoqueAno2);
        buffer.append(" qtGerencialAno2: ");
        buffer.append(this.qtGerencialAno2);
        buffer.append(" vlEstoqueAno2: ");
        buffer.append(this.vlEstoqueAno2);
        buffer.append(" qtEstoqueAno3: ");
        buffer.append(this.qtEstoqueAno3);
        buffer.append(" qtGerencialAno3: ");
        buffer.append(this.qtGerencialAno3);
        buffer.append(" vlEstoqueAno3: ");
        buffer.append(this.vlEstoqueAno3);
        return buffer.toString();
    }
}
