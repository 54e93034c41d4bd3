/*
 * Lists cost-lot movements in a date range, optionally narrowed to movements referenced by
 * movements of batches taken from the filter, and by direction and product. getBatchesOrigem
 * gathers the batch ids, and the main method builds and runs the HQL. updateOrigem then uses
 * getOrigensMap and getIdsMovimentosEntrada to fill the origin batch text of entry rows. These
 * lookups run after the main query because they need its movement ids.
 */
package com.belrifen.antara.industrial.custo.dao;

import com.belrifen.antara.industrial.custo.report.MovimentacaoCustoProdutoSemBatchFilter;
import com.belrifen.antara.industrial.custo.report.MovimentacaoCustoProdutoSemBatchView;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraRepository
public class MovimentacaoCustoProdutoSemBatchRepDAO {

    @Resource
    protected DaoManager dao;

    /**
     * Used only to expand a filter volume into its batches.
     */
    @Resource( name = "batchDAOImpl" )
    protected BatchDAO   batchDAO;

    public List<MovimentacaoCustoProdutoSemBatchView> queryMovimentacoesCustoProdutoSemBatch( MovimentacaoCustoProdutoSemBatchFilter filter ) {
        Map<String, Object> params = new HashMap<String, Object>( );

        StringBuffer hql = new StringBuffer( );

        hql.append( "select  " );
        hql.append( "\t  mlcu.idMovimentoLoteCusto as idMovimentoLoteCusto " );

        hql.append( "\t, mlcu.tipoDocumentoKey as txTipoDocumentoOrigem " );
        hql.append( "\t, mlcu.nrDocumento as txNrDocumentoOrigem " );

        hql.append( "\t, locu.produto as produto " );
        hql.append( "\t, mlcu.dtMovimento as dtMovimento " );
        hql.append( "\t, mlcu.sentido as sentido " );
        hql.append( "\t, mlcu.valorCustoMedio as vlCustoMedio " );
        hql.append( "\t, mlcu.valorPrecoReposicao as vlReposicao " );
        hql.append( "\t, mlcu.valorUltimaCompra as vlUltimaCompra " );

        hql.append( " from MovimentoLoteCusto as mlcu " );
        hql.append( " inner join mlcu.loteCusto as locu " );

        // Holds distinct batch ids from the filter, or null when none of its batch sources is set.
        List<Long> idsBatchesOrigem = this.getBatchesOrigem( filter );

        if ( CollectionsUtil.isNotEmpty( idsBatchesOrigem ) ) {
            // A correlated subquery keeps each movement once, however many movements of a matching
            // batch reference it.
            hql.append( " where exists ( select ref.idMovimentoLoteCusto from MovimentoLoteCusto as ref " );
            hql.append( " inner join ref.loteCusto as ref_locu " );
            hql.append( " inner join ref_locu.batch as ref_batc " );
            hql.append( " where ref.movimentoReferenciado = mlcu " );

            HQLUtil.hugeInHQL( idsBatchesOrigem, "ref_batc.idBatch", hql );
            hql.append( " ) " );
        } else {
            // This always-true condition lets every following clause start with ' and '.
            hql.append( " where 1=1 " );
        }

        // Both period bounds are always bound, and between includes both ends.
        hql.append( " and mlcu.dtMovimento between :dtInicial and :dtFinal " );
        params.put( "dtInicial", filter.getDtInicial( ) );
        params.put( "dtFinal", filter.getDtFinal( ) );

        if ( filter.getSentidoMovimento( ) != null ) {
            hql.append( " and mlcu.sentido = :sentido " );
            params.put( "sentido", filter.getSentidoMovimento( ) );
        }

        if ( filter.getProduto( ) != null ) {
            hql.append( " and locu.produto.cdProduto = :cdProduto " );
            params.put( "cdProduto", filter.getProduto( ).getCdProduto( ) );
        }

        List<MovimentacaoCustoProdutoSemBatchView> queryResult = dao.namedQuery(
            MovimentacaoCustoProdutoSemBatchView.class, hql.toString( ), params );

        for ( MovimentacaoCustoProdutoSemBatchView bean : queryResult ) {
            this.dao.initialize( bean.getProduto( ).toFormattedString( ) );
        }

        // Must run after the query, since origins are looked up by the ids just fetched.
        updateOrigem( queryResult );

        return queryResult;
    }

