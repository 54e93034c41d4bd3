package com.belrifen.antara.contabil.contabilidade.spedfiscal;

import static org.junit.Assert.assertTrue;

import com.belrifen.antara.contabil.contabilidade.EscritaFiscalTestCase;
import com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.ArquivoDigitalFiscal;
import com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.SpedFiscal;
import com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.SpedFiscalFilter;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.system.SystemProperties;

import java.io.File;

import javax.annotation.Resource;

import org.apache.commons.io.FileUtils;
import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * The SPED fiscal file of a month with two approved NF-e, booked in the fiscal records, is generated with the
 * company's ParametroSped: the notes are in block C, their participant in block 0, their total in the assessment.
 */
public class SpedFiscalIT extends EscritaFiscalTestCase {

	@Resource
	private SpedFiscal spedFiscal;

	@Test
	public void geraSpedFiscal() throws Exception {
		File envio = new File(SystemProperties.getProperty("comunicadorSefaz.dir", System.getProperty("user.home") + "/comunicadorSefaz"),
				"sped-it-" + System.nanoTime());
		try {
			escrituraNotas(envio);
			SpedFiscalFilter filter = new SpedFiscalFilter();
			filter.setEmpresa(empresa);
			filter.setDtInicioPeriodo(new LocalDate(2024, 3, 1));
			filter.setDtFimPeriodo(new LocalDate(2024, 3, 31));
			ArquivoDigitalFiscal arquivo = spedFiscal.gerarSped(filter);
			String sped = arquivo.toString();
			// Dates are written as ddMMyyyy.
			assertTrue(sped, sped.startsWith("|0000|004|0|01032024|31032024|EMPRESA 1|12345678000195||RS|0960000011|4307708|"));
			assertTrue(sped, sped.contains("|0150|" + cliente.getCdPessoa() + "|CURTUME CLIENTE LTDA|01058|98765432000198|"));
			for (NotaFiscal notaFiscal : dao.query(NotaFiscal.class, "from NotaFiscal where empresa.cdEmpresa = ?", empresa.getCdEmpresa())) {
				assertTrue(sped, sped.contains("|C100|1|0|" + cliente.getCdPessoa() + "|55|00|1|" + notaFiscal.getNrNotaFiscal() + "|"
						+ notaFiscal.getChaveNFe() + "|01032024||250,00|"));
			}
			// The count of C100 records in block 9 matches the two notes.
			assertTrue(sped, sped.contains("|9900|C100|2|"));
			// the month's outputs consolidated by CFOP for the IPI assessment
			assertTrue(sped, sped.contains("|E510|5901||500,00|"));
		} finally {
			FileUtils.deleteDirectory(envio);
		}
	}
}
