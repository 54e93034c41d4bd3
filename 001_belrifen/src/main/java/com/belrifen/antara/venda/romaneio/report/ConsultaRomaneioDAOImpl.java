/*
 * Builds and runs the report queries behind the romaneio lookup screen. getList assembles an HQL
 * select over RomaneioItem and joins outward to the romaneio, order, delivery sheet, client note
 * and product data. It appends one condition per filled filter field, putting each named parameter
 * into a shared map. It runs the query through namedQuery into ConsultaRomaneioView rows and then
 * rescales each row's unit value with FatorConversaoBO. getNotasClientes lists the client notes
 * for a set of romaneio ids and falls back to order movements when no note link is found.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.enums.CategoriaRomaneio;
import com.belrifen.antara.enums.SituacaoLiberacao;
import com.belrifen.antara.enums.TipoPesquisaConsultaRomaneio;
import com.belrifen.antara.enums.TipoVinculoRomaneioConsultaRomaneioEnum;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.romaneio.dto.ConsultaRomaneioFilter;
import com.belrifen.antara.venda.romaneio.dto.ConsultaRomaneioNotaClienteSubView;
import com.belrifen.antara.venda.romaneio.dto.ConsultaRomaneioView;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Repository whose private helpers append fixed size conditions to the same buffer that the public
 * query methods are building.
 */
@AntaraRepository
public class ConsultaRomaneioDAOImpl extends HibernateDaoManager implements ConsultaRomaneioDAO {

  /**
   * Injected converter that getList uses after its query returns, to express unit values in the
   * romaneio item's unit.
   */
  @Resource
  private FatorConversaoBO fatorConversaoBO;

