/*
 * Integration test that saves a series and an unused number for the test company and flushes them.
 * It then generates Sintegra through SintegraBO for a period around today, with cancellations and
 * inventory turned off.
 */
package com.belrifen.antara.fiscal.escritafiscal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.fiscal.escritafiscal.bo.SintegraBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.sintegra.ArquivoSintegra;
import com.belrifen.antara.fiscal.escritafiscal.domain.sintegra.SintegraFilter;
import com.belrifen.antara.fiscal.nota.NumeracaoInutilizada;
import com.belrifen.antara.geral.domain.ParametroGenerico;
import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * The Sintegra file of a month in which an NF-e number was reported unused: its type 50 record
 * carries the number and series (selected under the aliases NrNotaFiscalFornecedor and
 * NrSerieFornecedor) with situation 4.
 */
public class SintegraIT extends IntegrationTestCase {

	@Resource
	private SintegraBO sintegraBO;

	@Test
	public void numeroInutilizadoNoRegistro50() throws Exception {
		SerieNotaFiscal serie = new SerieNotaFiscal();
		serie.setEmpresa(empresa);
		serie.setNrSerie("7");
		dao.save(serie);
		NumeracaoInutilizada inutilizada = new NumeracaoInutilizada();
		inutilizada.setEmpresa(empresa);
		inutilizada.setSerieNotaFiscal(serie);
		inutilizada.setNrNotaFiscalInutilizada("4711");
		inutilizada.setSituacaoNFe(SituacaoNFe.INUTILIZADA);
		// Stamped now, which the filter's range from yesterday to tomorrow must cover.
		inutilizada.setDataStamp(new Date());
		dao.save(inutilizada);
		dao.flush();

		SintegraFilter filtro = new SintegraFilter();
		filtro.setEmpresa(empresa);
		filtro.setCdEmpresa(empresa.getCdEmpresa());
		filtro.setDtInicial(new LocalDate().minusDays(1));
		filtro.setDtFinal(new LocalDate().plusDays(1));
		filtro.setComCanceladas(SimNao.NAO);
		filtro.setGeraInventarioEstoque(SimNao.NAO);
		// The same generic parameter, code 1, is given as both the standard and the final code.
		ParametroGenerico codigo = new ParametroGenerico();
		codigo.setCdParametroGenerico("1");
		filtro.setCodigoPadrao(codigo);
		filtro.setCodigoFinal(codigo);
		List<ArquivoSintegra> arquivos = sintegraBO.geraSintegra(filtro);

		// A single file is expected for the one company in the filter.
		assertEquals(1, arquivos.size());
		// The record is taken as the third line, splitting on LF with an optional CR.
		String registro50 = arquivos.get(0).toString().split("\r?\n")[2];
		assertTrue(registro50, registro50.startsWith("50"));
		// Series 7 is left-aligned in three positions, followed by 4711 zero-padded to six digits.
		assertTrue(registro50, registro50.contains("7  004711"));
		// The record's last character is the situation, 4 for the unused number.
		assertTrue(registro50, registro50.endsWith("4"));
	}
}
