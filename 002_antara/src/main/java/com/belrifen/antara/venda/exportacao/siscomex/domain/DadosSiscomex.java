/*
 * Aggregates the data of one export registration: key, registration number, exporter CPF and CNPJ,
 * links to the EnquadramentoSiscomex, DadosGeraisSiscomex, DadosMercadoriaSiscomex,
 * DrawbackSiscomex and CcptcCcromSiscomex parts, commission, manufacturers, the ItemNotaCliente
 * entries covered, and an audit stamp. Every setter stores its value and passes old and new to
 * changeSupport, which listeners join through the add and remove methods. The only logic is
 * getCpfCnpj, which returns whichever taxpayer id is present, preferring the CPF.
 */
package com.belrifen.antara.venda.exportacao.siscomex.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DadosSiscomex implements Serializable {

    private Integer idDadosSiscomex;
    private RegistroExportacaoSiscomex registroExportacaoSiscomex;
    /**
     * A Long; setting an equal Long again sends no event.
     */
    private Long numeroRE;
    private SimNao adicaoReLote;
    private String nrProcessoExportador;
    /**
     * Either cpfExportador or cnpjExportador may be left empty; getCpfCnpj chooses which one is
     * reported.
     */
    private String cpfExportador;
    private String cnpjExportador;
    private EnquadramentoSiscomex enquadramento;
    private DadosGeraisSiscomex dadosGerais;
    /**
     * setDadosMercadoria does not set the child's dadosSiscomex field, so keeping both directions
     * linked falls to the caller.
     */
    private DadosMercadoriaSiscomex dadosMercadoria;
    private Double percentualComissaoAgente;
    private Integer tipoComissao;
    private DrawbackSiscomex drawback;
    private CcptcCcromSiscomex ccptcCcrom;
    /**
     * Both lists are returned as the stored instances, so changes made through them send no event.
     */
    private List<FabricanteSiscomex> fabricantes;
    private List<ItemNotaCliente> itensNotasClientes;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Fires an event unless the old and new values are equal and both non-null; with no listeners
     * added, firing does nothing.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l){ this.changeSupport.addPropertyChangeListener(l);}
    public void removePropertyChangeListener(PropertyChangeListener l){this.changeSupport.removePropertyChangeListener(l);}

    public Integer getIdDadosSiscomex() {
        return idDadosSiscomex;
    }

    public void setIdDadosSiscomex(Integer idDadosSiscomex) {
        Object oldValue = this.idDadosSiscomex;
        this.idDadosSiscomex = idDadosSiscomex;
        this.changeSupport.firePropertyChange("idDadosSiscomex",oldValue,idDadosSiscomex);
    }

    public RegistroExportacaoSiscomex getRegistroExportacaoSiscomex() {
        return registroExportacaoSiscomex;
    }

    public void setRegistroExportacaoSiscomex(RegistroExportacaoSiscomex registroExportacaoSiscomex) {
        Object oldValue = this.registroExportacaoSiscomex;
        this.registroExportacaoSiscomex = registroExportacaoSiscomex;
        this.changeSupport.firePropertyChange("registroExportacaoSiscomex",oldValue,registroExportacaoSiscomex);
    }

    public Long getNumeroRE() {
        return numeroRE;
    }

    public void setNumeroRE(Long numeroRE) {
        Object oldValue = this.numeroRE;
        this.numeroRE = numeroRE;
        this.changeSupport.firePropertyChange("numeroRE",oldValue,numeroRE);
    }

    public SimNao getAdicaoReLote() {
        return adicaoReLote;
    }

    public void setAdicaoReLote(SimNao adicaoReLote) {
        Object oldValue = this.adicaoReLote;
        this.adicaoReLote = adicaoReLote;
        this.changeSupport.firePropertyChange("adicaoReLote",oldValue,adicaoReLote);
    }

    public String getNrProcessoExportador() {
        return nrProcessoExportador;
    }

    public void setNrProcessoExportador(String nrProcessoExportador) {
        Object oldValue = this.nrProcessoExportador;
        this.nrProcessoExportador = nrProcessoExportador;
        this.changeSupport.firePropertyChange("nrProcessoExportador",oldValue,nrProcessoExportador);
    }

    public String getCpfExportador() {
        return cpfExportador;
    }

    public void setCpfExportador(String cpfExportador) {
        Object oldValue = this.cpfExportador;
        this.cpfExportador = cpfExportador;
        this.changeSupport.firePropertyChange("cpfExportador",oldValue,cpfExportador);
    }

    public String getCnpjExportador() {
        return cnpjExportador;
    }

    public void setCnpjExportador(String cnpjExportador) {
        Object oldValue = this.cnpjExportador;
        this.cnpjExportador = cnpjExportador;
        this.changeSupport.firePropertyChange("cnpjExportador",oldValue,cnpjExportador);
    }

    public EnquadramentoSiscomex getEnquadramento() {
        return enquadramento;
    }

    public void setEnquadramento(EnquadramentoSiscomex enquadramento) {
        Object oldValue = this.enquadramento;
        this.enquadramento = enquadramento;
        this.changeSupport.firePropertyChange("enquadramento",oldValue,enquadramento);
    }

    public DadosGeraisSiscomex getDadosGerais() {
        return dadosGerais;
    }

    public void setDadosGerais(DadosGeraisSiscomex dadosGerais) {
        Object oldValue = this.dadosGerais;
        this.dadosGerais = dadosGerais;
        this.changeSupport.firePropertyChange("dadosGerais",oldValue,dadosGerais);
    }

    public DadosMercadoriaSiscomex getDadosMercadoria() {
        return dadosMercadoria;
    }

    public void setDadosMercadoria(DadosMercadoriaSiscomex dadosMercadoria) {
        Object oldValue = this.dadosMercadoria;
        this.dadosMercadoria = dadosMercadoria;
        this.changeSupport.firePropertyChange("dadosMercadoria",oldValue,dadosMercadoria);
    }

    public Double getPercentualComissaoAgente() {
        return percentualComissaoAgente;
    }

    public void setPercentualComissaoAgente(Double percentualComissaoAgente) {
        Object oldValue = this.percentualComissaoAgente;
        this.percentualComissaoAgente = percentualComissaoAgente;
        this.changeSupport.firePropertyChange("percentualComissaoAgente",oldValue,percentualComissaoAgente);
    }

    public Integer getTipoComissao() {
        return tipoComissao;
    }

    public void setTipoComissao(Integer tipoComissao) {
        Object oldValue = this.tipoComissao;
        this.tipoComissao = tipoComissao;
        this.changeSupport.firePropertyChange("tipoComissao",oldValue,tipoComissao);
    }

    public DrawbackSiscomex getDrawback() {
        return drawback;
    }

    public void setDrawback(DrawbackSiscomex drawback) {
        Object oldValue = this.drawback;
        this.drawback = drawback;
        this.changeSupport.firePropertyChange("drawback",oldValue,drawback);
    }

    public CcptcCcromSiscomex getCcptcCcrom() {
        return ccptcCcrom;
    }

    public void setCcptcCcrom(CcptcCcromSiscomex ccptcCcrom) {
        Object oldValue = this.ccptcCcrom;
        this.ccptcCcrom = ccptcCcrom;
        this.changeSupport.firePropertyChange("ccptcCcrom",oldValue,ccptcCcrom);
    }

    public List<FabricanteSiscomex> getFabricantes() {
        return fabricantes;
    }

    /**
     * Replacing the list with itself, or with an equal list, sends no event.
     */
    public void setFabricantes(List<FabricanteSiscomex> fabricantes) {
        Object oldValue = this.fabricantes;
        this.fabricantes = fabricantes;
        this.changeSupport.firePropertyChange("fabricantes",oldValue,fabricantes);
    }

    public List<ItemNotaCliente> getItensNotasClientes() {
        return itensNotasClientes;
    }

    /**
     * Same rule as setFabricantes: only a list that is unequal to the current one, or a null one,
     * notifies listeners.
     */
    public void setItensNotasClientes(List<ItemNotaCliente> itensNotasClientes) {

        Object oldValue = this.itensNotasClientes;
        this.itensNotasClientes = itensNotasClientes;
        this.changeSupport.firePropertyChange("itensNotasClientes",oldValue,itensNotasClientes);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
    }

    /**
     * Returns the CPF unless StringUtils.isEmpty finds it null or zero-length, in which case it
     * returns the CNPJ. With both set, the CPF wins. A CPF holding only a space is not empty and
     * is returned as is. With both absent, the CNPJ value is returned, null or empty.
     */
    public String getCpfCnpj(){
        return StringUtils.isEmpty(this.getCpfExportador()) ? this.getCnpjExportador() : this.getCpfExportador();
    }
}
