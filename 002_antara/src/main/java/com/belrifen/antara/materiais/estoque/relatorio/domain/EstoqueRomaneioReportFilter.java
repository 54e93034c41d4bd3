/*
 * Holds the criteria for a stock report: a balance date, a company, one or several stock
 * locations, product and client strings, and single reference objects such as a romaneio,
 * production order, volume, lote expediente, batch and order item. It also holds nine
 * DetalheCaracteristica attributes and two enum options. Each setter except
 * setLocalizacoesEstoquesAnaliticas stores its value and passes the old and new values to the
 * java.beans changeSupport. The location list is resolved on read: when no list was set, the
 * single location stands in for it.
 */
package com.belrifen.antara.materiais.estoque.relatorio.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SimNaoAmbos;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * No field is required or validated here. Everything is null until a setter runs, and a null field
 * reaches whoever reads the filter as null.
 */
public class EstoqueRomaneioReportFilter implements Serializable {


    private LocalDate dtSaldo;
    private Empresa empresa;
    /**
     * localizacaoEstoque is a single chosen location, and it also serves as the fallback for
     * localizacoesEstoquesAnaliticas when that list is null.
     */
    private LocalizacaoEstoque localizacaoEstoque;
    private List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas;
    /**
     * Products and clients are plain strings, unlike most other criteria, which are domain
     * objects; this class stores them as given.
     */
    private String produtos;
    private Romaneio romaneio;
    private String clientes;
    private OrdemProducao ordemProducao;
    private Volume volume;
    private LoteExpediente loteExpediente;
    private Batch batch;
    private DetalheCaracteristica animalBase;
    private DetalheCaracteristica classe;
    private DetalheCaracteristica cor;
    private DetalheCaracteristica tamanho;
    private DetalheCaracteristica subTipo;
    private DetalheCaracteristica tipoPelo;
    private DetalheCaracteristica espessura;
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica estadoPele;

    /**
     * vinculoComPedido and agruparPorVolume hold values of SimNaoAmbos and SimNao; this class only
     * stores them and never reads them.
     */
    private SimNaoAmbos vinculoComPedido;
    private SimNao agruparPorVolume;
    private ItemPedido itemPedido;

    /**
     * This is the standard java.beans.PropertyChangeSupport with this filter as its source. Its
     * firePropertyChange sends nothing when the old and new values are equal and non-null, so
     * setting an equal value again fires no second event.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here receive events from every setter below except
     * setLocalizacoesEstoquesAnaliticas, subject to the equal-value rule above.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtSaldo() {
        return dtSaldo;
    }

    public void setDtSaldo(LocalDate dtSaldo) {
        // The old value is read before the field is overwritten so the event carries both values;
        // the same pattern repeats in each notifying setter.
        Object oldValue = this.dtSaldo;
        this.dtSaldo = dtSaldo;
        changeSupport.firePropertyChange("dtSaldo", oldValue, dtSaldo);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        Object oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
    }


    /**
     * Stores the list directly and fires no property change, so listeners learn nothing of it.
     * Passing null brings back the single-location fallback in the getter.
     */
    public void setLocalizacoesEstoquesAnaliticas(List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas) {
        this.localizacoesEstoquesAnaliticas = localizacoesEstoquesAnaliticas;
    }

    /**
     * Returns the explicit list when one was set, ignoring localizacaoEstoque. Otherwise, if a
     * single location is chosen, it returns a new fixed-size one-element list from Arrays.asList,
     * built afresh on each call and never stored, so adding to it throws
     * UnsupportedOperationException. With neither field set it returns null.
     */
    public List<LocalizacaoEstoque> getLocalizacoesEstoquesAnaliticas() {
        // For example, with the list null and localizacaoEstoque set to location L, the result is
        // [L]. A later setLocalizacaoEstoque(M) changes the next result to [M] because nothing is
        // cached.
        if (localizacoesEstoquesAnaliticas == null && localizacaoEstoque != null)
            return Arrays.asList(localizacaoEstoque);
        // Reached when a list was set, even an empty one, or when both fields are null. An empty
        // list is returned as is and does not trigger the fallback.
        return localizacoesEstoquesAnaliticas;
    }

    public String getProdutos() {
        return produtos;
    }

    public void setProdutos(String produtos) {
        Object oldValue = this.produtos;
        this.produtos = produtos;
        changeSupport.firePropertyChange("produtos", oldValue, produtos);
    }

    public Romaneio getRomaneio() {
        return romaneio;
    }

    public void setRomaneio(Romaneio romaneio) {
        Object oldValue = this.romaneio;
        this.romaneio = romaneio;
        changeSupport.firePropertyChange("romaneio", oldValue, romaneio);
    }

