/*
 * Builds a sales report grouped by customer location. query runs one HQL select over indexed
 * customer-note items, joined up through city, state, country region, country and economic bloc,
 * and narrows it with the filter's optional dates, codes and flags. agrupa merges rows that share
 * the same location names, converting quantities into the filter's unit and skipping rows whose
 * unit cannot be converted. ordena then sorts the merged rows by that same name key. reportManager
 * runs these steps in that order after preparing fatorConversao, the one object that agrupa and
 * permiteConversao consult for unit conversion.
 */
package com.belrifen.antara.venda.exportacao.DAO;

import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.exportacao.report.VendasPorLocalizacaoFilter;
import com.belrifen.antara.venda.exportacao.report.VendasPorLocalizacaoView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class VendasPorLocalizacaoDAOImp implements VendasPorLocalizacaoDAO {
  /**
   * Shared conversion helper. reportManager prepares it on each call, before agrupa asks it
   * whether a unit pair converts and for the converted quantities.
   */
  @Resource
  private FatorConversaoBO      fatorConversao;

  @Resource
  private ParametroIndustrialBO parametroIndustrialBO;

  /**
   * Runs the HQL text and the named parameters that query builds.
   */
  @Resource
  private DaoManager            dao;



  /**
   * Returns the grouped and sorted rows. An empty query result passes through both steps and comes
   * back as an empty list.
   */
  @Override
  public List<VendasPorLocalizacaoView> reportManager(VendasPorLocalizacaoFilter filter) {

    // These two calls come before grouping because agrupa and permiteConversao read conversion
    // factors from this same fatorConversao instance.
    fatorConversao.pesquisaFatoresConversoes();
    fatorConversao.fatoresConversoesToHashMap();

    List<VendasPorLocalizacaoView> query = query(filter);
    List<VendasPorLocalizacaoView> agrupada = agrupa(query, filter);
    List<VendasPorLocalizacaoView> ordenada = ordena(agrupada, filter);

    return ordenada;

  }



  /**
   * Needed because agrupa hands rows back in HashMap order, which is unspecified. Sorting uses the
   * same key that grouped them, so rows come out ordered by the concatenated bloc, country,
   * region, state and city names. The list is sorted in place and returned.
   */
  private List<VendasPorLocalizacaoView> ordena(List<VendasPorLocalizacaoView> query, VendasPorLocalizacaoFilter filter) {
    Collections.sort(query, new Comparator<VendasPorLocalizacaoView>() {
      @Override
      public int compare(VendasPorLocalizacaoView o1, VendasPorLocalizacaoView o2) {
        String v1 = montaChave(o1);
        String v2 = montaChave(o2);
        return v1.compareTo(v2);
      }
    });

    return query;
  }



  /**
   * Merges rows by their location name key. A row is kept only if its unit equals the filter unit
   * or a conversion exists; other rows are left out of every total without notice. Quantities are
   * converted to the filter unit, values are summed, and the average is recomputed from the totals
   * after every row. It is therefore value per unit across the group: qty 10 value 100 plus qty 30
   * value 60 gives qty 40, value 160, average 4, not 6, the mean of the row averages 10 and 2.
   */
  private List<VendasPorLocalizacaoView> agrupa(List<VendasPorLocalizacaoView> query, VendasPorLocalizacaoFilter filter) {
    Map<String, VendasPorLocalizacaoView> hashTotal = new HashMap<String, VendasPorLocalizacaoView>();
    VendasPorLocalizacaoView hash = null;

    for (VendasPorLocalizacaoView item : query) {

      Integer idEntrada = item.getIdUnidadeMedida();
      // The filter must carry a unit; every kept row is converted into this one unit.
      Integer idSaida = filter.getUniMed().getIdUnidadeMedida();

      if (permiteConversao(idEntrada, idSaida)) {
        String concat = montaChave(item);

        // The first row for a key creates the group and copies its codes and names. Later rows
        // only add to quantity and value, so the codes kept are those of the first row seen.
        if ((hash = hashTotal.get(concat)) == null) {
          hash = new VendasPorLocalizacaoView();
          hash.setCdBlocoEconomico(item.getCdBlocoEconomico());
          hash.setNmBlocoEconomico(item.getNmBlocoEconomico());
          hash.setCdPais(item.getCdPais());
          hash.setNmPais(item.getNmPais());
          hash.setIdRegiao(item.getIdRegiao());
          hash.setNmRegiao(item.getNmRegiao());
          hash.setCdUF(item.getCdUF());
          hash.setNmUF(item.getNmUF());
          hash.setCdCidade(item.getCdCidade());
          hash.setNmCidade(item.getNmCidade());
          // The converted quantity is rounded to 4 decimal places and the value to 2 before the
          // average is taken.
          hash.setQtItem(DecimalUtil.roundDouble(fatorConversao.converteValores(idEntrada, idSaida, item.getQtItem()), 4));
          hash.setVlItem(DecimalUtil.roundDouble(item.getVlItem(), 2));
          hash.setMediaItem(DecimalUtil.dividir(hash.getVlItem(), hash.getQtItem(), 2));

          hashTotal.put(concat, hash);
        }
        else {
          hash.setQtItem(DecimalUtil.somar(hash.getQtItem(), fatorConversao.converteValores(idEntrada, idSaida, item.getQtItem()), 4));
          hash.setVlItem(DecimalUtil.somar(hash.getVlItem(), item.getVlItem(), 2));
          hash.setMediaItem(DecimalUtil.dividir(hash.getVlItem(), hash.getQtItem(), 2));

          hashTotal.put(concat, hash);
        }
      }
    }

    // The map values are copied into a list in whatever order the HashMap gives, which ordena then
    // fixes.
    List<VendasPorLocalizacaoView> total = new ArrayList<VendasPorLocalizacaoView>();

    for (String key : hashTotal.keySet()) {
      hash = hashTotal.get(key);
      total.add(hash);
    }

    return total;
  }



  /**
   * The key is the five names joined with no separator, and codes play no part, so rows with equal
   * names merge even if their codes differ. A null name adds the text "null" through string
   * concatenation.
   */
  private String montaChave(VendasPorLocalizacaoView item) {
    String retorno = "";
    retorno += item.getNmBlocoEconomico();
    retorno += item.getNmPais();
    retorno += item.getNmRegiao();
    retorno += item.getNmUF();
    retorno += item.getNmCidade();
    return retorno;

  }



  /**
   * Builds the HQL and named parameters from the filter and runs them. Quantity and unit come from
   * the note item itnc. The value comes from the index row itnx, which is pinned to one economic
   * index by :inec.
   */
  @SuppressWarnings("unchecked")
  private List<VendasPorLocalizacaoView> query(VendasPorLocalizacaoFilter filter) {

    HashMap<String, Object> parameters = new HashMap<String, Object>();
    List<VendasPorLocalizacaoView> query;

    HQLRangeParser parser = new HQLRangeParser();
    StringBuffer hql = new StringBuffer();

    hql.append("select     blec.cdBlocoEconomico    as cdBlocoEconomico, ");
    hql.append("           blec.nmBlocoEconomico    as nmBlocoEconomico, ");
    hql.append("           pais.cdPais              as cdPais,           ");
    hql.append("           pais.nmPais              as nmPais,           ");
    hql.append("           regi.idRegiaoPais        as idRegiao,         ");
    hql.append("           regi.nmRegiaoPais        as nmRegiao,         ");
    hql.append("           unfe.cdUnidadeFederativa as cdUF,             ");
    hql.append("           unfe.nmUnidadeFederativa as nmUF,             ");
    hql.append("           cida.cdCidade            as cdCidade,         ");
    hql.append("           cida.nmCidade            as nmCidade,         ");
    hql.append("           itnc.qtItem              as qtItem,           ");
    hql.append("           unme.idUnidadeMedida     as idUnidadeMedida,  ");
    hql.append("           itnx.vlItem              as vlItem            ");
    hql.append("from       ItemNotaClienteIdx       as itnx ");
    hql.append("inner join itnx.parametroIndexador  as paix ");
    hql.append("inner join paix.indiceEconomico     as inex ");
    hql.append("inner join itnx.itemNotaCliente     as itnc ");
    hql.append("inner join itnc.unidadeMedida       as unme ");
    hql.append("inner join itnc.produto             as prod ");
    hql.append("inner join prod.grupoProduto        as grpr ");
    hql.append("inner join itnc.notaCliente         as nocl ");
    hql.append("inner join nocl.empresa             as empr ");
    hql.append("inner join nocl.pessoa              as clie ");
    hql.append("inner join clie.cidade              as cida ");
    hql.append("inner join cida.unidadeFederativa   as unfe ");
    hql.append("inner join unfe.regiaoPais          as regi ");
    hql.append("inner join unfe.pais                as pais ");
    hql.append("inner join pais.blocoEconomico      as blec ");
    hql.append("inner join itnc.itemNatureza        as itna ");
    // This is a left join, so items whose nature has no billing operation stay in the result when
    // no operation filter narrows it.
    hql.append(" left join itna.operacaoFaturamento as opft ");

    // The period applies only when both dates are set; with just one date, no date condition is
    // added.
    if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
      hql.append(" where nocl.dtEmissao between :dtInicial and :dtFinal ");
      parameters.put("dtInicial", filter.getDtInicial());
      parameters.put("dtFinal", filter.getDtFinal());
    } else {
      // sem periodo, os filtros seguintes comecam com "and"
      hql.append(" where 1 = 1 ");
    }

    // The economic index is always applied, so a null indiceEconomico on the filter makes the next
    // line throw NullPointerException.
    hql.append("       and inex.idIndiceEconomico = :inec     ");
    parameters.put("inec", filter.getIndiceEconomico().getIdIndiceEconomico());

    // The operation type is optional and is passed as a named parameter.
    if (filter.getDmTipoOperacao() != null) {
      hql.append("   and itna.dmOperacao = :dmOperacao ");
      parameters.put("dmOperacao", filter.getDmTipoOperacao());
    }

    // SOMAR PRODUTOS?
    if (filter.getCkSomaTotalProdutos()) {
      // The flag always adds a condition: true keeps natures marked 'S', false keeps only those
      // marked 'N'. No setting includes both.
      hql.append("   and itna.dmSomaValor = 'S' ");
    } else {
      hql.append("   and itna.dmSomaValor = 'N' ");
    }

    // SOMAR QUANTIDADE?
    if (filter.getCkSomaQuantidade()) {
      // Quantity summing follows the same rule: 'S' when checked, otherwise only 'N'.
      hql.append("   and itna.dmSomaQuantidade = 'S' ");
    } else {
      hql.append("   and itna.dmSomaQuantidade = 'N' ");
    }

    // Each code filter below is added only when StrUtil.validateString accepts its text. The one
    // HQLRangeParser is reused, and each hql() is read right after its own parse and appended as
    // literal text rather than through the parameters map.
    if (StrUtil.validateString(filter.getCdBlocoEconomico())) {
      parser.parse("blec.cdBlocoEconomico", filter.getCdBlocoEconomico(), false);
      hql.append("   and " + parser.hql());
    }

    if (StrUtil.validateString(filter.getCdPais())) {
      parser.parse("pais.cdPais", filter.getCdPais(), false);
      hql.append("   and " + parser.hql());
    }

    if (StrUtil.validateString(filter.getCdRegiao())) {
      parser.parse("regi.idRegiaoPais", filter.getCdRegiao(), true);
      hql.append("   and " + parser.hql());
    }

    if (StrUtil.validateString(filter.getCdUF())) {
      parser.parse("unfe.cdUnidadeFederativa", filter.getCdUF(), false);
      hql.append("   and " + parser.hql());
    }

    if (StrUtil.validateString(filter.getCdCidade())) {
      parser.parse("cida.cdCidade", filter.getCdCidade(), false);
      hql.append("   and " + parser.hql());
    }

    if (StrUtil.validateString(filter.getCdOperacoesFaturamento())) {
      parser.parse("opft.cdOperacaoFaturamento", filter.getCdOperacoesFaturamento(), false);
      hql.append("   and " + parser.hql());
    }

    if (StrUtil.validateString(filter.getCdEmpresa())) {
      parser.parse("empr.cdEmpresa", filter.getCdEmpresa(), true);
      hql.append("   and " + parser.hql());
    }

    if (StrUtil.validateString(filter.getCdCliente())) {
      parser.parse("clie.cdPessoa", filter.getCdCliente(), true);
      hql.append("   and " + parser.hql());
    }

    if (StrUtil.validateString(filter.getCdProduto())) {
      parser.parse("prod.cdProduto", filter.getCdProduto(), false);
      hql.append("   and " + parser.hql());
    }

    if (StrUtil.validateString(filter.getCdGrupoProduto())) {
      parser.parse("grpr.cdGrupoProduto", filter.getCdGrupoProduto(), true);
      hql.append("   and " + parser.hql());
    }

    // namedQuery receives the view class along with the HQL. The select aliases carry the names of
    // the view getters that agrupa reads, such as qtItem, vlItem and idUnidadeMedida.
    query = dao.namedQuery(VendasPorLocalizacaoView.class, hql.toString(), parameters);

    return query;

  }



  /**
   * True when both unit ids are equal, without consulting any factor, or when fatorConversao
   * reports a factor for that pair in that argument order. Ids 3 and 3 pass at once; 3 and 7 pass
   * only with a 3-to-7 factor.
   */
  private boolean permiteConversao(Integer entrada, Integer saida) {
    if (entrada.equals(saida)) {
      return true;
    }

    if (fatorConversao.existeFatorConversao(entrada, saida)) {
      return true;
    }

    return false;

  }
}
