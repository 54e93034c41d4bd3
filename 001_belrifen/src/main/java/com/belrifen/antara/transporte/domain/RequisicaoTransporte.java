/*
 * Holds one transport request as a bean. Each setter keeps the previous value, stores the new one
 * and then notifies registered PropertyChangeListeners under the property's own name, so bound
 * views stay in step. Eleven getters carry AnnotatedTableColumn with positions 0 through 10. Four
 * of those getters return a String derived for display rather than the stored object. The request
 * links to its own-fleet and third-party legs through two lists, plus an optional ValorFluxo. A
 * listener hears only changes made after it is added, and edits made inside a returned list or
 * Date reach no listener.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoRequisicaoTransporte;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Only the bean setters publish changes. Table code that reads the annotated getters sees a new
 * value only when it reacts to those events or reloads.
 */
public class RequisicaoTransporte implements Serializable {

    private Integer idRequisicaoTransporte;
    private LocalDate dtRequisicao;
    private LocalDate dtPrevistaViagem;
    private TipoRequisicaoTransporte dmTipoRequisicao;
    private Pessoa funcionario;
    private Cidade cidadeOrigem;
    private Cidade cidadeDestino;
    private String txObservacao;
    /**
     * The four SimNao flags are independent. No setter here changes one when another changes, so
     * setting dmEstornada leaves dmEncerrada, dmAtendida and txMotivoEstorno as they were.
     */
    private SimNao dmAtendida;
    private SimNao dmAtendidaImpressa;
    private SimNao dmEstornada;
    private SimNao dmEncerrada;
    private String txMotivoEstorno;
    private Empresa empresa;
    private ValorFluxo valorFluxo;

    /**
     * Replacing a list through its setter fires an event, but List.equals compares contents, so
     * swapping in a new list with the same elements in the same order notifies no one. Adding to
     * the list returned by the getter fires nothing at all.
     */
    private List<RequisicaoTransporteProprio> requisicaoTransporteProprio;
    private List<RequisicaoTransporteTerceiro> requisicaoTransporteTerceiro;

    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Uses this request as the event source. The field is not transient, so it is written out
     * together with the object when the request is serialized.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added here hears later setter calls whose old and new values differ.
     * PropertyChangeSupport skips the event when both values are equal per equals and non-null.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    @AnnotatedTableColumn(column = 0, columnNameKey = "NUMERO")
    public Integer getIdRequisicaoTransporte() {
        return idRequisicaoTransporte;
    }

    public void setIdRequisicaoTransporte(Integer idRequisicaoTransporte) {
        // The old value is read before the assignment so the event carries both sides. Reading it
        // afterwards would pass the new value twice and the event would be dropped as no change.
        // For example, 7 to 8 fires, 8 to 8 does not, and null to null still fires.
        Object oldValue = this.idRequisicaoTransporte;
        this.idRequisicaoTransporte = idRequisicaoTransporte;
        changeSupport.firePropertyChange("idRequisicaoTransporte", oldValue, idRequisicaoTransporte);
    }

    @AnnotatedTableColumn(column = 1, columnNameKey = "DATA_REQUISICAO")
    public LocalDate getDtRequisicao() {
        return dtRequisicao;
    }

    public void setDtRequisicao(LocalDate dtRequisicao) {
        Object oldValue = this.dtRequisicao;
        this.dtRequisicao = dtRequisicao;
        changeSupport.firePropertyChange("dtRequisicao", oldValue, dtRequisicao);
    }


    @AnnotatedTableColumn(column = 2, columnNameKey = "DATA_PREVISTA_VIAGEM")
    public LocalDate getDtPrevistaViagem() {
        return dtPrevistaViagem;
    }

    public void setDtPrevistaViagem(LocalDate dtPrevistaViagem) {
        Object oldValue = this.dtPrevistaViagem;
        this.dtPrevistaViagem = dtPrevistaViagem;
        changeSupport.firePropertyChange("dtPrevistaViagem", oldValue, dtPrevistaViagem);
    }
    /**
     * Column 3 shows the enum's toString text. With no type set the call dereferences null and
     * throws NullPointerException, unlike the name getters below, which return null.
     */
    @AnnotatedTableColumn(column = 3, columnNameKey = "TIPO_REQUISICAO")
    public String getDmTipoRequisicaoString() {
        return dmTipoRequisicao.toString();
    }

    public TipoRequisicaoTransporte getDmTipoRequisicao() {
        return dmTipoRequisicao;
    }

    public void setDmTipoRequisicao(TipoRequisicaoTransporte tipoRequisicao) {
        Object oldValue = this.dmTipoRequisicao;
        this.dmTipoRequisicao = tipoRequisicao;
        // The event is named after the property, "dmTipoRequisicao", like the other setters.
        changeSupport.firePropertyChange("dmTipoRequisicao", oldValue, tipoRequisicao);
    }

    @AnnotatedTableColumn(column = 4, columnNameKey = "FUNCIONARIO")
    public String getFuncionarioNome() {
        // With no funcionario the column value is null instead of an exception; otherwise it is
        // the person's getNmRazaoSocial.
        return funcionario == null ? null : funcionario.getNmRazaoSocial();
    }

    public Pessoa getFuncionario() {
        return funcionario;
    }

    public void setFuncionario(Pessoa funcionario) {
        Object oldValue = this.funcionario;
        this.funcionario = funcionario;
        changeSupport.firePropertyChange("funcionario", oldValue, funcionario);
    }

