/*
 * Runs customizing methods, configured as business-object metadata, before or after a service
 * method. before and after both go to execute, which asks the DAO for the entries matching the
 * source BO, source method and phase, orders them by sequence, and calls each target method on the
 * Spring bean named by the entry. The chain stops as soon as one call returns Boolean false, and
 * that false becomes the result. Spring must set the bean factory before any call.
 */
package com.belrifen.antara.system.metadata.bo;

import com.belrifen.antara.enums.BeforeAfter;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.system.metadata.dao.BusinessObjectMetadataDAO;
import com.belrifen.antara.system.metadata.domain.BusinessObjectMetadata;
import com.belrifen.antara.system.reflection.BeanInvoker;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.customization.Customizer;
import com.belrifen.customization.ParameterStack;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

@AntaraService
public class ServiceCustomizer implements Customizer, BeanFactoryAware {

    @Resource
    protected BusinessObjectMetadataDAO businessObjectMetadataDAO;

    @Resource(name = "beanInvokerImpl")
    protected BeanInvoker beanInvoker;

    protected BeanFactory beanFactory;

    public boolean before(String boOrigem, String metodoOrigem,
            ParameterStack stack) {
        return execute(boOrigem, metodoOrigem, BeforeAfter.BEFORE, stack);
    }

    public boolean after(String boOrigem, String metodoOrigem,
            ParameterStack stack) {
        return execute(boOrigem, metodoOrigem, BeforeAfter.AFTER, stack);
    }

    protected boolean execute(String sourceBO, String sourceMethod,
            BeforeAfter beforeAfter, ParameterStack stack) {
        // Entries are popped from the front of the deque, so the lowest sequence runs first.
        Deque<BusinessObjectMetadata> metadatas = searchMethods(sourceBO,
                sourceMethod, beforeAfter);

        BusinessObjectMetadata metadata;

        boolean result = true;

        while ( result && CollectionsUtil.isNotEmpty(metadatas) ) {
            metadata = metadatas.pop();

            BusinessObjectMetadataMethodCall methodCall = new BusinessObjectMetadataMethodCall(metadata, getClassInstance(metadata), beanInvoker);

            // Each call receives stack.copy(), not the shared stack passed in.
            Object object = methodCall.invoke(stack.copy());

            // Results that are not Boolean, including null, leave the result unchanged. For
            // example, calls returning true, "x" and false stop after the third call, with false.
            if ( object instanceof Boolean ) {
                result &= (Boolean) object;
            }
        }

        return result;
    }

    /**
     * Looks the bean up by the entry's target BO name and raises SystemException with
     * BO_NAO_ENCONTRADO when the factory returns null.
     */
    protected Object getClassInstance(BusinessObjectMetadata metadata) {
        Object bo = beanFactory.getBean(metadata.getTargetBO());

        if ( bo == null ) {
            throw new SystemException(DefaultMessages.get( "BO_NAO_ENCONTRADO" ) + ": " +
                            metadata.getTargetBO());
        }

        return bo;
    }

    protected Deque<BusinessObjectMetadata> searchMethods(String sourceBO,
            String sourceMethod, BeforeAfter beforeAfter) {
        List<BusinessObjectMetadata> queryResult = businessObjectMetadataDAO
                .findMethodsToExecute(sourceBO, sourceMethod, beforeAfter);

        List<BusinessObjectMetadata> listOrdered = CollectionsUtil
                .sortByFields(queryResult, "sequence");

        return new ArrayDeque<>(listOrdered);
    }

    /**
     * Pushes each value with the type at the same index, so types must be at least as long as
     * parameters.
     */
    protected ParameterStack createStackFrom(Object[] parameters,
            Class<?>[] types) {
        ParameterStack stack = new ParameterStack();

        for ( int i = 0; i < parameters.length; i++ ) {
            stack.push(types[i], parameters[i]);
        }

        return stack;
    }

    @Override
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }
}