    public String getClientes() {
        return clientes;
    }

    public void setClientes(String clientes) {
        Object oldValue = this.clientes;
        this.clientes = clientes;
        changeSupport.firePropertyChange("clientes", oldValue, clientes);
    }

    public LoteExpediente getLoteExpediente() {
        return loteExpediente;
    }

    public void setLoteExpediente(LoteExpediente loteExpediente) {
        Object oldValue = this.loteExpediente;
        this.loteExpediente = loteExpediente;
        changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public Volume getVolume() {
        return volume;
    }

    public void setVolume(Volume volume) {
        Object oldValue = this.volume;
        this.volume = volume;
        changeSupport.firePropertyChange("volume", oldValue, volume);
    }

    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        Object oldValue = this.batch;
        this.batch = batch;
        changeSupport.firePropertyChange("batch", oldValue, batch);
    }

    /**
     * animalBase is the first of the nine DetalheCaracteristica criteria; each one is an
     * independent single value with the same notify-on-set setter.
     */
    public DetalheCaracteristica getAnimalBase() {
        return animalBase;
    }

    public void setAnimalBase(DetalheCaracteristica animalBase) {
        Object oldValue = this.animalBase;
        this.animalBase = animalBase;
        changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
    }

    public DetalheCaracteristica getClasse() {
        return classe;
    }

    public void setClasse(DetalheCaracteristica classe) {
        Object oldValue = this.classe;
        this.classe = classe;
        changeSupport.firePropertyChange("classe", oldValue, classe);
    }

    public DetalheCaracteristica getCor() {
        return cor;
    }

    public void setCor(DetalheCaracteristica cor) {
        Object oldValue = this.cor;
        this.cor = cor;
        changeSupport.firePropertyChange("cor", oldValue, cor);
    }

    public DetalheCaracteristica getTamanho() {
        return tamanho;
    }

    public void setTamanho(DetalheCaracteristica tamanho) {
        Object oldValue = this.tamanho;
        this.tamanho = tamanho;
        changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
    }

    public DetalheCaracteristica getSubTipo() {
        return subTipo;
    }

    public void setSubTipo(DetalheCaracteristica subTipo) {
        Object oldValue = this.subTipo;
        this.subTipo = subTipo;
        changeSupport.firePropertyChange("subTipo", oldValue, subTipo);
    }

    public DetalheCaracteristica getTipoPelo() {
        return tipoPelo;
    }

    public void setTipoPelo(DetalheCaracteristica tipoPelo) {
        Object oldValue = this.tipoPelo;
        this.tipoPelo = tipoPelo;
        changeSupport.firePropertyChange("tipoPelo", oldValue, tipoPelo);
    }

    public DetalheCaracteristica getEspessura() {
        return espessura;
    }

    public void setEspessura(DetalheCaracteristica espessura) {
        Object oldValue = this.espessura;
        this.espessura = espessura;
        changeSupport.firePropertyChange("espessura", oldValue, espessura);
    }

    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    public void setArtigo(DetalheCaracteristica artigo) {
        Object oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue, artigo);
    }

    public DetalheCaracteristica getEstadoPele() {
        return estadoPele;
    }

    public void setEstadoPele(DetalheCaracteristica estadoPele) {
        Object oldValue = this.estadoPele;
        this.estadoPele = estadoPele;
        changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
    }

    public SimNaoAmbos getVinculoComPedido() {
        return vinculoComPedido;
    }

    public void setVinculoComPedido(SimNaoAmbos vinculoComPedido) {
        Object oldValue = this.vinculoComPedido;
        this.vinculoComPedido = vinculoComPedido;
        changeSupport.firePropertyChange("vinculoComPedido", oldValue, vinculoComPedido);
    }

    public SimNao getAgruparPorVolume() {
        return agruparPorVolume;
    }

    /**
     * A null value is stored and passed on like any other, so a caller that reads null gets no
     * default.
     */
    public void setAgruparPorVolume(SimNao agruparPorVolume) {
        Object oldValue = this.agruparPorVolume;
        this.agruparPorVolume = agruparPorVolume;
        changeSupport.firePropertyChange("agruparPorVolume", oldValue, agruparPorVolume);
    }

    public ItemPedido getItemPedido() {
        return itemPedido;
    }

    /**
     * itemPedido is the last criterion. Like the others it is stored by reference, so later
     * changes inside the ItemPedido raise no event here.
     */
    public void setItemPedido(ItemPedido itemPedido) {
        Object oldValue = this.itemPedido;
        this.itemPedido = itemPedido;
        changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
    }
}
