/*
 * Reads, writes and searches PlanoCargaItem records through the injected DaoManager, and moves one
 * item's links onto another. Each search method builds an HQL string and a parallel list of
 * positional parameters, appends the joins it needs, then calls applyFilters to add the where
 * clause before its own order by. applyFilters refers to the aliases plca, empr, prod, pefo, petr,
 * cida, loex and pcit, which every caller joins; it uses deca and mafo only when the matching
 * filter field is set. getPlanoCargaItem and the PlanoCargaItemFilter entity search run initialize
 * on each result to load the associations that callers navigate. transfereDadosPlanoCargaItem
 * reloads both items and moves the vehicle, production order and expedient lot from origin to
 * destination inside one annotated transactional call.
 */
package com.belrifen.antara.transporte.portaria.bo;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoPlanoCargaItem;
import com.belrifen.antara.enums.TipoDataControleCargaDiverso;
import com.belrifen.antara.geral.domain.PessoaEmpresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.bo.ExpedienteBO;
import com.belrifen.antara.materiais.comprascouro.bo.PedidoCompraCouroBO;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.MovimentoPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemDTO;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemVeiculo;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaTransferencia;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaTransferenciaItem;
import com.belrifen.antara.materiais.comprascouro.domain.ResumoPlanoCarga;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.transporte.domain.CargaReportFilter;
import com.belrifen.antara.transporte.domain.PlanoCargaItemFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

@AntaraService
public class PlanoCargaItemFacadeImpl extends HibernateDaoManager implements PlanoCargaItemFacade {

    /**
     * Used for every load, save, query and lazy initialization in this class.
     */
    @Resource
    private DaoManager dao;

    /**
     * Used only by transfereDadosPlanoCargaItem, to create the purchase movement for a transferred
     * lot.
     */
    @Resource(name = "PedidoCompraCouroBO")
    private PedidoCompraCouroBO pedidoCompraCouroBO;

    /**
     * Used only by transfereDadosPlanoCargaItem, to reverse the purchase order of the lot's
     * expedient before the lot moves.
     */
    @Resource(name = "ExpedienteBO")
    private ExpedienteBO expedienteBO;

    @Override
    public PlanoCargaItem getPlanoCargaItem(Integer idPlanoCargaItem) {
        // The entity is fetched by id and its association graph is then forced to load by
        // initialize before it is returned.
        PlanoCargaItem planoCargaItem = dao.get(PlanoCargaItem.class, idPlanoCargaItem);
        initialize(planoCargaItem);
        return planoCargaItem;
    }

