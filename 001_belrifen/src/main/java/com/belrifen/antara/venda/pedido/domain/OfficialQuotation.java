/*
 * Holds one quotation record as bean properties: its id, number and version, an issue date,
 * validity start and end dates, company, Companhia, client, economic index, freight type,
 * observation text, product, six DetalheCaracteristica values, an OrderType list and a user/date
 * stamp pair. Each setter captures the old value, assigns the new one and then fires a property
 * change through the one shared PropertyChangeSupport. Nothing here validates fields or links them
 * to each other. The getter/setter pairs appear in no fixed order, so the field list, not method
 * position, shows what is stored.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class OfficialQuotation implements Serializable{
    
    /**
     * These three are boxed Integer values that may be null and compare by value, so setting
     * nrVersao from 3 to 3 fires nothing, while 3 to 4 fires with old value 3 and new value 4.
     */
    private Integer     idOfficialQuotation;  
    private Integer     nrOfficialQuotation;  
    private Integer     nrVersao;  
    /**
     * Joda LocalDate values carry no time of day; a date built separately but equal compares
     * equal, so re-setting it fires no event.
     */
    private LocalDate   dtEmissao;  
    /**
     * The setters never compare dtInicialValidade with dtFinalValidade, so a start later than the
     * end is stored as given.
     */
    private LocalDate   dtInicialValidade ;  
    private LocalDate   dtFinalValidade;  
    private Empresa     empresa;    
    private Companhia   companhia;  
    private Pessoa      cliente;  
    private IndiceEconomico indiceEconomico;  
    private TipoFrete   tipoFrete;  
    private TextoGeral  textoObservacao;  
    private Produto produto; 
    
    /**
     * Six separate DetalheCaracteristica slots, each with its own property name; nothing stops the
     * same object from being set in more than one slot.
     */
    private  DetalheCaracteristica  artigo;  
    private  DetalheCaracteristica  animalBase;  
    private  DetalheCaracteristica  cor;  
    private  DetalheCaracteristica  tamanho;  
    private  DetalheCaracteristica  espessura;  
    private  DetalheCaracteristica  luz;  

    /**
     * usuarioStamp and dataStamp are plain settable fields; no code in this class fills them
     * automatically.
     */
    private String      usuarioStamp;  
    /**
     * getDataStamp returns the stored Date instance itself, so changing it in place, for example
     * with setTime, alters this object without firing dataStamp.
     */
    private Date        dataStamp;  
    /**
     * Holds the list reference given to setOrdersTypes, so edits made through that reference fire
     * no event.
     */
    private List<OrderType> ordersTypes;
  
    /**
     * Created with this object as the source; every setter fires through it, so listeners tell
     * properties apart only by the name string each setter passes.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }    
    
    public Integer getIdOfficialQuotation() {
        return idOfficialQuotation;
    }

    public void setIdOfficialQuotation(Integer idOfficialQuotation) {
        // The old value is read before the assignment so the event carries the previous id; read
        // after, old and new would match and the event would be dropped.
        Object oldValue= this.idOfficialQuotation;
        this.idOfficialQuotation = idOfficialQuotation;
        changeSupport.firePropertyChange("idOfficialQuotation", oldValue, idOfficialQuotation);
    }

 
    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        // Typed as LocalDate rather than Object, which changes nothing, since firePropertyChange
        // takes Object values and compares them with equals.
        LocalDate oldValue= this.dtEmissao;
        this.dtEmissao = dtEmissao;
        changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
    }

    public Companhia getCompanhia() {
        return companhia;
    }

    public void setCompanhia(Companhia companhia) {
        Object oldValue= this.companhia;
        this.companhia = companhia;
        changeSupport.firePropertyChange("companhia", oldValue, companhia);
    }

    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa cliente) {
        Object oldValue= this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue= this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public TipoFrete getTipoFrete() {
        return tipoFrete;
    }

    public void setTipoFrete(TipoFrete tipoFrete) {
        Object oldValue= this.tipoFrete;
        this.tipoFrete = tipoFrete;
        changeSupport.firePropertyChange("tipoFrete", oldValue, tipoFrete);
    }

    public TextoGeral getTextoObservacao() {
        return textoObservacao;
    }

    public void setTextoObservacao(TextoGeral textoObservacao) {
        Object oldValue= this.textoObservacao;
        this.textoObservacao = textoObservacao;
        changeSupport.firePropertyChange("textoObservacao", oldValue, textoObservacao);
    }

    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    public void setArtigo(DetalheCaracteristica artigo) {
        Object oldValue= this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue, artigo);
    }

    public DetalheCaracteristica getAnimalBase() {
        return animalBase;
    }

    public void setAnimalBase(DetalheCaracteristica animalBase) {
        Object oldValue= this.animalBase;
        this.animalBase = animalBase;
        changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
    }

    public DetalheCaracteristica getCor() {
        return cor;
    }

    public void setCor(DetalheCaracteristica cor) {
        Object oldValue= this.cor;
        this.cor = cor;
        changeSupport.firePropertyChange("cor", oldValue, cor);
    }

    public DetalheCaracteristica getTamanho() {
        return tamanho;
    }

    public void setTamanho(DetalheCaracteristica tamanho) {
        Object oldValue= this.tamanho;
        this.tamanho = tamanho;
        changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
    }

    public DetalheCaracteristica getEspessura() {
        return espessura;
    }

    public void setEspessura(DetalheCaracteristica espessura) {
        Object oldValue= this.espessura;
        this.espessura = espessura;
        changeSupport.firePropertyChange("espessura", oldValue, espessura);
    }

    public DetalheCaracteristica getLuz() {
        return luz;
    }

    public void setLuz(DetalheCaracteristica luz) {
        Object oldValue= this.luz;
        this.luz = luz;
        changeSupport.firePropertyChange("luz", oldValue, luz);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        // Strings compare by content, so setting an equal string built elsewhere fires no event.
        Object oldValue= this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue= this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    
    /**
     * Passing null always fires, even if the field was already null, because PropertyChangeSupport
     * skips only pairs that are equal and non-null.
     */
    public void setOrdersTypes(List<OrderType> ordersTypes) {
        Object oldValue= this.ordersTypes;
        this.ordersTypes = ordersTypes;
        changeSupport.firePropertyChange("ordersTypes", oldValue, ordersTypes);
    }
    
    public List<OrderType> getOrdersTypes(){
        return this.ordersTypes;
    }

    public void setNrVersao(Integer nrVersao) {
        Object oldValue= this.nrVersao;
        this.nrVersao = nrVersao;
        changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
    }

    public Integer getNrVersao() {
        return nrVersao;
    }

    public void setNrOfficialQuotation(Integer nrOfficialQuotation) {
        Object oldValue= this.nrOfficialQuotation;
        this.nrOfficialQuotation = nrOfficialQuotation;
        // This setter leaves nrVersao unchanged, so a new number keeps the current version unless
        // the caller also sets it.
        changeSupport.firePropertyChange("nrOfficialQuotation", oldValue, nrOfficialQuotation);
    }

    public Integer getNrOfficialQuotation() {
        return nrOfficialQuotation;
    }

    public void setDtInicialValidade(LocalDate dtInicialValidade) {
        Object oldValue= this.dtInicialValidade;
        this.dtInicialValidade = dtInicialValidade;
        changeSupport.firePropertyChange("dtInicialValidade", oldValue, dtInicialValidade);
    }

    public LocalDate getDtInicialValidade() {
        return dtInicialValidade;
    }

    public void setDtFinalValidade(LocalDate dtFinalValidade) {
        Object oldValue= this.dtFinalValidade;
        this.dtFinalValidade = dtFinalValidade;
        changeSupport.firePropertyChange("dtFinalValidade", oldValue, dtFinalValidade);
    }

    public LocalDate getDtFinalValidade() {
        return dtFinalValidade;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue= this.empresa;
        this.empresa = empresa;
        // Listeners that tell properties apart by name depend on this string staying "empresa"; if
        // the field is renamed without it, they stop recognising the change.
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setProduto(Produto produto) {
        Object oldValue= this.produto;
        this.produto = produto;
        // Replacing the product fires only "produto"; the six characteristic fields keep their
        // current values.
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public Produto getProduto() {
        return produto;
    }
    
    
}
