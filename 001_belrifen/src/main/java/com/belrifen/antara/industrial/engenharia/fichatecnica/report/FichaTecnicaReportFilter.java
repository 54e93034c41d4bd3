/*
 * Holds the selection criteria for a technical-sheet report as a JavaBean in which every setter
 * announces its change. A caller registers with addPropertyChangeListener. Each setX then stores
 * the value and fires an event named after the field, carrying the old and new values, while
 * getters only read. Entity criteria are held as domain objects, and getTx helpers turn the two
 * dates and the ten characteristic details into display text. Nothing validates or links the
 * fields, so any combination, including all null, can be set.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoFichaTecnica;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCliente;
import com.belrifen.antara.industrial.engenharia.domain.Cartela;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.industrial.engenharia.domain.ModeloProduto;
import com.belrifen.antara.industrial.engenharia.domain.TipoProduto;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Serializable covers the whole field graph: writing an instance out walks every non-null field,
 * so each entity and enum value held here must itself be serializable or the write fails.
 */
public class FichaTecnicaReportFilter implements Serializable {

    /**
     * Period bounds. Nothing checks that dtInicial precedes dtFinal, and either may be null, which
     * the getTx date helpers render as an empty string.
     */
    private LocalDate  dtInicial;
    private LocalDate  dtFinal;
    /**
     * Boxed Integers, so the sheet number and version can be left null, which a primitive int
     * could not be.
     */
    private Integer    nrFichaTecnica;
    private Integer    nrVersaoFichaTecnica;
    /**
     * These criteria are whole domain objects rather than ids, so their equals decides whether a
     * setter's event is dropped. PropertyChangeSupport fires nothing when the old and new values
     * are equal and non-null.
     */
    private Empresa    empresa;
    private Companhia  companhia;
    private Pessoa     cliente;
    private ModeloProduto modeloProduto;
    private TipoProduto tipoProduto;
    private Produto             produto;
    private Cartela             cartela;

    private ArtigoCliente       artigoCliente;

    /**
     * Ten characteristic details share one type. Each has a getTx helper that returns its
     * getNmDetalheCaracteristica name, or null when unset.
     */
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica cor;
    private DetalheCaracteristica brilho;
    private DetalheCaracteristica tingimento;
    private DetalheCaracteristica pigmento;
    private DetalheCaracteristica tamanho;
    private DetalheCaracteristica espessuraFinal;
    private DetalheCaracteristica toque;
    private DetalheCaracteristica fixacao;
    private DetalheCaracteristica tipoAcabado;
    /**
     * Enum-typed choices. A null here is a separate state from any enum constant, and nothing in
     * this class maps null to a default.
     */
    private AtivoInativo   dmSituacao;
    private TipoFichaTecnica    dmTipoFicha;
    private SimNao         dmProdutoForrado;

    /**
     * Unlike the other dm fields this is a plain String, so no enum limits which report-type
     * values a caller can store.
     */
    private String dmTipoRelatorio;


    private SimNao dmImagem;


    /**
     * Six independent SimNao flags. Setting one never changes or checks another.
     */
    private SimNao dmFtFluxoOperacional;
    private SimNao dmFtFluxoProgramacao;
    private SimNao dmFtDesdobramento;
    private SimNao dmFtMateriaPrima;
    private SimNao dmFtCor;
    private SimNao dmFtProdutoFinal;

    /**
     * Stored and announced like every other criterion, with no format check on the text.
     */
    private String idPrograma;

    /*Bean*/
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


