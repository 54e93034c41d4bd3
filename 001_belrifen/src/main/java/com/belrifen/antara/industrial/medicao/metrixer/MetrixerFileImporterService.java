/*
 * Imports every file found in an input folder: each file's lines go to the pluggable decoder, any
 * pallets it returns are saved, and the file is then moved to an out folder, or to an error folder
 * if any step throws. The three folder paths are read from generic parameters at the start of each
 * run, and the decoder must be set through setDecoder before importing. One time value is taken
 * per run and stamped onto every moved file name, and each file adds one success or error message
 * to the returned result.
 */
package com.belrifen.antara.industrial.medicao.metrixer;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.ParametroGenericoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroGenerico;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidora;
import com.belrifen.antara.materiais.estoque.service.PalletMedidoraService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.resources.DefaultMessages;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.io.FileUtils;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class MetrixerFileImporterService {

	@Resource
	protected PalletMedidoraService palletMedidoraService;
	
	/**
	 * Not injected by annotation like the other fields; it stays null until setDecoder is called,
	 * and importFiles then fails on every file.
	 */
	protected MetrixerFileDecoder decoder;
	
	@Resource(name="ParametroGenericoBO")
	protected ParametroGenericoBO paramametroGenericoBO;
	
	public void setDecoder(MetrixerFileDecoder decoder) {
		this.decoder = decoder;
	}
	
	public MetrixerFileImporterResult importFiles(Empresa empresa) {
		// Takes the current time once, so all files moved in this run share the same name stamp;
		// the protected overload lets a fixed time be passed in.
		return importFiles(empresa, new LocalDateTime());
	}
	
	protected MetrixerFileImporterResult importFiles(Empresa empresa, LocalDateTime dtHrAtual) {
		MetrixerFileImporterResult result = new MetrixerFileImporterResult();
		// The folder lookups run before the loop, so a missing parameter aborts the whole run with
		// AntaraException before any file is read or moved.
		String folderPathInput = getFolderPathInput();
		String folderPathOut = getFolderPathOut();
		String folderPathError = getFolderPathError();
		
		File directory = new File(folderPathInput);
	    File [] files=directory.listFiles();
	    
	    // Each file is handled on its own: a failure in one is caught (Errors included, since
	    // Throwable is caught) and the loop goes on to the next.
	    for (File file : files) {
	    	try {
	    		List<String> fileContent = getFileContentAsString(file);
	    		List<PalletMedidora> palletsMedidoras = decoder.decodeFile(empresa, file.getName(), fileContent);
	    		// When the decoder returns no pallets nothing is saved, but the file is still
	    		// moved to the out folder and reported as imported.
	    		if (CollectionsUtil.isNotEmpty(palletsMedidoras)){
	    			palletMedidoraService.savePalletsMedidoras(palletsMedidoras);
	    		}
	    		recortarArquivoParaPastaOut(file, dtHrAtual, folderPathOut);
	    		addMensagemSucesso(result, file);
	    	} catch (Throwable e){
	    		// If this move also fails, the file stays where it is and the original error is reported.
	    		try {
	    			recortarArquivoParaPastaError(file, dtHrAtual, folderPathError);
	    		} catch (Throwable moveError){
	    			moveError.printStackTrace();
	    		}
	    		addMensagemErro(result, file, e);
	    	}
		}
	    
		return result;
	}

	
	/**
	 * Reads the whole file into a list of lines using FileReader's default platform charset; any
	 * I/O failure is wrapped in a RuntimeException so importFiles routes the file to the error
	 * folder.
	 */
	private List<String> getFileContentAsString(File file) {
		BufferedReader reader = null;
		FileReader fileReader = null;
		List<String> fileContent = new ArrayList<String>();
		try {
			try {
				fileReader = new FileReader(file);
				reader = new BufferedReader(fileReader);
				
				String line = reader.readLine();
				while (line != null){
					fileContent.add(line);
					line = reader.readLine();
				}
			} finally {
				if (fileReader != null){
					fileReader.close();
				}
				if (reader != null){
					reader.close();
				}
			}
		} catch (Exception e){
			throw new RuntimeException(e);
		}
		
		return fileContent;
	}
	
	private void recortarArquivoParaPastaOut(File file, LocalDateTime dtHrAtual, String folderPathOut) {
		String fileName = getCopiedFileName(file, folderPathOut, dtHrAtual);
		recortarArquivo(file, new File(fileName));
	}
	
	private void recortarArquivoParaPastaError(File file, LocalDateTime dtHrAtual, String folderPathError) {
		String fileName = getCopiedFileName(file, folderPathError, dtHrAtual);
		recortarArquivo(file, new File(fileName));
	}
	
	/**
	 * Destination is the folder string, then the run time as yyMMdd_HHmmss, an underscore and the
	 * original name, joined with no separator added here; so an input file named a.txt lands as
	 * that stamp, "_a.txt", inside the folder.
	 */
	private String getCopiedFileName(File originalFile, String folder, LocalDateTime dtHrAtual) {
		String dtHrAtualAsString = DateTimeFormat.forPattern("yyMMdd_HHmmss").print(dtHrAtual);
		String fileName = folder + dtHrAtualAsString + "_" + originalFile.getName();
		return fileName;
	}

	/**
	 * A move done as copy then delete; if the copy throws, the original stays in the input folder
	 * and the failure surfaces as a RuntimeException.
	 */
	private void recortarArquivo(File origem, File destino){
		try {
			FileUtils.copyFile(origem, destino);
			origem.delete();
		} catch(Exception e){
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * The message is the formatted error text for the file name, a line break, then the
	 * exception's own message; the stack trace is also printed.
	 */
	private void addMensagemErro(MetrixerFileImporterResult result, File file, Throwable e){
		String message = DefaultMessages.formatMessage(DefaultMessages.get("ERRO_AO_IMPORTAR_ARQUIVO_X"), new String[]{file.getName()}) + "\n" + e.getMessage();
		result.addErrorMessage(message);
		e.printStackTrace();
	}
	
	private void addMensagemSucesso(MetrixerFileImporterResult result, File file){
		String message = DefaultMessages.formatMessage(DefaultMessages.get("ARQUIVO_X_IMPORTADO_COM_SUCESSO"), new String[]{file.getName()});
		result.addMessage(message);
	}
	
	/**
	 * A slash is appended because getCopiedFileName concatenates the folder directly with the file
	 * name; the input path needs none since it is only opened as a directory.
	 */
	protected String getFolderPathOut() {
		return getFolderFromParametroGenerico("folder.metrixer.out") + "/";
	}

	protected String getFolderPathInput() {
		return getFolderFromParametroGenerico("folder.metrixer.input");
	}
	
	protected String getFolderPathError() {
		return getFolderFromParametroGenerico("folder.metrixer.error") + "/";
	}
	
	
	/**
	 * Returns the parameter's text value as the folder path, or throws AntaraException with a
	 * formatted message when no parameter exists for the key.
	 */
	private String getFolderFromParametroGenerico(String folderKey){
		ParametroGenerico parametroGenerico = paramametroGenericoBO.getByCdParametroGenerico(folderKey);
		if (parametroGenerico == null){
			String message =  DefaultMessages.formatMessage(DefaultMessages.get("PARAMETRO_GENERICO_X_NAO_CADASTRADO"), new String[]{folderKey});
			throw new AntaraException(message);
		}
		
		return parametroGenerico.getTxParametroGenerico();
	}
}
