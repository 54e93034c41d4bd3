/*
 * Computes stock balances per volume from MovimentoEstoque rows at a single stock location and
 * returns them as row objects whose select items are aliased. A balance sums movements with
 * dmMovimento 'E' as positive and every other movement as negative, in both the product's unit and
 * its managerial unit. Only movements with situation 'N' and dmAtualizaQtde 'S' are counted. One
 * query lists every volume with a positive balance at a location. The other limits the result to a
 * given set of volume ids and keeps zero or negative balances. loadVolume delegates to the
 * injected VolumeBO.
 */
package com.belrifen.antara.industrial.expedicao.dao;

import com.belrifen.antara.industrial.expedicao.bo.ValidadorSaldoVolumeFilter;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.dto.SaldoVolumeLocalizacao;
import com.belrifen.antara.industrial.expedicao.dto.SaldoVolumeLocalizacaoDTO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class SaldoVolumeLocalizacaoDAO 
{    
    @Resource private HibernateDaoManager dao;
    @Resource private VolumeBO volumeBO;


    public SaldoVolumeLocalizacaoDAO() 
    {
    }
    
    /**
     * Example: movements E 10, E 3 and S 4 for one volume give qtEstoque 10 + 3 - 4 = 9. Rows are
     * ordered by volume number. The location must be non-null because its id is read before the
     * query runs.
     */
    public List<SaldoVolumeLocalizacao> pesquisaSaldoVolumePorLocalizacao(LocalizacaoEstoque localizacaoEstoque) 
    {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select volu.idVolume as idVolume ");
        hql.append(", volu.nrVolume as nrVolume ");
        hql.append(", volu.nrAno as nrAno ");
        hql.append(", emba.cdEmbalagem as cdEmbalagem ");
        hql.append(", emba.nmEmbalagem as nmEmbalagem ");
        hql.append(", sum(case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end) as qtEstoque ");
        hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append(", sum(case when moes.dmMovimento = 'E' then moes.qtMovimentoGer else -moes.qtMovimentoGer end) as qtEstoqueGer ");
        hql.append(", unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
        hql.append("from MovimentoEstoque moes ");
        hql.append("inner join moes.localizacaoEstoque loes ");
        hql.append("inner join moes.batch batc ");
        hql.append("inner join batc.volume volu ");
        hql.append("inner join volu.embalagem emba ");
        hql.append("inner join moes.produto prod ");
        hql.append("inner join prod.unidadeMedida unme ");
        hql.append("inner join prod.unidadeMedidaGerencial unmg ");
        hql.append("where moes.dmSituacao = 'N' ");
        hql.append("and moes.dmAtualizaQtde = 'S' ");
        hql.append("and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
        parameters.put("idLocalizacaoEstoque",localizacaoEstoque.getIdLocalizacaoEstoque());

        // Every non-aggregated select item is repeated here. Adding a column to the select without
        // adding it to this list breaks the aggregate query.
        hql.append("group by volu.idVolume ");
        hql.append(", volu.nrVolume ");
        hql.append(", volu.nrAno ");
        hql.append(", emba.cdEmbalagem ");
        hql.append(", emba.nmEmbalagem ");
        hql.append(", unme.cdUnidadeMedida ");
        hql.append(", unmg.cdUnidadeMedida ");
        // The HAVING clause repeats the qtEstoque expression, so volumes that net to zero or
        // below, such as E 5 and S 5, are left out.
        hql.append("having sum(case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end) > 0.0 ");
        hql.append("order by volu.nrVolume ");

        return dao.namedQuery(SaldoVolumeLocalizacao.class, hql.toString(), parameters);
    }

    public Volume loadVolume(Integer idVolume)
    {
        return this.volumeBO.get(idVolume);
    }


    /**
     * Unlike the per-location listing, this query has no HAVING or ORDER BY, so volumes with zero
     * or negative balances come back in whatever order the database returns. The filter must
     * supply an origin location and a volume id collection.
     */
    public List<SaldoVolumeLocalizacaoDTO> pesquisaSaldoVolume(ValidadorSaldoVolumeFilter filter)
    {
        HashMap<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();


        hql.append("select volu.idVolume as idVolume ");
        hql.append(", volu.nrVolume as nrVolume ");
        hql.append(", volu.nrAno as anoVolume ");
        hql.append(", sum( CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -moes.qtMovimento END ) as qtSaldo ");        
        hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida  ");
        hql.append(", sum( CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ELSE -moes.qtMovimentoGer END ) as qtSaldoGer ");
        hql.append(", unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
        hql.append(", loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
        hql.append(", loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
        hql.append(", emba.nmEmbalagem as nmEmbalagem ");

        hql.append("from MovimentoEstoque moes ");
        hql.append("inner join moes.batch batc "); 
        hql.append("inner join batc.volume volu ");
        hql.append("inner join volu.embalagem emba ");

        hql.append("inner join moes.produto prod ");
        hql.append("inner join prod.unidadeMedida unme ");
        hql.append("inner join prod.unidadeMedidaGerencial unmg ");

        hql.append("inner join moes.localizacaoEstoque loes ");


        //Where

        hql.append("where moes.dmSituacao = 'N' ");


        hql.append("and moes.dmAtualizaQtde = 'S' ");
        hql.append("and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");

        // Both the location and the embalagem name are grouped, but the location is fixed by this
        // parameter, so each volume yields one row per unit pair.
        parameters.put("idLocalizacaoEstoque",filter.getLocalizacaoEstoqueOrigem().getIdLocalizacaoEstoque());

        // HQLUtil.hugeInHQL receives a copy of the filter's ids and writes the volu.idVolume
        // restriction into the same buffer. It therefore has to run after the WHERE clause and
        // before GROUP BY.
        HQLUtil.hugeInHQL(new ArrayList(filter.getIdsVolumes()), "volu.idVolume", hql);   

        hql.append("group by volu.idVolume  ");
        hql.append(", volu.nrVolume  ");
        hql.append(", volu.nrAno  ");
        hql.append(", unme.cdUnidadeMedida  ");
        hql.append(", unmg.cdUnidadeMedida  ");
        hql.append(", loes.cdLocalizacaoEstoque  ");
        hql.append(", loes.nmLocalizacaoEstoque  ");
        hql.append(", emba.nmEmbalagem ");      

        return this.dao.namedQuery(SaldoVolumeLocalizacaoDTO.class, hql.toString(), parameters);
    }
    

}
