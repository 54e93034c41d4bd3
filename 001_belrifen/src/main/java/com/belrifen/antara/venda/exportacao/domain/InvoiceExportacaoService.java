/*
 * Creates, numbers, cancels and deletes export invoices, rebuilds their items from the linked
 * customer notes, and assembles the invoice and packing-list report rows. Saving runs in a fixed
 * order: assign and check the invoice number and flush it, reject notes already linked to another
 * invoice, regenerate the items, then persist. Items come from grouping each note's order volumes
 * under a key from the invoice's own key factory, after checking the sales parameters of the
 * company. Report methods take DAO rows and fill in volume counts and ranges, order numbers,
 * containers, the latest proforma, production orders traced through batches, and weights. The
 * quantity helpers convert units through the conversion-factor business object and share a note
 * quantity out in proportion to each volume.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.enums.OrigemNomeProdutoProformaEnum;
import com.belrifen.antara.enums.StatusInvoice;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedDetailException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.exportacao.DAO.InvoiceExportacaoDAO;
import com.belrifen.antara.venda.exportacao.DAO.ProformaDAO;
import com.belrifen.antara.venda.exportacao.dto.InvoiceExportacaoItemMovimentoPedidoDTO;
import com.belrifen.antara.venda.exportacao.dto.InvoiceExportacaoSelectionDTO;
import com.belrifen.antara.venda.exportacao.dto.InvoiceExportacaoView;
import com.belrifen.antara.venda.exportacao.dto.NotasVinculadasInvoiceExportacaoDTO;
import com.belrifen.antara.venda.exportacao.dto.OPVolumeInvoiceExportacao;
import com.belrifen.antara.venda.exportacao.dto.PackingListExportacaoView;
import com.belrifen.antara.venda.exportacao.util.InvoiceExportacaoErrorHelper;
import com.belrifen.antara.venda.exportacao.util.ListaNrVolumesComRange;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.service.ParametroVendaBO;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeDAO;
import com.belrifen.antara.venda.pedido.domain.InvoiceEnderecoPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

/**
 * Holds no state of its own beyond the injected collaborators, so the instance lock taken by
 * defineNumeroInvoice is the only coordination between concurrent calls.
 */
@AntaraService
public class InvoiceExportacaoService {

    @Resource
    private InvoiceExportacaoDAO invoiceExportacaoDAO;

    @Resource
    private ProformaDAO proformaDAO;

    /**
     * Used only by setOrdemProducaoInView to list the batches stored in a volume.
     */
    @Resource(name = "batchDAOImpl")
    private BatchDAO batchDAO;

    /**
     * Turns volume batches found on note items into order volumes in buscaPedidosVolumes.
     */
    @Resource(name = "pedidoVolumeDAOImpl")
    protected PedidoVolumeDAO pedidoVolumeDAO;

    @Resource
    private NotaClienteBO notaClienteBO;

    /**
     * Consulted only when two units of measure differ, through converteValor and existeConversao.
     */
    @Resource
    protected FatorConversaoBO fatorConversaoBO;

    /**
     * Supplies the company's sales parameters, which decide whether customer article and color are
     * mandatory on order items.
     */
    @Resource
    private ParametroVendaBO parametroVendaBO;

    /**
     * The steps run in this order so the number is assigned and flushed before validation and item
     * generation. An exception from any step leaves the method before the final save.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    @IntegrationPoint(value = "InvoiceExportacao", methodAlias = "salvar")
    public InvoiceExportacao save(InvoiceExportacao bean) {
        // Needs a non-null emission date and company on the bean.
        defineNumeroInvoice(bean);
        validaInvoice(bean);
        // Throws when no item can be built from the linked notes.
        generateItems(bean);
        invoiceExportacaoDAO.save(bean);
        return bean;
    }

    public List<Pedido> getPedidosVinculadosComDocumentos(InvoiceExportacao bean) {
        return invoiceExportacaoDAO.getPedidosVinculadosComDocumentos(bean);
    }

    private void validaInvoice(InvoiceExportacao bean) {
        validaVinculoNotasFiscais(bean);
    }

    /**
     * Rejects the save as soon as the DAO reports any linked note that already belongs to another
     * invoice. The error helper builds one message that lists those notes.
     */
    private void validaVinculoNotasFiscais(InvoiceExportacao bean) {
        List<NotasVinculadasInvoiceExportacaoDTO> notasVinculadasEmOutrasInvoices =
                invoiceExportacaoDAO.getNotasVinculadasEmOutrasInvoices(bean);
        if (CollectionsUtil.isNotEmpty(notasVinculadasEmOutrasInvoices)) {
            throw new BusinessRuleException(InvoiceExportacaoErrorHelper.createMessageNotasVinculadasEmOutraInvoice(notasVinculadasEmOutrasInvoices));
        }
    }

