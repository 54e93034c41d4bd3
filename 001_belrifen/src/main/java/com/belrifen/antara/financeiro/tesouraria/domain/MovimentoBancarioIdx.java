/*
 * Holds one set of amounts tied to a MovimentoBancario under a ParametroIndexador: the movement
 * value, an economic index value, a tax value and a retention value. It also records who last
 * included or changed the record and when. Every setter stores the new value first and then fires
 * a PropertyChangeEvent through one shared PropertyChangeSupport, so listeners are notified after
 * the field already holds the new value. The getters and setters marked @Override come from
 * InterfaceIdx, so code written against that interface can read and replace the indexer and values
 * without knowing this class.
 */
package com.belrifen.antara.financeiro.tesouraria.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Serializable, and the PropertyChangeSupport field is not transient, so it is written out with
 * the data fields.
 */
public class MovimentoBancarioIdx implements Serializable, InterfaceIdx {

    /**
     * Indexer these values belong to; exposed through InterfaceIdx so shared index code can read
     * and replace it.
     */
    private ParametroIndexador parametroIndexador;

    /**
     * Owning bank movement; like every setter here, its setter notifies listeners after
     * assignment.
     */
    private MovimentoBancario movimentoBancario;

    private Integer idMovimentoBancarioIdx;

    /**
     * Movement amount; only the getter is an InterfaceIdx member, while the setter belongs to this
     * class alone.
     */
    private Double vlMovimento;

    /**
     * Economic index value; both its getter and setter are InterfaceIdx members, so code holding
     * the interface may write it.
     */
    private Double vlIndEconomico;

    /** Data de inclusão/alteração */
    private Date dataStamp;

    /** Usuário que fez a inclusão/alteração */
    private String usuarioStamp;

    /** Valor do imposto */
    private Double vlImposto;

    /** Valor da retenção de imposto */
    private Double vlRetencao;

    /**
     * One support object per instance, with this bean as the event source; it owns the listener
     * list that the add and remove methods change.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    @Override
    public ParametroIndexador getParametroIndexador() {
        return parametroIndexador;
    }

    @Override
    public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        // The old value is kept before assignment so the event can carry it; PropertyChangeSupport
        // sends no event when old and new are equal and non-null.
        ParametroIndexador oldValue = this.parametroIndexador;
        this.parametroIndexador = parametroIndexador;
        changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
    }

    public MovimentoBancario getMovimentoBancario() {
        return movimentoBancario;
    }

    public void setMovimentoBancario(MovimentoBancario movimentoBancario) {
        MovimentoBancario oldValue = this.movimentoBancario;
        this.movimentoBancario = movimentoBancario;
        changeSupport.firePropertyChange("movimentoBancario", oldValue, movimentoBancario);
    }

    public Integer getIdMovimentoBancarioIdx() {
        return idMovimentoBancarioIdx;
    }

    public void setIdMovimentoBancarioIdx(Integer idMovimentoBancarioIdx) {
        Integer oldValue = this.idMovimentoBancarioIdx;
        this.idMovimentoBancarioIdx = idMovimentoBancarioIdx;
        changeSupport.firePropertyChange("idMovimentoBancario", oldValue, idMovimentoBancarioIdx);
    }

    @Override
    public Double getVlMovimento() {
        return vlMovimento;
    }

    public void setVlMovimento(Double vlMovimento) {
        Double oldValue = this.vlMovimento;
        this.vlMovimento = vlMovimento;
        changeSupport.firePropertyChange("vlMovimentoBancario", oldValue, vlMovimento);
    }

    @Override
    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }

    @Override
    public void setVlIndEconomico(Double vlIndEconomico) {
        Double oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
    }

    public Double getVlImposto() {
        return vlImposto;
    }

    public void setVlImposto(Double vlImposto) {
        Double oldValue = this.vlImposto;
        this.vlImposto = vlImposto;
        changeSupport.firePropertyChange("vlImposto", oldValue, vlImposto);
    }

    public Double getVlRetencao() {
        return vlRetencao;
    }

    public void setVlRetencao(Double vlRetencao) {
        Double oldValue = this.vlRetencao;
        this.vlRetencao = vlRetencao;
        changeSupport.firePropertyChange("vlRetencao", oldValue, vlRetencao);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    @Override
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
    
    @Override
    public String toString() {
        // Writes each field as "name: value" in declaration order inside brackets; a null field
        // appears as the text null because StringBuffer.append(Object) writes it that way.
        StringBuffer buffer = new StringBuffer();

        buffer.append("[");
        buffer.append("MovimentoBancarioIdx");
        buffer.append(":");

        buffer.append(" "); 
        buffer.append("parametroIndexador");
        buffer.append(": ");
        buffer.append(parametroIndexador);
        buffer.append(" "); 
        buffer.append("movimentoBancario");
        buffer.append(": ");
        buffer.append(movimentoBancario);
        buffer.append(" "); 
        buffer.append("idMovimentoBancario");
        buffer.append(": ");
        buffer.append(idMovimentoBancarioIdx);
        buffer.append(" "); 
        buffer.append("vlMovimento");
        buffer.append(": ");
        buffer.append(vlMovimento);
        buffer.append(" "); 
        buffer.append("vlIndEconomico");
        buffer.append(": ");
        buffer.append(vlIndEconomico);
        buffer.append(" "); 
        buffer.append("dataStamp");
        buffer.append(": ");
        buffer.append(dataStamp);
        buffer.append(" "); 
        buffer.append("usuarioStamp");
        buffer.append(": ");
        buffer.append(usuarioStamp);
        buffer.append(" ");
        buffer.append("vlImposto");
        buffer.append(": ");
        buffer.append(vlImposto);
        buffer.append(" ");
        buffer.append("vlRetencao");
        buffer.append(": ");
        buffer.append(vlRetencao);

        return (buffer.toString());
    }

}
