/*
 * Collects the figures for a production order closing report. The constructor copies the order's
 * formatted identifiers, and the three add methods accumulate opening, closing and
 * disqualification quantities into main and managerial totals. Each add converts every item's
 * quantities into the units of that call's first item before summing. It then recalculates yield
 * loss and waste through atualizaValores, so totals grow across calls while the derived figures
 * follow the latest sums. Closing and disqualification calls also move closingDate forward to the
 * latest event date.
 */
package com.belrifen.antara.system.template;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.system.Request;

import java.io.Serializable;
import java.util.Locale;

import org.joda.time.LocalDate;

class FechamentoOrdemProducaoTemplate implements Serializable {

	/**
	 * Only the fields carrying TemplateField have a description key; the six UnidadeMedida fields
	 * further down have none and are mirrored by the annotated cd code fields.
	 */
	@TemplateField(descriptionKey = "DATA_ENCERRAMENTO")
	private LocalDate closingDate;

	@TemplateField(descriptionKey = "ORDEM_PRODUCAO")
	private String productionOrder = "";

	@TemplateField(descriptionKey = "CLIENTE")
	private String customer = "";

	@TemplateField(descriptionKey = "ARTIGO")
	private String article = "";

	@TemplateField(descriptionKey = "PRODUTO_FINAL")
	private String finalProduct = "";

	@TemplateField(descriptionKey = "QUANTIDADE_PRINCIPAL")
	private Double mainQuantity = 0d;

	@TemplateField(descriptionKey = "QUANTIDADE_GERENCIAL")
	private Double manaQuantity = 0d;

	@TemplateField(descriptionKey = "MEDIA_INICIAL")
	private Double initialAverage = 0d;

	@TemplateField(descriptionKey = "QUEBRA_ESPERADA")
	private Double expectedYieldLoss = 0d;

	@TemplateField(descriptionKey = "QUEBRA_RENDIMENTO_REAL")
	private Double actualYieldLoss = 0d;

	@TemplateField(descriptionKey = "QUEBRA_GER_RENDIMENTO_REAL")
	private Double actualManaYieldLoss = 0d;

	@TemplateField(descriptionKey = "TOTAL_DE_DESPERDICIO")
	private Double totalWaste = 0d;

	@TemplateField(descriptionKey = "TOTAL_DE_DESPERDICIO_GERENCIAL")
	private Double totalManaWaste = 0d;

	@TemplateField(descriptionKey = "TOTAL_ENCERRADA")
	private Double totalFinished = 0d;

	@TemplateField(descriptionKey = "TOTAL_ENCERRADA_GER")
	private Double totalManFinished = 0d;

	@TemplateField(descriptionKey = "MEDIA_FINAL")
	private Double finalAverage = 0d;

	@TemplateField(descriptionKey = "QUANTIDADE_DESCLASSIFICADA")
	private Double totalRejected = 0d;

	@TemplateField(descriptionKey = "QUANTIDADE_DESCLASSIFICADA_GER")
	private Double totalRejectedMana = 0d;

	@TemplateField(descriptionKey = "MEDIA_FINAL")
	private Double finalRejectedAverage = 0d;

	@TemplateField(descriptionKey = "UNIDADE_MEDIDA_ABERTURA_OP")
	private String cdUnidadeAberturaOP;

	@TemplateField(descriptionKey = "UNIDADE_MEDIDA_GER_ABERTURA_OP")
	private String cdUnidadeGerAberturaOP;

	@TemplateField(descriptionKey = "UNIDADE_MEDIDA_ENCERRAMENTO_OP")
	private String cdUnidadeEncerramentoOP;

	@TemplateField(descriptionKey = "UNIDADE_MEDIDA_GER_ENCERRAMENTO_OP")
	private String cdUnidadeGerEncerramentoOP;

	@TemplateField(descriptionKey = "UNIDADE_MEDIDA_DESCLASSIFICACAO_OP")
	private String cdUnidadeDesclassificacaoOP;

	@TemplateField(descriptionKey = "UNIDADE_MEDIDA_GER_DESCLASSIFICACAO_OP")
	private String cdUnidadeGerDesclassificacaoOP;

	@TemplateField(descriptionKey = "TIPO_ENCERRAMENTO_OP")
	private String tipoEncerramentoOP;

