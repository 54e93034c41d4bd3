/*
 * Runs three HQL queries over cost-lot movements for a cost-lot consultation. Two of them return
 * the ids of lots whose running balance up to the filter's balance date is inconsistent, and the
 * third lists the movements of a single lot. Each method appends HQL clauses to a StringBuilder
 * and pushes positional parameters into a list in the same order as the ? markers, then hands both
 * to the DaoManager. The cost column being summed comes from the filter's value type, so one query
 * serves every value kind.
 */
package com.belrifen.antara.custo.report.dao;

import com.belrifen.antara.custo.report.filter.ConsultaLoteCustoFilter;
import com.belrifen.antara.custo.report.view.MovimentoConsultaLoteCustoView;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraRepository
public class ConsultaLoteCustoDAO{

	@Resource
	protected DaoManager dao;
	
	/**
	 * Devolverá um {@link Set} com ids de lotes de custo que possuem saldo negativo
	 * considerando o tipo valor e a data específicada do {@link ConsultaLoteCustoFilter}
	 * 
	 * @param filter
	 * @return {@link Set} de ids de lotes de custo
	 */
	public Set<Long> queryIdsLotesCustosComSaldoNegativo( ConsultaLoteCustoFilter filter ) {

		// The field name is spliced into the HQL as a property of mlcu, so it must name a numeric
		// column of MovimentoLoteCusto.
		String tipoValorCusto   = filter.getTipoValorCusto().getFieldName();
		
		StringBuilder hql = new StringBuilder();
		
		List<Object> params = new ArrayList<Object>();
		
		hql.append( "select  ");
		
		hql.append( 	"\t locu.idLoteCusto as idLoteCusto ");
		hql.append( "from MovimentoLoteCusto as mlcu " );
		hql.append( "inner join mlcu.loteCusto as locu " );
		hql.append( "inner join locu.batch as batch " );			
		hql.append( "inner join batch.empresa as baem " );
		
		//Conditions
		hql.append( "where 1 = 1 " );
		
		//data do saldo
		hql.append( " and mlcu.dtMovimento <= ? " );
		// Parameters are positional, so this date must be added before the company code because
		// its ? comes first.
		params.add( filter.getDtSaldo() );
		
		//empresa atual
		hql.append( " and ( baem.cdEmpresa = ? ) " );
		params.add( filter.getEmpresa().getCdEmpresa() );
		

		//grupos
		hql.append( "group by  " );
		hql.append( "\t locu.idLoteCusto " );
		hql.append( "\t,batch.idBatch " );
		
		//having
		hql.append( "having sum( case when mlcu.sentido = 'E' then mlcu." ).append( tipoValorCusto ).append( " else -mlcu." ).append( tipoValorCusto ).append( " end )  < -0.0001 " );
		
		// The having clause above adds entries (sentido 'E') and subtracts every other movement,
		// keeping lots whose value balance is below -0.0001. For example, entries of 100 and exits
		// of 100.00005 give -0.00005, so that lot is not reported and rounding noise is absorbed.
		List<Long> queryResult = dao.query( hql.toString(), params.toArray() );		
		
		// Copying into a HashSet drops any id that the grouping returns more than once.
		return new HashSet<>( queryResult );
	}

	/**
	 * Finds lots that still hold value after their quantity balance has reached zero, using the
	 * same signed sums: value above 0.0001 with quantity strictly between -0.0001 and 0.0001. For
	 * example, entries of 10 units worth 50 and exits of 10 units worth 45 leave quantity 0 and
	 * value 5, so the lot is returned; a negative leftover value is not caught by this query.
	 */
	public Set<Long> queryIdsLotesCustosComValorSemQuantidade( ConsultaLoteCustoFilter filter ) {

		String tipoValorCusto   = filter.getTipoValorCusto().getFieldName();
		
		StringBuilder hql = new StringBuilder();
		
		List<Object> params = new ArrayList<Object>();
		
		hql.append( "select  ");
		
		hql.append( 	"\t locu.idLoteCusto as idLoteCusto ");
		hql.append( "from MovimentoLoteCusto as mlcu " );
		hql.append( "inner join mlcu.loteCusto as locu " );
		hql.append( "inner join locu.batch as batch " );			
		hql.append( "inner join batch.empresa as baem " );
		
		//Conditions
		hql.append( "where 1 = 1 " );
		
		//data do saldo
		hql.append( " and mlcu.dtMovimento <= ? " );
		params.add( filter.getDtSaldo() );
		
		//empresa atual
		hql.append( " and ( baem.cdEmpresa = ? ) " );
		params.add( filter.getEmpresa().getCdEmpresa() );
		

		//grupos
		hql.append( "group by  " );
		hql.append( "\t locu.idLoteCusto " );
		hql.append( "\t,batch.idBatch " );
		
		//having
		hql.append( "having sum( case when mlcu.sentido = 'E' then mlcu." ).append( tipoValorCusto ).append( " else -mlcu." ).append( tipoValorCusto ).append( " end )  > 0.0001 " );
		hql.append( "   and ( sum( case when mlcu.sentido = 'E' then mlcu.qtMovimento else -mlcu.qtMovimento end )  < 0.0001 " );
		hql.append( "         and sum( case when mlcu.sentido = 'E' then mlcu.qtMovimento else -mlcu.qtMovimento end )  > -0.0001 " );
		hql.append( "       ) " );
		
		List<Long> queryResult = dao.query( hql.toString(), params.toArray() );		
		
		return new HashSet<>( queryResult );
	}
	
