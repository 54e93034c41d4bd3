package com.belrifen.antara.contabil.imobilizado.bo;

import com.belrifen.antara.contabil.imobilizado.domain.CreditoImposto;
import com.belrifen.antara.contabil.imobilizado.domain.CreditoImpostoDto;
import com.belrifen.antara.contabil.imobilizado.domain.ParcelaCreditoImposto;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class CreditoImpostoBuilder {

	
	/**
	 * Gera as parcelas mensais do credito de imposto. Limpa as parcelas atuais do credito e zera o valor
	 * creditado do dto; as parcelas geradas nao sao persistidas.
	 */
	public List<ParcelaCreditoImposto> buildParcelas(CreditoImpostoDto dto) throws AntaraException {
		if(dto == null) 
			throw new IllegalArgumentException("dto must not be null");
		
		RoundingMode roundingMode = dto.getCreditoImposto().getDmTipoArredondamento().getRoundingMode();
		// Divides at 3 decimals, then rounds to cents with the credit's own rounding mode.
		Double vlParcela = DecimalUtil
				.dividir(new BigDecimal(dto.getVlTotalImposto()), new BigDecimal(dto.getNrParcelas()), 3)
				.setScale(2, roundingMode)
				.doubleValue();
		// Installment i falls i-1 months after the first date.
		LocalDate dtPrimeiraParcela = dto.getDtPrimeiraParcela();
		
		CreditoImposto creditoImposto = dto.getCreditoImposto();
		// Clears the credit's existing installments before new ones are built; the new ones are
		// not added to that collection here.
		creditoImposto.getParcelasCreditosImpostos().clear();
		dto.setVlCreditado(Double.valueOf(0));
		
		List<ParcelaCreditoImposto> parcelas = new ArrayList<ParcelaCreditoImposto>();
		for(int i=1; i <= dto.getNrParcelas(); i++) {
			ParcelaCreditoImposto parcela = new ParcelaCreditoImposto();
			
			// Se estiver na ultima parcela, completar o valor para nao ficar diferenca de centavos!
			if(i == dto.getNrParcelas()) {
				// The last installment absorbs the rounding remainder. Example: 100.00 in 3
				// installments gives 33.33, 33.33 and 100.00 - 66.66 = 34.34? No: 100.00 - 66.66 =
				// 33.34, so the installments always add up to the total.
				vlParcela = DecimalUtil.subtrair(
						dto.getVlTotalImposto(), 
						DecimalUtil.multiplicar(vlParcela, (dto.getNrParcelas()-1), 2)
						, 2);
			}
			
			parcela.setCreditoImposto(creditoImposto);
			parcela.setSqParcelaCreditoImposto(i);
			parcela.setDmRealizado(SimNao.NAO);
			parcela.setUsuarioStamp(creditoImposto.getUsuarioStamp());
			parcela.setDtCredito(dtPrimeiraParcela.plusMonths(i - 1));
			parcela.setVlParcela(vlParcela);			
			
			parcelas.add(parcela);
		}
		
		return parcelas;
	}
	
}
