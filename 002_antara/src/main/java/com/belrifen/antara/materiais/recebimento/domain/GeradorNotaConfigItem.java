/*
 * Describes one line of a note configuration. The line is either a tax (TRIBUTO, with an Imposto,
 * a base-calculation formula text and a rate) or an expense (DESPESA, with a TipoDespesaConfig).
 * It also holds an allocation flag, a back-reference to its parent config and an audit stamp, and
 * setters notify listeners with old and new values. getDescricao derives the text that formula
 * identifiers are built from, and getTxFormulaValor composes the line's value formula from the
 * base formula and the rate.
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

public class GeradorNotaConfigItem implements Serializable {

    private Integer idItemGeradorNotaConfig;
    private TipoValorConfig tipoValorConfig;
    private Imposto imposto;
    private String txFormulaBaseCalculo;
    private Double aliquota;
    private TipoDespesaConfig tipoDespesaConfig;
    private SimNao recebeRateio;
    /**
     * Back-reference to the owning config. valuesToFormulaBaseCalculo goes through it to reach the
     * sibling items.
     */
    private GeradorNotaConfig geradorNotaConfig;
    private String usuarioStamp;
    private Date dataStamp;


    private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );


    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Integer getIdItemGeradorNotaConfig() {
        return idItemGeradorNotaConfig;
    }

    public void setIdItemGeradorNotaConfig(Integer idItemGeradorNotaConfig) {
        Object oldValue = this.idItemGeradorNotaConfig;
        this.idItemGeradorNotaConfig = idItemGeradorNotaConfig;
        changeSupport.firePropertyChange("idItemGeradorNotaConfig",oldValue,idItemGeradorNotaConfig);
    }

    public TipoValorConfig getTipoValorConfig() {
        return tipoValorConfig;
    }

    public void setTipoValorConfig(TipoValorConfig tipoValorConfig) {
        Object oldValue = this.tipoValorConfig;
        this.tipoValorConfig = tipoValorConfig;
        changeSupport.firePropertyChange("tipoValorConfig",oldValue,tipoValorConfig);
    }

    public Imposto getImposto() {
        return imposto;
    }

    public void setImposto(Imposto imposto) {
        Object oldValue = this.imposto;
        this.imposto = imposto;
        changeSupport.firePropertyChange("imposto",oldValue,imposto);
    }

    public String getTxFormulaBaseCalculo() {
        return txFormulaBaseCalculo;
    }

    public void setTxFormulaBaseCalculo(String txFormulaBaseCalculo) {
        Object oldValue = this.txFormulaBaseCalculo;
        this.txFormulaBaseCalculo = txFormulaBaseCalculo;
        changeSupport.firePropertyChange("txFormulaBaseCalculo",oldValue,txFormulaBaseCalculo);
    }

    public Double getAliquota() {
        return aliquota;
    }

    public void setAliquota(Double aliquota) {
        Object oldValue = this.aliquota;
        this.aliquota = aliquota;
        changeSupport.firePropertyChange("aliquota",oldValue,aliquota);
    }

    public TipoDespesaConfig getTipoDespesaConfig() {
        return tipoDespesaConfig;
    }

    public void setTipoDespesaConfig(TipoDespesaConfig tipoDespesaConfig) {
        Object oldValue = this.tipoDespesaConfig;
        this.tipoDespesaConfig = tipoDespesaConfig;
        changeSupport.firePropertyChange("tipoDespesaConfig",oldValue,tipoDespesaConfig);
    }

    public SimNao getRecebeRateio() {
        return recebeRateio;
    }

    public void setRecebeRateio(SimNao recebeRateio) {
        Object oldValue = this.recebeRateio;
        this.recebeRateio = recebeRateio;
        changeSupport.firePropertyChange("recebeRateio",oldValue,recebeRateio);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
    }

    public GeradorNotaConfig getGeradorNotaConfig() {
        return geradorNotaConfig;
    }

    public void setGeradorNotaConfig(GeradorNotaConfig geradorNotaConfig) {
        Object oldValue = this.geradorNotaConfig;
        this.geradorNotaConfig = geradorNotaConfig;
        changeSupport.firePropertyChange("geradorNotaConfig",oldValue,geradorNotaConfig);
    }

    /**
     * When the type is TRIBUTO, the description is the tax name, or "" if no tax is set. Any other
     * type, including null, gives the expense type's toString, or "" if it is null. A tax item's
     * expense type is therefore ignored.
     */
    public String getDescricao(){
        return TipoValorConfig.TRIBUTO.equals(tipoValorConfig) ? ( getImposto() == null ? "" : getImposto().getNmImposto() ) : ( getTipoDespesaConfig() == null ? "" : getTipoDespesaConfig().toString() );
    }

    /**
     * True only when another object, not this same instance, has an equal description. Items with
     * empty descriptions match each other. A null argument throws.
     */
    public boolean isSameIdentifier(GeradorNotaConfigItem item){
        return (item.getDescricao() != null && item.getDescricao().equals(getDescricao())) && item != this;
    }

    /**
     * With a null tipoValorConfig, both isTributo and isDespesa return false.
     */
    public boolean isTributo(){
        return TipoValorConfig.TRIBUTO.equals(getTipoValorConfig());
    }

    public boolean isDespesa(){
        return TipoValorConfig.DESPESA.equals(getTipoValorConfig());
    }

    /**
     * Parenthesizes the base formula so it is evaluated before the multiplication. Example: base
     * "vlItem * 0.5" with rate 0.18 gives "(vlItem * 0.5) * 0.18". A null base or rate is written
     * as the text "null".
     */
    public String getTxFormulaValor(){
        return String.format("(%s) * %s", getTxFormulaBaseCalculo(), getAliquota());
    }

}