    /**
     * Walks the item's association graph in parent-before-child order, so each getter chain
     * reaches an already loaded object. planoCarga with its empresa, pessoaFornecedor and produto
     * are dereferenced without a null check, so the item must have them. Optional links (cidade,
     * loteExpediente, ordemProducao, escala, itemPedido, vehicle, transfer) are null-checked
     * before their children are touched.
     */
    private void initialize(PlanoCargaItem planoCargaItem) {

        dao.initialize(planoCargaItem.getPlanoCarga());
        // The company's city is loaded through planoCarga, which was initialized on the line
        // before.
        dao.initialize(planoCargaItem.getPlanoCarga().getEmpresa().getCidade());

        dao.initialize(planoCargaItem.getCidade());
        // cidade may be absent; the guard keeps the chain to unidadeFederativa and pais from
        // running on a missing city.
        if (planoCargaItem.getCidade() != null) {
            dao.initialize(planoCargaItem.getCidade().getUnidadeFederativa().getPais());
        }

        dao.initialize(planoCargaItem.getLoteExpediente());
        // Both the lot's own supplier and the supplier of its expedient are loaded, since these
        // can be different people.
        if (planoCargaItem.getLoteExpediente() != null) {
            dao.initialize(planoCargaItem.getLoteExpediente().getExpediente());
            dao.initialize(planoCargaItem.getLoteExpediente().getExpediente().getPessoaFornecedor());
            dao.initialize(planoCargaItem.getLoteExpediente().getPessoaFornecedor());
            dao.initialize(planoCargaItem.getLoteExpediente().getExpediente().getPessoaTransportador());
            dao.initialize(planoCargaItem.getLoteExpediente().getAnimalBase());
        }

        dao.initialize(planoCargaItem.getOrdemProducao());
        // Production-order children are loaded only when the item is tied to a production order.
        if(planoCargaItem.getOrdemProducao() != null){
            dao.initialize(planoCargaItem.getOrdemProducao().getAnimalBase());
            dao.initialize(planoCargaItem.getOrdemProducao().getTipoOrdemProducao());
            dao.initialize(planoCargaItem.getOrdemProducao().getLetraAno());
            dao.initialize(planoCargaItem.getOrdemProducao().getEmpresa());
            dao.initialize(planoCargaItem.getOrdemProducao().getCliente());
        }
        dao.initialize(planoCargaItem.getPessoaFornecedor());
        // The pessoasEmpresas collection is initialized before it is iterated, so each linked
        // empresa can then be loaded in turn.
        dao.initialize(planoCargaItem.getPessoaFornecedor().getPessoasEmpresas());
        if (CollectionsUtil.isNotEmpty(planoCargaItem.getPessoaFornecedor().getPessoasEmpresas())) {
            for (PessoaEmpresa pessoaEmpresa : planoCargaItem.getPessoaFornecedor().getPessoasEmpresas()) {
                dao.initialize(pessoaEmpresa.getEmpresa());
            }
        }
        dao.initialize(planoCargaItem.getPessoaTransportador());

        dao.initialize(planoCargaItem.getEscalaAbateDiaFornecedor());
        // The scale chain goes from day-supplier to day to scale; each level depends on the
        // previous one being loaded.
        if (planoCargaItem.getEscalaAbateDiaFornecedor() != null) {
            dao.initialize(planoCargaItem.getEscalaAbateDiaFornecedor().getEscalaAbateDia());
            dao.initialize(planoCargaItem.getEscalaAbateDiaFornecedor().getEscalaAbateDia().getEscalaAbate());
        }

        dao.initialize(planoCargaItem.getProduto().getGrupoProduto());
        dao.initialize(planoCargaItem.getProduto().getUnidadeMedida());
        dao.initialize(planoCargaItem.getProduto().getUnidadeMedidaGerencial());

        // Unlike the other links, the purchase item is checked for null before initialize, and its
        // classified entries are loaded one by one.
        if (planoCargaItem.getItemPedidoCompraCouro() != null) {
            dao.initialize(planoCargaItem.getItemPedidoCompraCouro());
            if (planoCargaItem.getItemPedidoCompraCouro().getClassificadosPedidosComprasCouros() != null) {
                for (ClassificadoPedidoCompraCouro classificado : planoCargaItem.getItemPedidoCompraCouro()
                        .getClassificadosPedidosComprasCouros()) {
                    dao.initialize(classificado);
                }
            }
        }

        // Vehicle data covers both scale processes, the driver and the carrier vehicle, loaded
        // only when a vehicle record exists.
        if (planoCargaItem.getPlanoCargaItemVeiculo() != null) {
            dao.initialize(planoCargaItem.getPlanoCargaItemVeiculo());
            dao.initialize(planoCargaItem.getPlanoCargaItemVeiculo().getBalancaProcesso());
            dao.initialize(planoCargaItem.getPlanoCargaItemVeiculo().getBalancaRecebimento());
            dao.initialize(planoCargaItem.getPlanoCargaItemVeiculo().getPessoaMotorista());
            dao.initialize(planoCargaItem.getPlanoCargaItemVeiculo().getVeiculoTransportador());
        }

        PlanoCargaTransferencia planoCargaTransferencia = planoCargaItem.getPlanoCargaTransferencia();
        // Each transfer line's volumeBatch is loaded after the items collection itself has been
        // initialized.
        if (planoCargaTransferencia != null) {
            dao.initialize(planoCargaTransferencia);
            dao.initialize(planoCargaTransferencia.getItens());

            for (PlanoCargaTransferenciaItem item : planoCargaTransferencia.getItens()) {
                dao.initialize(item.getVolumeBatch());
            }
        }

    }

    @Override
    public void save(PlanoCargaItem planoCargaItem) {
        // Persists the item as given; no association loading or validation happens here.
        dao.save(planoCargaItem);
    }