    /**
     * The lock is on this service instance and covers the whole span from number assignment to the
     * flush. A bean that already has a number keeps it, so editing an invoice never renumbers it.
     * The display number is the four-digit emission year followed by the number padded to three
     * digits. Number 7 gives the year followed by 007. Number 1234 is not cut and gives the year
     * followed by 1234.
     */
    private synchronized void defineNumeroInvoice(InvoiceExportacao bean) {
        //evita problemas de concorrencia
        if (bean.getNrInvoice() == null) {
            bean.setNrInvoice(invoiceExportacaoDAO.nextInvoiceNumber(bean.getEmpresa()));
        }

        // getDtEmissao must not be null here.
        bean.setNrInvoiceExibicao(bean.getDtEmissao().toString("yyyy") +
                StringUtils.leftPad(bean.getNrInvoice().toString(), 3, '0'));

        // Checked against the display number, not the raw number, so uniqueness is per company and
        // per year prefix.
        if (!isNumeroInvoiceValido(bean)) {
            I18nMessage message = I18nMessage
                    .create()
                    .concatI18n("JA_EXISTE_X_COM_Y_Z")
                    .withI18n("INVOICE")
                    .withI18n("NUMERO")
                    .with(bean.getNrInvoiceExibicao())
                    .end();
            throw new BusinessRuleException(message);
        }

        // Writes the number out now, so the queries that follow in the same transaction can see
        // it.
        invoiceExportacaoDAO.saveAndFlush(bean);//salva com flush forcado
    }