  /**
   * Each condition's named parameter must be put into mapa under the same key, or the query cannot
   * bind it. The filter's empresa, its index for presentation, and both liberation situations are
   * read without null checks.
   */
  @Override
  public List<ConsultaRomaneioView> getList(ConsultaRomaneioFilter a_filter) {
    // One parser serves the three range filters below; each parse is followed at once by hql(), so
    // every condition is read before the next parse.
    HQLRangeParser l_parser = new HQLRangeParser();
    Map<String, Object> mapa = new HashMap<>();

    StringBuffer hql = new StringBuffer();

    // The left joins to volumes, client notes and delivery sheets can return the same item more
    // than once; distinct folds identical rows together.
    hql.append("select distinct desh.dtEmissao as dtEmissaoDeliverySheet ");    
    hql.append("      ,roma.dtEmissao as dtEmissaoRomaneio ");    
    hql.append("      ,roma.dtEmbarque as dtEmbarque ");   
    hql.append("      ,clie.cdPessoa as cdCliente ");
    hql.append("      ,clie.nmFantasia as nmCliente ");
    hql.append("      ,roma.idRomaneio as idRomaneio ");
    hql.append("      ,comp.idCompanhia as idCompanhia ");
    hql.append("      ,comp.nmCompanhia as nmCompanhia ");
    hql.append("      ,roma.nrRomaneio as nrRomaneio ");
    hql.append("	  ,tiro.cdTipoRomaneio as cdTipoRomaneio ");
    hql.append("	  ,tiro.nmTipoRomaneio as nmTipoRomaneio ");
    hql.append("      ,itpe.sqItemPedido as seqItemPedido ");
    hql.append("      ,itpe.nrPedidoCliente as nrPedidoCliente ");
    hql.append("      ,itpe.dtEntrega as dtEntregaPedido ");
    hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
    hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
    hql.append("      ,roit.sqRomaneioItem as sqItemRomaneio ");
    hql.append("      ,roit.qtVenda as qtPrincipal ");
    hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
    hql.append("      ,roit.qtItem as qtGerencial ");
    hql.append("      ,roit.idRomaneioItem as idRomaneioItem ");
    hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
    hql.append("      ,ipix.vlUnitario as vlUnitario ");
    hql.append("      ,roit.qtVenda as qtVenda ");
    // The total is computed in the database from the unit value before any conversion, e.g. 2.50 ×
    // 40 = 100.00.
    hql.append("      ,(ipix.vlUnitario*roit.qtVenda) as vlTotal ");
    hql.append("      ,paix.nmSiglaIndiceEconomico as nmSiglaIndiceEconomico ");
    hql.append("      ,roma.dmSituacao as dmSituacao ");
    // Joins the delivery sheet id, series number and sheet number with hyphens; id 12, series 3
    // and number 450 give "12-3-450".
    hql.append("      ,(trim(str(desh.idDeliverySheet)) || '-' || trim(str(seri.nrSerie)) || '-' || trim(str(desh.nrDeliverySheet))) as nrDeliverySheet ");
    hql.append("      ,prod.cdProduto as cdProduto ");
    hql.append("      ,prod.nmProduto as nmProduto ");
    hql.append("      ,roit.vlPesoBruto as vlPesoBruto ");
    hql.append("      ,roit.vlPesoLiquido as vlPesoLiquido ");
    hql.append("      ,clfi.nmClassificacaoFiscal as nmClassificacaoFiscal ");
    // Counts the item's volumes as a collection size rather than from the rovo join, so the
    // duplicate rows from that join do not inflate it.
    hql.append("      ,roit.romaneiosVolumes.size as qtVolumes ");
    hql.append("      ,tipe.cdSigla as cdSiglaTipoPedido ");
    hql.append("      ,tipe.nmTipoPedido as nmTipoPedido ");
    hql.append("      ,pedi.nrPedido as nrPedido ");
    hql.append("      ,pedi.nrPedidoCliente as nrPedidoClienteDoPedido ");
    hql.append("      ,roma.dtPrevistaFaturamento as dtPrevistaChegada ");
    hql.append("      ,roma.txObservacao as txObservacao ");
    // Flags the romaneio 'S' as soon as it has at least one client note link and 'N' when it has
    // none.
    hql.append("      , (CASE WHEN roma.romaneiosNotasClientes.size = 0 ");
    hql.append("            THEN 'N' ");
    hql.append("            ELSE 'S'  ");
    hql.append("            END ) as dmFaturado ");
    hql.append("      ,inpe.nmSiglaIndiceEconomico as siglaIndiceEconomicoPedido  ");
    hql.append("      ,roma.txObsEnvioPeles as txObsEnvioPele  ");
	// The order's unit and the romaneio item's unit are the source and target of the unit value
	// conversion done after the query.
	hql.append("      ,unpe.idUnidadeMedida as idUnidadePedido  ");
	hql.append("      ,unme.idUnidadeMedida as idUnidadeRomaneio  ");
	
    hql.append("from RomaneioItem roit ");
    hql.append("inner join roit.romaneio roma ");
    hql.append("left join roma.tipoRomaneio tiro ");
    hql.append("inner join roma.empresa as empr ");
    hql.append("left  join roit.romaneiosVolumes rovo ");
    hql.append("left  join rovo.volume as volu  ");
    hql.append("left  join roma.romaneiosNotasClientes as ronc ");
    hql.append("left  join ronc.notaCliente nocl ");
    hql.append("left  join roma.cliente clie ");
    hql.append("left  join roit.itemPedido itpe ");
    hql.append("left  join itpe.unidadeMedida unpe ");
    hql.append("left  join itpe.itensPedidosIdx as ipix ");
    hql.append("left  join ipix.parametroIndexador.indiceEconomico as paix ");
    hql.append("left  join itpe.pedido as pedi ");
    hql.append("left  join pedi.indiceEconomico as inpe ");
    hql.append("left  join pedi.tipoPedido as tipe ");
    // pein joins the same association as inpe under a second alias; the currency filter below
    // refers to pein.
    hql.append("left  join pedi.indiceEconomico as pein ");
    hql.append("left  join pedi.companhia comp ");
    hql.append("left  join roit.artigo arti ");
    hql.append("left  join roit.cor cor ");
    hql.append("left  join roit.unidadeMedida unme ");
    hql.append("left  join roit.unidadeMedidaGer unmg ");
    hql.append("left  join roma.deliveriesSheetsRomaneios as desr ");
    hql.append("left  join desr.deliverySheet as desh ");
    hql.append("left  join desh.serieNotaFiscal as seri ");
    hql.append("left  join roit.produto as prod ");
    hql.append("left  join prod.classificacaoFiscal as clfi ");
    // The always-true start lets every later condition begin with "and", whichever ones are added.
    hql.append(" where 1 = 1 ");

    // Only romaneios of category ROMANEIO are listed, and only those of the filter's company.
    hql.append("  and roma.dmCategoriaRomaneio = :" + "dmCategoriaRomaneio ");
    mapa.put("dmCategoriaRomaneio", CategoriaRomaneio.ROMANEIO);

    hql.append("  and empr.cdEmpresa = :" + "cdEmpresa ");
    mapa.put("cdEmpresa", a_filter.getEmpresa().getCdEmpresa());

    // A null link type adds no link condition, so romaneios with and without notes or sheets are
    // all listed.
    if (a_filter.getDmTipoVinculoRomaneio() != null) {
      // These two types ask for exactly one of the two links: one collection must be non-empty and
      // the other empty.
      if (TipoVinculoRomaneioConsultaRomaneioEnum.DELIVERY_SHEET_SEM_NOTA_CLIENTE.equals(a_filter.getDmTipoVinculoRomaneio())
          || TipoVinculoRomaneioConsultaRomaneioEnum.NOTA_CLIENTE_SEM_DELIVERY_SHEET.equals(a_filter.getDmTipoVinculoRomaneio())) {
        
        if (TipoVinculoRomaneioConsultaRomaneioEnum.NOTA_CLIENTE_SEM_DELIVERY_SHEET.equals(a_filter.getDmTipoVinculoRomaneio())) {
          romaneiosComNotaCliente(hql);
          romaneiosSemDelivery(hql);
        }
        
        if (TipoVinculoRomaneioConsultaRomaneioEnum.DELIVERY_SHEET_SEM_NOTA_CLIENTE.equals(a_filter.getDmTipoVinculoRomaneio())) {
          romaneiosComDeliverySheet(hql);
          romaneiosSemNota(hql);
        }
      } else {
        // AMBOS passes both checks below, so it needs a client note and a delivery sheet together.
        if (TipoVinculoRomaneioConsultaRomaneioEnum.NOTA_CLIENTE.equals(a_filter.getDmTipoVinculoRomaneio())
            || TipoVinculoRomaneioConsultaRomaneioEnum.AMBOS.equals(a_filter.getDmTipoVinculoRomaneio())) {
          romaneiosComNotaCliente(hql);
        }

        if (TipoVinculoRomaneioConsultaRomaneioEnum.DELIVERY_SHEET.equals(a_filter.getDmTipoVinculoRomaneio())
            || TipoVinculoRomaneioConsultaRomaneioEnum.AMBOS.equals(a_filter.getDmTipoVinculoRomaneio())) {
          romaneiosComDeliverySheet(hql);
        }

        // NENHUM needs both collections to be empty.
        if (TipoVinculoRomaneioConsultaRomaneioEnum.NENHUM.equals(a_filter.getDmTipoVinculoRomaneio()))
          romaneiosSemDeliverySemNota(hql);
      }
    }    

    // Keeps only the row of the lowest DeliverySheetRomaneio id per romaneio. A romaneio linked to
    // sheets 7 and 9 therefore shows its items once, with sheet 7. Romaneios without a sheet pass
    // through desr is null.
    hql.append("  and (desr is null or desr.idDeliverySheetRomaneio = (select min(desr1.idDeliverySheetRomaneio) ");
    hql.append("                                               from DeliverySheetRomaneio desr1 ");
    hql.append("                                               inner join desr1.romaneio as roma1 ");
    hql.append("                                               where roma1 = roma)) ");

    // If the index's currency equals the currency of the company's country, orders with
    // dmTipoMoeda 'N' are also accepted. Otherwise only orders carrying that exact index qualify.
    // Both branches use the same parameter, which is put once below.
    if (a_filter.getIndiceEconomico() != null) {
      if (a_filter.getEmpresa().getCidade().getUnidadeFederativa().getPais().getMoeda().getIdMoeda().equals(a_filter.getIndiceEconomico().getMoeda().getIdMoeda()))
        hql.append(" and (pedi.dmTipoMoeda = 'N' or pein.idIndiceEconomico = :" + "idIndiceEconomico) ");
      else
        hql.append(" and pein.idIndiceEconomico = :" + "idIndiceEconomico ");

      mapa.put("idIndiceEconomico", a_filter.getIndiceEconomico().getIdIndiceEconomico());
    }    

    // Items whose order item has no indexer are kept through paix = null; the others must carry
    // the index chosen for presentation.
    hql.append(" and ( paix = null or paix.idIndiceEconomico = :"+"idIndiceEconomicoApresentacao )");
    mapa.put("idIndiceEconomicoApresentacao", a_filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());  

    // The text is turned by the parser into an HQL condition on the client code. The condition is
    // added only when StrUtil.validateString accepts the text.
    if (StrUtil.validateString(a_filter.getCdsClientes())) {
      l_parser.parse("clie.cdPessoa", a_filter.getCdsClientes(), false);
      hql.append(" and ").append(l_parser.hql()).append(" ");
    }

    if (StrUtil.validateString(a_filter.getIdsCompanhias())) {
      l_parser.parse("comp.idCompanhia", a_filter.getIdsCompanhias(), false);
      hql.append(" and ").append(l_parser.hql()).append(" ");
    }

    if (StrUtil.validateString(a_filter.getIdsTiposPedidos())) {
      l_parser.parse("tipe.idTipoPedido", a_filter.getIdsTiposPedidos(), false);
      hql.append(" and ").append(l_parser.hql()).append(" ");
    }

    // The search type picks which emission date is filtered. Any type other than ROMANEIO or
    // DELIVERY_SHEET filters on the client note's date.
    if (a_filter.filtraDataEmissao()) {
      if (TipoPesquisaConsultaRomaneio.ROMANEIO.equals(a_filter.getTipoPesquisa()))
        hql.append(" and roma.dtEmissao between :" + "dtInicialEmissao and :" + "dtFinalEmissao ");
      else if (TipoPesquisaConsultaRomaneio.DELIVERY_SHEET.equals(a_filter.getTipoPesquisa()))
        hql.append(" and desh.dtEmissao between :" + "dtInicialEmissao and :" + "dtFinalEmissao ");
      else
        hql.append(" and nocl.dtEmissao between :" + "dtInicialEmissao and :" + "dtFinalEmissao ");
    }
    mapa.put("dtInicialEmissao", a_filter.getDtInicialEmissao());
    mapa.put("dtFinalEmissao", a_filter.getDtFinalEmissao());

    // A liberated situation requires a commercial liberation date and may add a range on it.
    // NAO_LIBERADO requires the date to be absent. Any other situation adds no condition.
    if (a_filter.getSituacaoLibComercial().isLiberado()) {
      hql.append(" and roma.dtLiberacaoComercial is not null ");

      if (a_filter.filtraDataLibComercial()) {
        hql.append(" and roma.dtLiberacaoComercial between :" + "dtInicialLibComercial and :" + "dtFinalLibComercial ");

        mapa.put("dtInicialLibComercial", a_filter.getDtInicialLibComercial());
        mapa.put("dtFinalLibComercial", a_filter.getDtFinalLibComercial());
      }
    } else if (SituacaoLiberacao.NAO_LIBERADO.equals(a_filter.getSituacaoLibComercial()))
      hql.append(" and roma.dtLiberacaoComercial is null ");

    // Same scheme as the commercial liberation, applied to the financial liberation date.
    if (a_filter.getSituacaoLibFinanceira().isLiberado()){
      hql.append(" and roma.dtLiberacaoFinanceira is not null ");

      if(a_filter.filtraDataLibFinanceira()) {
        hql.append(" and roma.dtLiberacaoFinanceira between :" + "dtInicialLibFinanceira and :" + "dtFinalLibFinanceira ");

        mapa.put("dtInicialLibFinanceira", a_filter.getDtInicialLibFinanceira());
        mapa.put("dtFinalLibFinanceira", a_filter.getDtFinalLibFinanceira());
      }
    } else if (SituacaoLiberacao.NAO_LIBERADO.equals(a_filter.getSituacaoLibFinanceira()))
      hql.append(" and roma.dtLiberacaoFinanceira is null ");

    // The delivery date range is checked against dtEnvioPeles.
    if (a_filter.filtraDataEntrega()) {
      hql.append(" and roma.dtEnvioPeles between :" + "dtInicialEntrega and :" + "dtFinalEntrega ");
      mapa.put("dtInicialEntrega", a_filter.getDtInicialEntrega());
      mapa.put("dtFinalEntrega", a_filter.getDtFinalEntrega());
    }

    // Each shipping bound is optional and inclusive, so a range can be open on either side.
    if (a_filter.getDtEmbarqueInicial() != null) {
      hql.append(" and roma.dtEmbarque >= :" + "dtEmbarqueInicial ");
      mapa.put("dtEmbarqueInicial", a_filter.getDtEmbarqueInicial());
    }

    if (a_filter.getDtEmbarqueFinal() != null) {
      hql.append(" and roma.dtEmbarque <= :" + "dtEmbarqueFinal ");
      mapa.put("dtEmbarqueFinal", a_filter.getDtEmbarqueFinal());
    }

    if (a_filter.getNrPedido() != null) {
      hql.append(" and pedi.nrPedido = :" + "nrPedido ");
      mapa.put("nrPedido", a_filter.getNrPedido());
    }

    if (a_filter.getNrPedidoCliente() != null) {
      hql.append(" and itpe.nrPedidoCliente = :" + "nrPedidoCliente ");
      mapa.put("nrPedidoCliente", a_filter.getNrPedidoCliente());
    }

    if (a_filter.getNrNotaFiscalCliente() != null) {
      hql.append(" and nocl.nrNotaFiscalCliente = :" + "nrNotaFiscalCliente ");
      mapa.put("nrNotaFiscalCliente", a_filter.getNrNotaFiscalCliente());
    }

    // Keeps only order items whose delivery date falls strictly after today, taken as a date
    // without time.
    if (a_filter.getDataEntregueItemPedidoMaiorQueAtual()) {
      hql.append(" and itpe.dtEntrega > :dtAtual ");
      mapa.put("dtAtual", new LocalDate());
    }

    if (a_filter.getDmSituacaoRomaneio() != null) {
      hql.append("and roma.dmSituacao = :dmSituacaoRomaneio ");
      mapa.put("dmSituacaoRomaneio", a_filter.getDmSituacaoRomaneio());
    }

    if (a_filter.getNrRomaneio() != null) {
      hql.append("and roma.nrRomaneio = :nrRomaneio ");
      mapa.put("nrRomaneio", a_filter.getNrRomaneio());
    }

    // Matches on the sheet number alone, not on the composed id-series-number text selected above.
    if (a_filter.getNrDeliverySheet() != null) {
      hql.append("and desh.nrDeliverySheet = :nrDeliverySheet ");
      mapa.put("nrDeliverySheet", a_filter.getNrDeliverySheet());
    }

    if (a_filter.getDtPrevistaChegadaInicial() != null) {
      hql.append("and roma.dtPrevistaFaturamento >= :dtPrevistaChegadaInicial ");
      mapa.put("dtPrevistaChegadaInicial", a_filter.getDtPrevistaChegadaInicial());
    }

    if (a_filter.getDtPrevistaChegadaFinal() != null) {
      hql.append("and roma.dtPrevistaFaturamento <= :dtPrevistaChegadaFinal ");
      mapa.put("dtPrevistaChegadaFinal", a_filter.getDtPrevistaChegadaFinal());
    }

    // Ordering by item id keeps the output stable across runs.
    hql.append("order by roit.idRomaneioItem ");

    List<ConsultaRomaneioView> vResult = namedQuery(ConsultaRomaneioView.class, hql.toString(), mapa);
    // The list is changed in place after the query, so callers always receive converted unit
    // values.
    converteValorUnitarioParaUnidadeRomaneio(vResult);
    
    return vResult;
  }
  
