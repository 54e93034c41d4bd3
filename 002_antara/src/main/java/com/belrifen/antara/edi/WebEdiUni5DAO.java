/*
 * Builds the EDI data for customer invoices (notas cliente) from HQL queries run through the
 * injected DaoManager, with amounts taken from the index tables of a chosen economic index.
 * queryWebEdiUni5 lists candidate notes for a filter. createWebEdiUni5 takes the note ids picked
 * from that list and loads their items with one joined query, plus note taxes, item taxes and
 * receivable parcels with three helper queries that share one parameter map. It then folds the
 * flat rows into one NotaClienteEdi per note, each with its items and parcels. The helper result
 * lists are consumed: matched rows are removed as each note is built.
 */
package com.belrifen.antara.edi;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.NotaClienteEdi;
import com.belrifen.antara.geral.domain.NotaClienteEdiFilter;
import com.belrifen.antara.geral.domain.NotaClienteEdiItem;
import com.belrifen.antara.geral.domain.NotaClienteEdiParcela;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Service bean whose only state is the injected DaoManager, so calls share no mutable fields; the
 * working lists live inside createWebEdiUni5 and are handed down to retornaItensWebEdi.
 */
@AntaraService
public class WebEdiUni5DAO {

  /**
   * Runs every query here, positional-parameter queries through query and named-parameter queries
   * through namedQuery.
   */
  @Resource
  private DaoManager dao;

  /**
   * Filter preconditions: getEmpresa() and getIndiceEconomico() are dereferenced without checks,
   * so both must be set; the two dates bound the emission date inclusively through between.
   */
  public List<NotaClienteEdi> queryWebEdiUni5(NotaClienteEdiFilter filter) throws AntaraException {
    HQLRangeParser parser = new HQLRangeParser();
    List<Object> params = new ArrayList<Object>();
    StringBuffer hql = new StringBuffer();

    hql.append("select nocl.idNotaCliente ");
    hql.append("      ,nocl.nrNotaFiscalCliente ");
    hql.append("      ,senf.nrSerie ");
    hql.append("      ,pess.cdPessoa ");
    hql.append("      ,pess.nmRazaoSocial ");
    hql.append("      ,nocl.dtEmissao ");
    hql.append("      ,noclIdx.vlNota ");
    hql.append("      ,nocl.dmSituacao ");
    hql.append("from NotaClienteIdx as noclIdx ");
    hql.append("inner join noclIdx.notaCliente as nocl ");
    hql.append("inner join nocl.serieNotaFiscal as senf ");
    hql.append("inner join nocl.pessoa as pess ");
    // These joins are left joins, but the equality on inec.idIndiceEconomico in the where clause
    // still drops any index row that has no indexing parameter or economic index.
    hql.append("left join noclIdx.parametroIndexador as pain ");
    hql.append("left join pain.indiceEconomico as inec ");
    // Positional placeholders are filled from params in append order, so the order of params.add
    // calls must match the order of the "?" marks.
    hql.append("where nocl.dtEmissao between ? and ? ");
    params.add(filter.getDtInicial());
    params.add(filter.getDtFinal());

    // Empresa
    hql.append(" and nocl.empresa.cdEmpresa = ? ");
    // Restricts results to the company of the filter, compared by cdEmpresa.
    params.add(filter.getEmpresa().getCdEmpresa());

    // Indice Economico
    hql.append(" and inec.idIndiceEconomico = ? ");
    // Keeps only values indexed by the selected economic index, so vlNota is the note total in
    // that index.
    params.add(filter.getIndiceEconomico().getIdIndiceEconomico());

    // Clientes
    parser.parse("pess.cdPessoa", filter.getCdsClientes(), true);
    hql.append(" and ").append(parser.hql()).append(" ");

    // Situacao
    if ("0".equals(filter.getSituacao())) {
      hql.append(" and nocl.dmSituacao = 0 ");
    } else if ("1".equals(filter.getSituacao())) {
      hql.append(" and nocl.dmSituacao = 1 ");
    } else if ("9".equals(filter.getSituacao())) {
      hql.append(" and nocl.dmSituacao = 9 ");
    }

    // When situacao is not "0", "1" or "9", null included, no situation clause was appended, so
    // notes in every situation are returned.
    hql.append(" order by nocl.dtEmissao, nocl.nrNotaFiscalCliente ");
    // Each row follows the select order: id, number, series, client code, client name, emission
    // date, note value, situation.
    List<Object[]> list = dao.query(hql.toString(), params.toArray());

    List<NotaClienteEdi> result = new ArrayList<NotaClienteEdi>();
    if (CollectionsUtil.isNotEmpty(list)) {
      for (Object[] obj : list) {
        NotaClienteEdi bean = new NotaClienteEdi();
        bean.setIdNotaFiscal((Integer) obj[0]);
        // Null number, value and situation become 0, 0.0 and a single space; id, client code, name
        // and date are taken as they are.
        bean.setNrNotaFiscal(obj[1] != null ? (Integer) obj[1] : new Integer(0));
        bean.setNrSerie(obj[2] != null ? (String) obj[2] : " ");
        bean.setCdCliente((Integer) obj[3]);
        bean.setNmRazaoSocialCliente(obj[4].toString());
        // The Joda LocalDate is turned into a java.util.Date at midnight of that day in the JVM
        // default time zone.
        bean.setDtEmissao(((org.joda.time.LocalDate) obj[5]).toDateTimeAtStartOfDay().toDate());
        bean.setVlTotalNota(obj[6] != null ? (Double) obj[6] : new Double(0));
        bean.setDmSituacao(obj[7] != null ? (String) obj[7] : " ");

        result.add(bean);
      }
    }

    return result;
  }

