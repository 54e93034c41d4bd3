/*
 * Integration test that books notes into the fiscal records through the inherited escrituraNotas,
 * then runs the ICMS assessment report for March 2024 for the test company.
 */
package com.belrifen.antara.fiscal.escritafiscal;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.contabil.contabilidade.EscritaFiscalTestCase;
import com.belrifen.antara.fiscal.escritafiscal.domain.Apuracao;
import com.belrifen.antara.fiscal.escritafiscal.domain.EscritaFiscalFilter;
import com.belrifen.antara.fiscal.escritafiscal.dto.ApuracaoIcmsReportDTO;
import com.belrifen.antara.fiscal.escritafiscal.service.ApuracaoIcmsReportService;
import com.belrifen.system.SystemProperties;

import java.io.File;

import javax.annotation.Resource;

import org.apache.commons.io.FileUtils;
import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * The ICMS assessment (apuração) of a month with two approved NF-e booked in the fiscal records: the outputs
 * summed by CFOP.
 */
public class ApuracaoIcmsIT extends EscritaFiscalTestCase {

	@Resource
	private ApuracaoIcmsReportService apuracaoIcmsReportService;

	@Test
	public void apuraIcms() throws Exception {
		// A per-run directory, under the comunicadorSefaz.dir property or else the user's home,
		// named with System.nanoTime so runs do not share files.
		File envio = new File(SystemProperties.getProperty("comunicadorSefaz.dir", System.getProperty("user.home") + "/comunicadorSefaz"),
				"apuracao-it-" + System.nanoTime());
		try {
			escrituraNotas(envio);
			EscritaFiscalFilter filter = new EscritaFiscalFilter();
			filter.setEmpresa(empresa);
			filter.setDtEmissaoDe(new LocalDate(2024, 3, 1));
			filter.setDtEmissaoAte(new LocalDate(2024, 3, 31));
			ApuracaoIcmsReportDTO apuracao = apuracaoIcmsReportService.reportQueryApuracaoIcms(filter);
			assertEquals(0, apuracao.getListTotaisEntradas().size());
			// There is one exit group and no entry group, so both notes fall under CFOP 5901 and
			// their accounting values add to 500.0.
			assertEquals(1, apuracao.getListTotaisSaidas().size());
			Apuracao saidas = apuracao.getListTotaisSaidas().get(0);
			assertEquals(Integer.valueOf(5901), saidas.getCdNaturezaOperacao());
			assertEquals(500.0, saidas.getValorContabil(), 0.001);
		} finally {
			// Removed in finally, so the directory is deleted whether or not the assertions pass.
			FileUtils.deleteDirectory(envio);
		}
	}
}
