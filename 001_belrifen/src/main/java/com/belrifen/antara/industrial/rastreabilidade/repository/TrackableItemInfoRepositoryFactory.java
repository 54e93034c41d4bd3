/*
 * Picks the TrackableItemInfoRepository for an info type. getRepository asks every
 * TrackableItemInfoRepository bean in the Spring bean factory whether it can handle the type, and
 * returns the first that accepts. When the type is null or no bean accepts, it falls back to the
 * injected no-info bean. Spring must call setBeanFactory before getRepository is used.
 */
package com.belrifen.antara.industrial.rastreabilidade.repository;

import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfoType;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collection;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.ListableBeanFactory;

@AntaraService
public class TrackableItemInfoRepositoryFactory implements BeanFactoryAware {

	@Resource(name = "trackableItemInfoRepositoryNoInfo")
	protected TrackableItemInfoRepository trackableItemInfoRepositoryNoInfo;

	protected BeanFactory beanFactory;

	public TrackableItemInfoRepository getRepository(TrackableItemInfoType infoType) {
		if (infoType == null) {
			return trackableItemInfoRepositoryNoInfo;
		}
		// Beans are looked up on every call, not cached. If two repositories accept the same type,
		// iteration order picks the winner.
		Collection<TrackableItemInfoRepository> repositories = getRepositories();
		for (TrackableItemInfoRepository repository : repositories) {
			if (repository.canHandle(infoType)) {
				return repository;
			}
		}
		return trackableItemInfoRepositoryNoInfo;
	}

	private Collection<TrackableItemInfoRepository> getRepositories() {
		// This cast requires the injected factory to be a ListableBeanFactory; any other kind
		// throws ClassCastException.
		ListableBeanFactory bf = (ListableBeanFactory) this.beanFactory;
		@SuppressWarnings("unchecked")
		Map<String, TrackableItemInfoRepository> beansOfType = bf.getBeansOfType(TrackableItemInfoRepository.class);
		Collection<TrackableItemInfoRepository> repositories = beansOfType.values();
		return repositories;
	}

	@Override
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.beanFactory = beanFactory;
	}
}
