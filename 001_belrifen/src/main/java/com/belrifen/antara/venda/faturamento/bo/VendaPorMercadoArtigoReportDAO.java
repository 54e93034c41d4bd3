/*
 * Builds and runs an HQL report of sold invoice items for one economic index and emission period.
 * Rows carry article, article group, units of measure, country, quantities, gross value, taxes and
 * export expenses. getReportList appends joins, fixed conditions and optional filter clauses to
 * one buffer, and it collects named parameters in a map that must match the placeholders. It ends
 * with a group-by and a projection into VendaPorMercadoArtigoView. FatorConversaoBO is used only
 * by the private unit helper.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.VendaPorMercadoArtigoFilter;
import com.belrifen.antara.venda.faturamento.domain.VendaPorMercadoArtigoView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class VendaPorMercadoArtigoReportDAO {

  @Resource
  private DaoManager dao;

  @Resource
  private FatorConversaoBO fatorConversaoBO;

  /**
   * Filters on the index, the date range and the article characteristic are always applied, so
   * getIndiceEconomico() must be non-null. Companies, article codes, group codes and animal-base
   * codes are added only when present.
   */
  public List<VendaPorMercadoArtigoView> getReportList(VendaPorMercadoArtigoFilter filter) {
    Map<String, Object> parameters = new HashMap<>();
    StringBuffer hql = new StringBuffer();
    hql.append(" select\t  arti.nmDetalheCaracteristica  as nmArtigo ");
    hql.append("\t\t ,arti.cdDetalheCaracteristica  as cdArtigo ");
    hql.append("         ,grar.nmDetalheCaracteristica  as nmGrupoArtigo ");
    hql.append("\t\t ,grar.cdDetalheCaracteristica  as cdGrupoArtigo ");
    hql.append("\t\t ,sum(itnc.qtItem) as qtPecas ");
    hql.append("\t\t ,sum(itix.vlItem + itix.vlFrete + itix.vlSeguro + itix.vlDespesasAcessorias) as vlFaturamentoBruto ");
    // Correlated subquery: each item's taxes are summed only for rows in the same economic index
    // as the item row, with null taxes counted as 0.0.
    hql.append("\t\t ,( select sum(coalesce(impix.vlImposto, 0.0)) from ItemNotaClienteImpostoIdx impix ");
    hql.append("           left join impix.parametroIndexador as impixPain ");
    hql.append(" \t\t   left join impixPain.indiceEconomico as impixInec ");
    hql.append("   \t\t   where impix.itemNotaCliente.idItemNotaCliente = itnc.idItemNotaCliente and impixInec.idIndiceEconomico = itixInec.idIndiceEconomico) as vlImpostos ");
    hql.append("\t\t ,sum(itnc.qtItemGer) as qtGerencial ");
    hql.append("         ,unpr.idUnidadeMedida as idUnidadeMedidaPrincipalProduto ");
    hql.append("\t\t ,unge.idUnidadeMedida as idUnidadeMedida ");
    hql.append("         ,unge as unidadeMedida ");
    hql.append("         ,unme as unidadeMedidaPrincipalItem ");
    hql.append("\t\t ,pais.idPais as idPais ");
    // Correlated only by invoice and index, so every item row of the same invoice repeats that
    // invoice's whole export-expense total.
    hql.append("\t\t ,(select sum(deexIdx.vlRealizado) from DespesaExportacao deex ");
    hql.append(" \t\t\tinner join deex.notaCliente nocl2 ");
    hql.append(" \t\t\tinner join deex.despesasExportacoesIdx deexIdx ");
    hql.append(" \t\t\tinner join deexIdx.parametroIndexador pain2 ");
    hql.append(" \t\t\tinner join pain2.indiceEconomico deexInec ");
    hql.append("\t\t\twhere deexInec.idIndiceEconomico = itixInec.idIndiceEconomico and nocl2 = nocl) as vlDespesaExportacao ");
    hql.append(" from NotaCliente as nocl ");
    hql.append(" inner join nocl.itensNotasClientes as itnc ");
    hql.append(" inner join itnc.itemNatureza as itna ");
    hql.append(" inner join nocl.pessoa as pess ");
    hql.append(" inner join pess.cidade as cida ");
    hql.append(" inner join cida.unidadeFederativa as unfe ");
    hql.append(" inner join unfe.pais as pais ");
    hql.append(" inner join itnc.unidadeMedidaGer as unge ");
    hql.append(" inner join itnc.unidadeMedida as unme ");
    hql.append(" inner join itnc.itensNotasClientesIdx as itix ");
    hql.append(" inner join itix.parametroIndexador as itixPain ");
    hql.append(" inner join itixPain.indiceEconomico as itixInec ");
    hql.append(" inner join nocl.empresa as empr ");
    hql.append(" inner join itnc.produto as prod ");
    hql.append(" inner join prod.unidadeMedida as unpr ");
    hql.append(" inner join prod.produtosDetalhes as prde ");
    // Left joins keep products that have no article detail or parent group. The condition on carac
    // below admits them alongside article details.
    hql.append(" left join prde.caracteristica as carac ");
    hql.append(" left join prde.detalheCaracteristica as arti ");
    hql.append(" left join arti.detalheCaracteristicaPai as grar ");
    hql.append(" left join grar.caracteristica as carac2 ");
    // A second join over the product details, under new aliases, is added only when animal-base
    // codes are given. The matching where clause further down relies on these aliases.
    if (StringUtils.isNotBlank(filter.getCdsAnimalBase())) {
      hql.append(" left join prod.produtosDetalhes as pd ");
      hql.append(" left join pd.detalheCaracteristica anba  ");
      hql.append(" left join anba.caracteristica as anca ");
    }
    // A neutral first condition, so every clause that follows can begin with "and".
    hql.append(" where 1 = 1 ");

    hql.append(" and nocl.dmSituacao = '1' ");
    hql.append(" and itna.dmOperacao = 'V' ");

    hql.append(" and itixInec.idIndiceEconomico = :indiceEconomico ");
    parameters.put("indiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

    // HQL between is inclusive, so invoices dated on either boundary are included.
    hql.append(" and nocl.dtEmissao between :dtInicial and :dtFinal ");
    parameters.put("dtInicial", filter.getDtInicio());
    parameters.put("dtFinal", filter.getDtFim());

    hql.append(" and (carac is null or carac.idCaracteristica = :artigo) ");
    parameters.put("artigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());

    if (CollectionsUtil.isNotEmpty(filter.getEmpresas())) {
      HQLUtil.hugeInHQL(filter.getEmpresas(), "empr", hql, parameters);
    }

    // The same non-empty test also guards the group-code range below. Together they require the
    // parent detail to belong to the article-group characteristic.
    if (filter.getCdsGruposArtigos() != null && !"".equals(filter.getCdsGruposArtigos())){
      hql.append(" and (carac2.idCaracteristica = :grupoArtigo ) ");
      parameters.put("grupoArtigo", CaracteristicaEnum.GRUPO_ARTIGO.getIdCaracteristica());
    }

    if (filter.getCdsArtigos() != null && !"".equals(filter.getCdsArtigos())){
      // The parser's HQL text is appended directly and puts no entry in the parameters map.
      HQLRangeParser parser = new HQLRangeParser();
      parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
      hql.append(" and ").append(parser.hql()).append(" ");
    }

    if (filter.getCdsGruposArtigos() != null && !"".equals(filter.getCdsGruposArtigos())){
      HQLRangeParser parser = new HQLRangeParser();
      parser.parse("grar.cdDetalheCaracteristica", filter.getCdsGruposArtigos(), false);
      hql.append(" and ").append(parser.hql()).append(" ");
    }

    // Restricts the separately joined detail to the animal-base characteristic and to the codes
    // the filter gives.
    if (StringUtils.isNotBlank(filter.getCdsAnimalBase())) {
      hql.append(" and anca.idCaracteristica = :idAnimalBase");
      parameters.put("idAnimalBase", CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());

      HQLRangeParser parser = new HQLRangeParser();
      parser.parse("anba.cdDetalheCaracteristica", filter.getCdsAnimalBase(), false);
      hql.append(" and ").append(parser.hql()).append(" ");
    }

    // Grouping by the item id gives one row per invoice item, not per article. The sums therefore
    // cover only that item's own rows in the chosen index.
    hql.append(" group by itnc.idItemNotaCliente, arti.nmDetalheCaracteristica, arti.cdDetalheCaracteristica, unge.idUnidadeMedida, pais.idPais, nocl.idNotaCliente,  ");
    hql.append(" grar.nmDetalheCaracteristica, grar.cdDetalheCaracteristica, unpr.idUnidadeMedida, itixInec.idIndiceEconomico, ");
    // Adds the columns of the unge and unme unit entities to the group-by, because those entities
    // are selected whole.
    hql.append(dao.createGroupByForBean(UnidadeMedida.class, "unge")).append(", ");
    hql.append(dao.createGroupByForBean(UnidadeMedida.class, "unme"));

    return dao.namedQuery(VendaPorMercadoArtigoView.class, hql.toString(), parameters);

  }

  /**
   * Adds an IN restriction on unge, under the parameter name "unidadesMedidas", listing every unit
   * that FatorConversaoBO reports as convertible from the filter's unit.
   */
  private void setFilterUnidadesMedidas(VendaPorMercadoArtigoFilter filter, Map<String, Object> parameters, StringBuffer hql){
    List<UnidadeMedida> listUnge = this.fatorConversaoBO.getUnmePossivelConverter(filter.getUnidadeMedida().getIdUnidadeMedida());
    HQLUtil.hugeInHQL(listUnge, "unge", hql, parameters, "unidadesMedidas");
  }
}
