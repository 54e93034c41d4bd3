/*
 * A serializable bean that links a Mistura to an OrdemProducao and an OpOperacional, and holds two
 * quantities, two UnidadeMedida references and a user and date stamp. Every setter saves the old
 * value, stores the new one and then reports both through one shared PropertyChangeSupport, so
 * listeners added through addPropertyChangeListener see each change. Identity depends only on
 * idMisturaOrdemProducao: equals and hashCode ignore every other field, and an instance with no id
 * is equal only to itself.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * A representation of the link between a mix and an Ordem de Produção (OP).
 */

public class MisturaOrdemProducao implements Serializable{

    /**
     * Created together with the instance, so it exists before the no-arg constructor runs. It is
     * the only path by which changes reach listeners, and all the setters share it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private Integer idMisturaOrdemProducao;
    private Mistura mistura;
    private OrdemProducao ordemProducao;
    private OpOperacional opOperacional;
    private UnidadeMedida unidadeMedida;
    private UnidadeMedida unidadeMedidaGerencial;
    private Double qtPrincipal;
    private Double qtGerencial;
    private Date dataStamp;
    private String usuarioStamp;

    public MisturaOrdemProducao()
    {
        // All data fields start as null and are filled through the setters, each of which fires an
        // event.
        ;
    }

    /**
     * A listener added here is notified by every setter in this class, with the property name and
     * the old and new values.
     */
    public void addPropertyChangeListener(final PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(final PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }


    public Date getDataStamp() {
        return dataStamp;
    }

    public Mistura getMistura() {
        return mistura;
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public OpOperacional getOpOperacional() {
        return opOperacional;
    }

    /**
     * @return the database id of this MisturaOrdemProducao.
     */
    public Integer getIdMisturaOrdemProducao() {
        return idMisturaOrdemProducao;
    }


    public Double getQtGerencial() {
        return qtGerencial;
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public UnidadeMedida getUnidadeMedidaGerencial() {
        return unidadeMedidaGerencial;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setDataStamp(Date dataStamp) {
        // The old value has to be read before the assignment so the event carries both values.
        // PropertyChangeSupport sends no event when the old and new values are equal and non-null,
        // so calling a setter twice with the same date notifies listeners only once.
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public void setMistura(Mistura mistura) {
        Mistura oldValue = this.mistura;
        this.mistura = mistura;
        this.changeSupport.firePropertyChange("mistura", oldValue, mistura);
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        OrdemProducao oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        this.changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public void setOpOperacional(OpOperacional opOperacional) {
        OpOperacional oldValue = this.opOperacional;
        this.opOperacional = opOperacional;
        this.changeSupport.firePropertyChange("opOperacional", oldValue, opOperacional);
    }

    public void setIdMisturaOrdemProducao(Integer idMisturaOrdemProducao) {
        Integer oldValue = this.idMisturaOrdemProducao;
        this.idMisturaOrdemProducao = idMisturaOrdemProducao;
        this.changeSupport.firePropertyChange("idMisturaOrdemProducao", oldValue, idMisturaOrdemProducao);
    }

    public void setQtGerencial(Double qtGerencial) {
        // Double values are compared with equals, so setQtGerencial(2.5) followed by
        // setQtGerencial(2.5) fires a single event, while moving from null to 2.5 always fires
        // one.
        Double oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        this.changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);

    }

    public void setQtPrincipal(Double qtPrincipal) {
        Double oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        this.changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        this.changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public void setUnidadeMedidaGerencial(UnidadeMedida unidadeMedidaGerencial) {
        UnidadeMedida oldValue = this.unidadeMedidaGerencial;
        this.unidadeMedidaGerencial = unidadeMedidaGerencial;
        this.changeSupport.firePropertyChange("unidadeMedidaGerencial", oldValue, unidadeMedidaGerencial);
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public int hashCode()
    {
        // The hash uses only the runtime class name and the id. Because the id has a setter,
        // assign it before placing the instance in a hash-based collection, or the hash will
        // change while the instance is stored.
        return BeanUtils.calculateHashcode(getClass().getName(), this.idMisturaOrdemProducao);
    }

    public String toString()
    {
        // Only the id, the two quantities and the stamps are printed; the linked Mistura, OP,
        // operational OP and units are left out. Null fields appear as the text "null".
        StringBuffer str = new StringBuffer();
        str.append("[MisturaOrdemProducao:");
        str.append(" idMisturaOrdemProducao: " );
        str.append(idMisturaOrdemProducao);
        str.append(" qtPrincipal: " );
        str.append(qtPrincipal);
        str.append(" qtGerencial: " );
        str.append(qtGerencial);
        str.append(" dataStamp: ");
        str.append(dataStamp);
        str.append(" usuarioStamp: ");
        str.append(usuarioStamp);
        str.append("]");
        return str.toString();
    }


    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null)
        {
            return false;
        }
        if (! (o instanceof MisturaOrdemProducao))
        {
            return false;
        }
        final MisturaOrdemProducao castedObj = (MisturaOrdemProducao) o;
        // Both ids must be non-null. Two new instances with null ids compare unequal, and the only
        // way they can be equal is the identity check above. Ids 7 and 7 give true; 7 and null
        // give false.
        if ( this.idMisturaOrdemProducao != null && castedObj.getIdMisturaOrdemProducao() != null )
        {
            return ((this.idMisturaOrdemProducao).equals(castedObj.getIdMisturaOrdemProducao()));
        }
        else
        {
            return false;
        }
    }

}
