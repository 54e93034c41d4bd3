/*
 * Rebuilds the importer data of one script. It deletes every template of the named script and then
 * the script data those templates share. It flushes, runs the default importer initialization
 * again, and flushes once more.
 */
package com.belrifen.antara.system.script.importer.app.desktop;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;
import com.belrifen.antara.system.script.importer.ImporterScriptData;
import com.belrifen.antara.system.script.importer.base.DefaultImporterInit;
import com.belrifen.antara.system.script.importer.dao.ImporterBusinessTemplateDAO;
import com.belrifen.antara.system.script.importer.dao.ImporterScriptDataDAO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

/**
 * Classe específica para recarregar os templates de um script.
 */
@AntaraService
public class ImporterBusinessTemplateReloadService{
	
	@Resource
	private ImporterBusinessTemplateDAO 	importerBusinessTemplateDAO;
	
	@Resource
	private ImporterScriptDataDAO 			importerScriptDataDAO;
	
	@Resource
	private DefaultImporterInit 			defaultImporterInit;
	
	@Resource
	private DaoManager 						dao;
	
	
	
	public void atualizarTemplates(String scriptName) throws Exception {
		
		List<ImporterBusinessTemplate> templates = importerBusinessTemplateDAO.getAllFrom(scriptName);
		
		// The script data is taken from the first template, so the script must have at least one
		// template; with an empty list, get() throws NoSuchElementException before anything is
		// deleted.
		ImporterScriptData 	scriptData 	= templates.stream().findFirst().get().getImporterScriptData();
		
		// Templates are deleted before their script data because they reference it.
		templates.stream().forEach( temp -> importerBusinessTemplateDAO.delete(temp));
		
		importerScriptDataDAO.delete(scriptData);

		// Flushing here sends the deletions to the database before the default data is created
		// again.
		dao.flush();
		
		// recria os dados padrão do importador
		defaultImporterInit.afterPropertiesSet();
		
		// The second flush writes the rows that the initialization created.
		dao.flush();
		
	}	
	
}
