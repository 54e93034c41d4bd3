/*
 * Holds one flat row of order-item data as a serializable JavaBean: product, customer, colour,
 * size, dates, quantity, status and order-type values. Each setter stores the new value first and
 * then fires a PropertyChangeEvent through the shared changeSupport instance, named after its
 * field, so a listener that reads the bean back during notification already sees the new value.
 * Listeners hear only changes made after they are added with addPropertyChangeListener, since no
 * event is replayed. The dmSelecionada getter and setter required by CheckTableInterface use the
 * same notification path as the data fields.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.SituacaoLiberacaoEnum;
import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * No setter validates its input: each accepts null or any value. Equality and hashing come from
 * Object, so two instances with identical field values are still different objects.
 */
public class ItemPedidoQuery implements Serializable, CheckTableInterface {

    // do check
    private String dmSelecionada;

    /**
     * Boxed type: it stays null until setIdItemPedido is called, and the getter returns that null
     * unchanged, as do the other Integer fields below.
     */
    private Integer idItemPedido;

    private String cdProduto;

    private String nmProduto;

    private Integer nrPedido;

    private String nrPedidoRepresentante;

    private String nrPedidoCliente;

    private Integer sqItemPedido;

    private Integer cdCliente;

    private String nmFantasia;

    private String nmArtigo;

    private String cdTipoAcabado;

    private String cdCor;

    private String nmCor;

    private String txCorCliente;

    private String nmModulo;

    private String nmAnimalBase;

    private String nmPais;

    private String cdTamanho;

    /**
     * Joda-Time LocalDate holds a calendar date with no time or zone, so comparing two of these
     * never depends on time of day.
     */
    private LocalDate dtEntrega;

    private LocalDate dtLiberacaoIndustrial;

    /**
     * Boxed Double: it can be null, so a caller that unboxes it into a double must check for null
     * first or get a NullPointerException.
     */
    private Double qtPedido;

    private String cdUnidadeMedida;

    private String nmCompanhia;

    private String txModeloCliente;

    private Integer cdEmpresa;

    private Integer cdCartela;

    private Integer idIndiceEconomico;

    private Integer idOrdemProducao;

    private String dmLiberacaoIndustrial;

    private String nmClasse;

    /**
     * Enum-typed, unlike the String dmLiberacaoIndustrial. The two are separate fields and no
     * setter keeps them in step.
     */
    private SituacaoLiberacaoEnum dmSituacaoLiberacao;

    private Integer idTipoPedido;

    private String nmTipoPedido;

