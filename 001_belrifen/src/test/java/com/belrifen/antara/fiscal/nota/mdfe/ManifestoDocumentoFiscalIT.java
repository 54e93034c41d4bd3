/*
 * Runs one MDF-e life cycle against the test database and a temporary sending folder. Two notes of
 * the company are issued and marked approved, parameters point the MDF-e sending folder into that
 * temporary folder, and the service builds a manifest from the queried notes. The manifest is
 * saved, found, numbered, keyed and written as XML. The test then checks the file's contents, the
 * sending validation, and the cancellation and closing event files. Every object passed to or from
 * the service goes through pelaRede, so each step works on serialized round trips rather than
 * session instances.
 */
package com.belrifen.antara.fiscal.nota.mdfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.enums.TipoAmbiente;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.mdfe.dao.ManifestoDocumentoFiscalDAO;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocFiscalTransmitirValidationStack;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscalFilter;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscalService;
import com.belrifen.antara.fiscal.nota.mdfe.domain.MdfeXmlBuilderService;
import com.belrifen.antara.fiscal.nota.mdfe.domain.NotaFiscalView;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ParametroMDFe;
import com.belrifen.antara.fiscal.nota.mdfe.domain.PessoaDocFiscal;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ProcessoEmissaoMDFe;
import com.belrifen.antara.fiscal.nota.mdfe.domain.SituacaoMDFe;
import com.belrifen.antara.fiscal.nota.mdfe.domain.TipoMDFeEnvio;
import com.belrifen.antara.fiscal.nota.mdfe.xml.ManifestoDocumentoFiscalEletronicoXmlBuilder;
import com.belrifen.antara.fiscal.nota.mdfe.xml.ManifestoDocumentoFiscalUtil;
import com.belrifen.antara.fiscal.nota.nfe.NFeTestCase;
import com.belrifen.system.SystemProperties;
import com.belrifen.util.ZipHandler;
import com.belrifen.validation.AntaraValidationResult;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.io.FileUtils;
import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * An MDF-e of two approved NF-e and a driver is generated from the query of the notes, saved, found, and its XML is
 * handed to the SEFAZ communicator through the MDF-e sending folder, then its cancellation and closing events, as the
 * client does it: what the client sends and gets crosses the wire serialized.
 */
public class ManifestoDocumentoFiscalIT extends NFeTestCase {

	@Resource
	private ManifestoDocumentoFiscalService manifestoDocumentoFiscalService;

	@Resource
	private ManifestoDocumentoFiscalEletronicoXmlBuilder manifestoDocumentoFiscalEletronicoXmlBuilder;

	@Resource
	private MdfeXmlBuilderService mdfeXmlBuilderService;

	/**
	 * Used only to ask for the next manifest number before sending.
	 */
	@Resource
	private ManifestoDocumentoFiscalDAO manifestoDocumentoFiscalDAO;