  /**
   * The ids must be the idNotaCliente values of the notes to export, and idIndiceEconomico selects
   * which index rows supply every monetary value; an empty result list is returned when the main
   * query finds nothing.
   */
  public List<NotaClienteEdi> createWebEdiUni5(Set<Integer> listIdsSelecionados,
      Integer idIndiceEconomico) throws AntaraException {
    List<NotaClienteEdi> result = new ArrayList<NotaClienteEdi>();
    String controlaNotas = "";
    // Holds the two named parameters, listIdsSelecionados and idIndiceEconomico, and is passed
    // unchanged to the three helper queries, whose HQL must use exactly these names.
    HashMap<String, Object> map = new HashMap<String, Object>();

    StringBuffer hql = new StringBuffer();
    hql.append("select nocl.dmSituacao ");
    hql.append("      ,nocl.nrNotaFiscalCliente ");
    hql.append("      ,senf.nrSerie ");
    hql.append("      ,pess.dmCnpjCpf ");
    hql.append("      ,nocl.dtEmissao ");
    hql.append("      ,itna.dmBenefTerceiro ");
    hql.append("      ,itna.dmBenefProprio ");
    hql.append("      ,naop.cdNaturezaOperacao ");
    hql.append("      ,itna.sqItemNatureza ");
    hql.append("      ,pess.cdPessoa ");
    hql.append("      ,nocl.idNotaCliente ");
    hql.append("      ,itnc.sqItemNotaCliente ");
    hql.append("      ,nocl.qtPesoBruto ");
    hql.append("      ,nocl.qtPesoLiquido ");
    hql.append("      ,nocl.qtVolumes ");
    hql.append("      ,tifr.cdTipoFrete ");
    hql.append("      ,petr.cdPessoa ");
    hql.append("      ,prod.cdProduto ");
    hql.append("      ,itnc.qtItem ");
    hql.append("      ,unme.cdUnidadeMedida ");
    hql.append("      ,itncIdx.vlUnitario ");
    hql.append("      ,itnc.qtItemGer ");
    hql.append("      ,noclIdx.vlProduto ");
    hql.append("      ,noclIdx.vlFrete ");
    hql.append("      ,noclIdx.vlSeguro ");
    hql.append("      ,noclIdx.vlNota ");
    hql.append("      ,noclIdx.vlFaturado ");
    hql.append("      ,noclIdx.vlDespesasAcessorias ");
    hql.append("      ,noclIdx.vlDescontoAcrescimo ");
    hql.append("      ,itnc.idItemNotaCliente ");
    hql.append("      ,itna.dmIcms ");
    hql.append("      ,itna.dmTransfereIcms ");
    hql.append("      ,prod.dmOrigemProduto ");
    hql.append("      ,trib.cdTributacao ");
    hql.append("      ,pess.nmRazaoSocial ");
    hql.append("      ,itna.peIcms ");
    hql.append("      ,itna.peReducaoIcms ");
    hql.append("      ,itpe.nrPedidoCliente ");
    hql.append("from ItemNotaClienteIdx as itncIdx ");
    hql.append("inner join itncIdx.itemNotaCliente as itnc ");
    hql.append("inner join itnc.itemNatureza as itna ");
    hql.append("inner join itna.naturezaOperacao as naop ");
    hql.append("inner join itnc.notaCliente as nocl ");
    hql.append("inner join nocl.serieNotaFiscal as senf ");
    hql.append("inner join nocl.pessoa as pess ");
    hql.append("inner join pess.cidade as cida ");
    hql.append("inner join itnc.produto as prod ");
    hql.append("inner join itnc.unidadeMedida as unme ");
    hql.append("left join itna.tributacao as trib ");
    hql.append("left join nocl.pessoaTransportadora as petr ");
    hql.append("left join nocl.tipoFrete as tifr ");
    hql.append("left join nocl.notasClientesIdx as noclIdx ");
    hql.append("left join itncIdx.parametroIndexador as piItnc ");
    hql.append("left join piItnc.indiceEconomico as ieItnc ");
    hql.append("left join noclIdx.parametroIndexador as piNocl ");
    hql.append("left join piNocl.indiceEconomico as ieNocl ");
    // The joins from movimentosPedidos to pedido can repeat an item once per order movement, so
    // one item may span several consecutive rows; retornaItensWebEdi collapses such runs.
    hql.append("left join itnc.movimentosPedidos as mope ");
    hql.append("left join mope.itemPedido as itpe ");
    hql.append("left join itpe.pedido as pedi ");
    // The in-list binds the whole Set, so each query here sees the same ids.
    hql.append("where nocl.idNotaCliente in (:listIdsSelecionados) ");
    map.put("listIdsSelecionados", listIdsSelecionados);

    // Indice Economico (Provenientes do Item Nota Cliente Idx)
    hql.append(" and ieItnc.idIndiceEconomico = :idIndiceEconomico ");
    // The item index must belong to the requested economic index.
    map.put("idIndiceEconomico", idIndiceEconomico);
    // Ties the note index to the same economic index as the item index, so note totals and item
    // values come from one index.
    hql.append(" and ieNocl.idIndiceEconomico = ieItnc.idIndiceEconomico ");

    // Sorting by note and then item id keeps each note's rows together and each item's rows
    // together, which both grouping loops below depend on.
    hql.append(" order by nocl.dtEmissao, nocl.nrNotaFiscalCliente, itnc.idItemNotaCliente ");

    // Row columns are read by position below; index 10 is the note id and index 29 the item id,
    // the two keys used for grouping.
    List<Object[]> list = dao.namedQuery(hql.toString(), map);

    if (CollectionsUtil.isNotEmpty(list)) {

      // The helper lists are loaded once for all selected notes and are mutable: the matching
      // loops remove the rows they use, so later notes scan shorter lists.
      List<Object[]> listNotasClientesImpostosIdx = retornaNotasImpostosIdx(map);
      List<Object[]> listItensNotasClientesImpostosIdx = retornaItensImpostosIdx(map);
      List<NotaClienteEdiParcela> listTitulosParcelasReceberIdx = retornaTitulosNotas(map);

      for (Object[] obj : list) {
        // As linhas vem ordenadas por nota; so a primeira linha de cada nota gera o bean
        if (!controlaNotas.equals(obj[10].toString())) {

          // Reached only on the first row of a note, because controlaNotas holds the id of the
          // note built last; header fields come from that first row.
          NotaClienteEdi bean = new NotaClienteEdi();
          bean.setDmSituacao(obj[0] != null ? (String) obj[0] : " ");
          bean.setNrNotaFiscal(obj[1] != null ? (Integer) obj[1] : new Integer(0));
          bean.setNrSerie(obj[2] != null ? (String) obj[2] : " ");
          bean.setDmCgcCliente(obj[3] != null ? (String) obj[3] : " ");
          bean.setDtEmissao(DateUtils.convertLocalDateToDate((org.joda.time.LocalDate) obj[4]));
          bean.setTpOperacao(obj[6] != null ? (String) obj[6] : " ");
          bean.setCdNaturezaOperacao(obj[7] != null ? (Integer) obj[7] : new Integer(0));
          bean.setSqItemNatureza(obj[8] != null ? (Integer) obj[8] : new Integer(0));
          bean.setCdCliente((Integer) obj[9]);
          bean.setIdNotaFiscal((Integer) obj[10]);
          bean.setQtPesoBruto((Double) obj[12]);
          bean.setQtPesoLiquido((Double) obj[13]);
          bean.setQtVolumes((Integer) obj[14]);
          bean.setTipoFrete(obj[15] != null ? (String) obj[15] : " ");
          bean.setCdPessoaTransportadora(obj[16] != null ? (Integer) obj[16] : null);
          bean.setVlProdutos(obj[22] != null ? (Double) obj[22] : new Double(0));
          bean.setVlFreteNota(obj[23] != null ? (Double) obj[23] : new Double(0));
          bean.setVlSeguro(obj[24] != null ? (Double) obj[24] : new Double(0));
          bean.setVlTotalNota(obj[25] != null ? (Double) obj[25] : new Double(0));
          bean.setVlFaturadoNota(obj[26] != null ? (Double) obj[26] : new Double(0));
          bean.setVlOutrasDespesasNota(obj[27] != null ? (Double) obj[27] : new Double(0));
          bean.setVlDescontoNota(obj[28] != null ? (Double) obj[28] : new Double(0));
          bean.setNmRazaoSocialCliente(obj[34].toString());

          // Every tax total starts at zero, so a note with no matching tax row, or with an ICMS
          // mode outside 1 to 3, exports zeros rather than nulls.
          bean.setVlBaseIcmsNota(new Double(0));
          bean.setVlIcmsNota(new Double(0));
          bean.setVlBaseIpiNota(new Double(0));
          bean.setVlIpiNota(new Double(0));
          bean.setVlIcmsNota(new Double(0));
          bean.setVlIsentoIcmsNota(new Double(0));
          bean.setVlNaoTributadoIcmsNota(new Double(0));
          bean.setVlTransferenciaIcmsNota(new Double(0));
          bean.setVlIsentoIpiNota(new Double(0));
          bean.setVlNaoTributadoIpiNota(new Double(0));

          // Two passes over the note tax rows: the first takes this note's row with tax code "1",
          // the second its row with code "2"; each pass stops at the first match.
          if (CollectionsUtil.isNotEmpty(listNotasClientesImpostosIdx)) {
            Iterator<Object[]> it = listNotasClientesImpostosIdx.iterator();

            while (it.hasNext()) {
              final Object[] objNotaImp = it.next();

              // Tax code "1" supplies the ICMS base and value; the base defaults to zero when
              // null, but the value is copied as is.
              if (obj[10].equals(objNotaImp[0]) && "1".equals(objNotaImp[1].toString())) {
                bean.setVlBaseIcmsNota(objNotaImp[2] != null ? (Double) objNotaImp[2] : new Double(0));

                // itna.dmIcms from the note's first row decides where the value goes: 1 taxed, 2
                // exempt, 3 not taxed. For example, dmIcms "2" with value 15.0 sets
                // vlIsentoIcmsNota to 15.0 and leaves vlIcmsNota at zero.
                if ("1".equals(obj[30].toString())) {
                  bean.setVlIcmsNota((Double) objNotaImp[3]);
                } else if ("2".equals(obj[30].toString())) {
                  bean.setVlIsentoIcmsNota((Double) objNotaImp[3]);
                } else if ("3".equals(obj[30].toString())) {
                  bean.setVlNaoTributadoIcmsNota((Double) objNotaImp[3]);
                }

                // A transfer flag of "S" also copies the same ICMS value into the transfer total,
                // on top of the slot chosen above.
                if ("S".equals(obj[31].toString())) {
                  bean.setVlTransferenciaIcmsNota((Double) objNotaImp[3]);
                }
                // The matched row is removed so it is not scanned again for later notes, and break
                // limits each note to one code "1" row.
                it.remove();
                break;
              }
            }

            // A fresh iterator is needed because the first pass may have stopped partway through
            // the list.
            it = listNotasClientesImpostosIdx.iterator();

            while (it.hasNext()) {
              final Object[] objNotaImp = it.next();

              // Tax code "2" supplies the IPI base and value, routed by the same item dmIcms flag
              // as ICMS.
              if (obj[10].equals(objNotaImp[0]) && "2".equals(objNotaImp[1].toString())) {
                bean.setVlBaseIpiNota(objNotaImp[2] != null ? (Double) objNotaImp[2] : new Double(0));

                if ("1".equals(obj[30].toString())) {
                  bean.setVlIpiNota((Double) objNotaImp[3]);
                } else if ("2".equals(obj[30].toString())) {
                  bean.setVlIsentoIpiNota((Double) objNotaImp[3]);
                } else if ("3".equals(obj[30].toString())) {
                  bean.setVlNaoTributadoIpiNota((Double) objNotaImp[3]);
                }

                it.remove();
                break;
              }
            }

          }

          // Collects every parcel of this note, unlike the tax passes, which take one row; the
          // query's order keeps the parcels in parcel-number order.
          List<NotaClienteEdiParcela> listTitulos = new ArrayList<NotaClienteEdiParcela>();
          if (CollectionsUtil.isNotEmpty(listTitulosParcelasReceberIdx)) {
            Iterator<NotaClienteEdiParcela> it = listTitulosParcelasReceberIdx.iterator();

            while (it.hasNext()) {
              NotaClienteEdiParcela parcela = it.next();
              // Both ids are compared as strings, so the match holds even if the two sides come
              // back as different numeric types.
              if (((Integer) obj[10]).toString().equals(parcela.getNoclIdNotaCliente().toString())) {
                listTitulos.add(parcela);
                // Claimed parcels are dropped from the shared list so each parcel is attached to
                // only one note.
                it.remove();
              }
            }
          }

          bean.setDmCgcTransportador(null);
          // Items are built from the full row list filtered by this note's id; the item tax list
          // is shared and shrinks as items claim rows.
          bean.setItensNotas(retornaItensWebEdi(list, (Integer) obj[10], listNotasClientesImpostosIdx,
              listItensNotasClientesImpostosIdx));
          bean.setTitulosParcelas(listTitulos);
          // Sort key made by joining, with no separator, the emission date text, the note number
          // (a space if null) and the item sequence of the note's first row, e.g. number 123 and
          // sequence 1 give the date text followed by "1231".
          bean.setOrdenacao(obj[4].toString() + (obj[1] == null ? " " : obj[1].toString())
              + obj[11].toString());

          result.add(bean);
          // Recording the id after the bean is added makes the remaining rows of this note skip
          // the block until a new id appears.
          controlaNotas = obj[10].toString();
        }
      }
    }

    return result;
  }

