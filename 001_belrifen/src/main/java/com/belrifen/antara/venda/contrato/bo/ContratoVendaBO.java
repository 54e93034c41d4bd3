/*
 * Reads and writes sales contracts (ContratoVendas) and their items through the injected
 * DaoManager. Each method builds its own HQL text and named-parameter map, so the dao is the only
 * state shared between calls. Lookup methods fetch a contract, item or link row, then call
 * initialize on the associations a caller will read, down to products, units, companies, orders
 * and romaneios. The report path runs getListReportView into reportQuery, then fills in the same
 * row objects with buscaUnidadesProdutoras and with buscaQtdeEntregue, which uses
 * buscaVinculoRomaneioItem. Save and delete come in pairs that differ only in the IntegrationPoint
 * annotation.
 */
package com.belrifen.antara.venda.contrato.bo;

import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.contrato.domain.ConsultaContratoVendas;
import com.belrifen.antara.venda.contrato.domain.ConsultaContratoVendasFilter;
import com.belrifen.antara.venda.contrato.domain.ContratoVendas;
import com.belrifen.antara.venda.contrato.domain.ContratoVendasFilter;
import com.belrifen.antara.venda.contrato.domain.ContratoVendasView;
import com.belrifen.antara.venda.contrato.domain.ItemContratoEmpresa;
import com.belrifen.antara.venda.contrato.domain.ItemContratoPedido;
import com.belrifen.antara.venda.contrato.domain.ItemContratoRomaneio;
import com.belrifen.antara.venda.contrato.domain.ItemContratoVendas;
import com.belrifen.antara.venda.contrato.domain.RomaneioItemContrato;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class ContratoVendaBO {

    @Resource private DaoManager dao;

    /**
     * Loads a contract by primary key and, when found, initializes its client, its item collection
     * and, for each item, the owning contract, the product with both of its units, the item's own
     * two units and each linked company. Returns null when no contract has that id, and then
     * nothing is initialized. The item collection is initialized before it is iterated.
     * getItemContratoEmpresas is iterated without a null check, so every item must carry a
     * non-null company collection.
     */
    public ContratoVendas get(Integer id){
        ContratoVendas contrato = this.dao.get(ContratoVendas.class, id);

        if(contrato != null){
            this.dao.initialize(contrato.getCliente());
            this.dao.initialize(contrato.getItemContratoVendas());
            if(contrato.getItemContratoVendas() != null){

                for (ItemContratoVendas item : contrato.getItemContratoVendas()){
                    this.dao.initialize(item.getContratoVendas());
                    this.dao.initialize(item.getProduto());
                    // Product units are reached only when the item has a product; the item's own
                    // units on the next lines are initialized either way.
                    if(item.getProduto() != null){
                        this.dao.initialize(item.getProduto().getUnidadeMedida());
                        this.dao.initialize(item.getProduto().getUnidadeMedidaGerencial());
                    }
                    this.dao.initialize(item.getUnidadeMedida());
                    this.dao.initialize(item.getUnidadeMedidaGer());

                    for(ItemContratoEmpresa itemContratoEmpresa : item.getItemContratoEmpresas()){
                        this.dao.initialize(itemContratoEmpresa.getEmpresa());
                    }

                }
            }
        }

        return contrato;
    }

    /**
     * Returns the stored nrContratoVendas of the contract with the highest idContratoVendas, as it
     * is, without incrementing it. On an empty table the subquery's max is null, so no row
     * satisfies the equality and the result is whatever uniqueNamedQuery gives for no rows. The
     * params map is passed empty because the query has no parameters.
     */
    public String getNextId(){
        StringBuffer hql = new StringBuffer();
        HashMap<String, Object> params = new HashMap<String, Object>();

        hql.append("select  ");
        hql.append(" cove.nrContratoVendas ");
        hql.append(" from ContratoVendas as cove ");
        hql.append(" where cove.idContratoVendas = (select max(cove2.idContratoVendas) from ContratoVendas as cove2 where 1=1) ");


        String nextId = (String) this.dao.uniqueNamedQuery(hql.toString(), params);

        return nextId;


    }

    /**
     * Persists the contract in a REQUIRED transaction, joining the caller's open transaction or
     * starting one if none is open. The IntegrationPoint annotation marks this call with entity
     * ContratoVendas and alias save.
     */
    @IntegrationPoint(value = "ContratoVendas", methodAlias = "save")
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void save(ContratoVendas bean) {
        this.dao.save(bean);
    }

    /**
     * Same dao.save and transaction rule as save, but with no IntegrationPoint annotation, for a
     * save that carries no integration marking.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void saveNoIntegration(ContratoVendas bean){
        this.dao.save(bean);
    }

    /**
     * Finds every RomaneioItemContrato row linked to any of the given contract items and
     * initializes each row's contract item. Both lists then go to
     * transformItemContratoToReportView, which yields one view per input item, in input order. The
     * entity list itself is bound as the in-list parameter. Items with no matching row still
     * produce a view, just without romaneio fields.
     */
    public List<ContratoVendasView> getListaItemContratoView(List<ItemContratoVendas> itens){
        StringBuffer hql = new StringBuffer();
        HashMap<String, Object> params = new HashMap<String, Object>();
        hql.append("select roit ");
        hql.append("from RomaneioItemContrato as roit ");
        hql.append("inner join roit.itemContratoVenda as itco ");
        hql.append("where 1=1 ");
        hql.append("and itco in (:itens) ");
        params.put("itens",itens);

        List<RomaneioItemContrato> list = this.dao.namedQuery(hql.toString(), params);

        if(list != null && list.size() > 0){
            for(RomaneioItemContrato itemRomaneio : list){
                this.dao.initialize(itemRomaneio.getItemContratoVenda());
            }
        }

        return transformItemContratoToReportView(itens, list);

    }

    /**
     * Builds one ContratoVendasView per item from the item, its product, both units and its
     * contract's priority. It then copies romaneio data from the first row in list whose contract
     * item id equals this item's id; the break means later rows for the same item are ignored.
     * Product, both units, the contract and the company collection are dereferenced without null
     * checks, so each item must have them.
     */
    private List<ContratoVendasView> transformItemContratoToReportView(List<ItemContratoVendas> itens, List<RomaneioItemContrato> list){
        List<ContratoVendasView> result = new ArrayList<ContratoVendasView>();
        for(ItemContratoVendas item : itens){
            ContratoVendasView view = new ContratoVendasView();
            view.setCdProduto(item.getProduto().getCdProduto());
            view.setNmProduto(item.getProduto().getNmProduto());
            view.setCdUnidadeMedida(item.getUnidadeMedida().getCdUnidadeMedida());
            view.setCdUnidadeMedidaGer(item.getUnidadeMedidaGer().getCdUnidadeMedida());
            view.setQtPrincipal(item.getQtPrincipal());
            view.setQtGerencial(item.getQtGerencial());
            view.setDtEntrega(item.getDtEntrega());
            view.setNrPrioridade(item.getContratoVendas().getNrPrioridade());
            view.setCdExp(item.getCdExp());
            // Each company code is put in front of the text already in the view, so the string
            // ends up in reverse iteration order. Example: companies 10 then 20 give "20, 10, "
            // followed by whatever unidadesProdutoras held before.
            for(ItemContratoEmpresa itemContratoEmpresa : item.getItemContratoEmpresas()){
                view.setUnidadesProdutoras(itemContratoEmpresa.getEmpresa().getCdEmpresa() + ", " + view.getUnidadesProdutoras());
            }
            for(RomaneioItemContrato romaItem : list){
                // Matching uses equals on the id values, not object identity, so a row matches
                // even when its item object is a different instance from the one passed in.
                if(romaItem.getItemContratoVenda().getIdItemContratoVendas().equals(item.getIdItemContratoVendas())){
                    view.setCdUnidadeMedidaPedidoRomaneio(romaItem.getCdUnidadeMedida());
                    view.setCdUnidadeMedidaGerPedidoRomaneio(romaItem.getCdUnidadeMedidaGer());
                    view.setIdEmpresaPedidoRomaneio(romaItem.getCdEmpresaPedido());
                    view.setNrPedidoRomaneio(romaItem.getNrPedido());
                    view.setQtGerencialPedidoRomaneio(romaItem.getQtGerencial());
                    view.setQtPrincipalPedidoRomaneio(romaItem.getQtPrincipal());
                    view.setNrRomaneio(romaItem.getNrRomaneio());
                    break;
                }
            }
            result.add(view);
        }

        return result;
    }

    /**
     * Lists order items whose contract item belongs to the contract numbered nrContrato and has
     * sequence seqItem, and initializes each order item's pedido. An empty or null result means no
     * order item is linked to that contract item. The inner joins drop order items that have no
     * contract item.
     */
    public List<ItemPedido> temVinculoItemContratoPedido(String nrContrato, Integer seqItem){
        StringBuffer hql = new StringBuffer();
        HashMap<String,Object> params = new HashMap<String, Object>();
        hql.append("select itpe ");
        hql.append("from ItemPedido as itpe ");
        hql.append("inner join itpe.itemContratoVenda as itco ");
        hql.append("inner join itco.contratoVendas as cove ");
        hql.append("where 1=1 ");
        hql.append("and cove.nrContratoVendas =:nrContrato ");
        params.put("nrContrato",nrContrato);
        hql.append("and itco.seqItemContratoVendas =:sequencia ");
        params.put("sequencia",seqItem);

        List<ItemPedido> list = this.dao.namedQuery(hql.toString(), params);

        if(list != null && list.size() > 0){
            for(ItemPedido item : list){
                this.dao.initialize(item.getPedido());
            }
        }

        return list;
    }

    /**
     * Same lookup one level further: romaneio items reached through their order item to the
     * contract item given by contract number and sequence. Each result's order item is
     * initialized, and that item's pedido only when the order item is non-null.
     */
    public List<RomaneioItem> temVinculoItemContratoRomaneio(String nrContrato, Integer seqItem){
        StringBuffer hql = new StringBuffer();
        HashMap<String,Object> params = new HashMap<String, Object>();
        hql.append("select roit ");
        hql.append("from RomaneioItem as roit ");
        hql.append("inner join roit.itemPedido as itpe ");
        hql.append("inner join itpe.itemContratoVenda as itco ");
        hql.append("inner join itco.contratoVendas as cove ");
        hql.append("where 1=1 ");
        hql.append("and cove.nrContratoVendas =:nrContrato ");
        params.put("nrContrato",nrContrato);
        hql.append("and itco.seqItemContratoVendas =:sequencia ");
        params.put("sequencia",seqItem);

        List<RomaneioItem> list = this.dao.namedQuery(hql.toString(), params);

        if(list != null && list.size() > 0){
            for(RomaneioItem item : list){
                this.dao.initialize(item.getItemPedido());
                if(item.getItemPedido() != null){
                    this.dao.initialize(item.getItemPedido().getPedido());
                }
            }
        }

        return list;
    }


    /**
     * Deletes in a REQUIRED transaction, marked by the IntegrationPoint annotation with alias
     * delete.
     */
    @IntegrationPoint(value = "ContratoVendas", methodAlias = "delete")
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void delete(ContratoVendas bean) {
        this.dao.delete(bean);
    }

    /**
     * Same dao.delete and transaction rule as delete; leaving out the IntegrationPoint annotation
     * is the only difference.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void deleteNoIntegration(ContratoVendas bean){
        this.dao.delete(bean);
    }

    /**
     * Runs the DAO's query by example with the bean as template and dtEmissao as the only entry in
     * the extra property-name array. For each match it initializes the client, the item
     * collection, and each item's contract, product and two units. Product units and item
     * companies are not initialized here, while get and getContratoPorNumero do initialize them.
     */
    public List<ContratoVendas> queryByExample(ContratoVendas bean) {
        List<ContratoVendas> list = this.dao.queryByExample(ContratoVendas.class, bean, new String[] {"dtEmissao"});

        if(list != null && list.size() > 0) {

            for (ContratoVendas contrato : list) {
                this.dao.initialize(contrato.getCliente());
                this.dao.initialize(contrato.getItemContratoVendas());
                if(contrato.getItemContratoVendas() != null){
                    for (ItemContratoVendas item : contrato.getItemContratoVendas()){
                        this.dao.initialize(item.getContratoVendas());
                        this.dao.initialize(item.getProduto());
                        this.dao.initialize(item.getUnidadeMedida());
                        this.dao.initialize(item.getUnidadeMedidaGer());

                    }
                }
            }

        }

        return list;
    }

    /**
     * Searches contract items with dmSituacao 1 or 4, narrowed by each filter field that is
     * non-null. Results are ordered by contract number then item sequence, so the items of one
     * contract stay together and in sequence. Product, client and unit are left joins, so items
     * lacking them still appear unless that filter is set. The contract is an inner join, so items
     * without a contract never appear.
     */
    public List<ItemContratoVendas> getItemContratoVendas(ContratoVendasFilter bean){
        StringBuffer hql = new StringBuffer();
        HashMap<String, Object> params = new HashMap<String, Object>();

        hql.append("select item ");
        hql.append(" from ItemContratoVendas as item ");
        hql.append(" left join item.produto as prod ");
        hql.append(" inner join item.contratoVendas as cove ");
        hql.append(" left join cove.cliente as clie ");
        hql.append(" left join item.unidadeMedida as unme ");
        // The fixed "where 1=1" lets each optional condition start with "and", whichever filters
        // come before it.
        hql.append(" where 1=1 ");
        hql.append(" and item.dmSituacao in (1,4) ");
        if(bean.getNrContrato() != null){
            hql.append(" and cove.nrContratoVendas =:nr ");
            // The contract number is bound as its toString() text to compare against
            // nrContratoVendas.
            params.put("nr",bean.getNrContrato().toString());
        }
        if(bean.getProduto() != null){
            hql.append(" and prod =:prod ");
            params.put("prod",bean.getProduto());
        }
        if(bean.getDataEmissao() != null){
            hql.append(" and cove.dtEmissao =:dataEmissao ");
            params.put("dataEmissao",bean.getDataEmissao());
        }
        if(bean.getUnidadeMedida() != null){
            hql.append(" and unme =:unidadeMedida ");
            params.put("unidadeMedida",bean.getUnidadeMedida());
        }
        if(bean.getCliente() != null){
            hql.append(" and clie =:cliente ");
            params.put("cliente",bean.getCliente());
        }
        hql.append(" order by cove.nrContratoVendas, item.seqItemContratoVendas ");

        List<ItemContratoVendas> list = this.dao.namedQuery(hql.toString(), params);

        // Initializes the associations on each result; the client is reached only through a
        // non-null contract.
        if(list != null && list.size() > 0){
            for(ItemContratoVendas contrato : list){
                this.dao.initialize(contrato.getContratoVendas());
                if(contrato.getContratoVendas() != null){
                    this.dao.initialize(contrato.getContratoVendas().getCliente());
                }
                this.dao.initialize(contrato.getProduto());
                this.dao.initialize(contrato.getUnidadeMedida());
                this.dao.initialize(contrato.getUnidadeMedidaGer());
            }
        }


        return list;

    }

    /**
     * Builds the contract report with one row per contract item from reportQuery, then fills in
     * producing-unit text, delivered quantities and balances on those same objects. The two
     * follow-up queries are skipped when nothing matched, so an empty or null list comes back as
     * reportQuery gave it.
     */
    public List<ConsultaContratoVendas> getListReportView(ConsultaContratoVendasFilter bean){
        List<ConsultaContratoVendas> list = reportQuery(bean);
        if(CollectionsUtil.isNotEmpty(list)){
            buscaUnidadesProdutoras(list);
            buscaQtdeEntregue(list);
        }
        return list;
    }

    /**
     * Projects item, contract, client and product columns into ConsultaContratoVendas rows through
     * the named aliases. All three joins are inner, so items without a client or product are left
     * out. Text filters apply only when non-blank after trim, but the untrimmed value is what gets
     * bound.
     */
    private List<ConsultaContratoVendas> reportQuery(ConsultaContratoVendasFilter bean){
        HashMap<String, Object> params = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select cove.nrContratoVendas as nrContratoVendas ");
        hql.append("	,cove.dmTipoContrato as dmTipoContrato ");
        hql.append("	,clie.cdPessoa as cdCliente ");
        hql.append("	,clie.nmFantasia as nmCliente ");
        hql.append("	,cove.dtEmissao as dtEmissao ");
        hql.append("	,item.dtEntrega as dtEntrega ");
        hql.append("	,prod.cdProduto as cdProduto ");
        hql.append("	,prod.nmProduto as nmProduto ");
        hql.append("	,item.dmSituacao as dmSituacao ");
        hql.append("	,item.qtPrincipal as qtPrincipal ");
        hql.append("	,item.qtGerencial as qtGerencial ");
        hql.append("	,item.dmSituacao as dmSituacao ");
        hql.append("	,item.idItemContratoVendas as idItemContratoVendas ");
        hql.append("	,item.cdExp as cdExp ");
        hql.append("from ItemContratoVendas as item ");
        hql.append("inner join item.contratoVendas as cove ");
        hql.append("inner join cove.cliente as clie ");
        hql.append("inner join item.produto as prod ");
        hql.append("where 1=1 ");
        if(bean.getNrContrato() != null && !"".equals(bean.getNrContrato().trim())){
            hql.append(" and cove.nrContratoVendas =:numero ");
            params.put("numero", bean.getNrContrato());
        }
        if(bean.getDmTipoContrato() != null && !"".equals(bean.getDmTipoContrato().trim())){
            hql.append(" and cove.dmTipoContrato =:tipoContrato ");
            params.put("tipoContrato", bean.getDmTipoContrato());
        }
        if(bean.getCliente() != null){
            hql.append(" and clie =:cliente ");
            params.put("cliente", bean.getCliente());
        }
        // A date range with one end missing adds no condition at all rather than an open-ended
        // bound. Example: dtInicialEmissao set and dtFinalEmissao null leaves emission dates
        // unfiltered.
        if(bean.getDtInicialEmissao() != null && bean.getDtFinalEmissao() != null){
            hql.append(" and cove.dtEmissao between :dtInicialEmissao and :dtFinalEmissao ");
            params.put("dtInicialEmissao", bean.getDtInicialEmissao());
            params.put("dtFinalEmissao", bean.getDtFinalEmissao());
        }
        if(bean.getDtInicialEntrega() != null && bean.getDtFinalEntrega() != null){
            hql.append(" and item.dtEntrega between :dtInicialEntrega and :dtFinalEntrega ");
            params.put("dtInicialEntrega", bean.getDtInicialEntrega());
            params.put("dtFinalEntrega", bean.getDtFinalEntrega());
        }
        if(bean.getProduto() != null){
            hql.append(" and prod =:produto ");
            params.put("produto", bean.getProduto());
        }
        if(bean.getDmStatus() != null && !"".equals(bean.getDmStatus().trim())){
            hql.append(" and item.dmSituacao =:dmSituacao ");
            params.put("dmSituacao", bean.getDmStatus());
        }
        // With only the initial priority set, the test is equality; with both set, it is an
        // inclusive between. Example: initial 2 and final 5 keeps priorities 2 through 5, while
        // initial 2 alone keeps only 2. A final value with no initial adds nothing.
        if(bean.getNrPrioridadeInicial() != null){
            if(bean.getNrPrioridadeFinal() != null){
                hql.append(" and cove.nrPrioridade between :nrPrioridadeInicial and :nrPrioridadeFinal ");
            } else {
                hql.append(" and cove.nrPrioridade = :nrPrioridadeInicial ");
            }
            params.put("nrPrioridadeInicial", bean.getNrPrioridadeInicial());
            params.put("nrPrioridadeFinal", bean.getNrPrioridadeFinal());
        }
        // cdExp follows the same rule as priority: between when both ends are set, equality on the
        // initial alone, and no condition without an initial.
        if(bean.getCdExpInicial() != null){
            if(bean.getCdExpFinal() != null){
                hql.append(" and item.cdExp between :cdExpInicial and :cdExpFinal ");
            } else {
                hql.append(" and item.cdExp= :cdExpInicial ");
            }
            params.put("cdExpInicial", bean.getCdExpInicial());
            params.put("cdExpFinal", bean.getCdExpFinal());
        }

        return dao.namedQuery(ConsultaContratoVendas.class, hql.toString(), params);
    }

    /**
     * Collects the distinct item ids of the report rows and queries every company linked to those
     * items. Each company code is then put in front of the unidadesProdutoras text of every row
     * carrying that item id. The query sorts by cdEmpresa descending and each code goes in front,
     * so the text reads ascending. Example: codes 7 then 3 give "3, 7, " ahead of the row's prior
     * value.
     */
    private void buscaUnidadesProdutoras(List<ConsultaContratoVendas> list){
        Set<Integer> ids = new HashSet<Integer>();

        for(ConsultaContratoVendas consultaContratoVendas : list){
            ids.add(consultaContratoVendas.getIdItemContratoVendas());
        }

        StringBuffer hql = new StringBuffer();
        hql.append("select itcv.idItemContratoVendas ");
        hql.append("      ,empr.cdEmpresa ");
        hql.append("      ,empr.nmFantasia ");
        hql.append("from ItemContratoEmpresa as itce ");
        hql.append("inner join itce.empresa empr ");
        hql.append("inner join itce.itemContratoVendas itcv ");
        hql.append("where 1=1 ");
        // HQLUtil writes the id condition into the same buffer; this has to happen before the
        // order by clause is appended. dao.query receives no parameter map here.
        HQLUtil.hugeInHQL(new ArrayList(ids), "itcv.idItemContratoVendas", hql);
        hql.append("order by empr.cdEmpresa desc ");

        List<Object[]> empresas = this.dao.query(hql.toString());

        // For each company row, every report row whose item id equals obj[0] gets that code, so a
        // row collects the codes of all companies on its item.
        for(Object[] obj : empresas){
            for(ConsultaContratoVendas view : list){
                if(view.getIdItemContratoVendas().equals(obj[0])) {
                    view.setUnidadesProdutoras(obj[1] + ", " + view.getUnidadesProdutoras());
                }
            }
        }

    }

    /**
     * For each report row, sums the principal and managerial quantities of every
     * RomaneioItemContrato linked to its item, to two decimal places. After each addition the
     * balance is recomputed as contracted minus delivered. Example: qtPrincipal 100 with links of
     * 30 and 20 gives delivered 30 then 50, and a final balance of 50. Rows with no link keep
     * their delivered and balance fields untouched.
     */
    private List<ConsultaContratoVendas> buscaQtdeEntregue(List<ConsultaContratoVendas> list){

        List<Integer> listaItem = new ArrayList<Integer>();

        for(ConsultaContratoVendas consultaContratoVendas : list){
            listaItem.add(consultaContratoVendas.getIdItemContratoVendas());
        }

        List<RomaneioItemContrato> lista = buscaVinculoRomaneioItem(listaItem);

        if(CollectionsUtil.isNotEmpty(lista)){
            for(RomaneioItemContrato view : lista){
                for(ConsultaContratoVendas contratoVendas : list){
                    // Compares unboxed int values, since == on two Integer objects would compare
                    // references.
                    if(view.getItemContratoVenda().getIdItemContratoVendas().intValue() == contratoVendas.getIdItemContratoVendas().intValue()){
                        // A null total is seeded from the first link's rounded quantity; each
                        // later link is added to the running total.
                        if(contratoVendas.getQtPrincipalEntregue() == null){
                            contratoVendas.setQtPrincipalEntregue(DecimalUtil.roundDouble(view.getQtPrincipal(), 2));
                        } else {
                            contratoVendas.setQtPrincipalEntregue(DecimalUtil.somar(contratoVendas.getQtPrincipalEntregue(), view.getQtPrincipal(), 2));
                        }

                        if(contratoVendas.getQtGerencialEntregue() == null){
                            contratoVendas.setQtGerencialEntregue(DecimalUtil.roundDouble(view.getQtGerencial(), 2));
                        } else {
                            contratoVendas.setQtGerencialEntregue(DecimalUtil.somar(contratoVendas.getQtGerencialEntregue(), view.getQtGerencial(), 2));
                        }

                        contratoVendas.setQtPrincipalSaldo(DecimalUtil.subtrair(contratoVendas.getQtPrincipal(), contratoVendas.getQtPrincipalEntregue(), 2));
                        contratoVendas.setQtGerencialSaldo(DecimalUtil.subtrair(contratoVendas.getQtGerencial(), contratoVendas.getQtGerencialEntregue(), 2));
                    }
                }
            }
        }

        return list;
    }

    /**
     * Loads every RomaneioItemContrato whose contract item id is in ids, bound as one named list
     * parameter; the caller passes one id per report row.
     */
    private List<RomaneioItemContrato> buscaVinculoRomaneioItem(List<Integer> ids){
        HashMap<String, Object> params = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select roit ");
        hql.append("from RomaneioItemContrato as roit ");
        hql.append("inner join roit.itemContratoVenda as itco ");
        hql.append("where 1=1 ");
        hql.append(" and itco.idItemContratoVendas in (:itemContrato) ");
        params.put("itemContrato", ids);

        return dao.namedQuery(hql.toString(), params);

    }

    /**
     * Finds the contract with the given number through a positional parameter. For each item it
     * initializes the contract, product and units; every order link with its contract item,
     * contract, order item and pedido; every romaneio link with its contract item, contract,
     * romaneio item and romaneio; and every company. The client is initialized last. Each nested
     * step is guarded against null, and null is returned when no contract has that number.
     */
    public ContratoVendas getContratoPorNumero(String numero){
        String hql = "select cove from ContratoVendas as cove where cove.nrContratoVendas = ? ";

        ContratoVendas result = (ContratoVendas) dao.uniqueResult(hql, numero);

        if(result != null){
            if(result.getItemContratoVendas() != null){
                for(ItemContratoVendas item : result.getItemContratoVendas()){
                    dao.initialize(item.getContratoVendas());
                    dao.initialize(item.getProduto());
                    dao.initialize(item.getUnidadeMedida());
                    dao.initialize(item.getUnidadeMedidaGer());

                    dao.initialize(item.getItemContratoPedidos());
                    if(item.getItemContratoPedidos() != null) {
                        for (ItemContratoPedido itemPedido : item.getItemContratoPedidos()) {
                            dao.initialize(itemPedido.getItemContratoVenda());
                            if(itemPedido.getItemContratoVenda() != null) {
                                dao.initialize(itemPedido.getItemContratoVenda().getContratoVendas());
                            }
                            dao.initialize(itemPedido.getItemPedido());
                            if(itemPedido.getItemPedido() != null) {
                                dao.initialize(itemPedido.getItemPedido().getPedido());
                            }
                        }
                    }

                    dao.initialize(item.getItemContratoRomaneios());
                    if(item.getItemContratoRomaneios() != null) {
                        for (ItemContratoRomaneio itemRomaneio : item.getItemContratoRomaneios()) {
                            dao.initialize(itemRomaneio.getItemContratoVenda());
                            if(itemRomaneio.getItemContratoVenda() != null) {
                                dao.initialize(itemRomaneio.getItemContratoVenda().getContratoVendas());
                            }
                            dao.initialize(itemRomaneio.getRomaneioItem());
                            if(itemRomaneio.getRomaneioItem() != null) {
                                dao.initialize(itemRomaneio.getRomaneioItem().getRomaneio());
                            }
                        }
                    }

                    dao.initialize(item.getItemContratoEmpresas());
                    if(item.getItemContratoEmpresas() != null) {
                        for (ItemContratoEmpresa itemContratoEmpresa : item.getItemContratoEmpresas()) {
                            dao.initialize(itemContratoEmpresa.getEmpresa());
                        }
                    }
                }
            }

            dao.initialize(result.getCliente());
        }

        return result;

    }

    /**
     * Finds the contract-to-order link for a contract number, an item sequence, and an order given
     * by nrPedido together with nrAno, so the same order number in a different year is a different
     * order. When found, it initializes the order item with its pedido and the contract item with
     * its contract.
     */
    public ItemContratoPedido getItemContratoPedido(String nrContratoVenda, Integer seqItem, Integer nrPedido, Integer nrAno){
        HashMap<String, Object> params = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select itcope ");
        hql.append("from ItemContratoPedido as itcope ");
        hql.append("inner join itcope.itemPedido as itpe ");
        hql.append("inner join itpe.pedido as pedi ");
        hql.append("inner join itcope.itemContratoVenda as itcove ");
        hql.append("inner join itcove.contratoVendas as cove ");
        hql.append("where 1=1 ");
        hql.append("and cove.nrContratoVendas =:nrContratoVenda ");
        params.put("nrContratoVenda", nrContratoVenda);
        hql.append("and itcove.seqItemContratoVendas =:seqItem ");
        params.put("seqItem", seqItem);
        hql.append("and pedi.nrPedido =:nrPedido ");
        params.put("nrPedido", nrPedido);
        hql.append("and pedi.nrAno =:nrAno ");
        params.put("nrAno", nrAno);

        ItemContratoPedido result = (ItemContratoPedido) dao.uniqueNamedQuery(hql.toString(), params);

        if(result != null){
            dao.initialize(result.getItemPedido());
            if(result.getItemPedido() != null){
                dao.initialize(result.getItemPedido().getPedido());
            }
            dao.initialize(result.getItemContratoVenda());
            if(result.getItemContratoVenda() != null){
                dao.initialize(result.getItemContratoVenda().getContratoVendas());
            }
        }
        return result;
    }

    /**
     * Finds the contract-to-romaneio link for a contract number and item sequence, and a romaneio
     * item given by romaneio number and its own sequence. The joins to the order item and pedido
     * filter on nothing, but being inner they drop romaneio items without an order item. A found
     * result gets its romaneio item, that item's order item and pedido, and the contract item with
     * its contract initialized.
     */
    public ItemContratoRomaneio getItemContratoRomaneio(String nrContratoVenda, Integer seqItem, Integer nrRomaneio, Integer seqItemRomaneio){
        HashMap<String, Object> params = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select itcoro ");
        hql.append("from ItemContratoRomaneio as itcoro ");
        hql.append("inner join itcoro.romaneioItem as roit ");
        hql.append("inner join roit.romaneio as roma ");
        hql.append("inner join roit.itemPedido as itpe ");
        hql.append("inner join itpe.pedido as pedi ");
        hql.append("inner join itcoro.itemContratoVenda as itcove ");
        hql.append("inner join itcove.contratoVendas as cove ");
        hql.append("where 1=1 ");
        hql.append("and cove.nrContratoVendas =:nrContratoVenda ");
        params.put("nrContratoVenda", nrContratoVenda);
        hql.append("and itcove.seqItemContratoVendas =:seqItem ");
        params.put("seqItem", seqItem);
        hql.append("and roma.nrRomaneio =:nrRomaneio ");
        params.put("nrRomaneio", nrRomaneio);
        hql.append("and roit.sqRomaneioItem =:seqRomaneioItem ");
        params.put("seqRomaneioItem", seqItemRomaneio);

        ItemContratoRomaneio result = (ItemContratoRomaneio) dao.uniqueNamedQuery(hql.toString(), params);

        if(result != null) {
            dao.initialize(result.getRomaneioItem());
            if(result.getRomaneioItem() != null){
                dao.initialize(result.getRomaneioItem().getItemPedido());
                if(result.getRomaneioItem().getItemPedido() != null){
                    dao.initialize(result.getRomaneioItem().getItemPedido().getPedido());
                }
            }
            dao.initialize(result.getItemContratoVenda());
            if(result.getItemContratoVenda() != null){
                dao.initialize(result.getItemContratoVenda().getContratoVendas());
            }
        }

        return result;
    }

    /**
     * Returns the romaneio item at sequence seqItem of the romaneio numbered nrRomaneio, with no
     * associations initialized.
     */
    public RomaneioItem getRomaneioItemByNr(Integer nrRomaneio, Integer seqItem){
        HashMap<String, Object> params = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select roit ");
        hql.append("from RomaneioItem as roit ");
        hql.append("inner join roit.romaneio as roma ");
        hql.append("where 1=1 ");
        hql.append("and roit.sqRomaneioItem =:sequencia ");
        params.put("sequencia",seqItem);
        hql.append("and roma.nrRomaneio =:nrRomaneio ");
        params.put("nrRomaneio", nrRomaneio);
        return (RomaneioItem) dao.uniqueNamedQuery(hql.toString(), params);
    }

    /**
     * Matches romaneio, order and order year on fields held directly by RomaneioItemContrato; only
     * the contract number and item sequence go through joins. No associations are initialized on
     * the result.
     */
    public RomaneioItemContrato getRomaneioItemContratoByNr(Integer nrRomaneio, Integer nrPedido, Integer nrAnoPedido, String nrContratoVenda, Integer seqItem){
        HashMap<String, Object> params = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select roitco ");
        hql.append("from RomaneioItemContrato as roitco ");
        hql.append("inner join roitco.itemContratoVenda as itcove ");
        hql.append("inner join itcove.contratoVendas as cove ");
        hql.append("where 1=1 ");
        hql.append("and roitco.nrRomaneio =:nrRomaneio ");
        params.put("nrRomaneio", nrRomaneio);
        hql.append("and roitco.nrPedido =:nrPedido ");
        params.put("nrPedido", nrPedido);
        hql.append("and roitco.nrAnoPedido =:nrAnoPedido ");
        params.put("nrAnoPedido", nrAnoPedido);
        hql.append("and cove.nrContratoVendas  =:nrContratoVenda ");
        params.put("nrContratoVenda", nrContratoVenda);
        hql.append("and itcove.seqItemContratoVendas  =:seqItCove ");
        params.put("seqItCove", seqItem);
        return (RomaneioItemContrato) dao.uniqueNamedQuery(hql.toString(), params);
    }

}
