/*
 * Builds the data behind the sales order report and summary screens, and sends order emails. Most
 * report methods follow the same path: one DAO query returns flat view rows, and private helpers
 * then fill those rows in place. The helpers add unit conversions, credit and balance figures,
 * modulations, routes, commissions, export addresses or customer notes, and some regroup or sort
 * the rows. The weekly summary groups order items by emission year, month, week and sales zone,
 * adds price and budget ("pressuposto") totals, and returns them in a map. The only instance state
 * is the injected collaborators, so each call works only on the lists it creates or receives.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.enums.VencerVencido;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.financeiro.validation.ValidadorCreditoCliente;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EnderecoExportacaoBase;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.ZonaVenda;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.util.mail.anexo.AnexoSource;
import com.belrifen.antara.util.mail.anexo.JasperPrintAnexoSource;
import com.belrifen.antara.venda.comissao.ComissaoService;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.pedido.dao.ComandaVendaDAO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissao;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.ModulacaoPedidoVendaCampeloReportView;
import com.belrifen.antara.venda.pedido.domain.NotaClientePedidoView;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaAgrolatinaReportView;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaCampeloReportView;
import com.belrifen.antara.venda.pedido.domain.TipoComandaPedidoEnum;
import com.belrifen.antara.venda.pedido.report.ComandaVendaLimiteCreditoView;
import com.belrifen.antara.venda.pedido.report.ComandaVendaModulacaoView;
import com.belrifen.antara.venda.pedido.report.ComandaVendaProformaInvoiceView;
import com.belrifen.antara.venda.pedido.report.ComandaVendaReportFilter;
import com.belrifen.antara.venda.pedido.report.ComandaVendaRoteiroView;
import com.belrifen.antara.venda.pedido.report.ComandaVendaValorPedidoView;
import com.belrifen.antara.venda.pedido.report.ComandaVendaView;
import com.belrifen.antara.venda.pedido.report.EnderecoExportacaoBaseView;
import com.belrifen.antara.venda.pedido.report.ResumoComandaVenda;
import com.belrifen.antara.venda.pedido.report.ResumoComandaVendaPressuposto;
import com.belrifen.antara.venda.pedido.template.TextoPedidoTemplateBuilder;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JasperPrint;

import org.joda.time.LocalDate;

/**
 * Classe que tem a responsabilidade de carregar uma lista de comanda vendas,
 * e ainda alguns dados ja calculados, seia para a exportação quanto para a tela
 * de impressão
 */
@AntaraService("ComandaVendaService")
public class ComandaVendaService implements Serializable {

    /**
     * Source of every query in this class: report rows, addresses, routes, modulations, credit
     * limits, balances, budget rows, customer notes and single order items.
     */
    @Resource private ComandaVendaDAO comandaVendaDao;

    /**
     * Converts budget values between economic indices for a given date; used only in
     * updateResumoComandaVenda.
     */
    @Resource private IndiceEconomicoBO indiceEconomicoBO;

    /**
     * Converts quantities between units of measure. The summary code treats a returned value equal
     * to its input, across different units, as a quantity that could not be converted.
     */
    @Resource private FatorConversaoBO fatorConversaoBO;

    /**
     * Supplies the sales parameters of the logged company, which feed the set of company codes
     * used for credit and balance lookups.
     */
    @Resource(name = "parametroVendaService")
    private ParametroVendaServer parametroVendaServer;

    /**
     * Mail helper that sends the order emails with their attachments; called only from the
     * three-argument-source enviaEmail.
     */
    @Resource(name = "Email")
    private Email eMail; 

    @Resource(name = "comissaoService")
    private ComissaoService comissaoService;

    /**
     * Produces a configurable email body for an order; when it returns an empty text,
     * getCorpoTextoMail builds a fixed fallback body.
     */
    @Resource(name = "textoPedidoTemplateBuilderImpl")
    private TextoPedidoTemplateBuilder textoPedidoTemplateBuilder;

    /**
     * metodo para carregar a lista de comandaVendas
     * 
     * @param comandaVendaReportFilter
     * @return
     * @throws AntaraException
     */
    public List<ComandaVendaView> reportComandaVendaCompleto(ComandaVendaReportFilter comandaVendaReportFilter)
                                                                                                                              throws AntaraException {

        // The DAO result is enriched in place and returned; on a null or empty result the
        // enrichment steps are skipped and that same null or empty value goes back to the caller.
        List<ComandaVendaView> listComandasVenda = comandaVendaDao.searchComandaVendaCompleto(comandaVendaReportFilter);
        if (listComandasVenda != null && listComandasVenda.size() > 0) {

            // The unit conversion runs first so that qtAnbaConvertida is already on each row
            // before values, modulations and routes are added; the later steps do not depend on
            // it, but all of them write to the same row objects.
            convertePorUnmeQtdeAnimalBase(listComandasVenda);
            // Fills credit limit, current order value, order portfolio and title balances on each
            // row, using several batched DAO queries keyed by the order ids and customer codes in
            // this list.
            alimentaValoresPedido(comandaVendaReportFilter, listComandasVenda);
            // Loads the modulations for every item id in the list with one query, then hands them
            // out to the rows with matching item ids.
            createComandaVendaModulacao(listComandasVenda, pesquisaComandaVendaModulacao(listComandasVenda));

            // Routes are loaded only when the filter asks for them, which saves one query when the
            // report does not print routes.
            if (comandaVendaReportFilter.mostraRoteiroItemPedido()) {
                buildRoteirosItensPedidos(listComandasVenda);
            }

        }

        return listComandasVenda;
    }

    /**
     * Sets qtAnbaConvertida on each row by converting getTaabQtPele from the unit in
     * getUmtaIdUnidadeMedida to the unit in getUnmeIdUnidadeMedida. Rows with either unit id
     * missing are left untouched, so their qtAnbaConvertida keeps whatever the DAO put there.
     */
    private void convertePorUnmeQtdeAnimalBase(List<ComandaVendaView> listComandasVenda) {
        for (ComandaVendaView view : listComandasVenda) {
            if (null != view.getUmtaIdUnidadeMedida() && null != view.getUnmeIdUnidadeMedida()) {
                // Arguments follow the same order as the other converteValores calls in this
                // class: source unit, target unit, then the quantity.
                Double qtAnbaConvertida = fatorConversaoBO.converteValores(view.getUmtaIdUnidadeMedida(),
                                                                           view.getUnmeIdUnidadeMedida(), view.getTaabQtPele());
                view.setQtAnbaConvertida(qtAnbaConvertida);
            }
        }

    }

    /**
     * Export order report: rows from consultaPedidoExportacao get a commission percentage and a
     * list of paired export addresses, and are then sorted by order id and item sequence. A null
     * or empty DAO result is returned as is.
     */
    public List<ComandaVendaView> reportComandaVendaAPMuller(ComandaVendaReportFilter comandaVendaReportFilter)
                                                                                                               throws AntaraException {
        List<ComandaVendaView> listComandasVenda = this.comandaVendaDao.consultaPedidoExportacao(comandaVendaReportFilter);

        if (CollectionsUtil.isNotEmpty(listComandasVenda)) {
            // Each row triggers its own getItemPedido call, so the number of queries grows with
            // the number of rows.
            alimentaPercentualComissaoComandaVenda(listComandasVenda);
            // Must run before ordenalistas, because ordenaEnderecos sorts the
            // getEnderecosExportacoes lists that this step creates for every row.
            carregaListaDeEnderecosPorPedido(listComandasVenda);
            ordenalistas(listComandasVenda);
        }

        return listComandasVenda;
    }

    /**
     * Sorts the rows first, then the address views inside each row; the two sorts are independent
     * of each other.
     */
    private void ordenalistas(List<ComandaVendaView> listComandasVenda) {
        ordenaPedidosESequenciaItem(listComandasVenda);
        ordenaEnderecos(listComandasVenda);
    }

    private void ordenaPedidosESequenciaItem(List<ComandaVendaView> listComandasVenda) {
 
        // Orders rows by a string key made of the order id left-padded with zeros to 10
        // characters, followed by the item sequence left-padded to 3. For order 42, item 3 the key
        // is "0000000042003", and it sorts before order 42, item 10 ("0000000042010").
        Collections.sort(listComandasVenda, new Comparator<ComandaVendaView>() {
            @Override
            public int compare(ComandaVendaView o1, ComandaVendaView o2) {
                // leftPad never shortens its input, so an id longer than 10 digits or a sequence
                // longer than 3 makes a longer key, and string order then no longer matches
                // numeric order. A null id or sequence throws NullPointerException at toString.
                String st1 = (org.apache.commons.lang.StringUtils.leftPad(o1.getPediIdPedido().toString(),
                        10, '0'))
                        + org.apache.commons.lang.StringUtils.leftPad(o1.getItpeSqItemPedido()
                        .toString(), 3, '0');
                String st2 = (org.apache.commons.lang.StringUtils.leftPad(o2.getPediIdPedido().toString(),
                        10, '0'))
                        + org.apache.commons.lang.StringUtils.leftPad(o2.getItpeSqItemPedido()
                        .toString(), 3, '0');

                // String comparison of the equal-width keys gives numeric order within the widths
                // described above.
                return st1.compareTo(st2);

            }
        });
        
    }

