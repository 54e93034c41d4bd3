package com.belrifen.antara.query.service;

import com.belrifen.antara.query.domain.SessionQueryHelper;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.AbstractRangeParser;
import com.belrifen.system.Request;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 *		Service IMPLEMENTATION for Temporary queries
 *
 */
@AntaraService
public class SessionQueryHelperService {


	@Resource
	protected DaoManager dao;

	private final String hqlSelect = "select seqh.identifierNumeric from SessionQueryHelper seqh where seqh.idSessionQueryHelper = ";
	private static final String DEFAULT_NM_USER_NAME = "SessionUser";
	
	
	/**
	 * Generate a unique ID for Session Query
	 *
	 * @return random UUID without hyphens
	 */
	public String getSessionQueryHelperID() {
		UUID idUUID = UUID.randomUUID();
		return idUUID.toString().replace("-", "");
	}


	

	/**
	 * Create on database register for each Numeric ID key
	 *
	 * @param idUUID
	 *            - ID Session
	 * @param identifiers
	 *            - set of numeric IDS, stored as Long
	 */
	public void createIdentifierNumeric(String idUUID,Set<? extends Number> identifiers) {
		if (CollectionsUtil.isNotEmpty(identifiers)) {
			for (Number identifier : identifiers) {
				SessionQueryHelper helper = new SessionQueryHelper();
				helper.setIdSessionQueryHelper(idUUID);
				helper.setIdentifierNumeric(new Long(identifier.longValue()));
				try {
					String username = Request.getCurrentContext().getUsername();
					helper.setUsuarioStamp(username);
					// A blank name falls back to the default user so the stamp is never empty.
					if (StringUtils.isBlank(username))
						helper.setUsuarioStamp(DEFAULT_NM_USER_NAME);
				} catch (Exception e) {
					// Any failure reading the request context, such as no current request, falls
					// back to the default user.
					helper.setUsuarioStamp(DEFAULT_NM_USER_NAME);
				}
				dao.save(helper);
			}
			dao.flush();
		}
	}


	/**
	 * Create on database register to each String Key, used to PersistentSession
	 * Table (user or persistent table in Database)
	 *
	 * @see #createIdentifierString(String, Set)
	 * @param idUUID
	 *            -ID to be associated with
	 * @param range
	 *            - range to parse
	 */
	public void createIdentifierString(String idUUID, String range) {
		AbstractRangeParser parse = new AbstractRangeParser();
		String[] rangeArray = parse.parseRange(range);
		Set<String> identifiers = new HashSet<>(Arrays.asList(rangeArray));

		createIdentifierString(idUUID, identifiers);

	}

	/**
	 * Create on database register to each String Key, used to PersistentSession
	 * Table (user or persistent table in Database)
	 *
	 * @param idUUID
	 *            -ID to be associated with
	 * @param identifiers
	 *            - set of identifiers to store
	 */
	public void createIdentifierString(String idUUID, Set<String> identifiers) {
		if (CollectionsUtil.isNotEmpty(identifiers)) {
			for (String identifier : identifiers) {
				SessionQueryHelper helper = new SessionQueryHelper();
				helper.setIdSessionQueryHelper(idUUID);
				helper.setIdentifierString(identifier);
				try {
					// A null username throws here and is stamped with the default user.
					helper.setUsuarioStamp(Request.getCurrentContext().getUsername().toString());
				} catch (Exception e) {
					helper.setUsuarioStamp(DEFAULT_NM_USER_NAME);
				}
				dao.save(helper);
			}
			dao.flush();
		}

	}

	/**
	 * Delete SessionQueryHelper register
	 *
	 * @param idUUID
	 */
	public void delete(String idUUID) {
		dao.delete("delete from SessionQueryHelper as seqh where seqh.idSessionQueryHelper = ? ", new Object[] { idUUID });
		dao.flush();
	}

	
	public <T> List<T> find(String hql, Set<? extends Number> setIDS) {
		return find(null, hql, null, setIDS);
	}

	public <T> List<T> find(Class<T> classRetorno, String hql, Set<? extends Number> setIDS) {
		return find(classRetorno, hql, null, setIDS);

	}

	public <T> List<T> find(String hql, Map<String, Object> parameters, Set<? extends Number> setIDS) {
		return find(null, hql, parameters, setIDS);
	}

	public <T> List<T> find(Class<T> classRetorno, String hql, Map<String, Object> parameters,
			Set<? extends Number> setIDS) {
		if (parameters == null)
			parameters = new HashMap<String, Object>();

		SessionQueryHelperStrategy strategy = null;

		// Sets of 1 to 79 ids are bound inline; empty or null sets and sets of 80 or more go
		// through the helper table.
		if (CollectionsUtil.isNotEmpty(setIDS) && setIDS.size() < 80) {
			strategy = new SmallSetQueryHelperStrategy(classRetorno, hql, parameters, setIDS);
		} else {
			strategy = new BigSetQueryHelperStrategy(classRetorno, hql, parameters, setIDS);
		}

		return strategy.find();
	}

