/*
 * Spring-managed service that picks an implementation for a requested type. Candidates registered
 * through configure are scanned in registration order, and the first assignable one is
 * instantiated. When none fits, the supplied default is used instead. Either way, the application
 * context autowires the result.
 */
package com.belrifen.antara.util.customizer;

import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

@AntaraService
public class CustomFactoryProvider implements ApplicationContextAware {

	private List<CustomFactoryCandidate> candidates = new ArrayList<>();
	private ApplicationContext applicationContext;

	public void configure(CustomFactoryCandidateBundle candidateBundle) {
		candidates.addAll(candidateBundle.getCandidates());
	}

	public <T> T createFactory(Class<T> factoryType, Supplier<T> defaultImplementation) {

		T instance = candidates.stream()
			.filter(candidate -> candidate.isApplicable(factoryType))
			.findFirst()
			.map(candidate -> (T) candidate.newInstance())
			.orElseGet(defaultImplementation);

		// Custom and default instances both get their dependencies injected, so
		// setApplicationContext must already have run.
		applicationContext.getAutowireCapableBeanFactory().autowireBean(instance);

		return instance;
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;
	}
}
