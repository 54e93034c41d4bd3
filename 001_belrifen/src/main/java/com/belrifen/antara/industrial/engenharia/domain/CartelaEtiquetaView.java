/*
 * Holds one flat record about a cartela: keys, three dates, client, product, company, article,
 * colour, light and brightness codes with their names, finishing codes and free text. Each setter
 * stores the new value and then reports the old and new value to listeners through the shared
 * changeSupport, so any bound observer stays in step with the bean. The getters at the end build
 * display text from the stored fields: code-dash-name pairs, short-style dates and a bar code
 * string. Each of those getters returns an empty string when its key field is null. Nothing here
 * reads or writes storage; callers fill the bean through the setters.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@SuppressWarnings({"unused", "serial"})
public class CartelaEtiquetaView implements Serializable {
    // Two keys are kept apart: idCartela feeds getBarCode, while cdCartela is only stored and
    // returned.
    private Integer idCartela;
    private Integer cdCartela;
    private String cdCartelaCliente;
    // Dates are Joda LocalDate values with no time or zone; dtCadastro and dtChegada have
    // formatted string getters below, dtRevisao does not.
    private LocalDate dtCadastro;
    private LocalDate dtChegada;
    private LocalDate dtRevisao;
    // Most codes are paired with a name field, and the getters further down join each pair as
    // code, dash, name.
    private String cdTipoCartela;
    private String nmTipoCartela;
    private Integer cdCliente;
    private String nmCliente;
    private String cdProduto;
    private String nmProduto;
    private Integer idCompanhia;
    private String nmCompanhia;
    private String nmArtigoCliente;
    private String cdAnimalBase;
    private String nmAnimalBase;
    private String cdArtigo;
    private String nmArtigo;
    private String cdCor;
    private String nmCor;
    private String cdLuz;
    private String nmLuz;
    private String cdBrilho;
    private String nmBrilho;
    // These finishing codes have no name partner and no display getter; they are stored and
    // returned as given.
    private String cdCorFinal;
    private String cdFixacao;
    private String cdToque;
    private String cdTipoAcabado;
    private String cdPigmento;
    private String txEstacao;
    private Integer idModeloProduto;
    private String nmModeloProduto;
    private String txObservacao;
    // Protected so subclasses can fire their own events through the same listener list; it is
    // built with this bean as the source, so every event's getSource() is this object.
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    // A listener added here hears about every property, since each setter fires under its own
    // property name.
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public Integer getIdCartela() {
        return idCartela;
    }
    
    // Every setter keeps the same order: save the old value, assign, then fire. Firing after the
    // assignment means a listener that reads the bean inside propertyChange already sees the new
    // value. PropertyChangeSupport skips the event when old and new are equal and non-null, so
    // setting 5 over 5 notifies nobody, while null over null still fires.
    public void setIdCartela(Integer idCartela) {
        Object oldValue = this.idCartela;
        this.idCartela = idCartela;
        changeSupport.firePropertyChange("idCartela", oldValue, this.idCartela);
    }
    
    public Integer getCdCartela() {
        return cdCartela;
    }
    
    public void setCdCartela(Integer cdCartela) {
        Object oldValue = this.cdCartela;
        this.cdCartela = cdCartela;
        changeSupport.firePropertyChange("cdCartela", oldValue, this.cdCartela);
    }
    
    public LocalDate getDtCadastro() {
        return dtCadastro;
    }
    
    public void setDtCadastro(LocalDate dtCadastro) {
        Object oldValue = this.dtCadastro;
        this.dtCadastro = dtCadastro;
        changeSupport.firePropertyChange("dtCadastro", oldValue, this.dtCadastro);
    }
    
    public LocalDate getDtChegada() {
        return dtChegada;
    }
    
    public void setDtChegada(LocalDate dtChegada) {
        Object oldValue = this.dtChegada;
        this.dtChegada = dtChegada;
        changeSupport.firePropertyChange("dtChegada", oldValue, this.dtChegada);
    }
    
    public LocalDate getDtRevisao() {
        return dtRevisao;
    }
    
    // Passes the parameter rather than the field as the new value; after the assignment both hold
    // the same reference, so listeners get the same event as from the other setters.
    public void setDtRevisao(LocalDate dtRevisao) {
        Object oldValue = this.dtRevisao;
        this.dtRevisao = dtRevisao;
        this.changeSupport.firePropertyChange("dtRevisao", oldValue, dtRevisao);
    }
    
    public String getCdTipoCartela() {
        return cdTipoCartela;
    }
    
    public void setCdTipoCartela(String cdTipoCartela) {
        Object oldValue = this.cdTipoCartela;
        this.cdTipoCartela = cdTipoCartela;
        changeSupport.firePropertyChange("cdTipoCartela", oldValue, this.cdTipoCartela);
    }
    
    public String getNmTipoCartela() {
        return nmTipoCartela;
    }
    
    public void setNmTipoCartela(String nmTipoCartela) {
        Object oldValue = this.nmTipoCartela;
        this.nmTipoCartela = nmTipoCartela;
        changeSupport.firePropertyChange("nmTipoCartela", oldValue, this.nmTipoCartela);
    }
    
    public Integer getCdCliente() {
        return cdCliente;
    }
    
    // cdCliente is an Integer, unlike most codes here, so getClienteString prints its decimal
    // text, e.g. 42 with name "Alfa" becomes "42-Alfa".
    public void setCdCliente(Integer cdCliente) {
        Object oldValue = this.cdCliente;
        this.cdCliente = cdCliente;
        changeSupport.firePropertyChange("cdCliente", oldValue, this.cdCliente);
    }
    
    public String getNmCliente() {
        return nmCliente;
    }
    
    public void setNmCliente(String nmCliente) {
        Object oldValue = this.nmCliente;
        this.nmCliente = nmCliente;
        changeSupport.firePropertyChange("nmCliente", oldValue, this.nmCliente);
    }
    
    public String getCdProduto() {
        return cdProduto;
    }
    
    public void setCdProduto(String cdProduto) {
        Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, this.cdProduto);
    }
    
    public String getNmProduto() {
        return nmProduto;
    }
    
    public void setNmProduto(String nmProduto) {
        Object oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, this.nmProduto);
    }
    
    public Integer getIdCompanhia() {
        return idCompanhia;
    }
    
    public void setIdCompanhia(Integer idCompanhia) {
        Object oldValue = this.idCompanhia;
        this.idCompanhia = idCompanhia;
        changeSupport.firePropertyChange("idCompanhia", oldValue, this.idCompanhia);
    }
    
    public String getNmCompanhia() {
        return nmCompanhia;
    }
    
    public void setNmCompanhia(String nmCompanhia) {
        Object oldValue = this.nmCompanhia;
        this.nmCompanhia = nmCompanhia;
        changeSupport.firePropertyChange("nmCompanhia", oldValue, this.nmCompanhia);
    }
    
    public String getNmArtigoCliente() {
        return nmArtigoCliente;
    }
    
    public void setNmArtigoCliente(String nmArtigoCliente) {
        Object oldValue = this.nmArtigoCliente;
        this.nmArtigoCliente = nmArtigoCliente;
        changeSupport.firePropertyChange("nmArtigoCliente", oldValue, this.nmArtigoCliente);
    }
    
    public String getCdAnimalBase() {
        return cdAnimalBase;
    }
    
    public void setCdAnimalBase(String cdAnimalBase) {
        Object oldValue = this.cdAnimalBase;
        this.cdAnimalBase = cdAnimalBase;
        changeSupport.firePropertyChange("cdAnimalBase", oldValue, this.cdAnimalBase);
    }
    
    public String getNmAnimalBase() {
        return nmAnimalBase;
    }
    
    public void setNmAnimalBase(String nmAnimalBase) {
        Object oldValue = this.nmAnimalBase;
        this.nmAnimalBase = nmAnimalBase;
        changeSupport.firePropertyChange("nmAnimalBase", oldValue, this.nmAnimalBase);
    }
    
    public String getCdArtigo() {
        return cdArtigo;
    }
    
    public void setCdArtigo(String cdArtigo) {
        Object oldValue = this.cdArtigo;
        this.cdArtigo = cdArtigo;
        changeSupport.firePropertyChange("cdArtigo", oldValue, this.cdArtigo);
    }
    
    public String getNmArtigo() {
        return nmArtigo;
    }
    
    public void setNmArtigo(String nmArtigo) {
        Object oldValue = this.nmArtigo;
        this.nmArtigo = nmArtigo;
        changeSupport.firePropertyChange("nmArtigo", oldValue, this.nmArtigo);
    }
    
    public String getCdCor() {
        return cdCor;
    }
    
    public void setCdCor(String cdCor) {
        Object oldValue = this.cdCor;
        this.cdCor = cdCor;
        changeSupport.firePropertyChange("cdCor", oldValue, this.cdCor);
    }
    
    public String getNmCor() {
        return nmCor;
    }
    
    public void setNmCor(String nmCor) {
        Object oldValue = this.nmCor;
        this.nmCor = nmCor;
        changeSupport.firePropertyChange("nmCor", oldValue, this.nmCor);
    }
    
    public String getCdBrilho() {
        return cdBrilho;
    }
    
    public void setCdBrilho(String cdBrilho) {
        Object oldValue = this.cdBrilho;
        this.cdBrilho = cdBrilho;
        changeSupport.firePropertyChange("cdBrilho", oldValue, this.cdBrilho);
    }
    
    public String getNmBrilho() {
        return nmBrilho;
    }
    
    public void setNmBrilho(String nmBrilho) {
        Object oldValue = this.nmBrilho;
        this.nmBrilho = nmBrilho;
        this.changeSupport.firePropertyChange("nmBrilho", oldValue, nmBrilho);
    }
    
    public String getCdCorFinal() {
        return cdCorFinal;
    }
    
    public void setCdCorFinal(String cdCorFinal) {
        Object oldValue = this.cdCorFinal;
        this.cdCorFinal = cdCorFinal;
        changeSupport.firePropertyChange("cdCorFinal", oldValue, this.cdCorFinal);
    }
    
    public String getCdFixacao() {
        return cdFixacao;
    }
    
    public void setCdFixacao(String cdFixacao) {
        Object oldValue = this.cdFixacao;
        this.cdFixacao = cdFixacao;
        changeSupport.firePropertyChange("cdFixacao", oldValue, this.cdFixacao);
    }
    
    public String getCdToque() {
        return cdToque;
    }
    
    public void setCdToque(String cdToque) {
        Object oldValue = this.cdToque;
        this.cdToque = cdToque;
        changeSupport.firePropertyChange("cdToque", oldValue, this.cdToque);
    }
    
    public String getCdTipoAcabado() {
        return cdTipoAcabado;
    }
    
    public void setCdTipoAcabado(String cdTipoAcabado) {
        Object oldValue = this.cdTipoAcabado;
        this.cdTipoAcabado = cdTipoAcabado;
        changeSupport.firePropertyChange("cdTipoAcabado", oldValue, this.cdTipoAcabado);
    }
    
    public String getCdPigmento() {
        return cdPigmento;
    }
    
    public void setCdPigmento(String cdPigmento) {
        Object oldValue = this.cdPigmento;
        this.cdPigmento = cdPigmento;
        changeSupport.firePropertyChange("cdPigmento", oldValue, this.cdPigmento);
    }
    
    public String getTxEstacao() {
        return txEstacao;
    }
    
    public void setTxEstacao(String txEstacao) {
        Object oldValue = this.txEstacao;
        this.txEstacao = txEstacao;
        changeSupport.firePropertyChange("txEstacao", oldValue, this.txEstacao);
    }
    
    public Integer getIdModeloProduto() {
        return idModeloProduto;
    }
    
    public void setIdModeloProduto(Integer idModeloProduto) {
        Object oldValue = this.idModeloProduto;
        this.idModeloProduto = idModeloProduto;
        changeSupport.firePropertyChange("idModeloProduto", oldValue, this.idModeloProduto);
    }
    
    public String getNmModeloProduto() {
        return nmModeloProduto;
    }
    
    public void setNmModeloProduto(String nmModeloProduto) {
        Object oldValue = this.nmModeloProduto;
        this.nmModeloProduto = nmModeloProduto;
        changeSupport.firePropertyChange("nmModeloProduto", oldValue, this.nmModeloProduto);
    }
    
    public String getCdLuz() {
        return cdLuz;
    }
    
    public void setCdLuz(String cdLuz) {
        Object oldValue = this.cdLuz;
        this.cdLuz = cdLuz;
        changeSupport.firePropertyChange("cdLuz", oldValue, cdLuz);
    }
    
    public String getNmLuz() {
        return nmLuz;
    }
    
    public void setNmLuz(String nmLuz) {
        Object oldValue = this.nmLuz;
        this.nmLuz = nmLuz;
        changeSupport.firePropertyChange("nmLuz", oldValue, nmLuz);
    }
    
    public String getCdCartelaCliente() {
        return cdCartelaCliente;
    }
    
    public void setCdCartelaCliente(String cdCartelaCliente) {
        Object oldValue = this.cdCartelaCliente;
        this.cdCartelaCliente = cdCartelaCliente;
        changeSupport.firePropertyChange("cdCartelaCliente", oldValue, cdCartelaCliente);
    }
    
    public String getTxObservacao() {
        return txObservacao;
    }
    
    public void setTxObservacao(String txObservacao) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }
    
    // Returns "" when cdProduto is null; otherwise joins code and name with a dash, e.g. code
    // "P10" and name "Vaqueta" give "P10-Vaqueta". Only the code is tested.
    public String getProdutoString() {
        return this.getCdProduto()==null?"": this.getCdProduto()+"-"+ this.getNmProduto();
    }
    
    public String getClienteString() {
        return this.getCdCliente()==null?"": this.getCdCliente()+"-"+ this.getNmCliente();
    }
    
    // Same rule as getProdutoString: the code field alone decides between "" and the code-name
    // text.
    public String getArtigoString() {
        return this.getCdArtigo()==null?"": this.getCdArtigo()+"-"+ this.getNmArtigo();
    }
    
    public String getAnimalBaseString() {
        return this.getCdAnimalBase()==null?"": this.getCdAnimalBase()+"-"+ this.getNmAnimalBase();
    }
    
    public String getCorString() {
        return this.getCdCor()==null?"": this.getCdCor()+"-"+ this.getNmCor();
    }
    
    public String getLuzString() {
        return this.getCdLuz()==null?"": this.getCdLuz()+"-"+ this.getNmLuz();
    }
    
    // Keyed on idCompanhia rather than a cd field; an id of 3 with name "Matriz" gives "3-Matriz".
    public String getCompanhiaString() {
        return this.getIdCompanhia()==null?"": this.getIdCompanhia()+"-"+ this.getNmCompanhia();
    }
    
    // cdTipoCartela is a String, so the code is printed exactly as stored, leading zeros included.
    public String getTipoCartelaString() {
        return this.getCdTipoCartela()==null?"": this.getCdTipoCartela()+"-"+ this.getNmTipoCartela();
    }
    
    // Formats with Joda's short date style for the JVM default locale, so the same date prints in
    // a different day-month order depending on where the code runs; a null date yields "".
    public String getDtCadastroString() {
        return this.getDtCadastro()==null ?"": DateTimeFormat.shortDate().print(this.getDtCadastro());
    }
    
    // Same short-style formatting as getDtCadastroString, applied to dtChegada.
    public String getDtChegadaString() {
        return this.getDtChegada()==null ?"": DateTimeFormat.shortDate().print(this.getDtChegada());
    }
    
    // Keyed on idModeloProduto; an id of 7 with name "Bota" gives "7-Bota".
    public String getModeloProdutoString() {
        return this.getIdModeloProduto()==null?"": this.getIdModeloProduto()+"-"+ this.getNmModeloProduto();
    }
    
    // Prefixes the id with "CT" and no padding, so idCartela 1234 gives "CT1234" and 5 gives
    // "CT5"; it is built from idCartela, not cdCartela, and is empty when the id is null.
    public String getBarCode() {
        return this.getIdCartela()==null?"" :"CT"+this.getIdCartela();
    }
    
    
}
