/*
 * Runs AutomationCore on a real in-memory Quartz scheduler that is started before each test and
 * shut down after it. The test assigns a ParameterDelayTask wrapping an anonymous RunnableTask. It
 * then waits up to ten seconds on a latch that the task listener counts down, and checks that the
 * runnable received the two string arguments after the name.
 */
package com.belrifen.system.automation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.belrifen.system.automation.impl.ParameterDelayTask;
import com.belrifen.system.automation.impl.QuartzScheduler;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.quartz.impl.StdSchedulerFactory;

public class AutomationCoreTest {

	private org.quartz.Scheduler quartz;
	private AutomationCore core;

	@Before
	public void startScheduler() throws Exception {
		Properties properties = new Properties();
		properties.setProperty("org.quartz.scheduler.instanceName", "AutomationCoreTest");
		// One worker thread and a RAM job store keep the scheduler inside this JVM, with nothing
		// stored between tests.
		properties.setProperty("org.quartz.threadPool.threadCount", "1");
		properties.setProperty("org.quartz.jobStore.class", "org.quartz.simpl.RAMJobStore");
		quartz = new StdSchedulerFactory(properties).getScheduler();
		quartz.start();
		QuartzScheduler scheduler = new QuartzScheduler();
		scheduler.setScheduler(quartz);
		core = new AutomationCore();
		core.setScheduler(scheduler);
	}

	@After
	public void stopScheduler() throws Exception {
		// The argument true makes shutdown wait for running jobs to finish before it returns.
		quartz.shutdown(true);
	}

	@Test
	public void delayedTaskRunsOnceWithStoredParametersAndNotifiesListeners() throws Exception {
		// Held in an AtomicReference because run is called on a Quartz thread, and the test thread
		// reads the arguments after the latch opens.
		AtomicReference<String[]> received = new AtomicReference<String[]>();
		CountDownLatch performed = new CountDownLatch(1);
		RunnableTask runnable = new RunnableTask() {
			public List<RunnableTaskParameter> getParameters() {
				return Collections.emptyList();
			}

			public void run(String... args) {
				received.set(args);
			}
		};
		AutoTask task = new ParameterDelayTask(50, new Date(), runnable, "Delay1", "10", "mail@x");
		task.addTaskListener(owner -> performed.countDown());

		core.assignTask(task);

		assertTrue(performed.await(10, TimeUnit.SECONDS));
		assertArrayEquals(new String[] { "10", "mail@x" }, received.get());
	}
}
