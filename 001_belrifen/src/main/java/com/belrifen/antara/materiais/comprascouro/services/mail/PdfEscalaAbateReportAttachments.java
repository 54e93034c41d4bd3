/*
 * Exports the whole filled report as one PDF temp file and returns a view that holds only that
 * file. The temp file is created first, and Jasper then writes the PDF to its path. Jasper or I/O
 * errors become BusinessRuleException carrying the original message.
 */
package com.belrifen.antara.materiais.comprascouro.services.mail;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.FileUtils;

import java.io.File;
import java.io.IOException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

public class PdfEscalaAbateReportAttachments implements EscalaAbateReportAttachments
{
	private Empresa empresa;
	private String subject;
	
	public PdfEscalaAbateReportAttachments(Empresa empresa, String subject)
	{
		this.empresa = empresa;
		this.subject = subject;
	}

	@Override
	public EscalaAbateReportAttachmentsView listAttachments(JasperPrint escalaAbatePrint)
	{
		try
		{
			// The naming inputs match the image variant but carry no page number; a null empresa
			// throws NullPointerException here.
			File tempFile = FileUtils.createTempFile("-", "pdf", empresa.getNmFantasia(), subject);
			JasperExportManager.exportReportToPdfFile(escalaAbatePrint, tempFile.toString());
			
			EscalaAbateReportAttachmentsView result = new EscalaAbateReportAttachmentsView();
			result.add(tempFile);
			
			return result;
		}
		catch (JRException e)
		{
			throw new BusinessRuleException(e.getMessage(), e);
		}
		catch (IOException e)
		{
			throw new BusinessRuleException(e.getMessage(), e);
		}
	}
}