    /**
     * Created with this bean as the event source, so getSource() on every event returns this
     * instance. The field is not transient, so serialization writes it too, and
     * PropertyChangeSupport keeps only listeners that are themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * The listener receives events for every property of this bean. Adding the same listener twice
     * makes it hear each change twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration of the listener. Removing a listener that was never added has no
     * effect.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    /**
     * Implements the CheckTableInterface accessor pair, so code that works only through that
     * interface still triggers the same change event.
     */
    @Override
    public void setDmSelecionada(String dmSelecionada) {
        // The old value must be captured before the assignment, or the event would carry the new
        // value on both sides.
        String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        // No event is sent when old and new values are equal and non-null: setting "S" twice fires
        // once. Going from null to null still fires.
        this.changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    public Integer getIdItemPedido() {
        return idItemPedido;
    }

    public void setIdItemPedido(Integer idItemPedido) {
        Integer oldValue = this.idItemPedido;
        this.idItemPedido = idItemPedido;
        // Integer arguments resolve to firePropertyChange(String, Object, Object), not the int
        // overload, so a null id passes through without being unboxed.
        this.changeSupport.firePropertyChange("idItemPedido", oldValue, idItemPedido);
    }

    public Integer getIdTipoPedido() {
        return idTipoPedido;
    }

    public void setIdTipoPedido(Integer idTipoPedido) {
        Integer oldValue = this.idTipoPedido;
        this.idTipoPedido = idTipoPedido;
        // The property name is a string literal. Renaming the field without changing it leaves
        // listeners that filter on the name matching the old spelling.
        this.changeSupport.firePropertyChange("idTipoPedido", oldValue, idTipoPedido);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        String oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        this.changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        String oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        this.changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido) {
        Integer oldValue = this.nrPedido;
        this.nrPedido = nrPedido;
        // Integer values are compared with equals, so calling setNrPedido(10) after 10 sends no
        // event, while 10 to 11 sends one.
        this.changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
    }

    public String getNrPedidoRepresentante() {
        return nrPedidoRepresentante;
    }

    public void setNrPedidoRepresentante(String nrPedidoRepresentante) {
        String oldValue = this.nrPedidoRepresentante;
        this.nrPedidoRepresentante = nrPedidoRepresentante;
        this.changeSupport.firePropertyChange("nrPedidoRepresentante", oldValue, nrPedidoRepresentante);
    }

    public String getNrPedidoCliente() {
        return nrPedidoCliente;
    }

    public void setNrPedidoCliente(String nrPedidoCliente) {
        String oldValue = this.nrPedidoCliente;
        this.nrPedidoCliente = nrPedidoCliente;
        this.changeSupport.firePropertyChange("nrPedidoCliente", oldValue, nrPedidoCliente);
    }

    public Integer getSqItemPedido() {
        return sqItemPedido;
    }

    public void setSqItemPedido(Integer sqItemPedido) {
        Integer oldValue = this.sqItemPedido;
        this.sqItemPedido = sqItemPedido;
        // Same bound-setter pattern: assign first, then notify, with equal non-null values
        // suppressed.
        this.changeSupport.firePropertyChange("sqItemPedido", oldValue, sqItemPedido);
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(Integer cdCliente) {
        Integer oldValue = this.cdCliente;
        this.cdCliente = cdCliente;
        this.changeSupport.firePropertyChange("cdCliente", oldValue, cdCliente);
    }

    public String getNmFantasia() {
        return nmFantasia;
    }

    public void setNmFantasia(String nmFantasia) {
        String oldValue = this.nmFantasia;
        this.nmFantasia = nmFantasia;
        this.changeSupport.firePropertyChange("nmFantasia", oldValue, nmFantasia);
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        String oldValue = this.nmArtigo;
        this.nmArtigo = nmArtigo;
        this.changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
    }

    public String getCdTipoAcabado() {
        return cdTipoAcabado;
    }

    public void setCdTipoAcabado(String cdTipoAcabado) {
        String oldValue = this.cdTipoAcabado;
        this.cdTipoAcabado = cdTipoAcabado;
        this.changeSupport.firePropertyChange("cdTipoAcabado", oldValue, cdTipoAcabado);
    }

    public String getCdCor() {
        return cdCor;
    }

    public void setCdCor(String cdCor) {
        // oldValue is declared as Object instead of String. Nothing changes, because the call
        // takes Object parameters in either case.
        Object oldValue = this.cdCor;
        this.cdCor = cdCor;
        this.changeSupport.firePropertyChange("cdCor", oldValue, cdCor);
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        String oldValue = this.nmCor;
        this.nmCor = nmCor;
        this.changeSupport.firePropertyChange("nmCor", oldValue, nmCor);
    }

    public String getTxCorCliente() {
        return txCorCliente;
    }

    public void setTxCorCliente(String txCorCliente) {
        String oldValue = this.txCorCliente;
        this.txCorCliente = txCorCliente;
        this.changeSupport.firePropertyChange("txCorCliente", oldValue, txCorCliente);
    }

    public String getNmModulo() {
        return nmModulo;
    }

    public void setNmModulo(String nmModulo) {
        String oldValue = this.nmModulo;
        this.nmModulo = nmModulo;
        this.changeSupport.firePropertyChange("nmModulo", oldValue, nmModulo);
    }

    public String getNmAnimalBase() {
        return nmAnimalBase;
    }

    public void setNmAnimalBase(String nmAnimalBase) {
        String oldValue = this.nmAnimalBase;
        this.nmAnimalBase = nmAnimalBase;
        this.changeSupport.firePropertyChange("nmAnimalBase", oldValue, nmAnimalBase);
    }

    public String getNmPais() {
        return nmPais;
    }

    public void setNmPais(String nmPais) {
        String oldValue = this.nmPais;
        this.nmPais = nmPais;
        this.changeSupport.firePropertyChange("nmPais", oldValue, nmPais);
    }

    public String getCdTamanho() {
        return cdTamanho;
    }

    public void setCdTamanho(String cdTamanho) {
        String oldValue = this.cdTamanho;
        this.cdTamanho = cdTamanho;
        this.changeSupport.firePropertyChange("cdTamanho", oldValue, cdTamanho);
    }

    public LocalDate getDtEntrega() {
        return dtEntrega;
    }

    public void setDtEntrega(LocalDate dtEntrega) {
        LocalDate oldValue = this.dtEntrega;
        this.dtEntrega = dtEntrega;
        // LocalDate is compared by equals, so setting the same date again sends nothing. Moving
        // from a date to null does send an event.
        this.changeSupport.firePropertyChange("dtEntrega", oldValue, dtEntrega);
    }

    public LocalDate getDtLiberacaoIndustrial() {
        return dtLiberacaoIndustrial;
    }

    public void setDtLiberacaoIndustrial(LocalDate dtLiberacaoIndustrial) {
        LocalDate oldValue = this.dtLiberacaoIndustrial;
        this.dtLiberacaoIndustrial = dtLiberacaoIndustrial;
        // Listeners see getDtLiberacaoIndustrial() already returning the new date while this event
        // is delivered.
        this.changeSupport.firePropertyChange("dtLiberacaoIndustrial", oldValue, dtLiberacaoIndustrial);
    }

    public Double getQtPedido() {
        return qtPedido;
    }

    public void setQtPedido(Double qtPedido) {
        Double oldValue = this.qtPedido;
        this.qtPedido = qtPedido;
        // Double.equals decides suppression: 1.0 to 1.0 sends nothing, but 0.0 to -0.0 sends an
        // event because Double.equals treats them as different.
        this.changeSupport.firePropertyChange("qtPedido", oldValue, qtPedido);
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        String oldValue = this.cdUnidadeMedida;
        this.cdUnidadeMedida = cdUnidadeMedida;
        // The event is delivered synchronously on the calling thread. A listener that throws stops
        // this setter after the field is already updated.
        this.changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
    }

    public String getNmCompanhia() {
        return nmCompanhia;
    }

    public void setNmCompanhia(String nmCompanhia) {
        String oldValue = this.nmCompanhia;
        this.nmCompanhia = nmCompanhia;
        this.changeSupport.firePropertyChange("nmCompanhia", oldValue, nmCompanhia);
    }

    public String getTxModeloCliente() {
        return txModeloCliente;
    }

    public void setTxModeloCliente(String txModeloCliente) {
        String oldValue = this.txModeloCliente;
        this.txModeloCliente = txModeloCliente;
        this.changeSupport.firePropertyChange("txModeloCliente", oldValue, txModeloCliente);
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        Integer oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        this.changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    public Integer getCdCartela() {
        return cdCartela;
    }

    public void setCdCartela(Integer cdCartela) {
        Integer oldValue = this.cdCartela;
        this.cdCartela = cdCartela;
        this.changeSupport.firePropertyChange("cdCartela", oldValue, cdCartela);
    }

    public Integer getIdIndiceEconomico() {
        return idIndiceEconomico;
    }

    public void setIdIndiceEconomico(Integer idIndiceEconomico) {
        Integer oldValue = this.idIndiceEconomico;
        this.idIndiceEconomico = idIndiceEconomico;
        // Same notify-after-assign order as the other Integer setters, so a null index id is
        // forwarded as null.
        this.changeSupport.firePropertyChange("idIndiceEconomico", oldValue, idIndiceEconomico);
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        Integer oldValue = this.idOrdemProducao;
        this.idOrdemProducao = idOrdemProducao;
        this.changeSupport.firePropertyChange("idOrdemProducao", oldValue, idOrdemProducao);
    }

    public String getDmLiberacaoIndustrial() {
        return dmLiberacaoIndustrial;
    }

    public void setDmLiberacaoIndustrial(String dmLiberacaoIndustrial) {
        String oldValue = this.dmLiberacaoIndustrial;
        this.dmLiberacaoIndustrial = dmLiberacaoIndustrial;
        // This String field and dmSituacaoLiberacao change independently, and setting one never
        // fires an event for the other.
        this.changeSupport.firePropertyChange("dmLiberacaoIndustrial", oldValue, dmLiberacaoIndustrial);
    }

    /**
     * Here the setter is declared before its getter. Member order has no effect on bean
     * introspection.
     */
    public void setNmClasse(String nmClasse) {
        Object oldValue = this.nmClasse;
        this.nmClasse = nmClasse;
        // this.nmClasse is passed as the new value. Right after the assignment it is the same
        // reference as the argument.
        this.changeSupport.firePropertyChange("nmClasse", oldValue, this.nmClasse);
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public SituacaoLiberacaoEnum getDmSituacaoLiberacao() {
        return dmSituacaoLiberacao;
    }

    public void setDmSituacaoLiberacao(SituacaoLiberacaoEnum dmSituacaoLiberacao) {
        Object oldValue = this.dmSituacaoLiberacao;
        this.dmSituacaoLiberacao = dmSituacaoLiberacao;
        // Enum constants compare by identity through equals, so setting the current constant again
        // sends nothing. Changing to or from null does fire.
        changeSupport.firePropertyChange("dmSituacaoLiberacao", oldValue, this.dmSituacaoLiberacao);
    }

    public String getNmTipoPedido() {
        return nmTipoPedido;
    }

    public void setNmTipoPedido(String nmTipoPedido) {
        Object oldValue = this.nmTipoPedido;
        this.nmTipoPedido = nmTipoPedido;
        // Same pattern as the other setters. The event name must match the getter-derived property
        // name "nmTipoPedido" for name-specific listeners to receive it.
        changeSupport.firePropertyChange("nmTipoPedido", oldValue, this.nmTipoPedido);
    }
}