    /**
     * Procura se existe uma invoice no banco que tem o mesmo numero invoice
     */
    private boolean isNumeroInvoiceValido(InvoiceExportacao invoice) {
        // An invoice with no id that matches an existing display number is a collision and yields
        // false. An invoice whose id equals the match is only meeting itself, so an edit passes.
        Integer id = invoiceExportacaoDAO.getIdInvoiceExportacao
                (invoice.getEmpresa(), invoice.getNrInvoiceExibicao());

        if (id == null) {
            return true;
        }

        return (invoice.getIdInvoiceExportacao() != null) && invoice.getIdInvoiceExportacao().equals(id);
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    @IntegrationPoint(value = "InvoiceExportacao", methodAlias = "cancelar")
    public void cancelarInvoice(InvoiceExportacao bean) {
        bean.setDmStatus(StatusInvoice.CANCELADO);
        removeVinculoNotaFiscal(bean);
        invoiceExportacaoDAO.save(bean);
    }

    @AntaraTransactional
    public void excluirInvoice(InvoiceExportacao invoice) {
        if (StatusInvoice.CANCELADO != invoice.getDmStatus()) {
            I18nMessage message = I18nMessage
                    .create()
                    .concatI18n("X_DEVE_ESTAR_COM_SITUACAO_Y")
                    .withI18n("INVOICE")
                    .withI18n("CANCELADO")
                    .end();
            throw new BusinessRuleException(message);
        }

        invoiceExportacaoDAO.delete(invoice);
    }

    private void removeVinculoNotaFiscal(InvoiceExportacao bean) {
        // Empties the bean's existing list in place rather than swapping in a new one. A null list
        // is left as it is.
        if (bean.getNotasFiscais() != null) {
            bean.getNotasFiscais().clear();
        }
    }

    public List<InvoiceExportacao> query(InvoiceExportacao bean) {
        return invoiceExportacaoDAO.formQuery(bean);
    }

    public List<InvoiceExportacao> queryComNotaCliente(InvoiceExportacao bean, Integer idNotaCliente) {
        return invoiceExportacaoDAO.formQueryComNotaCliente(bean, idNotaCliente);
    }

    public InvoiceExportacao load(InvoiceExportacao selection) {
        return invoiceExportacaoDAO.load(selection);
    }

    public Integer nextInvoiceNumber(Empresa empresa) {
        return invoiceExportacaoDAO.nextInvoiceNumber(empresa);
    }

    /**
     * Sets today's date and the EMITIDO status, then goes through the full save. Numbering, link
     * validation and item regeneration therefore all run again on emission.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void emitir(InvoiceExportacao bean) {
        bean.setDtEncerramento(new LocalDate());
        bean.setDmStatus(StatusInvoice.EMITIDO);
        save(bean);
    }

    /**
     * Items are always rebuilt from scratch from the current notes, so earlier items never survive
     * a save. notasFiscais must not be null. Each note is reloaded by id before grouping, so the
     * grouping sees the stored note items and not only what the bean carries. The invoice fails
     * when every note yields no group.
     */
    public void generateItems(InvoiceExportacao bean) {

        // Replaces a null list. For a non-empty list, the clear below reuses the same list
        // instance.
        if (CollectionsUtil.isEmpty(bean.getItens())) {
            bean.setItens(new ArrayList<>());
        }

        bean.getItens().clear();
        for (InvoiceExportacaoNotaFiscal invoiceExportacaoNotaFiscal : bean.getNotasFiscais()) {
            NotaCliente notaClienteLoaded = notaClienteBO.get(invoiceExportacaoNotaFiscal.getNotaCliente().getIdNotaCliente());
            List<InvoiceExportacaoItemMovimentoPedidoDTO> itensAgrupados = agrupaPedidosVolumes(notaClienteLoaded, bean);
            // Read once per note, always for the invoice's company.
            ParametroVenda parametroVenda = parametroVendaBO.get(bean.getEmpresa());
            for (InvoiceExportacaoItemMovimentoPedidoDTO dto : itensAgrupados) {
                // Validation runs per group before its item is built, so one bad order item aborts
                // the whole generation.
                validateTxArtigoTxCorCliente(dto, parametroVenda);
                bean.getItens().add(InvoiceExportacaoItem.buildItem(dto, bean, notaClienteLoaded));
            }
        }
        // Reached when the notes have no volume batches or their volumes have no order link.
        if (CollectionsUtil.isEmpty(bean.getItens())) {
            I18nMessage error = I18nMessage.create().concatI18n("ERRO_AO_EXECUTAR").end();
            I18nMessage cause = I18nMessage.create().concatI18n("NOTAS_FISCAIS_NAO_POSSUEM_VOLUMES_VINCULADOS_OU_VOLUMES_EXISTENTES_NAO_POSSUEM_VINCULO_COM_PEDIDO").end();
            throw new BusinessRuntimeInternationalizedDetailException(error, cause);
        }
    }

    /**
     * Checks only apply when the sales parameter names PRODUTO_CLIENTE as the source of proforma
     * product names. Only the first order item of the group is checked. A blank article is
     * reported before a blank color.
     */
    private void validateTxArtigoTxCorCliente(InvoiceExportacaoItemMovimentoPedidoDTO dto, ParametroVenda parametroVenda) {
        ItemPedido itemPedido = dto.getFirstItemPedido();
        boolean isProdutoCliente = OrigemNomeProdutoProformaEnum.PRODUTO_CLIENTE.equals(parametroVenda.getDmOrigemNomeProdutoProforma());
        if (isProdutoCliente && StringUtils.isBlank(itemPedido.getTxArtigoCliente())) {
            throw new BusinessRuleException(String.format("Item do Pedido %s nao possui artigo cliente informado.",
                    itemPedido.toFormattedString()));
        }

        if (isProdutoCliente && StringUtils.isBlank(itemPedido.getTxCorCliente())) {
            throw new BusinessRuleException(String.format("Item do Pedido %s nao possui cor cliente informado.",
                    itemPedido.toFormattedString()));
        }
    }

    /**
     * Agrupa os pedidos volumes dos itens da nota pela chave da invoice
     */
    protected List<InvoiceExportacaoItemMovimentoPedidoDTO> agrupaPedidosVolumes(NotaCliente notaCliente,
                                                                                 InvoiceExportacao invoiceExportacao) {

        // Order volumes whose keys are equal merge into one DTO. The first volume for a key sets
        // the volume, product, customer order number, note item and order item. Every volume,
        // including the first, adds itself and its volume batch. With two volumes sharing a key,
        // for example, the result is one DTO holding both, described by the first. The returned
        // list follows HashMap order, which is unspecified.
        Map<GenericKey, InvoiceExportacaoItemMovimentoPedidoDTO> map = new HashMap<>();

        //por item da nota cliente
        for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
            // vamos achar pedido_volume para agrupar itens
            List<PedidoVolume> pedidosVolumes = buscaPedidosVolumes(itemNotaCliente.getItensNotasOrdensProducoes());

            for (PedidoVolume pedidoVolume : pedidosVolumes) {
                GenericKey key = invoiceExportacao.getInvoiceExportacaoItemKeyFactory().createKey(pedidoVolume);
                InvoiceExportacaoItemMovimentoPedidoDTO dto = map.get(key);
                if (dto == null) {
                    Volume volume = pedidoVolume.getVolume();
                    Produto produto = pedidoVolume.getRoteiroItemPedido().getItemPedido().getProduto();
                    String nrPedidoCliente = pedidoVolume.getRoteiroItemPedido().getItemPedido().getNrPedidoCliente();
                    ItemPedido itemPedido = pedidoVolume.getRoteiroItemPedido().getItemPedido();
                    dto = InvoiceExportacaoItemMovimentoPedidoDTO.create(volume, produto, nrPedidoCliente);
                    dto.setItemNotaCliente(itemNotaCliente);
                    dto.setItemPedido(itemPedido);
                    map.put(key, dto);
                }
                dto.addPedidoVolume(pedidoVolume);
                dto.addBatch(pedidoVolume.getVolumeBatch());
            }
        }

        return new ArrayList<>(map.values());
    }