	/**
	 * Unit objects kept beside the annotated codes; each matching setter replaces the object and,
	 * when it is non-null, also refreshes the code field.
	 */
	private UnidadeMedida unidadeAberturaOP;
	private UnidadeMedida unidadeGerAberturaOP;
	private UnidadeMedida unidadeEncerramentoOP;
	private UnidadeMedida unidadeGerEncerramentoOP;
	private UnidadeMedida unidadeDesclassificacaoOP;
	private UnidadeMedida unidadeGerDesclassificacaoOP;

	/**
	 * Fails with a business rule error before touching any field when no order is given. Otherwise
	 * it copies the customer, order, final product and article as formatted text, so getCliente,
	 * getProduto and getArtigo must return non-null values.
	 */
	public FechamentoOrdemProducaoTemplate(OrdemProducao ordemProducao) {
		if(ordemProducao == null){
			throw new BusinessRuleException("ORDEM_PRODUCAO_OBRIGATORIA", true);
		}

		customer = ordemProducao.getCliente().toFormattedString();
		productionOrder = ordemProducao.toFormatedString();
		finalProduct = ordemProducao.getProduto().toFormattedString();
		article = ordemProducao.getArtigo().toFormattedString();
	}

	public LocalDate getClosingDate() {
		return closingDate;
	}

	public void setClosingDate(LocalDate closingDate) {
		this.closingDate = closingDate;
	}

	public String getProductionOrder() {
		return productionOrder;
	}

