/*
 * Spring service that executes one serialized JUnit test inside a transaction and marks it for
 * rollback, so the test's database changes are discarded.
 */
package com.belrifen.antara.system.test;

import com.remote.tester.runner.ReplayRunListener;
import com.remote.tester.server.JUnitServerRunner;
import com.remote.tester.server.SerializedTest;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@AntaraService
public class IntegrationTestController implements ApplicationContextAware{

    private ApplicationContext applicationContext;

    @AntaraTransactional
    public ReplayRunListener runIt(SerializedTest serializedTest){
    	// Published before the run so TestInjector can autowire the test instance, and cleared
    	// afterwards.
    	TestInjector.applicationContext = applicationContext;
    	ReplayRunListener listener = null;
    	if(serializedTest != null){
			try {
				listener = new JUnitServerRunner().runTest(serializedTest);
			} catch (ClassNotFoundException e) {
				// A test class that cannot be loaded is only printed; the listener stays null.
				e.printStackTrace();
			}
    	}
    	TestInjector.applicationContext = null;
    	// Spring's currentTransactionStatus needs a transaction bound to this call; rollback-only
    	// makes its end discard the test's writes.
    	TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
    	 return listener;
    }

	@Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }
}