    /**
     * Converts the volume's managerial quantity into the note item's unit and takes that share of
     * the note item quantity. With a total of 100, a note quantity of 50 and a converted volume of
     * 20, the share is 0.2 and the result is 10.00. Without a conversion the result is 0.0.
     */
    protected Double calculaQuantidadeParticipacaoPedidoVolume(ItemNotaCliente itemNotaCliente,
                                                               Double totalQtMovimento,
                                                               PedidoVolume pedidoVolume) {
        UnidadeMedida unidadeMedida = itemNotaCliente.getUnidadeMedida();
        Double qtPrincipal = 0.0;
        if (existeConversao(unidadeMedida,
                pedidoVolume.getRoteiroItemPedido().getProduto().getUnidadeMedidaGerencial())) {
            UnidadeMedida unidadeMedidaGerencial = pedidoVolume.getRoteiroItemPedido().getProduto().getUnidadeMedidaGerencial();
            Double qtConvertida = converteValor(unidadeMedidaGerencial, unidadeMedida, pedidoVolume.getQtGerencial());
            qtPrincipal = calculaQuantidade(totalQtMovimento, itemNotaCliente.getQtItem(), qtConvertida);
        }

        return qtPrincipal;
    }

    /**
     * Mirrors the method above in the other direction. The volume's principal quantity is
     * converted into the note item's managerial unit and prorated against the managerial note
     * quantity.
     */
    protected Double calculaQuantidadeGerParticipacaoPedidoVolume(ItemNotaCliente itemNotaCliente,
                                                                  Double totalQtMovimentoGer,
                                                                  PedidoVolume pedidoVolume) {
        UnidadeMedida unidadeMedidaGer = itemNotaCliente.getUnidadeMedidaGer();
        Double qtGerencial = 0.0;
        if (existeConversao(unidadeMedidaGer,
                pedidoVolume.getRoteiroItemPedido().getProduto().getUnidadeMedida())) {
            UnidadeMedida unidadeMedida = pedidoVolume.getRoteiroItemPedido().getProduto().getUnidadeMedida();
            Double qtConvertida = converteValor(unidadeMedida, unidadeMedidaGer, pedidoVolume.getQtPrincipal());
            qtGerencial = calculaQuantidade(totalQtMovimentoGer, itemNotaCliente.getQtItemGer(), qtConvertida);
        }

        return qtGerencial;
    }