    @Override
    public List<PlanoCargaItem> query(PlanoCargaItemFilter filter) {

        // Parameters are added in the same order as their ? markers appear in the HQL, so the two
        // must grow together.
        List<Object> params = new ArrayList<Object>();

        StringBuilder hql = new StringBuilder();
        hql.append(" select pcit  ");
        hql.append(" from PlanoCargaItem as pcit ");
        // Fetch joins load company, city, lot, people and product in the same query; initialize
        // then covers the links not fetched here, such as ordemProducao, the vehicle and the
        // transfer.
        hql.append(" inner join fetch pcit.planoCarga as plca ");
        hql.append(" inner join fetch plca.empresa as empr ");
        hql.append(" left join fetch empr.cidade as cidaEmpr ");
        hql.append(" left join fetch pcit.cidade as cida ");
        hql.append(" left join fetch pcit.loteExpediente as loex ");
        hql.append(" left join fetch pcit.pessoaFornecedor as pefo ");
        hql.append(" left join fetch pcit.pessoaTransportador as petr ");
        hql.append(" left join fetch pcit.produto as prod ");
        hql.append(" left join fetch prod.grupoProduto as grpr ");
        hql.append(" left join fetch prod.unidadeMedida as unme ");
        hql.append(" left join fetch prod.unidadeMedidaGerencial as unmg ");

        // applyFilters writes a condition on deca when estadoPele is set, so the alias must be
        // joined first or the HQL fails to resolve it.
        if (filter.getEstadoPele() != null) {
            hql.append(" left join prod.produtosDetalhes as prde ");
            hql.append(" left join prde.detalheCaracteristica as deca ");
        }

        // Same rule for mafo: the brand filter in applyFilters needs this join to exist.
        if (filter.getMarcaFornecedor() != null) {
            hql.append(" left join pcit.escalaAbateDiaFornecedor as eadf ");
            hql.append(" left join eadf.marcaFornecedor as mafo ");
        }

        // applyFilters opens the where clause, so it must run after all joins and before the order
        // by.
        applyFilters(filter, params, hql);
        hql.append(" order by pcit.dtPlanoCargaItem, pefo.nmFantasia, prod.cdProduto, plca.numeroFormulario, pcit.numeroItem ");

        List<PlanoCargaItem> itens = dao.query(hql.toString(), params.toArray());

        // Each result gets the full graph loaded, one initialize call per item.
        for (PlanoCargaItem planoCargaItem : itens) {
            initialize(planoCargaItem);
        }
        return itens;
    }