	public void setProductionOrder(String productionOrder) {
		this.productionOrder = productionOrder;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getArticle() {
		return article;
	}

	public void setArticle(String article) {
		this.article = article;
	}

	public String getFinalProduct() {
		return finalProduct;
	}

	public void setFinalProduct(String finalProduct) {
		this.finalProduct = finalProduct;
	}

	public Double getMainQuantity() {
		return mainQuantity;
	}

	public void setMainQuantity(Double mainQuantity) {
		this.mainQuantity = mainQuantity;
	}

	public Double getManaQuantity() {
		return manaQuantity;
	}

	public void setManaQuantity(Double manaQuantity) {
		this.manaQuantity = manaQuantity;
	}

	public Double getInitialAverage() {
		return initialAverage;
	}

	public void setInitialAverage(Double initialAverage) {
		this.initialAverage = initialAverage;
	}

	public Double getExpectedYieldLoss() {
		return expectedYieldLoss;
	}

	public void setExpectedYieldLoss(Double expectedYieldLoss) {
		this.expectedYieldLoss = expectedYieldLoss;
	}

	public Double getActualYieldLoss() {
		return actualYieldLoss;
	}

	public void setActualYieldLoss(Double actualYieldLoss) {
		this.actualYieldLoss = actualYieldLoss;
	}

	public Double getActualManaYieldLoss() {
		return actualManaYieldLoss;
	}

	public void setActualManaYieldLoss(Double actualManaYieldLoss) {
		this.actualManaYieldLoss = actualManaYieldLoss;
	}

	public Double getTotalWaste() {
		return totalWaste;
	}

	public void setTotalWaste(Double totalWaste) {
		this.totalWaste = totalWaste;
	}

	public Double getTotalManaWaste() {
		return totalManaWaste;
	}

	public void setTotalManaWaste(Double totalManaWaste) {
		this.totalManaWaste = totalManaWaste;
	}

	public Double getTotalFinished() {
		return totalFinished;
	}

	public void setTotalFinished(Double totalFinished) {
		this.totalFinished = totalFinished;
	}

	public Double getTotalManFinished() {
		return totalManFinished;
	}

	public void setTotalManFinished(Double totalManFinished) {
		this.totalManFinished = totalManFinished;
	}

	public Double getFinalAverage() {
		return finalAverage;
	}

	public void setFinalAverage(Double finalAverage) {
		this.finalAverage = finalAverage;
	}

	public void setTotalRejectedMana(Double totalRejectedMana) {
		this.totalRejectedMana = totalRejectedMana;
	}

	public Double getTotalRejectedMana() {
		return totalRejectedMana;
	}

	public void setTotalRejected(Double totalRejected) {
		this.totalRejected = totalRejected;
	}

	public Double getTotalRejected() {
		return totalRejected;
	}

	public void setFinalRejectedAverage(Double finalRejectedAverage) {
		this.finalRejectedAverage = finalRejectedAverage;
	}

	public Double getFinalRejectedAverage() {
		return finalRejectedAverage;
	}

	public void setTipoEncerramentoOP(String tipoEncerramentoOP) {
		this.tipoEncerramentoOP = tipoEncerramentoOP;
	}

	public String getTipoEncerramentoOP() {
		return tipoEncerramentoOP;
	}

	public UnidadeMedida getUnidadeAberturaOP() {
		return unidadeAberturaOP;
	}

	/**
	 * Also copies the unit's code into cdUnidadeAberturaOP. A null unit clears the object but
	 * leaves the previous code in place; the other five unit setters follow the same rule.
	 */
	public void setUnidadeAberturaOP(UnidadeMedida unidadeAberturaOP) {
		this.unidadeAberturaOP = unidadeAberturaOP;
		if(unidadeAberturaOP != null){
			this.cdUnidadeAberturaOP = unidadeAberturaOP.getCdUnidadeMedida();
		}
	}

	public UnidadeMedida getUnidadeGerAberturaOP() {
		return unidadeGerAberturaOP;
	}

	public void setUnidadeGerAberturaOP(UnidadeMedida unidadeGerAberturaOP) {
		this.unidadeGerAberturaOP = unidadeGerAberturaOP;

		if(unidadeGerAberturaOP != null){
			this.cdUnidadeGerAberturaOP = unidadeGerAberturaOP.getCdUnidadeMedida();
		}
	}

	public UnidadeMedida getUnidadeEncerramentoOP() {
		return unidadeEncerramentoOP;
	}

	public void setUnidadeEncerramentoOP(UnidadeMedida unidadeEncerramentoOP) {
		this.unidadeEncerramentoOP = unidadeEncerramentoOP;
		if(unidadeEncerramentoOP != null){
			this.cdUnidadeEncerramentoOP = unidadeEncerramentoOP.getCdUnidadeMedida();
		}
	}

	public UnidadeMedida getUnidadeGerEncerramentoOP() {
		return unidadeGerEncerramentoOP;
	}

	public void setUnidadeGerEncerramentoOP(UnidadeMedida unidadeGerEncerramentoOP) {
		this.unidadeGerEncerramentoOP = unidadeGerEncerramentoOP;
		if(unidadeGerEncerramentoOP != null){
			this.cdUnidadeGerEncerramentoOP = unidadeGerEncerramentoOP.getCdUnidadeMedida();
		}
	}

	public UnidadeMedida getUnidadeDesclassificacaoOP() {
		return unidadeDesclassificacaoOP;
	}

	public void setUnidadeDesclassificacaoOP(UnidadeMedida unidadeDesclassificacaoOP) {
		this.unidadeDesclassificacaoOP = unidadeDesclassificacaoOP;
		if(unidadeDesclassificacaoOP != null){
			this.cdUnidadeDesclassificacaoOP = unidadeDesclassificacaoOP.getCdUnidadeMedida();
		}

	}

	public UnidadeMedida getUnidadeGerDesclassificacaoOP() {
		return unidadeGerDesclassificacaoOP;
	}

	public void setUnidadeGerDesclassificacaoOP(UnidadeMedida unidadeGerDesclassificacaoOP) {
		this.unidadeGerDesclassificacaoOP = unidadeGerDesclassificacaoOP;
		if(unidadeGerDesclassificacaoOP != null){
			this.cdUnidadeGerDesclassificacaoOP = unidadeGerDesclassificacaoOP.getCdUnidadeMedida();
		}
	}

	/**
	 * Ignores a null disqualification. Otherwise the closing date moves to the later of the
	 * current one and this disqualification's date, and the units come from the first item. Each
	 * item's main and managerial quantities are then converted to those units and added to
	 * totalRejected and totalRejectedMana, which keep growing across calls.
	 */
	public void addDesclassificacaoOP(FatorConversaoBO fatorConversaoBO, DesclassificacaoOP desclassificacaoOP) {
		if(desclassificacaoOP != null){
			atualizaDtEncerramento(desclassificacaoOP.getDtDesclassificacao());

			// Reads item 0, so the item list must hold at least one entry; a later call replaces
			// these units with its own first item's units.
			setUnidadeDesclassificacaoOP(desclassificacaoOP.getItensDesclassificacoesOP().get(0).getProduto().getUnidadeMedida());
			setUnidadeGerDesclassificacaoOP(desclassificacaoOP.getItensDesclassificacoesOP().get(0).getProduto().getUnidadeMedidaGerencial());

			// Example with all items already in the first item's units: items of 10 and 5 main
			// with 25 and 12.5 managerial give totalRejected 15 and totalRejectedMana 37.5.
			for(ItemDesclassificacaoOP itemDesclassificacaoOP : desclassificacaoOP.getItensDesclassificacoesOP() ){
				totalRejected = DecimalUtil.somar(	2,
													totalRejected,
													converteValor(	fatorConversaoBO,
																	getUnidadeDesclassificacaoOP(),
																	itemDesclassificacaoOP.getProduto().getUnidadeMedida(),
																	itemDesclassificacaoOP.getQuantidade()));

				totalRejectedMana = DecimalUtil.somar(	2,
														totalRejectedMana,
														converteValor(	fatorConversaoBO,
																		getUnidadeGerDesclassificacaoOP(),
																		itemDesclassificacaoOP.getProduto().getUnidadeMedidaGerencial(),
																		itemDesclassificacaoOP.getQuantidadeGerencial()));
			}

			// Managerial quantity per main unit over all disqualified material so far; with the
			// totals above, 37.5 / 15 gives 2.5.
			finalRejectedAverage  = DecimalUtil.dividir(totalRejectedMana, totalRejected, 2);

			atualizaValores();
		}

	}


	/**
	 * Keeps the latest event date. The first date seen fills an empty closingDate, and after that
	 * only a later date replaces it, so events can arrive in any order.
	 */
	private void atualizaDtEncerramento(LocalDate data) {
		if(closingDate == null){
			closingDate = data;
		}

		if(data.isAfter(closingDate)){
			closingDate = data;
		}
	}

	/**
	 * Same flow as addDesclassificacaoOP but for closings. The closing type is updated first, then
	 * the date, the units from the first item, and the running totalFinished and totalManFinished
	 * totals.
	 */
	public void addEncerramentoOP(FatorConversaoBO fatorConversaoBO, EncerramentoOP encerramentoOP) {
		if(encerramentoOP != null){
			atualizaTipoEncerramento(encerramentoOP);

			atualizaDtEncerramento(encerramentoOP.getDtEncerramento());

			setUnidadeEncerramentoOP(encerramentoOP.getItensEncerramentosOps().get(0).getProduto().getUnidadeMedida());
			setUnidadeGerEncerramentoOP(encerramentoOP.getItensEncerramentosOps().get(0).getProduto().getUnidadeMedidaGerencial());

			for(ItemEncerramentoOP itemEncerramento : encerramentoOP.getItensEncerramentosOps()){
				totalFinished = DecimalUtil.somar(	2,
													totalFinished,
													converteValor(	fatorConversaoBO,
																	getUnidadeEncerramentoOP(),
																	itemEncerramento.getProduto().getUnidadeMedida(),
																	itemEncerramento.getQuantidade()));

				totalManFinished = DecimalUtil.somar(	2,
														totalManFinished,
														converteValor(	fatorConversaoBO,
																		getUnidadeGerEncerramentoOP(),
																		itemEncerramento.getProduto().getUnidadeMedidaGerencial(),
																		itemEncerramento.getQuantidadeGerencial()));
			}

			// Example: 200 main and 500 managerial finished give a final average of 2.5.
			finalAverage = DecimalUtil.dividir(totalManFinished, totalFinished, 2);
			atualizaValores();
		}


	}

	/**
	 * A total closing always overwrites the type, while a partial one only fills it when nothing
	 * is set yet. Once a total closing has been seen, later partial closings cannot replace it.
	 * The text comes from getParcialTotal in the current locale.
	 */
	private void atualizaTipoEncerramento(EncerramentoOP encerramentoOP) {
		if(encerramentoOP.isEncerramentoTotal() ||tipoEncerramentoOP == null ){
			tipoEncerramentoOP = encerramentoOP.getParcialTotal().toString(getCurrentLocale());
		}
	}

	/**
	 * Uses the locale of the current request context when both the request and its context exist,
	 * and the JVM default otherwise, so calls outside a request still get a locale.
	 */
	private Locale getCurrentLocale(){
		if(Request.getCurrentRequest() != null
				&& Request.getCurrentContext() != null){
			return Request.getCurrentContext().getLocale();
		}
		return Locale.getDefault();

	}

	/**
	 * Ignores a null opening. Otherwise it sets the opening units from the first item, which must
	 * exist, and adds every item's managerial and main quantity, converted to those units, to
	 * manaQuantity and mainQuantity.
	 */
	public void addAberturaOP(FatorConversaoBO fatorConversaoBO, AberturaOP aberturaOP) {
		if(aberturaOP != null) {
			setUnidadeAberturaOP(aberturaOP.getItensAbertura().get(0).getProduto().getUnidadeMedida());
			setUnidadeGerAberturaOP(aberturaOP.getItensAbertura().get(0).getProduto().getUnidadeMedidaGerencial());
			for(ItemAberturaOP itemAberturaOP : aberturaOP.getItensAbertura()) {
				Produto produto = itemAberturaOP.getProduto();

				this.manaQuantity = DecimalUtil.somar(	2,
														this.manaQuantity,
														converteValor(	fatorConversaoBO,
																		getUnidadeGerAberturaOP(),
																		produto.getUnidadeMedidaGerencial(),
																		itemAberturaOP.getQuantidadeGer()));

				this.mainQuantity = DecimalUtil.somar(	2,
														this.mainQuantity,
														converteValor(	fatorConversaoBO,
																		getUnidadeAberturaOP(),
																		produto.getUnidadeMedida(),
																		itemAberturaOP.getQuantidade()));
			}

			// Example: an opening of 160 main and 400 managerial gives initialAverage 2.5.
			initialAverage = DecimalUtil.dividir(manaQuantity, mainQuantity, 2);

			atualizaValores();
		}
	}

	/**
	 * Recomputes the derived figures from the current totals after each add, so the last add
	 * decides them. The managerial differences are always refreshed, but each percentage is
	 * refreshed only when its guard passes; otherwise it keeps its previous value, which is 0 if
	 * it was never set.
	 */
	private void atualizaValores() {
		this.calculaActualYield();
		// The guard tests the managerial opening quantity, which is the divisor, and the final
		// managerial quantity. Example: opening 400, finished 350, disqualified 30
		// gives loss 20 and 20 * 100 / 400 = 5 percent.
		if( getManaQuantity() != 0 && getQuantidadeGerFinal() != 0){
			Double multiplicar = DecimalUtil.multiplicar(2, actualManaYieldLoss, 100d);
			this.actualYieldLoss = DecimalUtil.dividir(multiplicar, getManaQuantity(), 2);
		}

		// Example: an opening of 400 managerial and 350 finished give totalManaWaste 50 and
		// totalWaste 50 * 100 / 400 = 12.5 percent. Unlike the yield loss, waste ignores the
		// disqualified quantity.
		this.calculaWaste();
		if(getManaQuantity() != 0){
			Double multiplicar = DecimalUtil.multiplicar(2, totalManaWaste, 100d);
			this.totalWaste = DecimalUtil.dividir( multiplicar	, getManaQuantity(), 2);
		}
	}

	/**
	 * Returns the quantity unchanged when both units are equal, and the converted value when
	 * FatorConversaoBO has a factor from the item unit to the target unit. It returns null when no
	 * factor exists. unidadeEntrada must not be null, because equals is called on it.
	 */
	private Number converteValor(FatorConversaoBO fatorConversaoBO, UnidadeMedida unidadeSaida, UnidadeMedida unidadeEntrada, Double quantidade){
		if(unidadeEntrada.equals(unidadeSaida)){
			return quantidade;
		}else{
			if(fatorConversaoBO.existeFatorConversao(unidadeEntrada, unidadeSaida)){
				return fatorConversaoBO.converteValor(unidadeEntrada, unidadeSaida, quantidade);
			}
		}
		return null;
	}


	/**
	 * Managerial opening minus managerial finished. It turns negative when more was finished than
	 * opened, and equals minus the finished amount when no opening was added.
	 */
	private void calculaWaste() {
		this.totalManaWaste = DecimalUtil.subtrair(	2, getManaQuantity(), getTotalManFinished());
	}

	/**
	 * Subtracts both the finished and the disqualified managerial quantity, so disqualified
	 * material does not count as yield loss, unlike in calculaWaste.
	 */
	private void calculaActualYield() {
		this.actualManaYieldLoss = DecimalUtil.subtrair(2, getManaQuantity(), getQuantidadeGerFinal());
	}

	/**
	 * Managerial quantity accounted for at closing: finished plus disqualified, both as
	 * accumulated so far.
	 */
	private Double getQuantidadeGerFinal(){
		return DecimalUtil.somar(2, getTotalManFinished(), getTotalRejectedMana());
	}
}
