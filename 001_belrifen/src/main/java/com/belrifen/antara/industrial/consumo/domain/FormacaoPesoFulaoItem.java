/*
 * A serializable bean holding one item's sequence number, piece count, weight, parent
 * FormacaoPesoFulao, OrdemProducao and an audit date and user. Every setter captures the old
 * value, assigns the new one and then fires a PropertyChangeEvent named after the field through
 * the shared changeSupport. Listeners registered via addPropertyChangeListener therefore hear
 * about every property change made through a setter, with both old and new values.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class FormacaoPesoFulaoItem implements Serializable {

    // Fields

    private Long idFormacaoPesoFulaoItem;
    /**
     * Sequence, piece count and weight are boxed, so each stays null until set and listeners can
     * receive null as an old or new value.
     */
    private Integer nrSequencia;
    private Integer qtPecas;
    private Double qtPeso;
    private FormacaoPesoFulao formacaoPesoFulao;
    private Date dataStamp;
    private String usuarioStamp;

    private OrdemProducao ordemProducao;
    /**
     * Starts as SimNao.NAO rather than null, so a new item reports NAO before any setter runs. A
     * first setRegularizar(SimNao.NAO) fires no event, because PropertyChangeSupport skips equal
     * non-null old and new values.
     */
    private SimNao regularizar = SimNao.NAO;

    /**
     * Created per instance with this as the event source. Listeners that filter by property name
     * depend on the string literals in the setters matching the field names exactly.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Long getIdFormacaoPesoFulaoItem() {
        return idFormacaoPesoFulaoItem;
    }

    public void setIdFormacaoPesoFulaoItem(Long idFormacaoPesoFulaoItem) {
        // The old value is read before assignment so the event carries both values. Firing after
        // the assignment means a listener that calls the getter already sees the new value.
        Object oldValue = this.idFormacaoPesoFulaoItem;
        this.idFormacaoPesoFulaoItem = idFormacaoPesoFulaoItem;
        changeSupport.firePropertyChange("idFormacaoPesoFulaoItem", oldValue, idFormacaoPesoFulaoItem);
    }

    public Integer getNrSequencia() {
        return nrSequencia;
    }

    public void setNrSequencia(Integer nrSequencia) {
        Object oldValue = this.nrSequencia;
        this.nrSequencia = nrSequencia;
        changeSupport.firePropertyChange("nrSequencia", oldValue, nrSequencia);
    }

    public Integer getQtPecas() {
        return qtPecas;
    }

    public void setQtPecas(Integer qtPecas) {
        Object oldValue = this.qtPecas;
        this.qtPecas = qtPecas;
        changeSupport.firePropertyChange("qtPecas", oldValue, qtPecas);
    }

    public Double getQtPeso() {
        return qtPeso;
    }

    public void setQtPeso(Double qtPeso) {
        Object oldValue = this.qtPeso;
        this.qtPeso = qtPeso;
        changeSupport.firePropertyChange("qtPeso", oldValue, qtPeso);
    }

    public FormacaoPesoFulao getFormacaoPesoFulao() {
        return formacaoPesoFulao;
    }

    public void setFormacaoPesoFulao(FormacaoPesoFulao formacaoPesoFulao) {
        Object oldValue = this.formacaoPesoFulao;
        this.formacaoPesoFulao = formacaoPesoFulao;
        changeSupport.firePropertyChange("formacaoPesoFulao", oldValue, formacaoPesoFulao);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public SimNao getRegularizar() {
        return regularizar;
    }

    public void setRegularizar(SimNao regularizar) {
        Object oldValue = this.regularizar;
        this.regularizar = regularizar;
        changeSupport.firePropertyChange("regularizar", oldValue, regularizar);
    }
}