    @Override
    public List<PlanoCargaItem> query(CargaReportFilter filter) {
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<Object>();
        // The parser gathers the range conditions for code fields and its fragment is appended
        // once, after all direct conditions.
        HQLRangeParser parser = new HQLRangeParser();

        hql.append(" select pcit from PlanoCargaItem as pcit ");
        // Transporter, supplier and product are inner-joined, so items missing any of them drop
        // out; the vehicle is left-joined so items without one still appear.
        hql.append(" inner join pcit.planoCarga as plca ");
        hql.append(" inner join pcit.pessoaTransportador as petr ");
        hql.append(" inner join pcit.pessoaFornecedor as pefo ");
        hql.append(" inner join pcit.produto as prod ");
        hql.append(" left join pcit.planoCargaItemVeiculo as pciv ");
        hql.append(" where 1=1 ");
        // The company code goes to the parser rather than to hql and params, unlike the direct
        // equality filters below.
        if(!StringUtils.isEmpty(filter.getCdEmpresa())){
            parser.parse("plca.empresa.cdEmpresa", filter.getCdEmpresa(), true);
        }
        if (filter.getSituacaoPlanoCargaItem() != null) {
            hql.append(" and pcit.situacaoPlanoCargaItem = ? ");
            params.add(filter.getSituacaoPlanoCargaItem());
        }

        // The date filter applies only when the date type and both ends of the range are set; the
        // switch picks which column is compared.
        if (filter.getTipoDataControleCargaDiverso() != null && filter.getDtInicial() != null && filter.getDtFinal() != null) {

            switch (filter.getTipoDataControleCargaDiverso()) {
                // DATA_RECEBIMENTO and DATA_ENTRADA both compare the vehicle's receipt timestamp.
                case DATA_RECEBIMENTO:
                case DATA_ENTRADA:
                    hql.append(" and pciv.dtRecebimento between ? and ? ");
                    break;
                case DATA_NOTA_FISCAL:
                    hql.append(" and pciv.dtNotaFiscal between ? and ? ");
                    break;
                case DATA_SAIDA:
                    hql.append(" and pciv.dtLiberacaoCaminhao between ? and ? ");
                    break;
                case DATA_PREVISTA:
                    hql.append(" and pcit.dtPlanoCargaItem between ? and ? ");
                    break;
                default:
                    break;
            }

            // The planned date column is bound with the plain LocalDate range; the vehicle columns
            // get a full-day timestamp range instead.
            if (filter.getTipoDataControleCargaDiverso() == TipoDataControleCargaDiverso.DATA_PREVISTA) {
                params.add(filter.getDtInicial());
                params.add(filter.getDtFinal());

            } else {

                // The start becomes 00:00:00 and the end 23:59:59, so a truck received at 18:30 on
                // the final day still falls inside the range.
                LocalDateTime dtInicial = DateUtils.convertLocalDateToLocalDateTime(filter.getDtInicial(), 0, 0, 0);
                LocalDateTime dtFinal = DateUtils.convertLocalDateToLocalDateTime(filter.getDtFinal(), 23, 59, 59);

                params.add(dtInicial);
                params.add(dtFinal);
            }

        }

        // The chosen comparison type writes its own condition and parameter into hql and params
        // for the gross weight.
        if (filter.getPesoBruto() != null && filter.getTipoPesoBruto() != null) {
            filter.getTipoPesoBruto().toHQL("pciv.pesoBruto", filter.getPesoBruto(), hql, params);
        }

        if (filter.getPesoTara() != null && filter.getTipoPesoTara() != null) {
            filter.getTipoPesoTara().toHQL("pciv.pesoTara", filter.getPesoTara(), hql, params);
        }

        if (filter.getPesoLiquido() != null && filter.getTipoPesoLiquido() != null) {

            // Net weight is computed as adjusted drained weight minus tare, and both must be
            // present. For example, 12000 adjusted and 4000 tare compare 8000 against the filter
            // value.
            hql.append(" and pciv.pesoEscorridoAjustado is not null and pciv.pesoTara is not null ");
            filter.getTipoPesoLiquido().toHQL("pciv.pesoEscorridoAjustado - pciv.pesoTara", filter.getPesoLiquido(), hql, params);
        }

        if (!StringUtils.isEmpty(filter.getCdPessoaFornecedor())) {
            parser.parse("pcit.pessoaFornecedor.cdPessoa", filter.getCdPessoaFornecedor(), true);
        }

        if (!StringUtils.isEmpty(filter.getNmPessoaFornecedor())) {
            // The name is passed to like exactly as given; no wildcards are added here, so a
            // partial match needs them in the filter value.
            hql.append(" and pefo.nmRazaoSocial like ? ");
            params.add(filter.getNmPessoaFornecedor());
        }

        if (!StringUtils.isEmpty(filter.getCdPessoaTransportador())) {
            parser.parse("pcit.pessoaTransportador.cdPessoa", filter.getCdPessoaTransportador(), true);
        }

        if (!StringUtils.isEmpty(filter.getNmPessoaTransportador())) {
            hql.append(" and petr.nmRazaoSocial like ? ");
            params.add(filter.getNmPessoaTransportador());
        }

        if (!StringUtils.isEmpty(filter.getIdVeiculoTransportador())) {
            parser.parse("pciv.veiculoTransportador.idVeiculoTransportador", filter.getIdVeiculoTransportador(), true);
        }

        if (!StringUtils.isEmpty(filter.getNrPlaca())) {
            hql.append(" and pciv.txVeiculoTransportador like ? ");
            params.add(filter.getNrPlaca());
        }

        if (!StringUtils.isEmpty(filter.getCdPessoaMotorista())) {
            parser.parse("pciv.pessoaMotorista.cdPessoa", filter.getCdPessoaMotorista(), true);
        }

        if (!StringUtils.isEmpty(filter.getNmPessoaMotorista())) {
            hql.append(" and pciv.txNmMotorista like ? ");
            params.add(filter.getNmPessoaMotorista());
        }

        if (!StringUtils.isEmpty(filter.getNrNotaFiscal())) {
            hql.append(" and pciv.nrNotaFiscal like ? ");
            params.add(filter.getNrNotaFiscal());
        }

        if (!StringUtils.isEmpty(filter.getCdProduto())) {
            // The product code is the only parser call passed false as its third argument; every
            // other field passes true.
            parser.parse("pcit.produto.cdProduto", filter.getCdProduto(), false);
        }

        if (!StringUtils.isEmpty(filter.getNmProduto())) {
            hql.append(" and prod.nmProduto like ? ");
            params.add(filter.getNmProduto());
        }

        // The parser's combined range fragment is joined with and after all direct conditions,
        // followed by the sort.
        hql.append(" and ").append(parser.hql()).append(" ");
        // Items are ordered by vehicle receipt time first, then by planned date.
        hql.append(" order by pciv.dtRecebimento, pcit.dtPlanoCargaItem ");

        List<PlanoCargaItem> result = dao.query(hql.toString(), params.toArray());
        return result;

    }

