/*
 * Service entry point for audit rules and audit records. Saving a rule stamps it with the current
 * request's username, persists it through AuditRuleDAO and then adds it to AuditManager's
 * set-based rule cache. Deleting a rule removes it from the database first and then from the
 * cache. Lookups are passed straight to the DAOs.
 */
package com.belrifen.antara.audit;

import com.belrifen.antara.audit.persistence.AuditDAO;
import com.belrifen.antara.audit.persistence.AuditRuleDAO;
import com.belrifen.antara.audit.rule.DatabaseAuditRule;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.Request;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;

@AntaraService
public class AuditFacade {

	@Resource
	private AuditRuleDAO auditRuleDAO;
	@Resource
	private AuditDAO auditDAO;
	@Resource
	private AuditManager auditManager;

	public void save(DatabaseAuditRule auditRule) {

		// Runs before saveOrUpdate so the stored row carries the user. A null current context
		// throws here, before anything is written.
		auditRule.setUsuarioStamp(Request.getCurrentContext().getUsername());

		this.auditRuleDAO.saveOrUpdate(auditRule);

		// Comes after the database write, so a failed save leaves the cache unchanged. A resaved
		// rule replaces nothing by itself; a duplicate is avoided only through DatabaseAuditRule
		// equality.
		this.auditManager.addToCache(auditRule);
	}

	public List<DatabaseAuditRule> findByExample(DatabaseAuditRule example) {

		return this.auditRuleDAO.findByExample(example);
	}

	/**
	 * Remove a regra de auditoria
	 * @param auditRule A regra a ser removida
	 */
	public void delete(DatabaseAuditRule auditRule) {

		this.auditRuleDAO.delete(auditRule);

		this.auditManager.removeFromCache(auditRule);
	}

	public DatabaseAuditRule get(Long id) {

		return this.auditRuleDAO.get(id);
	}

	public List<Audit> findByExample(Audit example) {

		return this.auditDAO.findByExample(example);
	}

	public List<Audit> findByExampleWithPeriod(Audit bean,
			LocalDateTime dataInicial, LocalDateTime dataFinal) {

		return this.auditDAO.findByExampleWithPeriod(bean, dataInicial,
				dataFinal);
	}
}
