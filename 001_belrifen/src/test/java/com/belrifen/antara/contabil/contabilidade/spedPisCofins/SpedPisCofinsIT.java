/*
 * Books the notes through the base class, fills the company's ParametroSped for PIS-COFINS and
 * marks the remittance nature with PIS and COFINS suspended. A first generation for March 2024
 * must fail because that nature has no IPI situation. After the IPI situation and a managerial
 * unit are set, a second generation must produce the header, the product record, a C100 for each
 * stored note, the C170 item and the C170 count. The work directory is removed at the end whether
 * or not the test passes.
 */
package com.belrifen.antara.contabil.contabilidade.spedPisCofins;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belrifen.antara.contabil.contabilidade.EscritaFiscalTestCase;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.bo.SpedPisCofinsService;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsFilter;
import com.belrifen.antara.enums.FinalidadeArquivo;
import com.belrifen.antara.enums.IncidenciaTributariaPisCofins;
import com.belrifen.antara.enums.IndicadorEscrituracao;
import com.belrifen.antara.enums.MetodoApropriacaoCredito;
import com.belrifen.antara.enums.NaturezaPessoaJuridica;
import com.belrifen.antara.enums.SituacaoTributariaCofins;
import com.belrifen.antara.enums.SituacaoTributariaIPI;
import com.belrifen.antara.enums.SituacaoTributariaPis;
import com.belrifen.antara.enums.TipoAtividade;
import com.belrifen.antara.enums.TipoContribuicaoApurada;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.system.SystemProperties;

import java.io.File;
import java.util.Collections;

import javax.annotation.Resource;

import org.apache.commons.io.FileUtils;
import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * The SPED PIS-COFINS file of a month with two approved NF-e booked in the fiscal records, generated with the
 * company's ParametroSped: the notes with their items in block C; a nature without its IPI situation is refused.
 */
public class SpedPisCofinsIT extends EscritaFiscalTestCase {

	/**
	 * The service under test is injected by the Spring test context of the base class.
	 */
	@Resource
	private SpedPisCofinsService spedPisCofinsService;

	@Test
	public void geraSpedPisCofins() throws Exception {
		// The directory name carries System.nanoTime so runs don't share a folder; the finally
		// block deletes it.
		File envio = new File(SystemProperties.getProperty("comunicadorSefaz.dir", System.getProperty("user.home") + "/comunicadorSefaz"),
				"sped-pis-it-" + System.nanoTime());
		try {
			// Runs before the parameters are set; the later saves reuse the parametroSped, remessa
			// and produto fields of the base class.
			escrituraNotas(envio);
			// Layout version 6 shows up as 006 in the 0000 record asserted below.
			parametroSped.setVersaoLeiautePisCofins(6);
			parametroSped.setNaturezaPessoaJuridica(NaturezaPessoaJuridica.PESSOA_JURIDICA_EM_GERAL);
			parametroSped.setTipoAtividade(TipoAtividade.INDUSTRIAL);
			parametroSped.setIncidenciaTributaria(IncidenciaTributariaPisCofins.EXCLUSIVAMENTE_REGIME_NAO_CUMULATIVO);
			parametroSped.setMetodoApropriacaoCredito(MetodoApropriacaoCredito.METODO_DE_APROPRIACAO_DIRETA);
			parametroSped.setTipoContribuicaoApurada(TipoContribuicaoApurada.ALIQUOTA_BASICA);
			parametroSped.setFinalidadeArquivoPisCofins(FinalidadeArquivo.ORIGINAL);
			parametroSped.setIndicadorEscrituracao(IndicadorEscrituracao.INDIVIDUALIZADO);
			dao.save(parametroSped);
			// the remittance for processing goes with PIS and COFINS suspended
			remessa.setSituacaoTributariaPis(SituacaoTributariaPis.OPERACAO_COM_SUSPENSAO_CONTRIBUICAO);
			remessa.setSituacaoTributariaCofins(SituacaoTributariaCofins.OPERACAO_COM_SUSPENSAO_CONTRIBUICAO);
			dao.save(remessa);
			// Flush and clear so the service reads the saved parameters and nature, not stale
			// copies from the session.
			dao.flush();
			dao.clearSession();
			PisCofinsFilter filter = new PisCofinsFilter();
			filter.setEmpresaMatriz(empresa);
			filter.setEmpresas(Collections.singletonList(empresa));
			filter.setMesAnoApuracao(new LocalDate(2024, 3, 1));
			try {
				// At this point the nature has no IPI situation, so the call has to throw; the
				// message must name the nature's CFOP 5901.
				spedPisCofinsService.generateSpedPisCofins(filter);
				fail("a nature without its IPI situation must be refused");
			} catch (BusinessRuleException expected) {
				assertTrue(expected.getMessage(), expected.getMessage().contains("5901"));
			}
			// The session is cleared again after the refused attempt, before the nature is changed
			// and saved.
			dao.clearSession();
			remessa.setSituacaoTribIPI(SituacaoTributariaIPI.SAIDA_COM_SUSPENSAO);
			dao.save(remessa);
			// The managerial unit m2 is what the C170 line later shows as M2.
			produto.setUnidadeMedidaGerencial(m2);
			dao.save(produto);
			dao.flush();
			dao.clearSession();

			String sped = spedPisCofinsService.generateSpedPisCofins(filter).toString();
			// The period 01032024 to 31032024 comes from the month set on the filter.
			assertTrue(sped, sped.startsWith("|0000|006|0|||01032024|31032024|EMPRESA 1|12345678000195|RS|4307708||00|0|"));
			assertTrue(sped, sped.contains("|0200|IT-COURO|COURO WET BLUE|"));
			// Checks a C100 for each note stored for the company, whichever numbers and keys the
			// setup gave them.
			for (NotaFiscal notaFiscal : dao.query(NotaFiscal.class, "from NotaFiscal where empresa.cdEmpresa = ?", empresa.getCdEmpresa())) {
				assertTrue(sped, sped.contains("|C100|1|0|" + cliente.getCdPessoa() + "|55|00|1|" + notaFiscal.getNrNotaFiscal() + "|"
						+ notaFiscal.getChaveNFe() + "|01032024||250,00|"));
			}
			// each note's item, PIS and COFINS suspended
			assertTrue(sped, sped.contains("|C170|1|IT-COURO||25,00|M2|250,00|0,00|1|050|5901|"));
			// Two C170 lines in all, one for each of the two notes.
			assertTrue(sped, sped.contains("|9900|C170|2|"));
		} finally {
			FileUtils.deleteDirectory(envio);
		}
	}
}
