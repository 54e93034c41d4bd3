/*
 * Points the company's general parameter at a temporary folder, saves a GED document whose one
 * version carries an in-memory file, and reads the document back in a fresh session. The version's
 * file is expected in the folder's "documentos_ged" subfolder, named from the type code, the
 * version id and the original file name. Its bytes must match both on disk and through the upload
 * service.
 */
package com.belrifen.antara.ged;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.ged.domain.DocumentoGed;
import com.belrifen.antara.ged.domain.DocumentoGedVersao;
import com.belrifen.antara.ged.domain.TipoDocumento;
import com.belrifen.antara.ged.service.DocumentoGedService;
import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.antara.util.FileUploadService;
import com.belrifen.antara.util.UploadObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.annotation.Resource;

import org.apache.commons.io.FileUtils;
import org.joda.time.LocalDateTime;
import org.junit.Test;

/** GED: a document's version is saved with its file, which lands in the configured folder and is read back from there. */
public class DocumentoGedIT extends IntegrationTestCase {

	@Resource
	private DocumentoGedService documentoGedService;
	@Resource
	private FileUploadService fileUploadService;
	@Resource
	private ParametroGeralBO parametroGeralBO;

	@Test
	public void arquivoDaVersaoGravadoELidoDaPastaDoGed() throws Exception {
		// A new temporary folder for each run, removed in the finally block.
		File pasta = Files.createTempDirectory("ged-it").toFile();
		try {
			// The parameter is created for the company when none exists yet, so the folder can
			// always be set.
			ParametroGeral parametro = parametroGeralBO.getParametroGeral(empresa);
			if (parametro == null) {
				parametro = new ParametroGeral();
				parametro.setCdEmpresa(empresa.getCdEmpresa());
			}
			parametro.setNmDiretorioImagens(pasta.getAbsolutePath());
			dao.save(parametro);

			TipoDocumento tipo = new TipoDocumento();
			tipo.setCdEstruturaEditado("07");
			tipo.setNmTipoDocumento("LAUDO IT");
			tipo.setEmpresa(empresa);
			dao.save(tipo);

			byte[] conteudo = "laudo de curtimento".getBytes(StandardCharsets.UTF_8);
			DocumentoGed documento = new DocumentoGed();
			documento.setEmpresa(empresa);
			documento.setTipoDocumento(tipo);
			documento.setCdDocumento("LAUDO-IT");
			documento.setDmSituacao(AtivoInativo.ATIVO);
			DocumentoGedVersao versao = new DocumentoGedVersao();
			versao.setNrVersao(1);
			versao.setDtHoraCriacaoVersao(new LocalDateTime());
			versao.setDocumentoGed(documento);
			versao.getArquivo().setFileName("laudo.txt");
			// The client-side path lies outside the folder, so the checks show that the file is
			// stored under the GED folder and not at its original path.
			versao.getArquivo().setAbsolutePath("C:\\cliente\\laudo.txt");
			versao.getArquivo().setFileByteArray(conteudo);
			documento.addVersion(versao);

			documentoGedService.save(documento);
			dao.flush();
			dao.clearSession();

			DocumentoGed lido = documentoGedService.load(documento.getIdDocumento());
			UploadObject arquivo = lido.getUltimaVersao().getArquivo();
			// With type code "07", version id 5 and file laudo.txt, the expected file is
			// documentos_ged/07_5_laudo.txt inside the folder.
			File esperado = new File(pasta, "documentos_ged" + File.separator + "07_" + versao.getIdDocumentoVersao() + "_laudo.txt");
			assertEquals(esperado.getAbsolutePath(), arquivo.getPersistentAbsolutePath());
			assertArrayEquals(conteudo, FileUtils.readFileToByteArray(esperado));
			// Loading through the object's absolute path must return the same bytes.
			assertArrayEquals(conteudo, fileUploadService.loadFile(arquivo.getAbsolutePath()));
		} finally {
			FileUtils.deleteQuietly(pasta);
		}
	}
}
