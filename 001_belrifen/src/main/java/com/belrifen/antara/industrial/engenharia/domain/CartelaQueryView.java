/*
 * Carries one flat row of cartela data: the two keys, client code text, a note, the registration
 * date, and display names for client, type, article, colour, finish, brightness, fixation,
 * pigment, thickness and company. Unlike CartelaEtiquetaView it has no PropertyChangeSupport, so
 * its setters only assign and no listener is told of changes. The one derived getter,
 * getTxDtCadastro, turns the date into display text.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@SuppressWarnings("unused")
public class CartelaQueryView implements Serializable
{
    /**
     * idCartela and cdCartela are kept apart as in CartelaEtiquetaView; nothing here derives one
     * from the other.
     */
    private Integer idCartela;
    private Integer cdCartela;
    private String cdCartelaCliente;
    private String txObservacao;
    /**
     * dtCadastro is the only date and the only field with a derived text getter.
     */
    private LocalDate dtCadastro;
    private String nmCliente;
    /**
     * Only names are stored for type, article, colour and the finishing attributes, so no
     * code-dash-name text can be built here the way CartelaEtiquetaView does.
     */
    private String nmTipoCartela;
    private String nmArtigo;
    private String nmCor;
    private String nmArtigoCliente;
    private String nmTipoAcabado;
    private String nmBrilho;
    private String nmFixacao;
    private String nmPigmento;
    private String nmEspessura;
    private Integer cdEmpresa;
    private String nmEmpresa;
    
    /**
     * Empty Constructor;
     */
    public CartelaQueryView() {super();}  

    
    public Integer getIdCartela() {
        return idCartela;
    }

    
    public void setIdCartela(Integer idCartela) {
        this.idCartela = idCartela;
    }

    
    public Integer getCdCartela() {
        return cdCartela;
    }

    
    public void setCdCartela(Integer cdCartela) {
        this.cdCartela = cdCartela;
    }

    
    public String getCdCartelaCliente() {
        return cdCartelaCliente;
    }

    
    public void setCdCartelaCliente(String cdCartelaCliente) {
        this.cdCartelaCliente = cdCartelaCliente;
    }

    
    public String getTxObservacao() {
        return txObservacao;
    }

    
    public void setTxObservacao(String txObservacao) {
        this.txObservacao = txObservacao;
    }

    
    public LocalDate getDtCadastro() {
        return dtCadastro;
    }

    
    public void setDtCadastro(LocalDate dtCadastro) {
        this.dtCadastro = dtCadastro;
    }

    
    public String getNmCliente() {
        return nmCliente;
    }

    
    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    
    public String getNmTipoCartela() {
        return nmTipoCartela;
    }

    
    public void setNmTipoCartela(String nmTipoCartela) {
        this.nmTipoCartela = nmTipoCartela;
    }

    
    public String getNmArtigo() {
        return nmArtigo;
    }

    
    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    
    public String getNmCor() {
        return nmCor;
    }

    
    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    
    public String getNmArtigoCliente() {
        return nmArtigoCliente;
    }

    
    public void setNmArtigoCliente(String nmArtigoCliente) {
        this.nmArtigoCliente = nmArtigoCliente;
    }

    
    public String getNmTipoAcabado() {
        return nmTipoAcabado;
    }

    
    public void setNmTipoAcabado(String nmTipoAcabado) {
        this.nmTipoAcabado = nmTipoAcabado;
    }

    
    public String getNmBrilho() {
        return nmBrilho;
    }

    
    public void setNmBrilho(String nmBrilho) {
        this.nmBrilho = nmBrilho;
    }

    
    public String getNmFixacao() {
        return nmFixacao;
    }

    
    public void setNmFixacao(String nmFixacao) {
        this.nmFixacao = nmFixacao;
    }

    
    public String getNmPigmento() {
        return nmPigmento;
    }

    
    public void setNmPigmento(String nmPigmento) {
        this.nmPigmento = nmPigmento;
    }

    
    public String getNmEspessura() {
        return nmEspessura;
    }

    
    public void setNmEspessura(String nmEspessura) {
        this.nmEspessura = nmEspessura;
    }

    /**
     * Returns "" for a null dtCadastro, otherwise the Joda short-style date for the JVM default
     * locale, the same format CartelaEtiquetaView uses for its dates.
     */
    public String getTxDtCadastro()
    {
       return  this.getDtCadastro() ==null?"":DateTimeFormat.shortDate().print(this.getDtCadastro());
    }

    /**
     * cdEmpresa is an Integer paired with nmEmpresa, and no getter joins the two.
     */
    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public String getNmEmpresa() {
        return nmEmpresa;
    }

    public void setNmEmpresa(String nmEmpresa) {
        this.nmEmpresa = nmEmpresa;
    }
}
