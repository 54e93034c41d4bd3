/*
 * Integration tests for the spreadsheet import. The city template is exported as XLSX bytes and
 * opened with POI. Rows are written under its field-name row, and the new bytes go through
 * buildScriptImportPreview and then importFromPreview. One test saves state "ZZ" and expects two
 * cities stored under it. The other mixes a saved state with the unknown code "QQ" and expects the
 * whole import refused, with the error placed on the second row only. Both tests rely on linha,
 * which finds each column by the technical name in row index 2.
 */
package com.belrifen.antara.system.script.importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.system.script.importer.app.desktop.ImporterBusinessTemplateFacade;
import com.belrifen.antara.system.script.importer.app.desktop.ScriptImportPreview;
import com.belrifen.antara.system.script.importer.app.desktop.TemplateImporterFacade;
import com.belrifen.antara.system.script.importer.dao.ImporterBusinessTemplateDAO;
import com.belrifen.antara.system.script.importer.exceptions.ScriptImportPreviewException;
import com.belrifen.antara.system.test.IntegrationTestCase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.annotation.Resource;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

/**
 * The default city template registered at start is exported, filled in as a user would fill the
 * spreadsheet, previewed and imported through its Groovy script.
 */
public class ImporterIT extends IntegrationTestCase {

	/**
	 * Finds a template by the two keys used below, "cityTemplate" and "city".
	 */
	@Resource
	private ImporterBusinessTemplateDAO importerBusinessTemplateDAO;
	/**
	 * Exports a template, by id, as workbook bytes.
	 */
	@Resource
	private ImporterBusinessTemplateFacade importerBusinessTemplateFacade;
	/**
	 * Turns filled workbook bytes into a preview and imports from that preview.
	 */
	@Resource
	private TemplateImporterFacade templateImporterFacade;

	@Test
	public void importaCidadesDaPlanilhaDoTemplate() throws Exception {
		// The state must exist before the import, because each row names its state by code "ZZ".
		UnidadeFederativa uf = new UnidadeFederativa();
		uf.setCdUnidadeFederativa("ZZ");
		uf.setNmUnidadeFederativa("ESTADO IT");
		dao.save(uf);

		ImporterBusinessTemplate template = importerBusinessTemplateDAO.getImporterBusinessTemplate("cityTemplate", "city");
		byte[] planilha = importerBusinessTemplateFacade.exportarTemplate(template.getId());

		XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(planilha));
		Sheet sheet = workbook.getSheetAt(0);
		// Row index 2 holds the technical field names, which linha matches. Data goes in from row
		// index 4.
		Row campos = sheet.getRow(2);
		linha(sheet.createRow(4), campos, "ITC1", "CIDADE IT UM", "ZZ");
		linha(sheet.createRow(5), campos, "ITC2", "CIDADE IT DOIS", "ZZ");
		// The workbook is written to memory before close, so the filled bytes are what the preview
		// reads.
		ByteArrayOutputStream preenchida = new ByteArrayOutputStream();
		workbook.write(preenchida);
		workbook.close();

		ScriptImportPreview preview = templateImporterFacade.buildScriptImportPreview(preenchida.toByteArray());
		// Only the two rows written at indexes 4 and 5 count as data rows.
		assertEquals(2, preview.rowCount());
		preview = templateImporterFacade.importFromPreview(preview);
		assertFalse(preview.hasErrors());
		// Clearing the session makes the query below read the stored cities rather than cached
		// objects.
		dao.clearSession();

		// Ordering by cdCidade puts ITC1 first, so index 1 is the city with code ITC2.
		List<Cidade> cidades = dao.query("from Cidade c where c.unidadeFederativa.cdUnidadeFederativa = ? order by c.cdCidade", "ZZ");
		assertEquals(2, cidades.size());
		assertEquals("CIDADE IT DOIS", cidades.get(1).getNmCidade());
	}

	@Test
	public void linhaComEstadoDesconhecidoAbortaAImportacaoEApontaALinha() throws Exception {
		UnidadeFederativa uf = new UnidadeFederativa();
		// This state is saved with only its code, which is enough for row ITC8 to find it.
		uf.setCdUnidadeFederativa("ZY");
		dao.save(uf);
		ImporterBusinessTemplate template = importerBusinessTemplateDAO.getImporterBusinessTemplate("cityTemplate", "city");
		XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(importerBusinessTemplateFacade.exportarTemplate(template.getId())));
		Sheet sheet = workbook.getSheetAt(0);
		linha(sheet.createRow(4), sheet.getRow(2), "ITC8", "CIDADE IT OITO", "ZY");
		// No state with code "QQ" is saved, so this row is the one meant to fail.
		linha(sheet.createRow(5), sheet.getRow(2), "ITC9", "CIDADE SEM ESTADO", "QQ");
		ByteArrayOutputStream preenchida = new ByteArrayOutputStream();
		workbook.write(preenchida);
		workbook.close();

		ScriptImportPreview preview = templateImporterFacade.buildScriptImportPreview(preenchida.toByteArray());
		try {
			// A preview holding a failing row must make importFromPreview throw instead of
			// returning.
			templateImporterFacade.importFromPreview(preview);
			fail("an import with a failing row must be refused");
		} catch (ScriptImportPreviewException e) {
			assertTrue(e.getPreview().hasErrors());
			// Row 0 has no error on its last cell, while row 1's errors mention the unknown code
			// "QQ".
			assertNull(e.getPreview().getRow(0).getLastCell().getErros());
			assertTrue(e.getPreview().getRow(1).getLastCell().getErros().contains("QQ"));
		}
	}

	/** Writes the values under the columns whose technical names are cdCidade, nmCidade and unidadeFederativa. */
	private void linha(Row row, Row campos, String cdCidade, String nmCidade, String uf) {
		// Walks every cell of the field-name row. A name not in the switch hits continue, so that
		// column stays empty in the new row.
		for (Cell campo : campos) {
			String valor = null;
			switch (campo.getStringCellValue()) {
			case "cdCidade": valor = cdCidade; break;
			case "nmCidade": valor = nmCidade; break;
			case "unidadeFederativa": valor = uf; break;
			default: continue;
			}
			// Each value goes into the same column index as its field name, whatever the column
			// order of the template.
			row.createCell(campo.getColumnIndex()).setCellValue(valor);
		}
	}
}
