/*
 * Builds and runs two HQL reports over stock movements joined to their currency amounts, both
 * scoped to one company, a date range, a currency index and normal-situation movements. Both
 * methods apply the same optional filters for operation ids, product groups, movement kind,
 * movement type and product category. queryResumoMovimentoMes gets grouped rows back as
 * ResumoMovimentoMesDTO. queryConsumoLiquidoPorLinha gets raw Object[] rows and expands each row
 * into three DTOs, one for each level of the product-group hierarchy. The DaoManager field runs
 * both queries.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.enums.QuimicoOutrosAmbos;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.domain.ResumoMovimentoQuimicoFilter;
import com.belrifen.antara.materiais.estoque.dto.ConsumoLiquidoPorLinhaDTO;
import com.belrifen.antara.materiais.estoque.dto.ResumoMovimentoMesDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ResumoMovimentoQuimicoDAO {
  
  @Resource
  private  DaoManager dao;

  /**
   * Sums movement value and quantity for each day, product group, parent group, stock operation
   * and movement kind/type. The positional parameters are collected in the same order as the ?
   * placeholders are appended.
   */
  public List<ResumoMovimentoMesDTO> queryResumoMovimentoMes(ResumoMovimentoQuimicoFilter filter) {
    StringBuffer hql = new StringBuffer();
    // Parameters are bound by position, so each value must be added right after its ? is appended;
    // reordering either list would shift every later binding.
    List<Object> params = new ArrayList<>();
    HQLRangeParser parser = new HQLRangeParser();

    hql.append("select moes.dtMovimento as moesDtMovimento ");
    hql.append("      ,grpr.cdGrupoProduto as grprCdGrupoProduto ");
    hql.append("      ,grpr.nmGrupoProduto as grprNmGrupoProduto ");
    hql.append("      ,grprOr.cdGrupoProduto as grprOrCdGrupoProduto ");
    hql.append("      ,grprOr.nmGrupoProduto as grprOrNmGrupoProduto ");
    hql.append("      ,opes.idOperacaoEstoque as opesIdOperacaoEstoque ");
    hql.append("      ,opes.nmOperacaoEstoque as opesNmOperacaoEstoque ");
    hql.append("      ,moes.dmMovimento as moesDmMovimento ");
    hql.append("      ,moes.dmTipoMovimento as moesDmTipoMovimento ");
    hql.append("      ,sum(moem.vlMovimento) as sumMoemVlMovimento ");
    hql.append("      ,sum(moes.qtMovimento) as sumMoesQtMovimento ");
    hql.append("from MovimentoEstoqueMoeda as moem ");
    hql.append("inner join moem.movimentoEstoque as moes ");
    hql.append("inner join moes.localizacaoEstoque as loes ");
    hql.append("inner join moes.operacaoEstoque as opes ");
    hql.append("inner join loes.empresa as empr ");
    hql.append("inner join moes.produto as prod ");
    hql.append("inner join prod.grupoProduto as grpr ");
    hql.append("left join grpr.grupoProdutoOrigem as grprOr ");
    // Both ends of the range are inclusive, and the first parameter must be the start date.
    hql.append("where moes.dtMovimento between ? and ? ");
    params.add(filter.getDtEmissaoInicial());
    params.add(filter.getDtEmissaoFinal());
    hql.append("  and empr.cdEmpresa = ? ");
    // The filter must carry an empresa and, below, an indiceEconomico; both are dereferenced
    // without a null check.
    params.add(filter.getEmpresa().getCdEmpresa());
    hql.append("  and moes.dmSituacao = 'N' ");

    // parametro moeda
    hql.append("  and moem.parametroIndexador.indiceEconomico.id = ? ");
    params.add(filter.getIndiceEconomico().getIdIndiceEconomico());

    // Operacoes de estoque
    parser.parse("opes.idOperacaoEstoque", filter.getIdsOperacoesEstoques(), true);
    hql.append(" and ").append(parser.hql()).append(" ");

    // Grupo de produtos
    hql.append(filter.getCdsGruposProdutos());

    // Tipo de movimento
    if ((StringUtils.isNotBlank(filter.getDmMovimento()))) {
      hql.append("  and moes.dmMovimento = ? ");
      params.add(filter.getDmMovimento());
    }

    // Tipo de movimento
    if ((StringUtils.isNotBlank(filter.getDmTipoMovimento()))) {
      hql.append("  and moes.dmTipoMovimento = ? ");
      params.add(filter.getDmTipoMovimento());
    }

    // Categoria do produto
    if (QuimicoOutrosAmbos.QUIMICO == filter.getDmCategoriaProduto()) {
      hql.append(" and prod.dmCategoriaProduto = 'Q' ");
    } else if (QuimicoOutrosAmbos.OUTROS == filter.getDmCategoriaProduto()) {
      hql.append(" and prod.dmCategoriaProduto = 'O' ");
    } else if (QuimicoOutrosAmbos.AMBOS == filter.getDmCategoriaProduto()) {
      hql.append(" and prod.dmCategoriaProduto in ('Q', 'O') ");
    }

    // The grouping must list every non-aggregated column in the select; adding a select column
    // without adding it here would make the query invalid.
    hql.append("group by moes.dtMovimento, grpr.cdGrupoProduto, grpr.nmGrupoProduto, grprOr.cdGrupoProduto ");
    hql.append("      ,grprOr.nmGrupoProduto, opes.idOperacaoEstoque, opes.nmOperacaoEstoque, moes.dmMovimento, moes.dmTipoMovimento ");
    hql.append("order by grpr.cdGrupoProduto,opes.nmOperacaoEstoque");
    // Each select column has an alias, and the result class is passed to dao.query so that rows
    // come back as ResumoMovimentoMesDTO rather than Object[].
    List<ResumoMovimentoMesDTO> result = dao.query(ResumoMovimentoMesDTO.class, hql.toString(), params.toArray());

    return result;
  }

  /**
   * Runs the same filtered aggregation as queryResumoMovimentoMes, but also reaches two levels up
   * the product-group hierarchy and flattens each grouped row into three DTOs, listed grandparent,
   * parent, then the product's own group.
   */
  public List<ConsumoLiquidoPorLinhaDTO> queryConsumoLiquidoPorLinha(ResumoMovimentoQuimicoFilter filter) throws AntaraException {
    StringBuffer hql = new StringBuffer();
    List<Object> params = new ArrayList<>();
    HQLRangeParser parser = new HQLRangeParser();

    hql.append("select  ");
    hql.append("	 moes.dtMovimento ");
    hql.append("	,grpr.cdGrupoProduto ");
    hql.append("	,grpr.nmGrupoProduto ");
    hql.append(" 	,grpr.dmAnaliticoSintetico ");
    hql.append("	,grpr.nrNivel ");
    hql.append("	,grprOr.cdGrupoProduto ");
    hql.append("	,grprOr.nmGrupoProduto ");
    hql.append(" 	,grprOr.dmAnaliticoSintetico ");
    hql.append("	,grprOr.nrNivel ");
    hql.append("	,grprOr2.cdGrupoProduto ");
    hql.append("	,grprOr2.nmGrupoProduto ");
    hql.append(" 	,grprOr2.dmAnaliticoSintetico ");
    hql.append("	,grprOr2.nrNivel ");
    hql.append("	,opes.idOperacaoEstoque ");
    hql.append("	,opes.nmOperacaoEstoque ");
    hql.append("	,moes.dmMovimento ");
    hql.append("	,moes.dmTipoMovimento ");
    hql.append("	,sum(moem.vlMovimento) ");
    hql.append("	,sum(moes.qtMovimento) ");
    hql.append("from MovimentoEstoqueMoeda as moem  ");
    hql.append("inner join moem.movimentoEstoque as moes  ");
    hql.append("inner join moes.localizacaoEstoque as loes  ");
    hql.append("inner join moes.operacaoEstoque as opes  ");
    hql.append("inner join loes.empresa as empr  ");
    hql.append("inner join moes.produto as prod  ");
    hql.append("inner join prod.grupoProduto as grpr  ");
    hql.append("left join grpr.grupoProdutoOrigem as grprOr  ");
    // Both ancestor joins are left joins, so a group with no parent or grandparent still returns a
    // row; the ancestor columns of that row are null.
    hql.append("left join grprOr.grupoProdutoOrigem as grprOr2  ");
    hql.append("where moes.dtMovimento between ? and ? ");
    params.add(filter.getDtEmissaoInicial());
    params.add(filter.getDtEmissaoFinal());
    hql.append("  and empr.cdEmpresa = ? ");
    params.add(filter.getEmpresa().getCdEmpresa());
    hql.append("  and moes.dmSituacao = 'N' ");

    // parametro moeda
    hql.append("  and moem.parametroIndexador.indiceEconomico.id = ? ");
    params.add(filter.getIndiceEconomico().getIdIndiceEconomico());

    // Operacoes de estoque
    parser.parse("opes.idOperacaoEstoque", filter.getIdsOperacoesEstoques(), true);
    hql.append(" and ").append(parser.hql()).append(" ");

    // Grupo de produtos
    hql.append(filter.getCdsGruposProdutos());

    // Tipo de movimento
    if ((StringUtils.isNotBlank(filter.getDmMovimento()))) {
      hql.append("  and moes.dmMovimento = ? ");
      params.add(filter.getDmMovimento());
    }

    // Tipo de movimento
    if ((StringUtils.isNotBlank(filter.getDmTipoMovimento()))) {
      hql.append("  and moes.dmTipoMovimento = ? ");
      params.add(filter.getDmTipoMovimento());
    }

    // Categoria do produto
    if (QuimicoOutrosAmbos.QUIMICO == filter.getDmCategoriaProduto()) {
      hql.append(" and prod.dmCategoriaProduto = 'Q' ");
    } else if (QuimicoOutrosAmbos.OUTROS == filter.getDmCategoriaProduto()) {
      hql.append(" and prod.dmCategoriaProduto = 'O' ");
    } else if (QuimicoOutrosAmbos.AMBOS == filter.getDmCategoriaProduto()) {
      hql.append(" and prod.dmCategoriaProduto in ('Q', 'O') ");
    }

    hql.append("group by  ");
    hql.append("moes.dtMovimento, ");
    hql.append("grpr.cdGrupoProduto, ");
    hql.append("grpr.nmGrupoProduto, ");
    hql.append("grpr.dmAnaliticoSintetico, ");
    hql.append("grpr.nrNivel, ");
    hql.append("grprOr.cdGrupoProduto,        ");
    hql.append("grprOr.nmGrupoProduto, ");
    hql.append("grprOr.dmAnaliticoSintetico, ");
    hql.append("grprOr.nrNivel, ");
    hql.append("grprOr2.cdGrupoProduto, ");
    hql.append("grprOr2.nmGrupoProduto, ");
    hql.append("grprOr2.dmAnaliticoSintetico, ");
    hql.append("grprOr2.nrNivel, ");
    hql.append("opes.idOperacaoEstoque, ");
    hql.append("opes.nmOperacaoEstoque, ");
    hql.append("moes.dmMovimento, ");
    hql.append("moes.dmTipoMovimento  ");
    hql.append("order by grpr.cdGrupoProduto ");

    // Columns come back by position: 0 date, 1–4 own group (code, name, A/S flag, level), 5–8
    // parent group, 9–12 grandparent group, 13–16 operation and movement fields, 17 summed value,
    // 18 summed quantity.
    List<Object[]> lista = dao.query(hql.toString(), params.toArray());

    List<ConsumoLiquidoPorLinhaDTO> listaRetorno = new ArrayList<ConsumoLiquidoPorLinhaDTO>();
    // With no rows, an empty list is returned instead of null.
    if (CollectionsUtil.isEmpty(lista)) {
      return listaRetorno;
    }

    // Every query row produces exactly three DTOs, so 4 rows yield 12 entries. The aggregated
    // value and quantity are copied into each of the three.
    for (Object[] obj : lista) {

      // primeiro nivel
      ConsumoLiquidoPorLinhaDTO consumoNivel1 = new ConsumoLiquidoPorLinhaDTO();
      // Level 1 reads columns 9–12, which belong to the grandparent group grprOr2.
      consumoNivel1.setNrNivel(obj[12] == null ? null : (Integer)obj[12]);
      consumoNivel1.setDmAnaliticoSintetico(obj[11] == null ? null : (String)obj[11]);
      // Only "A" fills the analytic fields; any other flag, including null from a missing
      // ancestor, fills the synthetic fields instead.
      if ("A".equals(consumoNivel1.getDmAnaliticoSintetico())) {
        consumoNivel1.setCdGrupoProdutoAnalitico(obj[9] == null ? null : (Integer)obj[9]);
        consumoNivel1.setNmGrupoProdutoAnalitico(obj[10] == null ? null : (String)obj[10]);
      } else {
        consumoNivel1.setCdGrupoProdutoSintetico(obj[9] == null ? null : (Integer)obj[9]);
        consumoNivel1.setNmGrupoProdutoSintetico(obj[10] == null ? null : (String)obj[10]);
      }
      consumoNivel1.setVlConsumo(obj[17] == null ? null : (Double)obj[17]);
      consumoNivel1.setQtConsumo(obj[18] == null ? null : (Double)obj[18]);
      // All three DTOs from one row use level 1's synthetic code as their break key. When level 1
      // is analytic, that key is null.
      consumoNivel1.setQuebra(consumoNivel1.getCdGrupoProdutoSintetico());

      listaRetorno.add(consumoNivel1);

      // segundo nivel
      ConsumoLiquidoPorLinhaDTO consumoNivel2 = new ConsumoLiquidoPorLinhaDTO();
      // Level 2 reads columns 5–8, which belong to the parent group grprOr.
      consumoNivel2.setNrNivel(obj[8] == null ? null : (Integer)obj[8]);
      consumoNivel2.setDmAnaliticoSintetico(obj[7] == null ? null : (String)obj[7]);
      if ("A".equals(consumoNivel2.getDmAnaliticoSintetico())) {
        consumoNivel2.setCdGrupoProdutoAnalitico(obj[5] == null ? null : (Integer)obj[5]);
        consumoNivel2.setNmGrupoProdutoAnalitico(obj[6] == null ? null : (String)obj[6]);
      } else {
        consumoNivel2.setCdGrupoProdutoSintetico(obj[5] == null ? null : (Integer)obj[5]);
        consumoNivel2.setNmGrupoProdutoSintetico(obj[6] == null ? null : (String)obj[6]);
      }
      consumoNivel2.setVlConsumo(obj[17] == null ? null : (Double)obj[17]);
      consumoNivel2.setQtConsumo(obj[18] == null ? null : (Double)obj[18]);
      consumoNivel2.setQuebra(consumoNivel1.getCdGrupoProdutoSintetico());
      
      listaRetorno.add(consumoNivel2);

      // terceiro nivel
      ConsumoLiquidoPorLinhaDTO consumoNivel3 = new ConsumoLiquidoPorLinhaDTO();
      // Level 3 reads columns 1–4, which belong to the product's own group grpr.
      consumoNivel3.setNrNivel(obj[4] == null ? null : (Integer)obj[4]);
      consumoNivel3.setDmAnaliticoSintetico(obj[3] == null ? null : (String)obj[3]);
      if ("A".equals(consumoNivel3.getDmAnaliticoSintetico())) {
        consumoNivel3.setCdGrupoProdutoAnalitico(obj[1] == null ? null : (Integer)obj[1]);
        consumoNivel3.setNmGrupoProdutoAnalitico(obj[2] == null ? null : (String)obj[2]);
      } else {
        consumoNivel3.setCdGrupoProdutoSintetico(obj[1] == null ? null : (Integer)obj[1]);
        consumoNivel3.setNmGrupoProdutoSintetico(obj[2] == null ? null : (String)obj[2]);
      }
      consumoNivel3.setVlConsumo(obj[17] == null ? null : (Double)obj[17]);
      consumoNivel3.setQtConsumo(obj[18] == null ? null : (Double)obj[18]);
      consumoNivel3.setQuebra(consumoNivel1.getCdGrupoProdutoSintetico());

      listaRetorno.add(consumoNivel3);
    }

    return listaRetorno;
  }

}
