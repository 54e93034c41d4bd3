/*
 * Tests scheduled tasks inside the Spring test context. The first test registers a Schedule
 * through ActionTaskFacade in its own committed transaction. It checks that the record and its
 * Quartz trigger exist, then polls every 200 ms for up to 20 seconds until the record is gone, and
 * a finally block deletes any leftover record. The second test saves a SessionQueryHelper row 25
 * hours old and a fresh one, then runs the AutoTask of the cleanup job taken from Quartz's job
 * data map. Every read in the first test goes through inNewTransaction, so it sees what the Quartz
 * thread committed.
 */
package com.belrifen.system.automation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrifen.antara.materiais.estoque.bo.service.MailTempoEstoqueMinimoExclusaoTask;
import com.belrifen.antara.query.domain.SessionQueryHelper;
import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.system.automation.impl.AutoTaskJob;
import com.belrifen.system.automation.impl.bean.ActionTask;
import com.belrifen.system.automation.impl.bean.ActionTaskFacade;
import com.belrifen.system.automation.impl.bean.Schedule;

import java.util.Date;

import javax.annotation.Resource;

import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.TriggerKey;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Scheduled tasks: one registered as the stock services register theirs is stored and handed to
 * Quartz, fires at its time on Quartz's thread and then deletes its own record (it is committed: the
 * Quartz thread can't see the test's rolled-back transaction); and the fixed cleanup task the start
 * schedules.
 */
public class ActionTaskIT extends IntegrationTestCase {

	@Resource
	private ActionTaskFacade actionTaskFacade;
	@Resource(name = "quartzScheduler")
	private Scheduler quartz;
	@Resource
	private PlatformTransactionManager transactionManager;

	@Test
	public void registeredTaskIsScheduledRunsAndRemovesItsRecord() throws Exception {
		Schedule task = new Schedule();
		task.setActionClass(MailTempoEstoqueMinimoExclusaoTask.class.getName());
		task.setTxKey("ActionTaskIT" + System.nanoTime());
		// Starting three seconds ahead leaves time to check the record and trigger before the task
		// fires and deletes its record.
		task.setStartDate(new Date(System.currentTimeMillis() + 3000));
		inNewTransaction(status -> {
			actionTaskFacade.register(task);
			return null;
		});
		// The id is read only after the registering transaction has returned.
		Integer id = task.getActionTaskID();
		try {
			assertNotNull(inNewTransaction(status -> actionTaskFacade.get(id)));
			// The trigger key is Schedule followed by the record id, in the DEFAULT group.
			assertTrue(quartz.checkExists(new TriggerKey("Schedule" + id, "DEFAULT")));

			long deadline = System.currentTimeMillis() + 20000;
			// Each poll opens a new transaction so it reads the state the Quartz thread has
			// committed. The deadline stops the loop after 20 seconds even if the record is still
			// there.
			while (inNewTransaction(status -> actionTaskFacade.get(id)) != null && System.currentTimeMillis() < deadline) {
				Thread.sleep(200);
			}
			assertNull(inNewTransaction(status -> actionTaskFacade.get(id)));
		} finally {
			inNewTransaction(status -> {
				ActionTask left = actionTaskFacade.get(id);
				if (left != null) {
					actionTaskFacade.delete(left);
				}
				return null;
			});
		}
	}

	@Test
	public void cleanupTaskScheduledAtStartDeletesOnlyOldQueryHelperRows() throws Exception {
		dao.save(helper("ActionTaskIT-old", 25));
		dao.save(helper("ActionTaskIT-new", 0));
		dao.flush();
		// Looks up the job registered at start by its name and runs its AutoTask, stored under
		// AutoTaskJob.AUTOTASK, directly on this thread instead of waiting for its schedule.
		AutoTask cleanup = (AutoTask) quartz.getJobDetail(new JobKey("DeleteSessionQueryHelperTask", "DEFAULT"))
				.getJobDataMap().get(AutoTaskJob.AUTOTASK);

		cleanup.perform();

		assertEquals(0, helpers("ActionTaskIT-old"));
		assertEquals(1, helpers("ActionTaskIT-new"));
	}

	private SessionQueryHelper helper(String id, int hoursOld) {
		SessionQueryHelper helper = new SessionQueryHelper();
		helper.setIdSessionQueryHelper(id);
		helper.setIdentifierNumeric(1L);
		// hoursOld is multiplied by 3600000 ms per hour; for example, 25 gives a stamp 90000000 ms
		// before now. The L suffix keeps the multiplication in long arithmetic.
		helper.setDataStamp(new Date(System.currentTimeMillis() - hoursOld * 3600000L));
		return helper;
	}

	private int helpers(String id) {
		return dao.query("from SessionQueryHelper where idSessionQueryHelper = ?", id).size();
	}

	/**
	 * REQUIRES_NEW suspends any surrounding transaction, so the work commits or rolls back on its
	 * own when execute returns.
	 */
	private <T> T inNewTransaction(TransactionCallback<T> work) {
		TransactionTemplate template = new TransactionTemplate(transactionManager);
		template.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		return template.execute(work);
	}
}
