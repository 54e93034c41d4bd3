/*
 * Reads and writes warehouse storage positions (PosicaoDeposito) through the injected DaoManager,
 * building HQL with positional or named parameters. Most queries filter by position, deposit, row,
 * column or company. In those that join the deposit's own company, a deposit without a company
 * matches any company. The methods get, queryByExample and queryByCode pass their results through
 * initializePosicaoDeposito so the deposit, the volumes and each volume's packaging are loaded
 * before returning. Deletion is guarded by validaExcluir and saveRegistro by
 * validaUnicidadeCodigo, and a separate query counts the volumes whose net stock movement balance
 * is nonzero.
 */
package com.belrifen.antara.materiais.estoque.bo.dao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDepositoVolumeLog;
import com.belrifen.antara.materiais.estoque.report.views.PosicaoDepositoLivreFilter;
import com.belrifen.antara.materiais.estoque.report.views.PosicaoDepositoView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class PosicaoDepositoDAO {

	/**
	 * Injected data-access facade: every query, save, delete and association load in this class
	 * goes through it.
	 */
	@Resource
	private DaoManager dao;

	
	@SuppressWarnings("unchecked")
	public List<PosicaoDepositoView> getPosicoesDepositosView(PosicaoDeposito posicaoDeposito, Empresa empresa) {
		
		StringBuilder hql = new StringBuilder();
		// The HQL text and this list grow together, so each appended '?' needs exactly one
		// params.add in the same order, or values bind to the wrong placeholder.
		List<Object> params = new ArrayList<>();
		
		hql.append(" select  depo.cdDeposito as cdDeposito ");
		hql.append(" \t\t ,depo.dsDeposito as dsDeposito ");
		hql.append(" \t\t ,pode.nrFila as nrFila ");
		hql.append(" \t\t ,pode.nrColuna as nrColuna ");
		hql.append(" \t\t ,pode.nrAltura as nrAltura ");
		hql.append(" \t\t ,pode.qtMaximoVolumes as qtMaximoVolumes ");
		hql.append(" \t\t ,pode.cdPosicaoDeposito as cdPosicaoDeposito ");
		hql.append(" from PosicaoDeposito as pode ");
		hql.append(" inner join pode.deposito as depo ");
		// A left join keeps deposits that have no company, which the company condition below then
		// accepts.
		hql.append(" left join depo.empresa empr ");
		// This condition is always true, so every optional filter can be appended the same way
		// with a leading 'and'.
		hql.append(" where 1 = 1 ");

		// A null example bean applies no position or deposit filter, so every position visible to
		// the company is returned.
		if (posicaoDeposito!= null ) {
			if (posicaoDeposito.getIdPosicaoDeposito()!= null) {
				hql.append(" and pode.idPosicaoDeposito = ? ");
				params.add(posicaoDeposito.getIdPosicaoDeposito());
			}
			if (posicaoDeposito.getDeposito() != null) {
				hql.append(" and depo.idDeposito = ? ");
				params.add(posicaoDeposito.getDeposito().getIdDeposito());
			}
		}	
		
		if(empresa != null) {
			// Deposits with no company are shared: a deposit with a null company appears both for
			// company code 1 and for company code 2.
			hql.append(" and (empr is null or empr.cdEmpresa = ? ) ");
			params.add(empresa.getCdEmpresa());
		}
		
		List<PosicaoDepositoView> list = dao.query(PosicaoDepositoView.class,hql.toString(),params.toArray());
		
		for (PosicaoDepositoView posicaoDepositoView: list) {
			this.initializePosicaoDeposito(posicaoDeposito);
		}
		
		return list;
	}

	/**
	 * Loads by primary key and then loads the deposit, the volumes and the packaging of each
	 * volume; initializePosicaoDeposito ignores a null result.
	 */
	public PosicaoDeposito get(Integer idPosicaoDeposito) {
		PosicaoDeposito posicaoDeposito = this.dao.get(PosicaoDeposito.class,idPosicaoDeposito);
		initializePosicaoDeposito(posicaoDeposito);
		return posicaoDeposito;
	}

	/**
	 * The WHERE clause comes from dao.createWhere over the example bean, which also fills
	 * parameters. The company condition starts with AND, so it needs that preceding WHERE. empresa
	 * is dereferenced without a null check and must be non-null.
	 */
	@SuppressWarnings("unchecked")
	public List<PosicaoDeposito> queryByExample(PosicaoDeposito bean, Empresa empresa) {
		List<Object> parameters = new ArrayList<>();			
		
		StringBuilder hql = new StringBuilder();
		hql.append(" SELECT pode ");
		hql.append(" FROM PosicaoDeposito pode ");
		hql.append(" INNER JOIN pode.deposito depo ");
		hql.append(" LEFT JOIN depo.empresa empr ");
		hql.append(dao.createWhere(PosicaoDeposito.class, bean, "pode", parameters));
		hql.append(" AND ( empr IS NULL OR empr.cdEmpresa = ? ) ");
		// The company code is added last because its placeholder comes after every one that
		// createWhere produced.
		parameters.add(empresa.getCdEmpresa());
		
		List<PosicaoDeposito> posicoesDeposito = dao.query(hql.toString(), parameters.toArray());
		
		for( PosicaoDeposito posicaoDeposito : posicoesDeposito ) {
			initializePosicaoDeposito( posicaoDeposito );
		}
		
		return posicoesDeposito;
	}

	/**
	 * With REQUIRED propagation the volume check and the delete share one transaction. A position
	 * that any Volume still references is refused with a BusinessRuleException.
	 */
	@AntaraTransactional(propagation= Propagation.REQUIRED)
	public void delete(PosicaoDeposito bean) {
		if(this.validaExcluir(bean)){this.dao.delete(bean);}else{throw new BusinessRuleException("NAO_E_POSSIVEL_EXCLUIR_ESTE_REGISTRO", true);}
	}

	
	/**
	 * Inicializa o objeto <code>PosicaoDeposito</code>
	 * 
	 * @param posicaoDeposito
	 */
	private void initializePosicaoDeposito( PosicaoDeposito posicaoDeposito ) {
		
		// The null check lets callers pass a lookup result directly.
		if (posicaoDeposito != null) {
			this.dao.initialize( posicaoDeposito.getDeposito() );
			this.dao.initialize( posicaoDeposito.getVolumes() );
			
			// Inicializa também a embalagem de cada volume da posição
			if( posicaoDeposito.getVolumes() != null ) {
				for( Volume volume : posicaoDeposito.getVolumes() ) {
					dao.initialize( volume.getEmbalagem() );
				}
			}
		}		
		
	}

	/**
	 * Returns true when the query finds no Volume joined to the bean's id. A null list is treated
	 * the same as an empty one.
	 */
	private boolean validaExcluir(PosicaoDeposito bean) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql.append(" select volu ");
		hql.append(" from Volume as volu ");
		hql.append(" inner join volu.posicaoDeposito as pode ");
		hql.append(" where pode.idPosicaoDeposito = ? ");
		params.add(bean.getIdPosicaoDeposito());
		
		List volumes = dao.query(hql.toString(), params.toArray());
		
		if (volumes==null||volumes.size()<=0){return true;}else{return false;}
	}

	/**
	 * Saves without the code uniqueness check that saveRegistro applies.
	 */
	@AntaraTransactional(propagation= Propagation.REQUIRED)
	public void save(PosicaoDeposito bean) {
		this.dao.save(bean);
		
	}

	/**
	 * Throws MSG_CODIGO_JA_CADASTRADO when another position already uses the same
	 * cdPosicaoDeposito; otherwise it delegates to dao.save.
	 */
	public void saveRegistro(PosicaoDeposito bean) {
		if(validaUnicidadeCodigo(bean)){this.dao.save(bean);}else{throw new BusinessRuleException("MSG_CODIGO_JA_CADASTRADO", true);};
		
	}

	/**
	 * Persists the log entry as given, with no validation.
	 */
	public void saveLogDeposito(PosicaoDepositoVolumeLog itemLogMovimentacao) {
		dao.save(itemLogMovimentacao);
		
	}

	/**
	 * The code counts as unique when no other row has it. For a new bean (null id), any row with
	 * the code is a clash. For a bean with id 7 the '<> 7' clause excludes its own row, so saving
	 * it again with the same code passes.
	 */
	private boolean validaUnicidadeCodigo( PosicaoDeposito bean ) {
		
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
				
		hql.append(" select pode ");
		hql.append(" from PosicaoDeposito as pode ");
		hql.append(" where 1 = 1 ");
		hql.append(" and pode.cdPosicaoDeposito = ? ");
		params.add(bean.getCdPosicaoDeposito());
		
		if( bean.getIdPosicaoDeposito() != null ) {
			hql.append(" and pode.idPosicaoDeposito <> ? ");
			params.add(bean.getIdPosicaoDeposito());
		}
		
		List<Deposito> list = dao.query(hql.toString(), params.toArray());
		
		if( list != null && list.size() > 0 ){return false;} else{return true;}
		
	}
	
	/**
	 * Encontra a posição de depósito pelo código em uma empresa especifica.<br/>
	 * <br/>
	 * 
	 * 	 <pre> select pode from PosicaoDeposito as pode 
	 * 	 where pode.deposito in ( 
	 *        select dep from LocalizacaoEstoque as loes 
	 *        inner join loes.deposito as dep 
	 *        inner join loes.empresa as emp 
	 *        where emp.cdEmpresa = :cdEmpresa 
	 *    ) 
	 *    and pode.cdPosicaoDeposito = :codigo 
	 *    </pre>
	 *    <br/>
	 *  
	 * @param codigo - String
	 * @param empresa - Empresa
	 * @return PosicaoDeposito
	 */
	public PosicaoDeposito getPosicaoDepositoPeloCodigo( String codigo, Empresa empresa ){
		
		// Each named parameter is registered by the append call that introduces it and collected
		// later by toNamedParameters.
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select pode from PosicaoDeposito as pode ");
		// The subquery limits positions to deposits linked to the company through
		// LocalizacaoEstoque, not through the deposit's own empresa association.
		hql.append(" where pode.deposito in ( ");
		hql.append("    select dep from LocalizacaoEstoque as loes ");
		hql.append("    inner join loes.deposito as dep ");
		hql.append("    inner join loes.empresa as emp ");
		hql.append("    where emp.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
		hql.append(" ) ");
		hql.append("and pode.cdPosicaoDeposito = :codigo ", codigo);
		
		List<PosicaoDeposito> list = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		
		// Returns the first row in query order, or null when nothing matches; no associations are
		// loaded here.
		return CollectionsUtil.isNotEmpty(list) ? list.get(0) : null;
		
	}
	
	/**
	 * Pesquisa se uma posição de depósito pertence ao mesmo depósito de uma localização de estoque
	 * 
	 * @param idLocalizacaoEstoque
	 * @param posicaoDeposito
	 * @return true se a posição pertence ao depósito da localização
	 */
	public Boolean pertenceMesmoDeposito(Integer idLocalizacaoEstoque, PosicaoDeposito posicaoDeposito){
		
		// A non-null unique result means the position exists within the deposit of the given stock
		// location.
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();		
		
		hql.append(" select pode ");
		hql.append(" from PosicaoDeposito as pode ");
		hql.append(" inner join pode.deposito as depo ");
		hql.append(" where depo.idDeposito = ( select depo2.idDeposito ");
		hql.append("       \t\t\t\t\t from LocalizacaoEstoque as loes ");
		hql.append("       \t\t\t\t\t inner join loes.deposito as depo2 ");
		// The subquery is compared with '=', so it is expected to yield one deposit for the
		// location id.
		hql.append("       \t\t\t\t\t where loes.idLocalizacaoEstoque = ? ) ");
		params.add(idLocalizacaoEstoque);
		
		hql.append(" and pode.idPosicaoDeposito = ? ");
		// posicaoDeposito is dereferenced without a null check and must be non-null.
		params.add(posicaoDeposito.getIdPosicaoDeposito());		
		
		PosicaoDeposito result = (PosicaoDeposito) dao.uniqueResult(hql.toString(), params.toArray());
		
		return result != null;
	}

	@SuppressWarnings("unchecked")
	public List<PosicaoDepositoLivreFilter> getListPosicoesDepositosLivres(PosicaoDepositoLivreFilter filter) {
		
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		
		// Returns whole entities plus row and column, read into PosicaoDepositoLivreFilter
		// objects.
		hql.append(" select  pode as  posicaoDeposito ");
		hql.append(" \t\t,depo as  deposito ");
		hql.append(" \t\t,pode.nrFila as nrFila ");
		hql.append(" \t\t,pode.nrColuna as nrColuna ");
		hql.append(" from PosicaoDeposito as pode ");
		hql.append(" inner join pode.deposito as depo ");
		hql.append(" left join depo.empresa empr ");
		hql.append(" where 1 = 1 ");
			
		// Every filter is optional, so an empty filter returns all positions of all deposits.
		if (filter.getPosicaoDeposito()!= null ) {			
				hql.append(" and pode.idPosicaoDeposito = ? ");
				params.add(filter.getPosicaoDeposito().getIdPosicaoDeposito());					
		}	
		
		if (filter.getDeposito()!= null ) {			
				hql.append(" and depo.idDeposito = ? ");
				params.add(filter.getDeposito().getIdDeposito());					
		}	
		// isNotEmpty skips null and empty strings, so these leave the row and column unfiltered.
		if(StringUtils.isNotEmpty(filter.getNrColuna())){
			hql.append(" and pode.nrColuna = ? ");
			params.add(filter.getNrColuna());
		}
		if(StringUtils.isNotEmpty(filter.getNrFila())){
			hql.append(" and pode.nrFila = ? ");
			params.add(filter.getNrFila());
		}
		if(filter.getEmpresa() != null) {
			// Compares the company entity itself, whereas the other queries compare cdEmpresa.
			hql.append(" and (empr is null or empr = ? ) ");
			params.add(filter.getEmpresa());
		}

		
		List<PosicaoDepositoLivreFilter> list = dao.query(PosicaoDepositoLivreFilter.class,hql.toString(),params.toArray());
		
		// Loads each position's volumes so callers can inspect them; deposits and packaging are
		// not loaded here.
		for (PosicaoDepositoLivreFilter posicaoDeposito: list) {	
			dao.initialize(posicaoDeposito.getPosicaoDeposito().getVolumes());
		}
		
		
		return list;
	}

	/**
	 * Retorna a quantidade de volumes dentro de uma determinada posição de depósito
	 * 
	 * @param posicaoDeposito
	 */
	public Integer quantidadeAtualVolumesNaPosicaoDeposito(PosicaoDeposito posicaoDeposito, Empresa empresa) {
		// Counts the volumes in the position that still hold stock. Rows are grouped per volume
		// and kept only when the net balance is nonzero, so the size of the result is the volume
		// count.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select volu.idVolume ");
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" inner join moes.batch as voba ");
		hql.append(" inner join voba.volume as volu ");
		hql.append(" inner join volu.posicaoDeposito as pode ");
		// The company filter applies to the movement's company, so with empresa set only that
		// company's movements are joined.
		hql.append(" inner join moes.empresa as empr ");
		hql.append(" where pode.idPosicaoDeposito = ? ");
		params.add(posicaoDeposito.getIdPosicaoDeposito());
		
		if(empresa != null) {
			hql.append(" and empr.cdEmpresa = ? ");
			params.add(empresa.getCdEmpresa());			
		}
		
		hql.append(" group by volu.idVolume ");
		// Only movements flagged dmAtualizaQtde = 'S' change the balance: 'E' adds qtMovimento and
		// 'S' subtracts it. An entry of 10 and an exit of 10 sum to 0 and the volume is dropped;
		// an entry of 10 and an exit of 4 sum to 6 and it is counted.
		hql.append(" having\tsum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\t            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\t                   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\t\t              END) ");
		hql.append("\t\t            ELSE 0 ");
		hql.append("\t\t       END) != 0  ");
	
		List result = dao.query( hql.toString(), params.toArray() );
		
		// A null result is reported as zero volumes.
		return ((result != null) ? result.size() : 0);
	}


	/**
	 * Retorna a posição de depósito pelo código
	 * 
	 * @param cdPosicaoDeposito
	 * @return PosicaoDeposito
	 */
	public PosicaoDeposito queryByCode( String cdPosicaoDeposito ) {
		
		// Searches by code across all deposits and companies; the unique query expects at most one
		// match.
		HQLBuilder hql = new HQLBuilder();
		hql.append(" Select pode from PosicaoDeposito pode ");
		hql.append(" where pode.cdPosicaoDeposito = :cdPosicaoDeposito ", cdPosicaoDeposito);
		PosicaoDeposito bean = (PosicaoDeposito) dao.uniqueNamedQuery( hql.toString(), hql.toNamedParameters() );
		
		
		// Associations are loaded only when a position was found.
		if(( bean != null )){
			this.initializePosicaoDeposito( bean );			
		}
		return bean;
	}

}