    protected List<Long> getBatchesOrigem( MovimentacaoCustoProdutoSemBatchFilter filter ) {

        // Takes at most one batch each from the origin batch, the production order and the
        // expedition lot, plus every batch of a volume.
        List<Batch> batches = new ArrayList<Batch>( );
        if ( filter.getBatchOrigem( ) != null ) {
            batches.add( filter.getBatchOrigem( ) );
        }

        if ( filter.getOrdemProducao( ) != null ) {
            batches.add( filter.getOrdemProducao( ).getAberturaOP( ).getOrdemProducaoBatch( ) );
        }

        if ( filter.getLoteExpediente( ) != null ) {
            batches.add( filter.getLoteExpediente( ).getBatch( ) );
        }

        if ( filter.getVolume( ) != null ) {
            batches.addAll( this.batchDAO.getBatchesFromVolume( filter.getVolume( ).getIdVolume( ) ) );
        }

        if ( CollectionsUtil.isEmpty( batches ) ) {
            return null;
        }

        // The set removes repeats, so an origin batch that is also the production order batch
        // yields one id; list order is not kept.
        Set<Long> idsBatches = new HashSet<Long>( );
        for ( Batch batch : batches ) {
            idsBatches.add( batch.getIdBatch( ) );
        }

        return new ArrayList<Long>( idsBatches );
    }

    private void updateOrigem( List<MovimentacaoCustoProdutoSemBatchView> movimentos ) {
        Map<Long, Batch> origensMap = getOrigensMap( movimentos );

        // Only entries get origin text; a row with no referencing movement keeps whatever
        // txBatchOrigem it already had.
        for ( MovimentacaoCustoProdutoSemBatchView movimentacao : movimentos ) {
            if ( movimentacao.isEntrada( ) ) {
                Batch batchOrigem = origensMap.get( movimentacao.getIdMovimentoLoteCusto( ) );
                if ( batchOrigem != null ) {
                    movimentacao.setTxBatchOrigem( batchOrigem.toFormattedString( ) );
                }
            }
        }

    }

    public Map<Long, Batch> getOrigensMap( List<MovimentacaoCustoProdutoSemBatchView> movimentos ) {

        Map<Long, Batch> origensMap = new HashMap<Long, Batch>( );

        List<Long> idsMovimentos = getIdsMovimentosEntrada( movimentos );

        // With no entry movements the map stays empty and no query runs.
        if ( CollectionsUtil.isNotEmpty( idsMovimentos ) ) {
            StringBuffer hql = new StringBuffer( );
            // For each entry ref, finds the movements that reference it and takes their lot's
            // batch as the origin.
            hql.append( " select ref.idMovimentoLoteCusto, locu.batch from MovimentoLoteCusto as mlcu " );
            hql.append( " inner join mlcu.movimentoReferenciado as ref " );
            hql.append( " inner join mlcu.loteCusto as locu " );
            hql.append( " where 1=1 " );

            HQLUtil.hugeInHQL( idsMovimentos, "ref.idMovimentoLoteCusto", hql );

            List<Object[]> queryResult = this.dao.query( hql.toString( ) );

            // When several movements reference the same entry, the last row returned overwrites
            // earlier ones in the map.
            for ( Object[] objects : queryResult ) {
                origensMap.put( (Long) objects[0], (Batch) objects[1] );
            }
        }

        return origensMap;
    }

    private List<Long> getIdsMovimentosEntrada( List<MovimentacaoCustoProdutoSemBatchView> movimentos ) {
        // Collects the ids of entry rows, in result order, for the origin lookup.
        List<Long> idsMovimentos = new ArrayList<Long>( );

        for ( MovimentacaoCustoProdutoSemBatchView movimentacao : movimentos ) {
            if ( movimentacao.isEntrada( ) ) {
                idsMovimentos.add( movimentacao.getIdMovimentoLoteCusto( ) );
            }
        }
        return idsMovimentos;
    }

}
