/*
 * Links one maintenance event to one AnalisePreliminarRisco record, with audit stamps. Setters
 * save the old value, assign the new one and fire a property change, and listeners may listen to
 * every property or to a named one. Equality and hashing use only idEventoManutencaoItem, in the
 * same way as EventoManutencao.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class EventoManutencaoItem implements Serializable {
    private Integer idEventoManutencaoItem;

    /**
     * Back-reference to the owning event; it is set only through setEventoManutencao here, not by
     * the event's list setter.
     */
    private EventoManutencao eventoManutencao;
    private AnalisePreliminarRisco analisePreliminarRisco;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Per-instance change support with this item as the event source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public EventoManutencaoItem() {
        // default constructor
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * A named listener is told only about changes to that one property.
     */
    public void addPropertyChangeListener(String propertyName,
                                          PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName,
                                             PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(propertyName, l);
    }

    public Integer getIdEventoManutencaoItem() {
        return idEventoManutencaoItem;
    }

    /**
     * The old value is captured before the assignment so the event carries both; equal non-null
     * values fire nothing.
     */
    public void setIdEventoManutencaoItem(Integer idEventoManutencaoItem) {
        Integer oldValue = this.idEventoManutencaoItem;
        this.idEventoManutencaoItem = idEventoManutencaoItem;
        changeSupport.firePropertyChange("idEventoManutencaoItem", oldValue, idEventoManutencaoItem);
    }

    public EventoManutencao getEventoManutencao() {
        return eventoManutencao;
    }

    public void setEventoManutencao(EventoManutencao eventoManutencao) {
        EventoManutencao oldValue = this.eventoManutencao;
        this.eventoManutencao = eventoManutencao;
        changeSupport.firePropertyChange("eventoManutencao", oldValue, eventoManutencao);
    }

    public AnalisePreliminarRisco getAnalisePreliminarRisco() {
        return analisePreliminarRisco;
    }

    public void setAnalisePreliminarRisco(AnalisePreliminarRisco analisePreliminarRisco) {
        AnalisePreliminarRisco oldValue = this.analisePreliminarRisco;
        this.analisePreliminarRisco = analisePreliminarRisco;
        changeSupport.firePropertyChange("analisePreliminarRisco", oldValue, analisePreliminarRisco);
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

    /**
     * True for the same reference or when both ids are non-null and equal; ids 3 and 3 match, but
     * an item with a null id matches only itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof EventoManutencaoItem)) {
            return false;
        }

        EventoManutencaoItem castedObj = (EventoManutencaoItem) o;

        if ((this.idEventoManutencaoItem != null) && (castedObj.getIdEventoManutencaoItem() != null)) {
            return this.idEventoManutencaoItem.equals(castedObj.getIdEventoManutencaoItem());
        }

        return false;
    }

    /**
     * Combines the runtime class name with the id, so items equal by id within one class hash
     * alike.
     */
    @Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idEventoManutencaoItem);
    }

    /**
     * Prints id and audit stamps only; the event and AnalisePreliminarRisco links are left out.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[Evento Manutencao Item:");
        buffer.append(" idEventoManutencaoItem: ");
        buffer.append(idEventoManutencaoItem);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("]");

        return buffer.toString();
    }
}
