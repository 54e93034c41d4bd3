/*
 * Holds the record of a transferred volume. It keeps the company, the volume, a romaneio number
 * with its item sequence, entry and exit stock operations, origin and destination stock locations,
 * a list of MovimentoVolume entries, a receipt date, a LoteExpediente, a dmRecebido text and user
 * and time stamps. Each setter assigns its field and then fires a PropertyChangeEvent named after
 * the property. Bound listeners therefore receive old and new values in the order the setters are
 * called. Getters return the stored references unchanged, with no defaulting and no copying.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.MovimentoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class RecebimentoPaleteTransferido implements Serializable {

    private Integer idRecebimentoPaleteTransferido;
    private Empresa empresa;
    private Volume volume;
    private Integer nrRomaneio;
    private Integer sqRomaneioItem;
    private OperacaoEstoque operacaoEstoqueEntrada;
    private OperacaoEstoque operacaoEstoqueSaida;
    private LocalizacaoEstoque localizacaoEstoqueOrigem;
    private LocalizacaoEstoque localizacaoEstoqueDestino;
    private List<MovimentoVolume> movimentoVolumes;
    private LocalDate dtRecebimento;
    private LoteExpediente loteExpediente;
    private String dmRecebido;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Each record has its own support object, with this record as the event source. It is
     * serialized with the record, but only the listeners that implement Serializable are written
     * out.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here hear every property below. Because addition and removal go through the
     * same support object, removing a listener that was never added has no effect.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdRecebimentoPaleteTransferido() {
        return idRecebimentoPaleteTransferido;
    }

    /**
     * The id fires like any other property. Assigning the same Integer value twice produces one
     * event, because equal non-null values are skipped.
     */
    public void setIdRecebimentoPaleteTransferido(Integer idRecebimentoPaleteTransferido) {
        Object oldValue = this.idRecebimentoPaleteTransferido;
        this.idRecebimentoPaleteTransferido = idRecebimentoPaleteTransferido;
        changeSupport.firePropertyChange("idRecebimentoPaleteTransferido",oldValue,idRecebimentoPaleteTransferido);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa",oldValue, empresa);
    }

    public OperacaoEstoque getOperacaoEstoqueEntrada() {
        return operacaoEstoqueEntrada;
    }

    /**
     * Entry and exit operations are kept in separate fields and fire under distinct names. A
     * listener can tell them apart only by reading the event's property name.
     */
    public void setOperacaoEstoqueEntrada(OperacaoEstoque operacaoEstoqueEntrada) {
        Object oldValue = this.operacaoEstoqueEntrada;
        this.operacaoEstoqueEntrada = operacaoEstoqueEntrada;
        changeSupport.firePropertyChange("operacaoEstoqueEntrada",oldValue, operacaoEstoqueEntrada);
    }

    public OperacaoEstoque getOperacaoEstoqueSaida() {
        return operacaoEstoqueSaida;
    }

    public void setOperacaoEstoqueSaida(OperacaoEstoque operacaoEstoqueSaida) {
        Object oldValue = this.operacaoEstoqueSaida;
        this.operacaoEstoqueSaida = operacaoEstoqueSaida;
        changeSupport.firePropertyChange("operacaoEstoqueSaida",oldValue, operacaoEstoqueSaida);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
        return localizacaoEstoqueOrigem;
    }

    /**
     * Origin and destination are independent fields, and nothing here checks how they relate to
     * each other. Setting both fires two separate events, in call order.
     */
    public void setLocalizacaoEstoqueOrigem(LocalizacaoEstoque localizacaoEstoqueOrigem) {
        Object oldValue = this.localizacaoEstoqueOrigem;
        this.localizacaoEstoqueOrigem = localizacaoEstoqueOrigem;
        changeSupport.firePropertyChange("localizacaoEstoqueOrigem",oldValue, localizacaoEstoqueOrigem);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
        return localizacaoEstoqueDestino;
    }

    public void setLocalizacaoEstoqueDestino(LocalizacaoEstoque localizacaoEstoqueDestino) {
        Object oldValue = this.localizacaoEstoqueDestino;
        this.localizacaoEstoqueDestino = localizacaoEstoqueDestino;
        changeSupport.firePropertyChange("localizacaoEstoqueDestino",oldValue, localizacaoEstoqueDestino);
    }

    public LocalDate getDtRecebimento() {
        return dtRecebimento;
    }

    /**
     * dtRecebimento is an immutable Joda LocalDate, so the stored value cannot change under the
     * record. dataStamp, by contrast, is a mutable java.util.Date kept by reference.
     */
    public void setDtRecebimento(LocalDate dtRecebimento) {
        Object oldValue = this.dtRecebimento;
        this.dtRecebimento = dtRecebimento;
        changeSupport.firePropertyChange("dtRecebimento",oldValue, dtRecebimento);
    }

    public LoteExpediente getLoteExpediente() {
        return loteExpediente;
    }

    public void setLoteExpediente(LoteExpediente loteExpediente) {
        Object oldValue = this.loteExpediente;
        this.loteExpediente = loteExpediente;
        changeSupport.firePropertyChange("loteExpediente",oldValue, loteExpediente);
    }

    public String getDmRecebido() {
        return dmRecebido;
    }

    /**
     * Equal strings compare by content, so setting the same dmRecebido text twice fires only the
     * first time.
     */
    public void setDmRecebido(String dmRecebido) {
        Object oldValue = this.dmRecebido;
        this.dmRecebido = dmRecebido;
        changeSupport.firePropertyChange("dmRecebido",oldValue, dmRecebido);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp",oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp",oldValue, dataStamp);
    }

    public Volume getVolume() {
        return volume;
    }

    public void setVolume(Volume volume) {
        Object oldValue = this.volume;
        this.volume = volume;
        changeSupport.firePropertyChange("volume",oldValue, volume);
    }

    /**
     * Returns the stored list itself. Adding or removing elements through it changes this record
     * without firing any event.
     */
    public List<MovimentoVolume> getMovimentoVolumes() {
        return movimentoVolumes;
    }

    /**
     * Fires only when the new list is not equal to the old one. Passing back the same list
     * instance after editing it in place fires nothing, because the instance equals itself.
     */
    public void setMovimentoVolumes(List<MovimentoVolume> movimentoVolumes) {
        Object oldValue = this.movimentoVolumes;
        this.movimentoVolumes = movimentoVolumes;
        changeSupport.firePropertyChange("movimentoVolumes",oldValue, movimentoVolumes);
    }

    public Integer getNrRomaneio() {
        return nrRomaneio;
    }

    /**
     * The romaneio number and item sequence are plain Integers rather than object links. Each
     * setter fires on its own, so setting both yields two events.
     */
    public void setNrRomaneio(Integer nrRomaneio) {
        Object oldValue = this.nrRomaneio;
        this.nrRomaneio = nrRomaneio;
        changeSupport.firePropertyChange("nrRomaneio",oldValue, nrRomaneio);
    }

    public Integer getSqRomaneioItem() {
        return sqRomaneioItem;
    }

    public void setSqRomaneioItem(Integer sqRomaneioItem) {
        Object oldValue = this.sqRomaneioItem;
        this.sqRomaneioItem = sqRomaneioItem;
        changeSupport.firePropertyChange("sqRomaneioItem",oldValue, sqRomaneioItem);
    }
}