	@Test
	public void salvaEEnviaMDFe() throws Exception {
		// The base folder comes from the comunicadorSefaz.dir property or falls back to a folder
		// under the user's home; the nanoTime suffix gives each run its own subfolder, which the
		// finally block deletes.
		File envio = new File(SystemProperties.getProperty("comunicadorSefaz.dir", System.getProperty("user.home") + "/comunicadorSefaz"),
				"mdfe-it-" + System.nanoTime());
		File envioMDFe = new File(envio, "mdfe");
		try {
			// These helpers are inherited from NFeTestCase; the query below expects them to leave
			// exactly two notes for the company.
			emiteNFe(envio);
			emiteNota();
			// both notes approved by the SEFAZ
			for (NotaFiscal notaFiscal : dao.query(NotaFiscal.class, "from NotaFiscal where empresa.cdEmpresa = ?", empresa.getCdEmpresa())) {
				// Only the situation changes, and each note is saved back so the note query treats
				// it as approved.
				notaFiscal.setSituacaoNFe(SituacaoNFe.APROVADA);
				dao.save(notaFiscal);
			}
			ParametroMDFe parametroMDFe = new ParametroMDFe();
			parametroMDFe.setEmpresa(empresa);
			// Homologation environment with layout 3.00; the XML is later expected to carry versao
			// 3.00.
			parametroMDFe.setTipoAmbiente(TipoAmbiente.HOMOLOGACAO);
			parametroMDFe.setVersaoLeiaute("3.00");
			parametroMDFe.setVersaoModal("3.00");
			parametroMDFe.setProcessoEmissao(ProcessoEmissaoMDFe.EMISSAO_APLICATIVO_CONTRIBUINTE);
			parametroMDFe.setVersaoProcessoEmissao("1.0");
			// The sending folder lies inside this run's folder, so the written XML files are
			// counted there and removed along with it.
			parametroMDFe.setTxCaminhoPastaArquivosEnvio(envioMDFe.getPath());
			dao.save(pelaRede(parametroMDFe));
			dao.flush();
			dao.clearSession();

			ManifestoDocumentoFiscalFilter filter = new ManifestoDocumentoFiscalFilter();
			filter.setEmpresa(empresa);
			// Both notes must fall inside this March 2024 window of emission dates for the query
			// to return two.
			filter.setDtEmissaoInicial(new LocalDate(2024, 3, 1));
			filter.setDtEmissaoFinal(new LocalDate(2024, 3, 31));
			List<NotaFiscalView> notas = manifestoDocumentoFiscalService.queryNotas(filter);
			assertEquals(2, notas.size());
			// an outgoing note is loaded in the company's state and unloaded in the customer's
			assertEquals(empresa.getCidade().getUnidadeFederativa().getIdUnidadeFederativa(), notas.get(0).getIdUfCarregamento());
			assertEquals(cliente.getCidade().getUnidadeFederativa().getIdUnidadeFederativa(), notas.get(0).getIdUfDescarregamento());
			// The service builds the manifest from the note views; company and user are set on it
			// afterwards, before saving.
			ManifestoDocumentoFiscal manifesto = manifestoDocumentoFiscalService.gerar(notas);
			manifesto.setEmpresa(empresa);
			manifesto.setUsuarioStamp(usuarioStamp);
			PessoaDocFiscal condutor = new PessoaDocFiscal();
			condutor.setPessoa(cliente);
			condutor.setManifestoDocumentoFiscal(manifesto);
			condutor.setSelected(true);
			// The customer becomes the selected driver, and its name is what the condutor group of
			// the XML is expected to hold.
			manifesto.getCondutores().add(condutor);
			manifestoDocumentoFiscalService.save(pelaRede(manifesto));
			// found and sent as the client does it: numbered, keyed, marked as sent, its XML handed over
			filter.setDtEmissaoInicialMDFe(new LocalDate());
			// Both bounds of the MDF-e window are the current date, and get(0) takes the first
			// manifest the query returns.
			filter.setDtEmissaoFinalMDFe(new LocalDate());
			Integer idManifesto = pelaRede(manifestoDocumentoFiscalService.queryMDFes(filter)).get(0).getIdManifestoDocFiscal();
			manifesto = pelaRede(manifestoDocumentoFiscalService.load(idManifesto));
			// The next number is requested for the company and the manifest's series; the XML
			// checks below expect series 1 and number 1.
			manifesto.setNrManifesto(manifestoDocumentoFiscalDAO.getNextNrManifesto(empresa, manifesto.getNrSerie()));
			// The key is generated after the number is set and before the manifest is saved as
			// sent.
			manifesto.setChaveMDFe(ManifestoDocumentoFiscalUtil.generateChaveMDFeCompleta(manifesto));
			manifesto.setSituacaoMDFe(SituacaoMDFe.ENVIADA);
			manifestoDocumentoFiscalService.save(pelaRede(manifesto));
			// The built XML is itself passed through pelaRede before salvarXML writes it as an
			// MDFE_ENVI file.
			mdfeXmlBuilderService.salvarXML(pelaRede(manifestoDocumentoFiscalEletronicoXmlBuilder.build(manifesto)), manifesto, TipoMDFeEnvio.MDFE_ENVI);
			dao.flush();
			// Flushed and cleared so that the reload below reads the saved rows.
			dao.clearSession();

			manifesto = manifestoDocumentoFiscalService.load(manifesto.getIdManifesto());
			assertEquals(2, manifesto.getDocumentosNotaTransporte().size());
			File[] enviados = envioMDFe.listFiles();
			// Exactly one file may be in the sending folder, and it is named after the manifest
			// id.
			assertEquals(1, enviados.length);
			assertEquals("mdfe-" + manifesto.getIdManifesto() + ".xml", enviados[0].getName());
			String xml = new String(Files.readAllBytes(enviados[0].toPath()), "UTF-8");
			// The Id attribute is MDFe followed by the generated key.
			assertTrue(xml, xml.contains("<infMDFe Id=\"MDFe" + manifesto.getChaveMDFe() + "\" versao=\"3.00\">"));
			assertTrue(xml, xml.contains("<mod>58</mod><serie>1</serie><nMDF>1</nMDF>"));
			// Each note's key must appear in its own infNFe group.
			for (NotaFiscal notaFiscal : dao.query(NotaFiscal.class, "from NotaFiscal where empresa.cdEmpresa = ?", empresa.getCdEmpresa())) {
				assertTrue(xml, xml.contains("<infNFe><chNFe>" + notaFiscal.getChaveNFe() + "</chNFe>"));
			}
			assertTrue(xml, xml.contains("<condutor><xNome>CURTUME CLIENTE LTDA</xNome>"));
			// The totals must show two notes and a cargo value of 500.00, written with two
			// decimals.
			assertTrue(xml, xml.contains("<tot><qNFe>2</qNFe><vCarga>500.00</vCarga>"));

			// a manifest already sent is refused by the sending check
			AntaraValidationResult result = new AntaraValidationResult();
			// Only the first validator of the transmit stack runs, and it must flag the manifest,
			// which is now ENVIADA.
			new ManifestoDocFiscalTransmitirValidationStack(manifesto).getValidators().get(0).validate(result);
			assertTrue(result.hasErrors());

			// its cancellation and closing events, built and saved as the client does it after the SEFAZ's protocol
			// and the justification are saved on the manifest
			manifesto.setNrProtocolo("143240000012345");
			// The cancellation event XML must repeat this protocol number and justification.
			manifesto.setTxJustificativaCancelamento("MANIFESTO EMITIDO POR ENGANO");
			manifestoDocumentoFiscalService.save(pelaRede(manifesto));
			// Reloaded through pelaRede, so the event is built from what the database holds.
			manifesto = pelaRede(manifestoDocumentoFiscalService.load(manifesto.getIdManifesto()));
			// Both events are written under this one name: eventoMdfe followed by the manifest id.
			File evento = new File(envioMDFe, "eventoMdfe-" + manifesto.getIdManifesto() + ".xml");
			mdfeXmlBuilderService.salvarXML(pelaRede(manifestoDocumentoFiscalEletronicoXmlBuilder.buildCancelamento(manifesto)), manifesto, TipoMDFeEnvio.MDFE_EVENTO);
			xml = new String(Files.readAllBytes(evento.toPath()), "UTF-8");
			assertTrue(xml, xml.contains("<chMDFe>" + manifesto.getChaveMDFe() + "</chMDFe>"));
			// The cancellation is expected with type 110111, distinct from the closing's 110112.
			assertTrue(xml, xml.contains("<tpEvento>110111</tpEvento>"));
			assertTrue(xml, xml.contains("<nProt>143240000012345</nProt><xJust>MANIFESTO EMITIDO POR ENGANO</xJust>"));
			// taken by the communicator: the folder never overwrites a file
			Files.delete(evento.toPath());
			// With the cancellation file deleted, the closing event can be written to the same
			// path and read back.
			mdfeXmlBuilderService.salvarXML(pelaRede(manifestoDocumentoFiscalEletronicoXmlBuilder.buildEncerramento(manifesto)), manifesto, TipoMDFeEnvio.MDFE_EVENTO);
			xml = new String(Files.readAllBytes(evento.toPath()), "UTF-8");
			assertTrue(xml, xml.contains("<chMDFe>" + manifesto.getChaveMDFe() + "</chMDFe>"));
			assertTrue(xml, xml.contains("<tpEvento>110112</tpEvento>"));
			// The closing event is expected to carry these fixed state and municipality codes.
			assertTrue(xml, xml.contains("<cUF>43</cUF><cMun>4307708</cMun>"));
		} finally {
			// Runs even when an assertion fails, removing the whole run folder with every XML
			// written in it.
			FileUtils.deleteDirectory(envio);
		}
	}

	/** The object as the client sends or gets it: serialized, apart from this session. */
	@SuppressWarnings("unchecked")
	private <T> T pelaRede(T objeto) throws Exception {
		// Flushing and then clearing writes pending changes and detaches every instance the
		// session holds before the object is serialized.
		dao.flush();
		dao.clearSession();
		// Deflating and then inflating through ZipHandler returns the object rebuilt from its
		// serialized form; the unchecked cast restores the caller's type.
		return (T) ZipHandler.inflate(ZipHandler.deflate(objeto));
	}
}
