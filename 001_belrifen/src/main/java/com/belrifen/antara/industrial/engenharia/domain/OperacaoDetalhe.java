/*
 * Holds one detail line of an operation as a JavaBean: it links to an operation, an instruction
 * grouping, an instruction and a unit of measure, and carries a sequence number, an amount kept as
 * text, deviation and frequency as doubles, a criticality flag and audit stamps. Every setter
 * first keeps the old value, then stores the new one, then reports the change through the one
 * PropertyChangeSupport the instance owns. Registered listeners therefore get each edit with its
 * before and after values. Equality and hashing depend only on idOperacaoDetalhe.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Sub entidade carac. do operação
 *
 */

public class OperacaoDetalhe implements Serializable {

    private Integer idOperacaoDetalhe;
    private Operacao operacao;
    private AgrupamentoOperacaoInstrucao agrupamentoOperacaoInstrucao;
    private OperacaoInstrucao operacaoInstrucao;
    private Integer sqOperacaoDetalhe;
    private UnidadeMedida unidadeMedida;
    /**
     * Unlike qtDesvio and qtFrequencia, the amount is a String, and nothing in this class parses
     * or checks it.
     */
    private String qtMontante;

    private Double qtDesvio;
    private Double qtFrequencia;

    private SimNao dmCritico;

    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Each instance creates its own support with itself as the event source. The field is not
     * transient, so it is serialized together with the bean.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added here hears every setter below. Removing it needs the same listener
     * instance.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        // firePropertyChange skips the event when old and new values are equal and both non-null,
        // so setting the same Date again is silent. Going from null to null still fires.
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public Integer getIdOperacaoDetalhe() {
        return idOperacaoDetalhe;
    }

    public void setIdOperacaoDetalhe(Integer idOperacaoDetalhe) {
        Integer oldValue = this.idOperacaoDetalhe;
        this.idOperacaoDetalhe = idOperacaoDetalhe;
        // For example, calling setIdOperacaoDetalhe(5) when the id is already 5 sends no event,
        // while changing it from 5 to 6 sends one event with old value 5 and new value 6.
        changeSupport.firePropertyChange("idOperacaoDetalhe", oldValue, idOperacaoDetalhe);
    }

    public Operacao getOperacao() {
        return operacao;
    }

    public void setOperacao(Operacao operacao) {
        Operacao oldValue = this.operacao;
        this.operacao = operacao;
        changeSupport.firePropertyChange("operacao", oldValue, operacao);
    }

    public AgrupamentoOperacaoInstrucao getAgrupamentoOperacaoInstrucao() {
        return agrupamentoOperacaoInstrucao;
    }

    public void setAgrupamentoOperacaoInstrucao(AgrupamentoOperacaoInstrucao agrupamentoOperacaoInstrucao) {
        AgrupamentoOperacaoInstrucao oldValue = this.agrupamentoOperacaoInstrucao;
        this.agrupamentoOperacaoInstrucao = agrupamentoOperacaoInstrucao;
        changeSupport.firePropertyChange("agrupamentoOperacaoInstrucao", oldValue, agrupamentoOperacaoInstrucao);
    }

    public OperacaoInstrucao getOperacaoInstrucao() {
        return operacaoInstrucao;
    }

    public void setOperacaoInstrucao(OperacaoInstrucao operacaoInstrucao) {
        OperacaoInstrucao oldValue = this.operacaoInstrucao;
        this.operacaoInstrucao = operacaoInstrucao;
        changeSupport.firePropertyChange("operacaoInstrucao", oldValue, operacaoInstrucao);
    }

    public Integer getSqOperacaoDetalhe() {
        return sqOperacaoDetalhe;
    }

    public void setSqOperacaoDetalhe(Integer sqOperacaoDetalhe) {
        Integer oldValue = this.sqOperacaoDetalhe;
        this.sqOperacaoDetalhe = sqOperacaoDetalhe;
        changeSupport.firePropertyChange("sqOperacaoDetalhe", oldValue, sqOperacaoDetalhe);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public String getQtMontante() {
        return qtMontante;
    }

    public void setQtMontante(String qtMontante) {
        String oldValue = this.qtMontante;
        this.qtMontante = qtMontante;
        changeSupport.firePropertyChange("qtMontante", oldValue, qtMontante);
    }

    public Double getQtDesvio() {
        return qtDesvio;
    }

    public void setQtDesvio(Double qtDesvio) {
        Double oldValue = this.qtDesvio;
        this.qtDesvio = qtDesvio;
        // Double.equals decides whether the event fires: replacing 1.0 with 1.0 is silent, but
        // replacing 0.0 with -0.0 counts as a change and fires.
        changeSupport.firePropertyChange("qtDesvio", oldValue, qtDesvio);
    }

    public Double getQtFrequencia() {
        return qtFrequencia;
    }

    public void setQtFrequencia(Double qtFrequencia) {
        Double oldValue = this.qtFrequencia;
        this.qtFrequencia = qtFrequencia;
        changeSupport.firePropertyChange("qtFrequencia", oldValue, qtFrequencia);
    }

    public SimNao getDmCritico() {
        return dmCritico;
    }

    public void setDmCritico(SimNao dmCritico) {
        SimNao oldValue = this.dmCritico;
        this.dmCritico = dmCritico;
        changeSupport.firePropertyChange("dmCritico", oldValue, dmCritico);
    }

    /**
     * Equality rests on idOperacaoDetalhe alone. hashCode follows the same id, so equal details
     * land in the same hash bucket.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;

        if (!(o instanceof OperacaoDetalhe))
            return false;

        OperacaoDetalhe castedObj = (OperacaoDetalhe) o;

        // Both ids must be set. If either is null the result is false, so two new details without
        // ids differ even when every other field matches, unless they are the same reference.
        if (idOperacaoDetalhe != null && castedObj.getIdOperacaoDetalhe() != null)
            return idOperacaoDetalhe.equals(castedObj.getIdOperacaoDetalhe());

        return false;
    }

    public int hashCode() {
        if (idOperacaoDetalhe != null)
            return idOperacaoDetalhe.hashCode();
        // Without an id the hash falls back to Object's identity hash. Once the id is set it
        // becomes the Integer's hash, so id 42 hashes to 42. A detail put into a HashSet before
        // getting its id stays filed under the old value.
        return super.hashCode();
    }

}
