/*
 * Runs the HQL lookups the forecast-cost report needs for a technical-sheet thickness item. One
 * query walks from raw material up through operational item, tonality, color and thickness down to
 * the thickness items to list products with their percentages. The other finds the items of
 * compositions linked to that thickness through a technical-sheet composition.
 */
package com.belrifen.antara.custo.report.previsto.domain.service;

import com.belrifen.antara.custo.report.previsto.domain.ProdutoPeMpView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ConsultaCustoPrevistoOpDAO
{
  @Resource
  private DaoManager dao;

  public List<ProdutoPeMpView> getFtMateriasPrimasByFtEspessuraItem(FtEspessuraItem ftEspessuraItem)
  {
    HQLBuilder hql = new HQLBuilder();
    hql.append(" select ");
    // Distinct applies to the product-percentage pair, so one product with two different
    // percentages yields two rows.
    hql.append(" distinct prod as produto ");
    hql.append(" ,ftmp.peMateriaPrima as peMateriaPrima ");
    hql.append("from FtMateriaPrima ftmp ");
    hql.append("inner join ftmp.produto prod ");
    hql.append("inner join ftmp.ftOperacionalItem ftopi ");
    hql.append("inner join ftopi.ftTonalidade ftto ");
    hql.append("inner join ftto.ftCores ftco ");
    hql.append("inner join ftco.ftEspessuras ftes ");
    hql.append("inner join ftes.ftEspessurasItens ftei ");
    // Binds the item id as the named parameter used by this where clause.
    hql.append("where ftei.idFtEspessuraItem = :idFtEspessuraItem ", ftEspessuraItem.getIdFtEspessuraItem());
    // The select aliases map each row onto ProdutoPeMpView properties of the same name.
    List<ProdutoPeMpView> found = dao.namedQuery(ProdutoPeMpView.class, hql.toString(), hql.toNamedParameters());
    return found;
  }

  public List<ComposicaoItem> getComposicoesItensByFtEspessuraItem(FtEspessuraItem ftEspessuraItem)
  {
    StringBuffer hql = new StringBuffer();
    hql.append("select coit ");
    hql.append("from ComposicaoItem coit ");
    hql.append("inner join coit.composicaoVersao cove ");
    hql.append("inner join cove.composicao comp ");
    // The always-true condition lets every later filter start with "and".
    hql.append("where 1 = 1 ");
    hql.append("and exists (select 1 ");
    hql.append("	from FtComposicao ftco ");
    hql.append("	inner join ftco.composicao fcomp ");
    hql.append("	inner join ftco.ftEspessura ftes ");
    hql.append("	inner join ftes.ftEspessurasItens ftei ");
    hql.append("	where fcomp.idComposicao = comp.idComposicao ");
    hql.append("    and ftei.idFtEspessuraItem = ? ");
    // Keeps only compositions linked to this thickness item whose type code is 'F'.
    hql.append("	and fcomp.dmTipoComposicao = 'F') ");
    hql.append("group by comp.nmComposicao, cove.nrVersao  ");
    // Grouping by composition name and version with this having clause is meant to keep the
    // highest version of each composition.
    hql.append("having cove.nrVersao = max(cove.nrVersao) ");
    hql.append("order by coit ");

    dao.createGroupByForBean(ComposicaoItem.class, "coit");

    // The single positional "?" in the subquery receives the thickness item id.
    return dao.query(hql.toString(), ftEspessuraItem.getIdFtEspessuraItem());
  }

}
