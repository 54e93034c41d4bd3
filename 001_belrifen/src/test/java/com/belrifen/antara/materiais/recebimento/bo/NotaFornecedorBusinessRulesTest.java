/*
 * Unit-tests NotaFornecedorBusinessRules.calculaRateioDesconto on a note built in memory, with no
 * database or container. The note has one item valued in two indices: the note's own index at rate
 * 1, which holds the 10.0 discount, and a second index at rate 3 whose discount starts unset.
 * After the call the test reads only the second index's discount.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class NotaFornecedorBusinessRulesTest {

	/** A discount of 10.0 in the note's index is 3.33, not 3.3, in an index worth 3. */
	@Test
	public void descontoConvertidoParaOutroIndiceMantemOsCentavos() {
		IndiceEconomico real = new IndiceEconomico();
		IndiceEconomico dolar = new IndiceEconomico();
		NotaFornecedor nota = new NotaFornecedor();
		// Rateio is set to NAO. The note holds a discount of 10 on goods of 100 in the real index,
		// and the item's real entry repeats the 10.
		nota.setRateioVlDescAcresc(SimNao.NAO);
		NotaFornecedorIdx notaIdx = new NotaFornecedorIdx();
		notaIdx.setParametroIndexador(parametro(real));
		notaIdx.setVlDescontoAcrescimo(10d);
		notaIdx.setVlMercadorias(100d);
		nota.setNotasFornecedoresIdx(Collections.singletonList(notaIdx));
		ItemNotaFornecedor item = new ItemNotaFornecedor();
		item.setSqItemNotaFornecedor(1);
		item.setNotaFornecedor(nota);
		// With rates 1 and 3, the expected value is 10.0 / 3 = 3.333…, kept at two decimals as
		// 3.33 within the 0.0001 tolerance.
		ItemNotaFornecedorIdx idxReal = itemIdx(real, 1d);
		idxReal.setVlDescontoAcrescimo(10d);
		ItemNotaFornecedorIdx idxDolar = itemIdx(dolar, 3d);
		item.setItensNotasFornecedoresIdx(Arrays.asList(idxReal, idxDolar));
		nota.setItensNotasFornecedores(Collections.singletonList(item));

		// The note's own index is passed in as the source of the discount being converted.
		NotaFornecedorBusinessRules.calculaRateioDesconto(nota, real);

		assertEquals(3.33, idxDolar.getVlDescontoAcrescimo(), 0.0001);
	}

	private ItemNotaFornecedorIdx itemIdx(IndiceEconomico indice, Double vlIndEconomico) {
		ItemNotaFornecedorIdx idx = new ItemNotaFornecedorIdx();
		idx.setParametroIndexador(parametro(indice));
		idx.setVlIndEconomico(vlIndEconomico);
		return idx;
	}

	/**
	 * Each index entry gets a new parameter holding only the index; no company or status is set.
	 */
	private ParametroIndexador parametro(IndiceEconomico indice) {
		ParametroIndexador parametro = new ParametroIndexador();
		parametro.setIndiceEconomico(indice);
		return parametro;
	}
}
