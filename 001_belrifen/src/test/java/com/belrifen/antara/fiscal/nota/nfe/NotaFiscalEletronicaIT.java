package com.belrifen.antara.fiscal.nota.nfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.enums.ValorProduto;
import com.belrifen.antara.fiscal.dto.NotaFiscalEletronicaDanfeRequest;
import com.belrifen.antara.fiscal.nfe.NotaFiscalEletronicaPDFService;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.system.SystemProperties;

import java.io.File;
import java.nio.file.Files;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * An NF-e invoice is saved (its fiscal note is generated), then its NF-e XML is built and handed to the
 * SEFAZ communicator: written to the parameter's sending folder, the note marked as sent.
 */
public class NotaFiscalEletronicaIT extends NFeTestCase {

	@Resource
	private NotaFiscalEletronicaPDFService notaFiscalEletronicaPDFService;

	@Test
	public void geraEEnviaNFe() throws Exception {
		// the sending folder lies in the SEFAZ communicator's folder, where it picks the documents up
		File envio = new File(SystemProperties.getProperty("comunicadorSefaz.dir", System.getProperty("user.home") + "/comunicadorSefaz"),
				"nfe-it-" + System.nanoTime());
		// The finally block removes the folder's files before the folder itself, because
		// File.delete only removes an empty directory. The folder name carries nanoTime so that
		// runs never share a folder.
		try {
			verificaNFe(envio);
			verificaProdutoSemDesconto();
		} finally {
			for (File enviado : envio.listFiles()) {
				enviado.delete();
			}
			envio.delete();
		}
	}

	private void verificaNFe(File envio) throws Exception {
		String xml = emiteNFe(envio);
		// The session is flushed and cleared so that the note below is read back from the database
		// rather than from the session's cached instance.
		dao.flush();
		dao.clearSession();

		NotaFiscal notaFiscal = dao.get(NotaCliente.class, nota.getIdNotaCliente()).getNotaFiscalSaida();
		assertEquals(SituacaoNFe.ENVIADA, notaFiscal.getSituacaoNFe());
		assertEquals("1", notaFiscal.getNrNotaFiscal());
		// access key: UF 43, yyMM, issuer CNPJ, model 55, series 001, number 000000001, form 1, code, check digit
		assertTrue(xml, xml.matches(".*<infNFe Id=\"NFe43240312345678000195550010000000011\\d{9}\".*"));
		assertTrue(xml, xml.contains("<dest><CNPJ>98765432000198</CNPJ><xNome>NF-E EMITIDA EM AMBIENTE DE HOMOLOGACAO"));
		assertTrue(xml, xml.contains("<xProd>COURO WET BLUE</xProd><NCM>41041000</NCM>"));
		assertTrue(xml, xml.contains("<CFOP>5901</CFOP>"));
		assertTrue(xml, xml.contains("<vNF>250.00</vNF>"));
		// The communicator must have written exactly one file into the folder, holding the
		// returned XML byte for byte when read as UTF-8.
		File[] enviados = envio.listFiles();
		assertEquals(1, enviados.length);
		assertEquals(xml, new String(Files.readAllBytes(enviados[0].toPath()), "UTF-8"));

		// the communicator now knows the note by its key: its DANFE comes back
		NotaFiscalEletronicaDanfeRequest danfe = new NotaFiscalEletronicaDanfeRequest();
		danfe.setEmpresa(empresa);
		danfe.setChaveNFe(notaFiscal.getChaveNFe());
		danfe.setDtEmissaoNFe(notaFiscal.getDtEmissao());
		byte[] pdf = notaFiscalEletronicaPDFService.getDANFE(danfe);
		// A PDF starts with the bytes "%PDF". ISO-8859-1 maps each byte to one character, so the
		// first four bytes become exactly those four characters.
		assertEquals("%PDF", new String(pdf, 0, 4, "ISO-8859-1"));
	}

	/** Item value 240.00 net of a 10.00 discount, the product value taken as the item total without discount. */
	private void verificaProdutoSemDesconto() throws Exception {
		parametroNFe.setValorProduto(ValorProduto.TOTAL_ITEM_SEM_DESC);
		// The changed parameter is merged, flushed and cleared from the session so that the next
		// emission reads the new ValorProduto.
		dao.merge(parametroNFe);
		dao.flush();
		dao.clearSession();
		// -10.0 is the 10.00 discount. With TOTAL_ITEM_SEM_DESC, vProd must show 240.00 and not
		// the discounted amount.
		String xml = emiteNota(-10.0);
		assertTrue(xml, xml.contains("<vProd>240.00</vProd>"));
	}
}
