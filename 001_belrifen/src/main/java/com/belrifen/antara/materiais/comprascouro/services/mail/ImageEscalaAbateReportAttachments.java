/*
 * Renders every page of a filled report into its own JPEG temp file and returns those files as
 * attachments. listAttachments walks the pages by index, renders each one with
 * createImageFromReportPage, writes it with createImageFile, and adds the file to the view in page
 * order. A report with no pages yields an empty view. Jasper and I/O failures are rethrown as
 * BusinessRuleException with the same message.
 */
package com.belrifen.antara.materiais.comprascouro.services.mail;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.FileUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;

import org.apache.commons.io.IOUtils;

public class ImageEscalaAbateReportAttachments implements EscalaAbateReportAttachments
{
	private Empresa empresa;
	private String subject;
	
	public ImageEscalaAbateReportAttachments(Empresa empresa, String subject)
	{
		this.empresa = empresa;
		this.subject = subject;
	}

	@Override
	public EscalaAbateReportAttachmentsView listAttachments(JasperPrint report)
	{
		try
		{
			EscalaAbateReportAttachmentsView result = new EscalaAbateReportAttachmentsView();
			
			int amountOfPages = report.getPages().size();
			for (int i = 0; i < amountOfPages; i++) 
			{
				BufferedImage image = createImageFromReportPage(report, i);
				result.add(createImageFile(image, i));
			}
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
	
	private BufferedImage createImageFromReportPage(JasperPrint report, int page) throws JRException
	{
	    // Zoom 1.8 renders the page at 1.8 times its design size, so a 595-point-wide page comes
	    // out about 1071 pixels wide; the cast expects a BufferedImage.
	    return (BufferedImage)JasperPrintManager.printPageToImage(report, page, 1.8f);
	}
	
	private File createImageFile(BufferedImage image, Integer pageNum) throws IOException, JRException
	{
		// The nmFantasia, the subject and the zero-based page number go to
		// FileUtils.createTempFile with "-" and "jpg"; a null empresa throws NullPointerException
		// here.
		File tempFile = FileUtils.createTempFile("-", "jpg", empresa.getNmFantasia(), subject, pageNum.toString());
		FileOutputStream fos = new FileOutputStream(tempFile);
	    ImageIO.write(image, "jpg", fos);
		IOUtils.closeQuietly(fos);
    
		return tempFile;
	}
}
