/*
 * Strategy that turns a filled report into the files to attach to an email.
 */
package com.belrifen.antara.materiais.comprascouro.services.mail;

import net.sf.jasperreports.engine.JasperPrint;

public interface EscalaAbateReportAttachments
{
	public EscalaAbateReportAttachmentsView listAttachments(JasperPrint escalaAbatePrint);
}
