/*
 * Spring AOP advisor that pairs the `OpenSessionHibernate` advice passed to the constructor with a
 * static pointcut. The pointcut selects methods whose target class, or the method itself, carries
 * `@OpenSessionInView`.
 */
package com.belrifen.dao.hibernate;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Method;

import org.aopalliance.aop.Advice;
import org.springframework.aop.Pointcut;
import org.springframework.aop.support.AbstractPointcutAdvisor;
import org.springframework.aop.support.StaticMethodMatcherPointcut;

public class OpenSessionInViewAdvisor extends AbstractPointcutAdvisor {

    private static final long serialVersionUID = 863641700054656703L;

    private final Pointcut pointcut = new OpenSessionInViewPoincut();

    private Advice advice;

    public OpenSessionInViewAdvisor(OpenSessionHibernate advice) {
        this.advice = advice;
    }

    @Override
    public Pointcut getPointcut() {
        return this.pointcut;
    }

    @Override
    public Advice getAdvice() {
        return this.advice;
    }

    private class OpenSessionInViewPoincut extends StaticMethodMatcherPointcut implements Pointcut {

        @SuppressWarnings("rawtypes")
        @Override
        public boolean matches(Method method, Class targetClass) {
            // The class test also sees annotations inherited through `@Inherited` from
            // superclasses. The method test sees only annotations on the exact `Method` Spring
            // passes in. Matching ignores call arguments.
            return isOpenSessionEnabled(targetClass) || isOpenSessionEnabled(method);
        }

        private boolean isOpenSessionEnabled(AnnotatedElement element) {
            return element.isAnnotationPresent(OpenSessionInView.class);
        }

    }
}