  /**
   * For each row with a unit value, passes the order's unit id, the romaneio item's unit id and
   * the value to converteValorUnitario and stores the result. Rows with a null value are skipped.
   * vlTotal is left as the query computed it.
   */
  private void converteValorUnitarioParaUnidadeRomaneio(List<ConsultaRomaneioView> vResult) {
	for (ConsultaRomaneioView consultaRomaneioView : vResult) {
	  if(consultaRomaneioView.getVlUnitario() != null)
	    consultaRomaneioView.setVlUnitario(fatorConversaoBO.converteValorUnitario(consultaRomaneioView.getIdUnidadePedido(), consultaRomaneioView.getIdUnidadeRomaneio(), consultaRomaneioView.getVlUnitario()));
	}
  }

  /**
   * A collection size in HQL compares the number of linked rows for each romaneio, without using
   * the joins declared in the main query.
   */
  private void romaneiosComDeliverySheet(StringBuffer hql) {
    hql.append("  and roma.deliveriesSheetsRomaneios.size > 0 ");
  }

  private void romaneiosComNotaCliente(StringBuffer hql) {
    hql.append("  and roma.romaneiosNotasClientes.size > 0 ");
  }

  /**
   * Used for NENHUM; it chains both "none" conditions.
   */
  private void romaneiosSemDeliverySemNota(StringBuffer hql) {
    romaneiosSemDelivery(hql);
    romaneiosSemNota(hql);
  }

