/*
 * A Criterion that renders as the SQL 1=1 and binds no parameters, so it matches every row. The
 * operator factory and the parser's restriction() return it when nothing usable was parsed.
 */
package com.belrifen.dao.range.criteria;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.criterion.CriteriaQuery;
import org.hibernate.criterion.Criterion;
import org.hibernate.engine.TypedValue;

class EmptyCriterion implements Criterion {

	private static final long serialVersionUID = 8434546927283498957L;

	@Override
	public TypedValue[] getTypedValues(Criteria criteria, CriteriaQuery criteriaQuery) throws HibernateException {
		return new TypedValue[0];
	}

	@Override
	public String toSqlString(Criteria criteria, CriteriaQuery criteriaQuery) throws HibernateException {
		return "1=1"; 
	}
}
