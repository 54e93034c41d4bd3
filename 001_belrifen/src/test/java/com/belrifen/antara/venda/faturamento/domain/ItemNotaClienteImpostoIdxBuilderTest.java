/*
 * Unit test of ItemNotaClienteImpostoIdxBuilder with NotaClienteBO and ImpostoBO mocked. The
 * note's indexed row carries freight 30, and the item's indexed row carries value 100 and freight
 * 10 under a nature with 10 percent withheld IVA. ParametroGeral has IVA switched on, and
 * geraItemNotaClienteImpostoIdx is run on the item. The mocked createItemNotaClienteImpostoIdx
 * returns a list holding one tax row, so the test reads the base and tax the builder wrote into
 * that row.
 */
package com.belrifen.antara.venda.faturamento.domain;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;

import java.util.ArrayList;
import java.util.Collections;

import org.joda.time.LocalDate;
import org.junit.Test;

/** Withheld IVA of an item is taken on the item's own value and charges, not on the whole note's freight. */
public class ItemNotaClienteImpostoIdxBuilderTest {

	@Test
	public void ivaRetidoSobreOsValoresDoItem() {
		// Note, item and tax rows share one indexer over index id 1.
		IndiceEconomico real = new IndiceEconomico();
		real.setIdIndiceEconomico(1);
		ParametroIndexador indexador = new ParametroIndexador();
		indexador.setIndiceEconomico(real);

		// The note's freight of 30.00 is shared by three items; this item carries 10.00 of it.
		NotaClienteIdx notaIdx = new NotaClienteIdx();
		notaIdx.setParametroIndexador(indexador);
		notaIdx.setVlFrete(30D);
		notaIdx.setVlSeguro(0D);
		notaIdx.setVlDespesasAcessorias(0D);
		NotaCliente nota = new NotaCliente();
		// Wrapped in ArrayList so the list can be changed, which singletonList alone would not
		// allow.
		nota.setNotasClientesIdx(new ArrayList<>(Collections.singletonList(notaIdx)));

		ItemNatureza natureza = new ItemNatureza();
		natureza.setDmIcms("0");
		natureza.setPeIVARetenido(10D);
		ItemNotaClienteIdx itemIdx = new ItemNotaClienteIdx();
		itemIdx.setParametroIndexador(indexador);
		itemIdx.setVlItem(100D);
		itemIdx.setVlFrete(10D);
		ItemNotaCliente item = new ItemNotaCliente();
		item.setItemNatureza(natureza);
		item.setItensNotasClientesIdx(new ArrayList<>(Collections.singletonList(itemIdx)));

		ItemNotaClienteImpostoIdx ivaRetido = new ItemNotaClienteImpostoIdx();
		ivaRetido.setParametroIndexador(indexador);
		NotaClienteBO notaClienteBO = mock(NotaClienteBO.class);
		// Whatever the arguments, the builder gets back this one row, and ivaRetido is the very
		// object the assertions read.
		when(notaClienteBO.createItemNotaClienteImpostoIdx(any(), any())).thenReturn(new ArrayList<>(Collections.singletonList(ivaRetido)));
		ImpostoBO impostoBO = mock(ImpostoBO.class);
		// The withheld-IVA tax looked up by type is an empty Imposto.
		when(impostoBO.get(TipoImpostoEnum.IVA_RETIDO)).thenReturn(new Imposto());
		ParametroGeral parametroGeral = new ParametroGeral();
		parametroGeral.setDmUsaIVA(SimNao.SIM);

		ItemNotaClienteImpostoIdxBuilder.create().notaCliente(nota).empresa(new Empresa()).parametroGeral(parametroGeral)
				.inject(notaClienteBO).inject(impostoBO).geraItemNotaClienteImpostoIdx(item, new LocalDate(2024, 3, 1));

		// Item 100 + item freight 10 = base 110, and 10 percent of 110 = 11; with the note's
		// freight of 30 the base would have been 130.
		assertEquals(110D, ivaRetido.getVlBaseCalculo(), 0.001);
		assertEquals(11D, ivaRetido.getVlImposto(), 0.001);
	}
}
