/*
 * Turns a filled JasperReports print into a PDF file under an enviamail folder in the user's home
 * directory, and hands back that file's path as the attachment.
 */
package com.belrifen.antara.util.mail.anexo;

import java.io.File;
import java.io.Serializable;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

public class JasperPrintAnexoSource  implements AnexoSource, Serializable {

	private final JasperPrint jasperPrint;
	private final String fileName;

	public JasperPrintAnexoSource(JasperPrint jasperPrint, String fileName){
		this.jasperPrint = jasperPrint;
		this.fileName = fileName;
	}
	
	/**
	 * Each call exports the report again to the same path. On Unix, with home /home/u and fileName
	 * r.pdf, the result is /home/u/enviamail/r.pdf.
	 */
	public String getAnexoSourcePath() {
		
		String caminho = System.getProperty("user.home");
		String sep = System.getProperty("file.separator");
		
		File dir = new File(caminho + sep + "enviamail" + sep);
		String nomeCaminhoArq = dir.getAbsolutePath() + sep + fileName;
		
		// The folder is created only when missing, and mkdir creates just this last level.
		if (!dir.exists()) {
			dir.mkdir();
		}

		try
		{
			JasperExportManager.exportReportToPdfFile(jasperPrint, nomeCaminhoArq);
		}
		catch (JRException e)
		{
			// The interface method declares no checked exceptions, so the export failure is
			// rethrown unchecked.
			throw new RuntimeException(e);
		}
		
		return nomeCaminhoArq;
	}
	
	public String getFileName(){
		return null;
	}
}