    /**
     * Sorts each row's address views by the address type of their first ("A") address. It needs
     * getEnderecosExportacoes to be non-null, which agrupaEnderecosPorPedido guarantees for every
     * row it walks.
     */
    private void ordenaEnderecos(List<ComandaVendaView> listComandasVenda) {

        for (ComandaVendaView comandaVendaView : listComandasVenda) {
            java.util.Collections.sort(comandaVendaView.getEnderecosExportacoes(),
                                       new java.util.Comparator<EnderecoExportacaoBaseView>() {
                                           public int compare(EnderecoExportacaoBaseView o1, EnderecoExportacaoBaseView o2) {
                                               return o1.getDmTipoEndereco().compareTo(o2.getDmTipoEndereco());
                                           }
                                       });
        }

    }

    /**
     * Loads the addresses of all orders with a single query, attaches each address to the rows of
     * its order, then packs them into paired views.
     */
    private void carregaListaDeEnderecosPorPedido(List<ComandaVendaView> listComandasVenda) {

       // A set is used so that each order id is sent to the query once, even when an order has
       // many item rows.
       Set<Integer> idsPedidos = buscaIdsPedidos(listComandasVenda);

        List<EnderecoExportacaoBase> result = comandaVendaDao.pesquisaListaDeEnderecos(idsPedidos);

        // Replaces any existing getListEnderecos on every row with a fresh list, so calling this
        // twice does not duplicate addresses.
        insereEnderecosPeloPedido(result, listComandasVenda);

        // Must follow insereEnderecosPeloPedido, because it reads the getListEnderecos lists
        // filled there.
        agrupaEnderecosPorPedido(listComandasVenda);

    }

    /**
     * Scans every address for every row, so the cost is rows times addresses. Rows of the same
     * order receive the same address objects, not copies.
     */
    private void insereEnderecosPeloPedido(List<EnderecoExportacaoBase> result, List<ComandaVendaView> listComandasVenda) {
        for (ComandaVendaView view : listComandasVenda) {
            view.setListEnderecos(new ArrayList<EnderecoExportacaoBase>());
            for (EnderecoExportacaoBase endereco : result) {
                // Only addresses whose getIdPedido equals the row's order id are kept, so every
                // list built here holds addresses of a single order.
                if (view.getPediIdPedido().equals(endereco.getIdPedido())) {
                    view.getListEnderecos().add(endereco);
                }
            }
        }
    }

    /**
     * metodo que agrupa o enderencos de um pedido de acordo com a ordenacao do {@link DmTipoEndereco}
     * , onde o intuito eh gerar um enderenceView que contenha esse agrupamento
     * 
     * @param listComandasVenda
     */
    private void agrupaEnderecosPorPedido(List<ComandaVendaView> listComandasVenda) {
        // Holds the view being filled. It is declared outside both loops, so it keeps its last
        // value from one iteration to the next.
        EnderecoExportacaoBaseView enderecoView = null;

        for (ComandaVendaView comandaVendaView : listComandasVenda) {
            // Sorts each row's raw addresses by getDmTipoEndereco. Addresses of the same type then
            // sit next to each other, and this sorted order decides which two addresses share a
            // view.
            java.util.Collections.sort(comandaVendaView.getListEnderecos(),
                                       new java.util.Comparator<EnderecoExportacaoBase>() {
                                           public int compare(EnderecoExportacaoBase o1, EnderecoExportacaoBase o2) {
                                               return o1.getDmTipoEndereco().compareTo(o2.getDmTipoEndereco());
                                           }
                                       });

        }

        for (ComandaVendaView comandaVendaView : listComandasVenda) {
            // Every row walked here gets a new, empty view list, which is what ordenaEnderecos
            // later expects to find.
            comandaVendaView.setEnderecosExportacoes(new ArrayList<EnderecoExportacaoBaseView>());
            // The loop takes addresses in pairs. The body reads element i into the "A" fields,
            // increments i to read element i+1 into the "B" fields, and the loop header then
            // increments i again. With addresses a0, a1 and a2 this builds views (a0, a1) and (a2,
            // no B), so an odd count leaves the last view without a B side.
            for (int i = 0; i < comandaVendaView.getListEnderecos().size(); i++) {

                EnderecoExportacaoBase endereco = comandaVendaView.getListEnderecos().get(i);
           
                if (endereco != null) {
                    if (comandaVendaView.getPediIdPedido().equals(endereco.getIdPedido())) {
                        // A new view is created only for a non-null address whose order id matches
                        // the row's order, which insereEnderecosPeloPedido already ensures for
                        // every stored address.
                        enderecoView = new EnderecoExportacaoBaseView();

                        enderecoView.setDmTipoEndereco(endereco.getDmTipoEndereco());
                        enderecoView.setIdInvoiceEndereco(endereco.getIdInvoiceEndereco());
                        enderecoView.setIdPedido(endereco.getIdPedido());
                        enderecoView.setNmAddress1(endereco.getNmAddress1());
                        enderecoView.setNmAddress2(endereco.getNmAddress2());
                        enderecoView.setNmAddress3(endereco.getNmAddress3());
                        enderecoView.setNmAddress4(endereco.getNmAddress4());
                        enderecoView.setNmContato(endereco.getNmContato());
                        enderecoView.setNmInvoiceEndereco(endereco.getNmInvoiceEndereco());
                        enderecoView.setTxFax(endereco.getTxFax());
                        enderecoView.setTxTelefone(endereco.getTxTelefone());

                    }
                }

                // This extra increment moves to the second address of the pair; together with the
                // loop's own increment the index advances by two per view.
                i++;
                // When the pair has no second element, the view keeps only its A side and is still
                // added below.
                if (i < comandaVendaView.getListEnderecos().size()) {
                    endereco = comandaVendaView.getListEnderecos().get(i);
                    if (endereco != null) {
                        if (comandaVendaView.getPediIdPedido().equals(endereco.getIdPedido())) {
                            // The B side copies the same fields as the A side into the B-suffixed
                            // setters; setIdPedido is written again with the same order id.
                            enderecoView.setDmTipoEnderecoB(endereco.getDmTipoEndereco());
                            enderecoView.setIdInvoiceEnderecoB(endereco.getIdInvoiceEndereco());
                            enderecoView.setIdPedido(endereco.getIdPedido());
                            enderecoView.setNmAddress1B(endereco.getNmAddress1());
                            enderecoView.setNmAddress2B(endereco.getNmAddress2());
                            enderecoView.setNmAddress3B(endereco.getNmAddress3());
                            enderecoView.setNmAddress4B(endereco.getNmAddress4());
                            enderecoView.setNmContatoB(endereco.getNmContato());
                            enderecoView.setNmInvoiceEnderecoB(endereco.getNmInvoiceEndereco());
                            enderecoView.setTxFaxB(endereco.getTxFax());
                            enderecoView.setTxTelefoneB(endereco.getTxTelefone());
                        }
                    }

                }

                // Each pass adds one view, so a row with n addresses gets n divided by two,
                // rounded up, views.
                if (enderecoView != null) {
                    comandaVendaView.getEnderecosExportacoes().add(enderecoView);
                }

            }

        }
    }

    /**
     * Collects the distinct order ids of the rows; the Set already discards duplicates.
     */
    private Set<Integer> buscaIdsPedidos(List<ComandaVendaView> listComandasVenda) {
        Set<Integer> idsPedidos = new HashSet<Integer>();

        for (ComandaVendaView view : listComandasVenda) {
            if (!idsPedidos.contains(view.getPediIdPedido())) {
                idsPedidos.add(view.getPediIdPedido());
            }
        }

        return idsPedidos;
    }

    /**
     * Returns the DAO result unchanged; no post-processing is applied to these rows.
     */
    public List<ComandaVendaProformaInvoiceView> reportComandaVendaProformaInvoice(ComandaVendaReportFilter filter) {
        return this.comandaVendaDao.searchComandasProformaInvoice(filter);
    }

    /**
     * Returns the DAO result unchanged; no post-processing is applied to these rows.
     */
    public List<PedidoVendaAgrolatinaReportView> pedidoVendaAgrolatinaReportView(ComandaVendaReportFilter filter) {
        return this.comandaVendaDao.queryPedidoVendaAgrolatina(filter);
    }

