/*
 * A bound JavaBean that holds, for one production order row in a closing report, the order and the
 * linked lot, volume and operational record, plus the quantities and counters shown for it. Every
 * setter stores the new value and then reports the old and new values through one shared
 * PropertyChangeSupport, using the field's name as the property name, so bound listeners follow
 * each edit. Setting the production order also copies its main quantity into the order total, and
 * that change is announced before the order itself.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class OpEncerramentoInforme  implements Serializable {
    private EncerramentoInforme encerramento;
    private Boolean informado;      // flag para saber se foi marcado para informar
    private OrdemProducao ordemProducao;
    private LoteExpediente loteExpediente;
    private Volume volume;
    private String nomeOrdemProducao;
    private OpOperacional opOperacional;
    /**
     * Besides its own setter, this is refreshed by setOrdemProducao from the order's main
     * quantity.
     */
    private Double qtTotalOp;
    private Double qtFaturadaOp;
    private Double qtRealizadaOp;
    private Double qtSaldoRealizar;
    private Double qtSaldoOp;
    private Double qtClassificadaOp;
    private Double qtDesclassificadaOp;
    private String dmParcialTotalFinal;
    private Double qtProduzida;
    /**
     * The "Old" fields are separate bound properties; nothing in this class keeps them in sync
     * with qtProduzida or nrVezes, so callers must set them explicitly.
     */
    private Double qtProduzidaOld;
    private Integer nrVezes;
    private Integer nrVezesOld;

    public OpOperacional getOpOperacional() {
        return opOperacional;
    }

    public void setOpOperacional(OpOperacional opOperacional) {
        OpOperacional oldValue = this.opOperacional;
        this.opOperacional = opOperacional;
        changeSupport.firePropertyChange("opOperacional", oldValue, opOperacional);
    }

    public Double getQtProduzidaOld() {
        return qtProduzidaOld;
    }

    public void setQtProduzidaOld(Double qtProduzidaOld) {
        Double oldValue = this.qtProduzidaOld;
        this.qtProduzidaOld = qtProduzidaOld;
        changeSupport.firePropertyChange("qtProduzidaOld", oldValue, qtProduzidaOld);
    }

    public LoteExpediente getLoteExpediente() {
        return loteExpediente;
    }

    public void setLoteExpediente(LoteExpediente loteExpediente) {
        LoteExpediente oldValue = this.loteExpediente;
        this.loteExpediente = loteExpediente;
        changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
    }

    public Volume getVolume() {
        return volume;
    }

    public void setVolume(Volume volume) {
        Volume oldValue = this.volume;
        this.volume = volume;
        changeSupport.firePropertyChange("volume", oldValue, volume);
    }

    public OpEncerramentoInforme(){
        // The direct assignment bypasses the setter, so no event fires for this initial false. All
        // the other fields start as null.
        this.informado = new Boolean(false);
    }

    public String getDmParcialTotalFinal() {
        return dmParcialTotalFinal;
    }

    public void setDmParcialTotalFinal(String dmParcialTotalFinal) {
        String oldValue = this.dmParcialTotalFinal;
        this.dmParcialTotalFinal = dmParcialTotalFinal;
        changeSupport.firePropertyChange("dmParcialTotalFinal", oldValue, dmParcialTotalFinal);
    }

    public Integer getNrVezes() {
        return nrVezes;
    }

    public void setNrVezes(Integer nrVezes) {
        Integer oldValue = this.nrVezes;
        this.nrVezes = nrVezes;
        changeSupport.firePropertyChange("nrVezes", oldValue, nrVezes);
    }

    public Double getQtProduzida() {
        return qtProduzida;
    }

    public void setQtProduzida(Double qtProduzida) {
        Double oldValue = this.qtProduzida;
        this.qtProduzida = qtProduzida;
        changeSupport.firePropertyChange("qtProduzida", oldValue, qtProduzida);
    }

    public Double getQtFaturadaOp() {
        return qtFaturadaOp;
    }

    public void setQtFaturadaOp(Double qtFaturadaOp) {
        Double oldValue = this.qtFaturadaOp;
        this.qtFaturadaOp = qtFaturadaOp;
        changeSupport.firePropertyChange("qtFaturadaOp", oldValue, qtFaturadaOp);
    }

    public Double getQtRealizadaOp() {
        return qtRealizadaOp;
    }

    public void setQtRealizadaOp(Double qtRealizadaOp) {
        Double oldValue = this.qtRealizadaOp;
        this.qtRealizadaOp = qtRealizadaOp;
        changeSupport.firePropertyChange("qtRealizadaOp", oldValue, qtRealizadaOp);
    }

    public Double getQtSaldoOp() {
        return qtSaldoOp;
    }

    /**
     * The parameter is named qtSaldo, but the event name is "qtSaldoOp", which matches the field
     * and getter that listeners bind to.
     */
    public void setQtSaldoOp(Double qtSaldo) {
        Double oldValue = this.qtSaldoOp;
        this.qtSaldoOp = qtSaldo;
        changeSupport.firePropertyChange("qtSaldoOp", oldValue, qtSaldo);
    }

    public Double getQtTotalOp() {
        return qtTotalOp;
    }

    public void setQtTotalOp(Double qtTotalOp) {
        Double oldValue = this.qtTotalOp;
        this.qtTotalOp = qtTotalOp;
        changeSupport.firePropertyChange("qtTotalOp", oldValue, qtTotalOp);
    }

    /**
     * Field initializers all run before the constructor body, so this is already set even though
     * it is declared below the setters that use it. PropertyChangeSupport sends no event when the
     * old and new values are equal and non-null. For example, setting qtProduzida from 5.0 to 5.0
     * notifies nobody.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added here hears every bound property in this class. When the object is
     * serialized, PropertyChangeSupport writes only listeners that are themselves Serializable.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }

    public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        // This runs before the order is stored, so a null argument throws NullPointerException
        // with no field changed. With a valid order, listeners first see qtTotalOp change and then
        // ordemProducao. For example, an order whose main quantity is 120.0 sets qtTotalOp to
        // 120.0 even if it was edited by hand before.
        this.setQtTotalOp(ordemProducao.getQtPrincipal());
        OrdemProducao oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public Boolean getInformado() {
        return informado;
    }

    public void setInformado(Boolean informado) {
        Boolean oldValue = this.informado;
        this.informado = informado;
        changeSupport.firePropertyChange("informado", oldValue, informado);
    }

    public EncerramentoInforme getEncerramento() {
        return encerramento;
    }

    public void setEncerramento(EncerramentoInforme encerramento) {
        EncerramentoInforme oldValue = this.encerramento;
        this.encerramento = encerramento;
        changeSupport.firePropertyChange("encerramento", oldValue, encerramento);
    }

    public String getNomeOrdemProducao() {
        return nomeOrdemProducao;
    }

    public void setNomeOrdemProducao(String nomeOrdemProducao) {
        String oldValue = this.nomeOrdemProducao;
        this.nomeOrdemProducao = nomeOrdemProducao;
        changeSupport.firePropertyChange("nomeOrdemProducao", oldValue, nomeOrdemProducao);
    }

    public Integer getNrVezesOld() {
        return nrVezesOld;
    }

    public void setNrVezesOld(Integer nrVezesOld) {
        Integer oldValue = this.nrVezesOld;
        this.nrVezesOld = nrVezesOld;
        changeSupport.firePropertyChange("nrVezesOld", oldValue, nrVezesOld);
    }

    public Double getQtClassificadaOp() {
        return qtClassificadaOp;
    }

    public void setQtClassificadaOp(Double qtClassificadasOp) {
        Double          oldValue = this.qtClassificadaOp;
        this.qtClassificadaOp = qtClassificadasOp;
        changeSupport.firePropertyChange("qtClassificadaOp", oldValue, qtClassificadasOp);
    }

    public Double getQtDesclassificadaOp() {
        return qtDesclassificadaOp;
    }

    public void setQtDesclassificadaOp(Double qtDesclassificadasOp) {
        Double       oldValue = this.qtDesclassificadaOp;
        this.qtDesclassificadaOp = qtDesclassificadasOp;
        changeSupport.firePropertyChange("qtDesclassificadaOp", oldValue, qtDesclassificadasOp);
    }

    public Double getQtSaldoRealizar() {
        return qtSaldoRealizar;
    }

    public void setQtSaldoRealizar(Double qtSaldoRealizar) {
        Double oldValue = this.qtSaldoRealizar;
        this.qtSaldoRealizar = qtSaldoRealizar;
        changeSupport.firePropertyChange("qtSaldoRealizar", oldValue, qtSaldoRealizar);
    }
}
