/*
 * Fills in each note item's taxable unit and taxable quantity, taking both from the item's fiscal
 * classification when it can and otherwise converting the principal and managerial quantities
 * through FatorConversaoBO. Items that already have a taxable quantity are skipped. A preset
 * taxable unit other than the principal unit stops the run with a business error, and items
 * handled earlier keep the values already written to them.
 */
package com.belrifen.antara.fiscal.nota.util;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.fiscal.nota.domain.QuantidadeTributavelItem;
import com.belrifen.antara.fiscal.nota.domain.QuantidadeTributavelNota;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.conversao.ConversorMultiplo;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.FatorConversaoUnidadeTributavelNaoExistenteException;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadeMedida;

public class QuantidadeTributavelDefaultConversor implements QuantidadeTributavelConversor{

	private QuantidadeTributavelNota quantidadeTributavelNota;
	private FatorConversaoBO fatorConversaoBO;

	public QuantidadeTributavelDefaultConversor(QuantidadeTributavelNota quantidadeTributavelNota,
												FatorConversaoBO fatorConversaoBO) {
		this.quantidadeTributavelNota = quantidadeTributavelNota;
		this.fatorConversaoBO = fatorConversaoBO;
	}

	@Override
	public void convert() {
		for(QuantidadeTributavelItem item : quantidadeTributavelNota.getItens()) {
			
			// A preset quantity is kept even when its taxable unit is missing.
			if(item.getQuantidadeTributavel() != null) {
				continue;
			}
			
			if(item.getUnidadeMedidaTributavel() == null) {
				ClassificacaoFiscal classificacaoFiscal = item.getClassificacaoFiscal();
				// The classification's taxable unit wins, otherwise the principal unit. It is
				// stored before the quantity is computed, so it stays on the item even if the
				// conversion below throws.
				UnidadeMedida unidadeMedidaTributavel = classificacaoFiscal != null 
						&& classificacaoFiscal.getUnidadeMedidaTributavel() != null
						? classificacaoFiscal.getUnidadeMedidaTributavel()
						: item.getUnidadeMedidaPrincipal();
				
				item.setUnidadeMedidaTributavel(unidadeMedidaTributavel);
				Double quantidadeTributavel = null;
				try {
					// Throwing here sends an item with no classification through the same fallback
					// as a classification that has no conversion factor.
					if(classificacaoFiscal == null) {
						throw new FatorConversaoUnidadeTributavelNaoExistenteException();
					}
					quantidadeTributavel = classificacaoFiscal.getQuantidadeTributavel(unidadeMedidaTributavel, 
							new QuantidadeUnidadeMedida(item.getQuantidadePrincipal(), item.getUnidadeMedidaPrincipal()), 
							new QuantidadeUnidadeMedida(item.getQuantidadeGerencial(), item.getUnidadeMedidaGerencial()));
				}catch (FatorConversaoUnidadeTributavelNaoExistenteException e) {
					// The fallback hands ConversorMultiplo both the principal and the managerial
					// quantity with their units and asks for the result in the taxable unit.
					quantidadeTributavel = ConversorMultiplo.get(fatorConversaoBO)
							.add(item.getQuantidadePrincipal(), item.getUnidadeMedidaPrincipal())
							.add(item.getQuantidadeGerencial(), item.getUnidadeMedidaGerencial())
							.convertTo(unidadeMedidaTributavel);
				}
				item.setQuantidadeTributavel(quantidadeTributavel);
				
				continue;
			}
			
			if(item.getUnidadeMedidaTributavel().equals(item.getUnidadeMedidaPrincipal())) {
				item.setQuantidadeTributavel(item.getQuantidadePrincipal());
				continue;
			}
			
			// Any other preset unit has no conversion path here, so the item, identified by its
			// seq, is reported as missing a required taxable quantity.
			I18nMessage message = I18nMessage.create()
					.concatI18n("ITEM")
					.concat(" ").concatI18n("SEQ").concat(" ").concat(item.getSeq()+"").concat(": ")
					.concatI18n("DIALOG_CAMPO_REQUERIDO").withI18n("QUANTIDADE_TRIBUTAVEL").end();
			
			throw new BusinessRuntimeInternationalizedException(message);
		}
	}
	
	
	
}
