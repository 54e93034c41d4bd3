package com.belrifen.antara.materiais.recebimento.bo;
import com.belrifen.antara.contabil.contabilidade.domain.BaseRateio;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencialIdx;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.contabil.imobilizado.bo.ImobilizadoBO;
import com.belrifen.antara.contabil.imobilizado.domain.Imobilizado;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.OperacaoImportacao;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoNotaFornecedor;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompraIdx;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompraIdx;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteItemNotaFornecedor;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.ConsumoDireto;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoQuantidade;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFiscalFornecedorCliente;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorRetorno;
import com.belrifen.antara.materiais.recebimento.domain.MovimentoEstoqueNotaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.TituloNotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.beneficiamento.bo.BeneficiamentoBO;
import com.belrifen.antara.venda.beneficiamento.domain.Beneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.TransferenciaEstoqueItem;
import com.belrifen.antara.venda.faturamento.domain.EstoqueBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.EstoqueBeneficiamentoIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.MovimentoEstoqueBeneficiamento;
import com.belrifen.dao.BOTemplate;
import java.util.List;

import javax.annotation.Resource;

/**
 * Business logic for supplier invoices. Initializes the lazily loaded
 * associations of a supplier invoice and of its items, including accounting,
 * stock, benefit-processing and purchase-order data.
 */
public class NotaFornecedorBO extends BOTemplate {

  @Resource
  private BeneficiamentoBO beneficiamentoBO;
  @Resource(name = "ImobilizadoBO")
  private ImobilizadoBO imobilizadoBO;

