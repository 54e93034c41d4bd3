/*
 * Holds the criteria for a per-operation production summary. These are a company id, a date range,
 * two yes/no flags, code and id fields, order number, item sequence, OP situation, ordering and
 * closing type. It uses the same bound-property pattern as the planning filter: each setter saves
 * the old value, assigns the new one and fires an event named after the field through one
 * PropertyChangeSupport. Getters come first and setters after, except the empresa pair at the end.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.OrdenacaoOrdemProducao;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoOrdemProducaoEnum;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ResumoPorOperacaoFilter implements Serializable {

    /**
     * A numeric id rather than an entity, so events for this property carry Integer values
     * compared by number.
     */
    private Integer empresa;
    private LocalDate dataInicial;
    private LocalDate dataFinal;
    /**
     * No defaults are assigned, so both SimNao flags stay null until their setters are called.
     */
    private SimNao saldoOp;
    private SimNao somenteComDtRealizada;
    /**
     * Code and id filters, including those named id, are Strings stored exactly as given, with no
     * trimming or validation here.
     */
    private String cdCor;
    private String animal;
    private String cdArtigo;
    private String idFluxoOperacional;
    private String cdTipoOrdemProducao;
    private String cdOperacao;
    private String cdSetor;
    private String cdClienteEntrega;
    private String cdCliente;
    private String cdRepresentante;
    private String idCompanhia;
    private String idTipoPedido;
    /**
     * Boxed Integers, so an unset order number or item sequence stays null instead of becoming 0.
     */
    private Integer nrPedido;
    private Integer sqItemPedido;
    private String nrPedidoAgente;
    private String nrPedidoCliente;
    private SituacaoOrdemProducaoEnum situacaoOp;
    /**
     * Ordering is limited to the OrdenacaoOrdemProducao values, while dmTipoEncerramento is a free
     * String with no such limit.
     */
    private OrdenacaoOrdemProducao dmOrdenacao;
    private String dmTipoEncerramento;

    /**
     * Shared by every setter below. Apart from the filter fields, its listener list is the only
     * state the object keeps.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public LocalDate getDataInicial() {
        return dataInicial;
    }

    public LocalDate getDataFinal() {
        return dataFinal;
    }

    public SimNao getSaldoOp() {
        return saldoOp;
    }

    public SimNao getSomenteComDtRealizada() {
        return somenteComDtRealizada;
    }

    public String getCdCor() {
        return cdCor;
    }

    public String getAnimal() {
        return animal;
    }

    public String getCdArtigo() {
        return cdArtigo;
    }

    public String getIdFluxoOperacional() {
        return idFluxoOperacional;
    }

    public String getCdTipoOrdemProducao() {
        return cdTipoOrdemProducao;
    }

    public String getCdOperacao() {
        return cdOperacao;
    }

    public String getCdSetor() {
        return cdSetor;
    }

    public String getCdClienteEntrega() {
        return cdClienteEntrega;
    }

    public String getCdCliente() {
        return cdCliente;
    }

    public String getCdRepresentante() {
        return cdRepresentante;
    }

    public String getIdCompanhia() {
        return idCompanhia;
    }

    public String getIdTipoPedido() {
        return idTipoPedido;
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public Integer getSqItemPedido() {
        return sqItemPedido;
    }

    public String getNrPedidoAgente() {
        return nrPedidoAgente;
    }

    public String getNrPedidoCliente() {
        return nrPedidoCliente;
    }

    public SituacaoOrdemProducaoEnum getSituacaoOp() {
        return situacaoOp;
    }

    public OrdenacaoOrdemProducao getDmOrdenacao() {
        return dmOrdenacao;
    }

    public String getDmTipoEncerramento() {
        return dmTipoEncerramento;
    }

    public void setDataInicial(LocalDate dataInicial) {
        // Declaring oldValue as Object routes every setter to firePropertyChange(String, Object,
        // Object). The event then carries the values as given, including null.
        Object oldValue = this.dataInicial;
        this.dataInicial = dataInicial;
        // No event fires if old and new are equal and non-null. Setting the same date again is
        // silent, while setting null over null still fires.
        changeSupport.firePropertyChange("dataInicial", oldValue, dataInicial);
    }

    public void setDataFinal(LocalDate dataFinal) {
        Object oldValue = this.dataFinal;
        this.dataFinal = dataFinal;
        changeSupport.firePropertyChange("dataFinal", oldValue, dataFinal);
    }

    public void setSaldoOp(SimNao saldoOp) {
        Object oldValue = this.saldoOp;
        this.saldoOp = saldoOp;
        changeSupport.firePropertyChange("saldoOp", oldValue, saldoOp);
    }

    public void setSomenteComDtRealizada(SimNao somenteComDtRealizada) {
        Object oldValue = this.somenteComDtRealizada;
        this.somenteComDtRealizada = somenteComDtRealizada;
        changeSupport.firePropertyChange("somenteComDtRealizada", oldValue, somenteComDtRealizada);
    }

    public void setCdCor(String cdCor) {
        Object oldValue = this.cdCor;
        this.cdCor = cdCor;
        changeSupport.firePropertyChange("cdCor", oldValue, cdCor);
    }

    public void setAnimal(String animal) {
        Object oldValue = this.animal;
        this.animal = animal;
        changeSupport.firePropertyChange("animal", oldValue, animal);
    }

    public void setCdArtigo(String cdArtigo) {
        Object oldValue = this.cdArtigo;
        this.cdArtigo = cdArtigo;
        changeSupport.firePropertyChange("cdArtigo", oldValue, cdArtigo);
    }

    public void setIdFluxoOperacional(String idFluxoOperacional) {
        Object oldValue = this.idFluxoOperacional;
        this.idFluxoOperacional = idFluxoOperacional;
        changeSupport.firePropertyChange("idFluxoOperacional", oldValue, idFluxoOperacional);
    }

    public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
        Object oldValue = this.cdTipoOrdemProducao;
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
        changeSupport.firePropertyChange("cdTipoOrdemProducao", oldValue, cdTipoOrdemProducao);
    }

    public void setCdOperacao(String cdOperacao) {
        Object oldValue = this.cdOperacao;
        this.cdOperacao = cdOperacao;
        changeSupport.firePropertyChange("cdOperacao", oldValue, cdOperacao);
    }

    public void setCdSetor(String cdSetor) {
        Object oldValue = this.cdSetor;
        this.cdSetor = cdSetor;
        changeSupport.firePropertyChange("cdSetor", oldValue, cdSetor);
    }

    public void setCdClienteEntrega(String cdClienteEntrega) {
        Object oldValue = this.cdClienteEntrega;
        this.cdClienteEntrega = cdClienteEntrega;
        changeSupport.firePropertyChange("cdClienteEntrega", oldValue, cdClienteEntrega);
    }

    public void setCdCliente(String cdCliente) {
        Object oldValue = this.cdCliente;
        this.cdCliente = cdCliente;
        changeSupport.firePropertyChange("cdCliente", oldValue, cdCliente);
    }

    public void setCdRepresentante(String cdRepresentante) {
        Object oldValue = this.cdRepresentante;
        this.cdRepresentante = cdRepresentante;
        changeSupport.firePropertyChange("cdRepresentante", oldValue, cdRepresentante);
    }

    public void setIdCompanhia(String idCompanhia) {
        Object oldValue = this.idCompanhia;
        this.idCompanhia = idCompanhia;
        changeSupport.firePropertyChange("idCompanhia", oldValue, idCompanhia);
    }

    public void setIdTipoPedido(String idTipoPedido) {
        Object oldValue = this.idTipoPedido;
        this.idTipoPedido = idTipoPedido;
        changeSupport.firePropertyChange("idTipoPedido", oldValue, idTipoPedido);
    }

    public void setNrPedido(Integer nrPedido) {
        // Because oldValue is typed Object, the Object overload is chosen and a null order number
        // is passed through rather than unboxed to int.
        Object oldValue = this.nrPedido;
        this.nrPedido = nrPedido;
        changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
    }

    public void setSqItemPedido(Integer sqItemPedido) {
        Object oldValue = this.sqItemPedido;
        this.sqItemPedido = sqItemPedido;
        changeSupport.firePropertyChange("sqItemPedido", oldValue, sqItemPedido);
    }

    public void setNrPedidoAgente(String nrPedidoAgente) {
        Object oldValue = this.nrPedidoAgente;
        this.nrPedidoAgente = nrPedidoAgente;
        changeSupport.firePropertyChange("nrPedidoAgente", oldValue, nrPedidoAgente);
    }

    public void setNrPedidoCliente(String nrPedidoCliente) {
        Object oldValue = this.nrPedidoCliente;
        this.nrPedidoCliente = nrPedidoCliente;
        changeSupport.firePropertyChange("nrPedidoCliente", oldValue, nrPedidoCliente);
    }

    public void setSituacaoOp(SituacaoOrdemProducaoEnum situacaoOp) {
        // Enum constants are singletons, so re-selecting the current situation compares equal and
        // sends no event.
        Object oldValue = this.situacaoOp;
        this.situacaoOp = situacaoOp;
        changeSupport.firePropertyChange("situacaoOp", oldValue, situacaoOp);
    }

    public void setDmOrdenacao(OrdenacaoOrdemProducao dmOrdenacao) {
        Object oldValue = this.dmOrdenacao;
        this.dmOrdenacao = dmOrdenacao;
        changeSupport.firePropertyChange("dmOrdenacao", oldValue, dmOrdenacao);
    }

    public void setDmTipoEncerramento(String dmTipoEncerramento) {
        Object oldValue = this.dmTipoEncerramento;
        this.dmTipoEncerramento = dmTipoEncerramento;
        changeSupport.firePropertyChange("dmTipoEncerramento", oldValue, dmTipoEncerramento);
    }

    public Integer getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Integer empresa) {
        // Same capture-then-fire order as the other setters, so listeners see company changes
        // under the name empresa.
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }
}