    @Override
    public List<DetalheCaracteristica> queryEstadosPeles(PlanoCargaItemFilter filter) {

        List<Object> params = new ArrayList<Object>();

        StringBuilder hql = new StringBuilder();
        hql.append(" select deca ");
        hql.append(" from PlanoCargaItem as pcit ");
        hql.append(" inner join pcit.planoCarga as plca ");
        hql.append(" inner join plca.empresa as empr ");
        hql.append(" inner join pcit.produto as prod ");
        hql.append(" inner join prod.grupoProduto as grpr ");
        hql.append(" inner join prod.produtosDetalhes as prde ");
        hql.append(" inner join prde.detalheCaracteristica as deca ");
        hql.append(" inner join prde.caracteristica as cara ");
        hql.append(" left join empr.cidade as cidaEmpr ");
        hql.append(" left join pcit.cidade as cida ");
        hql.append(" left join pcit.loteExpediente as loex ");
        hql.append(" left join pcit.pessoaFornecedor as pefo ");
        hql.append(" left join pcit.pessoaTransportador as petr ");

        // The brand join is added only when needed, as applyFilters refers to mafo only for a
        // brand filter; deca is always joined here, so an estadoPele filter also resolves.
        if (filter.getMarcaFornecedor() != null) {
            hql.append(" left join pcit.escalaAbateDiaFornecedor as eadf ");
            hql.append(" left join eadf.marcaFornecedor as mafo ");
        }

        applyFilters(filter, params, hql);

        // Only details of the ESTADO_PELE characteristic are kept; this condition follows
        // applyFilters, so it joins with and.
        hql.append(" and cara.idCaracteristica = ? ");
        params.add(CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());

        // Grouping by every mapped column of DetalheCaracteristica under the deca alias acts as a
        // distinct, so a detail used by many items is listed once.
        hql.append(" group by  ");
        hql.append(createGroupByForBean(DetalheCaracteristica.class, "deca"));

        hql.append(" order by deca.idDetalheCaracteristica ");

        List<DetalheCaracteristica> estadosPeles = dao.query(hql.toString(), params.toArray());
        return estadosPeles;
    }

