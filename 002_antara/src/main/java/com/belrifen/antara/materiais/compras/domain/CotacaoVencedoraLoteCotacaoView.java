/*
 * Read-only style view of one winning quotation within a quotation lot, holding lot, product and
 * quantity data plus the winning supplier quotes, and exposing derived values for display. Every
 * setter records the old value, assigns, then fires a property event under the field's name
 * through the shared PropertyChangeSupport, so bound listeners see each change. The auxiliary
 * getters read through the optional requisition item view and the supplier quote list, falling
 * back to empty text or null when the item view is absent, and classify the lot as partial or
 * total from the supplier unit prices.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.enums.ParcialTotal;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class CotacaoVencedoraLoteCotacaoView implements Serializable {

    private Integer idLoteCotacao;

    private Integer idCotacao;

    private Integer nrLoteCotacao;

    private LocalDate dtLote;

    private Integer nrCotacao;

    private String nmEstruturaGerencial;

    private String cdProduto;

    private String nmProduto;

    private String txObservacaoCotacao;

    private Double quantidade;

    private String cdUnidadeMedida;

    private String tipoRetorno;

    /**
     * Optional link to the originating requisition item; when null the requisition getters below
     * return an empty string or null instead of failing.
     */
    private ItemRequisicaoCotacaoView itemRequisicaoView;

    /**
     * Winning supplier quotes; getTipoParcialTotal streams this list, so it has to be set before
     * that call.
     */
    private List<CotacaoFornecedorVencedoraView> cotacoesFornecedores;

    /**
     * Shared by all setters; a listener registered here receives every property event, keyed by
     * the field name.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getNrLoteCotacao() {
        return nrLoteCotacao;
    }

    public void setNrLoteCotacao(Integer nrLoteCotacao) {
        Object oldValue = this.nrLoteCotacao;
        this.nrLoteCotacao = nrLoteCotacao;
        // PropertyChangeSupport skips the event when old and new values are equal and non-null, so
        // setting the same lot number again notifies no one.
        changeSupport.firePropertyChange("nrLoteCotacao", oldValue, nrLoteCotacao);
    }

    public LocalDate getDtLote() {
        return dtLote;
    }

    public void setDtLote(LocalDate dtLote) {
        Object oldValue = this.dtLote;
        this.dtLote = dtLote;
        changeSupport.firePropertyChange("dtLote", oldValue, dtLote);
    }

    public Integer getNrCotacao() {
        return nrCotacao;
    }

    public void setNrCotacao(Integer nrCotacao) {
        Object oldValue = this.nrCotacao;
        this.nrCotacao = nrCotacao;
        changeSupport.firePropertyChange("nrCotacao", oldValue, nrCotacao);
    }

    public String getNmEstruturaGerencial() {
        return nmEstruturaGerencial;
    }

    public void setNmEstruturaGerencial(String nmEstruturaGerencial) {
        Object oldValue = this.nmEstruturaGerencial;
        this.nmEstruturaGerencial = nmEstruturaGerencial;
        changeSupport.firePropertyChange("nmEstruturaGerencial", oldValue, nmEstruturaGerencial);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        Object oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    public String getTxObservacaoCotacao() {
        return txObservacaoCotacao;
    }

    public void setTxObservacaoCotacao(String txObservacaoCotacao) {
        Object oldValue = this.txObservacaoCotacao;
        this.txObservacaoCotacao = txObservacaoCotacao;
        changeSupport.firePropertyChange("txObservacaoCotacao", oldValue, txObservacaoCotacao);
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        Object oldValue = this.quantidade;
        this.quantidade = quantidade;
        changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        Object oldValue = this.cdUnidadeMedida;
        this.cdUnidadeMedida = cdUnidadeMedida;
        changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
    }

    public String getTipoRetorno() {
        return tipoRetorno;
    }

    public void setTipoRetorno(String tipoRetorno) {
        Object oldValue = this.tipoRetorno;
        this.tipoRetorno = tipoRetorno;
        changeSupport.firePropertyChange("tipoRetorno", oldValue, tipoRetorno);
    }

    public List<CotacaoFornecedorVencedoraView> getCotacoesFornecedores() {
        return cotacoesFornecedores;
    }

    public void setCotacoesFornecedores(List<CotacaoFornecedorVencedoraView> cotacoesFornecedores) {
        Object oldValue = this.cotacoesFornecedores;
        this.cotacoesFornecedores = cotacoesFornecedores;
        // Events come only from this setter: adding to or removing from the current list in place
        // notifies no listener, and a new list whose contents equal the old one also fires
        // nothing, since the check uses equals.
        changeSupport.firePropertyChange("cotacoesFornecedores", oldValue, cotacoesFornecedores);
    }

    public Integer getIdLoteCotacao() {
        return idLoteCotacao;
    }

    public void setIdLoteCotacao(Integer idLoteCotacao) {
        Object oldValue = this.idLoteCotacao;
        this.idLoteCotacao = idLoteCotacao;
        changeSupport.firePropertyChange("idLoteCotacao", oldValue, idLoteCotacao);
    }

    public ItemRequisicaoCotacaoView getItemRequisicaoView() {
        return itemRequisicaoView;
    }

    public void setItemRequisicaoView(ItemRequisicaoCotacaoView itemRequisicaoView) {
        Object oldValue = this.itemRequisicaoView;
        this.itemRequisicaoView = itemRequisicaoView;
        changeSupport.firePropertyChange("itemRequisicaoView", oldValue, itemRequisicaoView);
    }

    public Integer getIdCotacao() {
        return idCotacao;
    }

    public void setIdCotacao(Integer idCotacao) {
        Object oldValue = this.idCotacao;
        this.idCotacao = idCotacao;
        changeSupport.firePropertyChange("idCotacao", oldValue, idCotacao);
    }

    // #######################################
    // ########## Getters Auxiliares #########
    // #######################################

    public String getNrRequisicaoItemMaterial() {
        // Falls back to an empty string rather than null so text bindings show a blank cell when
        // no requisition item is attached.
        return itemRequisicaoView != null ? itemRequisicaoView.getNrRequisicaoFormatted() : "";
    }

    public LocalDate getDtRequisicao() {
        // Unlike the text getters, a missing item view yields null here, because a date has no
        // empty text form.
        return itemRequisicaoView != null ? itemRequisicaoView.getDtRequisicao() : null;
    }

    public String getRequisitante() {
        return itemRequisicaoView != null ? itemRequisicaoView.getRequisitanteFormatted() : "";
    }

    public String getProdutoFormatted() {
        // Plain concatenation, so a missing part shows as the text "null", e.g. a null code with
        // name "X" gives "null - X".
        return getCdProduto() + " - " + getNmProduto();
    }

    public ParcialTotal getTipoParcialTotal() {
        // Double.equals is used, so only a unit value of exactly positive zero counts; null, -0.0
        // or 0.0001 do not. Quotes with unit values 12.5 and 0.0 give PARCIAL, while 12.5 and
        // null, or an empty list, give TOTAL.
        boolean existeCotacaoFornecedorZerada = cotacoesFornecedores.stream().anyMatch(cofo -> new Double(0D).equals(cofo.getVlUnitario()));
        return existeCotacaoFornecedorZerada ? ParcialTotal.PARCIAL : ParcialTotal.TOTAL;
    }
}
