/*
 * Holds one supplier's quotation within a quotation lot: supplier, unit price, quantity, tax
 * percentages, delivery date, payment and freight terms, extra charges and a winner marker.
 * Setters follow the same pattern of capturing the old value, assigning, and firing through the
 * shared changeSupport. Totals are derived on each call from the stored values through DecimalUtil
 * rather than kept in fields. enableBtnVencedora reads the sibling quotations through the
 * cotacaoLote back-reference, so that reference has to be set before the method is called.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.enums.SituacaoCotacaoFornecedor;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class CotacaoFornecedorVencedoraView implements Serializable {

    private Integer idLoteCotacao;
    private Integer idCotacaoFornecedor;
    private Integer idCotacao;
    private Integer cdFornecedor;
    private String nmFornecedor;
    /**
     * Multiplied by qtCotacao in getVlTotalProduto; isVlUnitarioZero treats both null and 0.0 as
     * having no price.
     */
    private Double vlUnitario;
    private Double qtCotacao;
    /**
     * Compared with SituacaoCotacaoFornecedor.VENCEDORA.getValue() on every quotation of the lot
     * to decide whether a winner already exists.
     */
    private String dmVencedora;
    private Double peIcms;
    private Double peIpi;
    private LocalDate dtEntrega;
    private String condicaoPagamento;
    private String tipoFrete;
    private Double vlFrete;
    private Double vlDespesaAcessoria;
    private Double vlSeguro;
    private String nmIndiceEconomicoCotacao;

    /**
     * Back-reference to the enclosing lot; enableBtnVencedora dereferences it without a check, so
     * a null here throws NullPointerException there.
     */
    private CotacaoVencedoraLoteCotacaoView cotacaoLote;

    private PropertyChangeSupport changeSupport;

    public CotacaoFornecedorVencedoraView() {
        changeSupport = new PropertyChangeSupport(this);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getCdFornecedor() {
        return cdFornecedor;
    }

    public void setCdFornecedor(Integer cdFornecedor) {
        final Integer oldValue = this.cdFornecedor;
        this.cdFornecedor = cdFornecedor;
        changeSupport.firePropertyChange("cdFornecedor", oldValue, cdFornecedor);
    }

    public String getNmIndiceEconomicoCotacao() {
        return nmIndiceEconomicoCotacao;
    }

    public void setNmIndiceEconomicoCotacao(String nmIndiceEconomicoCotacao) {
        final String oldValue = this.nmIndiceEconomicoCotacao;
        this.nmIndiceEconomicoCotacao = nmIndiceEconomicoCotacao;
        changeSupport.firePropertyChange("nmIndiceEconomicoCotacao", oldValue, nmIndiceEconomicoCotacao);
    }

    public String getNmFornecedor() {
        return nmFornecedor;
    }

    public void setNmFornecedor(String nmFornecedor) {
        final String oldValue = this.nmFornecedor;
        this.nmFornecedor = nmFornecedor;
        changeSupport.firePropertyChange("nmFornecedor", oldValue, nmFornecedor);
    }

    public Double getVlUnitario() {
        return vlUnitario;
    }

    public void setVlUnitario(Double vlUnitario) {
        final Double oldValue = this.vlUnitario;
        this.vlUnitario = vlUnitario;
        changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
    }

    public Double getPeIcms() {
        return peIcms;
    }

    public void setPeIcms(Double peIcms) {
        final Double oldValue = this.peIcms;
        this.peIcms = peIcms;
        changeSupport.firePropertyChange("peIcms", oldValue, peIcms);
    }

    public Double getPeIpi() {
        return peIpi;
    }

    public void setPeIpi(Double peIpi) {
        final Double oldValue = this.peIpi;
        this.peIpi = peIpi;
        changeSupport.firePropertyChange("peIpi", oldValue, peIpi);
    }

    public LocalDate getDtEntrega() {
        return dtEntrega;
    }

    public void setDtEntrega(LocalDate dtEntrega) {
        final LocalDate oldValue = this.dtEntrega;
        this.dtEntrega = dtEntrega;
        changeSupport.firePropertyChange("dtEntrega", oldValue, dtEntrega);
    }

    public String getCondicaoPagamento() {
        return condicaoPagamento;
    }

    public void setCondicaoPagamento(String condicaoPagamento) {
        final String oldValue = this.condicaoPagamento;
        this.condicaoPagamento = condicaoPagamento;
        changeSupport.firePropertyChange("condicaoPagamento", oldValue, condicaoPagamento);
    }

    public String getTipoFrete() {
        return tipoFrete;
    }

    public void setTipoFrete(String tipoFrete) {
        final String oldValue = this.tipoFrete;
        this.tipoFrete = tipoFrete;
        changeSupport.firePropertyChange("tipoFrete", oldValue, tipoFrete);
    }

    public Double getVlFrete() {
        return vlFrete;
    }

    public void setVlFrete(Double vlFrete) {
        final Double oldValue = this.vlFrete;
        this.vlFrete = vlFrete;
        changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
    }

    public Double getVlDespesaAcessoria() {
        return vlDespesaAcessoria;
    }

    public void setVlDespesaAcessoria(Double vlDespesaAcessoria) {
        final Double oldValue = this.vlDespesaAcessoria;
        this.vlDespesaAcessoria = vlDespesaAcessoria;
        changeSupport.firePropertyChange("vlDespesaAcessoria", oldValue, vlDespesaAcessoria);
    }

    public Double getVlSeguro() {
        return vlSeguro;
    }

    public void setVlSeguro(Double vlSeguro) {
        final Double oldValue = this.vlSeguro;
        this.vlSeguro = vlSeguro;
        changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
    }

    public Integer getIdLoteCotacao() {
        return idLoteCotacao;
    }

    public void setIdLoteCotacao(Integer idLoteCotacao) {
        final Integer oldValue = this.idLoteCotacao;
        this.idLoteCotacao = idLoteCotacao;
        changeSupport.firePropertyChange("idLoteCotacao", oldValue, idLoteCotacao);
    }

    public Integer getIdCotacaoFornecedor() {
        return idCotacaoFornecedor;
    }

    public void setIdCotacaoFornecedor(Integer idCotacaoFornecedor) {
        final Integer oldValue = this.idCotacaoFornecedor;
        this.idCotacaoFornecedor = idCotacaoFornecedor;
        changeSupport.firePropertyChange("idCotacaoFornecedor", oldValue, idCotacaoFornecedor);
    }

    public Double getQtCotacao() {
        return qtCotacao;
    }

    public void setQtCotacao(Double qtCotacao) {
        final Double oldValue = this.qtCotacao;
        this.qtCotacao = qtCotacao;
        changeSupport.firePropertyChange("qtCotacao", oldValue, qtCotacao);
    }

    public String getDmVencedora() {
        return dmVencedora;
    }

    public void setDmVencedora(String dmVencedora) {
        final String oldValue = this.dmVencedora;
        this.dmVencedora = dmVencedora;
        changeSupport.firePropertyChange("dmVencedora", oldValue, dmVencedora);
    }

    public CotacaoVencedoraLoteCotacaoView getCotacaoLote() {
        return cotacaoLote;
    }

    public void setCotacaoLote(CotacaoVencedoraLoteCotacaoView cotacaoLote) {
        final CotacaoVencedoraLoteCotacaoView oldValue = this.cotacaoLote;
        this.cotacaoLote = cotacaoLote;
        changeSupport.firePropertyChange("cotacaoLote", oldValue, cotacaoLote);
    }

    public Integer getIdCotacao() {
        return idCotacao;
    }

    public void setIdCotacao(Integer idCotacao) {
        final Integer oldValue = this.idCotacao;
        this.idCotacao = idCotacao;
        changeSupport.firePropertyChange("idCotacao", oldValue, idCotacao);
    }

    /**
     * A null code or name appears as "null" in the text, e.g. code 12 with no name gives "12 -
     * null".
     */
    public String getFornecedorFormatted() {
        return cdFornecedor + " - " + nmFornecedor;
    }

    /**
     * Recomputed on each call from vlUnitario and qtCotacao via DecimalUtil.multiplicar, with 2
     * passed as its last argument; how null operands are treated is up to DecimalUtil.
     */
    public Double getVlTotalProduto() {
        return DecimalUtil.multiplicar(vlUnitario, qtCotacao, 2);
    }

    /**
     * Adds freight, insurance, accessory expenses and the product total through DecimalUtil.somar
     * with 2 as its first argument; because the product total is recalculated here, edits to price
     * or quantity show up without any stored total to refresh.
     */
    public Double getVlTotal() {
        return DecimalUtil.somar(2, getVlFrete(), getVlSeguro(), getVlDespesaAcessoria(), getVlTotalProduto());

    }

    /**
     * True only when this quotation has a non-null, non-zero unit price and no quotation in the
     * lot, this one included if it is in the list, is already marked as winner; e.g. price 0.0
     * gives false even when the lot has no winner.
     */
    public boolean enableBtnVencedora() {
        // The lot's stream is scanned before the price is checked, so a missing cotacaoLote throws
        // even for a zero-priced quotation.
        final boolean naoExisteVencedora = cotacaoLote.getCotacoesFornecedores().stream()
                .noneMatch((cotacaoFornecedor)
                        -> SituacaoCotacaoFornecedor.VENCEDORA.getValue().equals(cotacaoFornecedor.getDmVencedora()));
        return !isVlUnitarioZero() && naoExisteVencedora;
    }

    /**
     * Double.equals compares exact values, so null and 0.0 return true, while -0.0 and a tiny
     * value such as 0.001 return false.
     */
    public boolean isVlUnitarioZero() {
        return getVlUnitario() == null || new Double(0).equals(getVlUnitario());
    }
}
