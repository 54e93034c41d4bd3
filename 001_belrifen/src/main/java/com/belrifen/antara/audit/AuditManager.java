package com.belrifen.antara.audit;

import com.belrifen.antara.audit.persistence.AuditDAO;
import com.belrifen.antara.audit.persistence.AuditRuleDAO;
import com.belrifen.antara.audit.rule.DatabaseAuditRule;
import com.belrifen.antara.enums.Action;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.Request;

import java.io.Serializable;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

/**
 * Decides which entity classes are audited and writes entries on its own daemon thread, keeping
 * database writes out of the caller's transaction.
 */
@AntaraService
/**
 * Classe que gerencia as auditorias.
 *
 */
public class AuditManager implements Runnable {

	@Resource
	private AuditRuleDAO auditRuleDAO;

	@Resource
	private AuditDAO auditDAO;

	private AuditQueue queue;

	/**
	 * Loaded once in setup; until then it is null and isAuditEnabledFor would fail.
	 */
	private Set<DatabaseAuditRule> rulesCache;

	public AuditManager() {

		this.queue = new AuditQueue();
	}

	public void setAuditDAO(AuditDAO writer) {

		this.auditDAO = writer;
	}

	public boolean isAuditEnabledFor(Class<?> entityClass) {

		// Matches on the fully qualified class name, so subclasses and proxy classes of an audited
		// entity do not match.
		for (DatabaseAuditRule rule : this.rulesCache) {

			if (rule.getClassToAudit().equals(entityClass.getName()))
				return true;
		}

		return false;
	}

	/**
	 * Coloca uma a entidade na fila para ser persistida pela auditoria.
	 *
	 * @param entity
	 * @param id
	 * @param properties
	 * @param action
	 */
	public void audit(Object entity, Serializable id, String properties, Action action) {

		// Errors are printed and swallowed, so a failure in auditing never aborts the intercepted
		// operation.
		try {

			Audit audit = new Audit();
			audit.setAction(action);

			audit.setClassName(entity.getClass().getName());
			audit.setIdentifier(id == null ? null : id.toString());

			audit.setParameters(properties);

			// The request context is read here, on the caller's thread, because the writer thread
			// has no request context.
			audit.setCompanyCode(Request.getCurrentContext().getCompanyCode());
			audit.setUsername(Request.getCurrentContext().getUsername());

			this.queue.post(audit);
		} catch (Exception e) {

		    e.printStackTrace();
		}
	}

	/**
	 * Inicializa o thread de auditoria.
	 */
	@PostConstruct
	public void setup() {

		// This is a copy-on-write set, so add and remove depend on DatabaseAuditRule's equals, and
		// iteration works on a snapshot, so it can be read and written from different threads.
		this.rulesCache = new CopyOnWriteArraySet<DatabaseAuditRule>(this.auditRuleDAO.loadAll());

		Thread t = new Thread(this);

		// A daemon thread, so it does not keep the JVM alive; entries still queued at exit are
		// lost.
		t.setDaemon(true);
		t.start();
	}

	public void addToCache(DatabaseAuditRule rule) {

		this.rulesCache.add(rule);
	}

	public void removeFromCache(DatabaseAuditRule rule) {

		this.rulesCache.remove(rule);
	}

	/**
	 * Método de persistência do Thread de auditoria
	 */
	@Override
    public void run() {
	    // Loops forever; poll blocks while the queue is empty, so this does not spin.
	    while (true) {
	        sendAuditsToDatabase();
	    }
	}

	private void sendAuditsToDatabase() {

		try {

			Audit audit = this.queue.poll();

			this.auditDAO.save(audit);
		} catch (RuntimeException e) {

		    // A failed save is logged and that entry is dropped; it is not re-queued.
		    e.printStackTrace();
		}
	}
}
