/*
 * Rejects a stock requisition if an item has a product whose dmProdutoElaboracao is SIM, a
 * location whose dmLocalizacaoElaboracao is SIM, or chemical batch data missing for its movement
 * type. Callers chain create(), with(requisicao) and validate(); with must come first because
 * validate reads the stored requisition directly. Items are checked in list order, and for each
 * item the product, then its origin and destination locations, then its chemical batches. The
 * first broken rule throws, so later items are never examined. An empty or absent item list
 * passes.
 */
package com.belrifen.antara.materiais.estoque.validation.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedDetailException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.domain.ItemRequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.resources.DefaultMessages;

public class RequisicaoEstoqueMovimentoProdutoEmElaboracaoValidation {

	private RequisicaoEstoque requisicaoEstoque;

	public static RequisicaoEstoqueMovimentoProdutoEmElaboracaoValidation create() {
		return new RequisicaoEstoqueMovimentoProdutoEmElaboracaoValidation();
	}

	public RequisicaoEstoqueMovimentoProdutoEmElaboracaoValidation with(RequisicaoEstoque requisicaoEstoque) {
		this.requisicaoEstoque = requisicaoEstoque;
		return this;
	}

	public void validate() {
		if(CollectionsUtil.isNotEmpty(this.requisicaoEstoque.getItensRequisicoes())){
			for(ItemRequisicaoEstoque itemRequisicaoEstoque:this.requisicaoEstoque.getItensRequisicoes()){				
				validaProduto(itemRequisicaoEstoque);
				validaLocalizacoes(itemRequisicaoEstoque);
				validaChemicalBatch(itemRequisicaoEstoque);
				
			}
		}
	}
	
	private void validaChemicalBatch(ItemRequisicaoEstoque itemRequisicaoEstoque) {
		// Only chemical products with batch control set to SIM need batches. The movement type
		// comes from the operation of the item's own requisition, not from the stored one.
		if(itemRequisicaoEstoque.getProduto().isProdutoQuimico()
				&& SimNao.SIM.equals(itemRequisicaoEstoque.getProduto().getDmControlaBatch())){
			
			// An "E" movement needs a destination batch, "S" needs an origin batch, and "T" needs
			// both; other movement codes are not checked here.
			if("E".equals(itemRequisicaoEstoque.getRequisicaoEstoque().getOperacaoEstoque().getDmMovimento()) && null == itemRequisicaoEstoque.getChemicalBatchDestino()){
				throw new BusinessRuleException(DefaultMessages.get("OPERACAO_DE_ENTRADA_DEVE_INFORMAR_NO_ITEM_O_BATCH_Q_DE_DESTINO"));
			}
			
			if("S".equals(itemRequisicaoEstoque.getRequisicaoEstoque().getOperacaoEstoque().getDmMovimento()) && null == itemRequisicaoEstoque.getChemicalBatchOrigem()){
				throw new BusinessRuleException(DefaultMessages.get("OPERACAO_DE_SAIDA_DEVE_INFORMAR_NO_ITEM_O_BATCH_Q_DE_ORIGEM"));
			}
			
			if("T".equals(itemRequisicaoEstoque.getRequisicaoEstoque().getOperacaoEstoque().getDmMovimento()) 
					&& (null == itemRequisicaoEstoque.getChemicalBatchOrigem() || null == itemRequisicaoEstoque.getChemicalBatchDestino())){
				throw new BusinessRuleException(DefaultMessages.get("OPERACAO_DE_TRANSFERENCIA_DEVE_INFORMAR_NO_ITEM_O_BATCH_Q_DE_ORIGEM_E_DESTINO"));
			}
			
		}
		
	}

	private void validaLocalizacoes(ItemRequisicaoEstoque itemRequisicaoEstoque) {
		// validaLocalizacao returns this, so the origin check runs first and the destination check
		// runs only if the origin passed.
		validaLocalizacao(itemRequisicaoEstoque.getLocalizacaoEstoqueOrigem()).validaLocalizacao(itemRequisicaoEstoque.getLocalEstoqueDestino());

	}

	private RequisicaoEstoqueMovimentoProdutoEmElaboracaoValidation validaLocalizacao(LocalizacaoEstoque localizacaoEstoque) {
		// Null locations are skipped. The enum is compared by identity, so only the SIM constant
		// triggers the error.
		if(localizacaoEstoque != null && SimNao.SIM == localizacaoEstoque.getDmLocalizacaoElaboracao()){
			I18nMessage message=I18nMessage.create()
					.concatI18n("ERRO_AO_GERAR_MOVIMENTOS_ESTOQUE_PARA_LOCALIZACAO_X")
					.with(localizacaoEstoque.toFormattedString())
					.end();
			I18nMessage detail=I18nMessage.create()
					.concatI18n("LOCALIZACOES_ESTOQUE_ELABORACAO_NAO_PODEM_RECEBER_MOVIMENTACOES")
					.end();
			// The exception carries a headline naming the location and a detail explaining the
			// rule.
			throw new BusinessRuntimeInternationalizedDetailException(message, detail);
		}
		return this;
	}

	private void validaProduto(ItemRequisicaoEstoque itemRequisicaoEstoque) {
		Produto produto = itemRequisicaoEstoque.getProduto();
		// A product flagged SIM cannot be moved here. The item must have a product, since it is
		// read without a null check.
		if(SimNao.SIM == produto.getDmProdutoElaboracao()){
			I18nMessage message =I18nMessage.create()
					.concatI18n("ERRO_AO_MOVIMENTAR_PRODUTO_X")
					.with(produto.toFormattedString())
					.end();
			I18nMessage detail =I18nMessage.create()
					.concatI18n("PRODUTOS_EM_ELABORACAO_NAO_PODEM_SER_MOVIMENTADOS_NESTE_PROGRAMA")
					.end();
			throw new BusinessRuntimeInternationalizedDetailException(message, detail);
		}
		
	}

}