  private void romaneiosSemDelivery(StringBuffer hql) {
    hql.append("  and roma.deliveriesSheetsRomaneios.size = 0 ");
  }

  private void romaneiosSemNota(StringBuffer hql) {
    hql.append("  and roma.romaneiosNotasClientes.size = 0 ");
  }

  /**
   * Selects id, control number, date and number of each client note linked to the given romaneios.
   * An empty first result triggers a second query built from order movements.
   */
  @Override
  public List<ConsultaRomaneioNotaClienteSubView> getNotasClientes(Set<Integer> a_idsRomaneios) {
    HashMap<String, Object> l_map = new HashMap<>();
    StringBuffer l_hql = new StringBuffer();

    l_hql.append("select roma.idRomaneio as idRomaneio ");
    l_hql.append("      ,nocl.idNotaCliente as nrControle ");
    l_hql.append("      ,nocl.dtEmissao as dtEmissao ");
    l_hql.append("      ,nocl.nrNotaFiscalCliente as nrNotaCliente ");
    l_hql.append("from RomaneioNotaCliente as ronc ");
    l_hql.append("inner join ronc.romaneio as roma ");
    l_hql.append("inner join ronc.notaCliente as nocl ");
    l_hql.append("where 1=1 ");

    // The set is copied into a list for hugeInHQL, which appends the id restriction to the buffer
    // and puts its values into l_map.
    HQLUtil.hugeInHQL(new ArrayList<>(a_idsRomaneios), "roma.idRomaneio", l_hql, l_map);

    List<ConsultaRomaneioNotaClienteSubView> l_retorno = namedQuery(ConsultaRomaneioNotaClienteSubView.class, l_hql.toString(), l_map);

    // The fallback runs only when the first query finds nothing for all the ids together. If any
    // romaneio has a note link, the others get no movement-based rows.
    if (CollectionsUtil.isEmpty(l_retorno)) {
      // A new map and buffer are needed, because the first query's parameters and text must not
      // leak into the second.
      l_map = new HashMap<>();
      l_hql = new StringBuffer();

      l_hql.append("select roma.idRomaneio as idRomaneio ");
      l_hql.append("      ,mope.dtMovimento as dtEmissao ");
      // The note number is returned under a different alias here, and no control number is
      // selected.
      l_hql.append("      ,mope.nrNotaFiscalCliente as nrNotaClienteString ");
      l_hql.append("from RomaneioItem as roit ");
      l_hql.append("inner join roit.romaneio as roma ");
      l_hql.append("inner join roit.itemPedido as itpe ");
      l_hql.append("inner join itpe.movimentosPedidos mope ");
      l_hql.append("left join mope.romaneioItem roit2 ");
      l_hql.append("left join roit2.romaneio roma2 ");
      // Movements with no note number, or with the number '0', are not treated as notes.
      l_hql.append("where mope.nrNotaFiscalCliente is not null and mope.nrNotaFiscalCliente <> '0' ");

      HQLUtil.hugeInHQL(new ArrayList<>(a_idsRomaneios), "roma.idRomaneio", l_hql, l_map);
      
      // A movement tied to another romaneio item of the same order is excluded; movements tied to
      // no item are kept.
      l_hql.append("  and (roit2 is null or roit2 = roit) ");

      // Grouping by romaneio, date and number merges the rows produced when several items of one
      // romaneio reach the same movement.
      l_hql.append("group by roma.idRomaneio, mope.dtMovimento, mope.nrNotaFiscalCliente ");
      l_hql.append("order by roma.idRomaneio, mope.dtMovimento, mope.nrNotaFiscalCliente ");

      l_retorno = namedQuery(ConsultaRomaneioNotaClienteSubView.class, l_hql.toString(), l_map);
    }

    return l_retorno;
  }
}
