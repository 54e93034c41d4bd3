/*
 * Points the SEFAZ communicator folder at a new subfolder and gives the test company a city and
 * the CNPJ that the generated CT-e files name as sender. It then writes two CT-e XML files into
 * that folder. The facade's query must list both with key, value, issuer and status. A download by
 * key must return the XML, while a key with a changed check digit gets a different status code.
 */
package com.belrifen.antara.materiais.recebimento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrifen.antara.fiscal.nota.nfe.util.DigitoVerificadorNFe;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.materiais.recebimento.domain.ConhecimentoTransporteEletronicoDistribuicao;
import com.belrifen.antara.materiais.recebimento.domain.ConhecimentoTransporteEletronicoFacade;
import com.belrifen.antara.materiais.recebimento.domain.ConsultaConhecimentoTransporteEletronicoFilter;
import com.belrifen.antara.materiais.recebimento.domain.ConsultaConhecimentoTransporteEletronicoResult;
import com.belrifen.antara.materiais.recebimento.domain.DownloadConhecimentoTransporteAntara;
import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.system.SystemProperties;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

/**
 * The CT-e that the SEFAZ communicator lists for the company (two files in its folder, the company being the
 * sender) are brought into the stored CT-e with their values, and one's XML is downloaded by its key.
 */
public class ConhecimentoTransporteEletronicoIT extends IntegrationTestCase {

	@Resource
	private ConhecimentoTransporteEletronicoFacade conhecimentoTransporteEletronicoFacade;

	@Test
	public void listaEBaixaCTe() throws Exception {
		// The folder is the "comunicadorSefaz.dir" property or a folder under the user's home,
		// plus a subfolder made unique by nanoTime so runs do not see each other's files.
		File pasta = new File(SystemProperties.getProperty("comunicadorSefaz.dir", System.getProperty("user.home") + "/comunicadorSefaz"),
				"cte-it-" + System.nanoTime());
		try {
			Pais brasil = new Pais();
			brasil.setNmPais("BRASIL");
			brasil.setCdPais("1058");
			dao.save(brasil);
			UnidadeFederativa rs = new UnidadeFederativa();
			rs.setCdUnidadeFederativa("RS");
			rs.setPais(brasil);
			dao.save(rs);
			Cidade cidade = new Cidade();
			cidade.setNmCidade("ESTANCIA VELHA");
			cidade.setUnidadeFederativa(rs);
			dao.save(cidade);
			// The company's CNPJ matches the rem CNPJ in the generated XML, which makes the
			// company the sender of both CT-e.
			empresa.setCidade(cidade);
			empresa.setNrCnpjCpf("12345678000195");
			dao.save(empresa);
			dao.flush();

			pasta.mkdirs();
			String[] chaves = { cte(pasta, 1, "350.00"), cte(pasta, 2, "412.50") };

			ConsultaConhecimentoTransporteEletronicoFilter filter = new ConsultaConhecimentoTransporteEletronicoFilter();
			filter.setEmpresa(empresa);
			ConsultaConhecimentoTransporteEletronicoResult result = conhecimentoTransporteEletronicoFacade.query(filter);
			assertNull(result.getHistorico().getErro());
			List<ConhecimentoTransporteEletronicoDistribuicao> conhecimentos = result.getConhecimentos();
			// The keys differ only in the 9-digit number and in the check digit that follows it,
			// so sorting by key puts CT-e 1 before CT-e 2.
			conhecimentos.sort(Comparator.comparing(ConhecimentoTransporteEletronicoDistribuicao::getChaveCTe));
			assertEquals(2, conhecimentos.size());
			assertEquals(chaves[1], conhecimentos.get(1).getChaveCTe());
			assertEquals(412.5, conhecimentos.get(1).getVlConhecimento(), 0.001);
			assertEquals("TRANSPORTES RAPIDOS LTDA", conhecimentos.get(1).getNmEmitente());
			assertEquals("1", conhecimentos.get(1).getDmStatusCTe());

			DownloadConhecimentoTransporteAntara download = conhecimentoTransporteEletronicoFacade.executarDownloadXMLCTeDistribuicao(chaves[0]);
			// A valid key yields status "138" and the XML holding its value.
			assertEquals("138", download.getcStat());
			assertTrue(download.getXmlCTe(), download.getXmlCTe().contains("<vTPrest>350.00</vTPrest>"));
			// a key with a wrong check digit is refused
			String chaveErrada = chaves[0].substring(0, 43) + (chaves[0].charAt(43) - '0' + 1) % 10;
			// The changed key differs from a valid one only in its last digit, raised by one
			// modulo 10 (7 becomes 8, 9 becomes 0), so it never equals the right check digit.
			assertEquals("236", conhecimentoTransporteEletronicoFacade.executarDownloadXMLCTeDistribuicao(chaveErrada).getcStat());
		} finally {
			// The subfolder is removed even when an assertion fails.
			FileUtils.deleteDirectory(pasta);
		}
	}

	/** A CT-e of a carrier to the company, as the SEFAZ distributes it, written to the communicator's folder. */
	private String cte(File pasta, int numero, String valor) throws Exception {
		// A 25-character prefix, the number padded to 9 digits and a 9-character suffix make 43
		// characters, and the computed check digit makes the 44-character key; for example, number
		// 2 is padded to 000000002.
		String chave = "4324031111111100019157001" + String.format("%09d", numero) + "112345678";
		chave += DigitoVerificadorNFe.calcular(chave);
		// The dhEmi day is "0" followed by the number, so the number must be a single digit.
		String xml = "<cteProc xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"3.00\"><CTe><infCte Id=\"CTe" + chave + "\" versao=\"3.00\">"
				+ "<ide><dhEmi>2024-03-0" + numero + "T10:00:00-03:00</dhEmi></ide>"
				+ "<emit><CNPJ>11111111000191</CNPJ><xNome>TRANSPORTES RAPIDOS LTDA</xNome></emit>"
				+ "<rem><CNPJ>12345678000195</CNPJ><xNome>CURTUME EMPRESA</xNome></rem>"
				+ "<vPrest><vTPrest>" + valor + "</vTPrest></vPrest></infCte></CTe></cteProc>";
		// Written as cte-<number>.xml in UTF-8, the file name the folder listing will see.
		Files.write(new File(pasta, "cte-" + numero + ".xml").toPath(), xml.getBytes("UTF-8"));
		return chave;
	}
}
