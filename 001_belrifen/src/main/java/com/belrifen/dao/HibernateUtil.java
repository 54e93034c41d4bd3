/*
 * Copies a Hibernate PersistentBag into a plain ArrayList; any other list, or null, comes back as
 * the same reference.
 */
package com.belrifen.dao;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.collection.PersistentBag;

public class HibernateUtil {

	public static <T> List<T> toNoHibernateList(List<T> list) {
		if (list instanceof PersistentBag) {
			return new ArrayList<>(list);
		}
		return list;
	}
}
