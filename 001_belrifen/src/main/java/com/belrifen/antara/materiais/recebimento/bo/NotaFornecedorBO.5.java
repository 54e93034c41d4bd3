package com.belrifen.antara.materiais.recebimento.bo;
import com.belrifen.antara.enums.TipoTituloEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.domain.HistoricoTitulo;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.OperacaoImportacao;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.compras.bo.PedidoCompraBO;
import com.belrifen.antara.materiais.compras.domain.AtualizadorEntregaPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.TituloNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.service.DivergenciaNotaFornecedorService;
import com.belrifen.antara.materiais.recebimento.service.EstoqueBeneficiamentoIdxService;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.HibernateUtil;
import com.belrifen.lookup.compartilhado.LookupContext;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

public class NotaFornecedorBO extends BOTemplate {

    @Resource
    private PedidoCompraBO pedidoCompraBO;

    @Resource
    private TituloPagarBO tituloPagarBO;

    @Resource
    private EstoqueBeneficiamentoIdxService estoqueBeneficiamentoIdxService;

    @Resource
    private DivergenciaNotaFornecedorService divergenciaNotaFornecedorService;

    @Resource
    private AtualizadorEntregaPedidoCompra atualizadorEntregaPedidoCompra;

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void saveComPedido(NotaFornecedor notaFornecedor, IndiceEconomico indiceCorrente,
            Boolean alteraPreLancamento, UsuarioAntara usuarioFinalizador) throws AntaraException {
	// The duplicate check runs only for a new invoice, with no id yet; an existing one is not
	// checked again.
	if (notaFornecedor.getIdNotaFornecedor() == null && verificaUnicidade(notaFornecedor)) {
	    throw new ApplicationException("NOTA_FISCAL_JA_DIGITADA", true);
	}
	ManutencaoRetornoBeneficiamento manutencaoRetornoBeneficiamento = new ManutencaoRetornoBeneficiamento(dao);
	manutencaoRetornoBeneficiamento.registraItensBeneficiamentos(notaFornecedor);
	// Recuperando os itens dos pedidos excluídos, para serem atualizados.
	Set<ItemPedidoCompra> itensPedidosDeletados = extraiItensPedidosDeletados(notaFornecedor);
	// Deleta os movimentos dos pedidos de compras que foram deletados da
	// nota fiscal
	deletaMovimentosPedidosDeletados(notaFornecedor);
	// The deleted order movements are flushed before the rates, stock and processing steps run, so
	// those steps do not see them.
	dao.flush();
	// Atualiza Rateios;
	manutencaoNotasRateios(notaFornecedor);
	// Gera por beneficiamento se não existir e vincula aos itens das notas
	manutencaoEstoqueItemNotaFornecedor(notaFornecedor);
	manutencaoBeneficiamentos(notaFornecedor);
	// Gera a referência aos itens de estoque do beneficiamento
	geraIndexadoresEstoqueBeneficiamento(notaFornecedor);
	geraMovimentosBeneficiamentosTransferenciaEstoque(notaFornecedor);
	// Orphans are deleted and flushed before the invoice is saved, so removed child rows are gone
	// before new ones are written.
	dao.deleteOrphansFirst(notaFornecedor);
	dao.flush();
	notaFornecedor.trimUK();
	manutencaoOrigemPreLancamento(notaFornecedor, alteraPreLancamento);
	// Salvando a nota
	saveNotaFornecedor(notaFornecedor);
	// Nota Fiscal eletronica
	List<NotaEntradaEscrita> notasEscritasAtualizadas = new ArrayList<NotaEntradaEscrita>();
	if (notaFornecedor.getNotasEntradasEscritas() != null) {
	    // Each written note is deleted, detached from the collection and re-added below with null
	    // ids, so it is inserted again as a new row carrying the current invoice number.
	    for (Iterator<NotaEntradaEscrita> iterator = notaFornecedor.getNotasEntradasEscritas().iterator(); iterator
		    .hasNext();) {
		NotaEntradaEscrita notaEntradaEscrita = (NotaEntradaEscrita) iterator.next();
		dao.delete(notaEntradaEscrita);
		iterator.remove();
		// Flushing here makes the delete reach the database before the same object is saved again
		// as a new row; reordering this could let the insert collide with the old row.
		dao.flush();
		// The invoice number is left-padded with zeros to 8 characters, so 1234 is stored as
		// "00001234".
		notaEntradaEscrita.setNrNotaFiscalFornecedor(StrUtil.lpad(
			notaFornecedor.getNrNotaFiscalFornecedor().toString(), 8, "0"));
		// A null series is written as a single space instead of null.
		if (notaFornecedor.getNrSerieFornecedor() == null) {
		    notaEntradaEscrita.setNrSerieFornecedor(" ");
		}
		notaEntradaEscrita.setIdNotaEntradaEscrita(null);

		for (ItemEntradaEscrita itemEntradaEscrita : notaEntradaEscrita.getItensEntradasEscritas()) {
		    itemEntradaEscrita.setNrNotaFiscalFornecedor(StrUtil.lpad(
			    notaFornecedor.getNrNotaFiscalFornecedor().toString(), 8, "0"));
		    itemEntradaEscrita.setIdItemEntradaEscrita(null);
		}
		notasEscritasAtualizadas.add(notaEntradaEscrita);
	    }
	    // Re-added only after the loop, because adding to the collection while its iterator runs
	    // would make the iterator fail.
	    notaFornecedor.getNotasEntradasEscritas().addAll(notasEscritasAtualizadas);
	}

	// The titles are rebuilt after the invoice and its notes are saved, and before the income tax
	// and divergence step.
	salvaTitulosPagarNota(notaFornecedor);

	notaFornecedor = saveNotaFornecedor(notaFornecedor, indiceCorrente);
	// Atualizando Pedido de Compras
	savePedidoCompra(notaFornecedor);
	finalizaNotaEntrada(notaFornecedor, usuarioFinalizador);
	// Processing return quantities are updated only after the invoice and the orders are saved.
	manutencaoRetornoBeneficiamento.updateQuantidadeRetornoItemBeneficiamento();
	// Atualizando as quantidades dos itens excluídos dos pedidos de compras.
	for (ItemPedidoCompra itemPedidoCompra : itensPedidosDeletados) {
	    atualizadorEntregaPedidoCompra.atualizarQuantidades(itemPedidoCompra);
	}
    }

