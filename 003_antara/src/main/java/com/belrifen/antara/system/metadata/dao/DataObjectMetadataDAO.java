/*
 * Declares lookups of DataObjectMetadata by class name, table or filter. It also covers export
 * queries, Hibernate mapping data, clearing the session and a search for Programa entries, all
 * behind one interface.
 */
package com.belrifen.antara.system.metadata.dao;

import com.belrifen.antara.system.metadata.domain.DataObjectMetadata;
import com.belrifen.antara.system.metadata.domain.DataObjectMetadataFilter;
import com.belrifen.antara.usuario.domain.Programa;

import java.util.List;

import org.hibernate.metadata.ClassMetadata;

public interface DataObjectMetadataDAO {
	
	public void save(DataObjectMetadata metadata);
	
	public DataObjectMetadata findByClass(String fullClassName);
	
	public DataObjectMetadata findByTable(String table);
	
	public List<DataObjectMetadata> findAll();
	
	/**
	 * Returns Hibernate's own ClassMetadata for a mapped class, which is separate from the
	 * DataObjectMetadata records the other methods return.
	 */
	public ClassMetadata findHibernateMetadata(Class<?> businessClass);
	
	public String buscaClassNameCompleto(String className);
	
	/**
	 * Overload of the String version that resolves the class name from a DataObjectMetadataFilter
	 * instead.
	 */
	public String buscaClassNameCompleto(DataObjectMetadataFilter filtros);
	
	public List<DataObjectMetadata> loadMedatadas(List<DataObjectMetadata> projection);
	
	public List<DataObjectMetadata> findToExport(DataObjectMetadata metadata);
	
	public void limpaSessao();
	
	public List<Programa> pesquisaPrograma(DataObjectMetadataFilter metadataFilter);
	
}