    @Override
    public List<PlanoCargaItemDTO> queryDTO(PlanoCargaItemFilter filter) {

        List<Object> params = new ArrayList<Object>();
        StringBuilder hql = new StringBuilder();
        hql.append(" select pcit.idPlanoCargaItem as idPlanoCargaItem ");
        hql.append("       ,plca.numeroFormulario as numeroFormulario ");
        hql.append("       ,pcit.numeroItem as numeroItem ");
        hql.append("       ,pcit.dtPlanoCargaItem as dtPlanoCargaItem ");
        hql.append("       ,prod.nmProduto as nmProduto ");
        hql.append("       ,pefo.nmFantasia as nmPessoaFornecedor ");
        hql.append("       ,petr.nmFantasia as nmPessoaTransportador ");
        hql.append("       ,pcit.numeroItem as numeroItem ");
        hql.append("       ,mafo.cdMarcaFornecedor as cdMarcaFornecedor ");
        hql.append("       ,pcit.qtPecas as qtPecas ");
        hql.append("       ,pcit.situacaoPlanoCargaItem as situacaoPlanoCargaItem ");
        hql.append("       ,pciv.nrNotaFiscal as nrNotaFiscal ");
        hql.append("       ,pciv.qtNotaFiscal as qtNotaFiscal ");
        hql.append(" from PlanoCargaItem as pcit ");
        hql.append(" inner join pcit.planoCarga as plca ");
        hql.append(" inner join plca.empresa as empr ");
        hql.append(" left join pcit.cidade as cida ");
        // The vehicle, scale and brand are left-joined unconditionally because their columns are
        // selected; items without them yield null in those fields.
        hql.append(" left join pcit.planoCargaItemVeiculo pciv ");
        hql.append(" left join pcit.pessoaFornecedor as pefo ");
        hql.append(" left join pcit.pessoaTransportador as petr ");
        hql.append(" left join pcit.produto as prod ");
        hql.append(" left join pcit.escalaAbateDiaFornecedor as eadf ");
        hql.append(" left join eadf.marcaFornecedor as mafo ");
        hql.append(" left join pcit.loteExpediente as loex ");

        // The skin-state joins are added only when that filter is set, since nothing selected here
        // uses deca.
        if (filter.getEstadoPele() != null) {
            hql.append(" left join prod.produtosDetalhes as prde ");
            hql.append(" left join prde.detalheCaracteristica as deca ");
        }

        applyFilters(filter, params, hql);
        hql.append(" order by plca.numeroFormulario, pcit.numeroItem ");

        // The DTO class is passed so the aliased columns map onto its properties instead of
        // returning entities.
        List<PlanoCargaItemDTO> itens = dao.query(PlanoCargaItemDTO.class, hql.toString(), params.toArray());
        return itens;

    }

    /**
     * Appends the where clause shared by the four PlanoCargaItemFilter queries. It starts with
     * where 1=1 so that every condition can begin with and, and each set field adds its condition
     * and parameter together.
     */
    private void applyFilters(PlanoCargaItemFilter filter, List<Object> params, StringBuilder hql) {

        hql.append(" where 1=1 ");
        // The plan id is used only when both the plan object and its id are present.
        if (filter.getPlanoCarga() != null && filter.getPlanoCarga().getIdPlanoCarga() != null) {
            hql.append(" and plca.idPlanoCarga = ? ");
            params.add(filter.getPlanoCarga().getIdPlanoCarga());
        }

        if (filter.getEmpresa() != null) {
            hql.append(" and empr.cdEmpresa = ? ");
            params.add(filter.getEmpresa().getCdEmpresa());
        }

        if (filter.getNumeroItem() != null) {
            hql.append(" and pcit.numeroItem = ? ");
            params.add(filter.getNumeroItem());
        }

        // Both dates must be set; the plan's validity window must lie inside the range.
        if (filter.getDataInicial() != null && filter.getDataFinal() != null) {
            hql.append(" and plca.dtValidadeInicial >= ? and plca.dtValidadeFinal <= ? ");

            LocalDate ldInicial = filter.getDataInicial();
            LocalDate ldFinal = filter.getDataFinal();

            // For EM_DESCARGA or VEICULO_RECEBIDO the range widens by seven days on each side. For
            // example, a filter from day 10 to day 20 binds day 3 and day 27.
            if (filter.getSituacaoPlanoCargaItem() != null
                    && (SituacaoPlanoCargaItem.EM_DESCARGA.equals(filter.getSituacaoPlanoCargaItem()) || SituacaoPlanoCargaItem.VEICULO_RECEBIDO
                            .equals(filter.getSituacaoPlanoCargaItem()))) {
                ldInicial = filter.getDataInicial().minusDays(7);
                ldFinal = filter.getDataFinal().plusDays(7);
            }

            params.add(ldInicial);
            params.add(ldFinal);

        }

        if (filter.getProduto() != null) {
            hql.append(" and prod.cdProduto = ? ");
            params.add(filter.getProduto().getCdProduto());
        }

        if (filter.getEstadoPele() != null) {
            hql.append(" and deca.idDetalheCaracteristica = ? ");
            params.add(filter.getEstadoPele().getIdDetalheCaracteristica());
        }

        if (filter.getPessoaFornecedor() != null) {
            hql.append(" and pefo.cdPessoa = ? ");
            params.add(filter.getPessoaFornecedor().getCdPessoa());
        }

        if (filter.getPessoaTransportador() != null) {
            hql.append(" and petr.cdPessoa = ? ");
            params.add(filter.getPessoaTransportador().getCdPessoa());
        }

        if (filter.getCidade() != null) {
            hql.append(" and cida.idCidade = ? ");
            params.add(filter.getCidade().getIdCidade());
        }

        if (filter.getQtPecas() != null) {
            hql.append(" and pcit.qtPecas = ? ");
            params.add(filter.getQtPecas());
        }

        if (filter.getDtRecebimento() != null) {
            hql.append(" and pcit.dtRecebimento = ? ");
            params.add(filter.getDtRecebimento());
        }

        if (filter.getSituacaoPlanoCargaItem() != null) {
            hql.append(" and pcit.situacaoPlanoCargaItem = ? ");
            params.add(filter.getSituacaoPlanoCargaItem());
        }

        // SIM keeps items that are the destination of some PlanoCargaTransferencia; any other
        // value keeps those that are not. The correlated subquery adds no parameter.
        if (filter.getDmRelacionadoComPlanoCargaTransferenciaNaoEfetivado() != null) {

            if (SimNao.SIM == filter.getDmRelacionadoComPlanoCargaTransferenciaNaoEfetivado()) {
                hql.append(" and exists ( ");
            } else {
                hql.append(" and not exists ( ");
            }

            hql.append("\tselect 1 from PlanoCargaTransferencia pctr ");
            hql.append("\tinner join pctr.planoCargaItemDestino pcit2 ");
            hql.append("\twhere pcit2.idPlanoCargaItem = pcit.idPlanoCargaItem ");
            hql.append("    ) ");
        }

        if (filter.getMarcaFornecedor() != null) {
            hql.append(" and mafo.idMarcaFornecedor = ? ");
            params.add(filter.getMarcaFornecedor().getIdMarcaFornecedor());
        }

        // The subquery matches the outer item itself whenever it has a lot, so this keeps only
        // items with no linked loteExpediente; a null loex never equals loexpc.
        if (filter.isPlanoCargaSemVinculoComExpediente()) {
            hql.append(" and not exists( select loexpc ");
            hql.append("                 from PlanoCargaItem plci ");
            hql.append("                 inner join plci.loteExpediente as loexpc ");
            hql.append("                 where loexpc = loex ) ");
        }
    }