    public List<PedidoVendaCampeloReportView> pedidoVendaCampeloReportView(
                                                                           ComandaVendaReportFilter comandaVendaReportFilter) {
        // Each row is one combination of order item, phone entry and modulation, so the same item
        // can appear in several rows before grouping.
        List<PedidoVendaCampeloReportView> listPedidoVendaCampeloReportView = this.comandaVendaDao.queryPedidoVenda(comandaVendaReportFilter);

        if (CollectionsUtil.isNotEmpty(listPedidoVendaCampeloReportView)) {
            // Commission is filled before grouping, so the row kept as the representative of each
            // item already carries its percentage.
            alimentaPercentualComissao(listPedidoVendaCampeloReportView);
            // The list is replaced by the grouped one: a new list with one entry per order number
            // and item sequence, ordered by those two values.
            listPedidoVendaCampeloReportView = agrupaPorItemPedido(listPedidoVendaCampeloReportView);
        }

        return listPedidoVendaCampeloReportView;
    }

    /**
     * metodo que agrupa o telefone e fax caso o cliente tenha mais de 1, e agrupa a modulacao pela
     * mesma chamamda do itemPedido
     * 
     * @param listPedidoVendaCampeloReportView
     * @return
     */
    private List<PedidoVendaCampeloReportView> agrupaPorItemPedido(
                                                                   List<PedidoVendaCampeloReportView> listPedidoVendaCampeloReportView) {
         
            
        // Receives the grouped entries in key order once the map is filled.
        List<PedidoVendaCampeloReportView> resultNew = new ArrayList<PedidoVendaCampeloReportView>();
        // The TreeMap keeps its keys in ascending string order, so the grouped list comes out
        // sorted by the padded order number and item sequence.
        Map<String, PedidoVendaCampeloReportView> mapAgrupa = criaHashMapOrdenadoPelaKeyString();

        for (PedidoVendaCampeloReportView bean : listPedidoVendaCampeloReportView) {
            // The first row seen for a key becomes the representative. Every later row with the
            // same key is merged into it and then discarded.
            if (mapAgrupa.containsKey(buildKey(bean))) {
                // The merge returns the same representative object it received, so this put only
                // re-stores the existing entry under its key.
                mapAgrupa.put(buildKey(bean), agrupaModulacaoTelefone(mapAgrupa.get(buildKey(bean)), bean));
            }
            else {
                // For the first row of an item, classeFormatted starts as "<class> <percentage>%"
                // and the row's own modulation becomes the first entry of its modulation list. For
                // example, class "A" with modulation 30 gives "A 30%".
                if (bean.getNmClasse() != null) {
                    bean.setClasseFormatted(bean.getNmClasse() + " " + bean.getPeModulacao() + "%");
                    bean.getModulacoes().add(new ModulacaoPedidoVendaCampeloReportView(bean
                                                                                               .getNmClasse(), bean
                                                                                               .getPeModulacao(), bean
                                                                                               .getQtModulacaoGer(), bean
                                                                                               .getCdProdutoMod(), bean
                                                                                               .getNmProdutoMod()));
                }
                // A row without a class name is still stored as the representative, only without
                // an initial modulation.
                mapAgrupa.put(buildKey(bean), bean);
            }
        }

        // Iterating the TreeMap entries returns the representatives in ascending key order.
        for (Map.Entry<String, PedidoVendaCampeloReportView> map : mapAgrupa.entrySet()) {
            resultNew.add(map.getValue());
        }
        return resultNew;
    }

 
 
    /**
     * metodo que cria uma key para buscar no map
     * 
     * @param bean
     * @return
     */
    private String buildKey(PedidoVendaCampeloReportView bean) {
       // Builds the grouping key from getNrPedido and getSqItemPedido, each passed to StrUtil.lpad
       // with width 10 and fill "0", so both parts occupy fixed positions in the key. A null
       // number or sequence throws NullPointerException at toString.
       return  StrUtil.lpad(bean.getNrPedido() .toString(), 10, "0")+
                StrUtil.lpad(bean.getSqItemPedido().toString(), 10, "0");
    }

