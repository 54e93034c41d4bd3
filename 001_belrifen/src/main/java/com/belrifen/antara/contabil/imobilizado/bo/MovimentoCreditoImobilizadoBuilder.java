/*
 * Turns a CIAP calculation and its tax-credit installments into movement records, one per
 * installment in list order; none are persisted here.
 */
package com.belrifen.antara.contabil.imobilizado.bo;

import com.belrifen.antara.contabil.imobilizado.domain.ApuracaoValoresCiap;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoParcelaItemImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ParcelaCreditoImposto;
import com.belrifen.antara.enums.TipoMovimentoBem;
import com.belrifen.ui.components.binding.ListWrapper;

import java.util.ArrayList;
import java.util.List;

public class MovimentoCreditoImobilizadoBuilder {

	
	/**
	 * An empty installment list yields an empty list.
	 */
	public List<MovimentoParcelaItemImobilizado> build(ApuracaoValoresCiap apuracaoValoresCiap, List<ParcelaCreditoImposto> parcelas) {
		List<MovimentoParcelaItemImobilizado> list = new ArrayList<MovimentoParcelaItemImobilizado>();
		
		for(ParcelaCreditoImposto parcelaCreditoImposto : parcelas ) {
			MovimentoParcelaItemImobilizado movimento = new MovimentoParcelaItemImobilizado();
			movimento.setApuracaoValoresCiap(apuracaoValoresCiap);
			movimento.setParcelaCreditoImposto(parcelaCreditoImposto);
			// Each movement starts with an empty wrapped list of other CIAP credits and zero
			// differential, freight and substitution tax values. Its date is the calculation
			// period's start date, not the installment's credit date.
			movimento.setOutrosCreditosCiap(new ListWrapper(new ArrayList()));
			movimento.setTipoMovimentoBem(getTipoMovimentoBem(parcelaCreditoImposto));
			movimento.setDtMovimento(apuracaoValoresCiap.getPeriodoApuracao().getDtInicialApuracao());
			movimento.setVlImpostoDiferencial(new Double(0.0));
			movimento.setVlImpostoFrete(new Double(0.0));
			movimento.setVlImpostoSubTributaria(new Double(0.0));
			movimento.setUsuarioStamp(apuracaoValoresCiap.getUsuarioStamp());
			
			list.add(movimento);
		}
		
		return list;
	}

	/**
	 * Returns the initial-balance movement type for every installment; the argument is not
	 * consulted.
	 */
	private TipoMovimentoBem getTipoMovimentoBem(ParcelaCreditoImposto parcelaCreditoImposto) {
		return TipoMovimentoBem.SALDO_INICIAL_DE_BENS_IMOBILIZADOS;
	}
}
