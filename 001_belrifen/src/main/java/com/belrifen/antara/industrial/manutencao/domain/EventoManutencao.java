/*
 * Describes a catalogued maintenance event: its code and name, instruction text, group, active or
 * inactive situation, audit stamps and the list of items that tie it to AnalisePreliminarRisco
 * records. Every setter saves the old value, assigns the new one and then fires a property change,
 * and listeners may be registered for all properties or for a single named one. Equality and
 * hashing rest only on idEventoManutencao, so two events compare equal only once both have an id.
 * toFormattedString joins code and name into one line of text.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class EventoManutencao implements Serializable {
    private Integer idEventoManutencao;
    /**
     * The code carries LookupFilter with maxLenght 5, and the name below carries LookupProperty
     * with maxLenght 150.
     */
    @LookupFilter(maxLenght = 5)
    private String cdEventoManutencao;
    @LookupProperty(maxLenght = 150)
    private String nmEventoManutencao;
    private String txInstrucao;
    private GrupoEventoManutencao grupoEventoManutencao;
    private AtivoInativo dmSituacao;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Items are kept as the list given to the setter; each item holds its own reference back to an
     * event, which this class does not set.
     */
    private List<EventoManutencaoItem> eventosManutencoesItens;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


    public EventoManutencao() {

    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * A listener added with a property name hears only events for that property, and it has to be
     * removed through the named overload as well.
     */
    public void addPropertyChangeListener(String propertyName,
                                          PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName,
                                             PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(propertyName, l);
    }

    public Integer getIdEventoManutencao() {
        return idEventoManutencao;
    }

    /**
     * The old value is captured before assignment so the event carries both; no event fires when
     * old and new are equal and non-null.
     */
    public void setIdEventoManutencao(Integer idEventoManutencao) {
        Integer oldValue = this.idEventoManutencao;
        this.idEventoManutencao = idEventoManutencao;
        changeSupport.firePropertyChange("idEventoManutencao", oldValue, idEventoManutencao);
    }

    public String getCdEventoManutencao() {
        return cdEventoManutencao;
    }

    public void setCdEventoManutencao(String cdEventoManutencao) {
        String oldValue = this.cdEventoManutencao;
        this.cdEventoManutencao = cdEventoManutencao;
        changeSupport.firePropertyChange("cdEventoManutencao", oldValue, cdEventoManutencao);
    }

    public String getNmEventoManutencao() {
        return nmEventoManutencao;
    }

    public void setNmEventoManutencao(String nmEventoManutencao) {
        String oldValue = this.nmEventoManutencao;
        this.nmEventoManutencao = nmEventoManutencao;
        changeSupport.firePropertyChange("nmEventoManutencao", oldValue, nmEventoManutencao);
    }

    public String getTxInstrucao() {
        return txInstrucao;
    }

    public void setTxInstrucao(String txInstrucao) {
        String oldValue = this.txInstrucao;
        this.txInstrucao = txInstrucao;
        changeSupport.firePropertyChange("txInstrucao", oldValue, txInstrucao);
    }

    public GrupoEventoManutencao getGrupoEventoManutencao() {
        return grupoEventoManutencao;
    }

    public void setGrupoEventoManutencao(GrupoEventoManutencao grupoEventoManutencao) {
        GrupoEventoManutencao oldValue = this.grupoEventoManutencao;
        this.grupoEventoManutencao = grupoEventoManutencao;
        changeSupport.firePropertyChange("grupoEventoManutencao", oldValue, grupoEventoManutencao);
    }

    public AtivoInativo getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(AtivoInativo dmSituacao) {
        AtivoInativo oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public List<EventoManutencaoItem> getEventosManutencoesItens() {
        return eventosManutencoesItens;
    }

    public void setEventosManutencoesItens(List<EventoManutencaoItem> eventosManutencoesItens) {
        List<EventoManutencaoItem> oldValue = this.eventosManutencoesItens;
        this.eventosManutencoesItens = eventosManutencoesItens;
        changeSupport.firePropertyChange("eventosManutencoesItens", oldValue, eventosManutencoesItens);
    }

    /**
     * Two events are equal only when they are the same reference or both ids are non-null and
     * equal: ids 7 and 7 give true, while any null id gives false, even between two unsaved events
     * with identical fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof EventoManutencao)) {
            return false;
        }

        EventoManutencao castedObj = (EventoManutencao) o;

        if ((this.idEventoManutencao != null) && (castedObj.getIdEventoManutencao() != null)) {
            return this.idEventoManutencao.equals(castedObj.getIdEventoManutencao());
        }

        return false;
    }

    /**
     * Built from the runtime class name and the id, so events equal by id within one class share a
     * hash.
     */
    @Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idEventoManutencao);
    }

    /**
     * Lists id, code, name and audit stamps only; instruction, group, situation and items are left
     * out.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append("[Evento Manutencao :");
        buffer.append(" idEventoManutencao: ");
        buffer.append(idEventoManutencao);
        buffer.append(" cdEventoManutencao: ");
        buffer.append(cdEventoManutencao);
        buffer.append(" nmEventoManutencao: ");
        buffer.append(nmEventoManutencao);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("]");

        return buffer.toString();
    }

    /**
     * Joins code and name with a dash, so code A01 and name Troca give "A01 - Troca"; both must be
     * non-null, because concat throws NullPointerException on a null receiver or argument.
     */
    public String toFormattedString() {
        return getCdEventoManutencao().concat(" - ").concat(getNmEventoManutencao());
    }
}
