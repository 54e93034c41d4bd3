/*
 * Models one item of a supplier invoice that is being prepared, as an observable bean whose
 * setters fire property-change events and trigger recalculation. Setting the product copies its
 * fiscal classification and both units. Changing the quantity or either unit copies qtItem into
 * qtItemGerencial when the two units are equal. Setting the configurator rebuilds the tax and
 * expense lists from its lines. Quantity, weight and configurator changes call atualizaTotal,
 * which has the parent view re-apportion expenses and then evaluates the configured formulas.
 * Prices and totals are stored per economic index in PreGeradorItemNotaIdx entries, and the
 * getters without an index argument use the parent's current index.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.TipoDespesaConfig;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.enums.TipoValorConfig;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.FormulaParser;
import com.belrifen.antara.util.formula.IndexedValue;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class PreGeradorItemNotaFornecedorView implements Serializable {

    /**
     * Source of every event this item fires, including the cascaded ones. A listener therefore
     * sees, for example, classificacaoFiscal and unidadeMedida changes that follow a single
     * setProduto call.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private Integer seq;
    private ItemPedidoCompra itemPedidoCompra;
    private Produto produto;
    private NaturezaOperacao naturezaOperacao;
    private ItemNatureza itemNatureza;
    private ClassificacaoFiscal classificacaoFiscal;
    private Double qtPeso;
    private Double qtItem;
    private UnidadeMedida unidadeMedida;
    private Double qtItemGerencial;
    private UnidadeMedida unidadeMedidaGerencial;
    private String txItem;
    /**
     * Holds one entry per economic index, each with a unit price and a total. When this is null,
     * the value lookups return 0 and atualizaTributosDespesas builds no taxes or expenses.
     */
    private List<PreGeradorItemNotaIdx> itensIdx;
    private List<TributoItemNotaFornecedorView> tributos;
    private List<DespesaItemNotaFornecedorView> despesas;
    /**
     * Supplies the tax and expense configuration lines and the total-item formula. Taxes are
     * recalculated only while this is set.
     */
    private GeradorNotaConfig configurador;
    private PreGeradorNotaFornecedorView preGeradorNotaFornecedorView;

    public PreGeradorItemNotaFornecedorView() {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }

    public ItemPedidoCompra getItemPedidoCompra() {
        return itemPedidoCompra;
    }

    public void setItemPedidoCompra(ItemPedidoCompra itemPedidoCompra) {
        final Object oldValue = this.itemPedidoCompra;
        this.itemPedidoCompra = itemPedidoCompra;
        changeSupport.firePropertyChange("itemPedidoCompra", oldValue, itemPedidoCompra);
    }

    public Produto getProduto() {
        return produto;
    }

    /**
     * A null product leaves the classification and units unchanged. A non-null product overwrites
     * all three, and each unit setter re-runs atualizaQtdeGerencial.
     */
    public void setProduto(Produto produto) {
        final Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
        if (produto != null) {
            this.setClassificacaoFiscal(produto.getClassificacaoFiscal());
            this.setUnidadeMedida(produto.getUnidadeMedida());
            this.setUnidadeMedidaGerencial(produto.getUnidadeMedidaGerencial());
        }
    }


    public ItemNatureza getItemNatureza() {
        return itemNatureza;
    }

    public void setItemNatureza(ItemNatureza itemNatureza) {
        final Object oldValue = this.itemNatureza;
        this.itemNatureza = itemNatureza;
        changeSupport.firePropertyChange("itemNatureza", oldValue, itemNatureza);
    }

    public ClassificacaoFiscal getClassificacaoFiscal() {
        return classificacaoFiscal;
    }

    public void setClassificacaoFiscal(ClassificacaoFiscal classificacaoFiscal) {
        final Object oldValue = this.classificacaoFiscal;
        this.classificacaoFiscal = classificacaoFiscal;
        changeSupport.firePropertyChange("classificacaoFiscal", oldValue, classificacaoFiscal);
    }

    public Double getQtItem() {
        return qtItem;
    }

    /**
     * The managerial quantity is synced before atualizaTotal runs, so the recalculation starts
     * from the updated quantity pair.
     */
    public void setQtItem(Double qtItem) {
        final Object oldValue = this.qtItem;
        this.qtItem = qtItem;
        changeSupport.firePropertyChange("qtItem", oldValue, qtItem);
        this.atualizaQtdeGerencial();
        this.atualizaTotal();
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        final Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
        this.atualizaQtdeGerencial();
    }

    public Double getQtItemGerencial() {
        return qtItemGerencial;
    }

    /**
     * Fires its event only, with no cascade, so atualizaQtdeGerencial can call it without
     * recursion.
     */
    public void setQtItemGerencial(Double qtItemGerencial) {
        final Object oldValue = this.qtItemGerencial;
        this.qtItemGerencial = qtItemGerencial;
        changeSupport.firePropertyChange("qtItemGerencial", oldValue, qtItemGerencial);
    }

    public UnidadeMedida getUnidadeMedidaGerencial() {
        return unidadeMedidaGerencial;
    }

    public void setUnidadeMedidaGerencial(UnidadeMedida unidadeMedidaGerencial) {
        final Object oldValue = this.unidadeMedidaGerencial;
        this.unidadeMedidaGerencial = unidadeMedidaGerencial;
        changeSupport.firePropertyChange("unidadeMedidaGerencial", oldValue, unidadeMedidaGerencial);
        this.atualizaQtdeGerencial();
    }

    public String getTxItem() {
        return txItem;
    }

    public void setTxItem(String txItem) {
        final Object oldValue = this.txItem;
        this.txItem = txItem;
        changeSupport.firePropertyChange("txItem", oldValue, txItem);
    }

    public List<TributoItemNotaFornecedorView> getTributos() {
        // Creates and stores an empty list on first access, so callers and
        // atualizaTributosDespesas can clear it or add to the returned list directly.
        return tributos == null ? this.tributos = new ArrayList<>() : tributos;
    }

    public void setTributos(List<TributoItemNotaFornecedorView> tributos) {
        final Object oldValue = this.tributos;
        this.tributos = tributos;
        changeSupport.firePropertyChange("tributos", oldValue, tributos);
    }

    public List<DespesaItemNotaFornecedorView> getDespesas() {
        return despesas == null ? this.despesas = new ArrayList<>() : despesas;
    }

    public void setDespesas(List<DespesaItemNotaFornecedorView> despesas) {
        final Object oldValue = this.despesas;
        this.despesas = despesas;
        changeSupport.firePropertyChange("despesas", oldValue, despesas);
    }

    public GeradorNotaConfig getConfigurador() {
        return configurador;
    }

    public void setConfigurador(GeradorNotaConfig configurador) {
        final Object oldValue = this.configurador;
        this.configurador = configurador;
        changeSupport.firePropertyChange("configurador", oldValue, configurador);
        // The lists are rebuilt before totals are computed, so calculaVlTributos fills bases for
        // the taxes of the new configurator.
        this.atualizaTributosDespesas();
        this.atualizaTotal();
    }

    public Double getQtPeso() {
        return qtPeso;
    }

    public void setQtPeso(Double qtPeso) {
        final Object oldValue = this.qtPeso;
        this.qtPeso = qtPeso;
        changeSupport.firePropertyChange("qtPeso", oldValue, qtPeso);
        this.atualizaTotal();
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        final Object oldValue = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldValue, seq);
    }

    public List<PreGeradorItemNotaIdx> getItensIdx() {
        return itensIdx;
    }

    public void setItensIdx(List<PreGeradorItemNotaIdx> itensIdx) {
        final Object oldValue = this.itensIdx;
        this.itensIdx = itensIdx;
        changeSupport.firePropertyChange("itensIdx", oldValue, itensIdx);
    }

    public PreGeradorNotaFornecedorView getPreGeradorNotaFornecedorView() {
        return preGeradorNotaFornecedorView;
    }

    public void setPreGeradorNotaFornecedorView(PreGeradorNotaFornecedorView preGeradorNotaFornecedorView) {
        final Object oldValue = this.preGeradorNotaFornecedorView;
        this.preGeradorNotaFornecedorView = preGeradorNotaFornecedorView;
        changeSupport.firePropertyChange("preGeradorNotaFornecedorView", oldValue, preGeradorNotaFornecedorView);
    }

    public NaturezaOperacao getNaturezaOperacao() {
        return naturezaOperacao;
    }

    public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
        final Object oldValue = this.naturezaOperacao;
        this.naturezaOperacao = naturezaOperacao;
        changeSupport.firePropertyChange("naturezaOperacao", oldValue, naturezaOperacao);
    }

    /**
     * Resolves the current index through the parent view, so the parent must already be set.
     */
    public Double getVlTotalItem() {
        IndiceEconomico indiceEconomico = this.getPreGeradorNotaFornecedorView().getIndiceEconomico();

        return this.getVlTotalItem(indiceEconomico);
    }

    public Double getVlTotalItem(IndiceEconomico indiceEconomico) {

        // Returns the total of the entry whose index equals the argument. It returns 0 when
        // itensIdx is null, when the parent has no current index (even if an index was passed) or
        // when no entry matches. Example: with entries A=100 and B=20, index B gives 20 and any
        // other index gives 0.
        if ((this.getItensIdx() != null) && (this.getPreGeradorNotaFornecedorView().getIndiceEconomico() != null)) {
            return this.getItensIdx() == null ? 0D : this.getItensIdx().stream()
                    .filter(idx -> idx.getIndiceEconomico().equals(indiceEconomico))
                    .map(idx -> idx.getVlTotalItem()).findAny().orElse(0D);
        } else {
            return 0D;
        }
    }

    public Double getVlItem() {
        IndiceEconomico indiceEconomico = this.getPreGeradorNotaFornecedorView().getIndiceEconomico();

        return this.getVlItem(indiceEconomico);
    }

    /**
     * Multiplies the quantity by the unit price for the given index, with 2 passed as the scale to
     * DecimalUtil. The null check on the unit price uses the parent's current index. Because that
     * lookup falls back to 0, only a null qtItem leads to the 0 branch.
     */
    public Double getVlItem(IndiceEconomico indiceEconomico) {
        if ((this.getValorUnitario() != null) && (this.getQtItem() != null)) {
            return DecimalUtil.multiplicar(this.getQtItem(), this.getValorUnitario(indiceEconomico), 2);
        } else {
            return 0D;
        }
    }


    /**
     * Does nothing until the item is attached to a parent. Once attached, the parent re-apportions
     * expenses over its items before this item's formulas are evaluated.
     */
    public void atualizaTotal() {
        if (this.preGeradorNotaFornecedorView != null) {
            this.preGeradorNotaFornecedorView.rateiaVlDespesas();
            this.calculaValoresFormula();
        }
    }

    public Double getValorUnitario() {
        IndiceEconomico indiceEconomico = this.getPreGeradorNotaFornecedorView().getIndiceEconomico();

        return this.getValorUnitario(indiceEconomico);
    }

    /**
     * Uses the same lookup rules as getVlTotalItem(IndiceEconomico) but returns the unit price. An
     * unset price reads as 0 through PreGeradorItemNotaIdx.
     */
    public Double getValorUnitario(IndiceEconomico indiceEconomico) {
        if ((this.getItensIdx() != null) && (this.getPreGeradorNotaFornecedorView().getIndiceEconomico() != null)) {
            return this.getItensIdx() == null ? 0D : this.getItensIdx().stream()
                    .filter(idx -> idx.getIndiceEconomico().equals(indiceEconomico))
                    .map(idx -> idx.getVlUnitario()).findAny().orElse(0D);
        } else {
            return 0D;
        }
    }

    /**
     * The quantity is copied only when both units are present and equal, for example both set to
     * the same unit with qtItem 12.5, which gives qtItemGerencial 12.5. When the units differ, any
     * existing qtItemGerencial is kept.
     */
    private void atualizaQtdeGerencial() {
        if ((this.getUnidadeMedida() != null) &&
                (this.getUnidadeMedida().equals(this.getUnidadeMedidaGerencial()))) {
            this.setQtItemGerencial(this.getQtItem());
        }
    }

    /**
     * Both lists are cleared first, so a null configurator or an empty itensIdx leaves them empty.
     * Each TRIBUTO configuration line becomes one tax and each DESPESA line becomes one expense
     * bound to this item. Lines of other types are ignored.
     */
    private void atualizaTributosDespesas() {
        GeradorNotaConfig configurador1 = this.getConfigurador();
        this.getDespesas().clear();
        this.getTributos().clear();

        if ((configurador1 != null) && (CollectionsUtil.isNotEmpty(this.getItensIdx()))) {
            List<TributoItemNotaFornecedorView> tributos1 = configurador1.getItens().stream()
                    .filter(config -> TipoValorConfig.TRIBUTO.equals(config.getTipoValorConfig()))
                    .map(item -> TributoItemNotaFornecedorView.build(item, this)).collect(Collectors.toList());

            List<DespesaItemNotaFornecedorView> despesas1 = configurador1.getItens().stream()
                    .filter(config -> TipoValorConfig.DESPESA.equals(config.getTipoValorConfig()))
                    .map(item -> DespesaItemNotaFornecedorView.build(item, this)).collect(Collectors.toList());

            if (CollectionsUtil.isNotEmpty(tributos1)) {
                this.getTributos().addAll(tributos1);
            }
            if (CollectionsUtil.isNotEmpty(despesas1)) {
                this.getDespesas().addAll(despesas1);
            }
        }
    }

    /**
     * Builds a formula data set from this item's current state and uses one parser for both steps.
     * Totals are written before tax bases are computed.
     */
    private void calculaValoresFormula() {
        if (this.getConfigurador() != null && this.getPreGeradorNotaFornecedorView() != null) {
            FormulaDataSet formulaDataSet = new DataSetPreGeradorNotaFactory().createDataSet(this);
            FormulaParser formulaParser = new FormulaParser(formulaDataSet);
            IndiceEconomico indiceEconomico = this.getPreGeradorNotaFornecedorView().getIndiceEconomico();
            calculaVlTotalItem(formulaParser, indiceEconomico);
            calculaVlTributos(formulaParser, indiceEconomico);

        }
    }

    /**
     * Parses the total formula once, which yields a value per index. Each entry then receives the
     * value for its own index.
     */
    private void calculaVlTotalItem(FormulaParser formulaParser, IndiceEconomico indiceEconomico) {
        IndexedValue value = formulaParser.parseValue(getConfigurador().getTxFormulaTotalItem());
        this.getItensIdx().forEach(idx -> {
            idx.setVlTotalItem(value.toDouble(idx.getIndiceEconomico()));
        });
    }

    private void calculaVlTributos(FormulaParser formulaParser, IndiceEconomico indiceEconomico) {
        // Reads the field directly. The field is non-null here because setConfigurador, the only
        // way the configurator gets set, rebuilt the list through getTributos.
        this.tributos.forEach(tributo -> {
            // Taxes flagged as entered manually keep their bases. All other taxes get an automatic
            // base for each of their indices.
            if (!tributo.getValorInformadoManualmente()) {
                IndexedValue value = formulaParser.parseValue(tributo.getTxFormulaBaseCalculo());
                tributo.getTributosIdx().forEach(idx -> idx.setValorBaseAutomatico(value.toDouble(idx.getIndice())));
            }
        });
    }

    public DespesaItemNotaFornecedorView getDespesa(TipoDespesaConfig tipoDespesaConfig) {
        // Returns a new empty expense instead of null when no expense has the requested type. That
        // placeholder is not added to the list.
        return this.getDespesas().stream().filter(despesa -> despesa.getTipoDespesaConfig().equals(tipoDespesaConfig)).findFirst().orElse(new DespesaItemNotaFornecedorView());
    }

    public TributoItemNotaFornecedorView getTributo(TipoImpostoEnum tipoImposto) {
        // Returns null when no tax of the given type exists. If several taxes match, findAny may
        // return any of them.
        return this.getTributos().stream().filter(tributo -> tipoImposto.equals(tributo.getImposto().getTipoImposto())).findAny().orElse(null);
    }

}
