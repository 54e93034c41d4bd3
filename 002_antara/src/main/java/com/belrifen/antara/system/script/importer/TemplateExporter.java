/*
 * Builds an XLSX import template for one business template as an in-memory workbook.
 * exportTemplate first has createHeader fill row 1 with bold metadata and template labels. It then
 * creates a hidden row 2 that holds each column's technical field name, and a row 3 that holds the
 * column titles. Each non-FIXED field gets one column, numbered from 1 in list order. A column
 * whose script definition has a domain also gets a cell comment that lists its options. Row 0 and
 * column 0 stay empty.
 */
package com.belrifen.antara.system.script.importer;

import com.belrifen.exporter.genericxls.ExcelFactoryHelper;
import com.belrifen.exporter.genericxls.GenericCell;
import com.belrifen.exporter.genericxls.GenericCellStyle;
import com.belrifen.exporter.genericxls.GenericExcelFactory;
import com.belrifen.exporter.genericxls.GenericFont;
import com.belrifen.exporter.genericxls.GenericRow;
import com.belrifen.exporter.genericxls.GenericSheet;
import com.belrifen.exporter.genericxls.GenericWorkbook;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.RichTextString;

public class TemplateExporter {	
	
	/**
	 * Columns are numbered only among non-FIXED fields, so for fields [a COLUMN, b FIXED, c
	 * COLUMN], a lands in column 1 and c in column 2; rows 2 and 3 always share a column index for
	 * the same field.
	 */
	public static GenericWorkbook exportTemplate(String metadataName, String templateName, List<ConfigurationFieldData> fields){
		
		GenericExcelFactory factory = ExcelFactoryHelper.createXlsxFactory();
		
		final GenericWorkbook workbook = factory.createWorkbook();
		final GenericSheet sheet = workbook.createSheet(templateName);
		
		// One creation helper, one drawing patriarch and one 10-point font are made once here and
		// reused for every comment below, so every comment on the sheet shares one drawing.
		CreationHelper creationHelper = workbook.getExcelObject().getCreationHelper();
		Drawing drawing = sheet.getExcelObject().createDrawingPatriarch();
		Font commentFont = workbook.getExcelObject().createFont();
		commentFont.setFontHeightInPoints((short) 10);
		
		createHeader(workbook, sheet, metadataName, templateName);
		
		// linha oculta com os nomes técnicos dos campos
		GenericRow fieldRow = sheet.createRow(2); fieldRow.setZeroHeight(true);
		
		final GenericRow titleRow = sheet.createRow(3);
		
		// The lambda cannot change a plain local int, so the running column index lives in an
		// AtomicInteger; forEachOrdered keeps the columns in the list's order.
		AtomicInteger counter = new AtomicInteger(1);
		fields
			.stream()
			.filter(field -> field.getValueType() != ValueType.FIXED )
			.forEachOrdered(field -> {
				
				final int columnIndex = counter.getAndIncrement();
				final GenericCell cell = titleRow.createCell(columnIndex);
				final GenericCell cellField = fieldRow.createCell(columnIndex);
				
				final ImporterScriptData importerScriptData = field.getImporterBusinessTemplate().getImporterScriptData();
				// When the script no longer defines this field name, a placeholder definition with
				// the description "Coluna removida" is built, so the column is still written
				// rather than skipped.
				final ScriptColumnDefinition scriptColumn = 
						importerScriptData
						.getColumn(field.getFieldName())
						.orElseGet(
								() -> 
								ScriptColumnDefinitionBuilder
								.create(importerScriptData)
								.withDescription("Coluna removida")
								.build()
						);
				
				cellField.setCellValue(scriptColumn.getFieldName());
				// The trailing asterisk marks required columns and matches the legend that
				// createHeader writes in row 1.
				cell.setCellValue(scriptColumn.getDescription() + (scriptColumn.isRequired() ? "*" : ""));
			
				// Only columns with a domain type get a comment, with one "value = meaning" line
				// per domain option, for example "A = Active".
				if(scriptColumn.getDomainDefinitionType() != null){
					
					List<String> columns = 
							scriptColumn
								.getDomain()
								.getAllDomainOption()
								.stream()
								.map( 
										o -> o.getValue() + " = " +
										o.getMeaning()
								).collect(Collectors.toList());
				
						// The comment box starts at the title cell, is 3 columns wide and has one
						// row per option: 4 options on title row 3 span rows 3 to 7.
						ClientAnchor anchor = creationHelper.createClientAnchor();
						anchor.setCol1(cell.getExcelObject().getColumnIndex());
						anchor.setCol2(cell.getExcelObject().getColumnIndex() + 3);
						anchor.setRow1(titleRow.getExcelObject().getRowNum());
						anchor.setRow2(titleRow.getExcelObject().getRowNum() + columns.size());
						Comment comment = drawing.createCellComment(anchor);
						RichTextString richtext = creationHelper.createRichTextString(StringUtils.join(columns, "\n"));
						richtext.applyFont(commentFont);
						comment.setString(richtext);
						cell.getExcelObject().setCellComment(comment);
					
				}
			
				// Autosizing runs after both cells of the column are filled, so the width fits the
				// title text or the field name, whichever is wider.
				sheet.autoSizeColumn(columnIndex);
				
			});
		
		return workbook;
		
	}
	
	/**
	 * Fills row 1: columns 1 to 4 get the bold labels and values, and column 6 gets the unstyled
	 * legend for the asterisk.
	 */
	private static void createHeader(GenericWorkbook workbook, GenericSheet sheet, String metadataName, String templateName) {
		GenericRow row = sheet.createRow(1); 
		GenericFont font = workbook.createFont();
		GenericCellStyle style = workbook.createCellStyle();
		GenericCell cell;
		
		font.setBold(true);
		style.setFont(font);
		
		cell = row.createCell(1); cell.setCellValue("Metadata"); cell.setCellStyle(style);
		cell = row.createCell(2); cell.setCellValue(metadataName); cell.setCellStyle(style);
		cell = row.createCell(3); cell.setCellValue("Template"); cell.setCellStyle(style);
		cell = row.createCell(4); cell.setCellValue(templateName); cell.setCellStyle(style);
		
		// mensagem de obrigatoriedade
		cell = row.createCell(6); cell.setCellValue("* - Required Field");
		
	}

}
