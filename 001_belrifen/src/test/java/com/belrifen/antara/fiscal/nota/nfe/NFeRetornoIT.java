package com.belrifen.antara.fiscal.nota.nfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.schedule.job.NFeReaderTask;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.system.SystemProperties;

import java.io.File;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * The SEFAZ return of a sent NF-e, left in the return folder, is read as the scheduled reader does it
 * (NFeReaderTask): the note is approved with its protocol. The same return read again is set aside.
 */
public class NFeRetornoIT extends NFeTestCase {

	@Test
	public void retornoAprovaNFe() throws Exception {
		File envio = new File(SystemProperties.getProperty("comunicadorSefaz.dir", System.getProperty("user.home") + "/comunicadorSefaz"),
				"nfe-ret-it-" + System.nanoTime());
		File retorno = new File(envio, "retorno");
		try {
			emiteNFe(envio);
			retorno.mkdirs();
			// Reloaded into this session, so the return folder set next is written by the flush
			// below.
			parametroNFe = dao.get(ParametroNFe.class, parametroNFe.getCdEmpresa());
			parametroNFe.setCaminhoPastaArquivosRetorno(retorno.getPath());
			ParametroFinanceiro parametroFinanceiro = new ParametroFinanceiro();
			parametroFinanceiro.setCdEmpresa(empresa.getCdEmpresa());
			parametroFinanceiro.setEmpresa(empresa);
			// The treasury closing is dated 2024-01-31, before the note's 2024-03-01 emission.
			parametroFinanceiro.setDtEncerraTesouraria(new LocalDate(2024, 1, 31));
			dao.save(parametroFinanceiro);
			dao.flush();
			dao.clearSession();
			// The note's key goes into the return so the reader can match the return to the note.
			NotaFiscal notaFiscal = dao.get(NotaCliente.class, nota.getIdNotaCliente()).getNotaFiscalSaida();
			String resposta = "<retConsReciNFe><cStat>104</cStat><xMotivo>Lote processado</xMotivo><protNFe><infProt>"
					+ "<chNFe>" + notaFiscal.getChaveNFe() + "</chNFe><nProt>143240000000001</nProt>"
					+ "<cStat>100</cStat><xMotivo>Autorizado o uso da NF-e</xMotivo></infProt></protNFe></retConsReciNFe>";

			leRetorno(retorno, resposta);
			notaFiscal = dao.get(NotaFiscal.class, notaFiscal.getIdNotaFiscal());
			// Shows the note's error text if it was not approved.
			assertEquals(notaFiscal.getTxErro(), SituacaoNFe.APROVADA, notaFiscal.getSituacaoNFe());
			assertEquals("143240000000001", notaFiscal.getNumeroProtocolo());
			// The file that was read stays in the folder, renamed with the OK_ prefix.
			assertTrue(retorno.list()[0], retorno.list()[0].startsWith("OK_"));

			// the same return again: the note is already processed, the file is set aside
			leRetorno(retorno, resposta);
			assertEquals(SituacaoNFe.APROVADA, dao.get(NotaFiscal.class, notaFiscal.getIdNotaFiscal()).getSituacaoNFe());
			// The second return, for a note already approved, is renamed with the NAO_PROCESSAR_
			// prefix, and the note is left unchanged.
			assertEquals(1, retorno.list((dir, name) -> name.startsWith("NAO_PROCESSAR_respLote-")).length);
		} finally {
			FileUtils.deleteDirectory(envio);
		}
	}

	private void leRetorno(File retorno, String resposta) throws Exception {
		// The same name on each call; the first file has already been renamed after reading, so
		// the second write does not clash with it.
		File arquivo = new File(retorno, "respLote-" + nota.getIdNotaCliente() + ".xml");
		Files.write(arquivo.toPath(), resposta.getBytes("UTF-8"));
		// the reader skips files written in the last 20 seconds
		arquivo.setLastModified(System.currentTimeMillis() - 60000);
		// The task takes the company code as text.
		new NFeReaderTask().run(empresa.getCdEmpresa().toString());
		// Flushed and cleared so that later reads come from the database.
		dao.flush();
		dao.clearSession();
	}
}
