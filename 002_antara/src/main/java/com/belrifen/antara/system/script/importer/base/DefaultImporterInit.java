package com.belrifen.antara.system.script.importer.base;

import com.belrifen.business.annotation.AntaraService;
import com.belrifen.business.annotation.ImporterDefinition;
import com.belrifen.business.annotation.TemplateDefinition;

import javax.annotation.Resource;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.annotation.ClassPathBeanDefinitionScanner;
import org.springframework.core.type.filter.AnnotationTypeFilter;

/**
 * Spring bean that scans the importer and template definitions and registers them in the metadata registry.
 */
@AntaraService
public class DefaultImporterInit implements InitializingBean {
    @Resource
    private MetadataRegistry registry;

    /**
     * Scans into an in-memory bean factory, including only classes annotated with
     * {@link ImporterDefinition} or {@link TemplateDefinition}.
     * @throws Exception
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        // A private, throwaway bean factory instantiates the definition classes without
        // registering them in the application context.
        DefaultListableBeanFactory beanFactory = new DefaultListableBeanFactory();
        // Passing false disables the default @Component filters, so only the annotation filters
        // below select classes.
        ClassPathBeanDefinitionScanner scanner = new ClassPathBeanDefinitionScanner(beanFactory, false);
        scanner.addIncludeFilter(new AnnotationTypeFilter(ImporterDefinition.class));
        scanner.addIncludeFilter(new AnnotationTypeFilter(TemplateDefinition.class));
        // The scan covers this package and its subpackages.
        scanner.scan("com.belrifen.antara.system.script.importer");
        /**
         * Register all script importer.
         */
        beanFactory.getBeansWithAnnotation(ImporterDefinition.class).values().stream().filter(bean -> bean instanceof BaseImporterData).forEach(bean -> {
            BaseImporterData importer = (BaseImporterData) bean;
            importer.register(registry);
        });
        /**
         * Register all template importers.
         */
        beanFactory.getBeansWithAnnotation(TemplateDefinition.class).values().stream().filter(bean -> bean instanceof BaseImporterData).forEach(bean -> {
            BaseImporterData importer = (BaseImporterData) bean;
            importer.register(registry);
        });
    }
}
