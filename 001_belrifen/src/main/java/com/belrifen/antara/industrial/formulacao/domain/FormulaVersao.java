/*
 * Represents one numbered version of a Formula and the FormulaItem list that belongs to it. Most
 * setters report old and new values to registered PropertyChangeListeners, with this version as
 * the event source. addItem builds the item list on first use and links each item back to this
 * version. sortItens orders the list by item sequence, and getPeMaterialTotalDosItens sums the
 * items' peMaterial. Equality and hashing use only idFormulaVersao, while compareTo orders by
 * nrVersao.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Sorting by compareTo uses nrVersao and equals uses idFormulaVersao, so two versions can compare
 * as 0 without being equal, and the reverse can also happen.
 */
public class FormulaVersao implements Serializable, Comparable<FormulaVersao> {

    private Integer nrVersao;
    private LocalDate dtCriacao;
    private String dmLiberado;
    private Boolean esperandoLiberacao;
    private Boolean provenienteIntegracao;
    private String usuarioStamp;
    private Integer idFormulaVersao;
    private Date dataStamp;
    private String txObservacao;
    private Double vlTotal;
    /**
     * Stays null until setFormulasItens or addItem sets it. Items added through addItem point back
     * to this version, but items passed to setFormulasItens are not touched.
     */
    private List<FormulaItem> formulasItens;

    private Formula formula;

    /**
     * Fires events only from setters that call it. setVlTotal, setEsperandoLiberacao,
     * setProvenienteIntegracao and addItem change state without any notification.
     */
    private PropertyChangeSupport changeSupport =
            new PropertyChangeSupport(this);