  /**
   * Scans every row of the joined result and builds one item per distinct consecutive item id for
   * the given note; rows must be grouped by item, as the order by in createWebEdiUni5 ensures. The
   * note tax list is accepted but not read here.
   */
  public List<NotaClienteEdiItem> retornaItensWebEdi(List<Object[]> list, Integer idNota,
      List<Object[]> listNotasClientesImpostosIdx, List<Object[]> listItensNotasClientesImpostosIdx)
      throws AntaraException {

    List<NotaClienteEdiItem> result = new ArrayList<NotaClienteEdiItem>();
    // Holds the last item id turned into an item, so repeated rows of one item, for example one
    // per order movement, yield a single item.
    String controlaItem = "";

    for (Object[] obj : list) {

      // Rows of other notes are skipped without resetting controlaItem, since item ids distinguish
      // items across notes.
      if (!idNota.toString().equals(obj[10].toString())) {
        continue;
      }

      if (!controlaItem.equals(obj[29].toString())) {

        NotaClienteEdiItem item = new NotaClienteEdiItem();
        item.setNrNotaFiscal(obj[1] != null ? (Integer) obj[1] : new Integer(0));
        item.setNrSerie(obj[2] != null ? (String) obj[2] : " ");
        item.setDmCgcCliente(obj[3] != null ? (String) obj[3] : " ");
        item.setSqItemNotaCliente((Integer) obj[11]);
        item.setCdProduto((String) obj[17]);
        item.setQtItem((Double) obj[18]);
        item.setNmUnidadeMedida((String) obj[19]);
        item.setVlUnitario((Double) obj[20]);
        item.setCdNaturezaOperacao((Integer) obj[7]);
        item.setQtItemGer((Double) obj[21]);
        // When a tax code is present, the situation code is the product origin followed by the
        // code passed through StrUtil.rpad with width 2 and fill "0"; otherwise it is an empty
        // string.
        item.setCdSituacaoTributaria(obj[33] != null ? (String) obj[32]
            + StrUtil.rpad(obj[33].toString(), 2, "0") : "");
        item.setVlIcmsItem(new Double(0));
        item.setVlIpiItem(new Double(0));
        item.setPeIcms(obj[35] != null ? (Double) obj[35] : new Double(0));
        item.setPeReducaoIcms(obj[36] != null ? (Double) obj[36] : new Double(0));
        item.setNrPedido(obj[37] != null ? (String) obj[37] : "");

        // As with the note totals, two passes take at most one tax row per item: code "1" for ICMS
        // and code "2" for IPI, matched on note id, item id and tax code.
        if (CollectionsUtil.isNotEmpty(listItensNotasClientesImpostosIdx)) {
          Iterator<Object[]> it = listItensNotasClientesImpostosIdx.iterator();

          while (it.hasNext()) {
            final Object[] objNotaImp = it.next();

            // Only the ICMS value is copied for code "1"; the item ICMS base is not set from this
            // row.
            if ((obj[10].equals(objNotaImp[0])) && (obj[29].equals(objNotaImp[1]))
                && "1".equals(objNotaImp[2].toString())) {
              item.setVlIcmsItem(objNotaImp[4] != null ? (Double) objNotaImp[4] : new Double(0));
              // Removing the matched row shortens later scans and keeps it from being reused by
              // another item.
              it.remove();
              break;
            }
          }

          // Restarts from the head, because the ICMS pass may have broken off early.
          it = listItensNotasClientesImpostosIdx.iterator();

          while (it.hasNext()) {
            final Object[] objNotaImp = it.next();

            // Code "2" supplies both the IPI base and value, each defaulting to zero when null.
            if ((obj[10].equals(objNotaImp[0])) && (obj[29].equals(objNotaImp[1]))
                && "2".equals(objNotaImp[2].toString())) {
              item.setVlBaseIpiItem(objNotaImp[3] != null ? (Double) objNotaImp[3] : new Double(0));
              item.setVlIpiItem(objNotaImp[4] != null ? (Double) objNotaImp[4] : new Double(0));
              it.remove();
              break;
            }
          }
        }

        result.add(item);
        controlaItem = obj[29].toString();
      }
    }

    return result;
  }

