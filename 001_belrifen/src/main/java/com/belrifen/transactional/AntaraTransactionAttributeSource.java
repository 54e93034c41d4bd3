/*
 * Builds Spring transaction attributes from an AntaraTransactional annotation, looking on the
 * method first and then on its class, and copies propagation, isolation, read-only and timeout
 * into a default attribute.
 */
package com.belrifen.transactional;

import com.belrifen.system.SystemProperties;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.lang.reflect.Method;

import org.springframework.transaction.interceptor.DefaultTransactionAttribute;
import org.springframework.transaction.interceptor.TransactionAttribute;
import org.springframework.transaction.interceptor.TransactionAttributeSource;

public class AntaraTransactionAttributeSource implements
        TransactionAttributeSource {

    @Override
    public TransactionAttribute getTransactionAttribute(final Method method, Class targetClass) {
        AntaraTransactional desc = method.getAnnotation(AntaraTransactional.class);

        // A method-level annotation wins, and the class is checked only when the method has none;
        // returning null tells Spring the call is not transactional.
        if (desc == null) {
            if (targetClass == null) {
                targetClass = method.getDeclaringClass();
            }

            desc = (AntaraTransactional) targetClass.getAnnotation(AntaraTransactional.class);

            if (desc == null) {
                return null;
            }
        }

        final DefaultTransactionAttribute attr = new DefaultTransactionAttribute();

        //impedindo a chamada do setTimeout em banco PostgreSQL.
        attr.setPropagationBehavior(desc.propagation().value());
        attr.setIsolationLevel(desc.isolation().value());
        attr.setReadOnly(desc.readOnly());
        // A missing HIBERNATE_DIALECT property reads as empty, which differs from the PostgreSQL
        // dialect, so the timeout is still applied.
        if(!"org.hibernate.dialect.PostgreSQLDialect".equals(SystemProperties.getProperty("HIBERNATE_DIALECT", ""))){
        	attr.setTimeout(desc.timeout());
        }
        

        return attr;
    }
}
