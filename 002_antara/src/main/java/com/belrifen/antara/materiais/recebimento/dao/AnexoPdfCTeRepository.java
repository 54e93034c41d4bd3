/*
 * Stores CTe PDF attachment bytes on the server disk under the company's configured image
 * directory, and reads them back. saveFile asks createPathToFile for the target path, writes the
 * bytes there and records the absolute path on the attachment. loadFile reads from that recorded
 * path, so it only works after saveFile has set it.
 */
package com.belrifen.antara.materiais.recebimento.dao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.materiais.recebimento.domain.EmailCTeAnexoPdf;
import com.belrifen.dao.annotation.AntaraRepository;

import java.io.File;
import java.io.IOException;

import javax.annotation.Resource;

import org.apache.commons.io.FileUtils;

@AntaraRepository
public class AnexoPdfCTeRepository {

	@Resource
	private ParametroGeralBO parametroGeralBO;

	/**
	 * Writes the bytes with commons-io, which also creates any missing parent directories. A
	 * second attachment with the same name in the same email replaces the earlier file.
	 */
	public void saveFile(EmailCTeAnexoPdf pdf, byte[] data) throws IOException {
		File arquivo = createPathToFile(pdf);
		FileUtils.writeByteArrayToFile(arquivo, data);
		pdf.setCaminhoArquivoServidor(arquivo.getAbsolutePath());
	}

	public byte[] loadFile(EmailCTeAnexoPdf pdf) throws IOException {
		File arquivo = new File(pdf.getCaminhoArquivoServidor());
		return FileUtils.readFileToByteArray(arquivo);
	}

	private File createPathToFile(EmailCTeAnexoPdf pdf) {
		ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(pdf.getEmail().getContaEmail().getEmpresa(),
				true);
		if (null == parametroGeral.getNmDiretorioImagens()) {
			throw new BusinessRuleException("PARAM 'Diretorio imagens' IN 'Parametros Gerais' IS NOT SET. CHECK IT.");
		}
		// Builds the path from the configured directory, the account id, the email uid and the
		// uidValidity. For example, directory /img, account 7, uid 15, uidValidity 3 and name
		// nota.pdf give /img/email_cte/conta7/m15_3/nota.pdf.
		File diretorioImagensCTe = new File(parametroGeral.getNmDiretorioImagens(),
				"email_cte");
		File diretorioConta = new File(diretorioImagensCTe,
				"conta" + pdf.getEmail().getContaEmail().getId());
		File diretorioEmail = new File(diretorioConta,
				"m" + pdf.getEmail().getUid() + "_" + pdf.getEmail().getUidValidity());
		// getName keeps only the last path segment, so a name such as a/b/nota.pdf is stored as
		// nota.pdf inside the email folder. Empty, "." and ".." are rejected because they name a
		// directory, not a file.
		String nomeArquivo = new File(pdf.getNmArquivo()).getName();
		if (nomeArquivo.isEmpty() || ".".equals(nomeArquivo) || "..".equals(nomeArquivo)) {
			throw new BusinessRuleException("INVALID ATTACHMENT FILE NAME: " + pdf.getNmArquivo());
		}
		diretorioEmail.mkdirs();
		return new File(diretorioEmail, nomeArquivo);
	}

}
