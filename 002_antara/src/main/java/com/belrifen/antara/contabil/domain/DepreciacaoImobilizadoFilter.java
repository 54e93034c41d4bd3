/*
 * Holds the selection and ordering criteria for an asset depreciation query (ordering, item type,
 * asset group, a divergence option, an economic index and a depreciation method) as an observable
 * bean. Each setter stores the value and then fires a PropertyChangeEvent named after the field,
 * so listeners see the filter already updated. Listeners can watch every property or, through the
 * named overloads, a single one. Nothing is required or cross-checked, so any combination,
 * including all nulls, can be set.
 */
package com.belrifen.antara.contabil.domain;

import com.belrifen.antara.contabil.imobilizado.domain.GrupoImobilizado;
import com.belrifen.antara.enums.AlfabeticaCodigoPatrimonioEnum;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.enums.TipoItemDepreciadoEnum;
import com.belrifen.antara.enums.TodosDivergenciasEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class DepreciacaoImobilizadoFilter implements Serializable {

    private AlfabeticaCodigoPatrimonioEnum dmOrdenacao;
    private TipoItemDepreciadoEnum dmTipoItemDepreciado;
    private GrupoImobilizado grupoImobilizado;
    private TodosDivergenciasEnum dmTodosDivergencias;
    private IndiceEconomico indiceEconomico;
    private MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado;

    /**
     * Shared by every setter; it sends events with this filter as the source. It is not transient,
     * so it is serialized with the filter and keeps only the serializable listeners.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


    public void addPropertyChangeListener(PropertyChangeListener listener) {changeSupport.addPropertyChangeListener(listener);}
    /**
     * A listener added with a property name receives only events whose name equals that string,
     * such as "grupoImobilizado" from setGrupoImobilizado, so a misspelled name compiles but never
     * delivers anything.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener){changeSupport.addPropertyChangeListener(propertyName, listener);}
    public void removePropertyChangeListener(PropertyChangeListener listener) {changeSupport.removePropertyChangeListener(listener);}
    /**
     * Removal must use the same name and listener instance that were registered; a listener added
     * without a name is not removed by this overload, nor a named one by the unnamed overload.
     */
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {changeSupport.removePropertyChangeListener(propertyName, listener);}

    public AlfabeticaCodigoPatrimonioEnum getDmOrdenacao() {
        return dmOrdenacao;
    }

    public void setDmOrdenacao(AlfabeticaCodigoPatrimonioEnum dmOrdenacao) {
        // Reading the old value first lets the event carry both states; if old and new are equal
        // and non-null no event is sent, so choosing the same option again stays silent.
        final Object oldValue = this.dmOrdenacao;
        this.dmOrdenacao = dmOrdenacao;
        this.changeSupport.firePropertyChange("dmOrdenacao", oldValue, dmOrdenacao);
    }

    public TipoItemDepreciadoEnum getDmTipoItemDepreciado() {
        return dmTipoItemDepreciado;
    }

    public void setDmTipoItemDepreciado(TipoItemDepreciadoEnum dmTipoItemDepreciado) {
        final Object oldValue = this.dmTipoItemDepreciado;
        this.dmTipoItemDepreciado = dmTipoItemDepreciado;
        this.changeSupport.firePropertyChange("dmTipoItemDepreciado", oldValue, dmTipoItemDepreciado);
    }

    public GrupoImobilizado getGrupoImobilizado() {
        return grupoImobilizado;
    }

    public void setGrupoImobilizado(GrupoImobilizado grupoImobilizado) {
        final Object oldValue = this.grupoImobilizado;
        this.grupoImobilizado = grupoImobilizado;
        this.changeSupport.firePropertyChange("grupoImobilizado", oldValue, grupoImobilizado);
    }

    public TodosDivergenciasEnum getDmTodosDivergencias() {
        return dmTodosDivergencias;
    }

    public void setDmTodosDivergencias(TodosDivergenciasEnum dmTodosDivergencias) {
        final Object oldValue = this.dmTodosDivergencias;
        this.dmTodosDivergencias = dmTodosDivergencias;
        this.changeSupport.firePropertyChange("dmTodosDivergencias", oldValue, dmTodosDivergencias);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        final Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public MetodoDepreciacaoImobilizado getMetodoDepreciacaoImobilizado() {
        return metodoDepreciacaoImobilizado;
    }

    public void setMetodoDepreciacaoImobilizado(MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
        // Same order as the other setters, assign then fire, so a listener calling
        // getMetodoDepreciacaoImobilizado inside its handler already sees the new value.
        final Object oldValue = this.metodoDepreciacaoImobilizado;
        this.metodoDepreciacaoImobilizado = metodoDepreciacaoImobilizado;
        this.changeSupport.firePropertyChange("metodoDepreciacaoImobilizado", oldValue, metodoDepreciacaoImobilizado);
    }
}
