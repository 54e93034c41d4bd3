/*
 * Chooses how a filled escala abate report becomes email attachments, then runs that conversion. A
 * caller starts with forFormat, may set empresa and subject through the chained setters, and then
 * calls create. Both values are handed to the chosen strategy only inside create, so they must be
 * set before that call.
 */
package com.belrifen.antara.materiais.comprascouro.services.mail;

import com.belrifen.antara.enums.FormatoAnexoEmailEscalaAbate;
import com.belrifen.antara.geral.domain.Empresa;

import net.sf.jasperreports.engine.JasperPrint;

public class EscalaAbateReportAttachmentsFactory
{
	private FormatoAnexoEmailEscalaAbate formatoAnexo;
	private Empresa empresa;
	private String subject;
	
	public static EscalaAbateReportAttachmentsFactory forFormat(FormatoAnexoEmailEscalaAbate formatoAnexo)
	{
		return new EscalaAbateReportAttachmentsFactory(formatoAnexo);
	}
	
	private EscalaAbateReportAttachmentsFactory(FormatoAnexoEmailEscalaAbate formatoAnexo)
	{
		this.formatoAnexo = formatoAnexo;
	}
	
	public EscalaAbateReportAttachmentsFactory withEmpresa(Empresa empresa)
	{
		this.empresa = empresa;
		return this;
	}
	
	public EscalaAbateReportAttachmentsFactory withSubject(String subject)
	{
		this.subject = subject;
		return this;
	}
	
	public EscalaAbateReportAttachmentsView create(JasperPrint report)
	{
		return createAttachments().listAttachments(report);
	}
	
	private EscalaAbateReportAttachments createAttachments()
	{
		// Only JPG selects one image per page; any other value, null included, falls back to a
		// single PDF.
		if (formatoAnexo == FormatoAnexoEmailEscalaAbate.JPG)
		{
			return new ImageEscalaAbateReportAttachments(empresa, subject);
		}
		return new PdfEscalaAbateReportAttachments(empresa, subject);
	}
}
