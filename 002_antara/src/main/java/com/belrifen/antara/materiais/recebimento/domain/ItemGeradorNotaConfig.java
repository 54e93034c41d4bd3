/*
 * Bean for one line of a note-generator configuration: its name, value kind, tax with
 * base-calculation formula and rate, expense kind, whether it takes part in apportionment, audit
 * stamps, and owning GeradorNotaConfig. Every setter stores the new value first and then fires a
 * property change named after the field through one PropertyChangeSupport, so a listener already
 * sees the new value. No event fires when the old and new values are equal and non-null, but a
 * change from null to null still fires one.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoDespesaConfig;
import com.belrifen.antara.enums.TipoValorConfig;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemGeradorNotaConfig implements Serializable {

    private Integer idItemGeradorNotaConfig;

    private String nmItemGerador;

    private TipoValorConfig tipoValorConfig;

    private Imposto imposto;

    /**
     * The formula is kept as plain text and is never parsed here.
     */
    private String baseCalculoFormula;

    /**
     * The setter enforces no range and accepts null.
     */
    private Double aliquota;

    private TipoDespesaConfig tipoDespesaConfig;

    private SimNao recebeRateio;

    private String usuarioStamp;

    private Date dataStamp;

    /**
     * This is a back-reference to the owning configuration, and this class never updates the
     * parent's side.
     */
    private GeradorNotaConfig geradorNotaConfig;

    /**
     * Built with this item as the source, so every event reports this item. When the bean is
     * serialized, only listeners that are themselves serializable are written.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Adding the same listener twice registers it twice, so it receives each event twice, and a
     * null listener is ignored.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdItemGeradorNotaConfig() {
        return idItemGeradorNotaConfig;
    }

    public void setIdItemGeradorNotaConfig(Integer idItemGeradorNotaConfig) {
        // The old value is read before the assignment so the event carries both values; reading it
        // afterwards would make them equal and drop the event. For example, setting 5 over 3 fires
        // 3 to 5, and setting 5 over 5 fires nothing.
        Object oldValue = this.idItemGeradorNotaConfig;
        this.idItemGeradorNotaConfig = idItemGeradorNotaConfig;
        changeSupport.firePropertyChange("idItemGeradorNotaConfig", oldValue, idItemGeradorNotaConfig);
    }

    public String getNmItemGerador() {
        return nmItemGerador;
    }

    public void setNmItemGerador(String nmItemGerador) {
        Object oldValue = this.nmItemGerador;
        this.nmItemGerador = nmItemGerador;
        changeSupport.firePropertyChange("nmItemGerador", oldValue, nmItemGerador);
    }

    public TipoValorConfig getTipoValorConfig() {
        return tipoValorConfig;
    }

    public void setTipoValorConfig(TipoValorConfig tipoValorConfig) {
        Object oldValue = this.tipoValorConfig;
        this.tipoValorConfig = tipoValorConfig;
        changeSupport.firePropertyChange("tipoValorConfig", oldValue, tipoValorConfig);
    }

    public Imposto getImposto() {
        return imposto;
    }

    public void setImposto(Imposto imposto) {
        Object oldValue = this.imposto;
        this.imposto = imposto;
        changeSupport.firePropertyChange("imposto", oldValue, imposto);
    }

    public String getBaseCalculoFormula() {
        return baseCalculoFormula;
    }

    public void setBaseCalculoFormula(String baseCalculoFormula) {
        Object oldValue = this.baseCalculoFormula;
        this.baseCalculoFormula = baseCalculoFormula;
        changeSupport.firePropertyChange("baseCalculoFormula", oldValue, baseCalculoFormula);
    }

    public Double getAliquota() {
        return aliquota;
    }

    public void setAliquota(Double aliquota) {
        // For example, 0.18 replacing 0.12 fires aliquota 0.12 to 0.18, and setting 0.18 again
        // fires nothing because Double.equals matches.
        Object oldValue = this.aliquota;
        this.aliquota = aliquota;
        changeSupport.firePropertyChange("aliquota", oldValue, aliquota);
    }

    public TipoDespesaConfig getTipoDespesaConfig() {
        return tipoDespesaConfig;
    }

    public void setTipoDespesaConfig(TipoDespesaConfig tipoDespesaConfig) {
        Object oldValue = this.tipoDespesaConfig;
        this.tipoDespesaConfig = tipoDespesaConfig;
        changeSupport.firePropertyChange("tipoDespesaConfig", oldValue, tipoDespesaConfig);
    }

    public SimNao getRecebeRateio() {
        return recebeRateio;
    }

    public void setRecebeRateio(SimNao recebeRateio) {
        Object oldValue = this.recebeRateio;
        this.recebeRateio = recebeRateio;
        changeSupport.firePropertyChange("recebeRateio", oldValue, recebeRateio);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public GeradorNotaConfig getGeradorNotaConfig() {
        return geradorNotaConfig;
    }

    public void setGeradorNotaConfig(GeradorNotaConfig geradorNotaConfig) {
        // Listeners get whole config objects as old and new values, and GeradorNotaConfig.equals
        // decides whether an event fires.
        Object oldValue = this.geradorNotaConfig;
        this.geradorNotaConfig = geradorNotaConfig;
        changeSupport.firePropertyChange("geradorNotaConfig", oldValue, geradorNotaConfig);
    }
}
