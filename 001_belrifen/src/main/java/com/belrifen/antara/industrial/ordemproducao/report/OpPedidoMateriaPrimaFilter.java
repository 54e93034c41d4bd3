/*
 * Holds the selection criteria that OpPedidoMateriaPrimaReportDAO.reportQueryAberturas turns into
 * HQL: the company, which it always requires, an optional production order and order item, a date
 * range whose column is picked by qualDataOrdemProducao, and two code-list strings for
 * production-order and order types. Each setter fires a bound property change through a shared
 * PropertyChangeSupport with the field name as the property name, so a form bound to the filter
 * sees every edit. Apart from agrupaPorOrdemProducao, fields start null.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.QualDataOrdemProducaoEnum;
import com.belrifen.antara.enums.SituacaoOrdemProducao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class OpPedidoMateriaPrimaFilter implements Serializable {

    private Empresa empresa;
    private OrdemProducao ordemProducao;
    private ItemPedido itemPedido;
    /**
     * Only the end bound switches the DAO's date filter on; the start bound just turns an
     * upper-bound check into a between. Despite the names, the column compared is picked by
     * qualDataOrdemProducao, not always the opening date.
     */
    private LocalDate dtAberturaOpInicio;
    private LocalDate dtAberturaOpFim;
    private SituacaoOrdemProducao situacaoOrdemProducao;
    /**
     * Must be ABERTURA, ENCERRAMENTO or ESTOQUE whenever dtAberturaOpFim is set, or the DAO throws
     * BusinessRuleException; without an end date it is not read.
     */
    private QualDataOrdemProducaoEnum qualDataOrdemProducao;

    /**
     * Both code lists are passed unchanged to the DAO's range parser, the first against
     * tiop.cdTipoOrdemProducao and the second against tipe.idTipoPedido.
     */
    private String cdsTiposOrdemProducao;
    private String cdsTiposPedidos;
    /**
     * The only field with an initial value, so it reads false rather than null until set; setting
     * FALSE right away fires nothing because old and new are equal.
     */
    private Boolean agrupaPorOrdemProducao = false;

    /**
     * Uses this filter as event source; it is serialized with the filter and keeps only
     * serializable listeners.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public QualDataOrdemProducaoEnum getQualDataOrdemProducao() {
        return qualDataOrdemProducao;
    }

    /**
     * Switching from ABERTURA to ENCERRAMENTO fires one event; reassigning the same constant fires
     * none, since enum constants are equal to themselves.
     */
    public void setQualDataOrdemProducao(QualDataOrdemProducaoEnum qualDataOrdemProducao) {
        Object oldValue = this.qualDataOrdemProducao;
        this.qualDataOrdemProducao = qualDataOrdemProducao;
        changeSupport.firePropertyChange("qualDataOrdemProducao", oldValue, qualDataOrdemProducao);
    }

    public OpPedidoMateriaPrimaFilter() {
        super();
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public ItemPedido getItemPedido() {
        return itemPedido;
    }

    /**
     * The DAO reads only getIdItemPedido() from this reference, so an item carrying just its id is
     * enough to filter by it.
     */
    public void setItemPedido(ItemPedido itemPedido) {
        Object oldValue = this.itemPedido;
        this.itemPedido = itemPedido;
        changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
    }

    public LocalDate getDtAberturaOpInicio() {
        return dtAberturaOpInicio;
    }

    public void setDtAberturaOpInicio(LocalDate dtAberturaOpInicio) {
        Object oldValue = this.dtAberturaOpInicio;
        this.dtAberturaOpInicio = dtAberturaOpInicio;
        changeSupport.firePropertyChange("dtAberturaOpInicio", oldValue, dtAberturaOpInicio);
    }

    public LocalDate getDtAberturaOpFim() {
        return dtAberturaOpFim;
    }

    public void setDtAberturaOpFim(LocalDate dtAberturaOpFim) {
        Object oldValue = this.dtAberturaOpFim;
        this.dtAberturaOpFim = dtAberturaOpFim;
        changeSupport.firePropertyChange("dtAberturaOpFim", oldValue, dtAberturaOpFim);
    }

    public SituacaoOrdemProducao getSituacaoOrdemProducao() {
        return situacaoOrdemProducao;
    }

    public void setSituacaoOrdemProducao(SituacaoOrdemProducao situacaoOrdemProducao) {
        Object oldValue = this.situacaoOrdemProducao;
        this.situacaoOrdemProducao = situacaoOrdemProducao;
        changeSupport.firePropertyChange("situacaoOrdemProducao", oldValue, situacaoOrdemProducao);
    }

    public String getCdsTiposOrdemProducao() {
        return cdsTiposOrdemProducao;
    }

    public void setCdsTiposOrdemProducao(String cdsTiposOrdemProducao) {
        Object oldValue = this.cdsTiposOrdemProducao;
        this.cdsTiposOrdemProducao = cdsTiposOrdemProducao;
        changeSupport.firePropertyChange("cdsTiposOrdemProducao", oldValue, cdsTiposOrdemProducao);
    }

    public Boolean getAgrupaPorOrdemProducao() {
        return agrupaPorOrdemProducao;
    }

    /**
     * Passing null replaces the false default, and the event reports false as old value and null
     * as new.
     */
    public void setAgrupaPorOrdemProducao(Boolean agrupaPorOrdemProducao) {
        Object oldValue = this.agrupaPorOrdemProducao;
        this.agrupaPorOrdemProducao = agrupaPorOrdemProducao;
        changeSupport.firePropertyChange("agrupaPorOrdemProducao", oldValue, agrupaPorOrdemProducao);
    }

    public String getCdsTiposPedidos() {
        return cdsTiposPedidos;
    }

    public void setCdsTiposPedidos(String cdsTiposPedidos) {
        Object oldValue = this.cdsTiposPedidos;
        this.cdsTiposPedidos = cdsTiposPedidos;
        changeSupport.firePropertyChange("cdsTiposPedidos", oldValue, cdsTiposPedidos);
    }
}
