/*
 * Declares access to CustomizedLogUser records: paging forward and backward from a log id,
 * checking whether more records exist either way, listing records for import, and saving imported
 * XML with a user and date.
 */
package com.belrifen.antara.system.metadata.dao;

import com.belrifen.antara.system.metadata.domain.CustomizedLogUser;

import java.util.List;

import org.joda.time.LocalDate;

public interface CustomizedLogUserDAO {

	public boolean existsMoreNextLog(int idLog);
	
	public boolean existsMorePreviousLog(int idLog);
	
	public List<CustomizedLogUser> getNext(Integer idLog);
	
	public List<CustomizedLogUser> getPrevious(Integer idLog);
	
	public List<CustomizedLogUser> getCustomizedLogUserForImport();

	public void save(String xmlImportado, String usuarioStamp, LocalDate dtCustomizacao);
	
}
