/*
 * Checks that the managerial quantity of a production order opening matches the sum of its items'
 * managerial quantities, converted to the order's managerial unit. Each item is converted with
 * FatorConversaoBO, or sized with ArtigoCompensacaoBO when conversion throws. The converted
 * amounts are summed and also grouped by raw material unit in a map of
 * QuantidadeUnidadeConversaoValidation. On a mismatch that grouping builds a multi-line error
 * added to the result. Both BOs arrive through @Resource and must be injected before validate
 * runs.
 */
package com.belrifen.antara.industrial.ordemproducao.validation;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.engenharia.bo.ArtigoCompensacaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

public class ValidaQuantidadesGerenciaisAberturaOP implements AntaraValidator {

	@Resource
	private FatorConversaoBO fatorConversaoBO;
	
	@Resource
	private ArtigoCompensacaoBO artigoCompensacaoBO;
	
	private AberturaOP aberturaOP;
	
	public ValidaQuantidadesGerenciaisAberturaOP(AberturaOP aberturaOP) {
		this.aberturaOP = aberturaOP;
	}

	public void validate(AntaraValidationResult result) {
		// Order types that allow the opening total to differ from the items skip the check
		// entirely, and no error is added.
		if(aberturaOP.getOrdemProducao().getTipoOrdemProducao().permitirQtGerAberturaDiferenteDaSomaDosItens()) {
			return;
		}
		
		// Key and value are the same accumulator, so get with a fresh instance of equal unit
		// returns the stored one to update.
		Map<QuantidadeUnidadeConversaoValidation,QuantidadeUnidadeConversaoValidation> quantidadeUnidadeMateriaPrima; 
		quantidadeUnidadeMateriaPrima=  new HashMap<QuantidadeUnidadeConversaoValidation,QuantidadeUnidadeConversaoValidation>();
		
		Double qtGerItens = 0.0D;
		UnidadeMedida unidadeMedidaGerOP = aberturaOP.getOrdemProducao().getUnidadeMedidaGer();
		for(ItemAberturaOP itemAberturaOP :aberturaOP.getItensAbertura()) {
			
			UnidadeMedida unidadeMedidaGerencialItem = itemAberturaOP.getProduto().getUnidadeMedidaGerencial();
			Double quantidadeItem = itemAberturaOP.getQuantidadeGer();
			
			try {
				// Conversion happens only when the item's unit differs from the order's; same-unit
				// items keep their quantity unchanged.
				if(!unidadeMedidaGerencialItem.equals(unidadeMedidaGerOP)) {
					quantidadeItem =fatorConversaoBO.converteValor(unidadeMedidaGerencialItem, unidadeMedidaGerOP, quantidadeItem);
				}
			}
			catch (BusinessRuleException businessRuleException) {
				// When conversion throws BusinessRuleException, the item's original managerial
				// quantity is turned into an area for the order's article and client.
				OrdemProducao ordemProducao = aberturaOP.getOrdemProducao();
				quantidadeItem =artigoCompensacaoBO.calculaAreaParaArtigo(ordemProducao.getArtigo(), ordemProducao.getCliente(), itemAberturaOP.getQuantidadeGer());
			}
			
			// Running total in the order unit, passing 3 to DecimalUtil.somar; e.g. 10.0 m2 plus
			// an item converted to 2.5 m2 gives 12.5.
			qtGerItens = DecimalUtil.somar(qtGerItens, quantidadeItem,3);
			
			// Grouping uses the amount actually counted, so fallback areas appear in the message
			// too.
			adicionaQuantidadeGerencialMateriaPrima(quantidadeUnidadeMateriaPrima,itemAberturaOP,unidadeMedidaGerOP,quantidadeItem) ;
		}
		
		Double qtGerencialOP = aberturaOP.getQtGerencial();
		// An error is recorded only when DecimalUtil.isValorDiferente, given 0.01 as tolerance,
		// reports the opening total and the items' sum as different.
		if(DecimalUtil.isValorDiferente(qtGerencialOP, qtGerItens, 0.01D)) {
			I18nMessage message = buildMessageValidacaoGerencial(qtGerencialOP, qtGerItens, unidadeMedidaGerOP.getCdUnidadeMedida(),quantidadeUnidadeMateriaPrima);
			result.addError(message);
		}
	}