  /**
   * Returns per-item tax rows as note id, item id, tax code, base, value; the inner joins keep
   * only taxes indexed by the requested economic index.
   */
  private List<Object[]> retornaItensImpostosIdx(HashMap<String, Object> map) throws AntaraException {
    StringBuffer hqlItem = new StringBuffer();
    hqlItem.append("select nocl.idNotaCliente ");
    hqlItem.append("      ,itnc.idItemNotaCliente ");
    hqlItem.append("      ,impo.cdImposto ");
    hqlItem.append("      ,inciIdx.vlBaseCalculo ");
    hqlItem.append("      ,inciIdx.vlImposto ");
    hqlItem.append("from ItemNotaClienteImpostoIdx as inciIdx ");
    hqlItem.append("inner join inciIdx.itemNotaCliente as itnc ");
    hqlItem.append("inner join itnc.notaCliente as nocl ");
    hqlItem.append("inner join inciIdx.imposto as impo ");
    hqlItem.append("inner join inciIdx.parametroIndexador as pain ");
    hqlItem.append("inner join pain.indiceEconomico as inec ");
    hqlItem.append("inner join nocl.pessoa as pess ");
    hqlItem.append("left join nocl.notasClientesIdx as noclIdx ");
    hqlItem.append("where nocl.idNotaCliente in (:listIdsSelecionados) ");
    hqlItem.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
    hqlItem
        .append(" order by nocl.dtEmissao, nocl.nrNotaFiscalCliente, itnc.idItemNotaCliente ");

    List<Object[]> list = dao.namedQuery(hqlItem.toString(), map);

    return list;
  }

