/*
 * Records a quantity of a ConsumoListaComponente tied to one Volume. It keeps a principal quantity
 * with its UnidadeMedida and a separate gerencial quantity with its own unit, plus user and time
 * stamps. Each setter stores the value and then fires a PropertyChangeEvent named after the field,
 * so listeners added through addPropertyChangeListener follow every change. equals and hashCode
 * depend only on idConsumoListaComponenteVolume.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CalculadorPercentualInterface;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Implements CalculadorPercentualInterface, yet no method of it is overridden here. Whatever the
 * interface requires must be met by the accessors below or by its default methods.
 */
public class ConsumoListaComponenteVolume implements Serializable, CalculadorPercentualInterface {
    /**
     * Key used by equals and hashCode. It is null until set, and while it is null the instance is
     * equal only to itself.
     */
    private Integer idConsumoListaComponenteVolume;

    private ConsumoListaComponente consumoListaComponente;

    private Volume volume;

    /**
     * Quantity expressed in unidadeMedida and stored as given. This class never derives
     * qtPrincipal from qtGerencial or the reverse.
     */
    private Double qtPrincipal;

    private UnidadeMedida unidadeMedida;

    /**
     * Second quantity, measured in unidadeMedidaGer rather than unidadeMedida. Its setter fires
     * its own event, independent of qtPrincipal's.
     */
    private Double qtGerencial;

    private UnidadeMedida unidadeMedidaGer;

    private Date dataStamp;

    private String usuarioStamp;

    //region Implementation of PropertyChangeListeners
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registered listeners hear from every setter. Under PropertyChangeSupport's rule, no event
     * fires when the old and new values are equal and non-null.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    //endregion

    public Integer getIdConsumoListaComponenteVolume() {
        return idConsumoListaComponenteVolume;
    }

    public void setIdConsumoListaComponenteVolume(Integer idConsumoListaComponenteVolume) {
        Object oldValue = this.idConsumoListaComponenteVolume;
        this.idConsumoListaComponenteVolume = idConsumoListaComponenteVolume;
        this.changeSupport.firePropertyChange("idConsumoListaComponenteVolume", oldValue, idConsumoListaComponenteVolume);
    }

    public ConsumoListaComponente getConsumoListaComponente() {
        return consumoListaComponente;
    }

    public void setConsumoListaComponente(ConsumoListaComponente consumoListaComponente) {
        Object oldValue = this.consumoListaComponente;
        this.consumoListaComponente = consumoListaComponente;
        this.changeSupport.firePropertyChange("consumoListaComponente", oldValue, consumoListaComponente);
    }

    public Volume getVolume() {
        return volume;
    }

    public void setVolume(Volume volume) {
        Object oldValue = this.volume;
        this.volume = volume;
        this.changeSupport.firePropertyChange("volume", oldValue, volume);
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        // Boxed Double, so passing null clears the quantity. The event still fires when the value
        // goes from a number to null.
        Object oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        this.changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        this.changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        Object oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        this.changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    public UnidadeMedida getUnidadeMedidaGer() {
        return unidadeMedidaGer;
    }

    public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
        Object oldValue = this.unidadeMedidaGer;
        this.unidadeMedidaGer = unidadeMedidaGer;
        this.changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * Returns true for the same reference. Otherwise both ids must be non-null and equal, so two
     * records without ids but with identical quantities still compare unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof ConsumoListaComponenteVolume)) {
            return false;
        }

        ConsumoListaComponenteVolume castedObj = (ConsumoListaComponenteVolume) o;
        if ((this.getIdConsumoListaComponenteVolume() != null) && (castedObj.getIdConsumoListaComponenteVolume() != null))
            return this.getIdConsumoListaComponenteVolume().equals(castedObj.getIdConsumoListaComponenteVolume());
        else
            return false;

    }


    /**
     * Built from the class name and the id only, the same field equals uses, which keeps equal
     * objects hashing alike.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), getIdConsumoListaComponenteVolume());
    }


}