    @Override
    public List<ResumoPlanoCarga> queryResumoPlanoCarga(PlanoCargaItemFilter filter) {

        List<Object> params = new ArrayList<Object>();
        StringBuilder hql = new StringBuilder();

        hql.append(" select plca.numeroFormulario as numeroFormulario ");
        hql.append("       ,pcit.numeroItem as numeroItem ");
        hql.append("       ,prod.nmProduto as nmProduto ");
        hql.append("       ,pefo.nmFantasia as pessoaFornecedorNmFantasia ");
        hql.append("       ,petr.nmFantasia as pessoaTransportadorNmFantasia ");
        hql.append("       ,pcit.dtPlanoCargaItem as dtPlanoCargaItem ");
        hql.append("       ,pcit.situacaoPlanoCargaItem as situacaoPlanoCargaItem ");
        // The invoice quantity takes precedence when recorded; otherwise the planned piece count
        // is used. For example, an invoice of 480 against 500 planned shows 480.
        hql.append("       ,(CASE WHEN pciv.qtNotaFiscal IS NOT NULL THEN pciv.qtNotaFiscal ELSE pcit.qtPecas END) as qtPecas ");
        hql.append("       ,pciv.pesoBruto as pesoBruto ");
        hql.append("       ,pciv.pesoEscorrido as pesoEscorrido ");
        hql.append("       ,pciv.pesoTara as pesoTara ");
        hql.append("       ,pciv.dmPesagemManualBruto as dmPesagemManualBruto ");
        hql.append("       ,pciv.dmPesagemManualEscorrido as dmPesagemManualEscorrido ");
        hql.append("       ,pciv.dmPesagemManualTara as dmPesagemManualTara ");

        hql.append(" from PlanoCargaItem as pcit ");
        // The vehicle is left-joined, so items not yet weighed still appear with null weights.
        hql.append(" left join pcit.planoCargaItemVeiculo as pciv ");
        hql.append(" inner join pcit.planoCarga as plca ");
        hql.append(" inner join plca.empresa as empr ");
        hql.append(" left join pcit.cidade as cida ");
        hql.append(" left join pcit.pessoaFornecedor as pefo ");
        hql.append(" left join pcit.pessoaTransportador as petr ");
        hql.append(" left join pcit.produto as prod ");
        hql.append(" left join pcit.loteExpediente as loex ");

        // Skin-state and brand joins are added only when applyFilters will refer to deca or mafo.
        if (filter.getEstadoPele() != null) {
            hql.append(" left join prod.produtosDetalhes as prde ");
            hql.append(" left join prde.detalheCaracteristica as deca ");
        }
        if (filter.getMarcaFornecedor() != null) {
            hql.append(" left join pcit.escalaAbateDiaFornecedor as eadf ");
            hql.append(" left join eadf.marcaFornecedor as mafo ");
        }

        applyFilters(filter, params, hql);

        hql.append(" order by pcit.dtPlanoCargaItem, pefo.nmFantasia, prod.cdProduto, plca.numeroFormulario, pcit.numeroItem ");

        List<ResumoPlanoCarga> itens = dao.query(ResumoPlanoCarga.class, hql.toString(), params.toArray());
        return itens;
    }

