/*
 * Converts a received pallet volume's principal and managerial quantities from the units they were
 * recorded in to the principal and managerial units of the batch's product. The results are
 * written into QtPrincipal and QtGerencial, and the original quantities and units are left as they
 * were. The two quantities are converted independently, and the conversion fails with a
 * BusinessRuleException when no conversion factor exists.
 */
package com.belrifen.antara.venda.romaneio.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPaleteItem;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPaleteVolume;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

@AntaraService
public class ConversorQtdeRecebimentoPaleteVolume {

	@Resource
	protected FatorConversaoBO fatorConversaoBO;
	
	public void converteQuantidadesSeNecessario(RecebimentoPaleteItem recebimentoPaleteItem) {
		
		RecebimentoPaleteVolume recebimentoPaleteVolume = recebimentoPaleteItem.getRecebimentoPaleteVolume();
		
		// The path through RecebimentoPalete, LoteExpedienteBatch and Produto is not null-checked,
		// so all of it must be loaded.
		Produto produto = recebimentoPaleteItem.getRecebimentoPalete().getLoteExpedienteBatch().getProduto();
		
		UnidadeMedida unidadeMedidaBatch = produto.getUnidadeMedida();
		UnidadeMedida unidadeMedidaGerBatch = produto.getUnidadeMedidaGerencial();
		
		recebimentoPaleteVolume.setQtPrincipal(converteQuantidade(recebimentoPaleteVolume.getUnidadeMedidaOriginal(),
				unidadeMedidaBatch,recebimentoPaleteVolume.getQtPrincipalOriginal()));
		
		recebimentoPaleteVolume.setQtGerencial(converteQuantidade(recebimentoPaleteVolume.getUnidadeMedidaGerOriginal(),
				unidadeMedidaGerBatch,recebimentoPaleteVolume.getQtGerencialOriginal()));
		
	}

	/**
	 * Returns the quantity unchanged when both units have the same id. Otherwise it converts
	 * through FatorConversaoBO. Both units must be non-null because their ids are compared
	 * directly. The parameter name says principal, but it also carries the managerial quantity.
	 */
	private Double converteQuantidade(UnidadeMedida unidadeMedidaOriginal, UnidadeMedida unidadeMedidaBatch, Double qtPrincipalOriginal) {
		
		Double qtConvertida = qtPrincipalOriginal;
		
		if(!unidadeMedidaOriginal.getIdUnidadeMedida().equals(unidadeMedidaBatch.getIdUnidadeMedida())) {
			
			if(!fatorConversaoBO.existeFatorConversao(unidadeMedidaOriginal, unidadeMedidaBatch)) {
			
				// The message receives the source unit code and then the target unit code, so the
				// user sees which pair lacks a factor.
				throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("NAO_EXISTE_FATOR_CONVERSAO_DA_UNIDADE_DE_MEDIDA"),
						new String[] { unidadeMedidaOriginal.getCdUnidadeMedida(), unidadeMedidaBatch.getCdUnidadeMedida() }));
						
			}
				
			qtConvertida = fatorConversaoBO.converteValor(unidadeMedidaOriginal, unidadeMedidaBatch, qtConvertida);
			
		}
		
		return qtConvertida;
		
	}
	
}