    /**
     * CTOR DEFAULT
     */
    public FormulaVersao() {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getDmLiberado() {
        return this.dmLiberado;
    }

    public void setDmLiberado(String dmLiberado) {
        String oldValue = this.dmLiberado;
        this.dmLiberado = dmLiberado;
        changeSupport.firePropertyChange("dmLiberado", oldValue, dmLiberado);
    }

    public List<FormulaItem> getFormulasItens() {
        return this.formulasItens;
    }

    public void setFormulasItens(List<FormulaItem> formulasItens) {
        List<FormulaItem> oldValue = this.formulasItens;
        this.formulasItens = formulasItens;
        changeSupport.firePropertyChange("formulasItens", oldValue, formulasItens);
    }

    public Double getPeMaterialTotalDosItens() {
        // Starts at 0.0, so a null or empty item list, as judged by CollectionsUtil.isEmpty,
        // returns 0.0 instead of null.
        Double result = 0.0;

        if(CollectionsUtil.isEmpty(this.getFormulasItens())) {
            return result;
        }

        for(FormulaItem formulaItem : this.getFormulasItens()) {
            // Each item's peMaterial is folded into the running result through DecimalUtil.somar,
            // in list order, with 8 passed as its first argument.
            result = DecimalUtil.somar(8,result, formulaItem.getPeMaterial());
        }

        return result;
    }

    public LocalDate getDtCriacao() {
        return this.dtCriacao;
    }

    public void setDtCriacao(LocalDate dtCriacao) {
        LocalDate oldValue = this.dtCriacao;
        this.dtCriacao = dtCriacao;
        changeSupport.firePropertyChange("dtCriacao", oldValue, dtCriacao);
    }


    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Integer getIdFormulaVersao() {
        return this.idFormulaVersao;
    }

    public void setIdFormulaVersao(Integer idFormulaVersao) {
        Integer oldValue = this.idFormulaVersao;
        this.idFormulaVersao = idFormulaVersao;
        changeSupport.firePropertyChange("idFormulaVersao", oldValue, idFormulaVersao);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public Integer getNrVersao() {
        return this.nrVersao;
    }

    public void setNrVersao(Integer nrVersao) {
        Integer oldValue = this.nrVersao;
        this.nrVersao = nrVersao;
        changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
    }

    public Formula getFormula() {
        return formula;
    }

    public void setFormula(Formula formula) {
        Formula oldValue = this.formula;
        this.formula = formula;
        this.changeSupport.firePropertyChange("formula", oldValue, formula);
    }

    /**
     * Sorts the list in place, ascending by sqFormulaItem. A null list is left alone, and no
     * property event fires because the list reference stays the same.
     */
    public void sortItens() {
        if (this.formulasItens != null) {

            Comparator<FormulaItem> comparatorItens = new Comparator<FormulaItem>() {
                @Override
                public boolean equals(Object obj) {
                    return false;
                }
                @Override
                public int compare(FormulaItem o1, FormulaItem o2) {
                    // Compares int values rather than Integer references, so equal sequence
                    // numbers above the Integer cache still return 0. A null sqFormulaItem throws.
                    if (o1.getSqFormulaItem().intValue() > o2.getSqFormulaItem().intValue()) {
                        return 1;
                    } else if (o1.getSqFormulaItem().intValue() == o2.getSqFormulaItem().intValue()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            };
            // Collections.sort is stable, so items with the same sequence keep their current
            // relative order. For example, sequences 3,1,2 become 1,2,3.
            Collections.sort(this.formulasItens, comparatorItens);
        }
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof FormulaVersao)) {
            return false;
        }

        FormulaVersao castedObj = (FormulaVersao) o;
        // Both ids must be non-null. If either is null the result is false, so an unsaved version
        // equals only itself.
        if (this.idFormulaVersao != null && castedObj.getIdFormulaVersao() != null) {
            return this.idFormulaVersao.equals(castedObj.getIdFormulaVersao());
        }

        return false;
    }

    @Override
    public String toString() {

        StringBuffer buffer = new StringBuffer();

        buffer.append("[").append("FormulaVersao:");
        buffer.append(" idFormulaVersao: ");
        buffer.append(this.idFormulaVersao);
        buffer.append(" nrVersao: ");
        buffer.append(this.nrVersao);
        buffer.append(" dmLiberado: ");
        buffer.append(this.dmLiberado);
        buffer.append(" dtCriacao: ");
        buffer.append(this.dtCriacao);

        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);

        buffer.append("]");

        return buffer.toString();
    }

    /**
     * Implementacao de hashCode().
     */
    @Override
    public int hashCode() {
        // Passes the runtime class name together with the id, so the hash follows the same id that
        // equals compares.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idFormulaVersao);
    }

    /**
     * Sets the back-reference before appending and does not check for duplicates, so adding the
     * same item twice stores it twice.
     */
    public void addItem(FormulaItem item) {
        if ( this.formulasItens == null ) {
            this.formulasItens = new ArrayList<FormulaItem>();
        }
        item.setFormulaVersao(this);
        this.formulasItens.add(item);
    }
    @Override
    public int compareTo(FormulaVersao o) {
        // Requires non-null nrVersao on both sides. Otherwise Integer.compareTo or the unboxing
        // throws NullPointerException.
        return this.getNrVersao().compareTo(o.getNrVersao());
    }

    public Double getVlTotal() {
        return vlTotal;
    }

    public void setVlTotal(Double vlTotal) {
        this.vlTotal = vlTotal;
    }

    public boolean isEsperandoLiberacao() {
        // A null flag, which is the state before any set call, reads as false.
        return esperandoLiberacao == null ? false : esperandoLiberacao;
    }

    public void setEsperandoLiberacao(Boolean esperandoLiberacao) {
        this.esperandoLiberacao = esperandoLiberacao;
    }

    public boolean isProvenienteIntegracao() {
        return provenienteIntegracao == null ? false : provenienteIntegracao;
    }

    public void setProvenienteIntegracao(Boolean provenienteIntegracao) {
        this.provenienteIntegracao = provenienteIntegracao;
    }
    public FormulaItem getFormulaItemBySq(Integer sq){
        // Expects the item list and sq to be non-null. It returns the first item whose sequence
        // matches by int value, or null if none matches.
        for(FormulaItem formulaItem : this.getFormulasItens()){
            if(formulaItem.getSqFormulaItem().intValue() == sq.intValue())
                return formulaItem;
        }
        return null;
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        String oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        this.changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    public boolean possuiItemFormulaCor() {
        // True as soon as any item reports utilizaFormulaCor. An empty list gives false, and the
        // list itself must be non-null.
        return getFormulasItens().stream().
                filter(FormulaItem::utilizaFormulaCor).findAny().isPresent();
    }

}