	/**
	 * Lists one lot's movements up to the balance date, without the company filter that the other
	 * two queries apply. Movements that share date, direction, document type key and document
	 * number collapse into one row whose value, quantity and management quantity are summed,
	 * ordered by date and then direction.
	 */
	public List<MovimentoConsultaLoteCustoView> queryMovimentosFromIdLoteCusto( Long idLoteCusto, ConsultaLoteCustoFilter filter ){
		
		String tipoValorCusto   = filter.getTipoValorCusto().getFieldName();
		
		StringBuilder hql = new StringBuilder();
		
		List<Object> params = new ArrayList<Object>();
		
		hql.append( "select " );
		
		//campos
		hql.append( "\t locu.idLoteCusto as idLoteCusto " );
		hql.append( "\t,mlcu.dtMovimento as dtMovimento " );
		hql.append( "\t,mlcu.sentido as sentido " );
		hql.append( "\t,mlcu.tipoDocumentoKey as descricaoMovimento " );
		hql.append( "\t,mlcu.nrDocumento as documento " );
		hql.append( "\t,batch as batch " );
		hql.append( "\t,prod as produto " );
		
		hql.append( "\t,sum(mlcu." ).append( tipoValorCusto ).append( ") as vlMovimento " );
		hql.append( "\t,sum(mlcu.qtMovimento) as qtMovimento " );
		hql.append( "\t,sum(mlcu.qtMovimentoGer) as qtMovimentoGer " );
		
		//from
		hql.append( "from MovimentoLoteCusto as mlcu " );
		hql.append( "inner join mlcu.loteCusto as locu " );
		// Left joins keep movements of lots that have no batch or no product, and those rows carry
		// null there.
		hql.append( "left join locu.batch as batch " );
		hql.append( "left join locu.produto as prod " );
		
		//condição
		hql.append( "where locu.idLoteCusto = ? " );
		params.add( idLoteCusto );
		
		//data saldo
		hql.append( " and mlcu.dtMovimento <= ? " );
		params.add( filter.getDtSaldo() );
		
		//group by 
		hql.append( "group by " );
		hql.append( "\t locu.idLoteCusto " );
		hql.append( "\t,mlcu.dtMovimento " );
		hql.append( "\t,mlcu.sentido " );
		hql.append( "\t,mlcu.tipoDocumentoKey " );
		hql.append( "\t,mlcu.nrDocumento " );
		// Batch and product are selected as whole entities next to aggregates, so their columns
		// must also appear in the group by; the DaoManager builds that column list for each alias.
		hql.append( ", " ).append( dao.createGroupByForBean( Batch.class, "batch" ) );
		hql.append( ", " ).append( dao.createGroupByForBean( Produto.class, "prod" ) );
		
		hql.append( "order by mlcu.dtMovimento, mlcu.sentido " );
		
		List<MovimentoConsultaLoteCustoView> movimentos = dao.query( MovimentoConsultaLoteCustoView.class, hql.toString(), params.toArray() );		
		
		
		for( MovimentoConsultaLoteCustoView movimento : movimentos ) {
			// The left joins may leave batch or product empty, hence the null checks.
			if( movimento.getBatch() != null ) {
				dao.initialize( movimento.getBatch().toFormattedString() );
			}
			
			if( movimento.getProduto() != null ) {
				dao.initialize( movimento.getProduto().toFormattedString() );
			}
		}
		
		return movimentos;		
	}
	
	
}
