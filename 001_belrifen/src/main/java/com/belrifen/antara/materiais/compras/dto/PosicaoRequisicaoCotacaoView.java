/*
 * Holds one row of a requisition and quotation position and derives the quoted item's money values
 * from it. It is a bound JavaBean: every setter replaces its field and then reports the old and
 * new values through a shared PropertyChangeSupport, so registered listeners see each change. The
 * last five getters compute the item value, the item total with charges, IPI, ICMS and the final
 * total from the raw fields, passing 2 decimal places to DecimalUtil at each step. Nothing is
 * cached, so each derived getter recomputes from the current fields on every call.
 */
package com.belrifen.antara.materiais.compras.dto;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class PosicaoRequisicaoCotacaoView implements Serializable {

    /**
     * Defaults are 0, 0.0 or the empty string, so a fresh view reads as zeros and blanks. Only
     * itrmDtLiberacao and fornRequisicaoNmRazaoSocial start null. A setter can still store null,
     * which is why some getters below guard against it.
     */
    private java.lang.Integer remaNrRequisicaoMaterial = 0;
    private java.lang.Integer itrmSqItemRequisicao = 0;
    private java.lang.String itrmNmProduto = "";
    private java.lang.Double itrmQtRequisitada = 0.;
    private java.lang.Double itrmQtRequisitadaGer = 0.;
    private java.lang.String unmeCdUnidadeMedida = "";
    private java.lang.String unmgCdUnidadeMedida = "";
    private org.joda.time.LocalDate itrmDtLiberacao;
    private java.lang.String itrmDmSituacao = "";
    private java.lang.Integer cotaNrCotacao = 0;
    private java.lang.String cotaDmSituacao = "";
    private java.lang.String fornNmRazaoSocial = "";
    private java.lang.Double cotaQtCotacaoGer = 0.;
    private java.lang.String cofoDmVencedora = "";
    private java.lang.Double cotaQtCotacao = 0.;
    private java.lang.Double cofoVlUnitario = 0.;
    private java.lang.Double cofoVlFrete = 0.;
    private java.lang.Double cofoVlSeguro = 0.;
    private java.lang.Double cofoVlDespesasAcessorias = 0.;
    private java.lang.Double cofoPeIPI = 0.;
    private java.lang.Double cofoPeICMS = 0.;
    private java.lang.String fornRequisicaoNmRazaoSocial;

    /**
     * One support object per instance, created with this bean as the event source. All setters
     * fire through it, and the add and remove methods register listeners on it.
     */
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    public PosicaoRequisicaoCotacaoView() {
        super();
    }

    /**
     * The listener is added without a property name, so it receives events for every property.
     */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public java.lang.Integer getRemaNrRequisicaoMaterial() {
        return this.remaNrRequisicaoMaterial;
    }

    /**
     * The event fires after the field is assigned, so a listener that calls the getter sees the
     * new value. PropertyChangeSupport sends no event when old and new values are equal and
     * non-null, so setting the same number twice notifies only once.
     */
    public void setRemaNrRequisicaoMaterial(java.lang.Integer newValue) {
        java.lang.Integer oldValue = this.remaNrRequisicaoMaterial;
        this.remaNrRequisicaoMaterial = newValue;
        changeSupport.firePropertyChange("remaNrRequisicaoMaterial", oldValue, newValue);
    }

    public java.lang.Integer getItrmSqItemRequisicao() {
        return this.itrmSqItemRequisicao;
    }

    public void setItrmSqItemRequisicao(java.lang.Integer newValue) {
        java.lang.Integer oldValue = this.itrmSqItemRequisicao;
        this.itrmSqItemRequisicao = newValue;
        changeSupport.firePropertyChange("itrmSqItemRequisicao", oldValue, newValue);
    }

    public java.lang.String getItrmNmProduto() {
        return this.itrmNmProduto;
    }

    public void setItrmNmProduto(java.lang.String newValue) {
        java.lang.String oldValue = this.itrmNmProduto;
        this.itrmNmProduto = newValue;
        changeSupport.firePropertyChange("itrmNmProduto", oldValue, newValue);
    }

    public java.lang.Double getItrmQtRequisitada() {
        return this.itrmQtRequisitada;
    }

    /**
     * Changing this does not change cotaQtCotacao. The derived values read only the cota and cofo
     * fields.
     */
    public void setItrmQtRequisitada(java.lang.Double newValue) {
        java.lang.Double oldValue = this.itrmQtRequisitada;
        this.itrmQtRequisitada = newValue;
        changeSupport.firePropertyChange("itrmQtRequisitada", oldValue, newValue);
    }

    public java.lang.Double getItrmQtRequisitadaGer() {
        return this.itrmQtRequisitadaGer;
    }

    public void setItrmQtRequisitadaGer(java.lang.Double newValue) {
        java.lang.Double oldValue = this.itrmQtRequisitadaGer;
        this.itrmQtRequisitadaGer = newValue;
        changeSupport.firePropertyChange("itrmQtRequisitadaGer", oldValue, newValue);
    }

    public java.lang.String getUnmeCdUnidadeMedida() {
        return this.unmeCdUnidadeMedida;
    }

    public void setUnmeCdUnidadeMedida(java.lang.String newValue) {
        java.lang.String oldValue = this.unmeCdUnidadeMedida;
        this.unmeCdUnidadeMedida = newValue;
        changeSupport.firePropertyChange("unmeCdUnidadeMedida", oldValue, newValue);
    }

    public java.lang.String getUnmgCdUnidadeMedida() {
        return this.unmgCdUnidadeMedida;
    }

    public void setUnmgCdUnidadeMedida(java.lang.String newValue) {
        java.lang.String oldValue = this.unmgCdUnidadeMedida;
        this.unmgCdUnidadeMedida = newValue;
        changeSupport.firePropertyChange("unmgCdUnidadeMedida", oldValue, newValue);
    }

    public org.joda.time.LocalDate getItrmDtLiberacao() {
        return this.itrmDtLiberacao;
    }

    public void setItrmDtLiberacao(org.joda.time.LocalDate newValue) {
        org.joda.time.LocalDate oldValue = this.itrmDtLiberacao;
        this.itrmDtLiberacao = newValue;
        changeSupport.firePropertyChange("itrmDtLiberacao", oldValue, newValue);
    }

    public java.lang.String getItrmDmSituacao() {
        return this.itrmDmSituacao;
    }

    public void setItrmDmSituacao(java.lang.String newValue) {
        java.lang.String oldValue = this.itrmDmSituacao;
        this.itrmDmSituacao = newValue;
        changeSupport.firePropertyChange("itrmDmSituacao", oldValue, newValue);
    }

    public java.lang.Integer getCotaNrCotacao() {
        return this.cotaNrCotacao;
    }

    public void setCotaNrCotacao(java.lang.Integer newValue) {
        java.lang.Integer oldValue = this.cotaNrCotacao;
        this.cotaNrCotacao = newValue;
        changeSupport.firePropertyChange("cotaNrCotacao", oldValue, newValue);
    }

    public java.lang.String getCotaDmSituacao() {
        return this.cotaDmSituacao;
    }

    public void setCotaDmSituacao(java.lang.String newValue) {
        java.lang.String oldValue = this.cotaDmSituacao;
        this.cotaDmSituacao = newValue;
        changeSupport.firePropertyChange("cotaDmSituacao", oldValue, newValue);
    }

    public java.lang.String getFornNmRazaoSocial() {
        return this.fornNmRazaoSocial;
    }

    public void setFornNmRazaoSocial(java.lang.String newValue) {
        java.lang.String oldValue = this.fornNmRazaoSocial;
        this.fornNmRazaoSocial = newValue;
        changeSupport.firePropertyChange("fornNmRazaoSocial", oldValue, newValue);
    }

    /**
     * Not read by any derived value. Those use cotaQtCotacao.
     */
    public java.lang.Double getCotaQtCotacaoGer() {
        return this.cotaQtCotacaoGer;
    }

    public void setCotaQtCotacaoGer(java.lang.Double newValue) {
        java.lang.Double oldValue = this.cotaQtCotacaoGer;
        this.cotaQtCotacaoGer = newValue;
        changeSupport.firePropertyChange("cotaQtCotacaoGer", oldValue, newValue);
    }

    public java.lang.String getCofoDmVencedora() {
        return this.cofoDmVencedora;
    }

    public void setCofoDmVencedora(java.lang.String newValue) {
        java.lang.String oldValue = this.cofoDmVencedora;
        this.cofoDmVencedora = newValue;
        changeSupport.firePropertyChange("cofoDmVencedora", oldValue, newValue);
    }

    public java.lang.Double getCotaQtCotacao() {
        // Null reads as 0 so the derived values below can multiply by it. The field itself still
        // holds null after setCotaQtCotacao(null).
        return this.cotaQtCotacao == null ? 0 : this.cotaQtCotacao;
    }

    public void setCotaQtCotacao(java.lang.Double newValue) {
        java.lang.Double oldValue = this.cotaQtCotacao;
        this.cotaQtCotacao = newValue;
        changeSupport.firePropertyChange("cotaQtCotacao", oldValue, newValue);
    }

    public java.lang.Double getCofoVlUnitario() {
        return this.cofoVlUnitario == null ? 0 : this.cofoVlUnitario;
    }

    public void setCofoVlUnitario(java.lang.Double newValue) {
        java.lang.Double oldValue = this.cofoVlUnitario;
        this.cofoVlUnitario = newValue;
        changeSupport.firePropertyChange("cofoVlUnitario", oldValue, newValue);
    }

    public java.lang.Double getCofoVlFrete() {
        // Unlike the quantity, unit value and tax rates, freight, insurance and accessory expenses
        // have no null guard. They return whatever was stored, null included, to
        // getCofoVlItemTotal.
        return this.cofoVlFrete;
    }

    public void setCofoVlFrete(java.lang.Double newValue) {
        java.lang.Double oldValue = this.cofoVlFrete;
        this.cofoVlFrete = newValue;
        changeSupport.firePropertyChange("cofoVlFrete", oldValue, newValue);
    }

    public java.lang.Double getCofoVlSeguro() {
        return this.cofoVlSeguro;
    }

    public void setCofoVlSeguro(java.lang.Double newValue) {
        java.lang.Double oldValue = this.cofoVlSeguro;
        this.cofoVlSeguro = newValue;
        changeSupport.firePropertyChange("cofoVlSeguro", oldValue, newValue);
    }

    public java.lang.Double getCofoVlDespesasAcessorias() {
        return this.cofoVlDespesasAcessorias;
    }

    public void setCofoVlDespesasAcessorias(java.lang.Double newValue) {
        java.lang.Double oldValue = this.cofoVlDespesasAcessorias;
        this.cofoVlDespesasAcessorias = newValue;
        changeSupport.firePropertyChange("cofoVlDespesasAcessorias", oldValue, newValue);
    }

    public java.lang.Double getCofoPeIPI() {
        // A percent rate, such as 10 for 10 percent, because getCofoVlIpi divides by 100. Null
        // reads as 0.
        return this.cofoPeIPI == null ? 0 : this.cofoPeIPI;
    }

    public void setCofoPeIPI(java.lang.Double newValue) {
        java.lang.Double oldValue = this.cofoPeIPI;
        this.cofoPeIPI = newValue;
        changeSupport.firePropertyChange("cofoPeIPI", oldValue, newValue);
    }

    public java.lang.Double getCofoPeICMS() {
        // Same percent convention and null handling as getCofoPeIPI.
        return this.cofoPeICMS == null ? 0 : this.cofoPeICMS;
    }

    public void setCofoPeICMS(java.lang.Double newValue) {
        java.lang.Double oldValue = this.cofoPeICMS;
        this.cofoPeICMS = newValue;
        changeSupport.firePropertyChange("cofoPeICMS", oldValue, newValue);
    }

    /**
     * Nome do fornecedor da requisição.
     */
    public java.lang.String getFornRequisicaoNmRazaoSocial() {
        return this.fornRequisicaoNmRazaoSocial;
    }

    /**
     * Nome do fornecedor da requisição.
     */
    public void setFornRequisicaoNmRazaoSocial(java.lang.String newValue) {
        java.lang.String oldValue = this.fornRequisicaoNmRazaoSocial;
        this.fornRequisicaoNmRazaoSocial = newValue;
        changeSupport.firePropertyChange("fornRequisicaoNmRazaoSocial", oldValue, newValue);
    }

    /**
     * No change event fires for this or the other derived values. Listeners learn of them only
     * through changes to the fields they read.
     */
    public java.lang.Double getCofoVlItem() {
        // Quantity times unit value at 2 decimal places. For example, 10 × 2.50 = 25.00.
        return DecimalUtil.multiplicar(getCotaQtCotacao(), getCofoVlUnitario(), 2);
    }

    /**
     * Built on getCofoVlItem, so it sums that 2-place value rather than the raw product.
     */
    public java.lang.Double getCofoVlItemTotal() {
        // Item value plus freight, insurance and accessory expenses at 2 decimal places. The
        // charges are added as they are, in the same units as the item value.
        return DecimalUtil.somar(2, getCofoVlItem(), getCofoVlFrete(), getCofoVlSeguro(), getCofoVlDespesasAcessorias());
    }

    /**
     * The IPI amount is item value times rate, then divided by 100, with each step at 2 decimal
     * places. The base is getCofoVlItem, not the item total with charges. For 25.00 at 10: 25.00 ×
     * 10 = 250.00, and 250.00 / 100 = 2.50.
     */
    public java.lang.Double getCofoVlIpi() {
        return DecimalUtil.dividir(DecimalUtil.multiplicar(getCofoVlItem(), getCofoPeIPI(), 2), 100.0, 2);
    }

    /**
     * Same formula and base as IPI, using the ICMS rate. For 25.00 at 18: 25.00 × 18 = 450.00, and
     * 450.00 / 100 = 4.50.
     */
    public java.lang.Double getCofoVlIcms() {
        return DecimalUtil.dividir(DecimalUtil.multiplicar(getCofoVlItem(), getCofoPeICMS(), 2), 100.0, 2);
    }

    /**
     * Item total plus IPI, minus ICMS, with each step at 2 decimal places. Take an item of 25.00
     * with freight 5.00, no insurance or expenses, IPI 2.50 and ICMS 4.50. Then 30.00 + 2.50 =
     * 32.50, and 32.50 − 4.50 = 28.00.
     */
    public java.lang.Double getVlTotal() {
        return DecimalUtil.subtrair(DecimalUtil.somar(2, getCofoVlItemTotal(), getCofoVlIpi()), getCofoVlIcms(), 2);
    }

}
