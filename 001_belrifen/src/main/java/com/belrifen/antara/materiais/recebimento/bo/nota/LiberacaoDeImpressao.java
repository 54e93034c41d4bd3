/*
 * Releases supplier notes. For each note without unresolved divergences, it marks the note as
 * released, along with its fiscal entries, payable titles, third-party processing, accounting
 * pre-entries and purchase orders. It then moves stock and generates the note's document.
 * saveLiberacao handles a batch: it sorts the notes so those carrying apportionment records come
 * last, and it skips divergent ones. saveLiberacaoNFe handles one note and can update its receipt
 * date first. Both funnel into liberar, which runs the steps in a fixed order with two flushes,
 * the second before purchase orders are refreshed and the document is processed.
 */
package com.belrifen.antara.materiais.recebimento.bo.nota;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.DivergenciaException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.fiscal.escritafiscal.bo.NotaEntradaEscritaBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.compras.bo.PedidoCompraBO;
import com.belrifen.antara.materiais.compras.domain.AtualizadorEntregaPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.antara.materiais.estoque.bo.ConsumoDiretoBO;
import com.belrifen.antara.materiais.estoque.bo.EstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.bo.NotaRateioBusinessRules;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.LiberacaoNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.MovimentoEstoqueNotaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.venda.beneficiamento.bo.BeneficiamentoBO;
import com.belrifen.antara.venda.faturamento.domain.EstoqueBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.EstoqueBeneficiamentoIdx;
import com.belrifen.antara.venda.faturamento.domain.MovimentoEstoqueBeneficiamento;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class LiberacaoDeImpressao {

    @Resource
    private DaoManager dao;
    @Resource
    private NotaFornecedorBO notaFornecedorBO;
    @Resource
    private NotaEntradaEscritaBO notaEntradaEscritaBO;
    @Resource
    private PedidoCompraBO pedidoCompraBO;
    @Resource
    private BeneficiamentoBO beneficiamentoBO;
    @Resource
    private TituloPagarBO tituloPagarBO;
    @Resource
    private EstoqueBO estoqueBO;
    @Resource
    private ConsumoDiretoBO consumoDiretoBO;
    @Resource
    private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;
    @Resource
    private MovimentoEstoqueService movimentoEstoqueService;
    @Resource
    private AtualizadorEntregaPedidoCompra atualizadorEntregaPedidoCompra;
    /**
     * Used only by saveLiberacaoNFe, and only when a receipt date is passed.
     */
    @Resource
    private AtualizacaoDataRecebimentoNotaFornecedorService atualizacaoDataRecebimentoNotaFornecedorService;
    @Resource
    private DocumentoService documentoService;
    /**
     * Runs generation for the note's document as the last step of a successful release.
     */
    @Resource
    private ProcessadorDocumento processadorDocumento;

    /**
     * Loads the notes for the distinct ids requested, releases them one by one and returns the ids
     * of the released notes in the order they were processed. An AntaraException passes through
     * unchanged; any other exception is wrapped in SystemException.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED, timeout = 1800)
    @IntegrationPoint(value = "liberacaoDeImpressao", methodAlias = "saveLiberacao")
    public List<Integer> saveLiberacao(List<LiberacaoNotaFornecedor> listLiberacaoNotaFornecedor, LocalDate dtEstoque, final String nmUsuarioStamp, Empresa empresaLogada) throws AntaraException {
        try {
            // A set, so a note listed twice in the request is loaded and released only once.
            Set<Integer> setIdNotaFornecedor = new HashSet<>();
            for (LiberacaoNotaFornecedor liberacaoNotaFornecedor : listLiberacaoNotaFornecedor) {
                setIdNotaFornecedor.add(liberacaoNotaFornecedor.getIdNotaFornecedor());
            }
            List<NotaFornecedor> notasSelecionadas = notaFornecedorBO.pesquisaNotasImpressaoLiberacao(setIdNotaFornecedor);

            for (NotaFornecedor notaFornecedor : notasSelecionadas) {
                // A missing supplier series is replaced by a single space before sorting and
                // release.
                if (notaFornecedor.getNrSerieFornecedor() == null) {
                    notaFornecedor.setNrSerieFornecedor(" ");
                }
            }

            // Sorting must happen before the loop so that notes without apportionment records are
            // released ahead of notes that have them. The validator rejects an apportionment note
            // while any note in its list is still flagged "N".
            ordenaListaNotasParaLiberacao(notasSelecionadas);
            List<Integer> notasAImprimir = new ArrayList<>();

            for (NotaFornecedor notaFornecedor : notasSelecionadas) {

                // A DivergenciaException only skips this note: it is left out of the result and
                // the loop continues. Any other exception ends the whole batch.
                try {
                    //aqui caso a nota nao possua divergencia nao solucionada ela sera liberada e armazenada no notasAImprimir
                    liberar(notaFornecedor, nmUsuarioStamp);
                    notasAImprimir.add(notaFornecedor.getIdNotaFornecedor());
                } catch (DivergenciaException e) {
                } catch (Exception e) {
                    throw e;
                }
            }


            return notasAImprimir;
        } catch (AntaraException e) {
            throw e;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    /**
     * Releases one note by id. When dtRecebimento is given, the receipt date is updated first.
     * Purchase-order item situations are then refreshed before liberar runs.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void saveLiberacaoNFe(Integer idNotaFornecedor, LocalDate dtRecebimento, final String nmUsuarioStamp, Empresa empresaLogada) throws AntaraException {
        try {
            NotaFornecedor notaFornecedor = notaFornecedorBO.get(idNotaFornecedor, false);

            if (dtRecebimento != null) {
                atualizacaoDataRecebimentoNotaFornecedorService.atualizaDataRecebimento(notaFornecedor, dtRecebimento);
            }
            updateSituacaoItemPedido(notaFornecedor);
            // A BusinessRuleException from liberar is replaced by a new one carrying the
            // unresolved-divergence message.
            try {
                liberar(notaFornecedor, nmUsuarioStamp);
            } catch (BusinessRuleException e) {
                throw new BusinessRuleException(DefaultMessages.get("ALGUMAS_NOTAS_NAO_FORAM_LIBERADAS_POIS_POSSUEM_DIVERGENCIA_NAO_SOLUCIONADA"), true);
            }
        } catch (AntaraException e) {
            throw e;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }


    /**
     * Sets situation "1" on each purchase-order item linked to this note whose balance is zero or
     * less. Each such item's order gets "1" as well when all of its items already have "1". An
     * order can be collected more than once, which only repeats the same check. Example: items A
     * (balance 0) and B (situation "0") leave the order unchanged; once B also has "1", the order
     * gets "1".
     */
    private void updateSituacaoItemPedido(NotaFornecedor notaFornecedor) {
        List<PedidoCompra> pedidosSelecionados = new ArrayList<>();
        for (ItemNotaFornecedor itemNota : notaFornecedor.getItensNotasFornecedores()) {
            for (MovtoPedidoCompra movtoPedido : itemNota.getMovtosPedidosCompras()) {
                if (movtoPedido.getItemPedidoCompra().calculaSaldo() <= 0) {
                    movtoPedido.getItemPedidoCompra().setDmSituacao("1");
                    pedidosSelecionados.add(movtoPedido.getItemPedidoCompra().getPedidoCompra());
                }
            }
        }

        for (PedidoCompra pedidoCompra : pedidosSelecionados) {
            boolean encerrarPedido = true;
            for (ItemPedidoCompra itemPedidoCompra : pedidoCompra.getItensPedidosCompras()) {
                if (!"1".equals(itemPedidoCompra.getDmSituacao())) {
                    encerrarPedido = false;
                    break;
                }
            }

            if (encerrarPedido) {
                pedidoCompra.setDmSituacao("1");
            }
        }

    }


    /**
     * Stable sort that moves notes with apportionment records after those without and keeps the
     * relative order within each group. Example: [R1, P1, R2, P2] becomes [P1, P2, R1, R2].
     */
    private void ordenaListaNotasParaLiberacao(List<NotaFornecedor> listNotasFornecedores) {


        Collections.sort(listNotasFornecedores, new Comparator<NotaFornecedor>() {
            public int compare(NotaFornecedor nota1, NotaFornecedor nota2) {
                if (CollectionsUtil.isNotEmpty(nota1.getNotasFornecedoresRateios())
                        && CollectionsUtil.isNotEmpty(nota2.getNotasFornecedoresRateios())) {
                    return 0;
                }

                if (CollectionsUtil.isNotEmpty(nota1.getNotasFornecedoresRateios())) {
                    return 1;
                }

                if (CollectionsUtil.isNotEmpty(nota2.getNotasFornecedoresRateios())) {
                    return -1;
                }
                return 0;
            }
        });

    }


    /**
     * Core release of one note. Returns true only when the note's type is printable and its
     * situation is still "0", in which case it is recorded as printed first. Throws
     * DivergenciaException without running any release step when divergences remain unresolved.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    private boolean liberar(NotaFornecedor notaFornecedor, final String usuarioLiberacao) throws AntaraException {
        boolean imprimir = false;
        // Works on the managed instance returned by merge; every later step reads and changes that
        // instance, not the caller's object.
        notaFornecedor = (NotaFornecedor) dao.merge(notaFornecedor);

        // Loads the apportionment notes here because both the validator and ehNotaRateioFrete read
        // this collection.
        dao.initialize(notaFornecedor.getNotasFornecedoresRateios());

        if (!notaFornecedor.possuiDivergenciasNaoSolucinadas()) {
            LiberacaoNotaFornecedorValidator.validateLiberacao(notaFornecedor);

            if (eNotaParaImpressao(notaFornecedor) && naoFoiImpressa(notaFornecedor)) {
                imprimir = true;
                alteraParaImpressa(notaFornecedor);
            }

            // These steps change entities and call services; the flush below writes the pending
            // changes before the document is fetched and stock is moved.
            liberaNota(notaFornecedor, usuarioLiberacao);
            liberaEscrita(notaFornecedor, usuarioLiberacao);
            liberaTitulosPagar(notaFornecedor);
            efetivaBeneficiamentos(notaFornecedor);
            efetivaContabilidade(notaFornecedor);
            updateSituacaoItemPedido(notaFornecedor);

            dao.flush();

            // The same document is attached to the value movements for apportionment and is
            // processed last.
            final Documento documento = this.documentoService.getDocumentoFrom(notaFornecedor);

            movimentaEstoque(notaFornecedor, documento);

            if (this.ehNotaRateioFrete(notaFornecedor)) {
                movimentaValoresDeNotasFretes(notaFornecedor, documento);
            }

            // Saves each stock-movement link of every item, then the note itself. The flush then
            // writes these rows before purchase-order quantities are recalculated.
            for (ItemNotaFornecedor itemNF : notaFornecedor.getItensNotasFornecedores()) {
                for (MovimentoEstoqueNotaFiscal movNF : itemNF.getMovimentosEstoquesItensNotasFornecedores()) {
                    dao.save(movNF);
                }
            }

            dao.save(notaFornecedor);

            dao.flush();

            // Unlike updateSituacaoItemPedido, this step first recomputes delivered quantities for
            // each order item.
            this.updatePedidosCompras(notaFornecedor);

            this.processadorDocumento.processarGeracao(documento);

        } else {
            throw new DivergenciaException("ALGUMAS_NOTAS_NAO_FORAM_LIBERADAS_POIS_POSSUEM_DIVERGENCIA_NAO_SOLUCIONADA", true);
        }
        return imprimir;
    }

    /**
     * @param notaFornecedor
     * @return Verifica se a nota possui registros de rateios.
     */
    private boolean ehNotaRateioFrete(NotaFornecedor notaFornecedor) {
        if (CollectionsUtil.isNotEmpty(notaFornecedor.getNotasFornecedoresRateios())) {
            return true;
        }
        return false;
    }

    /**
     * Gera os movimentos de valor das notas rateadas e os associa ao primeiro estoque do primeiro item da nota.
     */
    private void movimentaValoresDeNotasFretes(NotaFornecedor notaFornecedor, Documento documento) {

        // Each movement is executed and flushed before being attached. The get(0) calls throw
        // IndexOutOfBoundsException when the note has no item or its first item has no stock
        // record.
        for (MovimentoEstoque movimentoValorRateio : NotaRateioBusinessRules.criaMovimentosEntradaDeValorParaNotasRateadas(notaFornecedor)) {
            movimentoValorRateio.setDocumento(documento);
            movimentoEstoqueService.executarMovimentoNormal(movimentoValorRateio);
            dao.flush();
            notaFornecedor.getItensNotasFornecedores().get(0).getEstoquesItensNotasFornecedores().get(0).addMovimentoEstoque(movimentoValorRateio);
        }
    }


    /**
     * Does nothing for a note flagged as an apportionment note. Otherwise it loads every
     * association used in stock processing, detaches the note with evict and hands it to
     * estoqueBO. The movement carries the supplier invoice number, origin NOTA_DIVERSA and flag
     * "N".
     */
    public void movimentaEstoque(NotaFornecedor notaFornecedor, final Documento documento) throws AntaraException {

        if (!notaFornecedor.isNotaRateio()) {
            for (ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {
                // All loading happens here, before evict at the end of this method detaches the
                // note.
                dao.initialize(itemNotaFornecedor.getEstoqueBeneficiamentos());
                for (EstoqueBeneficiamento estoqueBeneficiamento :
                        itemNotaFornecedor.getEstoqueBeneficiamentos()) {

                    dao.initialize(estoqueBeneficiamento.getBatch());
                    dao.initialize(estoqueBeneficiamento.getItemNotaFornecedor());
                    dao.initialize(estoqueBeneficiamento.getProduto());
                    dao.initialize(estoqueBeneficiamento.getTransferenciaEstoque());
                    dao.initialize(estoqueBeneficiamento.getMovimentosEstoquesBeneficiamentos());
                    dao.initialize(estoqueBeneficiamento.getEstoquesBeneficiamentosIdx());

                    if (CollectionsUtil.isNotEmpty(estoqueBeneficiamento.getMovimentosEstoquesBeneficiamentos())) {
                        for (MovimentoEstoqueBeneficiamento mo : estoqueBeneficiamento.getMovimentosEstoquesBeneficiamentos()) {
                            dao.initialize(mo);
                            dao.initialize(mo.getEstoqueBeneficiamento());
                            dao.initialize(mo.getBatch());
                            dao.initialize(mo.getEstruturaGerencial());
                            dao.initialize(mo.getLocalizacaoEstoqueDestino());
                            dao.initialize(mo.getLocalizacaoEstoqueOrigem());
                            dao.initialize(mo.getOperacaoEstoque());
                            dao.initialize(mo.getProduto());
                            dao.initialize(mo.getTransferenciaEstoqueItem());
                        }
                    }

                    if (CollectionsUtil.isNotEmpty(estoqueBeneficiamento.getEstoquesBeneficiamentosIdx())) {
                        for (EstoqueBeneficiamentoIdx estoqueBeneficiamentoIdx : estoqueBeneficiamento.getEstoquesBeneficiamentosIdx()) {
                            dao.initialize(estoqueBeneficiamentoIdx);
                            dao.initialize(estoqueBeneficiamentoIdx.getParametroIndexador());
                            // Assumes each index row has a parameter; a null
                            // getParametroIndexador() throws NullPointerException.
                            dao.initialize(estoqueBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico());
                        }
                    }

                    dao.initialize(estoqueBeneficiamento.getBatch());
                    dao.initialize(estoqueBeneficiamento.getBatch());
                    dao.initialize(estoqueBeneficiamento.getBatch());
                }

                dao.initialize(itemNotaFornecedor.getMovimentosEstoquesItensNotasFornecedores());
                dao.initialize(itemNotaFornecedor.getItensNotasFornecedoresIdx());

                for (EstoqueItemNotaFornecedor estoqueItemNotaFornecedor : itemNotaFornecedor.getEstoquesItensNotasFornecedores()) {
                    dao.initialize(estoqueItemNotaFornecedor.getChemicalBatch());
                    dao.initialize(estoqueItemNotaFornecedor.getIndexadores());
                    dao.initialize(estoqueItemNotaFornecedor.getConsumosDiretos());
                    dao.initialize(estoqueItemNotaFornecedor.getMovimentosEstoques());
                }
            }
            // Detaching must come after the loading above and before processaMovimento.
            dao.evict(notaFornecedor);
            estoqueBO.processaMovimento(notaFornecedor, notaFornecedor.getNrNotaFiscalFornecedor(), OrigemMovimentoEstoque.NOTA_DIVERSA.getValue(), "N", documento);
        }
    }


    private void liberaTitulosPagar(NotaFornecedor notaFornecedor) throws AntaraException {
        tituloPagarBO.liberaPagamentos(notaFornecedor);
    }


    /**
     * Uses only the first item's pre-entry origin; notes with no items or no origin skip
     * accounting. The origin is validated and flagged "S" as released. Each pre-entry is then
     * updated with the note's economic index, and the effective flag becomes "S" or "N" from
     * validaOrigemEfetivada.
     */
    private void efetivaContabilidade(NotaFornecedor notaFornecedor) {

        if (notaFornecedor.getItensNotasFornecedores() != null && notaFornecedor.getItensNotasFornecedores().size() > 0) {
            OrigemPreLancamento origemPreLancamento = notaFornecedor.getItensNotasFornecedores().get(0).getOrigemPreLancamento();
            if (origemPreLancamento != null) {
                sistemaOrigemPreLancamentoService.validaPreLancamentoParaImpressao(origemPreLancamento);
                origemPreLancamento.setDmNotaLiberada("S");
                for (PreLancamentoContabil preLancamentoContabil : origemPreLancamento.getPreLancamentosContabeis())
                    sistemaOrigemPreLancamentoService.atualizaDmLancamentoEfetivadoPreLancamento(preLancamentoContabil, notaFornecedor.getIndiceEconomico());
                origemPreLancamento.setDmLancamentoEfetivado(sistemaOrigemPreLancamentoService.validaOrigemEfetivada(origemPreLancamento, notaFornecedor.getIndiceEconomico()) ? "S" : "N");

            }
        }
    }


    /**
     * Sends the note's outgoing processing first, then the return movements of each item. Items
     * whose return list is null or empty are skipped.
     */
    private void efetivaBeneficiamentos(NotaFornecedor notaFornecedor) throws AntaraException {
        efetivaBeneficiamentosDeTerceiros(notaFornecedor);
        for (ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {
            if (itemNotaFornecedor.getMovimentosBeneficiamentosRetornos() != null && itemNotaFornecedor.getMovimentosBeneficiamentosRetornos().size() > 0) {

                beneficiamentoBO.retornaBeneficiamentosEmTerceiros(itemNotaFornecedor.getMovimentosBeneficiamentosRetornos());
            }
        }
    }


    private void efetivaBeneficiamentosDeTerceiros(NotaFornecedor notaFornecedor) {
        beneficiamentoBO.efetivaBeneficiamentosRemessa(notaFornecedor.getBeneficiamentos());
    }

    /**
     * Flags every fiscal entry locally before notaEntradaEscritaBO releases the note under the
     * user name.
     */
    private void liberaEscrita(NotaFornecedor notaFornecedor, String usuarioLiberacao) throws AntaraException {
        for (NotaEntradaEscrita escritaEntrada : notaFornecedor.getNotasEntradasEscritas()) {
            escritaEntrada.setDmNotaLiberada("S");
        }
        notaEntradaEscritaBO.liberaNota(notaFornecedor, usuarioLiberacao);
    }

    /**
     * The release date comes from the server clock through notaFornecedorBO, and the stock date is
     * copied from the receipt date. The electronic invoice, when present, moves to
     * ESTOQUE_LIBERADO and is stamped with the user.
     */
    private void liberaNota(NotaFornecedor notaFornecedor, final String nmUsuario) {
        notaFornecedor.setDmNotaLiberada("S");
        notaFornecedor.setDtLiberacao(DateUtils.convertData(notaFornecedorBO.getDtHrServidor(new Boolean(false))));
        notaFornecedor.setDtEstoque(notaFornecedor.getDtRecebimento());
        if (notaFornecedor.getNotaFiscalEntrada() != null) {
            notaFornecedor.getNotaFiscalEntrada().setSituacaoNFe(SituacaoNFe.ESTOQUE_LIBERADO);
            notaFornecedor.getNotaFiscalEntrada().setUsuarioStamp(nmUsuario);

        }

    }

    /**
     * Records the printing by id, then updates the title numbers; liberar calls it before the
     * release steps.
     */
    private void alteraParaImpressa(NotaFornecedor notaFornecedor) throws AntaraException {
        notaFornecedorBO.saveImpressao(notaFornecedor.getIdNotaFornecedor());
        notaFornecedorBO.atualizaNrTitulos(notaFornecedor);
    }



    /**
     * Situation "0" marks a note not yet printed; any other value, including null, counts as
     * printed.
     */
    private boolean naoFoiImpressa(NotaFornecedor notaFornecedor) {
        return "0".equals(notaFornecedor.getDmSituacao());
    }

    /**
     * Requires a non-null note type; only "S" in its print flag makes the note printable.
     */
    private boolean eNotaParaImpressao(NotaFornecedor notaFornecedor) {
        return "S".equals(notaFornecedor.getTipoNota().getDmImprime());
    }

    /**
     * Collects the order of every purchase-order item linked to the note and recalculates each
     * order item's delivered quantity. Items with a balance of zero or less get situation "1", and
     * the order gets "1" when none has a positive balance. Every order is then saved. An order
     * reached through several movements is processed and saved once per link. Example: balances 0
     * and 3 give the first item "1" and leave the order unchanged.
     */
    private void updatePedidosCompras(final NotaFornecedor notaFornecedor) throws AntaraException {

        /**
         * Obtem pedidos de compras relacionados aos itens da nota do fornecedor
         */
        Stream<ItemNotaFornecedor> itensNotasFornecedores = notaFornecedor.getItensNotasFornecedores().stream();
        Stream<ItemPedidoCompra> itensPedidosCompras = itensNotasFornecedores
                .flatMap(item -> item.getMovtosPedidosCompras().stream())
                .map(movto -> movto.getItemPedidoCompra());

        List<PedidoCompra> pedidosCompras = itensPedidosCompras
                .map(itpe -> itpe.getPedidoCompra())
                .collect(Collectors.toList());


        for (PedidoCompra pedidoCompra : pedidosCompras) {
            boolean encerrarPedido = true;
            for (ItemPedidoCompra itemPedidoCompra : pedidoCompra.getItensPedidosCompras()) {
                atualizadorEntregaPedidoCompra.atualizarQuantidades(itemPedidoCompra);
                if (itemPedidoCompra.calculaSaldo() <= 0) {
                    itemPedidoCompra.setDmSituacao("1");
                } else {
                    encerrarPedido = false;
                }
            }

            if (encerrarPedido) {
                pedidoCompra.setDmSituacao("1");
            }
            pedidoCompraBO.save(pedidoCompra);
        }
    }

}
