/*
 * Keeps one instance per Hibernate Session that groups IntegracaoSped records by the runtime class
 * of their wrapped object. Later code can then find an already-loaded object by class and either
 * identifier or bean property value. create returns the session's shared instance, creating it on
 * first request, and clear drops it. put and putAll fill the per-class lists, and get scans the
 * list for the requested class in order.
 */
package com.belrifen.antara.geral.integracao.sped;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Session;

public class IntegracaoSpedLazyCache {

	/**
	 * Keyed by the exact runtime class of each wrapped object, so a lookup with a superclass or
	 * interface finds nothing; each list keeps insertion order and may hold duplicates.
	 */
	private final Map<Class<?>, List<IntegracaoSped>> lazyCache = new HashMap<Class<?>, List<IntegracaoSped>>();
	/**
	 * Static and guarded by the class lock, so an entry stays until clear(session) is called for that
	 * session.
	 */
	private static final Map<Session, IntegracaoSpedLazyCache> sessionCache = new HashMap<Session, IntegracaoSpedLazyCache>();

	/**
	 * Every call with the same session returns the same instance until clear; synchronization
	 * keeps two threads from creating separate instances for one session.
	 */
	public static synchronized IntegracaoSpedLazyCache create(Session session) {
		IntegracaoSpedLazyCache instance = sessionCache.get(session);
		if (instance == null) {
			instance = new IntegracaoSpedLazyCache();
			sessionCache.put(session, instance);
		}
		return instance;
	}

	public static synchronized void clear(Session session) {
		sessionCache.remove(session);
	}

	private IntegracaoSpedLazyCache() {
	}

	public void putAll(List<IntegracaoSped> list) {
		if (CollectionsUtil.isEmpty(list)) {
			return;
		}
		for (IntegracaoSped integracao : list) {
			put(integracao);
		}
	}

	/**
	 * Records with no wrapped object are skipped, since there is no class to file them under.
	 */
	public void put(IntegracaoSped integracao) {
		if (integracao != null) {
			Object object = integracao.getObject();

			if (object != null) {
				List<IntegracaoSped> cachedList = this.lazyCache.get(object
						.getClass());
				if (cachedList == null) {
					cachedList = new ArrayList<IntegracaoSped>();
				}
				cachedList.add(integracao);
				this.lazyCache.put(object.getClass(), cachedList);
			}
		}
	}

	public <T> T get(Class<T> clazz, String identificador) {
		return get(clazz, identificador, null);
	}

	/**
	 * With a blank property the stored identifier is compared; otherwise the named bean property
	 * of each cached object is. For example, property "codigo" with identificador 5 returns the
	 * first object whose codigo equals 5. A null identificador always gives null.
	 */
	public <T> T get(Class<T> clazz, Object identificador, String property) {

		List<IntegracaoSped> cachedList = this.lazyCache.get(clazz);

		if (CollectionsUtil.isNotEmpty(cachedList)) {
			Object value = null;
			for (IntegracaoSped integracao : cachedList) {
				if (StringUtils.isNotBlank(property)) {
					value = getProperty(integracao.getObject(), property);
				} else {
					value = integracao.getIdentificador();
				}

				if (identificador != null && identificador.equals(value)) {
					return (T) integracao.getObject();
				}
			}
		}

		return null;
	}

	/**
	 * Any reflection failure becomes an unchecked RuntimeException, so a bad property name aborts
	 * the whole get instead of skipping that entry.
	 */
	private Object getProperty(Object o, String property) {
		try {
			return PropertyUtils.getProperty(o, property);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}

	}
}
