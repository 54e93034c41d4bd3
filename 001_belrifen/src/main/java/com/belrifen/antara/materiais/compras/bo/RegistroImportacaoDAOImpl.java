/*
 * Reads and writes import registrations and the purchase orders they come from, using HQL and the
 * inherited persistence helpers. The loading methods call initialize on each association the
 * caller goes on to read. A registration hangs off either a regular purchase order or a leather
 * purchase order, and the load and report code handles both. getQueryList builds one report row
 * per registration item from the filter, and selecionaTipoDeDataParaQuebra can then run on that
 * list to choose a grouping date and week number for each row.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ItemRegistroImportacao;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.antara.materiais.compras.domain.PedidoCompraTexto;
import com.belrifen.antara.materiais.compras.domain.RegistroImportacao;
import com.belrifen.antara.materiais.compras.report.ConsultaRegistroImportacaoFilter;
import com.belrifen.antara.materiais.compras.report.RegistroImportacaoView;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.PedidoCompraCouro;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DetalheInitializer;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class RegistroImportacaoDAOImpl extends HibernateDaoManager implements RegistroImportacaoDAO {

  @Override
  public Integer getProximoNumeroRegistroImportacao() {
    final StringBuffer hql = new StringBuffer();
    hql.append(" select MAX(reim.nrRegistroImportacao) ");
    hql.append(" from RegistroImportacao reim");
    final Integer numero = (Integer) uniqueNamedQuery(hql.toString(), new HashMap());
    // MAX over an empty table comes back as null, so numbering starts at 1.
    if (numero == null) {
        return new Integer(1);
    } else {
        return numero.intValue() + 1;
    }
  }

  @Override
  public void deletarRegistroImportacao(RegistroImportacao bean) {
    delete(bean);
  }

  @Override
  public void salvarRegistroImportacao(RegistroImportacao bean) {
    save(bean);
  }

  @Override
  @SuppressWarnings("unchecked")
  public List<RegistroImportacao> queryListByExample(RegistroImportacao bean) {
    // Every match then has its associations initialized. reim.getCurrency() is dereferenced for
    // each result, so each matching registration needs a currency or the loop throws a
    // NullPointerException.
    final List<RegistroImportacao> queryList =
        (List<RegistroImportacao>) queryByExample(RegistroImportacao.class, bean, new String[] {"nrRegistroImportacao"});
    if (CollectionsUtil.isNotEmpty(queryList)) {
      for (final RegistroImportacao reim : queryList) {
        initialize(reim);
        initialize(reim.getPedidoCompra());
        initialize(reim.getPedidoCompraCouro());
        initialize(reim.getCurrency());
        initialize(reim.getCurrency().getCurrencyItem());
        initialize(reim.getValorTotal());
        initialize(reim.getItensRegistrosImportacoes());
      }
    }
    return queryList;
  }

  @Override
  public RegistroImportacao carregaRegistroImportacao(RegistroImportacao bean) {
    final RegistroImportacao result = load(RegistroImportacao.class, bean.getIdRegistroImportacao());
    initialize(result);
    initialize(result.getTipoFrete());
    initialize(result.getCurrency().getCurrencyItem());
    initialize(result.getValorTotal());
    initialize(result.getModalidadePagamento());
    initialize(result.getFornecedor());
    // The regular purchase order takes precedence. When it is null the code treats the
    // registration as a leather order and dereferences getPedidoCompraCouro without checking it.
    if (result.getPedidoCompra() != null) {
      initialize(result.getPedidoCompra());
      initialize(result.getPedidoCompra().getPessoaFornecedor());
      initialize(result.getPedidoCompra().getPessoaFornecedor().getCidade().getUnidadeFederativa().getPais());
      // Only the first order item and its unit and product are initialized, not the whole item
      // list.
      if (CollectionsUtil.isNotEmpty(result.getPedidoCompra().getItensPedidosCompras())) {
        final ItemPedidoCompra itemPedido =
            result.getPedidoCompra().getItensPedidosCompras().get(0);
        initialize(itemPedido);
        initialize(itemPedido.getUnidadeMedida());
        initialize(itemPedido.getProduto());
      }
    } else {
      initialize(result.getPedidoCompraCouro());
      if (CollectionsUtil.isNotEmpty(result.getPedidoCompraCouro().getItensPedidosComprasCouros())) {
        final ItemPedidoCompraCouro itemPedidoCompraCouro = 
            result.getPedidoCompraCouro().getItensPedidosComprasCouros().get(0);
        // Base animal and skin state are optional on a leather item, so each is passed to
        // DetalheInitializer only when set.
        if (itemPedidoCompraCouro.getAnimalBase() != null) {
          DetalheInitializer.initializeDetalhe(itemPedidoCompraCouro.getAnimalBase());
        }
        if (itemPedidoCompraCouro.getEstadoPele() != null) {
          DetalheInitializer.initializeDetalhe(itemPedidoCompraCouro.getEstadoPele());
        }
      }
      initialize(result.getPedidoCompraCouro().getFornecedor());
      initialize(result.getPedidoCompraCouro().getFornecedor().getCidade().getUnidadeFederativa().getPais());
    }
    initialize(result.getCurrency());
    initialize(result.getValorTotal());
    initialize(result.getItensRegistrosImportacoes());
    // The item collection is initialized first, and then each element is initialized on its own.
    if (CollectionsUtil.isNotEmpty(result.getItensRegistrosImportacoes())) {
      for (final ItemRegistroImportacao item : result.getItensRegistrosImportacoes()) {
        initialize(item);
      }
    }
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public List<RegistroImportacaoView> getQueryList(ConsultaRegistroImportacaoFilter filter) {
    final HashMap<String, Object> parameters = new HashMap<String, Object>();
    final StringBuffer hql = new StringBuffer();
    hql.append("select forn.nmFantasia as nmFornecedor  ");
    hql.append(", reim.nrProformaInvoice as nrProformaInvoice  ");
    hql.append(", itri.nrComercialInvoice as nrComercialInvoice  ");
    hql.append(", itri.txComercialInvoice as txComercialInvoice  ");
    hql.append(", itri.nrBillOfLanding as nrBL  ");
    hql.append(", reim.nrRegistroImportacao as nrRegistroImportacao  ");
    hql.append(", reim.nmRegistroImportacao as nmRegistroImportacao  ");
    hql.append(", reim.txReferenciaBancaria as txReferenciaBancaria  ");
    hql.append(", itri.valorTotalItem.value as vlCompra  ");
    hql.append(", inec.nmSiglaIndiceEconomico as cdMoeda  ");
    hql.append(", itri.nmPorto as nmPorto  ");
    hql.append(", itri.qtPrincipal as qtPrincipalItem  ");
    hql.append(", itri.dtEntregaPrevista as dtPartidaPrevista  ");
    hql.append(", itri.dtEntregaConfirmada as dtPartidaConfirmada  ");
    hql.append(", itri.dtEntregaReal as dtPartidaReal  ");
    hql.append(", itri.dtRecebimentoDocumento as dtRecebimentoDocumento  ");
    hql.append(", itri.txDtEntrega as txDtPartida  ");
    hql.append(", itri.dtEntradaPortoPrevista as dtChegadaPorto  ");
    hql.append(", itri.dtEntradaPortoReal as dtChegadaReal  ");
    hql.append(", itri.txDtEntradaPorto as txDtChegada  ");
    hql.append(", itri.dtPagamentoPrevista as dtPagamentoPrevista  ");
    hql.append(", itri.dtPagamentoReal as dtPagamentoReal  ");
    hql.append(", itri.txDtPagamento as txDtPagamento  ");
    hql.append(", reim.dtEmissao as dtEmissao  ");
    // Exactly one of the two order joins matches, so coalesce takes the order date from whichever
    // order is present.
    hql.append(", coalesce( peco.dtEmissao, pecc.dtPedidoCompraCouro ) as dtPedidoCompra  ");
    hql.append(", peco.nrPedidoCompra as nrPedidoCompra  ");
    hql.append(", pecc.nrPedidoCompraCouro as nrPedidoCompraCouro  ");
    hql.append(", reim.idRegistroImportacao as idRegistroImportacao  ");
    hql.append(", mopa.nmModalidadePagamento as nmModalidadePagamento  ");
    // The inner joins drop any registration that has no supplier, economic index or payment
    // method. Both order joins are left joins because a registration uses only one kind of order.
    hql.append("from ItemRegistroImportacao as itri ");
    hql.append("inner join itri.registroImportacao as reim ");
    hql.append("inner join reim.fornecedor as forn ");
    hql.append("inner join reim.indiceEconomico as inec ");
    hql.append("left join reim.pedidoCompra as peco ");
    hql.append("left join reim.pedidoCompraCouro pecc ");
    hql.append("inner join reim.modalidadePagamento as mopa ");
    // The always-true condition lets every optional filter below begin with "and" whatever the
    // order in which they apply.
    hql.append(" where 1=1 ");
    if (filter.getPedidoCompra() != null) {
      hql.append(" and peco =:pedidoCompra ");
      parameters.put("pedidoCompra", filter.getPedidoCompra());
    }
    if (filter.getPedidoCompraCouro() != null) {
      hql.append(" and pecc =:pedidoCompraCouro ");
      parameters.put("pedidoCompraCouro", filter.getPedidoCompraCouro());
    }
    if (filter.getNrRegistroImportacao() != null) {
      hql.append(" and reim.nrRegistroImportacao =:nrRegistroImportacao ");
      parameters.put("nrRegistroImportacao", filter.getNrRegistroImportacao());
    }

    // Data de pagamento prevista
    if (filter.isDtPagamentoPrevistaIsEmpty()) {
      hql.append(" and itri.dtPagamentoPrevista is null ");
    } else if (filter.getDtPagamentoPrevistaInicial() != null && filter.getDtPagamentoPrevistaFinal() != null) {
      hql.append(" and itri.dtPagamentoPrevista between :dtPagamentoPrevInicial and :dtPagamentoPrevFinal "); 
      parameters.put("dtPagamentoPrevInicial", filter.getDtPagamentoPrevistaInicial());
      parameters.put("dtPagamentoPrevFinal", filter.getDtPagamentoPrevistaFinal());
    }
    // Data de pagamento 
    if (filter.isDtPagamentoRealIsEmpty()) {
      hql.append(" and itri.dtPagamentoReal is null ");
    } else if (
      filter.isDtPagamentoRealIsNotEmpty()
    ) {
      hql.append(" and itri.dtPagamentoReal is not null ");
    } else if (
      filter.getDtPagamentoRealInicial() != null
      &&
      filter.getDtPagamentoRealFinal() != null
    ) {
      hql.append(" and itri.dtPagamentoReal between :dtPagamentoRealInicial and :dtPagamentoRealFinal "); 
      parameters.put("dtPagamentoRealInicial", filter.getDtPagamentoRealInicial());
      parameters.put("dtPagamentoRealFinal", filter.getDtPagamentoRealFinal());
    }
    // Data Recebimento de Documentos
    if (filter.isDtRecebimentoDocIsEmpty()) {
      hql.append(" and itri.dtRecebimentoDocumento is null ");
    } else if (
      filter.getDtRecebimentoDocInicial() != null
      &&
      filter.getDtRecebimentoDocFinal() != null
    ) {
      hql.append(" and itri.dtRecebimentoDocumento between :dtRecebimentoDocInicial and :dtRecebimentoDocFinal "); 
      parameters.put("dtRecebimentoDocInicial", filter.getDtRecebimentoDocInicial());
      parameters.put("dtRecebimentoDocFinal", filter.getDtRecebimentoDocFinal());
    }
    // Data de chegada prevista
    if (filter.isDtChegadaPrevistaIsEmpty()) {
      hql.append(" and itri.dtEntradaPortoPrevista is null ");
    } else if (
      filter.getDtChegadaPrevistaInicial() != null
      &&
      filter.getDtChegadaPrevistaFinal() != null
    ) {
      hql.append(" and itri.dtEntradaPortoPrevista between :dtChegadaPrevInicial and :dtChegadaPrevFinal "); 
      parameters.put("dtChegadaPrevInicial", filter.getDtChegadaPrevistaInicial());
      parameters.put("dtChegadaPrevFinal", filter.getDtChegadaPrevistaFinal());
    }
    // Data de chegada confirmada
    if (
        filter.isDtChegadaConfimed()
    ) {
      // Unlike the date blocks, this one only narrows the rows and never adds a parameter.
      hql.append(" and dmEntradaPortoConfirmada = 'Y' ");
    }
    // Data de chegada real
    if (filter.isDtChegadaRealIsEmpty()) {
      hql.append(" and itri.dtEntradaPortoReal is null ");
    } else if (
      filter.isDtChegadaRealIsNotEmpty()
    ) {
      hql.append(" and itri.dtEntradaPortoReal is not null ");
    } else if (
      filter.getDtChegadaRealInicial() != null
      &&
      filter.getDtChegadaRealFinal() != null
    ) {
      hql.append(" and itri.dtEntradaPortoReal between :dtChegadaRealInicial and :dtChegadaRealFinal "); 
      parameters.put("dtChegadaRealInicial", filter.getDtChegadaRealInicial());
      parameters.put("dtChegadaRealFinal", filter.getDtChegadaRealFinal());
    }
    // Data de partida prevista
    if (filter.isDtPartidaPrevistaIsEmpty()) {
      hql.append(" and itri.dtEntregaPrevista is null ");
    } else if (
      filter.getDtPartidaPrevistaInicial() != null
      &&
      filter.getDtPartidaPrevistaFinal() != null
    ) {
      hql.append(" and itri.dtEntregaPrevista between :dtEntregaPrevInicial and :dtEntregaPrevFinal "); 
      parameters.put("dtEntregaPrevInicial", filter.getDtPartidaPrevistaInicial());
      parameters.put("dtEntregaPrevFinal", filter.getDtPartidaPrevistaFinal());
    }
    // Data de partida confirmada
    if (filter.isDtPartidaConfirmadaIsEmpty()) {
      hql.append(" and itri.dtEntregaConfirmada is null ");
    } else if (
      filter.getDtPartidaConfirmadaInicial() != null
      &&
      filter.getDtPartidaConfirmadaFinal() != null
    ) {
      hql.append(" and itri.dtEntregaConfirmada between :dtEntregaConfInicial and :dtEntregaConfFinal "); 
      parameters.put("dtEntregaConfInicial", filter.getDtPartidaConfirmadaInicial());
      parameters.put("dtEntregaConfFinal", filter.getDtPartidaConfirmadaFinal());
    }
    // Data de partida real.
    if (filter.isDtPartidaRealIsEmpty()) {
      hql.append(" and itri.dtEntregaReal is null ");
    } else if (
      filter.getDtPartidaRealInicial() != null
      &&
      filter.getDtPartidaRealFinal() != null
    ) {
      hql.append(" and itri.dtEntregaReal between :dtEntregaRealInicial and :dtEntregaRealFinal "); 
      parameters.put("dtEntregaRealInicial", filter.getDtPartidaRealInicial());
      parameters.put("dtEntregaRealFinal", filter.getDtPartidaRealFinal());
    }
    if (filter.getFornecedor() != null) {
      // The supplier is matched by its cdPessoa code rather than by entity, so only that field of
      // the filter supplier is used.
      hql.append(" and forn.cdPessoa = :cdFornecedor ");
      parameters.put("cdFornecedor", filter.getFornecedor().getCdPessoa());
    }
    if (StringUtils.isNotEmpty(filter.getNrsComercialInvoice())) {
      // The invoice-number text is handed to HQLRangeParser for the itri.nrComercialInvoice path,
      // and the HQL it produces is joined to the query with "and". No named parameters are added
      // for it.
      final HQLRangeParser parser = new HQLRangeParser();
      parser.parse("itri.nrComercialInvoice", filter.getNrsComercialInvoice(), false);
      hql.append(" and " + parser.hql());
    }
    if (StringUtils.isNotEmpty(filter.getNrsProformaInvoice())) {
      final HQLRangeParser parser = new HQLRangeParser();
      parser.parse("reim.nrProformaInvoice", filter.getNrsProformaInvoice(), false);
      hql.append(" and " + parser.hql());
    }
    if (filter.getDmSituacao() != null) {
      hql.append(" and reim.dmSituacao = :dmSituacao ");
      parameters.put("dmSituacao", filter.getDmSituacao());
    }
    // The column aliases in the select clause are the names namedQuery gets for filling each
    // RegistroImportacaoView.
    return namedQuery(RegistroImportacaoView.class, hql.toString(), parameters);
  }
  
  @Override
  public List<RegistroImportacaoView> selecionaTipoDeDataParaQuebra(
      final List<RegistroImportacaoView> list, final String value) {
    for (final RegistroImportacaoView view : list) {
      if ("1".equals(value)) {
        view.setDtEscolhida(view.getDtPartidaPrevista());
      } else if ("2".equals(value)) {
        view.setDtEscolhida(view.getDtPartidaConfirmada());
      } else if ("3".equals(value)) {
        view.setDtEscolhida(view.getDtPartidaReal());
      } else if ("4".equals(value)) {
        view.setDtEscolhida(view.getDtChegadaPorto());
      } else if ("5".equals(value)) {
        view.setDtEscolhida(view.getDtChegadaReal());
      } else if ("6".equals(value)) {
        view.setDtEscolhida(view.getDtPagamentoPrevista());
      } else {
        view.setDtEscolhida(view.getDtPagamentoReal());
      }
      // The week number follows the chosen date, and rows with no chosen date get null instead of
      // being passed to DateUtils.
      view.setNrSemanaDoAno(view.getDtEscolhida() == null ? null
          : DateUtils.buscaNrSemanaAno(view.getDtEscolhida()));
    }
    return list;
  }

  @Override
  public PedidoCompra carregaPedidoCompra(final Integer idPedidoCompra) {
    final PedidoCompra pedido = load(PedidoCompra.class, idPedidoCompra);
    initialize(pedido.getEmpresa());
    initialize(pedido.getPessoaFornecedor().getCidade().getUnidadeFederativa().getPais());
    initialize(pedido.getCondicaoPagamento());
    initialize(pedido.getCondicaoPagamento().getParcelasCondicoesPagtos());
    initialize(pedido.getEmpresaPagadora());
    initialize(pedido.getIndiceEconomico());
    initialize(pedido.getPessoaFornecedor());
    initialize(pedido.getPessoaFuncionario());
    initialize(pedido.getTipoFrete());
    initialize(pedido.getModalidadePagamento());
    initialize(pedido.getItensPedidosCompras());
    // Each order item and its packaging is initialized, along with the text entries' general text.
    for (final ItemPedidoCompra itemPedidoCompra : pedido.getItensPedidosCompras()) {
      initialize(itemPedidoCompra);
      initialize(itemPedidoCompra.getPedidoCompra());
      initialize(itemPedidoCompra.getEmbalagem());
    }
    for (final PedidoCompraTexto pedidoCompraTexto: pedido.getItensPedidosComprasTextos()) {
      initialize(pedidoCompraTexto.getTextoGeral());
    }
    return pedido;
  }

  @Override
  public PedidoCompraCouro carregaPedidoCompraCouro(final Integer idPedidoCompraCouro) {
    final PedidoCompraCouro pedido = load(PedidoCompraCouro.class, idPedidoCompraCouro);
    initialize(pedido.getPais());
    initialize(pedido.getFornecedor().getCidade().getUnidadeFederativa());
    initialize(pedido.getFornecedor().getCidade().getUnidadeFederativa().getPais());
    initialize(pedido.getEmpresa());
    initialize(pedido.getAgenciador());
    initialize(pedido.getModalidadePagamento());
    initialize(pedido.getCondicaoPagamento());
    initialize(pedido.getTextoGeral());
    initialize(pedido.getTipoFrete());
    if (pedido.getCondicaoPagamento() != null) {
      for (final ParcelaCondicaoPagto parcelaCondicaoPagto : pedido.getCondicaoPagamento().getParcelasCondicoesPagtos()) {
        initialize(parcelaCondicaoPagto);
      }
    }
    initialize(pedido.getIndiceEconomico());
    initialize(pedido.getIndiceEconomico());
    // Each leather order item is initialized after the collection itself.
    initialize(pedido.getItensPedidosComprasCouros());
    for (final ItemPedidoCompraCouro itemPedidoCompraCouro : pedido.getItensPedidosComprasCouros()) {
      initialize(itemPedidoCompraCouro);
    }
    return pedido;
  }
}
