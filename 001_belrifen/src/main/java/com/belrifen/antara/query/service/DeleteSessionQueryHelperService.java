/*
 * Purges SessionQueryHelper rows stamped more than one day before now, removing batches that
 * SessionQueryHelperService left in the table.
 */
package com.belrifen.antara.query.service;

import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.joda.time.LocalDateTime;

/**
 * Service to delete SessionQueryHelper registers 24hrs older
 *
 */
@AntaraService
public class DeleteSessionQueryHelperService {

	private static final Logger log = Logger.getLogger(DeleteSessionQueryHelperService.class);

	@Resource
	private DaoManager dao;

	public void clean() {
		Date data = DateUtils.convertLocalDateTimeToDate(new LocalDateTime().minusDays(1));
		// The comparison is strictly less-than, so a row stamped exactly at the cutoff stays until
		// the next run.
		dao.delete("delete from SessionQueryHelper as seqh where seqh.dataStamp < ? ", new Object[] { data });
		log.info("Job [DeleteSessionQueryHelperService] Executed with success. Date/Hour: " + data);
	}
}