    @AnnotatedTableColumn(column = 5, columnNameKey = "ORIGEM")
    public String getCidadeOrigemNome() {
        // Same null guard as the funcionario name. An unset origin shows as null in column 5.
        return cidadeOrigem == null ? null : cidadeOrigem.getNmCidade();
    }

    public Cidade getCidadeOrigem() {
        return cidadeOrigem;
    }

    public void setCidadeOrigem(Cidade cidadeOrigem) {
        Object oldValue = this.cidadeOrigem;
        this.cidadeOrigem = cidadeOrigem;
        changeSupport.firePropertyChange("cidadeOrigem", oldValue, cidadeOrigem);
    }

    @AnnotatedTableColumn(column = 6, columnNameKey = "DESTINO")
    public String getCidadeDestinoNome() {
        // Mirrors the origin getter for column 6, returning null when no destination city is set.
        return cidadeDestino == null ? null : cidadeDestino.getNmCidade();
    }

    public Cidade getCidadeDestino() {
        return cidadeDestino;
    }

    public void setCidadeDestino(Cidade cidadeDestino) {
        Object oldValue = this.cidadeDestino;
        this.cidadeDestino = cidadeDestino;
        changeSupport.firePropertyChange("cidadeDestino", oldValue, cidadeDestino);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    /**
     * Returns the stored Date instance itself, so calling setTime on it changes this request
     * without firing any event.
     */
    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * Passing a new Date with the same instant fires nothing, because Date.equals compares the
     * time values.
     */
    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    @AnnotatedTableColumn(column = 7, columnNameKey = "ATENDIDA")
    public SimNao getDmAtendida() {
        return dmAtendida;
    }

    public void setDmAtendida(SimNao dmAtendida) {
        Object oldValue = this.dmAtendida;
        this.dmAtendida = dmAtendida;
        changeSupport.firePropertyChange("dmAtendida", oldValue, dmAtendida);
    }

    @AnnotatedTableColumn(column = 8, columnNameKey = "IMPRESSA")
    public SimNao getDmAtendidaImpressa() {
        return dmAtendidaImpressa;
    }

    public void setDmAtendidaImpressa(SimNao dmAtendidaImpressa) {
        Object oldValue = this.dmAtendidaImpressa;
        this.dmAtendidaImpressa = dmAtendidaImpressa;
        changeSupport.firePropertyChange("dmAtendidaImpressa", oldValue, dmAtendidaImpressa);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public List<RequisicaoTransporteProprio> getRequisicaoTransporteProprio() {
        return requisicaoTransporteProprio;
    }

    /**
     * The old reference is captured before replacement, so listeners receive both lists. If they
     * are equal by content, no event is sent even though the reference changed.
     */
    public void setRequisicaoTransporteProprio(List<RequisicaoTransporteProprio> requisicaoTransporteProprio) {
        Object oldValue = this.requisicaoTransporteProprio;
        this.requisicaoTransporteProprio = requisicaoTransporteProprio;
        changeSupport.firePropertyChange("requisicaoTransporteProprio", oldValue, requisicaoTransporteProprio);
    }

    public List<RequisicaoTransporteTerceiro> getRequisicaoTransporteTerceiro() {
        return requisicaoTransporteTerceiro;
    }

    public void setRequisicaoTransporteTerceiro(List<RequisicaoTransporteTerceiro> requisicaoTransporteTerceiro) {
        Object oldValue = this.requisicaoTransporteTerceiro;
        this.requisicaoTransporteTerceiro = requisicaoTransporteTerceiro;
        changeSupport.firePropertyChange("requisicaoTransporteTerceiro", oldValue, requisicaoTransporteTerceiro);
    }

    @AnnotatedTableColumn(column = 9, columnNameKey ="ESTORNADA")
    public SimNao getDmEstornada() {
        return dmEstornada;
    }

    /**
     * Only this flag changes. The reason text lives in txMotivoEstorno and must be set through its
     * own setter.
     */
    public void setDmEstornada(SimNao dmEstornada) {
        Object oldValue = this.dmEstornada;
        this.dmEstornada = dmEstornada;
        changeSupport.firePropertyChange("dmEstornada", oldValue, dmEstornada);
    }

    @AnnotatedTableColumn(column = 10, columnNameKey="ENCERRADA")
    public SimNao getDmEncerrada() {
        return dmEncerrada;
    }

    public void setDmEncerrada(SimNao dmEncerrada) {
        Object oldValue = this.dmEncerrada;
        this.dmEncerrada = dmEncerrada;
        changeSupport.firePropertyChange("dmEncerrada", oldValue, dmEncerrada);
    }

    public String getTxMotivoEstorno() {
        return txMotivoEstorno;
    }

    public void setTxMotivoEstorno(String txMotivoEstorno) {
        Object oldValue = this.txMotivoEstorno;
        this.txMotivoEstorno = txMotivoEstorno;
        changeSupport.firePropertyChange("txMotivoEstorno", oldValue, txMotivoEstorno);
    }

    /**
     * Unlike the other properties, ValorFluxo has no table column. It is reachable only through
     * this setter and the getter below.
     */
    public void setValorFluxo(ValorFluxo valorFluxo) {
        Object oldValue = this.valorFluxo;
        this.valorFluxo = valorFluxo;
        changeSupport.firePropertyChange("valorFluxo", oldValue, valorFluxo);
    }

    public ValorFluxo getValorFluxo() {
        return valorFluxo;
    }
}
