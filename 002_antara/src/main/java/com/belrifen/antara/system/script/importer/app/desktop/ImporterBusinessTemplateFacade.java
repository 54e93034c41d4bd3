/*
 * Service for importer business templates. It lists them through HQL, loads them by id, validates
 * them before saving and deletes them through the DAO. exportarTemplate loads a template and
 * passes its metadata name, template name and fields to TemplateExporter, then turns the resulting
 * workbook into bytes.
 */
package com.belrifen.antara.system.script.importer.app.desktop;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.system.script.importer.ConfigurationFieldData;
import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;
import com.belrifen.antara.system.script.importer.ImporterScriptData;
import com.belrifen.antara.system.script.importer.TemplateExporter;
import com.belrifen.antara.system.script.importer.dao.ImporterBusinessTemplateDAO;
import com.belrifen.antara.system.script.importer.validation.ImporterBusinessTemplateValidation;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.exporter.genericxls.GenericWorkbook;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ImporterBusinessTemplateFacade{
	
	@Resource
	private DaoManager dao;
	
	@Resource
	private ImporterBusinessTemplateDAO importerBusinessTemplateDAO;
	
	@Resource
	private AntaraValidationServerHandler antaraValidationServerHandler;
	
	
	/**
	 * Selects only the name, the joined script data and the id; the aliases become
	 * ImporterBusinessTemplate properties, so the results are partial objects. Both filters are
	 * optional, and null or blank values add no condition.
	 */
	public List<ImporterBusinessTemplate> getLazyViews(String filter, ImporterScriptData importerScriptData ) {
		HQLBuilder hql = new HQLBuilder();
		
		hql
		.append("select imbt.templateName as templateName ")
		.append("\t   ,imsd as importerScriptData ")
		.append("\t   ,imbt.id  as id ")
		.append("from ImporterBusinessTemplate imbt ")
		.append("inner join imbt.importerScriptData imsd ")
		.append("where 1=1 ")
		;
		
		if (StringUtils.isNotBlank(filter)) {
			// The filter goes into LIKE as given, with no wildcards added, so callers must include
			// "%" themselves; without it the match is exact.
			hql.append("and imbt.templateName like :filter ", filter);
		}

		if (importerScriptData != null) {
			hql.append(" and imsd.id = :idScript ", importerScriptData.getId());
		}

		// The named parameters gathered by the append calls above are bound here; without them the
		// :filter and :idScript placeholders would stay unbound.
		return dao.namedQuery(ImporterBusinessTemplate.class, hql.toString(), hql.toNamedParameters());
	}

	public ImporterBusinessTemplate loadView(Integer id) {
		return importerBusinessTemplateDAO.getImporterBusinessTemplate(id);
	}

	@AntaraTransactional
	public ImporterBusinessTemplate save(ImporterBusinessTemplate importerBusinessTemplate) {
		// Validation is handed to the server handler before the DAO save, so an invalid template
		// is checked before any write is attempted.
		antaraValidationServerHandler.handleValidation(new ImporterBusinessTemplateValidation(importerBusinessTemplate));
		importerBusinessTemplateDAO.save(importerBusinessTemplate);
		return importerBusinessTemplate;
	}

	/**
	 * The workbook is written to a memory buffer and returned whole; an IOException while writing
	 * is wrapped in BusinessRuntimeException with "Template not generated.".
	 */
	public byte[] exportarTemplate(Integer id) {
		
		ImporterBusinessTemplate importerBusinessTemplate = importerBusinessTemplateDAO.getImporterBusinessTemplate(id);
		
		String metadataName = importerBusinessTemplate.getImporterScriptData().getMetadataName();
		
		List<ConfigurationFieldData> fields = importerBusinessTemplate.getFields();
		
		String templateName = importerBusinessTemplate.getTemplateName();
		
		GenericWorkbook workbook = TemplateExporter.exportTemplate(metadataName, templateName, fields);
		
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			workbook.write(baos);
			return baos.toByteArray();
		} catch (IOException e) {
			throw new BusinessRuntimeException("Template not generated.", e);
		}
		
	}

	public void delete(ImporterBusinessTemplate bean) {
		importerBusinessTemplateDAO.delete(bean);
	}
	
}
