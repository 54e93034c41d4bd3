/*
 * Service-level access to OperacaoMaquinaIntegracao rows, each linking an Antara machine operation
 * to the integer stored in codigoSmartan. save and delete run under @AntaraTransactional. load and
 * query initialize operacaoMaquinaAntara on what they return, while the two lookups build HQL with
 * named parameters.
 */
package com.belrifen.antara.industrial.formulacao.dao;

import com.belrifen.antara.industrial.formulacao.domain.OperacaoMaquina;
import com.belrifen.antara.industrial.formulacao.domain.OperacaoMaquinaIntegracao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class OperacaoMaquinaIntegracaoDAO {
	
	
	@Resource
	private DaoManager dao;
	
	@AntaraTransactional
	public void save( OperacaoMaquinaIntegracao bean ){
		dao.save( bean );
	}
	
	@AntaraTransactional
	public void delete( OperacaoMaquinaIntegracao bean ){
		dao.delete( bean );
	}
	
	/**
	 * The id must exist: a null from dao.load would throw at getOperacaoMaquinaAntara.
	 */
	public OperacaoMaquinaIntegracao load( Integer idOperacaoMaquinaIntegracao ){
		OperacaoMaquinaIntegracao obj = dao.load( OperacaoMaquinaIntegracao.class, idOperacaoMaquinaIntegracao );
		dao.initialize( obj.getOperacaoMaquinaAntara() );
		return obj;
	}
	
	/**
	 * Example-based search; a null or empty list is returned as it is, without initialization.
	 */
	public List<OperacaoMaquinaIntegracao> query( OperacaoMaquinaIntegracao bean ){
		List<OperacaoMaquinaIntegracao> list = dao.queryByExample( OperacaoMaquinaIntegracao.class,  bean );
		
		if( CollectionsUtil.isNotEmpty( list ) ){
			for( OperacaoMaquinaIntegracao obj : list ){
				dao.initialize( obj.getOperacaoMaquinaAntara() );
			}
		}
		
		return list;
	}
	
	/**
	 * The integration code is compared with codigoSmartan, and a single object is returned, so the
	 * code is treated as identifying one row.
	 */
	public OperacaoMaquinaIntegracao buscaOperacaMaquinaIntegracaoPeloCodigoIntegracao( Integer cdIntegracao ){
		final Map<String, Object> parameters = new HashMap<String, Object>();
		
		final StringBuilder hql = new StringBuilder();
		
		hql.append( "select omai " );
		hql.append( "from OperacaoMaquinaIntegracao omai " );
		hql.append( "where omai.codigoSmartan = :cdIntegracao " );
		
		parameters.put( "cdIntegracao", cdIntegracao );
		
		return (OperacaoMaquinaIntegracao) dao.uniqueNamedQuery( hql.toString(), parameters );
	}
	
	/**
	 * Returns every link for the operation, matched by its id; operacaoMaquina must not be null.
	 */
	public List<OperacaoMaquinaIntegracao> buscaOperacaMaquinaIntegracaoPelaOperacaoMaquina( OperacaoMaquina operacaoMaquina ){
		final Map<String, Object> parameters = new HashMap<String, Object>();
		
		final StringBuilder hql = new StringBuilder();
		
		hql.append( "select omai " );
		hql.append( "from OperacaoMaquinaIntegracao omai " );
		hql.append( "inner join omai.operacaoMaquinaAntara as opma " );
		hql.append( "where opma.idOperacaoMaquina = :idOperacaoMaquina " );
		
		parameters.put( "idOperacaoMaquina", operacaoMaquina.getIdOperacaoMaquina() );
		
		return dao.namedQuery( hql.toString(), parameters );
	}
	
}
