/*
 * Runs the planned-versus-actual weighing query and returns one
 * ConsultaPrevistoRealizadoPesagemView per weighing item. It builds HQL from the filter, joins
 * each item to its stock movement and to a ProdutoValorMoeda row, and classifies the item with a
 * type code. It also computes the percentage gap between weighed and exploded quantity. The
 * empresa and indiceEconomico of the filter must be set; the other criteria are applied only when
 * present.
 */
package com.belrifen.antara.industrial.custo.dao;

import com.belrifen.antara.enums.TipoFormulaEnum;
import com.belrifen.antara.industrial.custo.domain.ConsultaPrevistoRealizadoPesagemFilter;
import com.belrifen.antara.industrial.custo.domain.ConsultaPrevistoRealizadoPesagemView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ConsultaPrevistoRealizadoPesagemDAO {

    @Resource
    private DaoManager dao;

    public List<ConsultaPrevistoRealizadoPesagemView> pesquisaPrevistoRealizadoPesagem(ConsultaPrevistoRealizadoPesagemFilter filter) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select pes.nrPesagem as nrPesagem ");
        hql.append(", pesi.sqPesagemItem as sqPesagemItem ");
        hql.append(", prdo.cdProduto as cdProdutoOriginal ");
        hql.append(", prdo.nmProduto as nmProdutoOriginal ");
        hql.append(", prd.cdProduto as cdProduto ");
        hql.append(", prd.nmProduto as nmProduto ");
        // The CASE arms are tested in order and the first match wins, so qtExplosaoGer 5 with
        // qtItemGer 0 gives '2' even when an original product exists.
        hql.append(", (CASE WHEN prdo is NULL and pesi.qtExplosaoGer = 0 THEN '1' ");
        hql.append("\tWHEN (pesi.qtExplosaoGer <> 0.0 and pesi.qtItemGer = 0.0) THEN '2' "); // Os valores literais correspondem a TipoProdutoPesagem
        hql.append("\tWHEN (prdo is not null and prdo.cdProduto <> prd.cdProduto) THEN '3' ");
        hql.append("\tWHEN (prdo is not null and prdo.cdProduto = prd.cdProduto) THEN '4' ");
        hql.append("\tWHEN (prdo is NULL and pesi.qtExplosaoGer <> 0.0) THEN '3' END) as tipoProdutoPesagem ");
        hql.append(", pesi.qtItemGer as qtPesagem ");
        hql.append(", pesi.qtExplosaoGer as qtExplosao ");
        // The price column is an HQL path chosen by the filter's tipoCustoValor and spliced in as
        // text, not bound as a parameter.
        hql.append(", ").append(filter.getFieldProdutoValorMoeda()).append(" as vlUnitarioPrevistoProduto ");
        hql.append(", moem.vlMovimento / moes.qtMovimentoGer as vlUnitarioMovimentoProduto ");
        // With qtItemGer 110 and qtExplosaoGer 100 this gives 110*100/100-100 = 10.0. With
        // qtExplosaoGer 0 it gives 0+100 = 100, so unplanned items show a 100 percent gap.
        hql.append(", (CASE WHEN pesi.qtExplosaoGer <> 0 THEN (((pesi.qtItemGer * 100.0) / pesi.qtExplosaoGer) - 100.0) WHEN pesi.qtExplosaoGer = 0 THEN (pesi.qtExplosaoGer + 100) END) as percentualDiferenca ");

        hql.append("from PesagemItem pesi ");
        hql.append("inner join pesi.produto prd ");
        hql.append("left join pesi.produtoOriginal prdo ");
        hql.append("inner join pesi.pesagem pes ");
        hql.append("inner join pes.empresa empr ");
        hql.append("left join pesi.formulaVersao fv ");
        hql.append("left join fv.formula form ");
        hql.append("inner join pesi.pesagensItensMovimentos moes ");
        hql.append("inner join moes.movimentosEstoquesMoedas moem ");
        hql.append("inner join moem.parametroIndexador mpain ");

        // ProdutoValorMoeda is added as a cross join and tied to the item only by the product
        // code, unit and economic index conditions in the where clause below.
        hql.append(", ProdutoValorMoeda pvm ");
        hql.append("inner join pvm.produto prdv ");
        hql.append("inner join pvm.unidadeMedida unme ");
        hql.append("inner join pvm.parametroIndexador pain ");
        hql.append("inner join pain.indiceEconomico inec ");

        // The always-true clause lets every later condition start with "and".
        hql.append("where  1=1 ");
        hql.append("and prd.cdProduto = prdv.cdProduto ");
        hql.append("and prd.unidadeMedida.idUnidadeMedida = unme.idUnidadeMedida ");
        hql.append("and mpain.indiceEconomico.idIndiceEconomico = inec.idIndiceEconomico ");
        // Only movements with situation 'N' that update both quantity and value count toward the
        // actual unit cost computed in the select.
        hql.append("and moes.dmSituacao = 'N' ");
        hql.append("and moes.dmAtualizaQtde = 'S' ");
        hql.append("and moes.dmAtualizaValor = 'S' ");

        // Both values are read without a null check, so a filter without indiceEconomico or
        // empresa throws before the query runs.
        hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ", filter.getIndiceEconomico().getIdIndiceEconomico());
        hql.append("and empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());

        if (StringUtils.isNotBlank(filter.getNrsPesagens())) {
            HQLRangeParser parser = new HQLRangeParser();
            // Spaces are removed first so the range parser sees a compact list of weighing
            // numbers.
            parser.parse("pes.nrPesagem", filter.getNrsPesagens().replace(" ", ""), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // A null type or NENHUMA leaves formulas unrestricted, including items with no formula
        // version.
        if (filter.getTipoFormulaEnum() != null && filter.getTipoFormulaEnum() != TipoFormulaEnum.NENHUMA) {
            hql.append("and form.dmTipoFormula = :tipoFormula ", filter.getTipoFormulaEnum().getValue());
        }

        // The date range is applied only when both ends are set; a single date is ignored.
        if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
            hql.append("and pes.dtAtualizacao between :dtInicial ", filter.getDtInicial());
            hql.append("and  :dtFinal ", filter.getDtFinal());
        }

        if (filter.getPeMinimo() != null) {
            // This repeats the percentualDiferenca expression under ABS, so peMinimo 5 keeps both
            // -7 and +7 items and drops a 3.
            hql.append("and ABS(CASE WHEN pesi.qtExplosaoGer <> 0 THEN (((pesi.qtItemGer * 100.0) / pesi.qtExplosaoGer) - 100.0) WHEN pesi.qtExplosaoGer = 0 THEN (pesi.qtExplosaoGer + 100) END)  >= :percentualDiferenca ", filter.getPeMinimo());
        }

        hql.append("order by pes.idPesagem, pesi.sqPesagemItem ");

        // HQLBuilder holds the named parameters gathered by the two-argument appends. The select
        // aliases match the View's setters, with tipoProdutoPesagem passed as its string code.
        return dao.namedQuery(ConsultaPrevistoRealizadoPesagemView.class, hql.toString(), hql.toNamedParameters());
    }
}
