/*
 * Holds one economic index value used by a cost simulation: the index and its valor, with bound
 * setters firing property-change events. SimuladorCustoService builds lists of these from
 * predefined values or from quotations and sorts them by index name. Equality and hashing depend
 * on the id alone.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class SimuladorCustoValorIndiceEconomico implements Serializable, Comparable<SimuladorCustoValorIndiceEconomico> {

    private Integer id;

    private SimuladorCusto simuladorCusto;

    private IndiceEconomico indiceEconomico;

    private Double valor;

    private String usuarioStamp;

    private Date dataStamp;

    /**
     * Only the simuladorCusto, indiceEconomico and valor setters notify listeners. The id and
     * stamp setters do not.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public SimuladorCusto getSimuladorCusto() {
        return simuladorCusto;
    }

    public void setSimuladorCusto(SimuladorCusto simuladorCusto) {
        Object oldValue = this.simuladorCusto;
        this.simuladorCusto = simuladorCusto;
        changeSupport.firePropertyChange("simuladorCusto", oldValue, simuladorCusto);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        Object oldValue = this.valor;
        this.valor = valor;
        changeSupport.firePropertyChange("valor", oldValue, valor);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    @Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), getId());
    }

    /**
     * Equal only when both ids are non-null and match. Entries built by SimuladorCustoService have
     * no id yet, so each of them equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof SimuladorCustoValorIndiceEconomico)) {
            return false;
        }
        SimuladorCustoValorIndiceEconomico castedObj = (SimuladorCustoValorIndiceEconomico) o;
        if (getId() != null && castedObj.getId() != null) {
            return getId().equals(castedObj.getId());
        } else {
            return false;
        }
    }

    /**
     * Orders by getNmIndiceEconomico, so both entries need a non-null index with a non-null name.
     * Two entries for indices with the same name compare as 0 while equals still returns false for
     * them unless their ids match.
     */
    @Override
    public int compareTo(SimuladorCustoValorIndiceEconomico o) {
        return this.getIndiceEconomico().getNmIndiceEconomico().compareTo(o.getIndiceEconomico().getNmIndiceEconomico());
    }

}