    /**
     * Runs as one annotated transaction: both items are reloaded, links are moved, and origin and
     * destination are saved together.
     */
    @Override
    public @AntaraTransactional
    void transfereDadosPlanoCargaItem(PlanoCargaItem planoCargaItemOrigem, PlanoCargaItem planoCargaItemDestino) {

        // Only the ids of the arguments are used; the managed instances from dao.load are what get
        // changed and saved.
        planoCargaItemOrigem = dao.load(PlanoCargaItem.class, planoCargaItemOrigem.getIdPlanoCargaItem());

        planoCargaItemDestino = dao.load(PlanoCargaItem.class, planoCargaItemDestino.getIdPlanoCargaItem());

        OrdemProducao ordemProducao = planoCargaItemOrigem.getOrdemProducao();
        // The origin's production order and lot are kept in locals and cleared on the origin
        // before being set on the destination.
        planoCargaItemOrigem.setOrdemProducao(null);

        LoteExpediente loteExpediente = planoCargaItemOrigem.getLoteExpediente();
        planoCargaItemOrigem.setLoteExpediente(null);

        PlanoCargaItemVeiculo planoCargaItemVeiculo = planoCargaItemOrigem.getPlanoCargaItemVeiculo();
        // The vehicle must exist on the origin, since it is dereferenced without a check; its
        // back-reference now points to the destination.
        planoCargaItemVeiculo.setPlanoCargaItem(planoCargaItemDestino);
        planoCargaItemOrigem.setPlanoCargaItemVeiculo(null);

        // The origin's status is read before it is reset below, so the destination inherits the
        // status the origin had.
        SituacaoPlanoCargaItem situacaoPlanoCargaItem = planoCargaItemOrigem.getSituacaoPlanoCargaItem();

        // A transferred lot first has its expedient's purchase order reversed, then a new purchase
        // movement is created and saved, and finally the lot and its purchase item are moved to
        // the destination.
        if (loteExpediente != null) {
            expedienteBO.estornaPedidoCompraCouro(loteExpediente.getExpediente());

            MovimentoPedidoCompraCouro movimentoPedidoCompraCouro = pedidoCompraCouroBO.createMovimentoPedidoCompraCouro(loteExpediente);
            dao.save(movimentoPedidoCompraCouro);

            planoCargaItemDestino.setLoteExpediente(loteExpediente);
            planoCargaItemDestino.setItemPedidoCompraCouro(loteExpediente.getItemPedidoCompraCouro());
        }

        // The production order is set even when it was null, replacing whatever the destination
        // held.
        planoCargaItemDestino.setOrdemProducao(ordemProducao);
        planoCargaItemDestino.setPlanoCargaItemVeiculo(planoCargaItemVeiculo);
        planoCargaItemDestino.setSituacaoPlanoCargaItem(situacaoPlanoCargaItem);
        dao.save(planoCargaItemDestino);

        // After the destination is saved, the origin is set to AGUARDA_VEICULO, since it no longer
        // holds a vehicle.
        planoCargaItemOrigem.setSituacaoPlanoCargaItem(SituacaoPlanoCargaItem.AGUARDA_VEICULO);

        dao.save(planoCargaItemOrigem);
    }

}