	/**
	 * Used on custom HQL expression with a "<set>" key, filtered by IDs already
	 * stored under the given session ID
	 * 
	 * @param classRetorno
	 *            - type of entity to return
	 * @param hql
	 *            - custom named query expression
	 * @param parameters
	 *            - parameters contained on named query expression
	 * @param uuid
	 *            - ID session created at database
	 * @return a list of objects of the persistent table
	 */
	public <T> List<T> find(Class<T> classRetorno, String hql, Map<String, Object> parameters, String uuid) {
		if (parameters == null)
			parameters = new HashMap<String, Object>();
		// The caller must already have stored ids under this uuid; they are not deleted here.
		parameters.put("sessionQueryHelperID", uuid);

		hql = replaceHqlWithSessionID(hql);

		return dao.namedQuery(classRetorno, hql, parameters);
	}

	/**
	 * Replace the <set> key of an HQL with a sub-select on the session table
	 *
	 * @param hql
	 * @return HQL with the sub-select
	 */
	protected String replaceHqlWithSessionID(String hql) {

		// Tags the marker first so the sub-select ends with the parameter: "in (<set>)" becomes
		// "in (select ... = :sessionQueryHelperID)".
		hql = hql.replace("<set>", "<set>:sessionQueryHelperID");
		return hql.replace("<set>", hqlSelect);

	}

	/**
	 * Base strategy for default and custom data size for the list of
	 * Session Helper table contents
	 */
	abstract class SessionQueryHelperStrategy {

		Class<?> classRetorno;
		String hql;
		Map<String, Object> parameters;
		Set<? extends Number> setIDS;

		SessionQueryHelperStrategy(Class<?> classRetorno, String hql, Map<String, Object> parameters,
				Set<? extends Number> setIDS) {
			this.classRetorno = classRetorno;
			this.hql = hql;
			this.parameters = parameters;
			this.setIDS = setIDS;
		}

		public <T> List<T> find() {
			if (parameters == null)
				parameters = new HashMap<String, Object>();

			hql = formatHQL(hql);

			assignParameter(parameters);

			// Runs the query after ids are stored, so the sub-select can see the flushed rows.
			List<T> result = dao.namedQuery((Class<T>) classRetorno, hql, parameters);

			// Skipped if the query throws, leaving big-set rows for the purge job.
			cleanupResources();

			return result;
		}

		abstract void cleanupResources();

		abstract void assignParameter(Map<String, Object> parameters);

		abstract String formatHQL(String hql);

	}

	/**
	 * Implementation of the strategy for non-empty list with size < 80
	 */
	class SmallSetQueryHelperStrategy extends SessionQueryHelperStrategy {

		SmallSetQueryHelperStrategy(Class<?> classRetorno, String hql, Map<String, Object> parameters,
				Set<? extends Number> setIDS) {
			super(classRetorno, hql, parameters, setIDS);
		}

		@Override
		void cleanupResources() {

		}

		@Override
		void assignParameter(Map<String, Object> parameters) {
			// Binds the whole set as a collection parameter replacing the marker.
			parameters.put("sessionQueryHelperID", setIDS);
		}

		@Override
		String formatHQL(String hql) {
			return hql.replace("<set>", ":sessionQueryHelperID");
		}

	}

	/**
	 * Implementation of the strategy for other lists: IDs are stored on the
	 * session table and removed after the query
	 */
	class BigSetQueryHelperStrategy extends SessionQueryHelperStrategy {

		private String sessionQueryHelperID;

		BigSetQueryHelperStrategy(Class<?> classRetorno, String hql, Map<String, Object> parameters,
				Set<? extends Number> setIDS) {
			super(classRetorno, hql, parameters, setIDS);
		}

		@Override
		void cleanupResources() {
			// Removes only this query's rows by its own id.
			SessionQueryHelperService.this.delete(sessionQueryHelperID);
		}

		@Override
		void assignParameter(Map<String, Object> parameters) {
			// A fresh id per call keeps concurrent queries from sharing helper rows.
			sessionQueryHelperID = SessionQueryHelperService.this.getSessionQueryHelperID();
			// Writes nothing for an empty or null set, so the sub-select returns no ids.
			SessionQueryHelperService.this.createIdentifierNumeric(sessionQueryHelperID, setIDS);

			parameters.put("sessionQueryHelperID", sessionQueryHelperID);

		}

		@Override
		String formatHQL(String hql) {
			hql = hql.replace("<set>", "<set>:sessionQueryHelperID");
			return hql.replace("<set>", hqlSelect);
		}

	}

}
