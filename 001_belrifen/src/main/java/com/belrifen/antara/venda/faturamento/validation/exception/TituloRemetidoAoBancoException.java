/*
 * Business-rule exception that takes a receivable title and the collection remittance; it builds a
 * localized message from both and keeps both for callers through the getters.
 */
package com.belrifen.antara.venda.faturamento.validation.exception;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;

public class TituloRemetidoAoBancoException extends BusinessRuleException {
	
	private TituloParcelaReceber tituloParcelaReceber;
	
	private RemessaCobranca remessa;

	public TituloRemetidoAoBancoException(final TituloParcelaReceber tituloParcelaReceber, 
			final RemessaCobranca remessaCobranca) {
		// Placeholders are filled in order, with the title's formatted text first and then the
		// remittance number; a null remittance or number throws NullPointerException before any
		// field is set.
		super(I18nMessage.create().concatI18n("TITULO_X_JA_FOI_REMETIDO_PARA_O_BANCO_NA_REMESSA_Y")
								  .with(tituloParcelaReceber.toFormattedString())
								  .with(remessaCobranca.getNrRemessa().toString()).end());
		this.remessa = remessaCobranca;
		this.tituloParcelaReceber = tituloParcelaReceber;
	}
	
	/**
	 * Devolve a remessa em que o título foi remetido ao banco
	 * @return
	 */
	public RemessaCobranca getRemessa() {
		return remessa;
	}
	
	/**
	 * Devolve o título em questao
	 * @return
	 */
	public TituloParcelaReceber getTituloParcelaReceber() {
		return tituloParcelaReceber;
	}
	
}