    /**
     * metodo que cria um treeMap ordenado pela chave caso hbouver mais de 1 telefone para o mesmo itemPedido
     * @return
     */
    private Map<String, PedidoVendaCampeloReportView> criaHashMapOrdenadoPelaKeyString() {
        // The comparator gives the same order as the strings' natural ordering; the map is ordered
        // ascending by key.
        Map<String, PedidoVendaCampeloReportView> hm = new TreeMap<String, PedidoVendaCampeloReportView>(new Comparator<String>() {
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        return hm;
    }

    /**
     * metodo que agrupa o telefone do cliente caso ele tenha mais de um telefone
     * seja fax ou telefone mesmo.
     * metodo que monta a modulacao
     * 
     * @param pedidoAnterior
     * @param pedido
     * @return
     */
    private PedidoVendaCampeloReportView agrupaModulacaoTelefone(PedidoVendaCampeloReportView pedidoAnterior,
                                                                 PedidoVendaCampeloReportView pedido) {
        // A phone entry of type "T" is appended to the representative's phone text unless that
        // text already contains it. The check is a substring test, so "1234" is skipped when
        // "91234" is already present. Appending "2222" to "1111" gives "1111/2222".
        if ((pedido.getDmTipoTelefone() != null && "T".equals(pedido.getDmTipoTelefone()))
            && (pedidoAnterior.getTxTelefone() == null || !pedidoAnterior.getTxTelefone().contains(pedido
                                                                                                           .getTxTelefone()))) {
            pedidoAnterior.setTxTelefone(concat(pedidoAnterior.getTxTelefone(), pedido.getTxTelefone()));
        }
        else
            if ((pedido.getDmTipoTelefone() != null && "F".equals(pedido.getDmTipoTelefone()))
                && (pedidoAnterior.getTxFax() == null || !pedidoAnterior.getTxFax().contains(pedido
                                                                                                     .getTxTelefone()))) {
                // A type "F" entry appends the row's getTxTelefone value, not a fax field, to the
                // representative's fax text, with the same containment check. Rows of any other
                // type, or with no type, add no phone.
                pedidoAnterior.setTxFax(concat(pedidoAnterior.getTxFax(), pedido.getTxTelefone()));
            }

        // Each further row that has a class adds "/<class> <percentage>%" to classeFormatted and
        // adds its modulation. For example, "A 30%" merged with class "B" at 70 becomes "A 30%/B
        // 70%".
        if (pedido.getNmClasse() != null) {
            pedidoAnterior.setClasseFormatted(pedidoAnterior.getClasseFormatted() + "/" + pedido
                                                                                                        .getNmClasse()
                                                                                               + " " + pedido
                                                                                                               .getPeModulacao()
                                                                                               + "%");
            pedidoAnterior.getModulacoes().add(new ModulacaoPedidoVendaCampeloReportView(pedido.getNmClasse(), pedido
                                                                                                                     .getPeModulacao(),
                                                                                         pedido.getQtModulacaoGer(), pedido
                                                                                                                           .getCdProdutoMod(),
                                                                                         pedido.getNmProdutoMod()));
        }
        return pedidoAnterior;
    }

    /**
     * metodo que concatena 2 strings
     * 
     * @param string1
     * @param string2
     * @return
     */
    private String concat(String string1, String string2) {
        // Joins two texts with "/", returning the second one unchanged when the first is null. For
        // example, null and "1111" give "1111", and "1111" and "2222" give "1111/2222".
        return string1 == null ? string2 : string1 + "/" + string2;
    }


    /**
     * Metodo que cria uma lista de roteiros para ser montado posteriormente
     * o report do jasper
     * 
     * @param listComandasVenda
     */
    private void buildRoteirosItensPedidos(List<ComandaVendaView> listComandasVenda) {
        // The set passes each distinct item id to the route query once.
        Set<Integer> idsItensPedidos = new HashSet<Integer>();

        for (ComandaVendaView view : listComandasVenda) {
            idsItensPedidos.add(view.getItpeIdItemPedido());
        }
        // All routes of the listed items come back in one query and are then distributed by item
        // id.
        List<ComandaVendaRoteiroView> roteiros = comandaVendaDao.searchRoteirosFromItensPedidos(idsItensPedidos);

        // Every route is removed from the working list once it is attached. When several rows
        // share an item id, only the first such row in list order receives that item's routes.
        for (ComandaVendaView comandaVendaView : listComandasVenda) {
            for (Iterator<ComandaVendaRoteiroView> iterator = roteiros.iterator(); iterator.hasNext();) {
                ComandaVendaRoteiroView comandaVendaRoteiroView = iterator.next();
                // Matching is done by item id; routes whose item id matches no row stay in the
                // working list and are not attached anywhere.
                if (comandaVendaRoteiroView.getIdItemPedido().equals(comandaVendaView.getItpeIdItemPedido())) {
                    comandaVendaView.getComandasVendasRoteiros().add(comandaVendaRoteiroView);
                    iterator.remove();

                }

            }

        }
    }

    /**
     * Fills five figures on every row from batched queries: the customer's credit limit, the
     * order's current value, the customer's open order portfolio, and the customer's balance of
     * titles to fall due and of overdue titles. Balances are requested in the economic index
     * chosen in the filter.
     */
    private void alimentaValoresPedido(ComandaVendaReportFilter comandaVendaReportFilter,
                                                               List<ComandaVendaView> listComandasVenda) {

        List<ComandaVendaValorPedidoView> listComandasVendasValoresPedidos;

        List<ComandaVendaValorPedidoView> listComandasVendasValoresSaldosPedidosPorCliente;

        List<ComandaVendaValorPedidoView> listComandasVendasValoresSaldosTitulosVencerPorCliente;

        List<ComandaVendaValorPedidoView> listComandasVendasValoresSaldosTitulosVencidosPorCliente;

        Empresa empresaLogada = comandaVendaReportFilter.getEmpresa();
        // All value queries below use this index, so every balance on a row is expressed in the
        // same index.
        Integer idIndiceEconomico = comandaVendaReportFilter.getIndiceEconomico().getIdIndiceEconomico();

        // The sales parameters of the logged company go into the company-set lookup two lines
        // below.
        ParametroVenda parametroVenda = parametroVendaServer.getThrowingException(empresaLogada);

        // The credit validator is created by name through XMLBusinessFactory, and the result is
        // cast to ValidadorCreditoCliente.
        ValidadorCreditoCliente validadorCreditoCliente = (ValidadorCreditoCliente) XMLBusinessFactory
                                                                                                       .create("ValidadorCreditoCliente");

        // The company codes returned here limit the credit-limit, portfolio and title queries.
        Set<Integer> setCdEmpresas = validadorCreditoCliente.getSetCdEmpresas(empresaLogada, parametroVenda);
        Set<Integer> setIdPedidos = new HashSet<Integer>();
        Set<Integer> setCdClientes = new HashSet<Integer>();

        // Collects distinct order ids and customer codes so that each query below runs once for
        // the whole list instead of once per row.
        for (ComandaVendaView comanda : listComandasVenda) {
            setIdPedidos.add(comanda.getPediIdPedido());
            setCdClientes.add(comanda.getClieCdPessoa());
        }

        // recuperando limites de crédito
        List<ComandaVendaLimiteCreditoView> listComandasVendasLimitesCreditos = comandaVendaDao
                                                                                                .searchLimiteCredito(setCdEmpresas, setCdClientes);

        // recuperando valores atuais dos pedidos
        listComandasVendasValoresPedidos = comandaVendaDao.searchValorPedidoAtual(setIdPedidos, idIndiceEconomico);

        // recuperando valores dos pedidos em carteira
        listComandasVendasValoresSaldosPedidosPorCliente = comandaVendaDao
                                                                                  .searchSaldoPedidosPorCliente(empresaLogada
                                                                                                                    .getCdEmpresa(),
                                                                                                                setCdEmpresas, setCdClientes, idIndiceEconomico);

        // recuperando saldos dos títulos vencendo por cliente
        listComandasVendasValoresSaldosTitulosVencerPorCliente = comandaVendaDao
                                                                                 .searchSaldoTitulos(setCdEmpresas, setCdClientes, idIndiceEconomico, VencerVencido.A_VENCER);

        // recuperando saldos dos títulos vencidos por cliente
        listComandasVendasValoresSaldosTitulosVencidosPorCliente = comandaVendaDao
                                                                                  .searchSaldoTitulos(setCdEmpresas, setCdClientes, idIndiceEconomico, VencerVencido.VENCIDO);

        // Every row is matched against each result list by linear search. Each block stops at the
        // first match, and a row with no match keeps whatever value it already had for that field.
        for (ComandaVendaView comanda : listComandasVenda) {

            // setando limites de crédito
            if ((listComandasVendasLimitesCreditos != null) && (listComandasVendasLimitesCreditos.size() > 0)) {
                for (ComandaVendaLimiteCreditoView comandaLimite : listComandasVendasLimitesCreditos) {
                    // Credit limits are matched by customer code, so all rows of the same customer
                    // receive the same limit.
                    if (comanda.getClieCdPessoa().equals(comandaLimite.getCdPessoa())) {
                        comanda.setIngeVlLimiteCredito(comandaLimite.getSumVlLimiteCredito());
                        break;
                    }
                }
            }

            // setando valores atuais dos pedidos
            if ((listComandasVendasValoresPedidos != null) && (listComandasVendasValoresPedidos.size() > 0)) {
                // The current order value is matched by order id, so every item row of an order
                // shows the same order total.
                for (ComandaVendaValorPedidoView comandaValor : listComandasVendasValoresPedidos) {
                    if (comanda.getPediIdPedido().equals(comandaValor.getPediIdPedido())) {
                        comanda.setPediVlPedidoAtual(comandaValor.getVlSaldo());
                        break;
                    }
                }
            }

            // setando valores dos pedidos em carteira
            if ((listComandasVendasValoresSaldosPedidosPorCliente != null)
                && (listComandasVendasValoresSaldosPedidosPorCliente
                                                                    .size() > 0)) {
                // The portfolio balance is per customer; the query also receives the logged
                // company's code in addition to the company set.
                for (ComandaVendaValorPedidoView comandaValor : listComandasVendasValoresSaldosPedidosPorCliente) {
                    if (comanda.getClieCdPessoa().equals(comandaValor.getClieCdPessoa())) {
                        comanda.setVlPedidosEmCarteira(comandaValor.getVlSaldo());
                        break;
                    }
                }
            }

            // setando saldos dos títulos vencendo por cliente
            if ((listComandasVendasValoresSaldosTitulosVencerPorCliente != null)
                && (listComandasVendasValoresSaldosTitulosVencerPorCliente
                                                                          .size() > 0)) {
                // Titles to fall due and overdue titles come from the same DAO method, told apart
                // only by the VencerVencido argument.
                for (ComandaVendaValorPedidoView comandaValor : listComandasVendasValoresSaldosTitulosVencerPorCliente) {
                    if (comanda.getClieCdPessoa().equals(comandaValor.getClieCdPessoa())) {
                        comanda.setVlTitulosAVencer(comandaValor.getVlSaldo());
                        break;
                    }
                }
            }

            // setando saldos dos títulos vencidos por cliente
            if ((listComandasVendasValoresSaldosTitulosVencidosPorCliente != null)
                && (listComandasVendasValoresSaldosTitulosVencidosPorCliente
                                                                             .size() > 0)) {
                for (ComandaVendaValorPedidoView comandaValor : listComandasVendasValoresSaldosTitulosVencidosPorCliente) {
                    if (comanda.getClieCdPessoa().equals(comandaValor.getClieCdPessoa())) {
                        comanda.setVlTitulosVencidos(comandaValor.getVlSaldo());
                        break;
                    }
                }
            }

        }

    }

    /**
     * Gathers the distinct item ids of the rows and loads their modulations with one query; the
     * result can then be split across the rows by createComandaVendaModulacao.
     */
    private List<ComandaVendaModulacaoView> pesquisaComandaVendaModulacao(
                                                                                                                  List<ComandaVendaView> listComandasVenda) {
        Set<Integer> setIdItemPedido = new HashSet<Integer>();
        // recuperando todos os itens de pedido para recuperar os itens de pedido modulacao
        for (ComandaVendaView comanda : listComandasVenda) {
            setIdItemPedido.add(comanda.getItpeIdItemPedido());
        }

        List<ComandaVendaModulacaoView> listComandasVendaModulacoes = comandaVendaDao
                                                                                     .searchComandasVendaModulacoes(setIdItemPedido);
        return listComandasVendaModulacoes;
    }

    /**
     * Attaches each modulation to the rows whose item id matches it. Matched modulations are
     * removed from the shared list after each row, so when two rows share an item id only the
     * first receives its modulations. The list passed in is changed by this method.
     */
    private void createComandaVendaModulacao(
                                                                                         List<ComandaVendaView> listComandasVenda,
                                                                                         List<ComandaVendaModulacaoView> listComandasVendaModulacoes) {
        // alimentando as modulacoes nas comandas
        for (ComandaVendaView comanda : listComandasVenda) {

            // Checked on every row because the list shrinks as modulations are handed out.
            if ((listComandasVendaModulacoes != null) && (listComandasVendaModulacoes.size() > 0)) {

                // Removals are collected and applied after the inner loop, because removing from
                // the list while iterating it with a for-each would throw
                // ConcurrentModificationException.
                List<ComandaVendaModulacaoView> listComandasVendaModulacoesREMOVER = new ArrayList<ComandaVendaModulacaoView>();

                for (ComandaVendaModulacaoView comandaModulacao : listComandasVendaModulacoes) {
                    if (comanda.getItpeIdItemPedido().equals(comandaModulacao.getItpeIdItemPedido())) {
                        listComandasVendaModulacoesREMOVER.add(comandaModulacao);
                        comanda.getComandasVendasModulacoes().add(comandaModulacao);
                    }
                }

                listComandasVendaModulacoes.removeAll(listComandasVendaModulacoesREMOVER);
            }
        }
    }

    /**
     * Grouped order report. Rows are sorted by getOrdenacaoIndices, and consecutive rows of the
     * same order are grouped under one header whose item list holds clones of those rows; the
     * headers are then sorted by getOrdenacao. Returns null, not an empty list, when the DAO finds
     * nothing.
     */
    public List<ComandaVendaView> reportComandaVendaHaas(
                                                                                             ComandaVendaReportFilter comandaVendaReportFilter)
                                                                                                                                               throws AntaraException {
        List<ComandaVendaView> listComandaVendaHaasReport = null;

        List<ComandaVendaView> listComandaVendaReport = comandaVendaDao.searchComandaVendaCompleto(comandaVendaReportFilter);

        if (listComandaVendaReport != null && listComandaVendaReport.size() > 0) {

            // Grouping below only joins neighbouring rows, so this sort has to bring the rows of
            // each order next to each other. If it does not, the same order gets more than one
            // header.
            java.util.Collections.sort(listComandaVendaReport, new java.util.Comparator<ComandaVendaView>() {
                public int compare(ComandaVendaView comandaVendaView1, ComandaVendaView comandaVendaView2) {
                    return comandaVendaView1.getOrdenacaoIndices().compareTo(comandaVendaView2.getOrdenacaoIndices());
                }
            });

            listComandaVendaHaasReport = new ArrayList<ComandaVendaView>();
            // The empty string means no group has been started yet, so the first row always opens
            // a group.
            String idPedido = "";
            ComandaVendaView comandaVendaViewAtual = null;
            for (ComandaVendaView comandaVendaView : listComandaVendaReport) {
                // A new header starts whenever the order id, compared as text, differs from the
                // previous row's. For example, rows for orders 7, 7 and 8 give a header for 7 with
                // two items and a header for 8 with one.
                if (("".equals(idPedido)) || (!idPedido.equals(comandaVendaView.getPediIdPedido().toString()))) {

                    // The header and the first item are two separate cloneBean calls on the same
                    // source row; the header then receives a fresh item list of its own.
                    comandaVendaViewAtual = BeanUtils.cloneBean(comandaVendaView);
                    comandaVendaViewAtual.setComandasVendasItens(new ArrayList<ComandaVendaView>());
                    listComandaVendaHaasReport.add(comandaVendaViewAtual);
                }
                // Every row, including the one that opened the group, is cloned into the current
                // header's item list.
                comandaVendaViewAtual.getComandasVendasItens().add(
                                                                   BeanUtils.cloneBean(comandaVendaView));
                idPedido = comandaVendaView.getPediIdPedido().toString();
            }

            // Modulations are attached to the sorted source rows, not to the header or item clones
            // built above.
            createComandaVendaModulacao(listComandaVendaReport, pesquisaComandaVendaModulacao(listComandaVendaReport));

            // Headers are ordered by getOrdenacao, which can differ from the getOrdenacaoIndices
            // order used for grouping.
            java.util.Collections.sort(listComandaVendaHaasReport, new java.util.Comparator<ComandaVendaView>() {
                public int compare(ComandaVendaView comandaVendaView1, ComandaVendaView comandaVendaView2) {
                    return comandaVendaView1.getOrdenacao().compareTo(comandaVendaView2.getOrdenacao());
                }
            });

        }

        return listComandaVendaHaasReport;
    }

    /**
     * Returns null when the summary query finds no items. Otherwise it returns a map with the keys
     * "resumosComandasVendas" and "resumosComandasVendasProblemas", each holding a list sorted by
     * its ordering string.
     */
    public HashMap<String, Object> resumoComandaVenda(
                                                                                        ComandaVendaReportFilter comandaVendaReportFilter)
                                                                                                                                          throws AntaraException {
        List<ItemPedidoIdx> result = comandaVendaDao.searchResumoComandaVenda(comandaVendaReportFilter);
        HashMap<String, Object> hashMap = null;

        if (result != null && result.size() > 0) {

            hashMap = geraResumoComandaVenda(comandaVendaReportFilter, result);

        }
        return hashMap;
    }

    /**
     * Groups order items into summaries keyed by the montaOrdenacao string of the emission year,
     * month and week plus the customer's sales zone. The month's budget rows are loaded once and
     * passed to every update. New summaries whose quantity looks unconverted go to the problem
     * list; the others go to the main list.
     */
    private HashMap<String, Object> geraResumoComandaVenda(
                                                                                               ComandaVendaReportFilter comandaVendaReportFilter,
                                                                                               List<ItemPedidoIdx> itensPedidosIdx)
                                                                                                                                   throws AntaraException {
        // Loaded once for the whole run; updateResumoComandaVenda filters these rows by year and
        // month on every call.
        List<ResumoComandaVendaPressuposto> mesItensPresVendas = comandaVendaDao
                                                                                            .searchResumoComandaVendaPressuposto(comandaVendaReportFilter);

        // Target unit of every converted quantity; it is also used here to detect items that could
        // not be converted.
        Integer idUnidadeSaida = comandaVendaReportFilter.getUnidadeMedida().getIdUnidadeMedida();

        List<ResumoComandaVenda> resumosComandasVendas = new ArrayList<ResumoComandaVenda>();

        List<ResumoComandaVenda> resumosComandasVendasProblemas = new ArrayList<ResumoComandaVenda>();

        if (itensPedidosIdx != null && itensPedidosIdx.size() > 0) {

            // Each item either updates the first main-list summary with the same ordering string
            // or creates a new one.
            for (ItemPedidoIdx itemPedidoIdx : itensPedidosIdx) {

                ResumoComandaVenda resumoComandaVenda = null;
                boolean adicionarComanda = true;
                //Encontrando Zona Venda
                for (ResumoComandaVenda resumoComandaVendaLista : resumosComandasVendas) {
                    // Only resumosComandasVendas is searched, so a summary placed in the problem
                    // list is never found again. A later item with the same key then creates
                    // another summary.
                    if (resumoComandaVendaLista
                                               .getOrdenacao()
                                               .equals(montaOrdenacao(itemPedidoIdx.getItemPedido().getPedido().getDtEmissao()
                                                                                   .getYear(), itemPedidoIdx.getItemPedido().getPedido()
                                                                                                            .getDtEmissao().getMonthOfYear(),
                                                                      itemPedidoIdx.getItemPedido().getPedido().getDtEmissao()
                                                                                   .getWeekOfWeekyear(), itemPedidoIdx.getItemPedido()
                                                                                                                      .getPedido().getCliente()
                                                                                                                      .getZonaVenda()))) {
                        // A matching summary is updated in place; no new ordering string or list
                        // placement is needed.
                        resumoComandaVenda = resumoComandaVendaLista;
                        updateResumoComandaVenda(comandaVendaReportFilter, mesItensPresVendas,
                                                 itemPedidoIdx, resumoComandaVenda);
                        // Tells the block below not to create a new summary for this item.
                        adicionarComanda = false;
                        break;
                    }
                }

                if (adicionarComanda) {
                    // The summary is created with the customer's zone, or "DIVERSOS" with id 0
                    // when the zone is null, and with the customer's country. It is not yet in
                    // either list.
                    resumoComandaVenda = criaResumoComandaVenda(resumosComandasVendas,
                                                                resumoComandaVenda, itemPedidoIdx
                                                                                                 .getItemPedido().getPedido()
                                                                                                 .getCliente().getZonaVenda(),
                                                                itemPedidoIdx.getItemPedido().getPedido().getCliente()
                                                                             .getCidade().getUnidadeFederativa().getPais());

                    // The first update fills the date fields and totals before the ordering string
                    // and the problem check are computed.
                    updateResumoComandaVenda(comandaVendaReportFilter, mesItensPresVendas,
                                             itemPedidoIdx, resumoComandaVenda);

                    // The ordering string is built from the summary's own zone, which is the
                    // "DIVERSOS" zone when the customer had none. It therefore matches what the
                    // search above computes for later items of the same key, because
                    // montaOrdenacao uses the same default name.
                    resumoComandaVenda.setOrdenacao(montaOrdenacao(itemPedidoIdx.getItemPedido()
                                                                                .getPedido().getDtEmissao().getYear(), itemPedidoIdx
                                                                                                                                      .getItemPedido()
                                                                                                                                      .getPedido()
                                                                                                                                      .getDtEmissao()
                                                                                                                                      .getMonthOfYear(),
                                                                   itemPedidoIdx.getItemPedido().getPedido().getDtEmissao()
                                                                                .getWeekOfWeekyear(), resumoComandaVenda
                                                                                                                        .getZonaVenda()));

                    // unidade diferente cuja quantidade nao foi convertida
                    if (!idUnidadeSaida
                                          .equals(itemPedidoIdx.getItemPedido().getUnidadeMedida()
                                                               .getIdUnidadeMedida())
                          && (resumoComandaVenda.getQtPesQuadrados().doubleValue() == itemPedidoIdx
                                                                                               .getItemPedido()
                                                                                               .getQtPedido().doubleValue())) {

                        // Reached when the item's unit differs from the target unit and the
                        // summary's quantity total equals the item's raw quantity after its first
                        // update, which is read as a failed conversion.
                        resumosComandasVendasProblemas.add(resumoComandaVenda);
                    }
                    else {
                        // Only summaries in this list can receive later items of the same year,
                        // month, week and zone.
                        resumosComandasVendas.add(resumoComandaVenda);

                    }

                }

            }

        }

        // Both lists are sorted by the ordering string, which starts with the year, then month,
        // week and zone name.
        java.util.Collections.sort(resumosComandasVendas, new java.util.Comparator<ResumoComandaVenda>() {
            public int compare(ResumoComandaVenda resumoComandaVenda1, ResumoComandaVenda resumoComandaVenda2) {
                return resumoComandaVenda1.getOrdenacao().compareTo(resumoComandaVenda2.getOrdenacao());

            }
        });

        java.util.Collections.sort(resumosComandasVendasProblemas,
                                   new java.util.Comparator<ResumoComandaVenda>() {
                                       public int compare(ResumoComandaVenda resumoComandaVenda1, ResumoComandaVenda resumoComandaVenda2) {
                                           return resumoComandaVenda1.getOrdenacao().compareTo(resumoComandaVenda2
                                                                                                                   .getOrdenacao());

                                       }
                                   });

        // The map keys are the names the caller uses to read the two lists.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("resumosComandasVendas", resumosComandasVendas);
        hashMap.put("resumosComandasVendasProblemas", resumosComandasVendasProblemas);

        return hashMap;
    }

    /**
     * Adds one order item to a summary: it sets the date fields and order data, and adds the
     * converted quantity and the price to the overall totals and to either the domestic or the
     * export totals. It then recomputes the budget totals for the summary's year and month from
     * scratch and overwrites the budget fields.
     */
    private ResumoComandaVenda updateResumoComandaVenda(
                                                                                            ComandaVendaReportFilter comandaVendaReportFilter,
                                                                                            List<ResumoComandaVendaPressuposto> mesItensPresVendas,
                                                                                            ItemPedidoIdx itemPedidoIdx,
                                                                                            ResumoComandaVenda resumoComandaVenda)
                                                                                                                                  throws PersistenceMechanismException,
                                                                                                                                  AntaraException {
        // The item counts as domestic when the customer's country id equals this id, and as export
        // otherwise.
        Integer idPaisEmpresa = comandaVendaReportFilter.getPaisEmpresa().getIdPais();

        Integer idUnidadeSaida = comandaVendaReportFilter.getUnidadeMedida().getIdUnidadeMedida();

        // These budget accumulators start at zero on every call, so the budget fields written at
        // the end always reflect the whole list of budget rows for the month, not a running sum
        // per item.
        Double qtPressupostoPais = (double) 0;

        Double vlPressupostoPais = (double) 0;

        Double vlPressupostoMedioPais = (double) 0;

        Double vlPressupostoMedioExportacao = (double) 0;

        Double qtPressupostoExportacao = (double) 0;

        Double vlPressupostoExportacao = (double) 0;

        // montando o resumoComandaVenda
        resumoComandaVenda.setNrSemana(itemPedidoIdx.getItemPedido().getPedido().getDtEmissao().getWeekOfWeekyear());
        // Year, month and week are overwritten on every update; all items grouped into one summary
        // share them, because they are part of the ordering key.
        resumoComandaVenda.setNrMes(itemPedidoIdx.getItemPedido().getPedido().getDtEmissao().getMonthOfYear());
        resumoComandaVenda.setNrAno(itemPedidoIdx.getItemPedido().getPedido().getDtEmissao().getYear());

        // Pegando numero de ano e mês em dataCotacao para efetuar as operaçãoes
        Integer nrAno = resumoComandaVenda.getNrAno();
        // The budget conversion below uses a single date per month, computed from this year and
        // month by DateUtils.ultimoDiaMesLocalDate.
        Integer nrMes = resumoComandaVenda.getNrMes();
        LocalDate dataCotacao = DateUtils.ultimoDiaMesLocalDate(nrAno.intValue(), nrMes
                                                                                                  .intValue());

        // convertendo quantidade para a unidade de medida padrao
        Double qtConvertido = fatorConversaoBO
                                                      .converteValores(itemPedidoIdx.getItemPedido().getUnidadeMedida()
                                                                                                                        .getIdUnidadeMedida(),
                                                         idUnidadeSaida,
                                                         itemPedidoIdx.getItemPedido().getQtPedido());

        // Order number and unit fields are overwritten, so a summary with many items shows those
        // of the last item added.
        resumoComandaVenda.setNrPedido(itemPedidoIdx.getItemPedido().getPedido().getNrPedido());
        resumoComandaVenda.setCdUnidadeMedida(itemPedidoIdx.getItemPedido().getUnidadeMedida().getCdUnidadeMedida());
        resumoComandaVenda.setNmUnidadeMedida(itemPedidoIdx.getItemPedido().getUnidadeMedida().getNmUnidadeMedida());

        // fazendo o totalizador de peso para cliente exportacao ou nao
        resumoComandaVenda.setQtPesQuadrados(DecimalUtil.somar(resumoComandaVenda.getQtPesQuadrados(),
                                                               qtConvertido, 3));
        // fazendo o totalizador de preco para cliente exportacao ou nao
        Double vlTotal = DecimalUtil.multiplicar(itemPedidoIdx.getVlUnitario(),
                                                 itemPedidoIdx.getItemPedido().getQtPedido(), 2);
        // The price total is the unit price times the item's quantity in its own unit, not in the
        // converted unit, rounded to 2 decimals. For example, 12.50 times 8 adds 100.00.
        resumoComandaVenda.setVlPrecoTotal(DecimalUtil.somar(resumoComandaVenda.getVlPrecoTotal(),
                                                             vlTotal, 2));

        // The country path is taken through customer, city, state and country, so every link of
        // that chain must be present on the item.
        if (idPaisEmpresa.equals(itemPedidoIdx.getItemPedido().getPedido().getCliente()
                                                                                           .getCidade().getUnidadeFederativa()
                                                                                           .getPais()
                                                                                           .getIdPais())) {
            // faturamento Pais
            resumoComandaVenda
                              .setQtPesQuadradosPais(DecimalUtil.somar(resumoComandaVenda
                                                                                         .getQtPesQuadradosPais(),
                                                                       qtConvertido, 3));
            resumoComandaVenda.setVlPrecoTotalPais(DecimalUtil.somar(resumoComandaVenda
                                                                                        .getVlPrecoTotalPais(),
                                                                     vlTotal, 2));
            // The domestic average is recomputed from the running totals on each update with 3
            // decimals; for example, 250.00 over 100 units gives 2.500.
            resumoComandaVenda.setVlPrecoMedioPais(DecimalUtil
                                                                         .dividir(resumoComandaVenda
                                                                                                    .getVlPrecoTotalPais(),
                                                                                  resumoComandaVenda
                                                                                                    .getQtPesQuadradosPais(),
                                                                                  3));
        }
        else {
            // faturamento Exportacao
            resumoComandaVenda
                              .setQtPesQuadradosExportacao(DecimalUtil
                                                                                     .somar(resumoComandaVenda
                                                                                                               .getQtPesQuadradosExportacao(),
                                                                                            qtConvertido,
                                                                                            3));
            resumoComandaVenda
                              .setVlPrecoTotalExportacao(DecimalUtil.somar(resumoComandaVenda
                                                                                                .getVlPrecoTotalExportacao(),
                                                                           vlTotal, 2));
            // The export average follows the same rule as the domestic one, using the export
            // totals.
            resumoComandaVenda
                              .setVlPrecoMedioExportacao(DecimalUtil
                                                                               .dividir(resumoComandaVenda
                                                                                                          .getVlPrecoTotalExportacao(),
                                                                                        resumoComandaVenda
                                                                                                          .getQtPesQuadradosExportacao(),
                                                                                        3));
        }

        // Budget rows are matched only on year and month. Every summary of that month, whatever
        // its week or zone, therefore gets the same month-wide budget figures.
        for (Object obj : mesItensPresVendas) {

            if (nrAno.equals(((ResumoComandaVendaPressuposto) obj).getPrveNrAno())
                && nrMes.equals(((ResumoComandaVendaPressuposto) obj).getMipvNrMes())) {
                // retornar pressuposto a ser somado
                Double qtPressuposto = (((ResumoComandaVendaPressuposto) obj).getMipvQtPressuposto());
                // Budget value is the budget quantity times the budget unit price, rounded to 2
                // decimals, before any index conversion.
                Double vlPressupostoTotal = DecimalUtil
                                                                       .multiplicar(qtPressuposto,
                                                                                    (((ResumoComandaVendaPressuposto) obj)
                                                                                                                                  .getItpvVlUnitario()),
                                                                                    2);
                // Unit and index of this budget row; both are also stored on the summary when the
                // row is used, so the summary keeps those of the last row counted.
                Integer idUnidadePressuposto = (((ResumoComandaVendaPressuposto) obj).getUnmeIdUnidadeMedida());
                Integer idIndicePressuposto = (((ResumoComandaVendaPressuposto) obj).getInecIdIndiceEconomico());
                // converter o pressuposto na unidade de medida de saida
                Double qtPressupostoConvertido = fatorConversaoBO.converteValores(
                                                        idUnidadePressuposto,
                                                        idUnidadeSaida,
                                                        qtPressuposto);

                // ignora pressuposto de unidade diferente cuja quantidade nao foi convertida
                if (!(!idUnidadeSaida.equals(idUnidadePressuposto)
                      && (qtPressuposto.doubleValue() == qtPressupostoConvertido.doubleValue()))) {

                    // se nr de pressupostos aumentar consideravelmente esta sera uma linha critica!!!
                    // retornar a cotação da moeda utilizada no pressuposto com relação a moeda de pressuposto convertido na empresa
                    Double vlPressupostoConvertido = indiceEconomicoBO
                                                                                          .converteValor(dataCotacao,
                                                                                                         comandaVendaReportFilter
                                                                                                                                 .getIndiceEmpresa()
                                                                                                                                 .getIdIndiceEconomico(),
                                                                                                         idIndicePressuposto,
                                                                                                         comandaVendaReportFilter
                                                                                                                                 .getIndiceEconomico()
                                                                                                                                 .getIdIndiceEconomico(),
                                                                                                         vlPressupostoTotal);
                    // faturamento Pais
                    if (idPaisEmpresa
                                     .equals(((ResumoComandaVendaPressuposto) obj)
                                                                                   .getPaisIdPais())) {

                        qtPressupostoPais = DecimalUtil.somar(qtPressupostoPais,
                                                              qtPressupostoConvertido, 3);
                        vlPressupostoPais = DecimalUtil.somar(vlPressupostoPais,
                                                              vlPressupostoConvertido, 2);
                        // The domestic budget average uses 2 decimals, while the sales averages
                        // above use 3. For example, 1000.00 over 200 units gives 5.00.
                        vlPressupostoMedioPais = DecimalUtil.dividir(vlPressupostoPais,
                                                                     qtPressupostoPais, 2);

                    }
                    else {
                        // faturamento Exportacao
                        qtPressupostoExportacao = DecimalUtil.somar(qtPressupostoExportacao,
                                                                    qtPressupostoConvertido,
                                                                    3);
                        // The budget row's own country id decides whether it is domestic or
                        // export, not the customer of the order item.
                        vlPressupostoExportacao = DecimalUtil.somar(vlPressupostoExportacao, vlPressupostoConvertido, 2);

                        vlPressupostoMedioExportacao = DecimalUtil.dividir(vlPressupostoExportacao, qtPressupostoExportacao, 2);
                    }

                    // Reached only for budget rows that passed the unit check; a skipped row
                    // leaves the previous values in place.
                    resumoComandaVenda.setIdUnidadeMedidaPressuposto(idUnidadePressuposto);
                    resumoComandaVenda.setIdIndiceEconomicoPressuposto(idIndicePressuposto);
                }
            }

        }
        // Written even when no budget row matched, so the budget fields end up as zero, never
        // null.
        resumoComandaVenda.setQtPressupostoPais(qtPressupostoPais);
        resumoComandaVenda.setVlPressupostoPais(vlPressupostoPais);
        resumoComandaVenda.setVlPrecoMedioPressupostoPais(vlPressupostoMedioPais);

        resumoComandaVenda.setQtPressupostoExportacao(qtPressupostoExportacao);
        resumoComandaVenda.setVlPressupostoExportacao(vlPressupostoExportacao);
        resumoComandaVenda.setVlPrecoMedioPressupostoExportacao(vlPressupostoMedioExportacao);

        return resumoComandaVenda;
    }

    /**
     * Builds the grouping and sorting key from year, month, week and zone name, each passed to
     * StrUtil.lpad with widths 4, 2, 2 and 30 and a space as fill. A null zone is replaced by a
     * zone named "DIVERSOS" with id 0, so items without a zone share one group per week.
     */
    public String montaOrdenacao(Integer nrAno, Integer nrMes, Integer nrSemana, ZonaVenda zonaVenda) {
        if (zonaVenda == null) {
            zonaVenda = new ZonaVenda();
            zonaVenda.setIdZonaVenda(new Integer(0));
            zonaVenda.setNmZonaVenda("DIVERSOS");
        }
        // Only the zone name enters the key, so two zones with the same name fall into the same
        // summary. A null year, month or week throws NullPointerException at toString.
        return (StrUtil.lpad((nrAno.toString()), 4, " ")
                + StrUtil.lpad((nrMes.toString()), 2, " ")
                + StrUtil.lpad((nrSemana.toString()), 2, " ") + StrUtil.lpad((zonaVenda
                                                                                         .getNmZonaVenda()), 30, " "));
    }
    
    /**
     * Returns a new summary with the given country and the given zone, or with the default
     * "DIVERSOS" zone with id 0 when the zone is null. The caller is responsible for adding it to
     * a list.
     */
    public ResumoComandaVenda criaResumoComandaVenda(List<ResumoComandaVenda> resumosComandasVendas, ResumoComandaVenda resumoComandaVenda, ZonaVenda zonaVenda, Pais pais) {
        if (zonaVenda == null) {
            zonaVenda = new ZonaVenda();
            zonaVenda.setIdZonaVenda(new Integer(0));
            zonaVenda.setNmZonaVenda("DIVERSOS");
        }
            // A new instance is always created, whatever value was passed in for the summary.
            resumoComandaVenda = new ResumoComandaVenda();
            resumoComandaVenda.setZonaVenda(zonaVenda);
            resumoComandaVenda.setPais(pais);
        return resumoComandaVenda;
    }

    /**
     * Adds the customer's invoice numbers to each row of the list, matched by order id with one
     * query for all orders. The same list, changed in place, is returned.
     */
    public List<PedidoVendaCampeloReportView> buscaNotasPedidos(List<PedidoVendaCampeloReportView> listComandasVendas) {
        Set<Integer> idsPedidos = new HashSet<Integer>();

        for (PedidoVendaCampeloReportView view : listComandasVendas) {
            idsPedidos.add(view.getIdPedido());
        }

        // One query covers every distinct order id in the list.
        List<NotaClientePedidoView> notas = comandaVendaDao.queryNotasPedidos(idsPedidos);

        for (PedidoVendaCampeloReportView view : listComandasVendas) {
            for (NotaClientePedidoView obj : notas) {
                // Rows of the same order each receive the same invoice numbers; a note with no
                // invoice number is skipped.
                if (view.getIdPedido().equals(obj.getIdPedido())) {

                    if (obj.getNrNotaFiscalCliente() != null) {
                        // Invoice numbers are stored as text, appended after whatever the row's
                        // note list already holds.
                        view.getNotas().add(obj.getNrNotaFiscalCliente().toString());
                    }
                }
            }

        }
        return listComandasVendas;
    }

    @Deprecated
    public void enviaEmail(Empresa empresaLogada, UsuarioAntara usuarioLogado, JasperPrint jp, Pedido pedido, String mailCliente,
                           String tipoPedido)
                                                                                                                                                       throws Exception {

        TipoComandaPedidoEnum valueOfTipoPedido;
        // Enum.valueOf throws IllegalArgumentException for a name that is not a constant, and
        // NullPointerException for null, before anything is sent.
        valueOfTipoPedido = TipoComandaPedidoEnum.valueOf(tipoPedido);

        enviaEmail(empresaLogada, usuarioLogado, jp, pedido, mailCliente, valueOfTipoPedido);

    }

    /**
     * metodo de estabelacao de email para inumeros tipos de pedidos enviando
     * 
     * @param empresaLogada
     * @param usuarioLogado
     * @param jp
     * @param pedido
     * @param mailCliente
     * @param tipoComandaPedidoEnum
     * @throws Exception
     */
    public void enviaEmail(Empresa empresaLogada, UsuarioAntara usuarioLogado, JasperPrint jp, Pedido pedido, String mailCliente,
                           TipoComandaPedidoEnum tipoComandaPedidoEnum)
                                                                                                                                                throws Exception {

        // The attachment name is "ped_<company code>_<order number>.pdf"; for example, company 5
        // and order 123 give "ped_5_123.pdf".
        String fileName = "ped" + "_" + empresaLogada.getCdEmpresa() + "_" + pedido.getNrPedido() + ".pdf";
        // The printed report becomes the single attachment source. Arrays.asList returns a
        // fixed-size list, so code further down cannot add to it.
        List<AnexoSource> sources = Arrays.asList((AnexoSource) new JasperPrintAnexoSource(jp, fileName));

        enviaEmail(empresaLogada, usuarioLogado, sources, pedido, mailCliente, tipoComandaPedidoEnum);

    }

    /**
     * metodo que envia o email a partir dos sources.. Esse metodo foi criado para contemplar as diversas etapas 
     * com a geração dos anexos
     * @param empresaLogada
     * @param usuarioLogado
     * @param anexosSources
     * @param pedido
     * @param mailCliente
     * @param tipoComandaPedidoEnum
     * @throws Exception 
     */
    public void enviaEmail(Empresa empresaLogada, UsuarioAntara usuarioLogado, List<AnexoSource> anexosSources, Pedido pedido, String mailCliente,
                           TipoComandaPedidoEnum tipoComandaPedidoEnum)
                                                                                                                                                throws Exception {

        // The body is built before the type is checked, so it is produced even for a type that
        // matches none of the branches below.
        StringBuffer corpoTexto = getCorpoTextoMail(pedido, tipoComandaPedidoEnum, empresaLogada, usuarioLogado);

        // Pre-order, order and cancellation use mail type A002, and the two deletion types use
        // A006. Each subject is a message text plus " - " plus the company's trade name. Any other
        // type value sends no email.
        if (TipoComandaPedidoEnum.PRE_PEDIDO.equals(tipoComandaPedidoEnum)) {
            eMail
                  .enviaMailWithAnexosSources(empresaLogada, usuarioLogado, TipoMailEnum.A002_EMISSAO_CANCELAMENTO_PEDIDO,
                                              corpoTexto.toString(), anexosSources,
                                              DefaultMessages.get("PRE_PEDIDO")
                                                  + " - " + empresaLogada.getNmFantasia(), mailCliente, true);
        }
        else
            if (TipoComandaPedidoEnum.PEDIDO.equals(tipoComandaPedidoEnum)) {
                eMail
                      .enviaMailWithAnexosSources(empresaLogada, usuarioLogado, TipoMailEnum.A002_EMISSAO_CANCELAMENTO_PEDIDO,
                                                  corpoTexto.toString(), anexosSources,
                                                  DefaultMessages.get("PEDIDO")
                                                      + " - " + empresaLogada.getNmFantasia(), mailCliente, true);
            }
            else
                if (TipoComandaPedidoEnum.CANCELA_PEDIDO.equals(tipoComandaPedidoEnum)) {
                    // The cancellation subject uses the "CANCELAMENTO_LIBERACAO_COMERCIAL"
                    // message.
                    eMail
                          .enviaMailWithAnexosSources(empresaLogada, usuarioLogado,
                                                      TipoMailEnum.A002_EMISSAO_CANCELAMENTO_PEDIDO, corpoTexto
                                                                                                                .toString(),
                                                      anexosSources,
                                                      DefaultMessages
                                                                     .get("CANCELAMENTO_LIBERACAO_COMERCIAL")
                                                          + " - " + empresaLogada.getNmFantasia(), mailCliente, true);
                }
                else
                    if (TipoComandaPedidoEnum.EXCLUSAO_PRE_PEDIDO.equals(tipoComandaPedidoEnum)) {
                        eMail
                              .enviaMailWithAnexosSources(empresaLogada, usuarioLogado, TipoMailEnum.A006_EXCLUSAO_PEDIDO,
                                                          corpoTexto.toString(), anexosSources,
                                                          DefaultMessages
                                                                         .get("EXCLUSAO_PRE_PEDIDO")
                                                              + " - " + empresaLogada.getNmFantasia(), mailCliente, true);
                    }
                    else
                        if (TipoComandaPedidoEnum.EXCLUSAO_PEDIDO.equals(tipoComandaPedidoEnum)) {
                            eMail
                                  .enviaMailWithAnexosSources(empresaLogada, usuarioLogado, TipoMailEnum.A006_EXCLUSAO_PEDIDO,
                                                              corpoTexto.toString(), anexosSources,
                                                              DefaultMessages
                                                                             .get("EXCLUSAO_PEDIDO")
                                                                  + " - " + empresaLogada.getNmFantasia(), mailCliente, true);
                        }
    }

    /**
     * Builds the email body: the template text when it is not empty, otherwise a fixed two-line
     * text chosen by the order type. Pre-orders show the company name, and every other branch
     * shows the logged user's name. A type that matches no branch with an empty template gives an
     * empty body.
     */
    private StringBuffer getCorpoTextoMail(Pedido pedido, TipoComandaPedidoEnum tipoComandaPedidoEnum, Empresa empresaLogada,
                                           UsuarioAntara usuarioLogado) {
        StringBuffer corpoTexto = new StringBuffer();
        
        
        // The template is looked up by order id, type and company; StringUtils.isNotEmpty treats
        // both null and "" as empty.
        String descricaoParametrizada = textoPedidoTemplateBuilder.createDescricao(pedido.getIdPedido(), tipoComandaPedidoEnum, empresaLogada);
        if (org.apache.commons.lang.StringUtils.isNotEmpty(descricaoParametrizada)){
            // A non-empty template replaces the whole fallback text; nothing else is added to it.
            corpoTexto.append(descricaoParametrizada);
        }else{
            if (TipoComandaPedidoEnum.PRE_PEDIDO.equals(tipoComandaPedidoEnum)) {
    
                // Pre-order fallback: the company trade name line, then the pre-order number line.
                corpoTexto.append(DefaultMessages.get("EMPRESA") + " : " + empresaLogada.getNmFantasia() + "\n");
                corpoTexto.append(DefaultMessages.get("PRE_PEDIDO") + " : " + pedido.getNrPedido() + "\n");
            }
            else
                if (TipoComandaPedidoEnum.PEDIDO.equals(tipoComandaPedidoEnum)) {
                    corpoTexto.append(DefaultMessages.get("USUARIO") + ": " + usuarioLogado.getNmUsuario() + "\n");
                    corpoTexto.append(DefaultMessages.get("PEDIDO") + " : " + pedido.getNrPedido() + "\n");
    
                }
                else
                    if (TipoComandaPedidoEnum.CANCELA_PEDIDO.equals(tipoComandaPedidoEnum)) {
                        // Cancellation uses the same "PEDIDO" label as a plain order, so the two
                        // fallback bodies read the same.
                        corpoTexto.append(DefaultMessages.get("USUARIO") + ": " + usuarioLogado.getNmUsuario() + "\n");
                        corpoTexto.append(DefaultMessages.get("PEDIDO") + " : " + pedido.getNrPedido() + "\n");
    
                    }
                    else
                        if (TipoComandaPedidoEnum.EXCLUSAO_PRE_PEDIDO.equals(tipoComandaPedidoEnum)) {
                            corpoTexto.append(DefaultMessages.get("USUARIO") + ": " + usuarioLogado.getNmUsuario() + "\n");
                            corpoTexto.append(DefaultMessages.get("EXCLUSAO_PRE_PEDIDO") + " : " + pedido.getNrPedido() + "\n");
    
                        }
                        else
                            if (TipoComandaPedidoEnum.EXCLUSAO_PEDIDO.equals(tipoComandaPedidoEnum)) {
                                corpoTexto.append(DefaultMessages.get("USUARIO") + ": " + usuarioLogado.getNmUsuario() + "\n");
                                corpoTexto.append(DefaultMessages.get("EXCLUSAO_PEDIDO") + " : " + pedido.getNrPedido() + "\n");
    
                            }
        }
        return corpoTexto;
    }

    /**
     * metodo que alimenta o percentual de comissao em uma lista de {@link PedidoVendaCampeloReportView}
     * 
     * @param listPedidoVendaCampeloReportView
     */
    private void alimentaPercentualComissao(
                                                                                                    List<PedidoVendaCampeloReportView> listPedidoVendaCampeloReportView) {
        // Runs one getItemPedido query per row, so the cost grows with the number of report rows.
        for (PedidoVendaCampeloReportView view : listPedidoVendaCampeloReportView) {
            ItemPedido itemPedido = this.comandaVendaDao.getItemPedido(view.getIdItemPedido());
            if (CollectionsUtil.isNotEmpty(itemPedido.getItensPedidosComissoes())) {
                // Only the first commission of the item is used; any further commissions in the
                // list are ignored. Rows whose item has no commission keep their current
                // percentage.
                ItemPedidoComissao comissao = itemPedido.getItensPedidosComissoes().get(0);
                view.setPeComissao(comissao.getPeComissao());
            }

        }
    }

    /**
     * Same rule as alimentaPercentualComissao: one query per row, and the first commission of the
     * item goes into the row.
     */
    private void alimentaPercentualComissaoComandaVenda(List<ComandaVendaView> listComandasVenda) {
        for (ComandaVendaView view : listComandasVenda) {
            ItemPedido itemPedido = this.comandaVendaDao.getItemPedido(view.getItpeIdItemPedido());
            // Only the first commission of the item is used; rows whose item has no commission
            // keep their current percentage.
            if (CollectionsUtil.isNotEmpty(itemPedido.getItensPedidosComissoes())) {
                ItemPedidoComissao comissao = itemPedido.getItensPedidosComissoes().get(0);
                view.setPeComissao(comissao.getPeComissao());
            }

        }        
    }
}
