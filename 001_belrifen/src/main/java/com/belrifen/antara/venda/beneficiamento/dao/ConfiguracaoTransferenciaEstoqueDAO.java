/*
 * Saves, deletes and queries stock-transfer configurations through the injected DaoManager. query
 * searches by example and, before returning, passes each result's supplier, item natureza and its
 * operation natureza, the transfer, the transfer items and each item's stock operation and origin
 * and destination locations to initialize. existeTransferenciaEstoque uses an HQL count to answer
 * whether a configuration links a given person, as supplier, to a given item natureza.
 */
package com.belrifen.antara.venda.beneficiamento.dao;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.beneficiamento.domain.ConfiguracaoTransferenciaEstoque;
import com.belrifen.antara.venda.beneficiamento.domain.TransferenciaEstoque;
import com.belrifen.antara.venda.beneficiamento.domain.TransferenciaEstoqueItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ConfiguracaoTransferenciaEstoqueDAO {

    @Resource
    private DaoManager dao;

    public void save( ConfiguracaoTransferenciaEstoque bean ) {

        this.dao.save( bean );
    }

    public void delete( ConfiguracaoTransferenciaEstoque bean ) {

        this.dao.delete( bean );
    }

    public List<ConfiguracaoTransferenciaEstoque> query( ConfiguracaoTransferenciaEstoque bean ) {

        // The fields filled in on the bean act as the search criteria.
        final List<ConfiguracaoTransferenciaEstoque> queryByExample = this.dao.queryByExample( ConfiguracaoTransferenciaEstoque.class, bean );

        if( CollectionsUtil.isNotEmpty(queryByExample)) {
            for( final ConfiguracaoTransferenciaEstoque estoque : queryByExample ) {
    
                this.dao.initialize( estoque.getFornecedor() );
                this.dao.initialize( estoque.getItemNatureza() );
                // getItemNatureza() is dereferenced here, so every matched configuration needs a
                // non-null item natureza; the transfer read next must also be non-null.
                this.dao.initialize( estoque.getItemNatureza().getNaturezaOperacao() );
    
                final TransferenciaEstoque transferenciaEstoque = estoque.getTransferenciaEstoque();
                this.dao.initialize( transferenciaEstoque );
                // The item collection is initialized before the emptiness check below reads it.
                this.dao.initialize( transferenciaEstoque.getTransferenciaEstoqueItens() );
    
                if (CollectionsUtil.isNotEmpty(transferenciaEstoque.getTransferenciaEstoqueItens())) {
                    for ( TransferenciaEstoqueItem transferenciaItem : transferenciaEstoque.getTransferenciaEstoqueItens() ) {
                        this.dao.initialize( transferenciaItem.getOperacaoEstoque() );
                        this.dao.initialize( transferenciaItem.getLocalizacaoDestino() );
                        this.dao.initialize( transferenciaItem.getLocalizacaoOrigem() );
                    }
                }
            }
        }

        return queryByExample;
    }

    public boolean existeTransferenciaEstoque( Pessoa pessoa, ItemNatureza itemNatureza ) {

        // If either argument is null, no query runs and the answer is false.
        if( pessoa != null && itemNatureza != null ) {

            final Map<String, Object> parameters = new HashMap<>();
            final StringBuffer hql = new StringBuffer();

            hql.append( "select count( cote ) " );
            hql.append( "from ConfiguracaoTransferenciaEstoque cote " );
            hql.append( "inner join cote.itemNatureza itna " );
            hql.append( "inner join cote.fornecedor forn " );
            // Both filters use named parameters bound through the map instead of putting values
            // into the HQL text.
            hql.append( "where itna.idItemNatureza = :idItemNatureza " );
            parameters.put( "idItemNatureza", itemNatureza.getIdItemNatureza() );

            hql.append( "and forn.cdPessoa = :cdPessoa " );
            parameters.put( "cdPessoa", pessoa.getCdPessoa() );

            // The count is cast to Long, so uniqueNamedQuery must return a Long; for example, two
            // matching configurations give 2 > 0, which is true, and none gives 0, which is false.
            return ( ( Long ) this.dao.uniqueNamedQuery( hql.toString(), parameters ) ) > 0;
        }

        return false;
    }
}