    /**
     * Leaves every criterion null. Listeners added later get no event for these starting values,
     * only for setter calls made after they register.
     */
    public FichaTecnicaReportFilter() {
    }



    
    /*PropertyChange*/
    public void addPropertyChangeListener(PropertyChangeListener l) {
        // The support object was built with this filter as source, so every event's getSource is
        // this instance. When the filter is serialized, PropertyChangeSupport writes only those
        // listeners that are themselves Serializable.
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration of l. A listener added twice is notified twice and must be removed
     * twice to stop hearing events.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
                
     /*Funcoes Auxiliares*/
    public String getTxDtInicial() {   return ( getDtInicial() == null?"":DateTimeFormat.shortDate().print(getDtInicial()) ); }
    public LocalDate getDtInicial() { return dtInicial; }
    /**
     * The previous value is read before the field is overwritten so the event can carry both.
     * Reversing the two steps would make old and new the same object, and the event would then be
     * dropped for any non-null date. Every setter below follows this order.
     */
    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        // The property name is a literal that must match the field. Renaming the field without
        // updating this string leaves listeners filtering on the old name silent.
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    /**
     * Like getTxDtInicial, returns "" when unset. Otherwise it uses Joda's locale-dependent short
     * date style, so the text changes with the JVM default locale.
     */
    public String getTxDtFinal() {   return ( getDtFinal() == null?"":DateTimeFormat.shortDate().print(getDtFinal()) ); }
    public LocalDate getDtFinal() { return dtFinal; }
    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    /**
     * Integer equality is by value. Calling setNrFichaTecnica(5) when it already holds 5 fires
     * nothing, null to 5 fires with old null and new 5, and null to null still fires because the
     * no-fire rule covers only equal non-null values.
     */
    public Integer getNrFichaTecnica() { return nrFichaTecnica; }
    public void setNrFichaTecnica(Integer nrFichaTecnica) {
        Object oldValue = this.nrFichaTecnica;
        this.nrFichaTecnica = nrFichaTecnica;
        changeSupport.firePropertyChange("nrFichaTecnica", oldValue, nrFichaTecnica);
    }

    public Integer getNrVersaoFichaTecnica() {
        return nrVersaoFichaTecnica;
    }
    /**
     * The version is stored independently of nrFichaTecnica, so a version may be set with no sheet
     * number.
     */
    public void setNrVersaoFichaTecnica(Integer nrVersaoFichaTecnica) {
        Object oldValue = this.nrVersaoFichaTecnica;
        this.nrVersaoFichaTecnica = nrVersaoFichaTecnica;
        changeSupport.firePropertyChange("nrVersaoFichaTecnica", oldValue, nrVersaoFichaTecnica);
    }

    public Empresa getEmpresa() { return empresa; }
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Pessoa getCliente() { return cliente; }
    public void setCliente(Pessoa cliente) {
        Object oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }


    public ModeloProduto getModeloProduto() { return modeloProduto; }
    /**
     * Model, type and product are separate criteria, and setting one does not clear or check the
     * others.
     */
    public void setModeloProduto(ModeloProduto modeloProduto) {
        Object oldValue = this.modeloProduto;
        this.modeloProduto = modeloProduto;
        changeSupport.firePropertyChange("modeloProduto", oldValue, modeloProduto);
    }
    
    public TipoProduto getTipoProduto() { return tipoProduto; }
    public void setTipoProduto(TipoProduto tipoProduto) {
        Object oldValue = this.tipoProduto;
        this.tipoProduto = tipoProduto;
        changeSupport.firePropertyChange("tipoProduto", oldValue, tipoProduto);
    }
    
    public Produto getProduto() { return produto; }
    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public Cartela getCartela() { return cartela; }
    public void setCartela(Cartela cartela) {
        Object oldValue = this.cartela;
        this.cartela = cartela;
        changeSupport.firePropertyChange("cartela", oldValue, cartela);
    }
    public ArtigoCliente getArtigoCliente() {
        return artigoCliente;
    }
    /**
     * Client article is kept apart from cliente; no consistency between the two is enforced here.
     */
    public void setArtigoCliente(ArtigoCliente artigoCliente) {
        Object oldValue = this.artigoCliente;
        this.artigoCliente = artigoCliente;
        changeSupport.firePropertyChange("artigoCliente", oldValue, artigoCliente);
    }
    public DetalheCaracteristica getArtigo() {
        return artigo;
    }
    public void setArtigo(DetalheCaracteristica artigo) {
        Object oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue, artigo);
    }
    /**
     * Returns null, not "", when unset, unlike the date helpers. A detail whose own name is null
     * also yields null, so callers cannot tell the two cases apart from this text.
     */
    public String getTxArtigo() { return ( getArtigo() == null?null:getArtigo().getNmDetalheCaracteristica() ); }
    public DetalheCaracteristica getCor() {
        return cor;
    }
    public void setCor(DetalheCaracteristica cor) {
        Object oldValue = this.cor;
        this.cor = cor;
        changeSupport.firePropertyChange("cor", oldValue, cor);
    }
    /**
     * Same pattern as getTxArtigo. A set cor yields its getNmDetalheCaracteristica value, while an
     * unset one yields null and never throws.
     */
    public String getTxCor() { return ( getCor() == null?null:getCor().getNmDetalheCaracteristica() ); }
    public DetalheCaracteristica getBrilho() {
        return brilho;
    }
    public void setBrilho(DetalheCaracteristica brilho) {
        Object oldValue = this.brilho;
        this.brilho = brilho;
        changeSupport.firePropertyChange("brilho", oldValue, brilho);
    }
    public String getTxBrilho() { return ( getBrilho() == null?null:getBrilho().getNmDetalheCaracteristica() ); }
    public DetalheCaracteristica getTingimento() {
        return tingimento;
    }
    public void setTingimento(DetalheCaracteristica tingimento) {
        Object oldValue = this.tingimento;
        this.tingimento = tingimento;
        changeSupport.firePropertyChange("tingimento", oldValue, tingimento);
    }
    public String getTxTingimento() { return ( getTingimento() == null?null:getTingimento().getNmDetalheCaracteristica() ); }
    public DetalheCaracteristica getPigmento() {
        return pigmento;
    }
    public void setPigmento(DetalheCaracteristica pigmento) {
        Object oldValue = this.pigmento;
        this.pigmento = pigmento;
        changeSupport.firePropertyChange("pigmento", oldValue, pigmento);
    }
    public String getTxPigmento() { return ( getPigmento() == null?null:getPigmento().getNmDetalheCaracteristica() ); }
    public DetalheCaracteristica getTamanho() {
        return tamanho;
    }
    public void setTamanho(DetalheCaracteristica tamanho) {
        Object oldValue = this.tamanho;
        this.tamanho = tamanho;
        changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
    }
    public String getTxTamanho() { return ( getTamanho() == null?null:getTamanho().getNmDetalheCaracteristica() ); }
    public DetalheCaracteristica getEspessuraFinal() {
        return espessuraFinal;
    }
    public void setEspessuraFinal(DetalheCaracteristica espessuraFinal) {
        Object oldValue = this.espessuraFinal;
        this.espessuraFinal = espessuraFinal;
        changeSupport.firePropertyChange("espessuraFinal", oldValue, espessuraFinal);
    }
    /**
     * Reads through getEspessuraFinal rather than the field, so the null test and the name lookup
     * both see the same value.
     */
    public String getTxEspessuraFinal() { return ( getEspessuraFinal() == null?null:getEspessuraFinal().getNmDetalheCaracteristica() ); }
    public DetalheCaracteristica getToque() {
        return toque;
    }
    public void setToque(DetalheCaracteristica toque) {
        Object oldValue = this.toque;
        this.toque = toque;
        changeSupport.firePropertyChange("toque", oldValue, toque);
    }
    public String getTxToque() { return ( getToque() == null?null:getToque().getNmDetalheCaracteristica() ); }
    public DetalheCaracteristica getFixacao() {
        return fixacao;
    }
    public void setFixacao(DetalheCaracteristica fixacao) {
        Object oldValue = this.fixacao;
        this.fixacao = fixacao;
        changeSupport.firePropertyChange("fixacao", oldValue, fixacao);
    }
    public String getTxFixacao() { return ( getFixacao() == null?null:getFixacao().getNmDetalheCaracteristica() ); }
    public DetalheCaracteristica getTipoAcabado() {
        return tipoAcabado;
    }
    public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
        Object oldValue = this.tipoAcabado;
        this.tipoAcabado = tipoAcabado;
        changeSupport.firePropertyChange("tipoAcabado", oldValue, tipoAcabado);
    }
    /**
     * Last of the ten text helpers, and null-safe the same way as the rest.
     */
    public String getTxTipoAcabado() { return ( getTipoAcabado() == null?null:getTipoAcabado().getNmDetalheCaracteristica() ); }
    public AtivoInativo getDmSituacao() {
        return dmSituacao;
    }
    /**
     * Enum constants compare by identity, so setting the constant already held fires no event.
     */
    public void setDmSituacao(AtivoInativo dmSituacao) {
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }
    public TipoFichaTecnica getDmTipoFicha() {
        return dmTipoFicha;
    }
    /**
     * Accepts null as well as any TipoFichaTecnica constant, and no default type is assumed.
     */
    public void setDmTipoFicha(TipoFichaTecnica dmTipoFicha) {
        Object oldValue = this.dmTipoFicha;
        this.dmTipoFicha = dmTipoFicha;
        changeSupport.firePropertyChange("dmTipoFicha", oldValue, dmTipoFicha);
    }
    public SimNao getDmProdutoForrado() {
        return dmProdutoForrado;
    }
    public void setDmProdutoForrado(SimNao dmProdutoForrado) {
        Object oldValue = this.dmProdutoForrado;
        this.dmProdutoForrado = dmProdutoForrado;
        changeSupport.firePropertyChange("dmProdutoForrado", oldValue, dmProdutoForrado);
    }

    public Companhia getCompanhia() {
        return companhia;
    }
    /**
     * Follows the same capture, assign, fire order. The event name "companhia" must stay in step
     * with the field.
     */
    public void setCompanhia(Companhia companhia) {
        Object oldValue = this.companhia;
        this.companhia = companhia;
        changeSupport.firePropertyChange("companhia", oldValue, companhia);
    }



    public String getDmTipoRelatorio() {
        return dmTipoRelatorio;
    }
    /**
     * String equality compares content, so setting a different String instance with the same text
     * fires nothing. "" and null count as different and do fire.
     */
    public void setDmTipoRelatorio(String dmTipoRelatorio) {
        Object oldValue = this.dmTipoRelatorio;
        this.dmTipoRelatorio = dmTipoRelatorio;
        changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
    }


    public SimNao getDmImagem() {
        return dmImagem;
    }
    /**
     * Whether the report includes images is left as a SimNao or null, with no default chosen here.
     */
    public void setDmImagem(SimNao dmImagem) {
        Object oldValue = this.dmImagem;
        this.dmImagem = dmImagem;
        changeSupport.firePropertyChange("dmImagem", oldValue, dmImagem);
    }


    public SimNao getDmFtFluxoOperacional() {
        return dmFtFluxoOperacional;
    }
    /**
     * Each dmFt setter fires only under its own name, so a listener watching one section flag is
     * not told about the others.
     */
    public void setDmFtFluxoOperacional(SimNao dmFtFluxoOperacional) {
        Object oldValue = this.dmFtFluxoOperacional;
        this.dmFtFluxoOperacional = dmFtFluxoOperacional;
        changeSupport.firePropertyChange("dmFtFluxoOperacional", oldValue, dmFtFluxoOperacional);
    }

    public SimNao getDmFtFluxoProgramacao() {
        return dmFtFluxoProgramacao;
    }
    public void setDmFtFluxoProgramacao(SimNao dmFtFluxoProgramacao) {
        Object oldValue = this.dmFtFluxoProgramacao;
        this.dmFtFluxoProgramacao = dmFtFluxoProgramacao;
        changeSupport.firePropertyChange("dmFtFluxoProgramacao", oldValue, dmFtFluxoProgramacao);
    }

    public SimNao getDmFtDesdobramento() {
        return dmFtDesdobramento;
    }
    public void setDmFtDesdobramento(SimNao dmFtDesdobramento) {
        Object oldValue = this.dmFtDesdobramento;
        this.dmFtDesdobramento = dmFtDesdobramento;
        changeSupport.firePropertyChange("dmFtDesdobramento", oldValue, dmFtDesdobramento);
    }

    public SimNao getDmFtMateriaPrima() {
        return dmFtMateriaPrima;
    }
    public void setDmFtMateriaPrima(SimNao dmFtMateriaPrima) {
        Object oldValue = this.dmFtMateriaPrima;
        this.dmFtMateriaPrima = dmFtMateriaPrima;
        changeSupport.firePropertyChange("dmFtMateriaPrima", oldValue, dmFtMateriaPrima);
    }

    public SimNao getDmFtCor() {
        return dmFtCor;
    }
    public void setDmFtCor(SimNao dmFtCor) {
        Object oldValue = this.dmFtCor;
        this.dmFtCor = dmFtCor;
        changeSupport.firePropertyChange("dmFtCor", oldValue, dmFtCor);
    }

    public SimNao getDmFtProdutoFinal() { return dmFtProdutoFinal; }
    /**
     * Last section flag, announced under "dmFtProdutoFinal".
     */
    public void setDmFtProdutoFinal(SimNao dmFtProdutoFinal) {
        Object oldValue = this.dmFtProdutoFinal;
        this.dmFtProdutoFinal = dmFtProdutoFinal;
        changeSupport.firePropertyChange("dmFtProdutoFinal", oldValue, dmFtProdutoFinal);
    }

    public String getIdPrograma() { return idPrograma; }
    /**
     * Same equality rule as dmTipoRelatorio. Repeating identical text fires nothing, while
     * switching between null and "" does.
     */
    public void setIdPrograma(String idPrograma) {
        Object oldValue = this.idPrograma;
        this.idPrograma = idPrograma;
        changeSupport.firePropertyChange("idPrograma", oldValue, idPrograma);
    }
}