  /**
   * Returns per-note tax rows as note id, tax code, base, value, limited to the same notes and
   * economic index as the main query.
   */
  private List<Object[]> retornaNotasImpostosIdx(HashMap<String, Object> map) throws AntaraException {
    StringBuffer hqlNota = new StringBuffer();
    hqlNota.append("select nocl.idNotaCliente ");
    hqlNota.append("      ,impo.cdImposto ");
    hqlNota.append("      ,nociIdx.vlBaseCalculo ");
    hqlNota.append("      ,nociIdx.vlImposto ");
    hqlNota.append("from NotaClienteImpostoIdx as nociIdx ");
    hqlNota.append("inner join nociIdx.notaCliente as nocl ");
    hqlNota.append("inner join nociIdx.imposto as impo ");
    // Inner joins here, unlike the left joins of the main query, drop tax rows with no indexing
    // parameter.
    hqlNota.append("inner join nociIdx.parametroIndexador as pain ");
    hqlNota.append("inner join pain.indiceEconomico as inec ");
    hqlNota.append("inner join nocl.pessoa as pess ");
    hqlNota.append("left join nocl.notasClientesIdx as noclIdx ");
    hqlNota.append("where nocl.idNotaCliente in (:listIdsSelecionados) ");
    hqlNota.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
    hqlNota.append(" order by nocl.dtEmissao, nocl.nrNotaFiscalCliente ");

    List<Object[]> list = dao.namedQuery(hqlNota.toString(), map);

    return list;
  }

