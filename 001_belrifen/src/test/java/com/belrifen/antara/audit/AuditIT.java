/*
 * Checks that an audit rule saved through the facade makes a plain DAO insert of that class yield
 * exactly one audit entry, carrying the insert action, the current user, company 1 and the
 * record's field values. The test inserts a record with a unique code and then polls for the
 * entry. The finally block deletes the rule and every entry found before any assertion runs, so a
 * failing check still removes them.
 */
package com.belrifen.antara.audit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrifen.antara.audit.rule.DatabaseAuditRule;
import com.belrifen.antara.enums.Action;
import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.system.Request;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * An audit rule saved through the facade makes the next insert of that class write an audit entry
 * (on the audit thread, in its own transaction) with the caller's user, company and values.
 */
public class AuditIT extends IntegrationTestCase {

	@Resource
	private AuditFacade auditFacade;
	@Resource
	private PlatformTransactionManager transactionManager;

	@Test
	public void auditedInsertWritesAnAuditEntry() throws InterruptedException {
		// The search window opens a minute before the insert and closes a minute after each poll,
		// so an entry stamped at any point in between is found.
		LocalDateTime inicio = new LocalDateTime().minusMinutes(1);
		DatabaseAuditRule rule = new DatabaseAuditRule();
		rule.setClassToAudit(Programa.class.getName());
		auditFacade.save(rule);
		Audit example = new Audit();
		example.setClassName(Programa.class.getName());
		// The remainder of nanoTime modulo 100000000 has at most eight digits, so the code is
		// unlikely to match a record from an earlier run, and the example's parameters pick out
		// only this record's entry.
		String codigo = "IT-AUD" + System.nanoTime() % 100000000;
		example.setParameters("%cdPrograma:" + codigo + ",%");
		List<Audit> audits = Collections.emptyList();
		try {
			Programa programa = new Programa();
			programa.setCdPrograma(codigo);
			programa.setNmPrograma("it.audit");
			programa.setDmSituacao("A");
			dao.save(programa);
			dao.flush();

			long deadline = System.currentTimeMillis() + 10000;
			// Polls every 100 ms for at most 10 s. If the deadline passes with nothing found,
			// audits stays empty and the size assertion fails.
			while (audits.isEmpty() && System.currentTimeMillis() < deadline) {
				Thread.sleep(100);
				audits = inNewTransaction(status -> auditFacade.findByExampleWithPeriod(example, inicio, new LocalDateTime().plusMinutes(1)));
			}
		} finally {
			auditFacade.delete(rule);
			for (Audit audit : audits) {
				inNewTransaction(status -> {
					dao.delete(audit);
					return null;
				});
			}
		}
		assertEquals(1, audits.size());
		Audit audit = audits.get(0);
		assertEquals(Action.INSERT, audit.getAction());
		assertEquals(Request.getCurrentContext().getUsername(), audit.getUsername());
		assertEquals(Integer.valueOf(1), audit.getCompanyCode());
		assertTrue(audit.getParameters(), audit.getParameters().contains("dmSituacao:A,"));
	}

	/**
	 * REQUIRES_NEW suspends any open transaction, commits the callback's work on its own and
	 * returns the callback's result.
	 */
	private <T> T inNewTransaction(TransactionCallback<T> work) {
		TransactionTemplate template = new TransactionTemplate(transactionManager);
		template.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		return template.execute(work);
	}
}
