/*
 * Splits a total amount into installments from the parcel definitions of a payment condition, one
 * Parcela per ParcelaCondicaoPagto in list order. Each installment gets the start date plus the
 * parcel's term in days, together with the next business date that calculadoraDiasUteis returns
 * for that date and company. Its value is the parcel percentage of the total, rounded to two
 * places, and any rounding remainder is added to the last installment.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.CalculadoraDiasUteis;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Parcela;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.dao.BOTemplate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

public class ServicoParcela extends BOTemplate {

	@Resource
	private CalculadoraDiasUteis calculadoraDiasUteis;
	
	public List<Parcela> createParcela(Empresa empresa, CondicaoPagamento condicaoPagamento, Double vlTotal, LocalDate dtInicio) throws AntaraException{
		// Any null argument yields null rather than an empty list.
		if(empresa == null || condicaoPagamento == null || vlTotal == null || dtInicio == null){
			return null;
		}
		
		List<Parcela> parcelas = new ArrayList<Parcela>();
		BigDecimal vlTotalCalculado = new BigDecimal("0");
		
		for(ParcelaCondicaoPagto parcelaCondicaoPagto : condicaoPagamento.getParcelasCondicoesPagtos()){
			LocalDate dtEmissao = dtInicio.plusDays(parcelaCondicaoPagto.getNrPrazo());

			// Value is vlTotal × peParcela / 100, rounded half-even to 2 decimals; building the
			// BigDecimals from strings keeps the double's decimal text.
			Parcela parcela = new Parcela(parcelaCondicaoPagto.getSqParcela().toString(), dtEmissao, calculadoraDiasUteis.retornaProximaDataUtil(dtEmissao, empresa), 
										  new BigDecimal(vlTotal.toString()).multiply(
									      new BigDecimal(parcelaCondicaoPagto.getPeParcela().toString())).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_EVEN));
			
			vlTotalCalculado = vlTotalCalculado.add(parcela.getVlParcela());
			parcelas.add(parcela);
		}
		
		// para corrigir dizimas
		if(vlTotal.doubleValue() != vlTotalCalculado.doubleValue()){
			Parcela ultimaParcela = parcelas.get(parcelas.size()-1);
			
			ultimaParcela.setVlParcela(ultimaParcela.getVlParcela().add(new BigDecimal(vlTotal.toString()).subtract(vlTotalCalculado)));
		}
		
		return (parcelas);
	}	
	
}