    /**
     * Same proration with units passed explicitly: the volume quantity goes from unmeEntrada to
     * unmeSaida before the share is taken.
     */
    protected Double calculaQuantidadeGerParticipacaoPedidoVolume(Double qtItemNota,
                                                                  Double totalPevo,
                                                                  Double qtPePevo,
                                                                  UnidadeMedida unmeEntrada,
                                                                  UnidadeMedida unmeSaida) {
        Double qtGerencial = 0.0;
        if (existeConversao(unmeSaida, unmeEntrada)) {
            Double qtConvertida = converteValor(unmeEntrada, unmeSaida, qtPePevo);
            qtGerencial = calculaQuantidade(totalPevo, qtItemNota, qtConvertida);
        }
        return qtGerencial;
    }

    /**
     * Builds the denominator for the managerial proration. Volumes whose unit cannot be converted
     * are skipped and add nothing. The running sum keeps four decimals.
     */
    protected Double getTotalQtMovimentoGer(List<PedidoVolume> pedidosVolumes, UnidadeMedida unidadeMedGerItemNota) {
        Double totalQtMovimentoGer = 0.0;
        for (PedidoVolume pedidoVolume : pedidosVolumes) {
            if (this.existeConversao(unidadeMedGerItemNota,pedidoVolume.getRoteiroItemPedido().getProduto().getUnidadeMedida())) {
                UnidadeMedida unidadeMedida = pedidoVolume.getRoteiroItemPedido().getProduto().getUnidadeMedida();
                Double qtConvertida = converteValor(unidadeMedida, unidadeMedGerItemNota, pedidoVolume.getQtPrincipal());
                totalQtMovimentoGer = DecimalUtil.somar(4,qtConvertida,totalQtMovimentoGer);
            }
        }
        return totalQtMovimentoGer;
    }

    /**
     * Managerial quantities converted into the note item's principal unit are summed to four
     * decimals. Volumes without a conversion factor are left out.
     */
    protected Double getTotalQtMovimento(List<PedidoVolume> pedidosVolumes, UnidadeMedida unidadeMedItemNota) {
        Double totalQtMovimento = 0.0;
        for (PedidoVolume pedidoVolume : pedidosVolumes) {
            if (existeConversao(unidadeMedItemNota,pedidoVolume.getRoteiroItemPedido()
                    .getProduto().getUnidadeMedidaGerencial())) {

                UnidadeMedida unidadeMedidaGerencial = pedidoVolume.getRoteiroItemPedido()
                        .getProduto().getUnidadeMedidaGerencial();

                Double qtConvertida = converteValor(unidadeMedidaGerencial,unidadeMedItemNota,pedidoVolume.getQtGerencial());
                totalQtMovimento = DecimalUtil.somar(4,qtConvertida,totalQtMovimento);
            }
        }
        return totalQtMovimento;
    }

    /**
     * Se a unidade medida é a mesma, então não é necessário converter
     */
    private Double converteValor(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida, Double quantidade) {
        // Equal units return the quantity unchanged without consulting the factor table.
        if(unidadeMedidaEntrada.equals(unidadeMedidaSaida)){
            return quantidade;
        }
        return fatorConversaoBO.converteValor(unidadeMedidaEntrada, unidadeMedidaSaida, quantidade);
    }

    /**
     * Se a unidade medida é a mesma, devemos retornar true (ai entra na conversao acima)
     */
    private boolean existeConversao(UnidadeMedida unidadeMedidaSaida, UnidadeMedida unidadeMedidaEntrada) {
        // Equal units count as convertible even with no factor stored, which keeps this in step
        // with converteValor.
        if(unidadeMedidaEntrada.equals(unidadeMedidaSaida)){
            return true;
        }
        return fatorConversaoBO.existeFatorConversao(unidadeMedidaEntrada, unidadeMedidaSaida);
    }

    /**
     * Only batches of type VOLUME are passed on. Batches of any other type on the note item are
     * ignored. All volumes of the note item are resolved in a single DAO call.
     */
    private List<PedidoVolume> buscaPedidosVolumes(List<ItemNotaOrdemProducao> itensNotasOrdensProducoes) {
        List<Batch> batchs = new ArrayList<>();
        for (ItemNotaOrdemProducao itemNotaOrdemProducao : itensNotasOrdensProducoes) {
            Batch batch = itemNotaOrdemProducao.getBatch();
            if (BatchType.VOLUME == batch.getType()) {
                batchs.add(batch);
            }
        }
        return pedidoVolumeDAO.getPedidosVolumeFromBatch(batchs);
    }

