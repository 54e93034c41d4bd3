/*
 * Finds the DocumentoFactory bean able to build a Documento for a given domain object. On the
 * first lookup it collects every DocumentoFactory bean from the Spring bean factory and caches
 * that collection. Each lookup then asks the factories in turn through canCreateFor and returns
 * the first one that accepts.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.ListableBeanFactory;

@AntaraService
public class DocumentoFactoryRepository implements BeanFactoryAware {

    /**
     * Spring sets this through setBeanFactory. It must be a ListableBeanFactory, or the cast in
     * initializeFactories throws ClassCastException.
     */
    protected BeanFactory beanFactory;
    protected Collection<DocumentoFactory> factories;

    public DocumentoFactory getDocumentoFactory(Object object) {
        initializeFactories();

        for (DocumentoFactory factory : factories) {
            if (factory.canCreateFor(object))
                return factory;
        }

        // No factory claims this object's type, so callers receive null rather than an exception.
        return null;
    }

    private void initializeFactories() {
        // The collection is loaded only once, so factory beans registered after the first lookup
        // are never seen.
        if (factories == null) {
            Map<String, DocumentoFactory> beansOfType = ((ListableBeanFactory) beanFactory).getBeansOfType(DocumentoFactory.class);
            factories = beansOfType != null ? beansOfType.values()
                    : new ArrayList<DocumentoFactory>();
        }
    }

    @Override
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }

}
