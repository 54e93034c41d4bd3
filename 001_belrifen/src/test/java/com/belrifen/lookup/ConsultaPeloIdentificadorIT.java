package com.belrifen.lookup;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.contabil.contabilidade.bo.LancamentoContabilBO;
import com.belrifen.antara.contabil.mlc.lookup.MlcParametroGeralLookup;
import com.belrifen.antara.contabil.mlc.lookup.MlcPercentualRateioLookup;
import com.belrifen.antara.financeiro.fluxocaixa.bo.ValorFluxoBO;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.industrial.formulacao.lookup.ComposicaoVersaoLookup;
import com.belrifen.antara.industrial.programacaoproducao.bo.CalendarioSetorBO;
import com.belrifen.antara.materiais.compras.bo.UsuarioLiberaCompraBO;
import com.belrifen.lookup.compartilhado.LookupContext;
import com.belrifen.system.ServerFacade;

import java.util.HashMap;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * Look-ups that find a row by its identifier, run as the desktop client runs them (the definitions
 * through /hessianLookup, the services' look-ups and the shift calendar through ServerFacade): each
 * query names the class's own properties, so it runs and finds no row of id 0.
 */
public class ConsultaPeloIdentificadorIT {

	@Test
	public void consultasPeloIdentificadorRodam() throws Exception {
		// Definitions run through the Hessian executor, as the desktop client runs them.
		LookupExecutor executor = new HessianDefaultLookupFactory().createExecutor();
		for (AbstractLookupDefinition<?> lookup : new AbstractLookupDefinition<?>[] { new MlcParametroGeralLookup(),
				new MlcPercentualRateioLookup(), new ComposicaoVersaoLookup() }) {
			// No row has id 0, so each query must run and return an empty list; a query naming a
			// wrong property fails instead.
			lookup.getParameters()[0].setValue(0);
			assertEquals(0, ((List<?>) executor.execute(lookup)).size());
		}
		// The cash-flow and payables look-ups are given company 1 as their parameter.
		HashMap<LookupParameter, Object> daEmpresa = new HashMap<>();
		daEmpresa.put(new LookupParameter("empresa"), 1);
		// The context takes parameters, a text filter and an identifier; here only the identifier
		// 0 is given.
		assertEquals(0, ServerFacade.getBo("LancamentoContabilBO", LancamentoContabilBO.class).lookupQuery(new LookupContext(new HashMap<>(), null, 0)).size());
		// A filter with no identifier; the test expects no entry to match IT%.
		assertEquals(0, ServerFacade.getBo("LancamentoContabilBO", LancamentoContabilBO.class).lookupQuery(new LookupContext(new HashMap<>(), "IT%", null)).size());
		assertEquals(0, ServerFacade.getBo("ValorFluxoBO", ValorFluxoBO.class).lookupQuery(new LookupContext(daEmpresa, null, 0)).size());
		assertEquals(0, ServerFacade.getBo("TituloPagarBO", TituloPagarBO.class).lookupQuery(new LookupContext(daEmpresa, null, 0)).size());
		assertEquals(0, ServerFacade.getBo("UsuarioLiberaCompraBO", UsuarioLiberaCompraBO.class).lookupQuery(new LookupContext(new HashMap<>(), null, 0)).size());
		// A filter without an identifier runs too.
		ServerFacade.getBo("UsuarioLiberaCompraBO", UsuarioLiberaCompraBO.class).lookupQuery(new LookupContext(new HashMap<>(), "IT%", null));
		// The shift calendar for id 0 on today's date has no entries.
		assertEquals(0, ServerFacade.getBo("CalendarioSetorBO", CalendarioSetorBO.class).selecionaCalendarioTurnoDia(0, "IT", new LocalDate()).size());
	}
}
