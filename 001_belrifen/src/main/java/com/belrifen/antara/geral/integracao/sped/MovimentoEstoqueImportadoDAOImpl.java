/*
 * Hibernate-backed DAO for imported stock movements, built on HibernateDaoManager helpers. save
 * gives a new movement the next id before persisting; get by id loads it and initializes its lazy
 * associations; the example query builds HQL with fetched joins and optional inventory date
 * bounds. Both delete forms run the exclusion validator stack through validationServerHandler
 * before removing anything. validaProduto and existeGeradorCustoIntegradoParaOPeriodo each count
 * rows inside the calendar month of the movement's inventory date.
 */
package com.belrifen.antara.geral.integracao.sped;

import com.belrifen.antara.contabil.contabilidade.domain.sped.validator.ValidadorExclusaoMovimentoEstoqueImportadoStack;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.bo.ProdutoInitializer;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

@AntaraService
public class MovimentoEstoqueImportadoDAOImpl extends HibernateDaoManager implements MovimentoEstoqueImportadoDAO
{

    @Resource
    private AntaraValidationServerHandler validationServerHandler;

    @Override
    @IntegrationPoint(value = "MovimentoEstoqueImportado", methodAlias = "save")
    public MovimentoEstoqueImportado save( final MovimentoEstoqueImportado movimento )
    {
        // An id set by the caller is kept; only a null id is filled from getNextId.
        if( movimento.getIdMovimentoEstoqueImportado() == null )
        {
            movimento.setIdMovimentoEstoqueImportado( getNextId() );
        }
        super.save( movimento );
        return movimento;
    }

    @Override
    public MovimentoEstoqueImportado get( final Integer idMovimentoEstoqueImportado )
    {
        // super.get may return null for an unknown id; initialize passes null straight through.
        return initialize( super.get( MovimentoEstoqueImportado.class, idMovimentoEstoqueImportado ) );
    }

    @Override
    public List<MovimentoEstoqueImportado> get(MovimentoEstoqueImportado movimentoEstoqueImportado, LocalDate dtInicial, LocalDate dtFinal)
    {
        Map<String, Object> parameters = new HashMap<>();

        StringBuffer hql = new StringBuffer();

        hql.append(" select moei ");
        hql.append(" from MovimentoEstoqueImportado moei ");
        // Inner joins drop movements without produto, indiceEconomico or empresa; the left joins
        // keep those without proprietario or contaContabil.
        hql.append(" inner join fetch moei.produto as prod ");
        hql.append(" inner join fetch moei.indiceEconomico as inec ");
        hql.append(" inner join fetch moei.empresa as empr ");
        hql.append(" left join fetch moei.proprietario as prop ");
        hql.append(" left join fetch moei.contaContabil as coco ");
        // The date filters below begin with "and", so the fragment returned here must leave an
        // open where clause for the HQL to be valid; it also adds its own named parameters to the
        // same map.
        hql.append(createWhereNamed(MovimentoEstoqueImportado.class, movimentoEstoqueImportado, "moei", parameters));

        // Both bounds are inclusive and each may be null to leave that side open; with 1 Mar and
        // 31 Mar, movements dated exactly on either day are returned.
        if( dtInicial != null )
        {
            hql.append(" and moei.dtInventario >= :dtInicial ");
            parameters.put("dtInicial", dtInicial);
        }
        if( dtFinal != null )
        {
            hql.append(" and moei.dtInventario <= :dtFinal ");
            parameters.put("dtFinal", dtFinal);
        }

        return namedQuery( hql.toString(), parameters );
    }

    @Override
    public Integer getNextId()
    {
        DetachedCriteria criteria = DetachedCriteria.forClass( MovimentoEstoqueImportado.class, "moei" );

        criteria.setProjection( Projections.max( "moei.idMovimentoEstoqueImportado" ) );

        Integer result = (Integer) uniqueResultByDetachedCriteria( criteria );
        // Next id is the current maximum plus one: with ids up to 41 it returns 42, and on an
        // empty table the null max gives 1.
        return result == null ? Integer.valueOf( 1 ) : Integer.valueOf( result.intValue() + 1 );
    }

    @Override
    public boolean isIdValid( final Integer id )
    {
        DetachedCriteria criteria = DetachedCriteria.forClass(
                MovimentoEstoqueImportado.class, "moei" );

        criteria.add( Restrictions.eq( "moei.idMovimentoEstoqueImportado", id ) );

        criteria.setProjection( Projections.count( "moei.idMovimentoEstoqueImportado" ) );

        Integer result = (Integer) uniqueResultByDetachedCriteria( criteria );
        // True means the id is unused: a count of zero (or no result) gives true, while an
        // existing id 7 counts 1 and gives false.
        return result == null || result.intValue() <= 0;
    }

