/*
 * Computes one dated cost scenario for a product's billing classification. It holds the batch
 * date, unit values and produced quantities, a header view and the list of classified billing
 * items, and derives report totals and item lists from that list on every call. Totals form a
 * chain: managerial gross revenue minus sales expenses gives net revenue, minus marginal cost
 * gives marginal contribution, and minus fixed expenses gives the net result. Each stage sums
 * debits minus credits of the items in one print block, keeping out items whose expense is based
 * on green hide weight. The header view and item list must be set before the derived getters run,
 * as they are dereferenced without null checks.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.BlocoDeImpressaoCenarioEnum;
import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.enums.TipoBaseCalculoItemDespesaEnum;
import com.belrifen.antara.enums.TipoCustoMarginalEnum;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class CustoCenarioPorData implements Serializable {

	private LocalDate dtCriacaoBatch;
	private Double vlUnitario;
	private Double vlUnitarioGer;
	private Double qtTotalProduzido;
	private Double qtTotalProduzidoGer;
	
	/**
	 * Header view. getCdUnidadeMedida, getCdUnidadeMedidaGer, getProdutoFormatted,
	 * getNmCenarioFaturamento and getSiglaIndiceEconomico all delegate to it.
	 */
	private FaturamentoClassificacaoPorCenarioRepView faturamentoClassificacaoPorCenarioRepView; 
	/**
	 * Shared list of classified billing items read by every total and list method. getInsumoList
	 * changes values on items inside it, and buscaItemMateriaPrimaSubProduto may add to it.
	 */
	private List<ItemFaturamentoClassificacaoPorCenarioRepView> custosFaturamentosClassificacao; 
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public void setCustosFaturamentosClassificacao(
			List<ItemFaturamentoClassificacaoPorCenarioRepView> custosFaturamentosClassificacao) {
		Object oldValue = this.custosFaturamentosClassificacao;
		this.custosFaturamentosClassificacao = custosFaturamentosClassificacao;
		changeSupport.firePropertyChange(
				"custosFaturamentosClassificacao",
				oldValue,
				custosFaturamentosClassificacao);
	}
	
	public List<ItemFaturamentoClassificacaoPorCenarioRepView> getCustosFaturamentosClassificacao() {
		return custosFaturamentosClassificacao;
	}

	public void setDtCriacaoBatch(LocalDate dtCriacaoBatch) {
		Object oldValue = this.dtCriacaoBatch;
		this.dtCriacaoBatch = dtCriacaoBatch;
		changeSupport.firePropertyChange(
				"dtCriacaoBatch",
				oldValue,
				dtCriacaoBatch);
	}
	
	public LocalDate getDtCriacaoBatch() {
		return dtCriacaoBatch;
	}
	
	public void setFaturamentoClassificacaoPorCenarioRepView(
			FaturamentoClassificacaoPorCenarioRepView faturamentoClassificacaoPorCenarioRepView) {
		Object oldValue = this.faturamentoClassificacaoPorCenarioRepView;
		this.faturamentoClassificacaoPorCenarioRepView = faturamentoClassificacaoPorCenarioRepView;
		changeSupport.firePropertyChange(
				"faturamentoClassificacaoPorCenarioRepView",
				oldValue,
				faturamentoClassificacaoPorCenarioRepView);
	}
	
	public FaturamentoClassificacaoPorCenarioRepView getFaturamentoClassificacaoPorCenarioRepView() {
		return faturamentoClassificacaoPorCenarioRepView;
	}
	
	public void setVlUnitario(Double vlUnitario) {
		Object oldValue = this.vlUnitario;
		this.vlUnitario = vlUnitario;
		changeSupport.firePropertyChange(
				"vlUnitaro",
				oldValue,
				this.vlUnitario);
	}
	
	public Double getVlUnitario() {
		return vlUnitario;
	}
	
	public void setVlUnitarioGer(Double vlUnitarioGer) {
		Object oldValue = this.vlUnitarioGer;
		this.vlUnitarioGer = vlUnitarioGer;
		changeSupport.firePropertyChange(
				"vlUnitarioGer",
				oldValue,
				vlUnitarioGer);
	}
	
	public Double getVlUnitarioGer() {
		return vlUnitarioGer;
	}
	
	public void setQtTotalProduzido(Double qtTotalProduzido) {
		Object oldValue = this.qtTotalProduzido;
		this.qtTotalProduzido = qtTotalProduzido;
		changeSupport.firePropertyChange(
				"qtTotalProduzido",
				oldValue,
				qtTotalProduzido);
	}
	
	public Double getQtTotalProduzido() {
		return qtTotalProduzido;
	}
	
	public String getCdUnidadeMedida(){
		return faturamentoClassificacaoPorCenarioRepView.getCdUnidadeMedida();
	}
	
	public void setQtTotalProduzidoGer(Double qtTotalProduzidoGer) {
		Object oldValue = this.qtTotalProduzidoGer;
		this.qtTotalProduzidoGer = qtTotalProduzidoGer;
		changeSupport.firePropertyChange(
				"qtTotalProduzidoGer",
				oldValue,
				qtTotalProduzidoGer);
	}
	
	public Double getQtTotalProduzidoGer() {
		return qtTotalProduzidoGer;
	}
	
	public String getCdUnidadeMedidaGer(){
		return faturamentoClassificacaoPorCenarioRepView.getCdUnidadeMedidaGer();
	}
	
	/**
	 * Null when either the unit value or the quantity is missing; otherwise their product at scale
	 * 8, e.g. 12.5 × 40 = 500.
	 */
	public Double getVlReceitaBruta(){
		return vlUnitario != null && qtTotalProduzido != null ? DecimalUtil.multiplicar(vlUnitario, qtTotalProduzido, 8) : null;
	}
	
	/**
	 * Unlike getVlReceitaBruta, a missing value yields 0.0 rather than null, so the totals chain
	 * built on it starts from a number.
	 */
	public Double getVlReceitaBrutaGer(){
		return vlUnitarioGer != null && qtTotalProduzidoGer != null ? DecimalUtil.multiplicar(vlUnitarioGer, qtTotalProduzidoGer, 8).doubleValue() : 0.0;
	}
	
	/**
	 * Sums vlItemFaturamento of the items in the given block that pass
	 * validaItemFaturamentoNaoPodeSerPesoCouroVerde. DEBITO items go to the debit total, and every
	 * other item, including one with no debit/credit mark, goes to the credit total. The result is
	 * debit minus credit at scale 8: debits 100 and 20 with a credit of 30 give 90.
	 */
	public Double getVlCustoTotal(final BlocoDeImpressaoCenarioEnum dmBlocoImpressao){
		Double vlTotalDebito = 0.0;
		Double vlTotalCredito = 0.0;
		for(ItemFaturamentoClassificacaoPorCenarioRepView itemFaturamento : custosFaturamentosClassificacao){
			if(validaItemFaturamentoNaoPodeSerPesoCouroVerde(itemFaturamento, dmBlocoImpressao)){
				if(DebitoCredito.DEBITO.equals(itemFaturamento.getDmDebitoCredito())){
					vlTotalDebito = DecimalUtil.somar(vlTotalDebito, itemFaturamento.getVlItemFaturamento(), 8);
				}else{
					vlTotalCredito = DecimalUtil.somar(vlTotalCredito, itemFaturamento.getVlItemFaturamento(), 8);
				}
			}
		}
		return DecimalUtil.subtrair(vlTotalDebito, vlTotalCredito, 8);
	} 
	
	public Double getVlTotalDespesasComVendas(){
		return this.getVlCustoTotal(BlocoDeImpressaoCenarioEnum.DESPESA_COM_VENDA);
	}
	
	/**
	 * Managerial gross revenue minus the sales expense block total, e.g. 1000 − 90 = 910.
	 */
	public Double getVlRecitaLiquida(){
		return this.getVlReceitaBrutaGer() != null && this.getVlTotalDespesasComVendas() != null ? DecimalUtil.subtrair(this.getVlReceitaBrutaGer(), this.getVlTotalDespesasComVendas(), 8) : null;
	}
	
	public Double getVlTotalCustoMarginal(){
		return this.getVlCustoTotal(BlocoDeImpressaoCenarioEnum.CUSTO_MARGINAL);
	}
	
	/**
	 * Net revenue minus the marginal cost block total, e.g. 910 − 600 = 310.
	 */
	public Double getVlContribuicaoMarginal(){
		return this.getVlRecitaLiquida() != null && this.getVlTotalCustoMarginal() != null ? DecimalUtil.subtrair(this.getVlRecitaLiquida(), this.getVlTotalCustoMarginal(), 8) : null;
	}
	
	public Double getVlTotalDespesasFixas(){
		return this.getVlCustoTotal(BlocoDeImpressaoCenarioEnum.DESPESAS_FIXAS);
	}
	
	/**
	 * Last stage: marginal contribution minus fixed expenses, e.g. 310 − 200 = 110. Each stage
	 * recomputes its inputs, so the item list is walked again for every level.
	 */
	public Double getVlResultadoLiquido(){
		return this.getVlContribuicaoMarginal() != null && this.getVlTotalDespesasFixas() != null ? DecimalUtil.subtrair(this.getVlContribuicaoMarginal(), this.getVlTotalDespesasFixas(), 8) : null;
	}
	
	/**
	 * Filters by marginal cost type only; print block and the hide-weight base are not considered.
	 */
	public List<ItemFaturamentoClassificacaoPorCenarioRepView> getMateriaPrimaList(){
		List<ItemFaturamentoClassificacaoPorCenarioRepView> result = new ArrayList<ItemFaturamentoClassificacaoPorCenarioRepView>();
		for(ItemFaturamentoClassificacaoPorCenarioRepView repView : this.custosFaturamentosClassificacao){
			if(TipoCustoMarginalEnum.MATERIA_PRIMA.equals(repView.getDmTipoCustoMarginal())){
				result.add(repView);
			}
		}
		return result;
	}
	
	/**
	 * Divides each input item's vlItemFaturamento by the summed raw-material quantity at scale 6
	 * and writes the result into that item's vlUnitarioItem, so calling this changes the shared
	 * items. Raw-material quantities 40 and 60 give 100, so an input of 250 gets 2.5. With no raw
	 * material the divisor is 1, and the unit value equals the item value.
	 */
	public List<ItemFaturamentoClassificacaoPorCenarioRepView> getInsumoList(){
		double qtGerencial = 0.0;
		List<ItemFaturamentoClassificacaoPorCenarioRepView> materiasPrimas = getMateriaPrimaList();
		if(CollectionsUtil.isNotEmpty(materiasPrimas)){
			for(ItemFaturamentoClassificacaoPorCenarioRepView view : materiasPrimas){
				qtGerencial += view.getQtMateriaPrima();
			}
		}
		List<ItemFaturamentoClassificacaoPorCenarioRepView> result = new ArrayList<ItemFaturamentoClassificacaoPorCenarioRepView>();
		for(ItemFaturamentoClassificacaoPorCenarioRepView repView : this.custosFaturamentosClassificacao){
			if(TipoCustoMarginalEnum.INSUMO.equals(repView.getDmTipoCustoMarginal())){
				repView.setVlUnitarioItem(DecimalUtil.dividir(repView.getVlItemFaturamento(), qtGerencial == 0.0 ? 1.0 :qtGerencial, 6));
				result.add(repView);
			}
		}
		return result;
	}
	
	/**
	 * Picks exactly the items that validaItemFaturamentoNaoPodeSerPesoCouroVerde leaves out for
	 * having an itemCenario based on green hide weight, whatever their print block.
	 */
	public List<ItemFaturamentoClassificacaoPorCenarioRepView> getRaspaDoCouroList(){
		List<ItemFaturamentoClassificacaoPorCenarioRepView> result = new ArrayList<ItemFaturamentoClassificacaoPorCenarioRepView>();
		for(ItemFaturamentoClassificacaoPorCenarioRepView repView : this.custosFaturamentosClassificacao){
			if((repView.getItemCenario() != null) && (TipoBaseCalculoItemDespesaEnum.PESO_COURO_VERDE.equals(repView.getItemCenario().getItemDespesa().getDmTipoBaseCalculo()))){
				result.add(repView);
			}
		}
		return result;
	}
	
	public String getProdutoFormatted(){
		return faturamentoClassificacaoPorCenarioRepView.getProdutoFormatted();
	}
	
	public String getNmCenarioFaturamento(){
		return faturamentoClassificacaoPorCenarioRepView.getNmCenarioFaturamento();
	}
	
	public String getSiglaIndiceEconomico(){
		return faturamentoClassificacaoPorCenarioRepView.getSiglaIndiceEconomico();
	}
	
	public List<ItemFaturamentoClassificacaoPorCenarioRepView> getCustosPeloBlocoDeImpressao(final BlocoDeImpressaoCenarioEnum dmBlocoDeImpressao){
		List<ItemFaturamentoClassificacaoPorCenarioRepView> result = new ArrayList<ItemFaturamentoClassificacaoPorCenarioRepView>();
		for(ItemFaturamentoClassificacaoPorCenarioRepView repView : custosFaturamentosClassificacao){
			if(validaItemFaturamentoNaoPodeSerPesoCouroVerde(repView, dmBlocoDeImpressao)){
				result.add(repView);
			}
		}
		return result;
	}
	
	/**
	 * Groups sales-expense items by the name of their expense type. The first item for a name goes
	 * through BeanUtils.cloneBean, and later items with the same name add their unit value, billed
	 * value and share into that entry; two items of 10 and 5 yield one of 15. Each entry is
	 * renamed to the group name. The list comes from a HashMap, so its order is not fixed. Items
	 * reaching here need an itemCenario, since the key is read through it.
	 */
	public List<ItemFaturamentoClassificacaoPorCenarioRepView> getDespesaComVendasList(){
		Map<String, ItemFaturamentoClassificacaoPorCenarioRepView> map = new HashMap<String, ItemFaturamentoClassificacaoPorCenarioRepView>();
		String key;
		ItemFaturamentoClassificacaoPorCenarioRepView mapView;
		for(ItemFaturamentoClassificacaoPorCenarioRepView view : getCustosPeloBlocoDeImpressao(BlocoDeImpressaoCenarioEnum.DESPESA_COM_VENDA)){
			key = view.getItemCenario().getItemDespesa().getTipoDespesaCenario().getNmTipoDespesaCenario();
			mapView = map.get(key);
			if(mapView == null){
				mapView = BeanUtils.cloneBean(view);
			}else{
				mapView.setVlUnitarioItem(DecimalUtil.somar(mapView.getVlUnitarioItem(), view.getVlUnitarioItem()));
				mapView.setVlItemFaturamento(DecimalUtil.somar(mapView.getVlItemFaturamento(), view.getVlItemFaturamento()));
				mapView.setPeRepresentacao(DecimalUtil.somar(mapView.getPeRepresentacao(), view.getPeRepresentacao()));
			}
			mapView.setNmItemFaturamento(key);
			map.put(key, mapView);
		}
		return new ArrayList<ItemFaturamentoClassificacaoPorCenarioRepView>(map.values());
	}
	
	public List<ItemFaturamentoClassificacaoPorCenarioRepView> getCustoMarginalList(){
		return this.getCustosPeloBlocoDeImpressao(BlocoDeImpressaoCenarioEnum.CUSTO_MARGINAL);
	}
	
	public List<ItemFaturamentoClassificacaoPorCenarioRepView> getDespesaFixalList(){
		return this.getCustosPeloBlocoDeImpressao(BlocoDeImpressaoCenarioEnum.DESPESAS_FIXAS);
	}
	
	/**
	 * Formats the batch date in Joda's short date style for the default locale.
	 */
	public String getDtCriacaoFormatted(){
		return DateTimeFormat.shortDate().print(dtCriacaoBatch);
	}

	/**
	 * Returns raw-material and input items in list order; unlike getInsumoList, it sets no unit
	 * values.
	 */
	public List<ItemFaturamentoClassificacaoPorCenarioRepView> getCustoMateriaPrimaEInsumos() {
		List<ItemFaturamentoClassificacaoPorCenarioRepView> result = new ArrayList<ItemFaturamentoClassificacaoPorCenarioRepView>();
		for(ItemFaturamentoClassificacaoPorCenarioRepView itemFaturamento : this.custosFaturamentosClassificacao){
			if(TipoCustoMarginalEnum.MATERIA_PRIMA.equals(itemFaturamento.getDmTipoCustoMarginal())
					|| TipoCustoMarginalEnum.INSUMO.equals(itemFaturamento.getDmTipoCustoMarginal())){
				result.add(itemFaturamento);
			}
		}
		return result;
	}

	/**
	 * Raw-material total minus the total of items based on green hide weight, both at scale 8; an
	 * item matching both tests counts on both sides. Raw material of 1000 and hide-weight items of
	 * 150 give 850.
	 */
	public Double getDiferencaMateriaPrimaSubProduto() {
		Double valorMateriaPrima = 0.0;
		Double valorSubProduto = 0.0;
		for(ItemFaturamentoClassificacaoPorCenarioRepView itemFaturamento : this.custosFaturamentosClassificacao){
			if(TipoCustoMarginalEnum.MATERIA_PRIMA.equals(itemFaturamento.getDmTipoCustoMarginal())){
				valorMateriaPrima = DecimalUtil.somar(valorMateriaPrima, itemFaturamento.getVlItemFaturamento(), 8);
			}
			if(itemFaturamento.getItemCenario() != null && TipoBaseCalculoItemDespesaEnum.PESO_COURO_VERDE.equals(itemFaturamento.getItemCenario().getItemDespesa().getDmTipoBaseCalculo())){
				valorSubProduto = DecimalUtil.somar(valorSubProduto, itemFaturamento.getVlItemFaturamento(), 8);
			}
		}
		return DecimalUtil.subtrair(valorMateriaPrima, valorSubProduto, 8);
	}
	
	/**
	 * True only when the item is in the given block and either has no itemCenario or has one whose
	 * expense base is not green hide weight. The block is compared by calling equals on the
	 * argument, so it must not be null.
	 */
	public boolean validaItemFaturamentoNaoPodeSerPesoCouroVerde(
			ItemFaturamentoClassificacaoPorCenarioRepView itemFaturamento,
			final BlocoDeImpressaoCenarioEnum dmBlocoDeImpressao) {
		if((dmBlocoDeImpressao.equals(itemFaturamento.getBlocoDeImpressao()) && itemFaturamento.getItemCenario() != null && !TipoBaseCalculoItemDespesaEnum.PESO_COURO_VERDE.equals(itemFaturamento.getItemCenario().getItemDespesa().getDmTipoBaseCalculo()))
				|| (dmBlocoDeImpressao.equals(itemFaturamento.getBlocoDeImpressao()) && itemFaturamento.getItemCenario() == null)){
			return true;
		}
		return false;
	}

	/**
	 * Returns the first item marked MATERIA_PRIMA_SUB_PRODUTO. When none exists, it appends a new
	 * item to the shared list and returns it, so the list must accept additions and the new item
	 * takes part in later loops over the list.
	 */
	public ItemFaturamentoClassificacaoPorCenarioRepView buscaItemMateriaPrimaSubProduto() {
		for(ItemFaturamentoClassificacaoPorCenarioRepView itemFaturamento : this.custosFaturamentosClassificacao){
			if(itemFaturamento.getDmTipoCustoMarginal() != null && TipoCustoMarginalEnum.MATERIA_PRIMA_SUB_PRODUTO.equals(itemFaturamento.getDmTipoCustoMarginal())){
				return itemFaturamento;
			}
		}
		ItemFaturamentoClassificacaoPorCenarioRepView newItemFaturamento = new ItemFaturamentoClassificacaoPorCenarioRepView();
		this.custosFaturamentosClassificacao.add(newItemFaturamento);
		return newItemFaturamento;
	}
}