    private Set<ItemPedidoCompra> extraiItensPedidosDeletados(NotaFornecedor notaFornecedor) {
	Set<ItemPedidoCompra> itensDeletados = new HashSet<ItemPedidoCompra>();
	// Removed items can only be found when the collection is a Hibernate bag: its snapshot still
	// holds the items as loaded, and comparing it with the current list shows which ones were
	// removed. For a new invoice the set stays empty.
	if (notaFornecedor.getItensNotasFornecedores() instanceof org.hibernate.collection.PersistentBag) {
	    List<ItemNotaFornecedor> itensNotaStored = (List<ItemNotaFornecedor>) ((org.hibernate.collection.PersistentBag) notaFornecedor
		    .getItensNotasFornecedores()).getStoredSnapshot();
	    for (ItemNotaFornecedor itemNotaFornecedor : itensNotaStored) {
		if (!notaFornecedor.getItensNotasFornecedores().contains(itemNotaFornecedor)
			&& CollectionUtils.isNotEmpty(itemNotaFornecedor.getMovtosPedidosCompras())) {
		    for (MovtoPedidoCompra movimentoPedido : itemNotaFornecedor.getMovtosPedidosCompras()) {
			itensDeletados.add(movimentoPedido.getItemPedidoCompra());
		    }
		}
	    }
	}
	return itensDeletados;
    }

