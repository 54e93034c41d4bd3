/*
 * Holds one report row for a classified product under a billing scenario and derives a chain of
 * money values from its per-date cost groups. Gross revenue is the managerial unit value times the
 * managerial quantity. Net revenue subtracts the selling-expenses block, marginal contribution
 * then subtracts the marginal-cost block, and the net result then subtracts the fixed-expenses
 * block. Each block total is debits minus credits gathered across custosPorData, and the list
 * getters flatten the same groups into single lists. Every setter fires a property change event,
 * and getTotaisGerais totals the rows held in list through an annotation-driven strategy.
 * custosPorData must be set before any derived value or list getter runs, because they iterate it
 * without a null check.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.BlocoDeImpressaoCenarioEnum;
import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FaturamentoClassificacaoPorCenarioRepView implements Serializable{

    private  String cdProdutoClassificado;
    private  String nmProdutoClassificado;
    private  String cdCenarioFaturamento;
    private  String nmCenarioFaturamento;
    private  Double qtTotalProduzido;//quantidade total
    private  String cdUnidadeMedida;
    private  Double qtTotalProduzidoGer;//quantidade gerencial
    private  String cdUnidadeMedidaGer;
    private  Double vlUnitario;
    private  Double vlUnitarioGer;
    private  Double peContribuicaoMarginal;
    private  Double peResultadoLiquido;
    
    private  IndiceEconomico indiceEconomico;
    private  List<CustoCenarioPorData> custosPorData;
    
    /**
     * Rows totalled by getTotaisGerais; only setList assigns it, and this row is counted only if
     * the caller puts it in the list.
     */
    private List<FaturamentoClassificacaoPorCenarioRepView> list;
    
    /**
     * Built lazily by getStrategy on first use; setStrategy can replace it, and setting it to null
     * makes the next getStrategy build a fresh one.
     */
    private TotalizadorStrategy<FaturamentoClassificacaoPorCenarioRepView> strategy;
    
    /**
     * Created with this row as the event source, so every listener registered here receives events
     * naming this row.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    

    public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public String getCdProdutoClassificado() {
        return cdProdutoClassificado;
    }

    public void setCdProdutoClassificado(String cdProduto) {
        // The old value is read before the assignment; PropertyChangeSupport sends no event when
        // old and new values are equal and non-null.
        Object oldValue = this.cdProdutoClassificado;
        this.cdProdutoClassificado = cdProduto;
        // The event is published under the name cdProduto, not cdProdutoClassificado, so listeners
        // must register for cdProduto to see this change.
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public String getNmProdutoClassificado() {
        return nmProdutoClassificado;
    }

    public void setNmProdutoClassificado(String nmProduto) {
        Object oldValue = this.nmProdutoClassificado;
        this.nmProdutoClassificado = nmProduto;
        // As with the product code, the event name here is nmProduto rather than the field name.
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    public String getCdCenarioFaturamento() {
        return cdCenarioFaturamento;
    }

    public void setCdCenarioFaturamento(String cdCenarioFaturamento) {
        Object oldValue = this.cdCenarioFaturamento;
        this.cdCenarioFaturamento = cdCenarioFaturamento;
        changeSupport.firePropertyChange("cdCenarioFaturamento", oldValue, cdCenarioFaturamento);
    }

    public String getNmCenarioFaturamento() {
        return nmCenarioFaturamento;
    }

    public void setNmCenarioFaturamento(String nmCenarioFaturamento) {
        Object oldValue = this.nmCenarioFaturamento;
        this.nmCenarioFaturamento = nmCenarioFaturamento;
        changeSupport.firePropertyChange("nmCenarioFaturamento", oldValue, nmCenarioFaturamento);
    }

    /**
     * String concatenation turns a null part into the text null, so code 10 and name Couro give
     * 10-Couro, and a missing name gives 10-null.
     */
    public String getProdutoFormatted(){
		return this.cdProdutoClassificado + "-" + this.nmProdutoClassificado;
	}

    public void setQtTotalProduzido(Double qtTotalProduzido) {
        Object oldValue = this.qtTotalProduzido;
        this.qtTotalProduzido = qtTotalProduzido;
        changeSupport.firePropertyChange("qtTotalProduzido", oldValue, qtTotalProduzido);
    }

    /**
     * The annotation key marks this getter for the AnnotatedTotalizadorStrategy that getStrategy
     * builds from this class.
     */
    @TotalizadorStrategyAnnotation("quantidadePrincipal")
    public Double getQtTotalProduzido() {
        return qtTotalProduzido;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        Object oldValue = this.cdUnidadeMedida;
        this.cdUnidadeMedida = cdUnidadeMedida;
        changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
    }

    @TotalizadorStrategyAnnotation("cdUnidadeMedidaPrincipal")
    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setQtTotalProduzidoGer(Double qtTotalProduzidoGer) {
        Object oldValue = this.qtTotalProduzidoGer;
        this.qtTotalProduzidoGer = qtTotalProduzidoGer;
        changeSupport.firePropertyChange("qtTotalProduzidoGer", oldValue, qtTotalProduzidoGer);
    }

    @TotalizadorStrategyAnnotation("quantidadeGerencial")
    public Double getQtTotalProduzidoGer() {
        return qtTotalProduzidoGer;
    }
    
    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        Object oldValue = this.cdUnidadeMedidaGer;
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
        changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
    }
    
    @TotalizadorStrategyAnnotation("cdUnidadeMedidaGerencial")
    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }
    
    public void setVlUnitario(Double vlUnitario) {
        Object oldValue = this.vlUnitario;
        this.vlUnitario = vlUnitario;
        changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
    }

    public Double getVlUnitario() {
        return vlUnitario;
    }

    public void setVlUnitarioGer(Double vlUnitarioGer) {
        Object oldValue = this.vlUnitarioGer;
        this.vlUnitarioGer = vlUnitarioGer;
        changeSupport.firePropertyChange("vlUnitarioGer", oldValue, vlUnitarioGer);
    }

    public Double getVlUnitarioGer() {
        return vlUnitarioGer;
    }
    
    /**
     * Valor da Receita Bruta.
     * @return vlUnitarioGer multiplicado pela qtTotalProduzidoGer.
     */
    public Double getVlReceitaBruta(){
        // Returns null when either operand is null, otherwise multiplies with scale 8; for
        // example, a value of 12.5 and a quantity of 4 give 50.0.
        return vlUnitarioGer == null || qtTotalProduzidoGer == null ? null : DecimalUtil.multiplicar(vlUnitarioGer, qtTotalProduzidoGer, 8);
    }
    
    public Double getVlTotalDespesasComVendas(){
        return 	getVlCustoTotal(BlocoDeImpressaoCenarioEnum.DESPESA_COM_VENDA);
    }
    
    public Double getVlTotalCustoMarginal(){
        return 	getVlCustoTotal(BlocoDeImpressaoCenarioEnum.CUSTO_MARGINAL);
    }
    
    public Double getVlTotalDespesasFixas(){
        return 	getVlCustoTotal(BlocoDeImpressaoCenarioEnum.DESPESAS_FIXAS);
    }
    
    /**
     * Both totals start at 0.0, so a block with no items gives 0.0 rather than null. For example,
     * debits of 100 and 30 and a credit of 20 give 110.
     */
    private Double getVlCustoTotal(BlocoDeImpressaoCenarioEnum dmBlocoImpressao){
        Double vlTotalDebito  = 0.0;
        Double vlTotalCredito = 0.0;
        
        // Each call walks every per-date group, and the getters below call this more than once, so
        // one result-line evaluation scans custosPorData many times.
        for(CustoCenarioPorData custoPorData : custosPorData){
            for(ItemFaturamentoClassificacaoPorCenarioRepView itemFaturamento : custoPorData.getCustosPeloBlocoDeImpressao(dmBlocoImpressao)){
                // Items whose block differs from the requested one are skipped even when the group
                // returns them; an item with a null block is also skipped, because equals is
                // called on the enum constant.
                if(dmBlocoImpressao.equals(itemFaturamento.getBlocoDeImpressao())){
                    // Only DEBITO adds to the debit side; any other value, including null, is
                    // counted as a credit.
                    if(DebitoCredito.DEBITO.equals(itemFaturamento.getDmDebitoCredito())){
                        vlTotalDebito = DecimalUtil.somar(vlTotalDebito, itemFaturamento.getVlItemFaturamento(), 8);    
                    }
                    else
                        vlTotalCredito = DecimalUtil.somar(vlTotalCredito, itemFaturamento.getVlItemFaturamento(), 8);
                    
                }
            }
        }
        return DecimalUtil.subtrair(vlTotalDebito, vlTotalCredito, 8);  
    }
    
    /**
     * Valor da Receita Líquida.
     * @return vlReceitaBruta - vlDespesasComVendas.
     */
    public Double getVlRecitaLiquida(){
        // Each operand getter is evaluated twice, once for the null test and once for the
        // subtraction. For example, gross revenue of 50 and selling expenses of 5 give 45.
        return (getVlReceitaBruta() == null || getVlTotalDespesasComVendas() == null) ? null : DecimalUtil.subtrair(getVlReceitaBruta(), getVlTotalDespesasComVendas(), 8);
    }
    
    /**
     * Valor da Contribuição Marginal
     * @return  vlReceitaLiquida - vlCustoMarginal.
     */
    public Double getVlContribuicaoMarginal(){
        // Continues the chain from net revenue; for example, 45 minus a marginal cost of 15 gives
        // 30. Null propagates from the gross revenue step.
        return (getVlRecitaLiquida() == null || getVlTotalCustoMarginal() == null) ? null : DecimalUtil.subtrair(getVlRecitaLiquida(), getVlTotalCustoMarginal(), 8);
    }   
        
    /**
     * Valor do Resultado Líquido. 
     * @return vlContribuicaoMarginal - vlDespesasFixas.
     */
    public Double getVlResultadoLiquido(){
        // Final step of the chain; for example, 30 minus fixed expenses of 10 gives 20. Because
        // each level calls the level above twice, one call recomputes gross revenue and the block
        // totals several times.
        return (getVlContribuicaoMarginal() == null || getVlTotalDespesasFixas() == null) ? null : DecimalUtil.subtrair(getVlContribuicaoMarginal(), getVlTotalDespesasFixas(), 8);
    }
    
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    /**
     * Stored as given; nothing in this class derives it from getVlContribuicaoMarginal.
     */
    public void setPeContribuicaoMarginal(Double peContribuicaoMarginal) {
        Object oldValue = this.peContribuicaoMarginal;
        this.peContribuicaoMarginal = peContribuicaoMarginal;
        changeSupport.firePropertyChange("peContribuicaoMarginal", oldValue, peContribuicaoMarginal);
    }

    public Double getPeContribuicaoMarginal() {
        return peContribuicaoMarginal;
    }
    
    /**
     * Stored as given; nothing in this class derives it from getVlResultadoLiquido.
     */
    public void setPeResultadoLiquido(Double peResultadoLiquido) {
        Object oldValue = this.peResultadoLiquido;
        this.peResultadoLiquido = peResultadoLiquido;
        changeSupport.firePropertyChange("peResultadoLiquido", oldValue, peResultadoLiquido);
    }
    
    public Double getPeResultadoLiquido() {
        return peResultadoLiquido;
    }
    
    public String getSiglaIndiceEconomico(){
        // Throws NullPointerException if setIndiceEconomico has not been called with a value.
        return indiceEconomico.getNmSiglaIndiceEconomico();
    }
    
    /**
     * Concatenates each group's list in group order into a new list, so adding to or removing from
     * the result leaves the groups unchanged.
     */
    public List<ItemFaturamentoClassificacaoPorCenarioRepView> getMateriaPrimaList(){
        List<ItemFaturamentoClassificacaoPorCenarioRepView> result = new ArrayList<ItemFaturamentoClassificacaoPorCenarioRepView>();
        
        for(CustoCenarioPorData custoPorData : custosPorData){
            for(ItemFaturamentoClassificacaoPorCenarioRepView repView : custoPorData.getMateriaPrimaList()){
                result.add(repView);
            }
        }
        return result;
    }
    
    /**
     * Same flattening as getMateriaPrimaList, using each group's insumo list.
     */
    public List<ItemFaturamentoClassificacaoPorCenarioRepView> getInsumoList(){
        List<ItemFaturamentoClassificacaoPorCenarioRepView> result = new ArrayList<ItemFaturamentoClassificacaoPorCenarioRepView>();
        
        for(CustoCenarioPorData custoPorData : custosPorData){
            for(ItemFaturamentoClassificacaoPorCenarioRepView repView : custoPorData.getInsumoList()){
                result.add(repView);
            }
        }
        return result;    
    }
    
    /**
     * Same flattening, using each group's raspa list.
     */
    public List<ItemFaturamentoClassificacaoPorCenarioRepView> getRaspaDoCouroList(){
        List<ItemFaturamentoClassificacaoPorCenarioRepView> result = new ArrayList<ItemFaturamentoClassificacaoPorCenarioRepView>();
        
        for(CustoCenarioPorData custoPorData : custosPorData){
            for(ItemFaturamentoClassificacaoPorCenarioRepView repView : custoPorData.getRaspaDoCouroList()){
                result.add(repView);
            }
        }
        return result;
    }
    
    /**
     * Unlike getVlCustoTotal, this does not re-check each item's block; it keeps whatever each
     * group returns for the requested block.
     */
    public List<ItemFaturamentoClassificacaoPorCenarioRepView> getCustosPeloBlocoDeImpressao(BlocoDeImpressaoCenarioEnum dmBlocoDeImpressao){
        List<ItemFaturamentoClassificacaoPorCenarioRepView> result = new ArrayList<ItemFaturamentoClassificacaoPorCenarioRepView>();
        
        for(CustoCenarioPorData custoPorData : custosPorData){
            for(ItemFaturamentoClassificacaoPorCenarioRepView repView : custoPorData.getCustosPeloBlocoDeImpressao(dmBlocoDeImpressao)){
                result.add(repView);
            }
        }
        return result;
    }
    
    public List<ItemFaturamentoClassificacaoPorCenarioRepView> getDespesaComVendasList(){
        return getCustosPeloBlocoDeImpressao(BlocoDeImpressaoCenarioEnum.DESPESA_COM_VENDA);
    }
    
    public List<ItemFaturamentoClassificacaoPorCenarioRepView> getCustoMarginalList(){
        return getCustosPeloBlocoDeImpressao(BlocoDeImpressaoCenarioEnum.CUSTO_MARGINAL);
    }
    
    /**
     * Returns the fixed-expenses block items that getVlTotalDespesasFixas totals, apart from the
     * extra block check done there.
     */
    public List<ItemFaturamentoClassificacaoPorCenarioRepView> getDespesaFixalList(){
        return getCustosPeloBlocoDeImpressao(BlocoDeImpressaoCenarioEnum.DESPESAS_FIXAS);
    }
    
    public void setCustosPorData(List<CustoCenarioPorData> custosPorData) {
        Object oldValue = this.custosPorData;
        this.custosPorData = custosPorData;
        changeSupport.firePropertyChange("custosPorData", oldValue, custosPorData);
    }
    
    public List<CustoCenarioPorData> getCustosPorData() {
        return custosPorData;
    } 
    
    /**
     * Adds each group's managerial gross revenue with scale 8, starting from 0.0, so an empty
     * group list yields 0.0. Unlike getVlReceitaBruta, it ignores this row's own unit value and
     * quantity.
     */
    public Double getValorTotalProduzidoGer(){
        Double vlTotalReceitaBruta = 0.0;
        
        for(CustoCenarioPorData custoPorData : custosPorData){
            vlTotalReceitaBruta=(DecimalUtil.somar(vlTotalReceitaBruta,custoPorData.getVlReceitaBrutaGer(), 8));
        }
        return vlTotalReceitaBruta;
    }
    
    /**
     * Same accumulation as getValorTotalProduzidoGer, using each group's non-managerial gross
     * revenue.
     */
    public Double getValorTotalProduzido(){
        Double vlTotalReceitaBruta = 0.0;
        for(CustoCenarioPorData custoPorData : custosPorData){
            vlTotalReceitaBruta=(DecimalUtil.somar(vlTotalReceitaBruta, custoPorData.getVlReceitaBruta(), 8));
        }
        return vlTotalReceitaBruta;
    }
    
    /**
     * Creates the annotation-based strategy on first call and reuses it afterwards, so a strategy
     * passed to setStrategy takes precedence.
     */
    public TotalizadorStrategy<FaturamentoClassificacaoPorCenarioRepView> getStrategy(){
        if(strategy==null)
            strategy=new AnnotatedTotalizadorStrategy<FaturamentoClassificacaoPorCenarioRepView>(FaturamentoClassificacaoPorCenarioRepView.class);
        return strategy;
    }
    
    public List<QuantidadeUnidadePrincipalGerencial> getTotaisGerais(){
        // Builds a new totalizer on every call, so results reflect the current contents of list;
        // this row's strategy is applied to the rows in list.
        return new TotalizadorUnidadePrincipalGerencial<FaturamentoClassificacaoPorCenarioRepView>(getStrategy(), list).getResult();
    }
    
    /**
     * Exposed under the totalizadorPolicy key and always returns SUM, so every row reports the
     * same grouping policy.
     */
    @TotalizadorStrategyAnnotation("totalizadorPolicy")
    public AgrupadorUnidadeMedidaPolicy getPolicy(){
        return AgrupadorUnidadeMedidaPolicy.SUM;
    }
    
    /**
     * Replacing the list changes what the next getTotaisGerais call totals; the list is stored as
     * passed.
     */
    public void setList(List<FaturamentoClassificacaoPorCenarioRepView> list) {
        Object oldValue = this.list;
        this.list = list;
        changeSupport.firePropertyChange("list", oldValue, list);
    }
    
    public List<FaturamentoClassificacaoPorCenarioRepView> getList() {
        return list; 
    }
    
    /**
     * Replaces the cached strategy used by getTotaisGerais; passing null makes getStrategy rebuild
     * the annotation-based default.
     */
    public void setStrategy(TotalizadorStrategy<FaturamentoClassificacaoPorCenarioRepView> strategy) {
        Object oldValue = this.strategy;
        this.strategy = strategy;
        changeSupport.firePropertyChange("strategy", oldValue, strategy);
    }
}
