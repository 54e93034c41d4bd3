/*
 * Holds one own-fleet leg of a transport request: driver, vehicle, advance amount and note. Each
 * setter fires a PropertyChangeEvent named after its field once the value is stored. The back
 * reference to the parent RequisicaoTransporte is independent of the parent's
 * requisicaoTransporteProprio list, and setting either side leaves the other untouched. It carries
 * no table column annotations.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class RequisicaoTransporteProprio implements Serializable {

    private Integer idRequisicaoTransporteProprio;
    /**
     * Setting this does not add the leg to the parent's list, and removing the leg from that list
     * does not clear this field.
     */
    private RequisicaoTransporte requisicaoTransporte;
    private Pessoa motorista;
    private Veiculo veiculo;
    /**
     * Boxed, so null is allowed and distinct from 0.0. Events compare with equals, so changing
     * 150.0 to another Double 150.0 fires nothing, while 150.0 to 0.0 does.
     */
    private Double vlAdiantamento;
    private String txObservacao;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * The event source is this leg, not the parent request, so listeners on the parent hear
     * nothing when a leg changes.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdRequisicaoTransporteProprio() {
        return idRequisicaoTransporteProprio;
    }

    public void setIdRequisicaoTransporteProprio(Integer idRequisicaoTransporteProprio) {
        // The old value is taken before assignment so the event can tell an actual change from a
        // repeat; the same id set twice produces one event.
        Object oldValue = this.idRequisicaoTransporteProprio;
        this.idRequisicaoTransporteProprio = idRequisicaoTransporteProprio;
        changeSupport.firePropertyChange("idRequisicaoTransporteProprio", oldValue, idRequisicaoTransporteProprio);
    }

    public RequisicaoTransporte getRequisicaoTransporte() {
        return requisicaoTransporte;
    }

    public void setRequisicaoTransporte(RequisicaoTransporte requisicaoTransporte) {
        Object oldValue = this.requisicaoTransporte;
        this.requisicaoTransporte = requisicaoTransporte;
        // The event passes the parent objects themselves. Whether two parents count as equal, and
        // so suppress the event, depends on RequisicaoTransporte's equals.
        changeSupport.firePropertyChange("requisicaoTransporte", oldValue, requisicaoTransporte);
    }

    public Pessoa getMotorista() {
        return motorista;
    }

    public void setMotorista(Pessoa motorista) {
        Object oldValue = this.motorista;
        this.motorista = motorista;
        changeSupport.firePropertyChange("motorista", oldValue, motorista);
    }

    public Veiculo getVeiculo() {
        return veiculo;
    }

    public void setVeiculo(Veiculo veiculo) {
        Object oldValue = this.veiculo;
        this.veiculo = veiculo;
        changeSupport.firePropertyChange("veiculo", oldValue, veiculo);
    }

    public Double getVlAdiantamento() {
        return vlAdiantamento;
    }

    public void setVlAdiantamento(Double vlAdiantamento) {
        Object oldValue = this.vlAdiantamento;
        this.vlAdiantamento = vlAdiantamento;
        changeSupport.firePropertyChange("vlAdiantamento", oldValue, vlAdiantamento);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    /**
     * Returns the stored Date itself; mutating it changes this leg with no event.
     */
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
}
