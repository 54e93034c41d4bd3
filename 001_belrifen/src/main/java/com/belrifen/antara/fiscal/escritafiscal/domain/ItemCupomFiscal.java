/*
 * Models one item of a CupomFiscal as a bound bean holding product data, prices, percentages,
 * quantities, tax links and stamps. Every field except dmIcms has a setter that fires a property
 * change through one shared PropertyChangeSupport. Two methods go beyond plain access:
 * getAliquotaTributariaICMS builds a rate string from dmIcms and peIcms, and
 * getItemCupomFiscalIdx(IndiceEconomico) searches the item's ItemCupomFiscalIdx entries for one
 * tied to a given index. dmIcms has no getter and feeds only getAliquotaTributariaICMS, so it must
 * be set before that call for the fixed code to apply.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.sintegra.SintegraHelper;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ItemCupomFiscal implements Serializable {

    /**
     * This is a back reference to the owning coupon. setCupomFiscal only assigns it and touches
     * nothing on the coupon side.
     */
    private CupomFiscal                             cupomFiscal;
    private Integer                                 idItemCupomFiscal;
    private String                                  cdItemCupomFiscal;
    private Integer                                 sqItem;
    private String                                  cdProduto;
    /**
     * vlTotal is stored exactly as given. No code here derives it from vlUnitario, qtProduto or
     * qtCancelada, and all of these boxed values may be null.
     */
    private Double                                  vlUnitario;
    private Double                                  vlTotal;
    private Double                                  peIcms;
    private Double                                  peIpi;
    private Double                                  peDesconto;
    private Double                                  peComissao;
    private Double                                  vlPis;
    private Double                                  vlCofins;
    private String                                  nrGrade;
    private String                                  nmProduto;
    private String                                  nmCor;
    private Double                                  qtProduto;
    private Double                                  qtCancelada;
    private UnidadeMedida                           unidadeMedida;
    private Integer                                 cdSituacaoTributaria;
    private String                                  cdTotalizador;
    private Date                                    dataStamp;
    private String                                  usuarioStamp;
    /**
     * produto is held apart from cdProduto and nmProduto. setProduto does not copy the product's
     * code or name into those fields.
     */
    private Produto                                 produto;
    /**
     * naturezaOperacao, itemNatureza and tributacao are independent references, and no setter
     * checks that they agree with each other.
     */
    private NaturezaOperacao                        naturezaOperacao;
    private ItemNatureza                            itemNatureza;
    private Tributacao                              tributacao;
    /**
     * These are the entries scanned by getItemCupomFiscalIdx(IndiceEconomico). The list must be
     * non-null before that lookup, because the lookup iterates it directly.
     */
    private java.util.List<ItemCupomFiscalIdx>      itemCupomFiscalIdx;
    /**
     * This is read only by getAliquotaTributariaICMS and is changed only through setDmIcms.
     */
    private String                                  dmIcms;

    /**
     * There is one instance per item, and listeners registered on one item never hear changes to
     * another.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


    public Integer getIdItemCupomFiscal() {
        return idItemCupomFiscal;
    }

    public void setIdItemCupomFiscal(Integer idItemCupomFiscal) {
        // The previous value is captured before assignment so listeners receive it as the old
        // value. The same pattern holds in every setter of this class except setDmIcms.
        Object oldValue = this.idItemCupomFiscal;
        this.idItemCupomFiscal = idItemCupomFiscal;
        changeSupport.firePropertyChange("idItemCupomFiscal", oldValue, idItemCupomFiscal);
    }

    public String getCdItemCupomFiscal() {
        return cdItemCupomFiscal;
    }

    public void setCdItemCupomFiscal(String cdItemCupomFiscal) {
        Object oldValue = this.cdItemCupomFiscal;
        this.cdItemCupomFiscal = cdItemCupomFiscal;
        changeSupport.firePropertyChange("cdItemCupomFiscal", oldValue, cdItemCupomFiscal);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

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

    public CupomFiscal getCupomFiscal() {
        return cupomFiscal;
    }

    public void setCupomFiscal(CupomFiscal cupomFiscal) {
        Object oldValue = this.cupomFiscal;
        this.cupomFiscal = cupomFiscal;
        changeSupport.firePropertyChange("cupomFiscal", oldValue, cupomFiscal);
    }

    public Integer getSqItem() {
        return sqItem;
    }

    public void setSqItem(Integer sqItem) {
        Object oldValue = this.sqItem;
        this.sqItem = sqItem;
        changeSupport.firePropertyChange("sqItem", oldValue, sqItem);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public Double getVlUnitario() {
        return vlUnitario;
    }

    /**
     * Double.equals compares bit patterns, so replacing -0.0 with 0.0 fires an event, while
     * replacing 1.5 with another 1.5 does not.
     */
    public void setVlUnitario(Double vlUnitario) {
        Object oldValue = this.vlUnitario;
        this.vlUnitario = vlUnitario;
        changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
    }

    public Double getVlTotal() {
        return vlTotal;
    }

    public void setVlTotal(Double vlTotal) {
        Object oldValue = this.vlTotal;
        this.vlTotal = vlTotal;
        changeSupport.firePropertyChange("vlTotal", oldValue, vlTotal);
    }

    public Double getPeIcms() {
        return peIcms;
    }

    public void setPeIcms(Double peIcms) {
        Object oldValue = this.peIcms;
        this.peIcms = peIcms;
        changeSupport.firePropertyChange("peIcms", oldValue, peIcms);
    }

    public Double getPeIpi() {
        return peIpi;
    }

    public void setPeIpi(Double peIpi) {
        Object oldValue = this.peIpi;
        this.peIpi = peIpi;
        changeSupport.firePropertyChange("peIpi", oldValue, peIpi);
    }

    public Double getPeDesconto() {
        return peDesconto;
    }

    public void setPeDesconto(Double peDesconto) {
        Object oldValue = this.peDesconto;
        this.peDesconto = peDesconto;
        changeSupport.firePropertyChange("peDesconto", oldValue, peDesconto);
    }

    public Double getPeComissao() {
        return peComissao;
    }

    public void setPeComissao(Double peComissao) {
        Object oldValue = this.peComissao;
        this.peComissao = peComissao;
        changeSupport.firePropertyChange("peComissao", oldValue, peComissao);
    }

    public Double getVlPis() {
        return vlPis;
    }

    public void setVlPis(Double vlPis) {
        Object oldValue = this.vlPis;
        this.vlPis = vlPis;
        changeSupport.firePropertyChange("vlPis", oldValue, vlPis);
    }

    public Double getVlCofins() {
        return vlCofins;
    }

    public void setVlCofins(Double vlCofins) {
        Object oldValue = this.vlCofins;
        this.vlCofins = vlCofins;
        changeSupport.firePropertyChange("vlCofins", oldValue, vlCofins);
    }

    public String getNrGrade() {
        return nrGrade;
    }

    public void setNrGrade(String nrGrade) {
        Object oldValue = this.nrGrade;
        this.nrGrade = nrGrade;
        changeSupport.firePropertyChange("nrGrade", oldValue, nrGrade);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        Object oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        Object oldValue = this.nmCor;
        this.nmCor = nmCor;
        changeSupport.firePropertyChange("nmCor", oldValue, nmCor);
    }

    public Double getQtProduto() {
        return qtProduto;
    }

    public void setQtProduto(Double qtProduto) {
        Object oldValue = this.qtProduto;
        this.qtProduto = qtProduto;
        changeSupport.firePropertyChange("qtProduto", oldValue, qtProduto);
    }

    public Double getQtCancelada() {
        return qtCancelada;
    }

    /**
     * qtCancelada is stored independently; neither this setter nor setQtProduto adjusts the other
     * quantity.
     */
    public void setQtCancelada(Double qtCancelada) {
        Object oldValue = this.qtCancelada;
        this.qtCancelada = qtCancelada;
        changeSupport.firePropertyChange("qtCancelada", oldValue, qtCancelada);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public Integer getCdSituacaoTributaria() {
        return cdSituacaoTributaria;
    }

    public void setCdSituacaoTributaria(Integer cdSituacaoTributaria) {
        Object oldValue = this.cdSituacaoTributaria;
        this.cdSituacaoTributaria = cdSituacaoTributaria;
        changeSupport.firePropertyChange("cdSituacaoTributaria", oldValue, cdSituacaoTributaria);
    }

    public void setCdTotalizador(String cdTotalizador) {
        Object oldValue = this.cdTotalizador;
        this.cdTotalizador = cdTotalizador;
        changeSupport.firePropertyChange("cdTotalizador", oldValue, cdTotalizador);
    }

    public String getCdTotalizador() {
        return cdTotalizador;
    }

    /**
     * The check calls equals on the literal, so a null dmIcms falls through to formatting peIcms.
     * For example, with dmIcms null and peIcms 17.0 the helper's result is returned, while with
     * dmIcms "2" the fixed code comes back whatever peIcms holds.
     */
    public String getAliquotaTributariaICMS(int sqItem) {
        // dmIcms "2" usa o codigo fixo "I" em vez da aliquota
        if("2".equals(dmIcms)) {
            return "I";
        }
        // Passes peIcms and the argument 4 to SintegraHelper.formatNumericDuasCasas. What comes
        // back for a null peIcms depends on that helper.
        return SintegraHelper.formatNumericDuasCasas(getPeIcms(), 4);
    }

    /**
     * Assigns without firing a property change, so listeners are never told when dmIcms changes.
     */
    public void setDmIcms(String dmIcms) {
        this.dmIcms = dmIcms;
    }

    public java.util.List<ItemCupomFiscalIdx> getItemCupomFiscalIdx() {
        return itemCupomFiscalIdx;
    }

    /**
     * Replacing the list fires itemCupomFiscalIdx, but changing the contents of the list returned
     * by the getter fires nothing.
     */
    public void setItemCupomFiscalIdx(java.util.List<ItemCupomFiscalIdx> itemCupomFiscalIdx) {
        Object oldValue = this.itemCupomFiscalIdx;
        this.itemCupomFiscalIdx = itemCupomFiscalIdx;
        changeSupport.firePropertyChange("itemCupomFiscalIdx", oldValue, itemCupomFiscalIdx);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    /**
     * Scans the entries in list order and returns the first whose parametroIndexador's
     * IndiceEconomico equals the argument. With duplicates the earliest entry wins, and with no
     * match the result is null.
     */
    public ItemCupomFiscalIdx getItemCupomFiscalIdx(IndiceEconomico indiceEconomico) {
        for (ItemCupomFiscalIdx idx : itemCupomFiscalIdx) {
            // Each entry's getParametroIndexador() and its IndiceEconomico are dereferenced before
            // equals runs, so both must be non-null for every entry reached.
            if(idx.getParametroIndexador().getIndiceEconomico().equals(indiceEconomico)) {
                return idx;
            }
        }
        return null;
    }

    public NaturezaOperacao getNaturezaOperacao() {
        return naturezaOperacao;
    }

    public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
        Object oldValue = this.naturezaOperacao;
        this.naturezaOperacao = naturezaOperacao;
        changeSupport.firePropertyChange("naturezaOperacao", oldValue, naturezaOperacao);
    }

    public ItemNatureza getItemNatureza() {
        return itemNatureza;
    }

    public void setItemNatureza(ItemNatureza itemNatureza) {
        Object oldValue = this.itemNatureza;
        this.itemNatureza = itemNatureza;
        changeSupport.firePropertyChange("itemNatureza", oldValue, itemNatureza);
    }

    public Tributacao getTributacao() {
        return tributacao;
    }

    public void setTributacao(Tributacao tributacao) {
        Object oldValue = this.tributacao;
        this.tributacao = tributacao;
        changeSupport.firePropertyChange("tributacao", oldValue, tributacao);
    }
}
