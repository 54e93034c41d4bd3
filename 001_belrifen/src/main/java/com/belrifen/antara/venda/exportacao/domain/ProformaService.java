/*
 * Manages the lifecycle of proformas for export orders: saving and querying through ProformaDAO,
 * emitting a proforma by building its items from the linked Pedido, cancelling it when the Pedido
 * reaches situation "9", cloning it into a new version, and assembling report rows. Emitting
 * reloads the Pedido through PedidoBO and picks the Pedido's IndiceEconomico, or else the
 * company's. It turns each ItemPedido into a ProformaItem before moving the status from DIGITADO
 * to EMITIDO. Reports choose a DAO query by status, then attach the Pedido's sorted export
 * addresses and a joined list of customer order numbers to every row.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.StatusProforma;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.exportacao.DAO.ProformaDAO;
import com.belrifen.antara.venda.exportacao.dto.ProformaEnderecoExportacaoView;
import com.belrifen.antara.venda.exportacao.dto.ProformaView;
import com.belrifen.antara.venda.exportacao.util.TipoEnderecoProformaUpdater;
import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class ProformaService {

    /**
     * Injected collaborators: ProformaDAO does all persistence, IndiceEconomicoBO supplies the
     * company's fallback index, and PedidoBO reloads orders by id.
     */
    @Resource
    private ProformaDAO proformaDAO;
    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    @Resource
    private PedidoBO pedidoBO;

    /**
     * Returns whatever ProformaDAO.save returns, and criaNovaVersao keeps that returned instance
     * as the persisted copy.
     */
    @AntaraTransactional
    public Proforma save(Proforma bean) {
        return proformaDAO.save(bean);
    }

    /**
     * Rebuilds the proforma's item list from the order's items, grouping by a key and accumulating
     * quantity and vlVenda for items that share that key.
     */
    private void genereteItems(Proforma bean) {
        Map<GenericKey, ProformaItem> hash = new HashMap<GenericKey, ProformaItem>();
        // Reloads the order by id instead of using the object reachable from bean, so the items
        // iterated below come from the reloaded Pedido.
        Pedido pedido = pedidoBO.get(bean.getItemPedido().getPedido().getIdPedido());


        // Resolved once, so every item is valued with the same IndiceEconomico.
        IndiceEconomico indiceEconomico = getIndiceEconomicoPedido(bean, pedido);

        // processa os itens e agrupa de acordo com os criterios estabelecidos
        for (ItemPedido itemPedido : pedido.getItensPedidos()) {
            // The key is built only from idItemPedido, so the merge branch runs only when the same
            // id appears more than once in the list; otherwise each ItemPedido becomes its own
            // ProformaItem.
            GenericKey key = buildKey(itemPedido);
            ProformaItem aux = hash.get(key);
            if (aux == null) {
                hash.put(key, createNewProformaItem(itemPedido, bean, indiceEconomico));
            } else {
                // Merging adds this item's quantity and adds unit value times quantity onto
                // vlVenda, using the same formula createNewProformaItem uses for the first item.
                aux.setQuantidade(DecimalUtil.somar(aux.getQuantidade(), itemPedido.getQtPedido()));
                Double vlUnitario = itemPedido.getItemPedidoIdx(indiceEconomico).getVlUnitario();
                aux.setVlVenda(DecimalUtil.somar(4, DecimalUtil.multiplicar(4, vlUnitario,itemPedido.getQtPedido()),aux.getVlVenda()));
                hash.put(key, aux);
            }
        }
        // Replaces any existing item list, and the new order follows HashMap iteration, not the
        // order of the Pedido's items.
        bean.setProformaItens(new ArrayList<ProformaItem>(hash.values()));
    }

    /**
     * Copies descriptive fields from the order item, links the new item back to bean and its
     * usuarioStamp, and starts vlVenda at unit value times quantity for the given IndiceEconomico.
     */
    private ProformaItem createNewProformaItem(ItemPedido itemPedido, Proforma bean, IndiceEconomico indiceEconomico){
        ProformaItem item = new ProformaItem();
        item.setEspessura(itemPedido.getEspessuraFinal());
        item.setArtigo(itemPedido.getArtigo());

        item.setTxArtigoCliente(itemPedido.getTxArtigoCliente());
        item.setNrPedidoCliente(itemPedido.getNrPedidoCliente());
        item.setCor(itemPedido.getCor());
        item.setTxCorCliente(itemPedido.getTxCorCliente());
        item.setDtEntrega(itemPedido.getDtEntrega());
        item.setProduto(itemPedido.getProduto());
        item.setProforma(bean);
        item.setQuantidade(itemPedido.getQtPedido());
        item.setUnidadeMedida(itemPedido.getUnidadeMedida());
        item.setUsuarioStamp(bean.getUsuarioStamp());
        Double vlUnitario = itemPedido.getItemPedidoIdx(indiceEconomico).getVlUnitario();
        item.setVlVenda(DecimalUtil.multiplicar(4, vlUnitario,item.getQuantidade()));
        return item;
    }

    private GenericKey buildKey(ItemPedido itemPedido) {
        return new GenericKey(itemPedido.getIdItemPedido().toString());
    }

    /**
     * The Pedido's own IndiceEconomico takes precedence, and the company's index from
     * IndiceEconomicoBO is used only when the Pedido has none.
     */
    private IndiceEconomico getIndiceEconomicoPedido(Proforma bean, Pedido pedido) {
        if (pedido.getIndiceEconomico() != null) {
            return pedido.getIndiceEconomico();
        }
        IndiceEconomico indiceEconomico = indiceEconomicoBO.get(bean.getEmpresa());
        return indiceEconomico;
    }

    public Proforma load(Proforma selection) {
        return proformaDAO.load(selection);
    }

    public List<Proforma> query(Proforma bean) {
        return proformaDAO.query(bean);
    }

    public void delete(Proforma bean) {
        proformaDAO.delete(bean);
    }

    /**
     * Hook run after a Pedido is saved; only situation "9" leads to cancelling its proforma, and
     * any other value leaves it untouched.
     */
    @AntaraTransactional
    public void afterSavePedidoBO(Pedido pedido) {
        if ("9".equals(pedido.getDmSituacao())) {
            cancelaProformaFormPedido(pedido);
        }
    }

    @AntaraTransactional
    public void afterSaveMvtoPedido(MovimentoPedido movimentoPedido, boolean isBaixaPedidoVenda) {
        Pedido pedido = movimentoPedido.getItemPedido().getPedido();
        // Reloads the Pedido by id so the situation checked is the one PedidoBO returns, not the
        // one on the movement's in-memory graph.
        pedido = pedidoBO.get(pedido.getIdPedido());
        if ("9".equals(pedido.getDmSituacao())) {
            cancelaProformaFormPedido(pedido);
        }
    }

    /**
     * Looks up the proforma for the order, and when none exists it does nothing; otherwise it
     * marks it CANCELADO and saves it without regenerating items.
     */
    private void cancelaProformaFormPedido(Pedido pedido) {
        Proforma proforma = proformaDAO.buscaProforma(pedido);
        if (proforma != null) {
            proforma.setDmStatus(StatusProforma.CANCELADO);
            saveWithoutItens(proforma);
        }
    }

    /**
     * Saves straight through the DAO, without the item generation that emitir performs.
     */
    public void saveWithoutItens(Proforma proforma) {
        proformaDAO.save(proforma);
    }

    /**
     * Only a DIGITADO proforma can be emitted; any other status, including null, raises
     * BusinessRuleException with the message key shown.
     */
    public void emitir(Proforma bean) {
        if (StatusProforma.DIGITADO.equals(bean.getDmStatus())) {
            // Items are generated before the status change and save, so the proforma persisted as
            // EMITIDO already carries them.
            genereteItems(bean);
            bean.setDmStatus(StatusProforma.EMITIDO);
            proformaDAO.save(bean);
        } else {
            throw new BusinessRuleException("PROFORMA_EMITIDA_OU_CANCELADA", true);
        }
    }

    /**
     * Retires the current proforma and returns a fresh, saved DIGITADO copy that starts with no
     * items.
     */
    @AntaraTransactional
    public Proforma criaNovaVersao(Proforma bean) {
        // The old record is marked INATIVO and saved first, before its properties are copied, so
        // the copy starts from the updated state.
        bean.setAtivoInativo(AtivoInativo.INATIVO);
        save(bean);
        Proforma newVersion = new Proforma();
        BeanUtils.copy(bean, newVersion);
        // Clearing dataStamp and idProforma strips the copied identity, and emptying the item list
        // keeps the copy from sharing the old version's items.
        newVersion.setDataStamp(null);
        newVersion.setIdProforma(null);
        newVersion.setProformaItens(new ArrayList<ProformaItem>());
        newVersion.nextVersion();
        newVersion.setDmStatus(StatusProforma.DIGITADO);
        newVersion.setAtivoInativo(AtivoInativo.ATIVO);
        newVersion.atualizaNrProforma();
        newVersion = save(newVersion);
        // Called on the instance that save returned, which is the one handed back to the caller.
        proformaDAO.initialize(newVersion);
        return newVersion;
    }

    public boolean pedidoJaUtilizado(Pedido pedido) {
        return proformaDAO.pedidoJaUtilizado(pedido);
    }

    /**
     * EMITIDO proformas use queryReport, and every other status, including null, uses
     * queryReportDigitado; the two paths differ only in that query.
     */
    public List<ProformaView> generateReport(Proforma proforma, Locale locale) {
        if (StatusProforma.EMITIDO.equals(proforma.getDmStatus()))
            return generateReportEmitido(proforma, locale);
        else
            return generateReportDigitado(proforma, locale);

    }

    /**
     * Returns the DAO rows unchanged when the result is empty; otherwise it decorates every row
     * with the export addresses and the list of customer order numbers.
     */
    private List<ProformaView> generateReportDigitado(Proforma proforma, Locale locale) {
        List<ProformaView> result = proformaDAO.queryReportDigitado(proforma);
        if (CollectionsUtil.isNotEmpty(result)) {
            // Addresses come from the proforma's Pedido and are fetched only when there is at
            // least one report row.
            List<ProformaEnderecoExportacaoView> enderecosExportacoes = proformaDAO.buscaEnderecosExportacoes(proforma.getItemPedido().getPedido());
            if (CollectionsUtil.isNotEmpty(enderecosExportacoes)) {
                for (ProformaEnderecoExportacaoView viewEndereco : enderecosExportacoes) {
                    // The order is derived from the one-letter code before the locale-specific
                    // updater is applied, and a new updater is created for each address.
                    criaOrdemEndereco(viewEndereco);
                    TipoEnderecoProformaUpdater.create(locale).configure(viewEndereco);
                }
                // Sorts with the views' natural ordering, so the list attached to each row comes
                // out sorted.
                Collections.sort(enderecosExportacoes);
                for (ProformaView view : result) {
                    for (ProformaEnderecoExportacaoView viewEndereco : enderecosExportacoes) {
                        // Only orders 1, 3 and 4 fill the importer, consignee and notify slots;
                        // orders 2, 5 and 6 appear only in the full list, and if two addresses
                        // share an order, the later one in sorted order wins.
                        if (viewEndereco.getOrdem() == 1)
                            view.setEnderecoExportacaoImporter(viewEndereco);
                        else if (viewEndereco.getOrdem() == 3)
                            view.setEnderecoExportacaoConsignee(viewEndereco);
                        else if (viewEndereco.getOrdem() == 4)
                            view.setEnderecoExportacaoNotify(viewEndereco);
                    }
                    // Uses the same address list and locale for every row, so each row gets the
                    // same applicant text.
                    view.setApplicant(getEnderecoApplicant(enderecosExportacoes, locale));
                    view.setLocale(locale);
                    view.setEnderecosExportacoes(enderecosExportacoes);
                }
            }
            // Runs even when no addresses were found, so every non-empty report still gets the
            // joined numbers.
            String nrsPedidosClientes = listaNrsPedidosClientes(result);
            result.forEach(view -> view.setNrTodosPedidosClientes(nrsPedidosClientes));
        }
        return result;
    }

    /**
     * Returns the endereco of the first address whose tipoEndereco equals the localized COMPRADOR
     * message, or an empty string when none matches.
     */
    private String getEnderecoApplicant(List<ProformaEnderecoExportacaoView> enderecosExportacoes, Locale locale) {
        String tipoA = DefaultMessages.get("COMPRADOR", locale);
        for (ProformaEnderecoExportacaoView viewEndereco : enderecosExportacoes) {
            if (tipoA.equals(viewEndereco.getTipoEndereco()))
            return viewEndereco.getEndereco();
        }
        return "";
    }

    /**
     * Example: row numbers "A1", null, "B2", "A1" give "A1, B2"; nulls are dropped, and repeats
     * keep only their first position.
     */
    private String listaNrsPedidosClientes(List<ProformaView> view) {
        return view.stream()
                .map(ProformaView::getNrPedidoCliente)
                .filter(Objects::nonNull)
                .distinct()
                .collect(Collectors.joining(", "));

    }

    /**
     * Maps the codes A, S, C, N, L, E to orders 1 to 6; for example, "C" gets 3 and so fills the
     * consignee slot. Any other code, or null, leaves ordem as it was.
     */
    private void criaOrdemEndereco(ProformaEnderecoExportacaoView viewEndereco) {
        if ("A".equals(viewEndereco.getTipoEndereco()))
            viewEndereco.setOrdem(1);
        if ("S".equals(viewEndereco.getTipoEndereco()))
            viewEndereco.setOrdem(2);
        if ("C".equals(viewEndereco.getTipoEndereco()))
            viewEndereco.setOrdem(3);
        if ("N".equals(viewEndereco.getTipoEndereco()))
            viewEndereco.setOrdem(4);
        if ("L".equals(viewEndereco.getTipoEndereco()))
            viewEndereco.setOrdem(5);
        if ("E".equals(viewEndereco.getTipoEndereco()))
            viewEndereco.setOrdem(6);
    }


    /**
     * Mirrors generateReportDigitado step for step; only the DAO query at the start differs.
     */
    private List<ProformaView> generateReportEmitido(Proforma proforma, Locale locale) {
        List<ProformaView> result = proformaDAO.queryReport(proforma);
        if (CollectionsUtil.isNotEmpty(result)) {
            List<ProformaEnderecoExportacaoView> enderecosExportacoes = proformaDAO.buscaEnderecosExportacoes(proforma.getItemPedido().getPedido());
            if (CollectionsUtil.isNotEmpty(enderecosExportacoes)) {
                for (ProformaEnderecoExportacaoView viewEndereco : enderecosExportacoes) {
                    criaOrdemEndereco(viewEndereco);
                    TipoEnderecoProformaUpdater.create(locale).configure(viewEndereco);
                }
                Collections.sort(enderecosExportacoes);
                for (ProformaView view : result) {
                    for (ProformaEnderecoExportacaoView viewEndereco : enderecosExportacoes) {
                        if (viewEndereco.getOrdem() == 1)
                            view.setEnderecoExportacaoImporter(viewEndereco);
                        else if (viewEndereco.getOrdem() == 3)
                            view.setEnderecoExportacaoConsignee(viewEndereco);
                        else if (viewEndereco.getOrdem() == 4)
                            view.setEnderecoExportacaoNotify(viewEndereco);
                    }
                    view.setApplicant(getEnderecoApplicant(enderecosExportacoes, locale));
                    view.setLocale(locale);
                    view.setEnderecosExportacoes(enderecosExportacoes);
                }
            }
            String nrsPedidosClientes = listaNrsPedidosClientes(result);
            result.forEach(view -> view.setNrTodosPedidosClientes(nrsPedidosClientes));
        }
        return result;
    }
}