	/**
	 * Creates an accumulator for the item and merges it into the stored entry with the same raw
	 * material unit, or stores it as a new entry. For example, 2 kg converted to 0.4 m2, then 3 kg
	 * converted to 0.6 m2, leave one entry of 5 kg and 1.0 m2; the second instance is discarded.
	 */
	public void adicionaQuantidadeGerencialMateriaPrima(
		Map<QuantidadeUnidadeConversaoValidation, QuantidadeUnidadeConversaoValidation> quantidadeUnidadeMateriaPrima, 
		ItemAberturaOP itemAberturaOP, 
		UnidadeMedida unidadeMedidaOP, 
		Double quantidadeConvertida) {
		
		
		
		QuantidadeUnidadeConversaoValidation validation = new QuantidadeUnidadeConversaoValidation(itemAberturaOP,unidadeMedidaOP,quantidadeConvertida);
		
		if(quantidadeUnidadeMateriaPrima.containsKey(validation)) {
			quantidadeUnidadeMateriaPrima.get(validation).addQuantidades(validation);
		}
		else {
			quantidadeUnidadeMateriaPrima.put(validation, validation);
		}
		
	}

	/**
	 * SOMA_DA_MATERIA_PRIMA_E_DIFERENTE_DO_TOTAL_DA_OP
	 * ORDEM_PRODUCAO: qtOp cdUnidadeMedidaOP
	 * MATERIA_PRIMA: 
	 * - quantidade(unidade materia prima) => unidade OP = quantidade convertida
	 * - ...
	 * MATERIA_PRIMA TOTAL: qtMateriaPrima cdUnidadeMedidaOP
	 */
	private I18nMessage buildMessageValidacaoGerencial(
		Double qtOp, 
		Double qtMateriaPrima, 
		String cdUnidadeMedidaOP,
		Map<QuantidadeUnidadeConversaoValidation, QuantidadeUnidadeConversaoValidation> quantidadeUnidadeMateriaPrima) {
		
		// Grouping separators and three decimals in the default locale's symbols, e.g. 1234.5
		// prints as 1,234.500 in an English locale.
		DecimalFormat df = new DecimalFormat("#,##0.000");
		
		I18nMessage message = I18nMessage.create();
		// concatI18n adds a translated message key, while concat appends literal text.
		message.concatI18n("SOMA_DA_MATERIA_PRIMA_E_DIFERENTE_DO_TOTAL_DA_OP").concat("\n");
		message.concatI18n("ORDEM_PRODUCAO").concat(": ").concat(df.format(qtOp)).concat(" ").concat(cdUnidadeMedidaOP).concat("\n");
		message.concatI18n("MATERIA_PRIMA").concat(": ").concat("\n");
		
		// HashMap iteration order is unspecified, so the raw material lines may appear in any
		// order.
		for(QuantidadeUnidadeConversaoValidation key : quantidadeUnidadeMateriaPrima.keySet()) {
			
			QuantidadeUnidadeConversaoValidation validation = quantidadeUnidadeMateriaPrima.get(key);
			message.concat("- ").
						concat( df.format(validation.getQuantidadeMateriaPrima())).
						concat("(").
						concat(validation.getUnidadeMedidaMateriaPrima().getCdUnidadeMedida()).
						concat(")");
			
			// The order unit shown is the one stored by the first item of that group.
			message.concat(" => ").concat(validation.getUnidadeMedidaOP().getCdUnidadeMedida());
			message.concat(" = ").concat(df.format(validation.getQuantidadeConversao())).concat("\n");
		}
		
		// Total line shows the summed item quantity computed in validate, next to the opening's
		// own total printed above.
		message.concatI18n("MATERIA_PRIMA").
				concat(" ").
				concatI18n("TOTAL").
				concat(": ").concat(df.format(qtMateriaPrima)).concat(" ").concat(cdUnidadeMedidaOP).concat("\n");
				
		return message;
	}
	



}
