/*
 * Holds one vehicle's data as a JavaBean whose setters all report changes to registered listeners.
 * Each setter saves the current field value, assigns the new one, and then fires a property change
 * event named after the field through the shared changeSupport object, so listeners receive both
 * the old and new values. Getters only return the field. isReboque derives a flag from the vehicle
 * type.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.enums.TipoCarroceria;
import com.belrifen.antara.enums.TipoRodado;
import com.belrifen.antara.enums.TipoVeiculo;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class Veiculo implements Serializable {

    @LookupFilter(maxLenght = 9)
    private Integer idVeiculo;

    private String nrPlaca;

    private String marca;
    @LookupProperty(maxLenght = 30)
    private String modelo;

    private String cor;

    private Integer anoVeiculo;

    private String combustivel;

    private TipoVeiculo tipoVeiculo;

    private UnidadeFederativa unidadeFederativa;

    private TipoCarroceria tipoCarroceria;

    private TipoRodado tipoRodado;

    private Double taraKG;

    private Double capacidadeKG;

    private Double capacidadeM3;

    private String renavan;

    private String usuarioStamp;

    private Date dataStamp;

    /**
     * One change-support object per instance, with this bean as the event source. All setters fire
     * through it, and the two listener methods below register on it. When serialized,
     * PropertyChangeSupport writes only listeners that are themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener here receives events for every property. Adding the same listener twice means it
     * is notified twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration of the listener. Removing a listener that was never added has no
     * effect.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdVeiculo() {
        return idVeiculo;
    }

    /**
     * The old value must be read before the assignment, otherwise the event would carry the new
     * value twice. firePropertyChange sends nothing when old and new are equal and non-null, so
     * setIdVeiculo(5) on a bean already holding 5 notifies no one. Going from null to null still
     * fires an event.
     */
    public void setIdVeiculo(Integer idVeiculo) {
        Integer oldValue = this.idVeiculo;
        this.idVeiculo = idVeiculo;
        changeSupport.firePropertyChange("idVeiculo", oldValue, idVeiculo);
    }

    public String getNrPlaca() {
        return nrPlaca;
    }

    /**
     * Strings are compared with equals, so setting the same plate text as a different String
     * instance fires no event.
     */
    public void setNrPlaca(String nrPlaca) {
        String oldValue = this.nrPlaca;
        this.nrPlaca = nrPlaca;
        changeSupport.firePropertyChange("nrPlaca", oldValue, nrPlaca);
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        String oldValue = this.marca;
        this.marca = marca;
        changeSupport.firePropertyChange("marca", oldValue, marca);
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        String oldValue = this.modelo;
        this.modelo = modelo;
        changeSupport.firePropertyChange("modelo", oldValue, modelo);
    }

    public String getCor() {
        return cor;
    }

    public void setCor(String cor) {
        String oldValue = this.cor;
        this.cor = cor;
        changeSupport.firePropertyChange("cor", oldValue, cor);
    }

    public Integer getAnoVeiculo() {
        return anoVeiculo;
    }

    public void setAnoVeiculo(Integer anoVeiculo) {
        Integer oldValue = this.anoVeiculo;
        this.anoVeiculo = anoVeiculo;
        changeSupport.firePropertyChange("anoVeiculo", oldValue, anoVeiculo);
    }

    public String getCombustivel() {
        return combustivel;
    }

    public void setCombustivel(String combustivel) {
        String oldValue = this.combustivel;
        this.combustivel = combustivel;
        changeSupport.firePropertyChange("combustivel", oldValue, combustivel);
    }

    public TipoVeiculo getTipoVeiculo() {
        return tipoVeiculo;
    }

    /**
     * oldValue is typed Object here and in the later setters that do the same. firePropertyChange
     * takes Object arguments, so the event is identical to one built with the field's own type.
     */
    public void setTipoVeiculo(TipoVeiculo tipoVeiculo) {
        Object oldValue = this.tipoVeiculo;
        this.tipoVeiculo = tipoVeiculo;
        changeSupport.firePropertyChange("tipoVeiculo", oldValue, tipoVeiculo);
    }

    public UnidadeFederativa getUnidadeFederativa() {
        return unidadeFederativa;
    }

    public void setUnidadeFederativa(UnidadeFederativa unidadeFederativa) {
        Object oldValue = this.unidadeFederativa;
        this.unidadeFederativa = unidadeFederativa;
        changeSupport.firePropertyChange("unidadeFederativa", oldValue, unidadeFederativa);
    }

    public TipoCarroceria getTipoCarroceria() {
        return tipoCarroceria;
    }

    public void setTipoCarroceria(TipoCarroceria tipoCarroceria) {
        Object oldValue = this.tipoCarroceria;
        this.tipoCarroceria = tipoCarroceria;
        changeSupport.firePropertyChange("tipoCarroceria", oldValue, tipoCarroceria);
    }

    public TipoRodado getTipoRodado() {
        return tipoRodado;
    }

    public void setTipoRodado(TipoRodado tipoRodado) {
        Object oldValue = this.tipoRodado;
        this.tipoRodado = tipoRodado;
        changeSupport.firePropertyChange("tipoRodado", oldValue, tipoRodado);
    }

    public Double getTaraKG() {
        return taraKG;
    }

    /**
     * Double values compare with equals, so 1000.0 replacing 1000.0 fires nothing, while changing
     * null to 0.0 fires an event.
     */
    public void setTaraKG(Double taraKG) {
        Object oldValue = this.taraKG;
        this.taraKG = taraKG;
        changeSupport.firePropertyChange("taraKG", oldValue, taraKG);
    }

    public Double getCapacidadeKG() {
        return capacidadeKG;
    }

    public void setCapacidadeKG(Double capacidadeKG) {
        Object oldValue = this.capacidadeKG;
        this.capacidadeKG = capacidadeKG;
        changeSupport.firePropertyChange("capacidadeKG", oldValue, capacidadeKG);
    }

    public Double getCapacidadeM3() {
        return capacidadeM3;
    }

    public void setCapacidadeM3(Double capacidadeM3) {
        Object oldValue = this.capacidadeM3;
        this.capacidadeM3 = capacidadeM3;
        changeSupport.firePropertyChange("capacidadeM3", oldValue, capacidadeM3);
    }

    public String getRenavan() {
        return renavan;
    }

    public void setRenavan(String renavan) {
        Object oldValue = this.renavan;
        this.renavan = renavan;
        changeSupport.firePropertyChange("renavan", oldValue, renavan);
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

    /**
     * The Date reference passed in is stored as is, and getDataStamp returns that same instance.
     * Event equality uses Date.equals, which compares the millisecond time.
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * Returns true only when the vehicle type is TipoVeiculo.CARROCERIA. A null type gives false
     * rather than an exception.
     */
    public boolean isReboque() {
        return getTipoVeiculo() != null && TipoVeiculo.CARROCERIA.equals(getTipoVeiculo());
    }

}