  /**
   * Loads receivable parcels linked to the selected notes through the title-to-note association,
   * converted into NotaClienteEdiParcela objects by the typed namedQuery overload.
   */
  private List<NotaClienteEdiParcela> retornaTitulosNotas(HashMap<String, Object> map)
      throws AntaraException {
    StringBuffer hql = new StringBuffer();
    hql.append("select nocl.nrNotaFiscalCliente as noclNrNotaFiscalCliente ");
    hql.append("      ,nocl.dtEmissao as noclDtEmissao ");
    hql.append("      ,senf.nrSerie as senfNrSerie ");
    hql.append("      ,pess.dmCnpjCpf as pessDmCnpjCpf ");
    hql.append("      ,tipr.nrParcelaReceber as tiprNrParcelaReceber ");
    hql.append("      ,tire.nrTituloReceber as tireNrTituloReceber ");
    hql.append("      ,tiprIdx.vlTitulo as tiprIdxVlTitulo ");
    hql.append("      ,tipr.dtVencimento as tiprDtVencimento ");
    hql.append("      ,tiprIdx.vlDesconto as tiprIdxVlDesconto ");
    hql.append("      ,nocl.idNotaCliente as noclIdNotaCliente ");
    hql.append("from TituloParcelaRecebIdx as tiprIdx ");
    hql.append("inner join tiprIdx.tituloParcelaReceber as tipr ");
    hql.append("inner join tipr.tituloReceber as tire ");
    hql.append("inner join tire.titulosNotasClientes as tinc ");
    hql.append("inner join tinc.notaCliente as nocl ");
    hql.append("inner join nocl.serieNotaFiscal as senf ");
    hql.append("inner join nocl.pessoa as pess ");
    hql.append("inner join tiprIdx.parametroIndexador as pain ");
    hql.append("inner join pain.indiceEconomico as inec ");
    // The noclIdNotaCliente alias is the value that createWebEdiUni5 reads back through
    // getNoclIdNotaCliente to group parcels by note.
    hql.append("where nocl.idNotaCliente in (:listIdsSelecionados) ");
    hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
    hql.append("order by nocl.dtEmissao, nocl.nrNotaFiscalCliente, tipr.nrParcelaReceber ");

    return dao.namedQuery(NotaClienteEdiParcela.class, hql.toString(), map);
  }
}