  /**
   * Forces every lazy association of the invoice that later code reads, so the graph can be used
   * after the session closes. Mandatory associations (issuer city, company chain, items, indexers)
   * are dereferenced without null checks, so a null in any of them throws NullPointerException
   * here.
   */
  public void initializeNotaFornecedor(NotaFornecedor notaFornecedor)
                          throws PersistenceMechanismException,
                                 AntaraException {

    // The split notes collection is initialized before the null check, so the dao call must accept
    // a null argument. Each split note's indexers are walked with no null guard on the indexing
    // parameter.
    dao.initialize(notaFornecedor.getNotasFornecedoresRateios());
    if (notaFornecedor.getNotasFornecedoresRateios() != null) {
      for (NotaFornecedor notaRateio : notaFornecedor.getNotasFornecedoresRateios()) {
        dao.initialize(notaRateio.getEmitente());
        for (NotaFornecedorIdx idx : notaRateio.getNotasFornecedoresIdx()) {
          dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
        }
      }
    }

    // The split note reference is initialized here and again further down; the second call repeats
    // the work and has no effect beyond this one.
    dao.initialize(notaFornecedor.getNotaFornecedorRateio());
    if (notaFornecedor.getNotasFornecedoresTransportes() != null) {
      for (NotaFornecedor notaTransporte : notaFornecedor.getNotasFornecedoresTransportes()) {
        dao.initialize(notaTransporte.getEmitente());
        for (NotaFornecedorIdx idx : notaTransporte.getNotasFornecedoresIdx()) {
          dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
        }
      }
    }

    // The linked entry fiscal note is optional. When it is present, its item list is iterated
    // directly, so that list must not be null.
    if (notaFornecedor.getNotaFiscalEntrada() != null) {
      dao.initialize(notaFornecedor.getNotaFiscalEntrada());
      List<? extends ItemNotaFiscal> itensNotaFiscal = notaFornecedor.getNotaFiscalEntrada().getItensNotaFiscal();
      for (ItemNotaFiscal itemNotaFiscal : itensNotaFiscal) {
        dao.initialize(itemNotaFiscal);
      }
    }
    // The issuer and its city are dereferenced without checks, so only the federative unit may
    // still be a proxy at this point. The carrier further down gets a null check and the issuer
    // does not.
    dao.initialize(notaFornecedor.getEmitente().getCidade().getUnidadeFederativa());
    dao.initialize(notaFornecedor.getEspecieNotaFiscal());
    dao.initialize(notaFornecedor.getTextoGeral());
    dao.initialize(notaFornecedor.getTipoNota());
    dao.initialize(notaFornecedor.getCondicaoPagamento());
    // The payment condition is replaced by an instance loaded by id from the dao, so the invoice
    // ends up holding the loaded object rather than the original proxy. Its installments are
    // initialized on that replacement.
    if (notaFornecedor.getCondicaoPagamento() != null) {
      notaFornecedor.setCondicaoPagamento(dao.load(CondicaoPagamento.class,
                             notaFornecedor.getCondicaoPagamento().getIdCondicaoPagamento()));
      dao.initialize(notaFornecedor.getCondicaoPagamento().getParcelasCondicoesPagtos());
    }
    dao.initialize(notaFornecedor.getEventoFinanceiro());
    if (notaFornecedor.getEventoFinanceiro() != null) {
      dao.initialize(notaFornecedor.getEventoFinanceiro().getContaFluxoDestino());
    }
    dao.initialize(notaFornecedor.getProdutor());
    if (notaFornecedor.getTransportador() != null) {
      dao.initialize(notaFornecedor.getTransportador().getCidade().getUnidadeFederativa());
    }
    dao.initialize(notaFornecedor.getTipoFrete());
    dao.initialize(notaFornecedor.getNotaFornecedorRateio());
    dao.initialize(notaFornecedor.getUnidadeFederativa());
    dao.initialize(notaFornecedor.getEmpresa());
    // Walks the company, then its city, then its federative unit, then its country. Every step
    // except the last is dereferenced, so none of them may be null.
    dao.initialize(notaFornecedor.getEmpresa().getCidade());
    dao.initialize(notaFornecedor.getEmpresa().getCidade().getUnidadeFederativa());
    dao.initialize(notaFornecedor.getEmpresa().getCidade().getUnidadeFederativa().getPais());
    dao.initialize(notaFornecedor.getDivergenciasNotasFornecedores());

    // For each linked payable title, initializes its installments, their indexers and supplier
    // movements. The installment, indexer and movement lists are iterated without null checks.
    if (notaFornecedor.getTitulosNotasFornecedores() != null) {
      dao.initialize(notaFornecedor.getTitulosNotasFornecedores());
      for (TituloNotaFornecedor tituloNotaFornecedor : notaFornecedor.getTitulosNotasFornecedores()) {
        dao.initialize(tituloNotaFornecedor.getTituloPagar());
        if (tituloNotaFornecedor.getTituloPagar() != null) {
          dao.initialize(tituloNotaFornecedor.getTituloPagar().getTitulosNotasFornecedores());
          dao.initialize(tituloNotaFornecedor.getTituloPagar().getMovimentosComissoesPagar());
          dao.initialize(tituloNotaFornecedor.getTituloPagar().getFornecedor());
          dao.initialize(tituloNotaFornecedor.getTituloPagar().getCredor());
          for (TituloParcelaPagar tituloParcelaPagar : tituloNotaFornecedor.getTituloPagar().getTitulosParcelasPagar()) {
            dao.initialize(tituloParcelaPagar.getEndosso());
            dao.initialize(tituloParcelaPagar.getModalidadePagamento());
            dao.initialize(tituloParcelaPagar.getEventoFinanceiro());
            if (tituloParcelaPagar.getEventoFinanceiro() != null) {
              dao.initialize(tituloParcelaPagar.getEventoFinanceiro().getContaFluxoDestino());
            }
            dao.initialize(tituloParcelaPagar.getPortador());
            dao.initialize(tituloParcelaPagar.getPortadorDestino());
            dao.initialize(tituloParcelaPagar.getTitulosParcelasPagarIdx());
            for (TituloParcelaPagarIdx idx : tituloParcelaPagar.getTitulosParcelasPagarIdx()) {
              dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
              dao.initialize(idx.getPortador());
            }
            for (MovimentoFornecedor movimentoFornecedor : tituloParcelaPagar.getMovimentosFornecedores()) {
              dao.initialize(movimentoFornecedor);
              dao.initialize(movimentoFornecedor.getEventoFinanceiro());
              for (MovimentoFornecedorIdx idx : movimentoFornecedor.getMovimentosFornecedoresIdx()) {
                dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
              }
            }
          }
        }
      }
    }

    // Null entries inside the written entry notes list are skipped. They are not treated as an
    // error.
    if (notaFornecedor.getNotasEntradasEscritas() != null) {
      for (NotaEntradaEscrita notaEntradaEscrita : notaFornecedor.getNotasEntradasEscritas()) {
        if (notaEntradaEscrita != null) {
          dao.initialize(notaEntradaEscrita.getItensEntradasEscritas());
        }
      }
    }
    for (NotaFornecedorIdx indexador : notaFornecedor.getNotasFornecedoresIdx()) {
      dao.initialize(indexador.getParametroIndexador().getIndiceEconomico());
    }

    // The per-item loop. It covers stock, import, accounting suggestion, product, client note,
    // purchase order, pre-posting, benefit processing and fixed asset data for each item.
    for (ItemNotaFornecedor item : notaFornecedor.getItensNotasFornecedores()) {
      if (item.getLocalizacaoEstoqueDestino() !=null) {
        dao.initialize(item.getLocalizacaoEstoqueDestino());
      }
      if (item.getLocalizacaoEstoqueOrigem() !=null) {
        dao.initialize(item.getLocalizacaoEstoqueOrigem());
      }
      dao.initialize(item.getTipoCreditoPresumido());
      if (item.getEstoquesItensNotasFornecedores()!=null) {
        dao.initialize(item.getEstoquesItensNotasFornecedores());
       // For each stock record, its product and its stock operation are dereferenced without a
       // guard. A null in either throws NullPointerException.
       for (EstoqueItemNotaFornecedor estoqueNF : item.getEstoquesItensNotasFornecedores()) {
          dao.initialize(estoqueNF.getProduto().getUnidadeMedida());
          dao.initialize(estoqueNF.getProduto().getUnidadeMedidaGerencial());
          dao.initialize(estoqueNF.getOperacaoEstoque());
          dao.initialize(estoqueNF.getOperacaoEstoque().getLocalizacaoDestino());
          dao.initialize(estoqueNF.getOperacaoEstoque().getLocalizacaoOrigem());
          dao.initialize(estoqueNF.getLocalizacaoOrigem());
          dao.initialize(estoqueNF.getLocalizacaoDestino());
          dao.initialize(estoqueNF.getIndexadores());
          dao.initialize(estoqueNF.getChemicalBatch());
          // A batch is initialized through the initializer that the factory picks for the batch,
          // not through the plain dao.
          if (estoqueNF.getBatch()!=null)  {
            BatchInitializerFactory.getInitializer(estoqueNF.getBatch()).initialize(estoqueNF.getBatch());
          }
          if (estoqueNF.getConsumosDiretos()!=null) {
            for (ConsumoDireto consumo : estoqueNF.getConsumosDiretos()) {
              if (consumo.getEstruturaGerencial()!= null) {
                dao.initialize(consumo.getEstruturaGerencial());
                dao.initialize(consumo.getEstruturaGerencial().getTipoEstrutura());
              }
              dao.initialize(consumo.getLocalizacaoOrigem());
              if (consumo.getOperacaoEstoque()!=null){
                dao.initialize(consumo.getOperacaoEstoque());
                dao.initialize(consumo.getOperacaoEstoque().getLocalizacaoDestino());
                dao.initialize(consumo.getOperacaoEstoque().getLocalizacaoOrigem());
              }
              if (consumo.getOrdemServicoManutencao()!= null) {
                dao.initialize(consumo.getOrdemServicoManutencao());
                dao.initialize(consumo.getOrdemServicoManutencao().getTipoOSManutencao());
                dao.initialize(consumo.getOrdemServicoManutencao().getMecanico());
                dao.initialize(consumo.getOrdemServicoManutencao().getMaquina());

              }
            }
          }
        }
      }
      // Import operations and their additions are initialized only when the collections are
      // non-empty, so null and empty collections are both skipped.
      if (CollectionsUtil.isNotEmpty(item.getOperacoesImportacoes())) {
        dao.initialize(item.getOperacoesImportacoes());
        for (OperacaoImportacao operacaoImportacao : item.getOperacoesImportacoes()) {
          if (CollectionsUtil.isNotEmpty(operacaoImportacao.getAdicoesImportacoes())) {
            dao.initialize(operacaoImportacao.getAdicoesImportacoes());
          }
        }
      }
      // Each expedition lot is followed to its expedition's company. Neither the lot nor the
      // expedition may be null here.
      if (item.getLotesExpedientesItensNotasFornecedores()!=null) {
        dao.initialize(item.getLotesExpedientesItensNotasFornecedores());
        for (LoteExpedienteItemNotaFornecedor loteItem : item.getLotesExpedientesItensNotasFornecedores()) {
          dao.initialize(loteItem.getLoteExpediente().getExpediente().getEmpresa());
        }
      }
      dao.initialize(item.getLotesExpedientesItensNotasFornecedores());
      // The accounting suggestion is replaced by a copy fetched by id with dao.get. If that fetch
      // returns null, the next getter throws NullPointerException. When there is no suggestion,
      // the else branch initializes the null reference.
      if (item.getSugestaoContabil() != null) {
        item.setSugestaoContabil(dao.get(SugestaoContabil.class,item.getSugestaoContabil().getIdSugestaoContabil()));
        if (item.getSugestaoContabil().getOrigemSistema() != null) {
          dao.initialize(item.getSugestaoContabil().getOrigemSistema());
          dao.initialize(item.getSugestaoContabil().getOrigemSistema().getOrigemContabil());
        }
        dao.initialize(item.getSugestaoContabil().getSugestoesContabeisContas());
        for (SugestaoContabilConta sugestaoCC: item.getSugestaoContabil().getSugestoesContabeisContas()) {
          dao.initialize(sugestaoCC.getValorContabil());
          dao.initialize(sugestaoCC.getTipoRateio());
          // The standard history entry is initialized only when an accounting account is present.
          if (sugestaoCC.getContaContabil() != null) {
            dao.initialize(sugestaoCC.getContaContabil());
            dao.initialize(sugestaoCC.getContaContabil().getContaContabilOrigem());
            dao.initialize(sugestaoCC.getHistoricoPadrao());
          }
          if (sugestaoCC.getTipoRateio() != null) {
            dao.initialize(sugestaoCC.getTipoRateio().getTipoEstrutura());
            dao.initialize(sugestaoCC.getTipoRateio().getMlcCriterioRateio());
            dao.initialize(sugestaoCC.getTipoRateio().getBasesRateios());
            if (sugestaoCC.getTipoRateio().getBasesRateios() != null) {
              for (BaseRateio base : sugestaoCC.getTipoRateio().getBasesRateios())  {
                dao.initialize(base.getEstruturaGerencial());
              }
            }
          }
        }
      } else {
        dao.initialize(item.getSugestaoContabil());
      }
      dao.initialize(item.getUnidadeMedida());
      dao.initialize(item.getUnidadeMedidaGerencial());
      // The product is optional, but when it is present its product quantities list is iterated
      // without a null check.
      Produto produto = item.getProduto();
      if (produto != null) {
        dao.initialize(produto.getClassificacaoFiscal());
        dao.initialize(produto.getGrupoProduto());
        dao.initialize(produto.getUnidadeMedida());
        dao.initialize(produto.getUnidadeMedidaGerencial());
        for (ProdutoQuantidade produtoQuantidade : produto.getProdutosQuantidades()) {
          dao.initialize(produtoQuantidade.getEmpresa());
        }
      }
      if (item.getItemNaturezaOperacao() != null) {
        dao.initialize(item.getItemNaturezaOperacao().getNaturezaOperacao());
        dao.initialize(item.getItemNaturezaOperacao().getTributacao());
        dao.initialize(item.getItemNaturezaOperacao().getOperacaoEstoque());
      }
      dao.initialize(item.getClassificacaoFiscal());
      // For each client note item, initializes the client note's person and series, both units,
      // the production orders and the indexers. The client note item and the client note itself
      // must not be null.
      if (item.getItensNotasFiscasFornecedoresClientes() != null) {
        for (ItemNotaFiscalFornecedorCliente itemNotaFiscalFornecedorCliente : item.getItensNotasFiscasFornecedoresClientes()) {
          dao.initialize(itemNotaFiscalFornecedorCliente.getItemNotaCliente().getNotaCliente().getPessoa());
          dao.initialize(itemNotaFiscalFornecedorCliente.getItemNotaCliente().getNotaCliente().getSerieNotaFiscal());
          dao.initialize(itemNotaFiscalFornecedorCliente.getUnidadeMedida());
          dao.initialize(itemNotaFiscalFornecedorCliente.getUnidadeMedidaGer());
          for (ItemNotaOrdemProducao itemNotaOrdemProducao : itemNotaFiscalFornecedorCliente.getItemNotaCliente().getItensNotasOrdensProducoes()) {
            initializeOrdemProducao(itemNotaOrdemProducao.getOrdemProducao());
          }
          for (ItemNotaClienteIdx idx : itemNotaFiscalFornecedorCliente.getItemNotaCliente().getItensNotasClientesIdx()) {
            dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
          }
        }
      }
      // Every purchase order movement must have an order item and an order. The order is
      // initialized twice in this block.
      if (item.getMovtosPedidosCompras() != null) {
        for (MovtoPedidoCompra mopc : item.getMovtosPedidosCompras()) {

          dao.initialize(mopc.getItemPedidoCompra().getPedidoCompra());
          dao.initialize(mopc.getItemPedidoCompra().getEntregasPedidosCompras());
          dao.initialize(mopc.getItemPedidoCompra().getPedidoCompra().getItensPedidosCompras());
          dao.initialize(mopc.getItemPedidoCompra().getMovtosPedidosCompras());
          dao.initialize(mopc.getItemPedidoCompra().getPedidoCompra());
          if (mopc.getItemNotaFornecedor() != null) {
            dao.initialize(mopc.getItemNotaFornecedor());
          }
          dao.initialize(mopc.getItemPedidoCompra().getPedidoCompra().getPessoaFornecedor());
          dao.initialize(mopc.getItemPedidoCompra().getPedidoCompra().getCondicaoPagamento());
          dao.initialize(mopc.getItemPedidoCompra().getPedidoCompra().getTipoFrete());
          for (ItemPedidoCompraIdx itemPedidoCompraIdx : mopc.getItemPedidoCompra().getItensPedidosComprasIdx()) {
            dao.initialize(itemPedidoCompraIdx);
          }
          for (MovtoPedidoCompraIdx mopcIdx : mopc.getMovtosPedidosComprasIdx()) {
            dao.initialize(mopcIdx.getParametroIndexador().getIndiceEconomico());
          }
        }
      }
      dao.initialize(item.getMovimentosEstoquesItensNotasFornecedores());
      dao.initialize(item.getEstoquesItensNotasFornecedores());
      // Stock movements and the second pass over stock records are initialized only when the item
      // has a stock operation.
      if (item.getOperacaoEstoque() != null) {
        dao.initialize(item.getOperacaoEstoque().getLocalizacaoOrigem());
        dao.initialize(item.getOperacaoEstoque().getLocalizacaoDestino());
        if (item.getMovimentosEstoquesItensNotasFornecedores() != null) {
          for (MovimentoEstoqueNotaFiscal movEstoque : item.getMovimentosEstoquesItensNotasFornecedores()) {
            dao.initialize(movEstoque.getMovimentoEstoque());
          }
        }
        if (item.getEstoquesItensNotasFornecedores() != null) {
          for (EstoqueItemNotaFornecedor estoqueItemNotaFornecedor : item.getEstoquesItensNotasFornecedores()) {
            dao.initialize(estoqueItemNotaFornecedor.getOperacaoEstoque());
            dao.initialize(estoqueItemNotaFornecedor.getLocalizacaoDestino());
            dao.initialize(estoqueItemNotaFornecedor.getLocalizacaoOrigem());
          }
        }
        if (item.getItensNotasFiscasFornecedoresClientes() != null) {
          for (ItemNotaFiscalFornecedorCliente itemNotaFiscalFornecedorCliente : item.getItensNotasFiscasFornecedoresClientes()) {
            dao.initialize(itemNotaFiscalFornecedorCliente.getItemNotaCliente().getItensNotasOrdensProducoes());
          }
        }
      }
      for (ItemNotaFornecedorIdx indexadorItem : item.getItensNotasFornecedoresIdx()) {
        dao.initialize(indexadorItem.getParametroIndexador().getIndiceEconomico());
      }
      // If a pre-posting origin exists, its accounting suggestion is dereferenced without a null
      // check. Each pre-posting's account and its origin account are also initialized.
      if (item.getOrigemPreLancamento() != null) {
        OrigemPreLancamento origem = item.getOrigemPreLancamento();
        dao.initialize(origem.getOrigemSistema());
        dao.initialize(origem.getEmpresa());
        dao.initialize(origem.getSugestaoContabil());
        dao.initialize(origem.getSugestaoContabil().getSugestoesContabeisContas());
        if (origem.getSugestaoContabil().getSugestoesContabeisContas() !=null) {
          for (SugestaoContabilConta sugestaoCC: origem.getSugestaoContabil().getSugestoesContabeisContas()) {
            dao.initialize(sugestaoCC.getTipoRateio());
            if (sugestaoCC.getTipoRateio() != null) {
              dao.initialize(sugestaoCC.getTipoRateio().getTipoEstrutura());
              dao.initialize(sugestaoCC.getTipoRateio().getMlcCriterioRateio());
              dao.initialize(sugestaoCC.getTipoRateio().getBasesRateios());
              if (sugestaoCC.getTipoRateio().getBasesRateios() != null) {
                for (BaseRateio base : sugestaoCC.getTipoRateio().getBasesRateios())  {
                  dao.initialize(base.getEstruturaGerencial());
                }
              }
            }
          }
        }
        for (PreLancamentoContabil preLancamentoContabil : origem.getPreLancamentosContabeis()) {
          dao.initialize(preLancamentoContabil.getContaContabil());
          dao.initialize(preLancamentoContabil.getContaContabil().getContaContabilOrigem());
          dao.initialize(preLancamentoContabil.getPreLancamentoContabilOrigem());
          if ( preLancamentoContabil.getPreLancamentosGerenciais() != null) {
           for (PreLancamentoGerencial preLancamentoGerencial : preLancamentoContabil.getPreLancamentosGerenciais()) {
             dao.initialize(preLancamentoGerencial.getEmpresa());
             dao.initialize(preLancamentoGerencial.getEstruturaGerencial());
             // The managerial pre-posting indexers are iterated before the collection itself is
             // initialized, so the loop is what actually loads them.
             for (PreLancamentoGerencialIdx preLancamentoGerencialIdx : preLancamentoGerencial.getPreLancamentosGerenciaisIdx()) {
               dao.initialize(preLancamentoGerencialIdx.getParametroIndexador().getIndiceEconomico());
             }
             dao.initialize(preLancamentoGerencial.getPreLancamentosGerenciaisIdx());
           }
          }
          dao.initialize(preLancamentoContabil.getHistoricoPadrao());
          dao.initialize(preLancamentoContabil.getEmpresa());
          dao.initialize(preLancamentoContabil.getLancamentoContabil());
          dao.initialize(preLancamentoContabil.getValorContabil());
          dao.initialize(preLancamentoContabil.getTipoRateio());
          if (preLancamentoContabil.getTipoRateio() != null) {
            dao.initialize(preLancamentoContabil.getTipoRateio().getBasesRateios());
            if (preLancamentoContabil.getTipoRateio().getBasesRateios() != null) {
              for (BaseRateio baseRateio : preLancamentoContabil.getTipoRateio().getBasesRateios()) {
                dao.initialize(baseRateio.getEstruturaGerencial());
              }
            }
          }
          for (PreLancamentoContabilIdx preLancamentoContabilIdx : preLancamentoContabil.getPreLancamentosContabeisIdx()) {
            dao.initialize(preLancamentoContabilIdx.getParametroIndexador().getIndiceEconomico());
          }
        }
      }
      dao.initialize(item.getMovtosBeneficiamentosRemessa());
      dao.initialize(item.getItensBeneficiamentosRemessas());
	    // Detail attributes and production orders are initialized through helper methods of this
	    // class hierarchy. The expedition lot is optional.
	    if (item.getItensBeneficiamentosRemessas() != null) {
	      for (ItemBeneficiamento itemBeneficiamento : item.getItensBeneficiamentosRemessas())  {
	    	  initializeDetalhe(itemBeneficiamento.getClasse());
	    	  initializeDetalhe(itemBeneficiamento.getTamanho());
	    	  initializeDetalhe(itemBeneficiamento.getTipoPelo());
	    	  initializeDetalhe(itemBeneficiamento.getEstadoPele());
	    	  initializeDetalhe(itemBeneficiamento.getSubTipo());
				if (itemBeneficiamento.getOrdemProducao() != null)
					initializeOrdemProducao(itemBeneficiamento.getOrdemProducao());
				if (itemBeneficiamento.getLoteExpediente() != null) {
					dao.initialize(itemBeneficiamento.getLoteExpediente().getExpediente());
					initializeDetalhe(itemBeneficiamento.getLoteExpediente().getAnimalBase());
				}
	      }
	    }
	    if (item.getMovimentosBeneficiamentosRetornos() != null) {
	      dao.initialize(item.getMovimentosBeneficiamentosRetornos());
	      for (MovimentoBeneficiamento movimentoBeneficiamento : item.getMovimentosBeneficiamentosRetornos()) {
	          // Return movements are delegated to the benefit processing BO, which receives this
	          // dao.
	          beneficiamentoBO.initializeMovimentoRetorno(dao,movimentoBeneficiamento);
	      }
	    }
	    // Each return entry points to another supplier invoice item. That item's invoice, company
	    // and issuer are initialized.
	    if (item.getItensNotasFornecedoresRetornos() != null) {
	      dao.initialize(item.getItensNotasFornecedoresRetornos());
	      for (ItemNotaFornecedorRetorno itemRetorno : item.getItensNotasFornecedoresRetornos()) {
	        dao.initialize(itemRetorno.getItemNotaFornecedorRetorno().getProduto());
	        dao.initialize(itemRetorno.getItemNotaFornecedorRetorno().getNotaFornecedor());
	        dao.initialize(itemRetorno.getItemNotaFornecedorRetorno().getNotaFornecedor().getEmpresa());
	        dao.initialize(itemRetorno.getItemNotaFornecedorRetorno().getNotaFornecedor().getEmitente());
	      }
	    }
	    // Stock in benefit processing covers the batch, indexers, stock transfer items, product,
	    // and the stock movements and their batches. Every batch goes through the factory's
	    // initializer.
	    if (CollectionsUtil.isNotEmpty(item.getEstoqueBeneficiamentos())) {
	    	for (EstoqueBeneficiamento estoqueBeneficiamento : item.getEstoqueBeneficiamentos()) {
	    		dao.initialize(estoqueBeneficiamento.getBatch());
	            dao.initialize(estoqueBeneficiamento.getEstoquesBeneficiamentosIdx());
	            if (CollectionsUtil.isNotEmpty(estoqueBeneficiamento.getEstoquesBeneficiamentosIdx())) {
		            for (EstoqueBeneficiamentoIdx estoqueBeneficiamentoIdx : estoqueBeneficiamento.getEstoquesBeneficiamentosIdx()) {
		            	dao.initialize(estoqueBeneficiamentoIdx);
		            	dao.initialize(estoqueBeneficiamentoIdx.getParametroIndexador());
		            	dao.initialize(estoqueBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico());
		            }
	            }
	            if (estoqueBeneficiamento.getBatch()!=null)  {
	                BatchInitializerFactory.getInitializer(estoqueBeneficiamento.getBatch()).initialize(estoqueBeneficiamento.getBatch());
	              }
	    		dao.initialize(estoqueBeneficiamento.getTransferenciaEstoque());
	    		if (estoqueBeneficiamento.getTransferenciaEstoque() != null) {
		    		dao.initialize(estoqueBeneficiamento.getTransferenciaEstoque().getTransferenciaEstoqueItens());
		    		for (TransferenciaEstoqueItem transferenciaEstoqueItem : estoqueBeneficiamento.getTransferenciaEstoque().getTransferenciaEstoqueItens()) {
			    		dao.initialize(transferenciaEstoqueItem);
			    		dao.initialize(transferenciaEstoqueItem.getLocalizacaoDestino());
			    		dao.initialize(transferenciaEstoqueItem.getLocalizacaoOrigem());
			    		dao.initialize(transferenciaEstoqueItem.getOperacaoEstoque());
		    		}
	    		}
	    		dao.initialize(estoqueBeneficiamento.getProduto());
	    		if (estoqueBeneficiamento.getProduto() != null) {
		    		dao.initialize(estoqueBeneficiamento.getProduto().getUnidadeMedida());
		    		dao.initialize(estoqueBeneficiamento.getProduto().getUnidadeMedidaGerencial());
	    		}
	    		dao.initialize(estoqueBeneficiamento.getItemNotaFornecedor());
	    		if (CollectionsUtil.isNotEmpty(estoqueBeneficiamento.getMovimentosEstoquesBeneficiamentos())) {
	    			for (MovimentoEstoqueBeneficiamento movimentoEstoqueBeneficiamento : estoqueBeneficiamento.getMovimentosEstoquesBeneficiamentos()) {
	    				dao.initialize(movimentoEstoqueBeneficiamento.getTransferenciaEstoqueItem());
	    				dao.initialize(movimentoEstoqueBeneficiamento.getEstoqueBeneficiamento());
	    				dao.initialize(movimentoEstoqueBeneficiamento.getEstruturaGerencial());
	    				dao.initialize(movimentoEstoqueBeneficiamento.getLocalizacaoEstoqueDestino());
	    				dao.initialize(movimentoEstoqueBeneficiamento.getLocalizacaoEstoqueOrigem());
	    				dao.initialize(movimentoEstoqueBeneficiamento.getMovimentoEstoque());
	    				dao.initialize(movimentoEstoqueBeneficiamento.getOperacaoEstoque());
	    				dao.initialize(movimentoEstoqueBeneficiamento.getProduto());
	    				Batch batch=movimentoEstoqueBeneficiamento.getBatch();
	    				if (batch!=null) {
	    					BatchInitializerFactory.getInitializer(batch).initialize(batch); 
	    				}
	    			}
	    		}
	    	}
	    }
	    	
	    // The fixed asset is always looked up for each item and copied into the item's own fixed
	    // asset with update. The item's fixed asset must therefore not be null, even when the item
	    // has no fixed asset to record.
	    Imobilizado imobilizado = imobilizadoBO.getImobilizadoFromItemNotaFornecedor(item);
	  	item.getImobilizado().update(imobilizado);
    }

    // Each benefit processing is loaded by id through the benefit processing BO. The return value
    // is discarded and the call is made only for its loading side effect.
    dao.initialize(notaFornecedor.getBeneficiamentos());
    if (notaFornecedor.getBeneficiamentos()!=null) {
    	for (Beneficiamento beneficiamento : notaFornecedor.getBeneficiamentos()) {
    		beneficiamentoBO.get(beneficiamento.getIdBeneficiamento());
    	}
    }

    // For each weight loss, the production order is initialized unconditionally. The company chain
    // of the expedition lot is initialized only when the lot exists.
    if (notaFornecedor.getQuebrasPesosNotasFornecedores() != null) {
      dao.initialize(notaFornecedor.getQuebrasPesosNotasFornecedores());
      for (QuebraPesoNotaFornecedor quebraNota : notaFornecedor.getQuebrasPesosNotasFornecedores()) {
        dao.initialize(quebraNota.getQuebraPeso().getLoteExpediente());
        initializeOrdemProducao(quebraNota.getQuebraPeso().getOrdemProducao());
        dao.initialize(quebraNota.getQuebraPeso().getPessoa());
        if ( quebraNota.getQuebraPeso().getLoteExpediente() != null) {
          dao.initialize(quebraNota.getQuebraPeso().getLoteExpediente().getExpediente().getEmpresa());
        }
      }
    }
    // A second pass over the items that runs after the per-item loop. For each purchase order
    // item, it initializes the other invoice items received against it and their indexers, so the
    // sibling receipts of the same order item can be read.
    for (ItemNotaFornecedor itemNota : notaFornecedor.getItensNotasFornecedores()) {
      if (itemNota.getMovtosPedidosCompras() != null) {
        for (MovtoPedidoCompra movtoPedido : itemNota.getMovtosPedidosCompras()) {
          ItemPedidoCompra itemPedido = movtoPedido.getItemPedidoCompra();
          for (MovtoPedidoCompra movtoPedido2 : itemPedido.getMovtosPedidosCompras()) {
            dao.initialize(movtoPedido2.getItemNotaFornecedor());
            if (movtoPedido2.getItemNotaFornecedor() != null) {
              List<ItemNotaFornecedorIdx> itensNotasIdx = movtoPedido2.getItemNotaFornecedor().getItensNotasFornecedoresIdx();
              if (itensNotasIdx != null) {
                for (ItemNotaFornecedorIdx itemNotaIdx : itensNotasIdx) {
                  dao.initialize(itemNotaIdx);
                }
              }
            }
          }

        }
      }
    }
  }


}
