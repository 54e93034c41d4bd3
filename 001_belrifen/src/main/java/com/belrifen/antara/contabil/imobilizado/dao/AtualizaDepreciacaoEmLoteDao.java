/*
 * Builds and runs two nearly identical HQL aggregate queries that pick the fixed-asset items due
 * for a batch depreciation update, one for the corporate method and one for the fiscal method, and
 * offers load and save helpers for single items. Each query joins an item to its movements and to
 * the index rows of both, keeps only rows for the one economic index in the filter, and groups
 * everything back to one row per item. The rows are projected into
 * ItemImobilizadoAtualizacaoEmLote. Named parameters go in through the HQLBuilder append
 * overloads, and the whole set is collected by toNamedParameters only after the full text is
 * built.
 */
package com.belrifen.antara.contabil.imobilizado.dao;

import com.belrifen.antara.contabil.imobilizado.domain.AtualizaDepreciacaoEmLoteFilter;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizadoAtualizacaoEmLote;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class AtualizaDepreciacaoEmLoteDao extends HibernateDaoManager {

    @Resource
    private SessionQueryHelperService sessionQueryHelperService;


    /**
     * Returns one row per item that has corporate depreciation months and either still has value
     * and months left or has no months depreciated yet. Each row carries the item's dates and
     * counters and its movement totals for both methods, ordered by latest movement date.
     */
    public List<ItemImobilizadoAtualizacaoEmLote> getItensImobilizadosADepreciar(
            AtualizaDepreciacaoEmLoteFilter filter)
            throws AntaraException {

        HQLBuilder hql = new HQLBuilder();

        //Select
        hql.append("select itim.idItemImobilizado as idItemImobilizado ");
        hql.append("   \t   ,itim.nmItemImobilizado as nmItemImobilizado ");
        hql.append("\t   ,itim.nrPatrimonio as nrPatrimonio ");
        hql.append("\t   ,itim.dtAquisicaoItemImobilizado as dtAquisicaoItemImobilizado ");
        hql.append("       ,itii.vlAquisicao as vlAquisicao ");
        // Gives the latest movement date among movements of the corporate method. It is null when
        // the item has none, because MAX ignores the NULL that the ELSE branch yields.
        hql.append("\t   ,max(CASE WHEN :dmMetodoDepreciacaoSocietaria = moim.dmMetodoDepreciacaoImobilizado THEN moim.dtMovimento ELSE NULL END) as ultimoMovimento ",
                MetodoDepreciacaoImobilizado.DEPRECIACAO_SOCIETARIA);
        hql.append("   \t   ,itim.nrMesesDepreciacao as nrMesesDepreciacao ");
        hql.append("   \t   ,itim.nrMesesDepreciado as nrMesesDepreciado ");
        hql.append("       ,itim.peDepreciacao as peDepreciacao ");
        // Adds up every 'D' movement value for the corporate method over all time, giving the
        // depreciation accumulated so far. Movements of other types or methods add 0.
        hql.append("       ,sum(CASE WHEN :dmMetodoDepreciacaoSocietaria = moim.dmMetodoDepreciacaoImobilizado and moim.dmTipoMovimento = 'D' THEN moii.vlMovimento ELSE 0 END) as vlDepreciacao ",
                MetodoDepreciacaoImobilizado.DEPRECIACAO_SOCIETARIA);
        // Same sum as above, limited to movements dated within the filter period and matched
        // against the literal 'S'. It has no value of its own here: :dtInicial and :dtFinal get
        // their values from the appends further down, which still apply to this clause.
        hql.append(" \t   ,SUM(CASE WHEN 'S' = moim.dmMetodoDepreciacaoImobilizado AND moim.dmTipoMovimento = 'D' AND moim.dtMovimento BETWEEN :dtInicial and :dtFinal THEN moii.vlMovimento ELSE 0 END) AS vlDepreciacaoMes ");
        // The fiscal last-movement date is also selected in the corporate query, so a row from
        // either query fills the same fiscal fields.
        hql.append("\t   ,max(CASE WHEN :dmMetodoDepreciacaoFiscal = moim.dmMetodoDepreciacaoImobilizado THEN moim.dtMovimento ELSE NULL END) as ultimoMovimentoFiscal ",
                MetodoDepreciacaoImobilizado.DEPRECIACAO_FISCAL);
        hql.append("   \t   ,itim.nrMesesDepreciacaoFiscal as nrMesesDepreciacaoFiscal ");
        hql.append("   \t   ,itim.nrMesesDepreciadoFiscal as nrMesesDepreciadoFiscal ");
        hql.append("       ,itim.peDepreciacaoFiscal as peDepreciacaoFiscal ");


        //From
        hql.append("from ItemImobilizado as itim ");
        hql.append("join itim.imobilizado as imob ");
        hql.append("join imob.empresa as empr ");
        hql.append("join itim.grupoImobilizado as grim ");
        // Joining movements and their index rows turns each item into many rows. The aggregates in
        // the select and the closing group by fold them back into one row per item.
        hql.append("join itim.movimentosImobilizados as moim ");
        hql.append("inner join moim.movimentosImobilizadosIdx moii ");
        hql.append("inner join moii.parametroIndexador painMoii ");
        hql.append("inner join painMoii.indiceEconomico inecMoii ");
        hql.append("inner join itim.itensImobilizadosIdx itii ");
        hql.append("inner join itii.parametroIndexador painItii ");
        hql.append("inner join painItii.indiceEconomico inecItii ");

        //Where
        hql.append("where inecItii = inecMoii ");
        // filter.getIndiceEconomico() must not be null, or the call to getIdIndiceEconomico throws
        // before any query is built.
        hql.append("  and inecItii.idIndiceEconomico = :indiceEconomico ", filter.getIndiceEconomico().getIdIndiceEconomico());

        //Procura somente os itens que tem meses de depreciação
        hql.append(" and itim.nrMesesDepreciacao <> 0 ");
        // First alternative: the item still has value and months left. For example, an acquisition
        // of 1000 against grouped movement values of 400 leaves 600 > 0, and 60 months planned
        // with 24 done leaves 36 > 0, so it passes.
        hql.append("  and ( exists (from ItemImobilizado as sitim ");
        hql.append("    \t\t    join sitim.itensImobilizadosIdx as sitix ");
        hql.append(" \t\t\t    join sitix.parametroIndexador as spiit ");
        hql.append(" \t\t\t    join spiit.indiceEconomico as sicit ");
        hql.append(" \t\t\t    join sitim.movimentosImobilizados as smoin ");
        hql.append(" \t\t\t    join smoin.movimentosImobilizadosIdx as smoix ");
        hql.append(" \t\t\t    join smoix.parametroIndexador as spimx ");
        hql.append(" \t\t\t    join spimx.indiceEconomico as sicmx ");
        // Movements of type 'A' are left out of this check. They are required separately by the
        // EXISTS clause near the end.
        hql.append(" \t\t\t    where smoin.dmTipoMovimento != 'A' ");
        hql.append("\t\t\t    and itim = sitim ");
        hql.append(" \t\t\t    and sicit.idIndiceEconomico = :indiceEconomico ");
        hql.append(" \t\t   \t\tand sicmx.idIndiceEconomico = :indiceEconomico ");
        // An item that has a write-off date only qualifies through a non-'B' movement dated inside
        // the filter period.
        hql.append(" \t\t   and (itim.dtBaixa is null OR (smoin.dmTipoMovimento <> 'B' AND smoin.dtMovimento between :dtInicial and :dtFinal )) ");
        hql.append(" \t\t   group by sitim, sitix, spiit, sicit, smoin, smoix, spimx, sicmx, sitix.vlAquisicao ");
        hql.append(" HAVING\t (ABS(sitix.vlAquisicao) - ABS(sum(CASE WHEN :dmMetodoDepreciacaoSocietaria = smoin.dmMetodoDepreciacaoImobilizado THEN smoix.vlMovimento ELSE 0 END)) > 0 and (itim.nrMesesDepreciacao - itim.nrMesesDepreciado) > 0) ");
        hql.append("\t\t\t\t)\t");
        hql.append(" or ");
        // Second alternative: the item has never been depreciated (0 or null months done), or it
        // is fully depreciated with a movement inside the period. The period case still lets an
        // item depreciated to the end within this period appear in the batch.
        hql.append("exists (from ItemImobilizado as sitim ");
        hql.append("    \t\t join sitim.itensImobilizadosIdx as sitix ");
        hql.append(" \t\t\t join sitix.parametroIndexador as spiit ");
        hql.append(" \t\t\t join spiit.indiceEconomico as sicit ");
        hql.append(" \t\t\t join sitim.movimentosImobilizados as smoin ");
        hql.append(" \t\t\t join smoin.movimentosImobilizadosIdx as smoix ");
        hql.append(" \t\t\t join smoix.parametroIndexador as spimx ");
        hql.append(" \t\t\t join spimx.indiceEconomico as sicmx ");
        hql.append(" \t\t\t where  itim = sitim ");
        hql.append(" \t\t\t and sicit.idIndiceEconomico = :indiceEconomico ");
        hql.append(" \t\t     and sicmx.idIndiceEconomico = :indiceEconomico ");
        hql.append(" \t\t     group by sitim, sitix, spiit, sicit, smoin, smoix, spimx, sicmx, sitix.vlAquisicao, smoin.dtMovimento ");
        // The value for :dtInicial is bound here. Because parameters are collected by name, it
        // also serves the earlier uses in the select and in the first EXISTS.
        hql.append("\t\t\t HAVING\t(itim.nrMesesDepreciado = 0 or itim.nrMesesDepreciado is null or (itim.nrMesesDepreciado = itim.nrMesesDepreciacao and smoin.dtMovimento between :dtInicial ", filter.getDtInicial());
        hql.append("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t and :dtFinal)) ", filter.getDtFinal());
        hql.append(")) ");

        // Only items that have at least one 'A' movement of the corporate method are kept.
        hql.append(" AND EXISTS (FROM MovimentoImobilizado moimAb WHERE moimAb.itemImobilizado = itim ");
        hql.append("\t\t\t\t\t\t\t\t\t\t\t  AND moimAb.dmTipoMovimento = 'A' AND moimAb.dmMetodoDepreciacaoImobilizado = :dmMetodoDepreciacaoSocietaria) ", MetodoDepreciacaoImobilizado.DEPRECIACAO_SOCIETARIA);

        // Narrows the result to the filter's company codes and asset groups. The handling of empty
        // lists is left to HQLBuilder.appendParser.
        hql.appendParser("empr.cdEmpresa", filter.getCdsEmpresas(), true);
        hql.appendParser("grim.idGrupoImobilizado", filter.getIdsGruposImobilizados(), true);
        // Uses LIKE on both the asset's and the item's patrimony number, so wildcards in the
        // filter value take effect.
        hql.appendNullable(" and (imob.nrPatrimonio like :nrPatrimonio OR itim.nrPatrimonio like :nrPatrimonio) ", filter.getNrPatrimonio());
        //Group By
        hql.append(" group by itim.idItemImobilizado ");
        hql.append("\t   \t ,itim.nmItemImobilizado ");
        hql.append("   \t     ,itim.dtAquisicaoItemImobilizado ");
        hql.append("\t   \t ,itim.nrPatrimonio ");
        hql.append("   \t     ,itii.vlAquisicao ");
        hql.append("   \t\t ,itim.nrMesesDepreciacao ");
        hql.append("\t     ,itim.nrMesesDepreciado ");
        hql.append("   \t     ,itim.peDepreciacao ");
        hql.append("   \t\t ,itim.nrMesesDepreciacaoFiscal ");
        hql.append("\t     ,itim.nrMesesDepreciadoFiscal ");
        hql.append("   \t     ,itim.peDepreciacaoFiscal ");

        //Order By
        hql.append(" order by max(moim.dtMovimento), itim.idItemImobilizado ");

        // The select aliases are the names under which each column is returned for
        // ItemImobilizadoAtualizacaoEmLote, so they must stay in step with that type.
        return namedQuery(ItemImobilizadoAtualizacaoEmLote.class, hql.toString(),hql.toNamedParameters());
    }

    /**
     * Fiscal counterpart of the query above. It filters and checks remaining value and months with
     * the fiscal columns and the fiscal method, selects no corporate dates or sums, and matches
     * the period sum against the literal 'F'.
     */
    public List<ItemImobilizadoAtualizacaoEmLote> getItensImobilizadosADepreciarFiscal(
            AtualizaDepreciacaoEmLoteFilter filter)
            throws AntaraException {

        HQLBuilder hql = new HQLBuilder();

        //Select
        hql.append("select itim.idItemImobilizado as idItemImobilizado ");
        hql.append("   \t   ,itim.nmItemImobilizado as nmItemImobilizado ");
        hql.append("\t   ,itim.nrPatrimonio as nrPatrimonio ");
        hql.append("\t   ,itim.dtAquisicaoItemImobilizado as dtAquisicaoItemImobilizado ");
        hql.append("       ,itii.vlAquisicao as vlAquisicao ");
        hql.append("   \t   ,itim.nrMesesDepreciacao as nrMesesDepreciacao ");
        hql.append("   \t   ,itim.nrMesesDepreciado as nrMesesDepreciado ");
        hql.append("       ,itim.peDepreciacao as peDepreciacao ");
        // Latest fiscal-method movement date, or null if the item has no fiscal movement.
        hql.append("\t   ,max(CASE WHEN :dmMetodoDepreciacaoFiscal = moim.dmMetodoDepreciacaoImobilizado THEN moim.dtMovimento ELSE NULL END) as ultimoMovimentoFiscal ", MetodoDepreciacaoImobilizado.DEPRECIACAO_FISCAL);
        hql.append("   \t   ,itim.nrMesesDepreciacaoFiscal as nrMesesDepreciacaoFiscal ");
        hql.append("   \t   ,itim.nrMesesDepreciadoFiscal as nrMesesDepreciadoFiscal ");
        hql.append("       ,itim.peDepreciacaoFiscal as peDepreciacaoFiscal ");
        // Accumulated fiscal depreciation: the sum of all 'D' movement values of the fiscal
        // method.
        hql.append("       ,sum(CASE WHEN :dmMetodoDepreciacaoFiscal = moim.dmMetodoDepreciacaoImobilizado and moim.dmTipoMovimento = 'D' THEN moii.vlMovimento ELSE 0 END) as vlDepreciacaoFiscal ", MetodoDepreciacaoImobilizado.DEPRECIACAO_FISCAL);
        // Fiscal 'D' movements dated within the filter period, matched against the literal 'F'.
        // Its dates are bound further down.
        hql.append(" \t   ,SUM(CASE WHEN 'F' = moim.dmMetodoDepreciacaoImobilizado AND moim.dmTipoMovimento = 'D' AND moim.dtMovimento BETWEEN :dtInicial and :dtFinal THEN moii.vlMovimento ELSE 0 END) AS vlDepreciacaoFiscalMes ");


        //From
        hql.append("from ItemImobilizado as itim ");
        hql.append("join itim.imobilizado as imob ");
        hql.append("join imob.empresa as empr ");
        hql.append("join itim.grupoImobilizado as grim ");
        hql.append("join itim.movimentosImobilizados as moim ");
        hql.append("inner join moim.movimentosImobilizadosIdx moii ");
        hql.append("inner join moii.parametroIndexador painMoii ");
        hql.append("inner join painMoii.indiceEconomico inecMoii ");
        hql.append("inner join itim.itensImobilizadosIdx itii ");
        hql.append("inner join itii.parametroIndexador painItii ");
        hql.append("inner join painItii.indiceEconomico inecItii ");


        //Where
        hql.append(" where inecItii = inecMoii ");
        hql.append(" and inecItii.idIndiceEconomico = :indiceEconomico ", filter.getIndiceEconomico().getIdIndiceEconomico());

        //Procura somente os itens que tem meses de depreciação
        hql.append(" and itim.nrMesesDepreciacaoFiscal <> 0 ");
        hql.append("  and ( exists (from ItemImobilizado as sitim ");
        hql.append("    \t\t    join sitim.itensImobilizadosIdx as sitix ");
        hql.append(" \t\t\t    join sitix.parametroIndexador as spiit ");
        hql.append(" \t\t\t    join spiit.indiceEconomico as sicit ");
        hql.append(" \t\t\t    join sitim.movimentosImobilizados as smoin ");
        hql.append(" \t\t\t    join smoin.movimentosImobilizadosIdx as smoix ");
        hql.append(" \t\t\t    join smoix.parametroIndexador as spimx ");
        hql.append(" \t\t\t    join spimx.indiceEconomico as sicmx ");
        hql.append(" \t\t\t    where smoin.dmTipoMovimento != 'A' ");
        hql.append("\t\t\t    and itim = sitim ");
        hql.append(" \t\t\t    and sicit.idIndiceEconomico = :indiceEconomico ");
        hql.append(" \t\t   \t\tand sicmx.idIndiceEconomico = :indiceEconomico ");
        hql.append(" \t\t   and (itim.dtBaixa is null OR (smoin.dmTipoMovimento <> 'B' AND smoin.dtMovimento between :dtInicial and :dtFinal )) ");
        hql.append(" \t\t   group by sitim, sitix, spiit, sicit, smoin, smoix, spimx, sicmx, sitix.vlAquisicao ");
        // Same remaining-value and remaining-months test as the corporate query, but summing only
        // fiscal movements and using the fiscal month columns.
        hql.append(" HAVING (ABS(sitix.vlAquisicao) - ABS(sum(CASE WHEN :dmMetodoDepreciacaoFiscal = smoin.dmMetodoDepreciacaoImobilizado THEN smoix.vlMovimento ELSE 0 END))  > 0 and (itim.nrMesesDepreciacaoFiscal - itim.nrMesesDepreciadoFiscal) > 0) ");
        hql.append("\t\t\t\t)\t");
        hql.append(" or ");
        hql.append("exists (from ItemImobilizado as sitim ");
        hql.append("    \t\t join sitim.itensImobilizadosIdx as sitix ");
        hql.append(" \t\t\t join sitix.parametroIndexador as spiit ");
        hql.append(" \t\t\t join spiit.indiceEconomico as sicit ");
        hql.append(" \t\t\t join sitim.movimentosImobilizados as smoin ");
        hql.append(" \t\t\t join smoin.movimentosImobilizadosIdx as smoix ");
        hql.append(" \t\t\t join smoix.parametroIndexador as spimx ");
        hql.append(" \t\t\t join spimx.indiceEconomico as sicmx ");
        hql.append(" \t\t\t where  itim = sitim ");
        hql.append(" \t\t\t and sicit.idIndiceEconomico = :indiceEconomico ");
        hql.append(" \t\t     and sicmx.idIndiceEconomico = :indiceEconomico ");
        hql.append(" \t\t     group by sitim, sitix, spiit, sicit, smoin, smoix, spimx, sicmx, sitix.vlAquisicao, smoin.dtMovimento ");
        // Items never depreciated on the fiscal side, or fully depreciated with a movement inside
        // the period, also qualify. The period start is bound here for every :dtInicial in the
        // query.
        hql.append("\t\t\t HAVING\t(itim.nrMesesDepreciadoFiscal = 0 or itim.nrMesesDepreciadoFiscal is null or (itim.nrMesesDepreciadoFiscal = itim.nrMesesDepreciacaoFiscal and smoin.dtMovimento between :dtInicial ", filter.getDtInicial());
        hql.append("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t and :dtFinal)) ", filter.getDtFinal());
        hql.append(")) ");

        hql.append(" AND EXISTS (FROM MovimentoImobilizado moimAb WHERE moimAb.itemImobilizado = itim ");
        // Requires an 'A' movement of the fiscal method rather than the corporate one.
        hql.append("\t\t\t\t\t\t\t\t\t\t\t  AND moimAb.dmTipoMovimento = 'A' AND moimAb.dmMetodoDepreciacaoImobilizado = :dmMetodoDepreciacaoFiscal) ", MetodoDepreciacaoImobilizado.DEPRECIACAO_FISCAL);

        hql.appendParser("empr.cdEmpresa", filter.getCdsEmpresas(), true);
        hql.appendParser("grim.idGrupoImobilizado", filter.getIdsGruposImobilizados(), true);
        hql.appendNullable(" and (imob.nrPatrimonio like :nrPatrimonio OR itim.nrPatrimonio like :nrPatrimonio) ", filter.getNrPatrimonio());
        //Group By
        hql.append(" group by itim.idItemImobilizado ");
        hql.append("\t   \t ,itim.nmItemImobilizado ");
        hql.append("   \t     ,itim.dtAquisicaoItemImobilizado ");
        hql.append("\t   \t ,itim.nrPatrimonio ");
        // vlAquisicao comes from the index row joined as itii, so an item with several rows for
        // the chosen index yields one result row per distinct value.
        hql.append("   \t     ,itii.vlAquisicao ");
        hql.append("   \t\t ,itim.nrMesesDepreciacao ");
        hql.append("\t     ,itim.nrMesesDepreciado ");
        hql.append("   \t     ,itim.peDepreciacao ");
        hql.append("   \t\t ,itim.nrMesesDepreciacaoFiscal ");
        hql.append("\t     ,itim.nrMesesDepreciadoFiscal ");
        hql.append("   \t     ,itim.peDepreciacaoFiscal ");

        //Order By
        hql.append(" order by max(moim.dtMovimento), itim.idItemImobilizado ");

        return namedQuery(ItemImobilizadoAtualizacaoEmLote.class, hql.toString(),hql.toNamedParameters());
    }

    /**
     * Fetches a single item by id through the inherited load, for use alongside the batch rows,
     * which carry only projected values.
     */
    public ItemImobilizado getItemImobilizado(Integer idItemImobilizado) {
        ItemImobilizado itemImobilizado = load(ItemImobilizado.class, idItemImobilizado);
        return itemImobilizado;
    }

    /**
     * Saves and then flushes, so the change is sent to the database at once and later queries in
     * the same session see it.
     */
    public void saveItemImobilizado(ItemImobilizado itemImobilizado) {
        save(itemImobilizado);
        flush();
    }
}
