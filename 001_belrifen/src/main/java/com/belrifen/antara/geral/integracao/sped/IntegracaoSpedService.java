/*
 * Drives a folder-based SPED import for one company configuration. createArquivosIntegracoesSped
 * moves everything from the received folder into the process folder and builds file descriptors
 * from the files there that pass the configuration's filter. saveIntegracoesSped persists each
 * file's selected records and then moves the file to the error or processed folder.
 * saveConfiguracao creates the folder tree before storing the configuration, and all persistence
 * and configuration lookup go through the injected DAO.
 */
package com.belrifen.antara.geral.integracao.sped;

import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.integracao.sped.creator.IntegracaoSpedFactory;
import com.belrifen.antara.util.compartilhado.FileUtils;
import com.belrifen.business.annotation.AntaraService;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class IntegracaoSpedService {

	@Resource(name = "integracaoSpedDAOImpl")
	private IntegracaoSpedDAO integracaoDAO;

	/**
	 * Reads a file by name from the company's process folder; a blank read gives "". Otherwise the
	 * text is encoded with the platform default charset and decoded again with the configured
	 * charset.
	 */
	public String getFileString(Empresa empresa, String nmArquivo) {
		ConfiguracaoIntegracaoSped configuracao = getConfiguracao(empresa);
		String arquivoVW = FileUtils.getFileString(new File(configuracao.getProcessFolderFile().toString() + FileUtils.FILE_SEPARATOR + nmArquivo));
		if (StringUtils.isBlank(arquivoVW)) {
			return "";
		}
		return new String(arquivoVW.getBytes(), FileUtils.getCharset(configuracao.getDmCharset()));
	}

	public List<ArquivoIntegracaoSped> createArquivosIntegracoesSped(IntegracaoSped integracaoSped, ConfiguracaoIntegracaoSped configuracao, boolean useTask) throws IOException {

		// A missing received folder is reported as a business error with the folder path appended,
		// before anything is moved.
		if (!configuracao.getReceivedFolderFile().exists()) {
			Message msg = I18nMessage.create().concatI18n("ARQUIVO_OU_PASTA_NAO_EXISTE").concat(": " + configuracao.getReceivedFolderFile().toString());
			throw new BusinessRuntimeInternationalizedException(msg.end());
		}

		// Moving first means the listing below sees the new files plus any still in the process
		// folder from earlier runs; the filter depends on useTask and the record type of
		// integracaoSped.
		FileUtils.moveAll(configuracao.getReceivedFolderFile(), configuracao.getProcessFolderFile());

		return IntegracaoSpedFactory.createArquivos(integracaoSped, configuracao.getDmCharset(), configuracao.getProcessFolderFile().listFiles(configuracao.createFileFilter(useTask, integracaoSped.getRegistroSped())));

	}

	public List<ArquivoIntegracaoSped> saveIntegracoesSped(List<ArquivoIntegracaoSped> arquivosIntegracoes, ConfiguracaoIntegracaoSped configuracao) throws IOException {

		// Each file's selected records are saved before the file is moved. A file that is neither
		// wrong nor ready to move stays in the process folder. An IOException from a save or move
		// stops the loop, leaving later files untouched.
		for (ArquivoIntegracaoSped arquivosIntegracao : arquivosIntegracoes) {
			for (IntegracaoSped integracao : arquivosIntegracao.getIntegracoesSpedSelecionados()) {
				saveIntegracaoSped(integracao, configuracao);
			}
			if (arquivosIntegracao.isWrong()) {
				FileUtils.move(new File(configuracao.getProcessFolderFile() + FileUtils.FILE_SEPARATOR + arquivosIntegracao.getNmArquivo()), configuracao.getErrorFolderFile());
			} else if (arquivosIntegracao.canMoveToProcessed()) {
				FileUtils.move(new File(configuracao.getProcessFolderFile() + FileUtils.FILE_SEPARATOR + arquivosIntegracao.getNmArquivo()), configuracao.getProcessedFolderFile());
			}
		}
		return arquivosIntegracoes;
	}

	public IntegracaoSped saveIntegracaoSped(IntegracaoSped integracaoSped, ConfiguracaoIntegracaoSped configuracao) throws IOException {

		// A record the DAO rejects as already imported is not saved but carries an
		// ApplicationException keyed MSG_REGISTRO_JA_EXISTENTE, so callers inspect the returned
		// object rather than catching.
		if (!integracaoDAO.validaRegistroImportado(integracaoSped)) {
			integracaoSped.setException(new ApplicationException("MSG_REGISTRO_JA_EXISTENTE", true));
		} else {
			integracaoDAO.saveIntegracaoSped(integracaoSped);
		}
		return integracaoSped;
	}

	public ConfiguracaoIntegracaoSped saveConfiguracao(ConfiguracaoIntegracaoSped configuracao) {
		// Folders are created only when the index folder exists; mkdir makes one level, so each
		// folder's parent must already exist. The configuration is saved either way.
		if (configuracao.getIndexFolderFile().exists()) {
			if (!configuracao.getProcessFolderFile().exists()) {
				configuracao.getProcessFolderFile().mkdir();
			}
			if (!configuracao.getErrorFolderFile().exists()) {
				configuracao.getErrorFolderFile().mkdir();
			}
			if (!configuracao.getProcessedFolderFile().exists()) {
				configuracao.getProcessedFolderFile().mkdir();
			}
			if (!configuracao.getReceivedFolderFile().exists()) {
				configuracao.getReceivedFolderFile().mkdir();
			}
		}
		return integracaoDAO.saveConfiguracao(configuracao);
	}

	public void deleteConfiguracao(ConfiguracaoIntegracaoSped configuracao) {
		integracaoDAO.deleteConfiguracao(configuracao);
	}

	public ConfiguracaoIntegracaoSped getConfiguracao(Empresa empresa) {
		return integracaoDAO.getConfiguracao(empresa);
	}
}
