/*
 * Reads and writes FormulaCor records through the injected DaoManager, building HQL by hand with
 * named-parameter maps or positional arrays. The two list queries return one summary row per
 * formula, grouping away the join to versions so that the highest version number and latest
 * creation date sit beside product, color and article codes. They are limited to the caller's
 * company or to formulas with no company. load, loadVersao and reportVersao all pass formulas to
 * initialize, which walks the graph of versions, additions, products and base formulas.
 * versaoJaUtilizada joins two count queries to tell whether a version is referenced by PesagemItem
 * or Mistura rows.
 */
package com.belrifen.antara.industrial.formulacao.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.formulacao.domain.FormulaBaseCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorAdicao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorProduto;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorVersao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorView;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class FormulaCorDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Returns one row per formula, with the filters from the example fields, the company, an
	 * optional date range and the esperandoLiberacao flag applied to the joined versions. nrVersao
	 * and dtCriacao are maxima over the versions that pass those filters, not over every version.
	 */
	@SuppressWarnings("unchecked")
	public List<FormulaCorView> query( FormulaCor example, LocalDate dtInicial, LocalDate dtFinal, Empresa empresa, boolean isSearchOnlyEsperandoLiberado ) {
		
		final Map<String, Object> parameters = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();
		
		hql.append( " select foco.idFormulaCor  as idFormulaCor  " );
		hql.append( "       ,foco.cdFormulaCor  as cdFormulaCor  " );
		hql.append( "       ,foco.nmFormulaCor  as nmFormulaCor  " );
		hql.append( "       ,max(focv.nrVersao) as nrVersao      " );
		hql.append( "       ,max(focv.dtCriacao)     as dtCriacao     ");
		hql.append( "       ,prod.cdProduto     as cdProduto     " );
		hql.append( "       ,prod.nmProduto     as nmProduto     " );
		hql.append( "       ,cor.cdDetalheCaracteristica as cdCor         " );
		hql.append( "       ,cor.nmDetalheCaracteristica as nmCor         " );
		hql.append( "       ,arti.cdDetalheCaracteristica as cdArtigo      " );
		hql.append( "       ,arti.nmDetalheCaracteristica as nmArtigo      " );
		hql.append( "       ,foco.dmTipoFormula as dmTipoFormula " );
		hql.append( " from FormulaCor foco " );
		hql.append( " left join foco.empresa empr " );
		hql.append( " left join foco.produto prod " );
		hql.append( " left join foco.cor cor " );
		hql.append( " left join foco.artigo arti" );
		hql.append( " left join foco.formulasCoresVersoes focv " );
		
		// The generated fragment has to open the where clause, because every later condition is
		// appended starting with "and".
		hql.append( dao.createWhereNamed( FormulaCor.class, example, "foco", parameters ));
		
		// A formula with no company matches any caller's company. empresa must not be null, or
		// getCdEmpresa throws.
		hql.append( " and (empr is null or empr.cdEmpresa = :cdEmpresa) ");
		parameters.put( "cdEmpresa", empresa.getCdEmpresa() );
		
		// Only a complete range filters here; a lone start or end date is ignored.
		if( dtInicial != null && dtFinal != null ){
			hql.append( " and focv.dtCriacao between :dtInicial and :dtFinal " );
			parameters.put( "dtInicial", dtInicial ); 
			parameters.put( "dtFinal" ,  dtFinal );	
		}
		
		// The boolean is written into the HQL as the literal true or false. When it is false,
		// versions marked false or left null both pass; when it is true, only versions marked true
		// pass.
		if( !isSearchOnlyEsperandoLiberado){
			hql.append( " and (focv.esperandoLiberacao =  " +isSearchOnlyEsperandoLiberado  + " or focv.esperandoLiberacao = null) " );
		}else{
			hql.append( " and focv.esperandoLiberacao =  " +isSearchOnlyEsperandoLiberado );
		}
		
		// Every non-aggregated select column must appear in this list, so a column added to the
		// select needs adding here too. For example, a formula whose versions 1, 2 and 3 pass the
		// filters gives a single row with nrVersao 3.
		hql.append( " group by foco.idFormulaCor " );
		hql.append( "         ,foco.cdFormulaCor " );
		hql.append( "         ,foco.nmFormulaCor " );
		hql.append( "         ,prod.cdProduto " );
		hql.append( "         ,prod.nmProduto " );
		hql.append( "         ,cor.cdDetalheCaracteristica " );
		hql.append( "         ,cor.nmDetalheCaracteristica " );
		hql.append( "         ,arti.cdDetalheCaracteristica " );
		hql.append( "         ,arti.nmDetalheCaracteristica " );
		hql.append( "         ,foco.dmTipoFormula"); 
		hql.append( " order by foco.cdFormulaCor " );
		
		return dao.namedQuery( FormulaCorView.class, hql.toString(), parameters );
	}
	
	/**
	 * Returns whatever dao.load gives back; initialize skips a null result.
	 */
	public FormulaCor load( Integer idFormulaCor ) {
		FormulaCor load = dao.load( FormulaCor.class, idFormulaCor );
		
		initialize( load );
		
		return load;
	}

	/**
	 * The walk runs in a fixed order: the formula and its direct references, every version with
	 * its additions and products, the current version again, then each base formula with its
	 * versions and items. A non-null formula must have a non-null versions collection and current
	 * version, and each base formula must have a formula, because these are dereferenced without
	 * checks.
	 */
	private void initialize(FormulaCor load ){
		if( load != null ){
			dao.initialize( load );
			dao.initialize( load.getArtigo() );
			dao.initialize( load.getCor() );
			dao.initialize( load.getCompanhia() );
			dao.initialize( load.getProduto() );
			dao.initialize( load.getEmpresa() );
			
			// Each version is initialized before its additions collection, and each addition
			// before its products, so that the isNotEmpty checks run on loaded collections.
			for( FormulaCorVersao formulaCorVersao : load.getFormulasCoresVersoes() ){
				dao.initialize( formulaCorVersao );
				dao.initialize( formulaCorVersao.getFormulasCoresAdicoes() );
				
				if( CollectionsUtil.isNotEmpty( formulaCorVersao.getFormulasCoresAdicoes() )){
					for( FormulaCorAdicao formulaCorAdicao : formulaCorVersao.getFormulasCoresAdicoes() ){
						dao.initialize( formulaCorAdicao );
						dao.initialize( formulaCorAdicao.getFormulasCoresProdutos() );
						
						if( CollectionsUtil.isNotEmpty( formulaCorAdicao.getFormulasCoresProdutos() )){
							for( FormulaCorProduto formulaCorProduto : formulaCorAdicao.getFormulasCoresProdutos() ){
								dao.initialize( formulaCorProduto );
								dao.initialize( formulaCorProduto.getProduto() );
							}
						}
					}
				}
			}
			
			// The current version gets the same additions and products walk on its own, whether or
			// not it also appears in the versions collection.
			dao.initialize( load.getVersaoAtual() );
			
			if( null != load.getVersaoAtual().getFormulasCoresAdicoes() ){
				dao.initialize( load.getVersaoAtual().getFormulasCoresAdicoes() );
				
				if( CollectionsUtil.isNotEmpty( load.getVersaoAtual().getFormulasCoresAdicoes() )){
					for( FormulaCorAdicao formulaCorAdicao : load.getVersaoAtual().getFormulasCoresAdicoes() ){
						dao.initialize( formulaCorAdicao );
						dao.initialize( formulaCorAdicao.getFormulasCoresProdutos() );
						
						if( CollectionsUtil.isNotEmpty( formulaCorAdicao.getFormulasCoresProdutos() )){
							for( FormulaCorProduto formulaCorProduto : formulaCorAdicao.getFormulasCoresProdutos() ){
								dao.initialize( formulaCorProduto );
								dao.initialize( formulaCorProduto.getProduto() );
							}
						}
					}
				}
			}
			
			// Base formula items only have their machine operation and product initialized, not
			// the item itself.
			if( CollectionsUtil.isNotEmpty( load.getFormulasBasesCores() ) ){
				for( FormulaBaseCor formulaBaseCor : load.getFormulasBasesCores() ){
					dao.initialize( formulaBaseCor );
					dao.initialize( formulaBaseCor.getFormula() );
					
					if( CollectionsUtil.isNotEmpty( formulaBaseCor.getFormula().getFormulasVersoes() ) ){
						for( FormulaVersao formulaVersao : formulaBaseCor.getFormula().getFormulasVersoes() ){
							dao.initialize( formulaVersao );
							dao.initialize( formulaVersao.getFormulasItens() );
							
							if( CollectionsUtil.isNotEmpty( formulaVersao.getFormulasItens() ) ){
								for( FormulaItem formulaItem : formulaVersao.getFormulasItens() ){
									dao.initialize( formulaItem.getOperacaoMaquina() );
									dao.initialize( formulaItem.getProduto() );
								}
							}
						}
					}
					// The base formula's current version is initialized by itself here. Its items
					// are reached only if it also appears in getFormulasVersoes.
					dao.initialize( formulaBaseCor.getFormula().getFormulaVersaoAtual() );
				}
			}
		}
	}

	/**
	 * Returns the same instance it was given, once dao.save has run.
	 */
	@IntegrationPoint( value="FormulaCor", methodAlias="save" )
	@AntaraTransactional
	public FormulaCor save( FormulaCor bean ) {
		dao.save( bean );
		return bean;
	}
	
	public void delete( FormulaCor bean ){
		dao.delete( bean );
	}
	
	/**
	 * A version that was never saved (null id) never counts as used. Both count queries always
	 * run, and the result is true if either finds a row. versao must not be null here, even though
	 * the helpers accept null.
	 */
	public boolean versaoJaUtilizada( FormulaCorVersao versao ){
		if( versao.getIdFormulaCorVersao() == null ){
			return false;
		}
		
		boolean existePesagem = versaoJaUtilizadaPesagem( versao );
		boolean existeMistura = versaoJaUtilizadaMistura( versao );
		
		return 
			existePesagem ||
			existeMistura;
	}
	
	/**
	 * Counts Mistura rows that have an item pointing at the version through a MisturaFormula whose
	 * dtAtualizacao is set. Mixtures whose formula rows have no dtAtualizacao are not counted.
	 */
	private boolean versaoJaUtilizadaMistura(FormulaCorVersao versao) {
		
		if( versao != null && versao.getIdFormulaCorVersao() != null ){
			
		final StringBuffer hql = new StringBuffer();
		
			hql.append( " select count(mist) " );
			hql.append( " from Mistura mist " );
			hql.append( " inner join mist.misturasFormulas mifo " );
			hql.append( " inner join mifo.misturasItens miit " );
			hql.append( " where mifo.dtAtualizacao is not null " );
			hql.append( " and miit.formulaCorVersao.id = ? " );
		
			final Number count = (Number)dao.uniqueResult( hql.toString(), versao.getIdFormulaCorVersao() );
		
			if( count == null ){
				return false;
			}
		
			// Comparing doubleValue works whatever Number subtype the count comes back as. A null
			// count was already treated as zero above.
			return count.doubleValue() > 0d;
		}
		
		return false;
	}

	/**
	 * Any PesagemItem that references the version counts, with no further condition.
	 */
	private boolean versaoJaUtilizadaPesagem(FormulaCorVersao versao) {
		
		if( versao != null && versao.getIdFormulaCorVersao() != null ){
			
			final StringBuffer hql = new StringBuffer();
			
			hql.append( " select count(peit) " );
			hql.append( " from PesagemItem as peit " );
			hql.append( " where peit.formulaCorVersao.id = ? " );
			
			final Number count = (Number)dao.uniqueResult( hql.toString(), versao.getIdFormulaCorVersao() );
			
			if( count == null ){
				return false;
			}
			
			return count.doubleValue() > 0d;
		}
		
		return false;
	}

	/**
	 * Looks up the code in every company, unlike getByCodeAndCompany, so a code used by another
	 * company also counts as existing.
	 */
	public boolean existsCodigo(String codigo){
		final StringBuffer hql = new StringBuffer();
		
		hql.append(" select count(fc.idFormulaCor) ");
		hql.append(" from FormulaCor fc ");
		hql.append(" where fc.cdFormulaCor = ? ");
		
		final Number number = (Number) dao.uniqueResult(hql.toString(), codigo);
		
		if (number == null){
			return false;
		}
		return (number.doubleValue() > 0d);
	}
	
	/**
	 * The joins to product, color, article and versions are not selected. The join to versions can
	 * produce one row per version, and the group by below folds these back into one row per
	 * formula.
	 */
	public FormulaCor getByCodeAndCompany( String cdFormulaCor, Empresa empresa ){
		
		final List<Object> params = new ArrayList<Object>();
		final StringBuffer hql = new StringBuffer();
		
		hql.append( " select foco " );
		hql.append( " from FormulaCor foco " );
		hql.append( " left join foco.empresa empr " );
		hql.append( " left join foco.produto prod " );
		hql.append( " left join foco.cor cor " );
		hql.append( " left join foco.artigo arti" );
		hql.append( " left join foco.formulasCoresVersoes focv " );
		
		// "1=1" lets each following condition begin with "and".
		hql.append( " where 1=1 " );
		
		hql.append( " and foco.cdFormulaCor = ? " );
		params.add( cdFormulaCor );
		
		hql.append( " and (empr is null or empr.cdEmpresa = ?) ");
		params.add( empresa.getCdEmpresa() );
		
		hql.append( " group by  " );
		// Groups by every mapped column of foco, as createGroupByForBean produces them. For
		// example, a formula with 3 versions gives 3 joined rows, and the group by turns them into
		// 1 row for uniqueResult.
		hql.append( dao.createGroupByForBean( FormulaCor.class, "foco" ) );
		
		hql.append( " order by foco.cdFormulaCor " );
		
		return (FormulaCor) dao.uniqueResult( hql.toString(), params.toArray() );
	}
	
	/**
	 * Builds the same summary as query, but with an optional exact version number in place of the
	 * esperandoLiberacao filter. exampleVersao must not be null. When nrVersao is set,
	 * max(nrVersao) can only be that number: asking for 2 shows 2 even if version 3 exists.
	 */
	@SuppressWarnings("unchecked")
	public List<FormulaCorView> queryVersao( Empresa empresa, FormulaCor example, FormulaCorVersao exampleVersao, LocalDate dtInicial, LocalDate dtFinal ) {
		final Map<String, Object> parameters = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();
		
		hql.append( " select foco.idFormulaCor  as idFormulaCor " );
		hql.append( "       ,foco.cdFormulaCor  as cdFormulaCor " );
		hql.append( "       ,foco.nmFormulaCor  as nmFormulaCor " );
		hql.append( "       ,max(focv.nrVersao) as nrVersao " );
		hql.append( "       ,max(focv.dtCriacao)     as dtCriacao " );
		hql.append( "       ,prod.cdProduto     as cdProduto " );
		hql.append( "       ,prod.nmProduto     as nmProduto " );
		hql.append( "       ,cor.cdDetalheCaracteristica as cdCor " );
		hql.append( "       ,cor.nmDetalheCaracteristica as nmCor " );
		hql.append( "       ,arti.cdDetalheCaracteristica as cdArtigo " );
		hql.append( "       ,arti.nmDetalheCaracteristica as nmArtigo " );
		hql.append( "       ,foco.dmTipoFormula as dmTipoFormula " );
		hql.append( " from FormulaCor foco " );
		hql.append( " left join foco.empresa empr " );
		hql.append( " left join foco.produto prod " );
		hql.append( " left join foco.cor cor " );
		hql.append( " left join foco.artigo arti" );
		hql.append( " left join foco.formulasCoresVersoes focv " );
		
		hql.append( dao.createWhereNamed( FormulaCor.class, example, "foco", parameters ));
		
		hql.append( " and (empr is null or empr.cdEmpresa = :cdEmpresa) ");
		parameters.put( "cdEmpresa", empresa.getCdEmpresa() );
		
		if( exampleVersao.getNrVersao() != null ){
			hql.append( " and focv.nrVersao = :nrVersao " );
			parameters.put( "nrVersao", exampleVersao.getNrVersao() );
		}
		
		if( dtInicial != null && dtFinal != null ){
			hql.append( " and focv.dtCriacao between :dtInicial and :dtFinal " );
			parameters.put( "dtInicial", dtInicial ); 
			parameters.put( "dtFinal" ,  dtFinal );
		}
		
		hql.append( " group by foco.idFormulaCor " );
		hql.append( "         ,foco.cdFormulaCor " );
		hql.append( "         ,foco.nmFormulaCor " );
		hql.append( "         ,prod.cdProduto " );
		hql.append( "         ,prod.nmProduto " );
		hql.append( "         ,cor.cdDetalheCaracteristica " );
		hql.append( "         ,cor.nmDetalheCaracteristica " );
		hql.append( "         ,arti.cdDetalheCaracteristica " );
		hql.append( "         ,arti.nmDetalheCaracteristica " );
		hql.append( "         ,foco.dmTipoFormula"); 
		hql.append( " order by foco.cdFormulaCor " );
		
		return dao.namedQuery( FormulaCorView.class, hql.toString(), parameters );
	}
	
	/**
	 * HQLBuilder pairs each fragment with its value and hands them back as named parameters. The
	 * first matching version is returned with its owning formula's graph initialized, or null when
	 * nothing matches.
	 */
	public FormulaCorVersao loadVersao( Integer idFormulaCor, Integer nrVersao ){
		final HQLBuilder hql = new HQLBuilder();
		hql.append( "select focv " );
		hql.append( "from FormulaCorVersao focv " );
		hql.append( "left join focv.formulaCor foco " );
		hql.append( "where foco.idFormulaCor = :idFormulaCor ", idFormulaCor );
		hql.append( "  and focv.nrVersao = :nrVersao ", nrVersao );
		
		final List<FormulaCorVersao> result = dao.namedQuery( hql.toString(), hql.toNamedParameters() );
		
		if( CollectionsUtil.isNotEmpty( result ) ){
			final FormulaCorVersao load = result.get(0);
			dao.initialize( load.getFormulaCor() );
			initialize( load.getFormulaCor() );
			return load;
		}
		
		return null;
	}
	
	/**
	 * Returns the versions themselves rather than summaries. beanVersao may be null, and an end
	 * date without a start date is ignored.
	 */
	@SuppressWarnings("unchecked")
	public List<FormulaCorVersao> reportVersao( FormulaCor bean, FormulaCorVersao beanVersao, LocalDate ldDtInicial, LocalDate ldDtFinal ){
		final Map<String, Object> parameters = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();
		hql.append( "select focv " );
		hql.append( "from FormulaCorVersao focv " );
		hql.append( "left join focv.formulaCor foco " );
		
		hql.append( dao.createWhereNamed( FormulaCor.class, bean, "foco", parameters ) );
		
		if( beanVersao != null && beanVersao.getNrVersao() != null ){
			hql.append( "  and focv.nrVersao = :nrVersao " );
			parameters.put("nrVersao", beanVersao.getNrVersao());
		}
		
		// Without ldDtFinal, only versions created on ldDtInicial match.
		if( ldDtInicial != null && ldDtFinal != null){
			hql.append( "  and focv.dtCriacao between :ldDtInicial and :ldDtFinal " );
			parameters.put("ldDtInicial", ldDtInicial);
			parameters.put("ldDtFinal", ldDtFinal);
		}else if( ldDtInicial != null){
			hql.append( "  and focv.dtCriacao = :ldDtInicial " );
			parameters.put("ldDtInicial", ldDtInicial);
		}
		
		final List<FormulaCorVersao> result = (List<FormulaCorVersao>) dao.namedQuery( hql.toString(), parameters );
		
		// Each version's formula is walked in full, so a formula shared by several returned
		// versions is walked once per version.
		if( CollectionsUtil.isNotEmpty( result ) ){
			for( FormulaCorVersao load : result ){
				dao.initialize( load.getFormulaCor() );
				initialize( load.getFormulaCor() );
			}
		}
		return result;
	}
}
