/*
 * Batches persistence during an import. execute adds the records processed to a running count.
 * Once the count reaches 100, it flushes and clears the session, adds the count to the total and
 * logs progress against the preview's row count. inject and setPreview must be called before the
 * first flush.
 */
package com.belrifen.antara.system.script.importer.app.desktop;

import com.belrifen.dao.DaoManager;

import java.util.logging.Logger;

public class ScriptFlushController {

	private static final Logger LOG = Logger.getLogger(ScriptFlushController.class.getName()); 
	
	private final int flushLimit = 100;
	private int count = 0; 
	private int countTotal = 0; 
	
	private DaoManager dao;
	private ScriptImportPreview preview;

	public void execute(int size) {
		
		// The count can pass the limit before a flush: sizes 60 then 50 reach 110, which flushes,
		// adds 110 to countTotal and resets count to 0.
		count += size;
		
		if(count >= flushLimit){
			// flush dos dados
			dao.flush();
			// limpa o cache
			dao.clearSession();
			
			countTotal += count;
			count = 0;
			
			printLog();
		}
		
	}
	
	private void printLog() {
		String templateName = preview.getImporterBusinessTemplate().getTemplateName();
		int rowCount = preview.rowCount();
		LOG.info("IMPORTADOR: " + templateName +  " Records: " + countTotal + "/" + rowCount);
	}
	
	public void inject(DaoManager dao) {
		this.dao = dao;
	}

	public void setPreview(ScriptImportPreview preview) {
		this.preview = preview;
	}
	
}
