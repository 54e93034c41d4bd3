/*
 * Hibernate id generator that returns the entity class's current maximum id plus a static counter
 * that rises on every call.
 */
package com.belrifen.system.factory;

import java.io.Serializable;

import org.hibernate.FlushMode;
import org.hibernate.HibernateException;
import org.hibernate.engine.QueryParameters;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.IdentifierGenerator;

public class IdGenerator implements IdentifierGenerator 
{
	private static int counter = 0 ;
	
	public Serializable generate(SessionImplementor session, Object object) throws HibernateException
	{
		Integer id;
		
		try
		{
			String hql = "select max( alias." + session.getFactory().getClassMetadata( object.getClass() ).getIdentifierPropertyName()+ " ) from " + object.getClass().getName() + " as alias ";
			
			FlushMode oldMode = session.getFlushMode();
			// Manual flush keeps the max query from flushing pending session changes first.
			session.setFlushMode( FlushMode.MANUAL);
			synchronized( IdGenerator.class )
			{
				id = new Integer( ++counter );
			}
			Number idResult = ( Number )session.list( hql, new QueryParameters() ).get( 0 );
			// The max is null when no rows exist, leaving the counter alone as the id; for
			// example, a max of 40 with the counter now at 3 gives 43.
			if( idResult != null )
			{
				id = new Integer( idResult.intValue() + id.intValue() );
			}
			session.setFlushMode( oldMode);
			return id;
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		return null;
	}
	

}