    private MovimentoEstoqueImportado initialize( final MovimentoEstoqueImportado movimento )
    {
        if( movimento != null )
        {
            // Produto uses its own initializer; the other associations go through the inherited
            // initialize overload.
            ProdutoInitializer.initialize( movimento.getProduto() );
            initialize( movimento.getIndiceEconomico() );
            initialize( movimento.getContaContabil() );
            initialize( movimento.getProprietario() );
        }

        return movimento;
    }

    @IntegrationPoint(value = "MovimentoEstoqueImportado", methodAlias = "delete")
    @Override
    public void delete(MovimentoEstoqueImportado selection)
    {
        // The single movement is wrapped in a one-element list so the same validator stack serves
        // both delete forms, and validation runs before the delete.
        validationServerHandler.handleValidation( new ValidadorExclusaoMovimentoEstoqueImportadoStack( Arrays.asList( selection ) ) );
        super.delete( selection );
    }

    @Override
    public boolean validaProduto(MovimentoEstoqueImportado movimento )
    {
        List<Object> params = new ArrayList<>();

        StringBuffer hql = new StringBuffer();
        // Counts movements with the same product code, company, month, posse type when given, and
        // the same proprietario or none; true means the count is zero. A movement already stored
        // with these values is counted too.
        hql.append(" select count(meim.idMovimentoEstoqueImportado) ");
        hql.append(" from MovimentoEstoqueImportado as meim ");
        hql.append(" inner join meim.produto as prod ");
        hql.append(" left join meim.proprietario prop ");
        hql.append(" where prod.cdProduto = ? ");
        params.add(movimento.getProduto().getCdProduto());
        hql.append(" and meim.dtInventario between ? and ? ");
        // The month is taken from the inventory date: 15 Mar gives the range 1 Mar to 31 Mar, both
        // ends included by between.
        LocalDate dataInicial = DateUtils.primeiroDiaMesLocalDate(movimento.getDtInventario());
        params.add(dataInicial);
        LocalDate dataFinal = DateUtils.ultimoDiaMesLocalDate(movimento.getDtInventario());
        params.add(dataFinal);
        hql.append(" and meim.empresa.cdEmpresa = ? ");
        params.add(movimento.getEmpresa().getCdEmpresa());
        if (movimento.getDmPropriedadePosse() != null) {
            hql.append(" and meim.dmPropriedadePosse = ? ");
            params.add(movimento.getDmPropriedadePosse());
        }
        if (movimento.getProprietario() != null) {
            hql.append(" and prop.cdPessoa = ? ");
            params.add(movimento.getProprietario().getCdPessoa());
        }
        else {
            // Without a proprietario only rows with no owner match, so owned and unowned movements
            // of one product do not count against each other.
            hql.append(" and prop is null ");
        }

        Long uniqueResult = (Long)uniqueResult(hql.toString(), params.toArray());
        return uniqueResult.longValue() == 0L;
    }

    @IntegrationPoint(value = "MovimentoEstoqueImportado", methodAlias = "deleteList")
    @Override
    public void delete(List<MovimentoEstoqueImportado> movimentosEstoquesImportados)
    {
        // The whole list is validated once before any row is deleted, then rows are removed one at
        // a time.
        validationServerHandler.handleValidation( new ValidadorExclusaoMovimentoEstoqueImportadoStack(movimentosEstoquesImportados) );
        for( MovimentoEstoqueImportado movimentoEstoqueImportado : movimentosEstoquesImportados )
        {
            super.delete( movimentoEstoqueImportado );
        }
    }

    @Override
    public boolean existeGeradorCustoIntegradoParaOPeriodo(MovimentoEstoqueImportado movimentoEstoqueImportado){
        Map<String,Object> parameters = new HashMap<>();

        StringBuffer hql = new StringBuffer();

        // Counts cost generators whose start and end both fall inside the movement's month, with
        // no company filter; for a movement on 10 Apr, a generator for 1 to 30 Apr matches but one
        // for 15 Mar to 15 Apr does not.
        hql.append("select count(gcif) ");
        hql.append("from GeradorCustoIntegradoFiscal gcif ");
        hql.append("where 1=1 ");
        hql.append("and gcif.dtInicial between :dtInicial and :dtFinal ");
        hql.append("and gcif.dtFinal between :dtInicial and :dtFinal ");

        parameters.put("dtInicial", DateUtils.getPrimeiroDiaMes(movimentoEstoqueImportado.getDtInventario()));
        parameters.put("dtFinal", DateUtils.getUltimoDiaMes(movimentoEstoqueImportado.getDtInventario()));

        return ((Number)uniqueNamedQuery(hql.toString(),parameters)).longValue() > 0;
    }

}
