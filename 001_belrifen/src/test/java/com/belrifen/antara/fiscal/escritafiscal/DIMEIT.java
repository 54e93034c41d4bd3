/*
 * Works outside any Spring test case, fetching each business object by name through
 * ServerFacade.getBo. It writes real rows: a chart type, an accounting parameter naming the
 * accountant, and an assessment period for January 2001 with one credit value. It then generates
 * the DIME for that month and removes the three records in a finally block.
 */
package com.belrifen.antara.fiscal.escritafiscal;

import static org.junit.Assert.assertTrue;

import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.bo.TipoPlanoBO;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEFilter;
import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEService;
import com.belrifen.antara.fiscal.escritafiscal.bo.EscritaFiscalBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.PeriodoApuracao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.system.ServerFacade;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;

/** The DIME of a month generated as the desktop client asks for it: accountant and credit balance carried in. */
public class DIMEIT {

	@Test
	public void dimeGeradaPeloCliente() throws Exception {
		ParametroContabilBO parametroContabilBO = ServerFacade.getBo("ParametroContabilBO", ParametroContabilBO.class);
		TipoPlanoBO tipoPlanoBO = ServerFacade.getBo("TipoPlanoBO", TipoPlanoBO.class);
		EscritaFiscalBO escritaFiscalBO = ServerFacade.getBo("EscritaFiscalBO", EscritaFiscalBO.class);
		Empresa empresa = new Empresa();
		// Only the code 1 is set and the object is not saved, so the rows written here point at
		// company 1 as stored.
		empresa.setCdEmpresa(1);
		TipoPlano tipoPlano = new TipoPlano();
		tipoPlano.setDsTipoPlano("PLANO DIME " + System.nanoTime());
		tipoPlanoBO.save(tipoPlano);
		// Read back by example to get the persisted instance; the nanoTime in the description
		// makes that lookup match this run's record.
		tipoPlano = tipoPlanoBO.queryByExample(tipoPlano).get(0);
		ParametroContabil parametro = new ParametroContabil();
		parametro.setCdEmpresa(1);
		parametro.setEmpresa(empresa);
		parametro.setTipoPlano(tipoPlano);
		parametro.setNoContador("CONTADOR DIME");
		parametroContabilBO.save(parametro);
		PeriodoApuracao periodo = new PeriodoApuracao();
		periodo.setEmpresa(empresa);
		periodo.setDtInicialApuracao(new LocalDate(2001, 1, 1));
		periodo.setDtFinalApuracao(new LocalDate(2001, 1, 31));
		ValorApuracao saldoCredor = new ValorApuracao();
		saldoCredor.setEmpresa(empresa);
		saldoCredor.setPeriodoApuracao(periodo);
		saldoCredor.setCdTextoApuracao(11);
		saldoCredor.setDmDebitoCredito("C");
		saldoCredor.setVlApuracao(150.0);
		periodo.setValoresApuracoes(new ArrayList<ValorApuracao>(List.of(saldoCredor)));
		escritaFiscalBO.save(periodo);
		try {
			DIMEFilter filter = new DIMEFilter();
			filter.setEmpresa(empresa);
			// The 15th falls inside the saved period of 1 to 31 January 2001.
			filter.setDtEmissaoApuracao(new LocalDate(2001, 1, 15));
			String dime = ServerFacade.getBo("DIMEService", DIMEService.class).gerarApuracao(filter);
			assertTrue(dime, dime.contains("CONTADOR DIME"));
			assertTrue(dime, dime.contains("260501000000000000015000"));
		} finally {
			// The period is found again by example before deletion, and the parameter is deleted
			// before the chart type it refers to.
			escritaFiscalBO.delete(escritaFiscalBO.queryByExamplePeriodoApuracao(periodo).get(0));
			parametroContabilBO.delete(parametro);
			tipoPlanoBO.delete(tipoPlano);
		}
	}
}
