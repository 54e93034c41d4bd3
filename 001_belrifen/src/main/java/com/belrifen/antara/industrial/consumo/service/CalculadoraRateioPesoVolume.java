/*
 * Splits a total gross, net and tare weight across several requests in proportion to their
 * quantities. The first pass converts each positive quantity into the first request's unit with
 * FatorConversaoBO, rewrites the request's quantity and unit in place, and adds the converted
 * value to the total. The second pass gives each request the fraction quantity/total and
 * multiplies the three weights by it. Each resulting weight is stored in the result under the
 * request id.
 */
package com.belrifen.antara.industrial.consumo.service;

import com.belrifen.antara.industrial.consumo.domain.PesoDTO;
import com.belrifen.antara.industrial.consumo.domain.RateioPesoVolumeRequest;
import com.belrifen.antara.industrial.consumo.domain.RateioPesoVolumeResult;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CalculadoraRateioPesoVolume {

	@Resource
	protected FatorConversaoBO fatorConversaoBO;

	public RateioPesoVolumeResult ratear(PesoDTO pesoTotal, List<RateioPesoVolumeRequest> requests) {

		RateioPesoVolumeResult result = new RateioPesoVolumeResult();

		// A null or empty list returns a result with no unit and no weights.
		if (CollectionsUtil.isEmpty(requests)) return result;

		// The first request's unit becomes the common unit for every conversion below.
		result.setUnidadeMedida(requests.get(0).getUnidadeMedida());

		// a primeira operação será consolidar o peso em uma unica unidade
		// convertendo e substituir o mesmo na request
		for (RateioPesoVolumeRequest request : requests) {

			Double quantidade = request.getQuantidade();
			// A null or non-positive quantity adds 0 to the total and is not overwritten on the
			// request. Its unit is still replaced, so in the second pass it gets factor 0.
			Double quantidadeConvertida = 0.0D;

			if (quantidade != null && quantidade > 0) {
				
				quantidadeConvertida = fatorConversaoBO.converteValor(request.getUnidadeMedida(), result.getUnidadeMedida(),quantidade);
				
				request.setQuantidade(quantidadeConvertida);
			}
			
			//altera a unidade de todas para unificar 
			request.setUnidadeMedida(result.getUnidadeMedida());
			
			//acumula com a quantidade objeto convertida
			result.addQuantidadeTotal(quantidadeConvertida);
		}

		// a segunda operacao será rateiar apenas o peso do volume
		for (RateioPesoVolumeRequest request : requests) {

			Double fator = 0.0D;
			
			// If the total is zero, every factor stays 0 and no division occurs. Example:
			// converted quantities 2 and 6 give a total of 8, so the factors are 0.25 and 0.75. A
			// gross weight of 100 then yields 25 and 75.
			if (result.getQuantidadeTotal()>0 && request.getQuantidade() != null && request.getQuantidade() > 0) {
				
				fator = DecimalUtil.dividir(request.getQuantidade(), result.getQuantidadeTotal(),10);
			}

			PesoDTO peso = new PesoDTO();
			peso.setPesoBruto(DecimalUtil.multiplicar(3, pesoTotal.getPesoBruto(),fator));
			peso.setPesoLiquido(DecimalUtil.multiplicar(3, pesoTotal.getPesoLiquido(),fator));
			peso.setPesoTara(DecimalUtil.multiplicar(3, pesoTotal.getPesoTara(),fator));

			result.addPeso(request.getId(),peso);
		}

		return result;
	}

}
