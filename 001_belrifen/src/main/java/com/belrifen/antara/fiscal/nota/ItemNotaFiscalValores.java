/*
 * Holds the money amounts of one invoice item and derives from them a product total, an
 * accessory-expense amount and a discount. Every setter except setChangeSupport stores its value,
 * then fires a PropertyChangeEvent named after the field through changeSupport. The product-total
 * getters read the quantity of the linked ItemNotaFiscal, so itemNotaFiscal must be set before
 * they run. A ValorProduto, given directly or taken from a ParametroNFe, selects one branch in
 * each of the three derived getters.
 */
package com.belrifen.antara.fiscal.nota;

import com.belrifen.antara.enums.ValorProduto;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemNotaFiscalValores implements Serializable {

    private Integer idItemNotaFiscal;
    private ItemNotaFiscal itemNotaFiscal;
    private Double vlItem;
    /**
     * Signed adjustment: a negative value is treated as a discount by getValorDesconto, a positive
     * one as a surcharge by the "> 0" checks, and null as neither.
     */
    private Double vlDescontoAcrescimo;
    private Double vlFrete ;
    private Double vlSeguro ;
    private Double vlDespesasAcessorias ;
    private Double vlServico ;
    private Double vlUnitario;
    private String usuarioStamp;
    private Date dataStamp;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public Double getVlItem() {
        return vlItem;
    }

    public void setVlItem(Double vlItem) {
        Double oldValue = this.vlItem;
        this.vlItem = vlItem;
        // PropertyChangeSupport sends no event when old and new values are equal and not null, so
        // setting the same amount twice notifies only once.
        changeSupport.firePropertyChange("vlItem", oldValue, vlItem);
    }

    public Double getVlDescontoAcrescimo() {
        return vlDescontoAcrescimo;
    }

    public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
        Double oldValue = this.vlDescontoAcrescimo;
        this.vlDescontoAcrescimo = vlDescontoAcrescimo;
        changeSupport.firePropertyChange("vlDescontoAcrescimo", oldValue, vlDescontoAcrescimo);
    }


    public Double getVlFrete() {
        return vlFrete;
    }

    public void setVlFrete(Double vlFrete) {
        Double oldValue = this.vlFrete;
        this.vlFrete = vlFrete;
        changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
    }

    public Double getVlSeguro() {
        return vlSeguro;
    }

    public void setVlSeguro(Double vlSeguro) {
        Double oldValue = this.vlSeguro;
        this.vlSeguro = vlSeguro;
        changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
    }

    public Double getVlDespesasAcessorias() {
        return vlDespesasAcessorias;
    }

    public void setVlDespesasAcessorias(Double vlDespesasAcessorias) {
        Double oldValue = this.vlDespesasAcessorias;
        this.vlDespesasAcessorias = vlDespesasAcessorias;
        changeSupport.firePropertyChange("vlDespesasAcessorias", oldValue, vlDespesasAcessorias);
    }

    public Double getVlServico() {
        return vlServico;
    }

    public void setVlServico(Double vlServico) {
        Double oldValue = this.vlServico;
        this.vlServico = vlServico;
        changeSupport.firePropertyChange("vlServico", oldValue, vlServico);
    }

    /**
     * Returns vlItem unchanged, possibly null, when the linked item has a quantity, and 0 when it
     * has none; a null itemNotaFiscal throws NullPointerException.
     */
    public Double getVlTotalProduto() {
        return getItemNotaFiscal().getQtItem() == null ? 0d : getVlItem();
    }

    /**
     * Unlike getVlTotalProdutoSemDesconto, passes the signed adjustment to subtrair at scale 4, so
     * discounts reach it as well as surcharges.
     */
    public Double getVlTotalProdBruto() {
        return getItemNotaFiscal() .getQtItem() == null ?  0d : DecimalUtil.subtrair(getVlItem(), getVlDescontoAcrescimo(), 4).doubleValue();
    }

    /**
     * Net of vlDescontoAcrescimo only when it is positive (acréscimo); a discount is not added back.
     */
    public Double getVlTotalProdutoSemDesconto() {
        // Example: an adjustment of null or -10 becomes 0, while +10 stays 10.
        Double vlAcrescimo = getVlDescontoAcrescimo() != null && getVlDescontoAcrescimo() > 0 ? getVlDescontoAcrescimo() : 0d;
        return getItemNotaFiscal().getQtItem() == null ? 0d : DecimalUtil.subtrair(getVlItem(), vlAcrescimo, 4).doubleValue();
    }


    public Double getVlUnitario() {
        return vlUnitario;
    }

    /**
     * The event is fired as "vlUnitario", the field name.
     */
    public void setVlUnitario(Double vlIndiceUnitario) {
        Double oldValue = this.vlUnitario;
        this.vlUnitario = vlIndiceUnitario;
        changeSupport.firePropertyChange("vlUnitario", oldValue, vlIndiceUnitario);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * Listeners registered on the previous instance get no further events after it is replaced.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        this.changeSupport = changeSupport;
    }

    public void setItemNotaFiscal(ItemNotaFiscal itemNotaFiscal) {
        ItemNotaFiscal oldValue = this.itemNotaFiscal;
        this.itemNotaFiscal = itemNotaFiscal;
        changeSupport.firePropertyChange("itemNotaFiscal", oldValue, itemNotaFiscal);
    }

    public ItemNotaFiscal getItemNotaFiscal() {
        return itemNotaFiscal;
    }

    public void setIdItemNotaFiscal(Integer idItemNotaFiscal) {
        Integer oldValue = this.idItemNotaFiscal;
        this.idItemNotaFiscal = idItemNotaFiscal;
        changeSupport.firePropertyChange("idItemNotaFiscal", oldValue, idItemNotaFiscal);
    }

    public Integer getIdItemNotaFiscal() {
        return idItemNotaFiscal;
    }

    // Soma as despesas acessórias com o valor de vlDescontoAcrescimo somente quando este é positivo (acréscimo)
    public Double getVlDespesasAcessoriasMaisAcrescimo() {
        Double vlDespesasAcessorias = getVlDespesasAcessorias() == null ? 0d : getVlDespesasAcessorias();
        Double vlDescontoAcrescimo = getVlDescontoAcrescimo() != null && getVlDescontoAcrescimo() > 0 ? getVlDescontoAcrescimo() :  0d;
        // Example: despesas null with adjustment -5 gives somar(4, 0, 0); despesas 20 with +3
        // gives somar(4, 3, 20).
        return DecimalUtil.somar(4, vlDescontoAcrescimo, vlDespesasAcessorias);
    }

    /**
     * Calling equals on the constant keeps a null argument from throwing; null,
     * TOTAL_ITEM_SEM_DESC and any other value fall through to the surcharge-only total.
     */
    public Double getValorPorTipoValorProduto(ValorProduto valorProduto) {
        if(ValorProduto.BRUTO.equals(valorProduto)) {
            return getVlTotalProdBruto();
        }
        else if(ValorProduto.TOTAL_ITEM.equals(valorProduto)) {
            return getVlTotalProduto();
        }
        else {
            return getVlTotalProdutoSemDesconto();
        }
    }

    /**
     * parametroNFe must not be null; its ValorProduto is passed on unchanged, so the same
     * parameter gives matching branches here and in getValorDescontoAcrescimoPeloParametro.
     */
    public Double getValorDespesasAcessoriasPeloParametro(ParametroNFe parametroNFe) {
        ValorProduto valorProduto = parametroNFe.getValorProduto();
        return getValorDespesasAcessoriasPeloValorProduto(valorProduto);
    }

    public Double getValorDespesasAcessoriasPeloValorProduto(ValorProduto valorProduto) {
        // These are the two modes whose product-total getters pass a positive adjustment to
        // subtrair. TOTAL_ITEM and null return the raw despesas, which may be null.
        if(ValorProduto.BRUTO.equals(valorProduto) || ValorProduto.TOTAL_ITEM_SEM_DESC.equals(valorProduto)) {
            return getVlDespesasAcessoriasMaisAcrescimo();
        }
        return getVlDespesasAcessorias();
    }


    public Double getValorDescontoAcrescimoPeloParametro(ParametroNFe parametroNFe) {
        ValorProduto valorProduto = parametroNFe.getValorProduto();
        return getValorDescontoAcrescimoPeloValorProduto(valorProduto);
    }

    /**
     * Example: -12.5 gives 12.5, while 0, a positive value or null give 0, so the result is never
     * negative.
     */
    private Double getValorDesconto() {
        Double valorDesconto = getVlDescontoAcrescimo();
        if(valorDesconto != null && valorDesconto < 0d) {
            return Math.abs(valorDesconto);
        }
        return 0d;
    }

    public Double getValorDescontoAcrescimoPeloValorProduto(ValorProduto valorProduto) {
        // Only BRUTO reports a discount, because only getVlTotalProdBruto passes a negative
        // adjustment to subtrair; every other mode, null included, gets 0.
        if(ValorProduto.BRUTO.equals(valorProduto)) {
            return getValorDesconto();
        }
        return 0d;

    }


}
