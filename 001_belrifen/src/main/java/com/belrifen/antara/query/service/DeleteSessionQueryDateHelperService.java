/*
 * Purges SessionQueryDateHelper rows whose dataStamp is earlier than three hours before now, using
 * one HQL bulk delete, then logs the cutoff it used.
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
 * Service to delete SessionQueryDateHelper registers 3hrs older
 *
 */
@AntaraService
public class DeleteSessionQueryDateHelperService{

	private static final Logger log = Logger.getLogger(DeleteSessionQueryHelperService.class);

	@Resource
	private DaoManager dao;

	public void clean() {
		// The cutoff comes from the JVM's local clock, so a run at noon removes rows stamped
		// before nine.
		Date data = DateUtils.convertLocalDateTimeToDate(new LocalDateTime().minusHours(3));
		dao.delete("delete from SessionQueryDateHelper as seqh where seqh.dataStamp < ? ", new Object[] { data });
		log.info("Job [DeleteSessionQueryDateHelperService] Executed with success. Date/Hour: " + data);
	}
}
