package com.belrifen.business;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.AnnotationBeanNameGenerator;
import org.springframework.util.ClassUtils;

/**
 * Os BOs sem anotacao sao beans com o nome simples da classe ("ParametroGeralBO"), o nome pelo qual
 * XMLBusinessFactory.create, ServerFacade.getBo e o cliente os chamam.
 */
public class BusinessObjectNameGenerator extends AnnotationBeanNameGenerator {

	@Override
	protected String buildDefaultBeanName(BeanDefinition definition) {
		// This is used only when no explicit name is given. Unlike the default, the first letter
		// is not lowercased. A nested class gives "Outer.Inner", and two classes with the same
		// simple name in different packages clash.
		return ClassUtils.getShortName(definition.getBeanClassName());
	}
}
