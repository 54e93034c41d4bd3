package com.belrifen.antara.gerencial.report;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;
import com.belrifen.exporter.Exporter;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.resources.Resources;
import com.belrifen.util.AvailableLanguages;
import com.belrifen.util.FontItextUtil;
import com.belrifen.antara.util.compartilhado.language.Language;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.Locale;

import org.apache.commons.lang.ObjectUtils;

public class ManagementReportToPDF implements Exporter {
	
	private final ManagementReport report;

	/**
	 * A0 is used so that a wide report with many columns still fits one page width.
	 */
	private final Rectangle SIZE = PageSize.A0;

	/**
	 * Two decimals with grouping, e.g. 1234567.891 prints as 1,234,567.89 under the default locale
	 * symbols.
	 */
	private final DecimalFormat FORMATTER = new DecimalFormat("#,###,##0.00");
	
	/** Fonte normal a ser usada para os dados */
	private Font normalFont;

	/** Fonte em negritço a ser usada para o cabeçalho */
	private Font boldFont;
	
	/**
	 * Cria o objeto 
	 * @param report o relatório gerencial a ser apresentado
	 * @param locale o robjeto Locale belecendo o idioma específico
	 */
	public ManagementReportToPDF(ManagementReport report, Locale locale) {
		super();
		this.report = report;
		Language language = AvailableLanguages.create().getLanguage(locale);
		
		normalFont = FontItextUtil.getFromAwtFont(language.getDefaultFont(), 6, -1);
		boldFont = FontItextUtil.getFromAwtFont(language.getDefaultFont(), 6, Font.BOLD);
	}

	@Override
	public void export(File file) {
		try {
			Document document = createDocument(file);
			document.open();
	
			//Cria a tabela de cabeçalho e linhas single/section
			PdfPTable table = createTable();
		
			document.add(table);
			document.close();
		} catch (Exception e) {
			// Checked iText and IO failures are rethrown unchecked; only the cause is kept, not
			// the caught exception itself.
			throw new RuntimeException(e.getLocalizedMessage(), e.getCause());
		}
	}

	protected PdfPTable createTable() {
		// cria a tabela que irá conter o cabeçalho e os dados
		PdfPTable table = new PdfPTable(report.getColumnCount() + 1);
		table.setWidthPercentage(100f);

		addHeader(table);
		addRows(table);

		return table;
	}

	protected void addHeader(PdfPTable table) {
		// número sequencial (o -1) parao código da coluna faz com que a primeria coluna
		// seja destinada às datas
		for (int column = -1; column < report.getColumnCount(); column++) {
			String columnName = column == -1 ? DefaultMessages.get("DATA") : report.getColumns().get(column).getDescription();
			try {
				table.addCell(new PdfPCell(new Phrase(columnName, boldFont)));
			} catch (Exception e) {
				// A failing header cell is only logged; the table still gets the remaining cells,
				// which may shift alignment.
				e.printStackTrace();
			}
		}
	}

	private void addRows(PdfPTable table) {
		for (int row = 0; row < report.getRowCount(); row++) {
			// número sequencial (o -1) para o código da coluna faz com que a primeria coluna
			// seja destinada às datas
			for (int column = -1; column < report.getColumnCount(); column++) {
				final String value = toString(column == -1 ? report.getRowDescription(row) : report.getValueAt(row, column));
				table.addCell(new PdfPCell(new Phrase(value, normalFont)));
			}
		}
	}

	protected Document createDocument(File file) throws FileNotFoundException, DocumentException {
		// The true flag makes iText append the page number after the label.
		HeaderFooter footer = new HeaderFooter(new Phrase(DefaultMessages.get("PAGINA") + " ", boldFont), true);
		footer.setBorder(Rectangle.NO_BORDER);
		footer.setAlignment(Element.ALIGN_RIGHT);

		Document document = new Document(SIZE);
		document.setMargins(20, 20, 45, 20);
		document.setFooter(footer);

		PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
		writer.setPageEvent(new ManagementReportPDFPageEventHelper());

		return document;
	}

	private String toString(Object o) {
		// Only floating values are formatted; nulls print as an empty cell and other types use
		// toString.
		return o instanceof Double || o instanceof Float ? FORMATTER.format(o) : ObjectUtils.defaultIfNull(o, "").toString();
	}


	class ManagementReportPDFPageEventHelper extends PdfPageEventHelper {

		public void onStartPage(PdfWriter writer, Document document) {
			try {
				// Coloca a logomarca da Antara no topo da página
				Image antaraImage = Image.getInstance(Resources.ANTARA_LOGO);
				antaraImage.scaleToFit(60, 60);
				antaraImage.setAlignment(Image.ALIGN_RIGHT);
				// The logo sits near the top of every page, 15 points below the page edge.
				antaraImage.setAbsolutePosition(antaraImage.getWidth() - 20f - antaraImage.getScaledWidth(), document.getPageSize().getHeight() - antaraImage.getScaledHeight()
						- 15f);
	
				float x = 20f;
				// The line is drawn at the full page height, using the page size constant rather
				// than the document margin.
				float y = SIZE.getHeight();
	
				PdfContentByte content = writer.getDirectContent();
				content.addImage(antaraImage);
				content.setLineWidth(1);
				content.setGrayStroke(0f);
				
				// Desenha uma linha abaixo da logo do cabeçalho
				content.moveTo(x, y);
				// The line spans the page width minus 20 points on each side, matching the left
				// and right margins.
				content.lineTo(x + SIZE.getWidth() - 40f, y);
				content.stroke();
				
			} catch (Exception e) {
				throw new RuntimeException(e.getLocalizedMessage(), e.getCause());
			}
		}

	}

}
