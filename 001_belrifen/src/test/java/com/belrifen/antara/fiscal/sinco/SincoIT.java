/*
 * Runs one integration test. escrituraNotas from the base class is called with a fresh folder.
 * Then the customer gets a person type and registration date, the product a registration date, and
 * the NF-e species the model 55, all saved before the session is cleared. A March 2024 filter with
 * the optional files switched off first makes gerarSinco refuse the operation nature, which lacks
 * PIS and COFINS situations. Once remessa has those situations, a second run returns an
 * ArquivoSinco whose outputs, output items and registered people are checked.
 */
package com.belrifen.antara.fiscal.sinco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belrifen.antara.contabil.contabilidade.EscritaFiscalTestCase;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoTributariaCofins;
import com.belrifen.antara.enums.SituacaoTributariaPis;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.domain.TipoPessoa;
import com.belrifen.antara.fiscal.sinco.domain.ArquivoSinco;
import com.belrifen.antara.fiscal.sinco.domain.SincoFilter;
import com.belrifen.system.SystemProperties;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import javax.annotation.Resource;

import org.apache.commons.io.FileUtils;
import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * The SINCO files of a month with two approved NF-e booked in the fiscal records: the outputs with their items and
 * customer; a CFOP without its PIS and COFINS situation is refused.
 */
public class SincoIT extends EscritaFiscalTestCase {

	@Resource
	private SincoBuilder sincoBuilder;

	@Test
	public void geraSinco() throws Exception {
		// The folder sits under the comunicadorSefaz.dir property, or the user's home, with a
		// nanoTime suffix so each run starts from a new folder.
		File envio = new File(SystemProperties.getProperty("comunicadorSefaz.dir", System.getProperty("user.home") + "/comunicadorSefaz"),
				"sinco-it-" + System.nanoTime());
		try {
			// Must run first: cliente, produto, nfe and remessa are used right after it.
			escrituraNotas(envio);
			TipoPessoa tipoCliente = new TipoPessoa();
			tipoCliente.setPessoa(cliente);
			tipoCliente.setDmTipoPessoa("C");
			dao.save(tipoCliente);
			// Registration dates lie before the filtered month.
			cliente.setDtCadastro(new LocalDate(2020, 1, 10));
			dao.save(cliente);
			produto.setDtCadastro(new LocalDate(2020, 1, 10));
			dao.save(produto);
			nfe.setCdModeloEspecie(55);
			dao.save(nfe);
			dao.flush();
			dao.clearSession();
			// The filter spans the whole of March 2024 for the logged company alone, with values
			// in the real index.
			SincoFilter filter = new SincoFilter();
			filter.setEmpresaLogada(empresa);
			filter.setEmpresas(Collections.singletonList(empresa));
			filter.setDtInicial(new LocalDate(2024, 3, 1));
			filter.setDtFinal(new LocalDate(2024, 3, 31));
			filter.setIndiceEconomico(real);
			// The four optional files are switched off, so the run concerns the outputs and
			// registrations checked below.
			filter.setGeraArqInsumosRel(SimNao.NAO);
			filter.setGeraArqInventario(SimNao.NAO);
			filter.setGeraArqControleEstoque(SimNao.NAO);
			filter.setGeraDiarioAuxFinanc(SimNao.NAO);
			try {
				sincoBuilder.gerarSinco(filter);
				fail("a CFOP without its PIS and COFINS situation must be refused");
			} catch (BusinessRuntimeException expected) {
				// The refusal message must name the nature code 5901.
				assertTrue(expected.getMessage(), expected.getMessage().contains("5901"));
			}
			// Drops whatever the failed run left in the session before remessa is saved again.
			dao.clearSession();
			remessa.setSituacaoTributariaPis(SituacaoTributariaPis.OPERACAO_COM_SUSPENSAO_CONTRIBUICAO);
			remessa.setSituacaoTributariaCofins(SituacaoTributariaCofins.OPERACAO_COM_SUSPENSAO_CONTRIBUICAO);
			dao.save(remessa);
			dao.flush();
			dao.clearSession();

			ArquivoSinco arquivo = sincoBuilder.gerarSinco(filter);
			// Split on both line-ending styles; the two output lines are one per note.
			String[] saidas = arquivo.getArquivoSaidas().split("\r?\n");
			assertEquals(arquivo.getArquivoSaidas(), 2, saidas.length);
			// The lines share the prefix up to the note number, so sorting puts note 1 before note
			// 2.
			Arrays.sort(saidas);
			for (int nrNota = 1; nrNota <= 2; nrNota++) {
				// model 55, series 1, number, issue date, customer; the note's value
				assertTrue(saidas[nrNota - 1], saidas[nrNota - 1].startsWith("S551    00000000" + nrNota + "01032024" + cliente.getCdPessoa() + " "));
				// 25 M2 at 10.00 makes each note worth 250.00, written without a decimal point in
				// twelve digits.
				assertTrue(saidas[nrNota - 1], saidas[nrNota - 1].contains("000000025000 "));
			}
			// The product code is padded to a fixed width before the product name.
			assertTrue(arquivo.getArquivoSaidasItens(), arquivo.getArquivoSaidasItens().contains("IT-COURO            COURO WET BLUE"));
			assertTrue(arquivo.getArquivoCadastradoPessoas(), arquivo.getArquivoCadastradoPessoas().contains("98765432000198"));
		} finally {
			// Removes the folder whether or not an assertion failed.
			FileUtils.deleteDirectory(envio);
		}
	}
}
