package com.belrifen.transactional.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;

/**
 * Marks a service class or method as transactional; read by
 * com.belrifen.transactional.AntaraTransactionAttributeSource (method level wins over class level).
 */
@Target({ ElementType.METHOD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface AntaraTransactional {

	// REQUIRED joins the caller's transaction when there is one and starts a new one otherwise.
	Propagation propagation() default Propagation.REQUIRED;

	// DEFAULT leaves the isolation level to the underlying datastore.
	Isolation isolation() default Isolation.DEFAULT;

	// Only a hint to the transaction manager; it does not block writes by itself.
	boolean readOnly() default false;

	/** Seconds; the default leaves the transaction manager's own timeout. */
	int timeout() default TransactionDefinition.TIMEOUT_DEFAULT;
}
