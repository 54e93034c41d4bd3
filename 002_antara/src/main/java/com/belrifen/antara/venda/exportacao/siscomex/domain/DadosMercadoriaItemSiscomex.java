/*
 * Holds one goods line of an export registration, with its sale value, embarkation value, two
 * quantities and net weight, and works out six ratios from them on each read. Those ratios are the
 * sale value and the embarkation value, each divided by commercial quantity, statistical quantity
 * and net weight. Every setter hands its change to the shared PropertyChangeSupport. The five
 * numeric setters then call refreshValues, so listeners also get fresh ratio events after any
 * input change. The ratios are never stored, so each read reflects the current fields.
 */
package com.belrifen.antara.venda.exportacao.siscomex.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class DadosMercadoriaItemSiscomex implements Serializable {

    private Integer idDadoMercadoriaItemSiscomex;
    /**
     * Owning goods block; DadosMercadoriaSiscomexItemNotaBuilder sets it to the same object whose
     * itensMercadorias list holds this line, so the two reference each other.
     */
    private DadosMercadoriaSiscomex dadosMercadoriaSiscomex;
    private String descricao;
    /**
     * Dividend of the three getVlVenda* ratios; vlLocalEmbarque below is the dividend of the three
     * getVlEmbarque* ratios.
     */
    private Double vlCondicaoVenda;
    private Double vlLocalEmbarque;
    /**
     * Divisors: quantidadeComercializada, quantidadeEstatistica and numeroPesoLiquido must each be
     * non-null and above 0.0, or the ratios that divide by them return 0.0.
     */
    private Double quantidadeComercializada;
    private Double quantidadeEstatistica;
    private Double numeroPesoLiquido;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Fires an event unless the old and new values are equal and both non-null, so setting null
     * over null still notifies, while setting an equal Double again does not.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l){ this.changeSupport.addPropertyChangeListener(l);}
    public void removePropertyChangeListener(PropertyChangeListener l){this.changeSupport.removePropertyChangeListener(l);}

    public Integer getIdDadoMercadoriaItemSiscomex() {
        return idDadoMercadoriaItemSiscomex;
    }

    public void setIdDadoMercadoriaItemSiscomex(Integer idDadoMercadoriaItemSiscomex) {
        Object oldValue = this.idDadoMercadoriaItemSiscomex;
        this.idDadoMercadoriaItemSiscomex = idDadoMercadoriaItemSiscomex;
        this.changeSupport.firePropertyChange("idDadoMercadoriaItemSiscomex", oldValue, idDadoMercadoriaItemSiscomex);
    }

    public DadosMercadoriaSiscomex getDadosMercadoriaSiscomex() {
        return dadosMercadoriaSiscomex;
    }

    public void setDadosMercadoriaSiscomex(DadosMercadoriaSiscomex dadosMercadoriaSiscomex) {
        Object oldValue = this.dadosMercadoriaSiscomex;
        this.dadosMercadoriaSiscomex = dadosMercadoriaSiscomex;
        this.changeSupport.firePropertyChange("dadosMercadoriaSiscomex", oldValue, dadosMercadoriaSiscomex);
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        Object oldValue = this.descricao;
        this.descricao = descricao;
        this.changeSupport.firePropertyChange("descricao", oldValue, descricao);
    }

    public Double getVlLocalEmbarque() {
        return vlLocalEmbarque;
    }

    public void setVlLocalEmbarque(Double vlLocalEmbarque) {
        Object oldValue = this.vlLocalEmbarque;
        this.vlLocalEmbarque = vlLocalEmbarque;
        this.changeSupport.firePropertyChange("vlLocalEmbarque", oldValue, vlLocalEmbarque);
        // Fires all six ratio events, not only the three this input feeds, and does so even when
        // the stored value did not change.
        this.refreshValues();
    }

    public Double getQuantidadeComercializada() {
        return quantidadeComercializada;
    }

    public void setQuantidadeComercializada(Double quantidadeComercializada) {
        Object oldValue = this.quantidadeComercializada;
        this.quantidadeComercializada = quantidadeComercializada;
        this.changeSupport.firePropertyChange("quantidadeComercializada", oldValue, quantidadeComercializada);
        // Feeds getVlVendaComercializada and getVlEmbarqueComercializada; a null, 0.0 or negative
        // quantity makes both return 0.0.
        this.refreshValues();
    }


    public Double getQuantidadeEstatistica() {
        return quantidadeEstatistica;
    }

    public void setQuantidadeEstatistica(Double quantidadeEstatistica) {
        Object oldValue = this.quantidadeEstatistica;
        this.quantidadeEstatistica = quantidadeEstatistica;
        this.changeSupport.firePropertyChange("quantidadeEstatistica", oldValue, quantidadeEstatistica);
        // Feeds getVlVendaEstatistica and getVlEmbarqueEstatistica.
        this.refreshValues();
    }

    public Double getNumeroPesoLiquido() {
        return numeroPesoLiquido;
    }

    public void setNumeroPesoLiquido(Double numeroPesoLiquido) {
        Object oldValue = this.numeroPesoLiquido;
        this.numeroPesoLiquido = numeroPesoLiquido;
        this.changeSupport.firePropertyChange("numeroPesoLiquido", oldValue, numeroPesoLiquido);
        // Feeds getVlVendaPeso and getVlEmbarquePeso.
        this.refreshValues();
    }

    public Double getVlCondicaoVenda() {
        return vlCondicaoVenda;
    }

    public void setVlCondicaoVenda(Double vlCondicaoVenda) {
        Object oldValue = this.vlCondicaoVenda;
        this.vlCondicaoVenda = vlCondicaoVenda;
        this.changeSupport.firePropertyChange("vlCondicaoVenda", oldValue, vlCondicaoVenda);
        // Listeners see the vlCondicaoVenda event first and then the six ratio events, computed
        // from the value just stored.
        this.refreshValues();
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * Fires the six derived values with null as the old value, because the previous results are not
     * kept. PropertyChangeSupport always sends an event whose old value is null, so every derived
     * value, 0.0 included, raises an event.
     */
    private void refreshValues(){
        this.changeSupport.firePropertyChange("vlVendaComercializada",null,this.getVlVendaComercializada());
        this.changeSupport.firePropertyChange("vlEmbarqueComercializada",null,this.getVlEmbarqueComercializada());
        this.changeSupport.firePropertyChange("vlVendaEstatistica",null,this.getVlVendaEstatistica());
        this.changeSupport.firePropertyChange("vlEmbarqueEstatistica",null,this.getVlEmbarqueEstatistica());
        this.changeSupport.firePropertyChange("vlVendaPeso",null,this.getVlVendaPeso());
        this.changeSupport.firePropertyChange("vlEmbarquePeso",null,this.getVlEmbarquePeso());
    }

    /**
     * Guarded division: with vlCondicaoVenda 1000.0 and quantidadeComercializada 400.0, it passes
     * both to DecimalUtil.dividir with 2 as the last argument. With a quantity of 0.0, -5.0 or
     * null, or a null sale value, it skips the division and returns 0.0.
     */
    public Double getVlVendaComercializada() {
        if(getVlCondicaoVenda() != null && getQuantidadeComercializada() != null && getQuantidadeComercializada() > 0.0){
            return DecimalUtil.dividir(getVlCondicaoVenda(), getQuantidadeComercializada(), 2);
        }
        // A number rather than null, so refreshValues and callers always get a Double even when
        // inputs are missing.
        return 0.0;
    }

    public Double getVlEmbarqueComercializada() {
        if(getVlLocalEmbarque() != null && getQuantidadeComercializada() != null && getQuantidadeComercializada() > 0.0){
            return DecimalUtil.dividir(getVlLocalEmbarque(), getQuantidadeComercializada(), 2);
        }
        return 0.0;
    }

    /**
     * Same guard as above, dividing by the statistical quantity instead of the commercial one.
     */
    public Double getVlVendaEstatistica() {
        if(getVlCondicaoVenda() != null && getQuantidadeEstatistica() != null && getQuantidadeEstatistica() > 0.0){
            return DecimalUtil.dividir(getVlCondicaoVenda(), getQuantidadeEstatistica(), 2);
        }
        return 0.0;
    }

    public Double getVlEmbarqueEstatistica() {
        if(getVlLocalEmbarque() != null && getQuantidadeEstatistica() != null && getQuantidadeEstatistica() > 0.0){
            return DecimalUtil.dividir(getVlLocalEmbarque(), getQuantidadeEstatistica(), 2);
        }
        return 0.0;
    }

    /**
     * Divides by net weight; numeroPesoLiquido 0.0 yields 0.0 rather than a division by zero.
     */
    public Double getVlVendaPeso() {
        if(getVlCondicaoVenda() != null && getNumeroPesoLiquido() != null && getNumeroPesoLiquido() > 0.0){
            return DecimalUtil.dividir(getVlCondicaoVenda(), getNumeroPesoLiquido(), 2);
        }
        return 0.0;
    }

    /**
     * With vlLocalEmbarque 500.0 and numeroPesoLiquido null, the guard fails and the result is
     * 0.0.
     */
    public Double getVlEmbarquePeso() {
        if(getVlLocalEmbarque() != null && getNumeroPesoLiquido() != null && getNumeroPesoLiquido() > 0.0){
            return DecimalUtil.dividir(getVlLocalEmbarque(), getNumeroPesoLiquido(), 2);
        }
        return 0.0;
    }

}
