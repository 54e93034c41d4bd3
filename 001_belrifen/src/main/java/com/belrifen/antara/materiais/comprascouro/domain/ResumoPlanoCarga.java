/*
 * Summarises one load-plan item for display and binding: form and item numbers, product, supplier
 * and carrier names, date, status, piece count and three weights, each weight with its own SimNao
 * manual-weighing flag. Every setter stores the value and then fires a property change through one
 * shared PropertyChangeSupport, so registered listeners receive the old and new values. The
 * ...ToFormattedString getters turn nullable values into display text and return an empty string
 * for null. getPesoAguaSangue derives a value from the gross and drained weights on each call and
 * stores nothing.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoPlanoCargaItem;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ResumoPlanoCarga implements Serializable {

    private Integer numeroFormulario;
    private Integer numeroItem;
    
    private String nmProduto;
    private String pessoaFornecedorNmFantasia;
    private String pessoaTransportadorNmFantasia;
    private LocalDate dtPlanoCargaItem;
    private SituacaoPlanoCargaItem situacaoPlanoCargaItem;

    /**
     * The quantities and weights are boxed Doubles, so they may be null; only getPesoAguaSangue
     * substitutes zero for them.
     */
    private Double qtPecas;
    private Double pesoBruto;
    private Double pesoEscorrido;
    private Double pesoTara;

    /**
     * Each weight has its own flag, and each flag has its own setter, getter and text getter that
     * follow the same pattern.
     */
    private SimNao dmPesagemManualBruto;
    private SimNao dmPesagemManualEscorrido;
    private SimNao dmPesagemManualTara;

    /**
     * Uses this bean as the event source. PropertyChangeSupport skips the event when the old and
     * new values are equal and non-null, so setting the same value twice notifies listeners only
     * once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here are called synchronously from inside each setter, after the field has
     * already been assigned.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Integer getNumeroFormulario() { return numeroFormulario; }

    public void setNumeroFormulario(Integer numeroFormulario) {
        // The old value must be read before the assignment. Reading it afterwards would make old
        // and new equal, and no event would fire.
        Object oldValue = this.numeroFormulario;
        this.numeroFormulario = numeroFormulario;
        changeSupport.firePropertyChange("numeroFormulario", oldValue, this.numeroFormulario);
    }

    public Integer getNumeroItem() { return numeroItem; }

    public void setNumeroItem(Integer numeroItem) {
        Object oldValue = this.numeroItem;
        this.numeroItem = numeroItem;
        // Passes the parameter instead of the field; after the assignment the two hold the same
        // reference, so the event is the same.
        changeSupport.firePropertyChange("numeroItem", oldValue, numeroItem);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        Object oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    public String getPessoaFornecedorNmFantasia() {
        return pessoaFornecedorNmFantasia;
    }

    public void setPessoaFornecedorNmFantasia(String pessoaFornecedorNmFantasia) {
        Object oldValue = this.pessoaFornecedorNmFantasia;
        this.pessoaFornecedorNmFantasia = pessoaFornecedorNmFantasia;
        changeSupport.firePropertyChange("pessoaFornecedorNmFantasia", oldValue, pessoaFornecedorNmFantasia);
    }

    public String getPessoaTransportadorNmFantasia() { return pessoaTransportadorNmFantasia; }

    public void setPessoaTransportadorNmFantasia(String pessoaTransportadorNmFantasia) {
        Object oldValue = this.pessoaTransportadorNmFantasia;
        this.pessoaTransportadorNmFantasia = pessoaTransportadorNmFantasia;
        changeSupport.firePropertyChange("pessoaTransportadorNmFantasia", oldValue, pessoaTransportadorNmFantasia);
    }

    public LocalDate getDtPlanoCargaItem() {return dtPlanoCargaItem; }

    public void setDtPlanoCargaItem(LocalDate dtPlanoCargaItem) {
        Object oldValue = this.dtPlanoCargaItem;
        this.dtPlanoCargaItem = dtPlanoCargaItem;
        changeSupport.firePropertyChange("dtPlanoCargaItem", oldValue, dtPlanoCargaItem);
    }

    /**
     * Formats the date with Joda's short style in the default locale and returns an empty string
     * when no date is set.
     */
    public String getDtPlanoCargaItemToFormattedString() { return getDtPlanoCargaItem() == null ? "" : DateTimeFormat.shortDate().print(getDtPlanoCargaItem()); }

    public Double getQtPecas() {
        return qtPecas;
    }

    public void setQtPecas(Double qtPecas) {
        Object oldValue = this.qtPecas;
        this.qtPecas = qtPecas;
        changeSupport.firePropertyChange("qtPecas", oldValue, qtPecas);
    }

    public SituacaoPlanoCargaItem getSituacaoPlanoCargaItem() {
        return situacaoPlanoCargaItem;
    }

    public void setSituacaoPlanoCargaItem(SituacaoPlanoCargaItem situacaoPlanoCargaItem) {
        Object oldValue = this.situacaoPlanoCargaItem;
        this.situacaoPlanoCargaItem = situacaoPlanoCargaItem;
        changeSupport.firePropertyChange("situacaoPlanoCargaItem", oldValue, situacaoPlanoCargaItem);
    }

    /**
     * Returns the enum's own toString text, or an empty string when no status is set, so display
     * code never has to test for null.
     */
    public String getSituacaoToFormattedString() {
        return getSituacaoPlanoCargaItem() != null ? getSituacaoPlanoCargaItem().toString() : "";
    }

    public Double getPesoBruto() {
        return pesoBruto;
    }

    public void setPesoBruto(Double pesoBruto) {
        Object oldValue = this.pesoBruto;
        this.pesoBruto = pesoBruto;
        changeSupport.firePropertyChange("pesoBruto", oldValue, pesoBruto);
    }

    public Double getPesoEscorrido() {
        return pesoEscorrido;
    }

    public void setPesoEscorrido(Double pesoEscorrido) {
        Object oldValue = this.pesoEscorrido;
        this.pesoEscorrido = pesoEscorrido;
        changeSupport.firePropertyChange("pesoEscorrido", oldValue, pesoEscorrido);
    }


    public Double getPesoTara() {
        return pesoTara;
    }

    public void setPesoTara(Double pesoTara) {
        Object oldValue = this.pesoTara;
        this.pesoTara = pesoTara;
        changeSupport.firePropertyChange("pesoTara", oldValue, pesoTara);
    }

    public void setDmPesagemManualBruto(SimNao dmPesagemManualBruto) {
        SimNao oldValue = this.dmPesagemManualBruto;
        this.dmPesagemManualBruto = dmPesagemManualBruto;
        changeSupport.firePropertyChange("dmPesagemManualBruto", oldValue, dmPesagemManualBruto);
    }

    public SimNao getDmPesagemManualBruto() {
        return dmPesagemManualBruto;
    }

    /**
     * Same null-to-empty conversion as the status text, applied to the gross-weight flag.
     */
    public String getDmPesagemManualBrutoToFormattedString() {
        return getDmPesagemManualBruto() != null ? getDmPesagemManualBruto().toString() : "";
    }

    public void setDmPesagemManualEscorrido(SimNao dmPesagemManualEscorrido) {
        SimNao oldValue = this.dmPesagemManualEscorrido;
        this.dmPesagemManualEscorrido = dmPesagemManualEscorrido;
        changeSupport.firePropertyChange("dmPesagemManualEscorrido", oldValue, dmPesagemManualEscorrido);
    }

    public SimNao getDmPesagemManualEscorrido() {
        return dmPesagemManualEscorrido;
    }

    public String getDmPesagemManualEscorridoToFormattedString() {
        return getDmPesagemManualEscorrido() != null ? getDmPesagemManualEscorrido().toString() : "";
    }

    public void setDmPesagemManualTara(SimNao dmPesagemManualTara) {
        SimNao oldValue = this.dmPesagemManualTara;
        this.dmPesagemManualTara = dmPesagemManualTara;
        changeSupport.firePropertyChange("dmPesagemManualTara", oldValue, dmPesagemManualTara);
    }

    public SimNao getDmPesagemManualTara() {
        return dmPesagemManualTara;
    }

    public String getDmPesagemManualTaraToFormattedString() {
        return getDmPesagemManualTara() != null ? getDmPesagemManualTara().toString() : "";
    }

    /**
     * Returns 0 whenever pesoEscorrido is null, whatever the gross weight is. Otherwise it passes
     * the gross weight (0 when null) first, pesoEscorrido second and 3 third to
     * DecimalUtil.subtrair, then converts the result with doubleValue. For example, bruto null and
     * escorrido 80 sends 0 and 80, while escorrido null returns 0 even when bruto is 120.
     */
    public Double getPesoAguaSangue() {
        return getPesoEscorrido() == null ? 0D : DecimalUtil
                .subtrair(
                        Double.valueOf(getPesoBruto() == null ? 0D : getPesoBruto().doubleValue()),
                                  getPesoEscorrido(), 3).doubleValue();
    }

}
