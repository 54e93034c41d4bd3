/*
 * Runs HQL lookups described by a LookupDefinition that arrives inside a compressed
 * InvokerRequest, and returns a compressed InvokerResponse. In execute, validateMaxResults first
 * runs a count version of the query and then the real query runs. Both queries bind their values
 * through prepareParameters, which also fills username and companyCode from the request context.
 * The initialize method loads one entity by id and passes it through the definition's initializer.
 * Exceptions come back as a compressed response that wraps them, and each call opens its own
 * Hibernate session and closes it in finally.
 */
package com.belrifen.lookup;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.OverflowResultException;
import com.belrifen.system.InvokerRequest;
import com.belrifen.system.InvokerResponse;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.util.ZipHandler;

import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.type.StringType;

public class LookupService implements LookupExecutor{

	private static final String USER = "username";

	private static final String COMPANY_CODE = "companyCode";
	
	/**
	 * Executa uma consulta
	 */
	public Object execute(Object request) throws OverflowResultException{
		Session session = null;
		try{
			session = ((SessionFactory)XMLBusinessFactory.create("sessionFactory")).openSession();
			InvokerRequest invokerRequest = (InvokerRequest) ZipHandler.inflateRequest((byte[])request);
			LookupDefinition definition = (LookupDefinition)invokerRequest.getParams()[0];
			// The count runs before the main query, so an oversized result stops with
			// OverflowResultException, which the catch below wraps into a response.
			validateMaxResults(session,definition,invokerRequest);
			Query query = session.createQuery(definition.getQuery());
			prepareParameters(query,definition.getParameters(),invokerRequest);
			return ZipHandler.deflate(new InvokerResponse(query.list()));
		}catch (Exception e) {
			// If compressing the exception also fails, the caller receives null.
			Object result = null;
			try {
				result = ZipHandler.deflate(new InvokerResponse(e));
			} catch (IOException e1) {
				
			}
			return result;
		}finally{
			if(session != null && session.isOpen())
			session.close();
		}
	}
	
	/**
	 * Inicializa um objeto 
	 */
	public Object initialize(Object request, Serializable id) {
		// A null id returns plain null, not a compressed response.
		if (id == null) return null; 
		
		Session session = null;
		try{
			InvokerRequest invokerRequest = (InvokerRequest) ZipHandler.inflateRequest((byte[])request);
			LookupDefinition definition = (LookupDefinition)invokerRequest.getParams()[0];
			
			Object bean = definition.getBean();
			session = ((SessionFactory)XMLBusinessFactory.create("sessionFactory")).openSession();
			// Only the class of the definition's bean is used here, and the loaded entity replaces
			// it; if no row matches, the initializer receives null.
			bean = session.get(bean.getClass(), id);
			bean = definition.getInitializer().initialize(bean);
			return ZipHandler.deflate(new InvokerResponse(bean));
		}catch (Exception e) {
			Object result = null;
			try {
				result = ZipHandler.deflate(new InvokerResponse(e));
			} catch (IOException e1) {
				
			}
			return result;
		}finally{
			if(session != null && session.isOpen())
			session.close();
		}
	}

	private void validateMaxResults(Session session,LookupDefinition definition,
										InvokerRequest invokerRequest) throws OverflowResultException {
		StringBuilder countHql = new StringBuilder(definition.getQuery());
		// For example, in "select a from A a order by a.x", SELECT is at 0, so the start is 6 and
		// " FROM " is at 8. Replacing 6..8 gives "select count(*)  from A a order by a.x".
		int selectStart = countHql.toString().toUpperCase().indexOf("SELECT ",0) + 6;
		int fromStart = countHql.toString().toUpperCase().indexOf(" FROM ",0);
		countHql.replace(selectStart, fromStart, " count(*) ");
		
		// Everything from ORDER BY to the end is cut, so the example becomes "select count(*)
		// from A a  ".
		int indexOrderBy = countHql.toString().toUpperCase().indexOf("ORDER BY ");
		if(indexOrderBy > -1){
			countHql.replace(indexOrderBy,countHql.length()," ");
		}
		
		// Every lowercase "fetch" substring is deleted, so "join fetch" turns into a plain join
		// for the count.
		while (countHql.indexOf("fetch") > -1){
			int pos = countHql.indexOf("fetch");
			countHql.delete(pos, pos + 5);
		}
		
		Query q = session.createQuery(countHql.toString());
		
		prepareParameters(q,definition.getParameters(),invokerRequest);
		
		Long count = (Long)q.uniqueResult();
		if (count > definition.getMaxResults()){
			throw new OverflowResultException(definition.getMaxResults(),count);
		}
	}
	
	private void prepareParameters(Query query, LookupParameter[] parameters,
			InvokerRequest invokerRequest) {
		// The names come from the parsed HQL, so definition parameters the query does not use are
		// skipped instead of being bound.
		String[] namedParameters =  query.getNamedParameters();
		for(LookupParameter parameter : parameters) {
			
			// The mandatory check applies to every definition parameter, even one the query does
			// not name.
			if(parameter.isMandatory() && parameter.getValue() == null)
				throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("PARAMETROS_NAO_INFORMADOS").concat(" : ").concat(parameter.getName()).end());
			
			if(parameter.getValue() !=null && containsParameter(parameter.getName(),namedParameters)){
				if(parameter.getValue() instanceof Collection){
					query.setParameterList(parameter.getName(),(Collection)parameter.getValue());
				}else
					if("filter".equals(parameter.getName())){
						query.setParameter(parameter.getName(),parameter.getValue(),new StringType());
					}else
						query.setParameter(parameter.getName(),parameter.getValue());
			}
		}

		// These two values are set after the definition parameters, so when a name is shared, the
		// context value is the one bound.
		if(containsParameter(USER,namedParameters)){
			query.setParameter(USER,invokerRequest.getContext().getUsername());
		}

		if(containsParameter(COMPANY_CODE,namedParameters)){
			query.setParameter(COMPANY_CODE,invokerRequest.getContext().getCompanyCode());
		}
	}

	/**
	 * The match is a linear scan that is exact and case-sensitive.
	 */
	private boolean containsParameter(String name, String[] namedParameters) {
		for(String parameter : namedParameters)
			if(parameter.equals(name)) {
				return true;
			}
		return false;
	}

}