    /**
     * The share is rounded to four decimals and the product to two. 20 over 100 gives 0.2000, and
     * times 50 gives 10.00.
     */
    private Double calculaQuantidade(Double totalQuantidade, Double quantidadeNota, Double quantidadePedidoVolume) {
        Double peQuantidade = DecimalUtil.dividir(quantidadePedidoVolume, totalQuantidade, 4);
        return DecimalUtil.multiplicar(2, peQuantidade, quantidadeNota);
    }

    /**
     * Containers are fetched even when there are no rows, but rows are only filled when the report
     * is non-empty. Every row gets the same container list and the same proforma.
     */
    public List<InvoiceExportacaoView> generateReport(InvoiceExportacao bean) {
        List<InvoiceExportacaoView> result = invoiceExportacaoDAO.generateReport(bean);
        List<InvoiceExportacaoContainer> containers = invoiceExportacaoDAO.getContainersFromInvoice(bean.getIdInvoiceExportacao());
        if (CollectionsUtil.isNotEmpty(result)) {
            preencheDadosVolumesReportInvoice(bean, result);
            preencheNrsPedido(result);
            Proforma proforma = buscaProformaMaisRecente(bean);
            for (InvoiceExportacaoView view : result) {
                view.setContainers(containers);
                view.setProforma(proforma);
            }
        }
        return result;
    }

    /**
     * Order numbers are grouped by customer order number, and each row gets the distinct numbers
     * of its group joined by a comma, in encounter order. Rows (A,10), (A,11), (A,10), (B,12) give
     * "10, 11" to every A row and "12" to the B row. A row with no order number adds nothing but
     * still receives its group's text.
     */
    protected void preencheNrsPedido(List<InvoiceExportacaoView> result) {
        Map<String, List<String>> groupByNrPedidoCliente = new HashMap<>();
        result.forEach(r -> {
            List<String> list = groupByNrPedidoCliente.get(r.getNrPedidoCliente());
            if (list == null) {
                list = new ArrayList<>();
                groupByNrPedidoCliente.put(r.getNrPedidoCliente(), list);
            }
            if (r.getNrPedido() != null) {
                list.add(r.getNrPedido().toString());
            }
        });
        result.stream().forEach(r -> {
            List<String> list = groupByNrPedidoCliente.get(r.getNrPedidoCliente());
            r.setNrsPedidos(list.stream().distinct().collect(Collectors.joining(", ")));
        });
    }

    /**
     * The invoice is reloaded to read its saved items. Volumes are sorted by number before
     * distinct, so the range text is built in ascending order. Every row gets the same count of
     * distinct volumes and the same range text.
     */
    private void preencheDadosVolumesReportInvoice(InvoiceExportacao invoice, List<InvoiceExportacaoView> views) {
        InvoiceExportacao loaded = invoiceExportacaoDAO.load(invoice);
        List<Volume> volumes = loaded.getItens().stream()
                .map(InvoiceExportacaoItem::getVolume)
                .filter(Objects::nonNull)
                .sorted(Comparator.comparingLong(volume -> volume.getNrVolume()))
                .distinct()
                .collect(Collectors.toList());
        ListaNrVolumesComRange range = new ListaNrVolumesComRange();
        range.addVolumes(volumes);
        String txNrVolumes = range.toString();

        views.forEach(view -> {
            view.setQtVolumes(volumes.size());
            view.setNrVolumes(txNrVolumes);
        });

    }

    /**
     * Order ids are collected from the order movements of every note item, and the set collapses
     * repeats. The proforma kept is the one with the latest emission date. Because the comparison
     * is strictly before, the first proforma met wins a tie. The result is null when there is no
     * notes list or no proforma is found.
     */
    public Proforma buscaProformaMaisRecente(InvoiceExportacao bean) {
        Set<Integer> idsPedidos = new HashSet<>();
        if (bean.getNotasFiscais() == null) {
            return null;
        }
        for (InvoiceExportacaoNotaFiscal invoiceExportacaoNotaFiscal : bean.getNotasFiscais()) {
            for (ItemNotaCliente itemNotaCliente : invoiceExportacaoNotaFiscal.getNotaCliente().getItensNotasClientes()) {
                for (MovimentoPedido movimentoPedido : itemNotaCliente.getMovimentosPedidos()) {
                    idsPedidos.add(movimentoPedido.getItemPedido().getPedido().getIdPedido());
                }
            }
        }

        List<Proforma> proformasExportacao = proformaDAO.buscaProformasFromIdsPedidos(idsPedidos);

        Proforma proformaMaisRecente = null;
        for (Proforma proforma : proformasExportacao) {
            if (proformaMaisRecente == null) {
                proformaMaisRecente = proforma;
                continue;
            }

            if (proformaMaisRecente.getDtEmissao().isBefore(proforma.getDtEmissao())) {
                proformaMaisRecente = proforma;
            }
        }

        return proformaMaisRecente;
    }