    private void geraIndexadoresEstoqueBeneficiamento(NotaFornecedor notaFornecedor) {
	for (ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {
	    estoqueBeneficiamentoIdxService.geraEstoqueBeneficiamentoIdx(itemNotaFornecedor);
	}
    }

    public void salvaTitulosPagarNota(NotaFornecedor notaFornecedor) throws AntaraException {
	// The invoice is evicted so the query-by-example below reads the stored row, not the unsaved
	// changes held in the session.
	dao.evict(notaFornecedor);
	dao.flush();
	List<NotaFornecedor> listNotaSessao = dao.queryByExample(NotaFornecedor.class, notaFornecedor);
	// Previous payable titles are removed only when exactly one stored invoice matches; zero or
	// several matches skip the deletion.
	if (listNotaSessao.size() == 1) {
	    TituloNotaFornecedor tituloNF = new TituloNotaFornecedor();
	    tituloNF.setNotaFornecedor(listNotaSessao.get(0));
	    List<TituloNotaFornecedor> result = (List<TituloNotaFornecedor>) dao.queryByExample(
		    TituloNotaFornecedor.class, tituloNF);

	    if (result != null && result.size() > 0) {
		for (TituloNotaFornecedor tituloNotaFornec : result) {

		    // History entries are deleted before the link and the title themselves.
		    tituloPagarBO.deletaHistoricoTitulo(tituloNotaFornec.getTituloPagar());

		    dao.delete(tituloNotaFornec);
		    dao.delete(tituloNotaFornec.getTituloPagar());
		}
	    }
	    // The stored copy is evicted so it does not clash in the session with the detached invoice
	    // saved further below.
	    dao.evict(listNotaSessao.get(0));
	}
	dao.flush();
	if (notaFornecedor.getTitulosNotasFornecedores() != null
		&& notaFornecedor.getTitulosNotasFornecedores().size() > 0) {
	    // Titles are copied into plain lists and their ids are cleared, so every title,
	    // installment, movement and index is inserted again rather than updated.
	    notaFornecedor.setTitulosNotasFornecedores(HibernateUtil.toNoHibernateList(notaFornecedor
		    .getTitulosNotasFornecedores()));

	    for (TituloNotaFornecedor tituloNotaFornecedor : notaFornecedor.getTitulosNotasFornecedores()) {
		tituloNotaFornecedor.getTituloPagar().setIdTituloPagar(null);
		tituloNotaFornecedor.getTituloPagar().setTitulosParcelasPagar(
			HibernateUtil.toNoHibernateList(tituloNotaFornecedor.getTituloPagar()
				.getTitulosParcelasPagar()));

		// A title whose numbering conflicts with an existing one aborts the whole save with a
		// business rule error.
		if (tituloPagarBO.verificaTituloFornecedor(tituloNotaFornecedor.getTituloPagar())) {

		    for (TituloParcelaPagar parcela : tituloNotaFornecedor.getTituloPagar()
			    .getTitulosParcelasPagar()) {
			parcela.setIdTituloParcelaPagar(null);
			// The old history list is dropped; a single new entry is created by
			// saveHistoricoTitulo.
			parcela.setHistoricosTitulos(new ArrayList<HistoricoTitulo>());
			parcela.setMovimentosFornecedores(HibernateUtil.toNoHibernateList(parcela
				.getMovimentosFornecedores()));

			// An installment whose supplier differs from the emitter (a tax title) gets the
			// emitter's document number and name as its note; otherwise it gets the import
			// document of item 1, if there is one.
			if (!(parcela.getTituloPagar().getFornecedor().equals(notaFornecedor.getEmitente()))) {
			    parcela.setTxObservacao(buildTxObservacaoImposto(notaFornecedor));
			} else {
			    parcela.setTxObservacao(buildTxObservacao(notaFornecedor));
			}

			saveHistoricoTitulo(parcela);

			for (MovimentoFornecedor mov : parcela.getMovimentosFornecedores()) {
			    mov.setIdMovimentoFornecedor(null);
			    mov.setMovimentosFornecedoresIdx(HibernateUtil.toNoHibernateList(mov
				    .getMovimentosFornecedoresIdx()));
			    for (MovimentoFornecedorIdx idx : mov.getMovimentosFornecedoresIdx())
				idx.setIdMovimentoFornecedorIdx(null);
			}
			parcela.setTitulosParcelasPagarIdx(HibernateUtil.toNoHibernateList(parcela
				.getTitulosParcelasPagarIdx()));
			for (TituloParcelaPagarIdx idx : parcela.getTitulosParcelasPagarIdx())
			    idx.setIdTituloParcelaPagarIdx(null);
		    }
		    tituloNotaFornecedor.setIdTituloNotaFornecedor(null);

		    // The invoice is saved before the title and the link, so the link points to saved
		    // rows.
		    dao.save(notaFornecedor);
		    dao.save(tituloNotaFornecedor.getTituloPagar());
		    dao.save(tituloNotaFornecedor);
		} else {
		    throw new BusinessRuleException("NUMERACAO_TITULO_CONFLITA_COM_TITULO_JA_EXISTENTE", true);
		}
	    }
	}
	dao.flush();
    }

    private static String buildTxObservacaoImposto(NotaFornecedor notaFornecedor) {
	Pessoa fornecedor = notaFornecedor.getEmitente();
	// Stays empty when the invoice has no emitter.
	String txObervacao = "";

	if (fornecedor != null) {
	    txObervacao = fornecedor.getCnpjCpfWithZeros() + " " + fornecedor.getNmRazaoSocial();
	}
	return txObervacao;
    }

    private static String buildTxObservacao(NotaFornecedor notaFornecedor) {
	String txObervacao = "";

	// Only the first import operation of item 1 is used; the loop breaks after one pass. If there
	// is none, the note stays empty.
	if (notaFornecedor.getItemNotaFornecedor(1) != null
		&& notaFornecedor.getItemNotaFornecedor(1).getOperacoesImportacoes() != null) {
	    for (Iterator iterator = notaFornecedor.getItemNotaFornecedor(1).getOperacoesImportacoes().iterator(); iterator
		    .hasNext();) {
		OperacaoImportacao operacaoImportacao = (OperacaoImportacao) iterator.next();
		txObervacao = "DI: " + operacaoImportacao.getNrDocumentoImportacao();
		break;
	    }
	}

	return txObervacao;
    }

    private void saveHistoricoTitulo(TituloParcelaPagar parcela) {
	HistoricoTitulo historico = new HistoricoTitulo();
	if (parcela.getEventoFinanceiro() != null) {
	    EventoFinanceiro evento = (EventoFinanceiro) dao.load(EventoFinanceiro.class,
		    parcela.getEventoFinanceiro().getIdEventoFinanceiro());
	    if (evento != null) {
		// The destination account is initialized here so the history keeps a loaded account and
		// not a lazy proxy.
		dao.initialize(evento.getContaFluxoDestino());
		historico.setContaFluxo(evento.getContaFluxoDestino());
	    }
	}
	historico.setDmTipoTitulo(TipoTituloEnum.PAGAR);
	historico.setTituloParcelaPagar(parcela);
	historico.setObsHistoricoTitulo("Nota Fornecedor - " + String.valueOf(580));
	historico.setPortador(parcela.getPortador());
	historico.setUsuarioStamp(parcela.getUsuarioStamp());
	historico.setDtHistoricoTitulo(new LocalDate());
	dao.save(historico);
    }

    public NotaFornecedor saveNotaFornecedor(NotaFornecedor notaFornecedor, IndiceEconomico indiceCorrente)
	    throws AntaraException {
	atualizaVlImpostoDeRenda(notaFornecedor, indiceCorrente);
	divergenciaNotaFornecedorService.geraDivergencias(notaFornecedor, indiceCorrente);
	saveNotaFornecedor(notaFornecedor);
	return notaFornecedor;
    }

    private void atualizaVlImpostoDeRenda(NotaFornecedor notaFornecedor, IndiceEconomico indiceCorrente) {
	// For each index, income tax is summed from zero over all items. For example, items with 10.0
	// and 5.5 give 15.5. Each item must have an index entry for this economic index, or the call
	// fails.
	for (NotaFornecedorIdx notaFornecedorIdx : notaFornecedor.getNotasFornecedoresIdx()) {
	    notaFornecedorIdx.setVlImpostoRenda(0.);
	    IndiceEconomico indiceEconomico = notaFornecedorIdx.getParametroIndexador().getIndiceEconomico();
	    for (ItemNotaFornecedor itemNota : notaFornecedor.getItensNotasFornecedores()) {
		Double vlImpostoRendaItem = itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlImpostoRenda();
		notaFornecedorIdx.setVlImpostoRenda(notaFornecedorIdx.getVlImpostoRenda() + vlImpostoRendaItem);
	    }
	    // Only the index that matches the current one is copied into the invoice's own income tax
	    // value.
	    if (indiceCorrente.equals(indiceEconomico)) {
		notaFornecedor.setVlImpostoRenda(notaFornecedorIdx.getVlImpostoRenda());
	    }
	}
    }

    private void savePedidoCompra(NotaFornecedor notaFornecedor) throws AntaraException {
	Set<ItemPedidoCompra> itensPedidos = new HashSet<ItemPedidoCompra>();
	for (ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {
	    if (itemNotaFornecedor.getMovtosPedidosCompras() != null) {
		for (MovtoPedidoCompra movtoPedidoCompra : itemNotaFornecedor.getMovtosPedidosCompras()) {
		    // The order item is loaded in this session so every movement refers to the same
		    // managed instance.
		    ItemPedidoCompra itemPedidoCompra = (ItemPedidoCompra) dao.load(ItemPedidoCompra.class,
			    movtoPedidoCompra.getItemPedidoCompra().getIdItemPedidoCompra());
		    movtoPedidoCompra.setItemPedidoCompra(itemPedidoCompra);
		    // Only new movements, those without an id, are attached to the order item; existing
		    // ones are already in its collection.
		    if (movtoPedidoCompra.getIdMovtoPedidoCompra() == null) {
			itemPedidoCompra.addMovtoPedidoCompra(movtoPedidoCompra);
		    }
		    // The set collects each order item once, even when several invoice items point to it.
		    itensPedidos.add(itemPedidoCompra);
		}
	    }
	}
	for (ItemPedidoCompra itemPedidoCompra : itensPedidos) {
	    new VinculoItemNotaFornecedorMovtoPedidoCompraComponent().atualizarVinculos(notaFornecedor,
		    itemPedidoCompra);
	    // Orphans are removed before renumbering, so the sequence numbers have no gaps.
	    dao.deleteOrphansFirst(itemPedidoCompra);
	    itemPedidoCompra.renumerarSequenciasMovimentos();
	    dao.save(itemPedidoCompra);
	}
	// The flush comes before quantities are recalculated, so the calculation sees the saved
	// movements.
	dao.flush();

	for (ItemPedidoCompra itemPedidoCompra : itensPedidos) {
	    atualizadorEntregaPedidoCompra.atualizarQuantidades(itemPedidoCompra);
	}

	dao.flush();
    }

    public void atualizaNrTitulos(NotaFornecedor notaFornecedor) throws AntaraException {
	for (TituloNotaFornecedor tituloNotaFornecedor : notaFornecedor.getTitulosNotasFornecedores()) {
	    tituloNotaFornecedor.getTituloPagar().setNrTituloFornecedor(notaFornecedor.getNrNotaFiscalFornecedor());
	    tituloNotaFornecedor.getTituloPagar().setNrSerieTituloFornecedor(notaFornecedor.getNrSerieFornecedor());
	}
    }

    private void retornaQuantidadesPedidos(NotaFornecedor notaFornecedor) throws PersistenceMechanismException {
	if (notaFornecedor.getItensNotasFornecedores() instanceof org.hibernate.collection.PersistentBag) {
	    List<ItemNotaFornecedor> itensNotaStored = (List<ItemNotaFornecedor>) ((org.hibernate.collection.PersistentBag) notaFornecedor
		    .getItensNotasFornecedores()).getStoredSnapshot();
	    for (ItemNotaFornecedor itemNotaFornecedor : itensNotaStored) {
		if (!notaFornecedor.getItensNotasFornecedores().contains(itemNotaFornecedor)) {
		    if (itemNotaFornecedor.getMovtosPedidosCompras() != null) {
			for (MovtoPedidoCompra mopc : itemNotaFornecedor.getMovtosPedidosCompras()) {
			    ItemPedidoCompra itpc = mopc.getItemPedidoCompra();
			    itpc.getMovtosPedidosCompras().remove(mopc);
			    // A removed movement sets the order item and its order back to situation "0".
			    itpc.setDmSituacao("0");
			    itpc.getPedidoCompra().setDmSituacao("0");
			    dao.delete(mopc);
			    save(itpc);

			}
		    }
		}
	    }
	}
    }

    private void deletaMovimentosPedidosDeletados(NotaFornecedor notaFornecedor) throws PersistenceMechanismException {
	if (notaFornecedor.getItensNotasFornecedores() instanceof org.hibernate.collection.PersistentBag) {
	    List<ItemNotaFornecedor> itensNotaStored = (List<ItemNotaFornecedor>) ((org.hibernate.collection.PersistentBag) notaFornecedor
		    .getItensNotasFornecedores()).getStoredSnapshot();
	    Set<ItemPedidoCompra> itensPedidos = new HashSet<ItemPedidoCompra>();
	    for (ItemNotaFornecedor itemNotaFornecedor : itensNotaStored) {
		if (!notaFornecedor.getItensNotasFornecedores().contains(itemNotaFornecedor)) {
		    if (itemNotaFornecedor.getMovtosPedidosCompras() != null) {
			for (MovtoPedidoCompra movimentoPedidoCompra : itemNotaFornecedor.getMovtosPedidosCompras()) {
			    ItemPedidoCompra itemPedidoCompra = movimentoPedidoCompra.getItemPedidoCompra();
			    itensPedidos.add(itemPedidoCompra);
			    dao.delete(movimentoPedidoCompra);
			}
		    }
		}
	    }
	    // The deletes are flushed before the situation updates, so those updates see the movements
	    // already removed.
	    dao.flush();
	    for (ItemPedidoCompra itemPedidoCompra : itensPedidos) {
		pedidoCompraBO.updateSituacaoItemPedido(itemPedidoCompra, "0");
		pedidoCompraBO.updateSituacaoPedido(itemPedidoCompra.getPedidoCompra(), "0");
	    }
	    dao.flush();
	}
    }

    public List<NotaFornecedor> lookupQuery(LookupContext context) throws PersistenceMechanismException {
	StringBuffer hql = new StringBuffer();
	hql.append("select nofo ");
	hql.append("from NotaFornecedor as nofo ");
	hql.append("inner join fetch nofo.emitente as emit ");
	hql.append("left join fetch nofo.notasFornecedoresIdx as nofoIdx ");
	hql.append("left join fetch nofoIdx.parametroIndexador as pain ");
	hql.append("left join fetch pain.indiceEconomico as inec ");
	hql.append("left join fetch emit.enderecoEntrega ");
	hql.append("left join fetch emit.enderecoCobranca ");
	hql.append("left join fetch emit.dadoRepresentante ");
	hql.append("left join fetch emit.complementoPessoa ");
	hql.append("where 1 = 1 ");
	if (context.getIdentifier() != null) {
	    // An exact identifier takes priority over the text filter; only one of the two applies.
	    hql.append("and nofo.nrNotaFiscalFornecedor = :id ");
	} else if (context.getFilter() != null) {
	    hql.append("and nofo.nrNotaFiscalFornecedor like :filter ");
	}
	// Only invoices with situation '0' or '1' are listed.
	hql.append("  and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");
	if (context.getParameter("emitente") != null) {
	    hql.append("and nofo.emitente = :emitente ");
	}
	if (context.getParameter("empresa") != null) {
	    hql.append("and nofo.empresa = :empresa ");
	}
	hql.append("order by nofo.nrNotaFiscalFornecedor ");
	List<NotaFornecedor> result = dao.lookupQuery(hql.toString(), context);
	// The emitter and the economic indices are initialized so callers can read them after the
	// session closes.
	for (NotaFornecedor notaForn : result) {
	    dao.initialize(notaForn.getEmitente());
	    for (NotaFornecedorIdx indexador : notaForn.getNotasFornecedoresIdx()) {
		dao.initialize(indexador.getParametroIndexador().getIndiceEconomico());
	    }
	}
	return result;
    }
}
