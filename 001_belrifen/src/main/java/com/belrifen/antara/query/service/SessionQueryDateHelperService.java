package com.belrifen.antara.query.service;

import com.belrifen.antara.query.domain.SessionQueryDateHelper;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.system.Request;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Resource;

import org.joda.time.Days;
import org.joda.time.DurationFieldType;
import org.joda.time.LocalDate;

/**
 *
 * Get all intermediate dates between two dates informed, and persist them in the database
 *
 */
@AntaraService
public class SessionQueryDateHelperService {

	@Resource
	private DaoManager dao;

	/**
	 * Generate a unique ID for Session Query
	 *
	 * @return random UUID without hyphens
	 */
	public String getSessionQueryDateHelperID() {
		UUID idUUID = UUID.randomUUID();
		// Removing hyphens gives a 32 character hex string.
		return idUUID.toString().replace("-", "");
	}

	/**
	 * Create on database register for each date between dtInicial and dtFinal
	 *
	 * @param dtInicial
	 *            - start date
	 * @param dtFinal
	 *            - End date
	 * @return ID Session
	 */
	public String createIdentifierBetweenDates(LocalDate dtInicial, LocalDate dtFinal) {
		Set<LocalDate> dates = buildListBetweenDates(dtInicial, dtFinal);

		// The id is returned even when no rows are written, so delete on it removes nothing.
		String idUUID = getSessionQueryDateHelperID();

		if (CollectionsUtil.isNotEmpty(dates)) {
			for (LocalDate date : dates) {
				SessionQueryDateHelper helper = new SessionQueryDateHelper();
				helper.setIdSessionQueryDateHelper(idUUID);
				helper.setIdentifierDate(date);
				// No stamp date is set here, so the purge job only removes these rows if the stamp
				// is filled elsewhere.
				helper.setUsuarioStamp(Request.getCurrentContext().getUsername());

				dao.save(helper);
			}
			// Flush makes the rows visible to a query issued right after in the same session.
			dao.flush();
		}
		return idUUID;
	}

	/**
	 * Create a List of Dates between two dates
	 *
	 * @param dtInicial
	 *            - start Date
	 * @param dtFinal
	 *            - end Date
	 * @return set of Dates between parameters
	 */
	public Set<LocalDate> buildListBetweenDates(LocalDate dtInicial, LocalDate dtFinal) {
		Set<LocalDate> dates = new HashSet<LocalDate>();
		// Inclusive range: 1 to 3 March gives 2 days and 3 dates; an end before the start gives a
		// negative count and an empty set.
		int days = Days.daysBetween(dtInicial, dtFinal).getDays();
		for (int i = 0; i < days + 1; i++) {
			LocalDate d = dtInicial.withFieldAdded(DurationFieldType.days(), i);
			dates.add(d);
		}
		return dates;
	}

	/**
	 * Delete SessionQueryDateHelper register
	 *
	 * @param idUUID
	 */
	public void delete(String idUUID) {
		dao.delete("delete from SessionQueryDateHelper as seqh where seqh.idSessionQueryDateHelper = ? ",
				new Object[] { idUUID });
		dao.flush();
	}

}
