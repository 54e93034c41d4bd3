package com.belrifen.antara.system.metadata.dao;

import java.sql.Connection;

import org.hibernate.impl.SessionFactoryImpl;

/**
 * Objeto para expor as informações da conexão com o banco da aplicação, consultando o {@link SessionFactoryImpl} 
 *
 */
public class DataSourceConnectionMetadata
{
  private SessionFactoryImpl sessionFactory;

  public String getJdbcConnectionUrl()
  {
    // Borrows a connection only to read its URL and closes it through try-with-resources.
    try (Connection connection = sessionFactory.getConnectionProvider().getConnection())
    {
      return connection.getMetaData().getURL();
    }
    catch (Exception e)
    {
      // Any failure, including a missing session factory, is reported as null rather than thrown.
      return null;
    }
  }

  public SessionFactoryImpl getSessionFactory()
  {
    return sessionFactory;
  }

  public void setSessionFactory(SessionFactoryImpl sessionFactory)
  {
    this.sessionFactory = sessionFactory;
  }
}
