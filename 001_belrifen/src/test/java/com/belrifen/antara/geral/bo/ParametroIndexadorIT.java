/*
 * Integration test of ParametroIndexadorBO.updateParametrosIndexadores. It builds the company's
 * currency chain and one company indexer for a second currency that has no quotation. It then runs
 * the update for today and reads the day's quotation back through IndiceEconomicoBO.getCotacao.
 */
package com.belrifen.antara.geral.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Moeda;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.system.test.IntegrationTestCase;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/** The daily update of the company's indexers: a foreign-currency index that was never quoted gets the default rate 1. */
public class ParametroIndexadorIT extends IntegrationTestCase {

	@Resource(name = "ParametroIndexadorBO")
	private ParametroIndexadorBO parametroIndexadorBO;

	@Resource(name = "IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;

	@Test
	public void indiceNuncaCotadoRecebeCotacao1() throws Exception {
		// The company's currency, reached by MoedaBO.getMoeda through cidade -> UF -> pais -> moeda.
		Moeda real = new Moeda();
		real.setNmMoeda("REAL");
		dao.save(real);
		Pais brasil = new Pais();
		brasil.setNmPais("BRASIL");
		brasil.setMoeda(real);
		dao.save(brasil);
		UnidadeFederativa rs = new UnidadeFederativa();
		rs.setCdUnidadeFederativa("RS");
		rs.setPais(brasil);
		dao.save(rs);
		Cidade cidade = new Cidade();
		cidade.setNmCidade("ESTANCIA VELHA");
		cidade.setUnidadeFederativa(rs);
		dao.save(cidade);
		// empresa is inherited from IntegrationTestCase. It is saved again here so that its link
		// to the new city is stored.
		empresa.setCidade(cidade);
		dao.save(empresa);

		// A foreign-currency index of the company, active, with no quotation at all.
		Moeda dolar = new Moeda();
		dolar.setNmMoeda("DOLAR");
		dao.save(dolar);
		IndiceEconomico indiceDolar = new IndiceEconomico();
		indiceDolar.setNmIndiceEconomico("DOLAR");
		indiceDolar.setMoeda(dolar);
		// The index belongs to the company's own country, but its currency is not that country's
		// currency.
		indiceDolar.setPais(brasil);
		dao.save(indiceDolar);
		ParametroIndexador parametro = new ParametroIndexador();
		parametro.setEmpresa(empresa);
		parametro.setIndiceEconomico(indiceDolar);
		parametro.setDmSituacao("A");
		dao.save(parametro);
		// Flushing and clearing here means the update reads the parameter and index from the
		// database.
		dao.flush();
		dao.clearSession();

		// The same date is passed to the update and to getCotacao, so the lookup asks for exactly
		// the day the update wrote.
		LocalDate hoje = new LocalDate();
		parametroIndexadorBO.updateParametrosIndexadores(empresa, hoje, "test");
		// The second flush and clear make getCotacao read the quotation the update stored, not one
		// held in the session.
		dao.flush();
		dao.clearSession();

		ValorIndiceEconomico cotacao = indiceEconomicoBO.getCotacao(indiceDolar.getIdIndiceEconomico(), hoje);
		assertNotNull("no quotation saved for today", cotacao);
		// A delta of 0.0 demands exactly 1.0.
		assertEquals(1.0, cotacao.getVlIndEconomico(), 0.0);
	}
}