    public List<InvoiceExportacaoSelectionDTO> queryByFilter(InvoiceExportacaoSelectionFilter filter) {
        return invoiceExportacaoDAO.queryByFilter(filter);
    }

    public InvoiceExportacao loadById(Integer idInvoiceExportacao) {
        return invoiceExportacaoDAO.loadById(idInvoiceExportacao);
    }

    public InvoiceExportacao loadByNrInvoice(Integer nrInvoice, Integer nrAno, Integer cdEmpresa) {
        return invoiceExportacaoDAO.loadByNrInvoice(nrInvoice, nrAno, cdEmpresa);
    }

    /**
     * Every row shares one address list. Production orders are added per row, and weights are set
     * after all rows are filled.
     */
    public List<PackingListExportacaoView> generateReportPackingList(InvoiceExportacao bean) {
        List<PackingListExportacaoView> packingList = invoiceExportacaoDAO.queryPackingList(bean);
        List<InvoiceEnderecoPedido> enderecoesPedidos = invoiceExportacaoDAO.queryInvoiceEnderecoPedido(bean);
        if (CollectionsUtil.isNotEmpty(packingList)) {
            for (PackingListExportacaoView view : packingList) {
                view.setEnderecoesPedidos(enderecoesPedidos);
                setOrdemProducaoInView(view);
            }
            setPesoVolumeOnlyInFirstVolume(packingList);
        }
        return packingList;
    }

    /**
     * A volume can hold several batches, so one row can receive several production orders. Batches
     * that lead to no order are skipped.
     */
    private void setOrdemProducaoInView(PackingListExportacaoView view) {
        List<Batch> batchesFromVolume = batchDAO.getBatchesFromVolume(view.getIdVolume());
        if (CollectionsUtil.isNotEmpty(batchesFromVolume)) {
            for (Batch batch : batchesFromVolume) {
                OrdemProducao op = buscaOrdemProducao(batch);
                if (op != null) {
                    OPVolumeInvoiceExportacao opVolumeInvoiceExportacao = new OPVolumeInvoiceExportacao(op);
                    opVolumeInvoiceExportacao.confereDetalhesCaracteristicas(view);
                    view.addOpVolumeInvoiceExportacao(opVolumeInvoiceExportacao);
                }
            }
        }
    }

    /**
     * Weights are written only on the first row of each volume id, so repeated rows of a volume do
     * not add to the totals. For rows with volumes 5, 5 and 8, the first and third rows get
     * weights. When the DAO finds no weight, the id is still marked as seen.
     */
    private void setPesoVolumeOnlyInFirstVolume(List<PackingListExportacaoView> list) {
        List<Integer> volumes = new ArrayList<>();
        for (PackingListExportacaoView packingList : list) {
            Integer idVolume = packingList.getIdVolume();
            if (!volumes.contains(idVolume)) {
                PesoVolume pesoVolume = invoiceExportacaoDAO.buscaPesoVolume(idVolume);
                if (pesoVolume != null) {
                    packingList.setQtPesoBruto(pesoVolume.getPesoBruto());
                    packingList.setQtPesoLiquido(pesoVolume.getPesoLiquido());
                }
                volumes.add(idVolume);
            }
        }
    }

    /**
     * Follows volume batches back through their origin batch until it reaches a production-order
     * batch. A volume inside a volume inside an order batch therefore still resolves to the order.
     * Any other batch type yields null.
     */
    private OrdemProducao buscaOrdemProducao(Batch batch) {
        if (batch.getType() == BatchType.ORDEM_PRODUCAO) {
            return ((OrdemProducaoBatch) batch).getOrdemProducao();
        }

        if (batch.getType() == BatchType.VOLUME) {
            return buscaOrdemProducao(((VolumeBatch) batch).getBatchOrigem());
        }
        return null;
    }
}
