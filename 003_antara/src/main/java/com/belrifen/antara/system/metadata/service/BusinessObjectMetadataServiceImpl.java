/*
 * Exposes stored business object metadata and inspects the Spring container. Lookups query the DAO
 * by example, and synchronization deletes and then saves inside one transaction. The bean and
 * method listings read the BeanFactory that Spring injects through setBeanFactory, so they work
 * only after that injection.
 */
package com.belrifen.antara.system.metadata.service;

import com.belrifen.antara.system.metadata.dao.BusinessObjectMetadataDAO;
import com.belrifen.antara.system.metadata.domain.BusinessObjectMetadata;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.ListableBeanFactory;

@AntaraService("businessObjectMetadataService")
public class BusinessObjectMetadataServiceImpl 
		implements BeanFactoryAware, BusinessObjectMetadataService {
	
	/**
	 * DAO utilizado para lidar com os BusinessObjectMetadata.
	 */
	@Resource
	private BusinessObjectMetadataDAO businessObjectMetadataDAO;

	/**
	 * BeanFactory usada para listar os beans e seus métodos.
	 */
	private BeanFactory beanFactory;
	
	@Override
	public List<BusinessObjectMetadata> findMethodsFor(
			String boOrigem, String metodoOrigem) {
		
		// The probe carries only the source BO and the source method as criteria for
		// queryByExample.
		BusinessObjectMetadata example =
				new BusinessObjectMetadata();
		
		example.setSourceBO(boOrigem);
		example.setSourceMethod(metodoOrigem);
		
		return businessObjectMetadataDAO.
				queryByExample(example);
	}
	
	@Override
	@AntaraTransactional
	public void synchronize(List<BusinessObjectMetadata> toUpdate, 
			List<BusinessObjectMetadata> toDelete) {
		for(BusinessObjectMetadata businessObjectMetadata : toDelete) {
			businessObjectMetadataDAO.delete(businessObjectMetadata);
		}
		// Flushing here sends the deletes to the database before any save is issued.
		businessObjectMetadataDAO.flush();
		for(BusinessObjectMetadata businessObjectMetadata : toUpdate) {
			businessObjectMetadataDAO.save(businessObjectMetadata);
		}
	}
	
	@Override
	public Set<String> listAvailableBeans() {
		Set<String> result = new HashSet<String>();
		// Only a listable factory can enumerate its definitions; with any other factory the result
		// stays empty.
		if(beanFactory instanceof ListableBeanFactory) {
			result.addAll(Arrays.asList(((ListableBeanFactory)beanFactory).getBeanDefinitionNames()));
		}
		
		return result;
	}
	
	@Override
	public Set<String> listAvailableMethods(String bean) {
		Set<String> result = new HashSet<String>();
		// An unknown bean name yields an empty set, not an error.
		if(beanFactory.containsBean(bean)) {
			@SuppressWarnings("rawtypes")
			Class clazz = beanFactory.getType(bean);
			
			// getDeclaredMethods covers only methods declared by that class, not inherited ones.
			// The set keeps each overloaded name once.
			for(Method method : clazz.getDeclaredMethods()) {
				if(Modifier.isPublic(method.getModifiers())) {
					result.add(method.getName());
				}
			}
		}
		
		return result;
	}

	@Override
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.beanFactory = beanFactory;
	}
}
