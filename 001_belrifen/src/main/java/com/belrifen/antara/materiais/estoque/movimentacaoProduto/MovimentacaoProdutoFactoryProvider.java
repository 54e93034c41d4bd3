/*
 * Finds, builds and caches the MovimentacaoProdutoFactory subclass for a source class by naming
 * convention. createFactory first checks the cache. On a miss it loads the factory class by name
 * and hands it to register, which instantiates it, autowires it from the Spring application
 * context and stores it. Later calls for the same class return that same shared instance. The
 * context arrives through setApplicationContext, which must run before the first miss.
 */
package com.belrifen.antara.materiais.estoque.movimentacaoProduto;

import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

@AntaraService
public class MovimentacaoProdutoFactoryProvider implements ApplicationContextAware {

    private static final String DEFAULT_PACKAGE = "com.belrifen.antara.materiais.estoque.movimentacaoProduto.factories.";
    private static final String DEFAULT_SUFFIX = "MovimentacaoProdutoFactory";

    /**
     * Keyed by source class and filled only by register, which runs only when createFactory finds
     * no entry.
     */
    private Map<Class<?>, MovimentacaoProdutoFactory<?>> factories = new HashMap<Class<?>, MovimentacaoProdutoFactory<?>>();
    private ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext)
            throws BeansException {
        this.applicationContext = applicationContext;
    }

    @SuppressWarnings("unchecked")
    public <T> MovimentacaoProdutoFactory<T> createFactory(Class<T> cls) {
        if (!factories.containsKey(cls)) {
            String className = cls.getSimpleName();
            // Example: RecebimentoPalete.class gives
            // com.belrifen.antara.materiais.estoque.movimentacaoProduto.factories.RecebimentoPaleteMovimentacaoProdutoFactory.
            // getSimpleName drops the source package, so a factory is found only in the factories
            // package.
            String factoryClasseName = DEFAULT_PACKAGE + className + DEFAULT_SUFFIX;
            try {
                register(cls, (Class<MovimentacaoProdutoFactory<?>>) Class.forName(factoryClasseName));
            } catch (ClassNotFoundException e) {
                // A missing class becomes this unchecked exception, which carries the requested
                // source class.
                throw new NonExistentMovimentacaoProdutoFactory(cls);
            }
        }

        return (MovimentacaoProdutoFactory<T>) factories.get(cls);
    }

    private void register(Class<?> cls, Class<? extends MovimentacaoProdutoFactory<?>> factoryClass) {
        try {
            // newInstance needs an accessible no-argument constructor. Dependencies are then
            // injected by bean name with dependency checking turned off, so properties without a
            // matching bean stay unset.
            MovimentacaoProdutoFactory<?> instance = factoryClass.newInstance();
            applicationContext.getAutowireCapableBeanFactory()
                    .autowireBeanProperties(
                            instance,
                            AutowireCapableBeanFactory.AUTOWIRE_BY_NAME, false);

            factories.put(cls, instance);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


}
