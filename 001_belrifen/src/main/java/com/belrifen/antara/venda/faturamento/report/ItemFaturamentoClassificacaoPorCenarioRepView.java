/*
 * Carries one row of report data tied to an ItemCenarioFaturamento: product code and name, an item
 * name, quantities, values, percentages, debit/credit and cost-type enums, a print block, a unit
 * of measure and a linked CustoCenarioPorData. Each setter assigns its field and fires a property
 * change event through one shared PropertyChangeSupport. The constructor starts vlItemFaturamento
 * and vlUnitarioItem at zero, while every other field starts null. The formatting getters turn the
 * print block, the product and the debit/credit value into display strings, and two of them need
 * their source field set before they are called.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.BlocoDeImpressaoCenarioEnum;
import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.enums.TipoCustoMarginalEnum;
import com.belrifen.antara.venda.faturamento.domain.ItemCenarioFaturamento;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ItemFaturamentoClassificacaoPorCenarioRepView implements Serializable{

	private ItemCenarioFaturamento itemCenario;
	private String nmProduto;
	private String cdProduto;
	private String nmItemFaturamento;
	private Double qtMateriaPrima;
	private Double vlItemFaturamento;
	private Double vlUnitarioItem;
	private Double peCalculo;
	private Double qtProduzidoGer;
	private Double peRepresentacao;
	private DebitoCredito dmDebitoCredito;
	private TipoCustoMarginalEnum dmTipoCustoMarginal;
	private BlocoDeImpressaoCenarioEnum blocoDeImpressao;
	/**
	 * The unit of measure is held as both a code and an id that are set independently; nothing
	 * here keeps the two consistent.
	 */
	private String cdUnidadeMedidaGer;
	private Integer idUnidadeMedidaGer;
	/**
	 * The linked CustoCenarioPorData; this class only stores it and fires a change event when it
	 * is replaced.
	 */
	private CustoCenarioPorData cenarioPorData;

	/**
	 * One PropertyChangeSupport, with this row as the source, serves every setter.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Starting both values at 0 means a row that never receives them reads 0 rather than null,
	 * unlike peCalculo and the other Double fields.
	 */
	public ItemFaturamentoClassificacaoPorCenarioRepView(){
		this.vlItemFaturamento = 0D;
		this.vlUnitarioItem = 0D;
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {changeSupport.addPropertyChangeListener(l);}
	public void removePropertyChangeListener(PropertyChangeListener l) {changeSupport.removePropertyChangeListener(l);}

	public void setVlItemFaturamento(Double vlItemFaturamento) {
		// Capturing the old value first lets listeners compare the two values; setting an equal
		// non-null value produces no event.
		Object oldValue = this.vlItemFaturamento;
		this.vlItemFaturamento = vlItemFaturamento;
		changeSupport.firePropertyChange("vlItemFaturamento", oldValue, vlItemFaturamento);
	}

	public Double getVlItemFaturamento() {
		return vlItemFaturamento;
	}

	public void setItemCenario(ItemCenarioFaturamento itemCenario) {
		Object oldValue = this.itemCenario;
		this.itemCenario = itemCenario;
		changeSupport.firePropertyChange("itemCenario", oldValue, itemCenario);
	}

	public ItemCenarioFaturamento getItemCenario() {
		return itemCenario;
	}

	public void setNmProduto(String nmProduto) {
		Object oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setCdProduto(String cdProduto) {
		Object oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setVlUnitarioItem(Double vlUnitarioItem) {
		Object oldValue = this.vlUnitarioItem;
		this.vlUnitarioItem = vlUnitarioItem;
		changeSupport.firePropertyChange("vlUnitarioItem", oldValue, vlUnitarioItem);
	}

	public Double getVlUnitarioItem() {
		return vlUnitarioItem;
	}

	/**
	 * The parameter is named qtPesoMateriaPrima and the event is published under that name, not
	 * qtMateriaPrima, so a listener registered for a single property must use qtPesoMateriaPrima
	 * to see this change.
	 */
	public void setQtMateriaPrima(Double qtPesoMateriaPrima) {
		Object oldValue = qtMateriaPrima;
		this.qtMateriaPrima = qtPesoMateriaPrima;
		changeSupport.firePropertyChange("qtPesoMateriaPrima", oldValue, qtPesoMateriaPrima);
	}

	public Double getQtMateriaPrima() {
		return qtMateriaPrima;
	}

	public void setNmItemFaturamento(String nmItemFaturamento) {
		Object oldValue = this.nmItemFaturamento;
		this.nmItemFaturamento = nmItemFaturamento;
		changeSupport.firePropertyChange("nmItemFaturamento", oldValue, nmItemFaturamento);
	}

	public String getNmItemFaturamento() {
		// Returns the stored name as it is; a null name stays null.
		return nmItemFaturamento == null ? null : nmItemFaturamento;
	}


	public void setBlocoDeImpressao(BlocoDeImpressaoCenarioEnum blocoDeImpressao) {
		Object oldValue = this.blocoDeImpressao;
		this.blocoDeImpressao = blocoDeImpressao;
		changeSupport.firePropertyChange("blocoDeImpressao", oldValue, blocoDeImpressao);
	}

	public BlocoDeImpressaoCenarioEnum getBlocoDeImpressao() {
		return blocoDeImpressao;
	}

	public void setDmTipoCustoMarginal(TipoCustoMarginalEnum dmTipoCustoMarginal) {
		Object oldValue = this.dmTipoCustoMarginal;
		this.dmTipoCustoMarginal = dmTipoCustoMarginal;
		changeSupport.firePropertyChange("dmTipoCustoMarginal", oldValue, dmTipoCustoMarginal);
	}

	public TipoCustoMarginalEnum getDmTipoCustoMarginal() {
		return dmTipoCustoMarginal;
	}

	public void setPeCalculo(Double peCalculo) {
		Object oldValue = this.peCalculo;
		this.peCalculo = peCalculo;
		changeSupport.firePropertyChange("peCalculo", oldValue, peCalculo);
	}

	public Double getPeCalculo() {
		return peCalculo;
	}

	public void setDmDebitoCredito(DebitoCredito dmDebitoCredito) {
		Object oldValue = this.dmDebitoCredito;
		this.dmDebitoCredito = dmDebitoCredito;
		changeSupport.firePropertyChange("dmDebitoCredito", oldValue, dmDebitoCredito);
	}

	public DebitoCredito getDmDebitoCredito() {
		return dmDebitoCredito;
	}

	public void setQtProduzidoGer(Double qtProduzidoGer) {
		Object oldValue = this.qtProduzidoGer;
		this.qtProduzidoGer = qtProduzidoGer;
		changeSupport.firePropertyChange("qtProduzidoGer", oldValue, qtProduzidoGer);
	}

	public Double getQtProduzidoGer() {
		return qtProduzidoGer;
	}

	public void setPeRepresentacao(Double peRepresentacao) {
		Object oldValue = this.peRepresentacao;
		this.peRepresentacao = peRepresentacao;
		changeSupport.firePropertyChange("peRepresentacao", oldValue, peRepresentacao);
	}

	public Double getPeRepresentacao() {
		return peRepresentacao;
	}

	//formatadores

	public String getNmBlocoImpressao() {
		// Requires blocoDeImpressao to be set: toString is called on the field directly, so a null
		// block throws NullPointerException.
		return this.blocoDeImpressao.toString();
	}
	
	public String getProdutoFormatted(){
		// Joins code and name with a hyphen, so code 10 with name Couro gives 10-Couro; a null
		// code gives null, while a code with a null name gives 10-null through string
		// concatenation.
		return this.cdProduto == null ? null : this.cdProduto + "-" + this.nmProduto;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		Object oldValue = this.cdUnidadeMedidaGer;
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
		changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
		Object oldValue = this.idUnidadeMedidaGer;
		this.idUnidadeMedidaGer = idUnidadeMedidaGer;
		changeSupport.firePropertyChange("idUnidadeMedidaGer", oldValue, idUnidadeMedidaGer);
	}

	public Integer getIdUnidadeMedidaGer() {
		return idUnidadeMedidaGer;
	}
	
	public String getDmDebitoCreditoFormatted(){
		// Delegates to the enum's getValue with no null check, so dmDebitoCredito must be set
		// first.
		return this.dmDebitoCredito.getValue();
	}

	public void setCenarioPorData(CustoCenarioPorData cenarioPorData) {
		Object oldValue = this.cenarioPorData;
		this.cenarioPorData = cenarioPorData;
		changeSupport.firePropertyChange("cenarioPorData", oldValue, cenarioPorData);
	}

	public CustoCenarioPorData getCenarioPorData() {
		return cenarioPorData;
	}
}
