/*
 * Builds and runs HQL queries for the weekly production schedule reports. Each query turns a
 * ProgramacaoSemanaFilter into appended where and order by clauses, collecting positional
 * parameters in the same order as their placeholders. The two main searches start from
 * ProgramacaoTurnoDia and left join through calendar, programming point, operation and production
 * order: one returns entity pairs and loads their associations, the other returns a flat
 * projection whose ordering depends on the report layout. Both searches first write a unit code
 * into the filter, taken from the leather stock parameters of the filter's company. The remaining
 * methods take sets of production order ids and fetch side data for those orders (raw material
 * shares, characteristics, trial codes, observations, formula minutes, origin orders), mostly
 * through HQLUtil.hugeInHQL with named parameters, plus maintenance plans for one programming
 * point.
 */
package com.belrifen.antara.industrial.programacaoproducao.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.DataInicialDataFinalEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoOpProgramacaoSemanaEnum;
import com.belrifen.antara.enums.TipoProgramacaoSemanaEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.ProdutoDetalheCaracteristicaBO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.dto.CaracteristicaView;
import com.belrifen.antara.materiais.estoque.dto.ProdutoDetalheCaracteristicaLookupFilter;
import com.belrifen.antara.materiais.estoquecouro.bo.ParametroEstoqueCouroBO;
import com.belrifen.antara.materiais.estoquecouro.report.ProdutoCouroView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Repository bean whose three injected fields are only read, so the methods keep no state between
 * calls apart from what they write into the filter argument.
 */
@AntaraRepository
public class ProgramacaoSemanaDAO {

    /**
     * Runs every query here, both positional (query, uniqueResult) and named (namedQuery), and
     * also receives the association loading calls in searchOperacoesPorSetorOPReportView.
     */
    @Resource
    private DaoManager dao;

    /**
     * Read at the start of both filter searches to get the company's leather stock parameters,
     * from which the F1 management unit code is copied into the filter.
     */
    @Resource(name = "ParametroEstoqueCouroBO")
    private ParametroEstoqueCouroBO parametroEstoqueCouroBO;

    /**
     * Used only at the end of retornaClasseTamanhoSubTipoTipoPeloPercentual, to look up product
     * characteristics by product code for the company.
     */
    @Resource(name = "ProdutoDetalheCaracteristicaBO")
    private ProdutoDetalheCaracteristicaBO pdcBO;

    /**
     * Returns one row per production programming in the filtered window, pairing the OpProgramacao
     * with the programming point of the shift day it was found through. The method first mutates
     * the filter, then builds the query in step with the params list and runs it. It then loads
     * the associations the report reads and collapses repeated rows of one programming into one.
     */
    public List<OperacoesPorSetorOPReportView> searchOperacoesPorSetorOPReportView(ProgramacaoSemanaFilter filter) {

        // Writes into the caller's filter. The chain of three calls needs the filter's company to
        // have leather stock parameters with an F1 management unit before any query is built.
        filter.setCdUnidadeMedidaGerF1(parametroEstoqueCouroBO.get(filter.getEmpresa()).getUnidadeMedidaGerF1().getCdUnidadeMedida());

        StringBuffer hql = new StringBuffer();
        // Positional parameters, appended in the same order as the ? placeholders are written into
        // hql; every block below adds its placeholder and its value together so the two stay
        // aligned.
        List<Object> params = new ArrayList<>();

        // Two entities per row, aliased to the properties of OperacoesPorSetorOPReportView that
        // the loop below reads through getOpProgramacao and getPontoProgramacao.
        hql.append("select oppr as opProgramacao, ");
        hql.append("\t   popr as pontoProgramacao ");
        hql.append("from ProgramacaoTurnoDia as prtd ");
        hql.append("left join prtd.calendarioTurnoDia as catd ");
        hql.append("left join catd.calendarioTurno as catu ");
        hql.append("left join catu.calendarioSetor as caset ");
        hql.append("left join caset.pontoProgramacao as popr ");
        hql.append("left join popr.operacao as oper ");
        hql.append("left join oper.operacoesEmpresas as opem ");
        hql.append("left join opem.empresa as oeem ");
        // A shift day can hold several programmings. The collection joins to operacoesEmpresas,
        // detalhesEmpresas and pedidosOp can also return one programming on several rows, and the
        // grouping pass at the end removes those repeats.
        hql.append("left join prtd.programacoes as oppr ");
        hql.append("left join oppr.pontoProgramacao as popr1 ");
        hql.append("left join oppr.operacao as setor ");
        hql.append("left join oppr.ordemProducao as orpr ");
        hql.append("left join orpr.empresa as emprOrpr ");
        // The join chain from the order to its sales order is added only when the filter holds an
        // order number; the montaFiltroRoteiroItemPedido clause further down uses the same test,
        // since that clause refers to the alias peop.
        if (filter.hasNrPedido()) {
            hql.append("left join orpr.pedidosOp as peop ");
            hql.append("left join peop.roteiroItemPedido as roip ");
            hql.append("left join roip.itemPedido as itpe ");
            hql.append("left join itpe.pedido as pedi ");
        }
        hql.append("left join orpr.cliente clie ");
        hql.append("left join orpr.tipoOrdemProducao tiop ");
        hql.append("left join orpr.artigo arti ");
        hql.append("left join orpr.animalBase anba ");
        hql.append("left join arti.detalhesEmpresas as deem ");
        hql.append("left join orpr.tipoAcabado tiac ");
        hql.append("left join orpr.cor cor ");
        hql.append("left join orpr.fixacao as fixa ");
        // Constant true condition, so every later filter can begin with and whichever of them are
        // present.
        hql.append("where 1 = 1 ");

        // The piece count range applies only when both bounds are set; a single bound on its own
        // is ignored.
        if (filter.getQtPelesInicial() != null && filter.getQtPelesFinal() != null) {
            hql.append("and orpr.qtPrincipal between ? and ? ");
            params.add(filter.getQtPelesInicial());
            params.add(filter.getQtPelesFinal());
        }

        if (filter.getEmpresa() != null) {
            hql.append("and emprOrpr = ? ");
            params.add(filter.getEmpresa());
        }
        // With both dates, a between test uses the DateTime forms of the bounds; with only the
        // start date, an equality test uses the plain date value. DATA_INICIO selects the planned
        // start column dtPrevistaInicial, and any other choice selects dtPrevista.
        if (filter.getDtInicial() != null) {

            if (filter.getDtFinal() != null) {
                if (DataInicialDataFinalEnum.DATA_INICIO.equals(filter.getDmDataInicialDataFinal())) {
                    hql.append("and oppr.dtPrevistaInicial between ? and ? ");
                } else {
                    hql.append("and oppr.dtPrevista between ? and ? ");
                }
                params.add(filter.getDtInicialDateTime());
                params.add(filter.getDtFinalDateTime());
            } else {
                if (DataInicialDataFinalEnum.DATA_INICIO.equals(filter.getDmDataInicialDataFinal())) {
                    hql.append("and oppr.dtPrevistaInicial = ? ");
                    params.add(filter.getDtInicial());
                } else {
                    hql.append("and oppr.dtPrevista = ? ");
                    params.add(filter.getDtInicial());
                }
            }
        }
        
        // Sector codes are matched against the operation of the shift calendar's programming point
        // (oper), so this narrows by the point's sector rather than by the operation stored on the
        // programming.
        if(StringUtils.isNotEmpty(filter.getCdsSetores())) {
        
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("oper.cdOperacao", filter.getCdsSetores() == null ? "" : filter.getCdsSetores(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        // Programming point codes are matched against popr1, the point stored on the programming
        // itself, not the calendar's point popr.
        if(StringUtils.isNotEmpty(filter.getCdsPontosProgramacoes())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("popr1.cdPontoProgramacao", filter.getCdsPontosProgramacoes(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        // The situation list comes as text from the enum and is written inside the in clause
        // directly, with no placeholder or parameter.
        hql.append("and orpr.dmSituacao in (" + filter.getDmTipoOpProgramacaoSemana().getValueFilter() + ") ");
        hql.append("and oppr.dtPrevista is not null ");

        // For pending open orders, programmings already carried out (dtRealizada set) are also
        // dropped.
        if (filter.getDmTipoOpProgramacaoSemana().equals(TipoOpProgramacaoSemanaEnum.PENDENTES_OP_ABERTAS)) {
            hql.append("and orpr.dmSituacao is not null ");
            hql.append("and oppr.dtRealizada is null ");
        }

        // Appended after all earlier placeholders, so the values this call adds to params fall
        // into the matching positions.
        if (filter.hasNrPedido()) {
            hql.append(this.montaFiltroRoteiroItemPedido(filter, params));
        }

        // The per-company detail and operation collections give one row per company; these
        // conditions keep only the row for the order's own company, or the row with no such entry
        // at all.
        hql.append(" and (deem is null or deem.empresa = emprOrpr) ");
        hql.append("and (opem is null or oeem = emprOrpr) ");

        // Order type, client, article, base animal, finish, color, order number and sales order
        // ranges, all combined by one parser; see getParserProgramacao.
        hql.append(" and ").append(this.getParserProgramacao(filter).hql());

        // Stop filter: NAO keeps orders without a stop reason, any other value keeps only orders
        // with one, and null applies neither.
        if (filter.getDmComParada() != null) {
            if (SimNao.NAO.equals(filter.getDmComParada())) {
                hql.append("and orpr.motivoParada is null ");
            } else {
                hql.append("and orpr.motivoParada is not null ");
            }
        }

        // The sort keys are the programming's sector, its point, its date and its order's number,
        // so the rows repeated for one programming share all of them and come out next to each
        // other, which the grouping loop below counts on.
        if (DataInicialDataFinalEnum.DATA_INICIO.equals(filter.getDmDataInicialDataFinal())) {
            hql.append(" order by  setor.cdOperacao, popr1.cdPontoProgramacao, oppr.dtPrevistaInicial, orpr.nrOrdemProducao ");
        } else {
            hql.append(" order by  setor.cdOperacao, popr1.cdPontoProgramacao, oppr.dtPrevista, orpr.nrOrdemProducao ");
        }

        List<OperacoesPorSetorOPReportView> result = dao.query(OperacoesPorSetorOPReportView.class, hql.toString(), params.toArray());

        // Passes every association the report reads to dao.initialize before the list is returned:
        // the point, the order with its color, finish type and fixation, the operation of each of
        // the order's programmings and operational steps, and the operation of the selected
        // programming's steps.
        for (OperacoesPorSetorOPReportView operacoesPorSetorOPReportView : result) {
            dao.initialize(operacoesPorSetorOPReportView.getPontoProgramacao());
            this.initializeOrdemProducao(operacoesPorSetorOPReportView.getOrdemProducao());
            dao.initialize(operacoesPorSetorOPReportView.getOrdemProducao().getCor());
            dao.initialize(operacoesPorSetorOPReportView.getOrdemProducao().getTipoAcabado());
            dao.initialize(operacoesPorSetorOPReportView.getOrdemProducao().getFixacao());

            for (OpProgramacao opProgramacao : operacoesPorSetorOPReportView.getOrdemProducao().getProgramacoes()) {
                dao.initialize(opProgramacao);
                dao.initialize(opProgramacao.getOperacao());
            }

            for (OpOperacional opOperacional : operacoesPorSetorOPReportView.getOrdemProducao().getOperacionais()) {
                dao.initialize(opOperacional);
                dao.initialize(opOperacional.getOperacao());
            }

            for (OpOperacional opOperacional : operacoesPorSetorOPReportView.getOpProgramacao().getOperacionais()) {
                dao.initialize(opOperacional);
                dao.initialize(opOperacional.getOperacao());
            }

        }

        // Keeps only the first row of each consecutive run of the same OpProgramacao
        List<OperacoesPorSetorOPReportView> resultByGroup = new ArrayList<OperacoesPorSetorOPReportView>();
        // Holds the id of the last kept row, and a row is kept when its programming id differs.
        // For example, ids 7, 7, 9, 7 keep the first 7, the 9 and the last 7.
        Integer idOpProgramacaoOld = null;
        for(OperacoesPorSetorOPReportView operacoesPorSetorOPReportView : result) {
            if(idOpProgramacaoOld == null || operacoesPorSetorOPReportView.getOpProgramacao().getIdOpProgramacao() != idOpProgramacaoOld.intValue()) {
                resultByGroup.add(operacoesPorSetorOPReportView);
                idOpProgramacaoOld = operacoesPorSetorOPReportView.getOpProgramacao().getIdOpProgramacao();
            }
        }

        return resultByGroup;
    }

    /**
     * Ten columns, each paired with its filter text; the third argument is true only for client
     * code, order number and sales order number. Both searches append the returned parser's hql()
     * after an and.
     */
    private HQLRangeParser getParserProgramacao(ProgramacaoSemanaFilter filter) {
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
        parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
        parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
        parser.parse("anba.cdDetalheCaracteristica", filter.getCdsAnimaisBases(), false);
        parser.parse("tiac.cdDetalheCaracteristica", filter.getCdsTiposAcabados(), false);
        parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCores(), false);
        parser.parse("orpr.nrOrdemProducao", filter.getNrsOrdemProducao(), true);
        parser.parse("pedi.nrPedido", filter.getNrsPedidoVenda(), true);
        parser.parse("pedi.nrPedidoCliente", filter.getNrsPedidoRepresentante(), false);
        parser.parse("itpe.nrPedidoCliente", filter.getNrsPedidoCliente(), false);
        return parser;
    }

    /**
     * Does nothing for a null order. Otherwise it loads the order's company, year letter, order
     * type, client and both units, then the company links of its base animal and article, and the
     * details of its product.
     */
    private void initializeOrdemProducao(OrdemProducao ordemProducao) throws AntaraException {
        if (ordemProducao != null) {
            dao.initialize(ordemProducao.getEmpresa());
            dao.initialize(ordemProducao.getLetraAno());
            dao.initialize(ordemProducao.getTipoOrdemProducao());
            dao.initialize(ordemProducao.getCliente());
            dao.initialize(ordemProducao.getUnidadeMedida());
            dao.initialize(ordemProducao.getUnidadeMedidaGer());
            this.initializeDetalhe(ordemProducao.getAnimalBase());
            this.initializeDetalhe(ordemProducao.getArtigo());
            this.initializeProdutoDetalhe(ordemProducao.getProduto());
        }
    }

    /**
     * Takes Object so it can receive either characteristic getter; anything that is not a
     * DetalheCaracteristica, null included, is ignored. Only the company of each company link is
     * loaded.
     */
    private void initializeDetalhe(Object obj) throws AntaraException {
        if (obj != null && obj instanceof DetalheCaracteristica) {
            DetalheCaracteristica detalhe = (DetalheCaracteristica) obj;
            if (detalhe.getDetalhesEmpresas() != null) {
                for (DetalheCaracteristicaEmpresa detalheEmpresa : detalhe.getDetalhesEmpresas()) {
                    dao.initialize(detalheEmpresa.getEmpresa());
                }
            }
        }
    }

    /**
     * Skips a null product, or one whose detail collection is null. For each detail it loads the
     * characteristic, the product, the company links of the detail value and the characteristic of
     * the detail value, so every detail must carry a detail value.
     */
    private void initializeProdutoDetalhe(Produto produto) throws AntaraException {
        if (produto != null && produto.getProdutosDetalhes() != null) {
            dao.initialize(produto);
            for (ProdutoDetalhe produtoDetalhe : produto.getProdutosDetalhes()) {
                dao.initialize(produtoDetalhe.getCaracteristica());
                dao.initialize(produtoDetalhe.getProduto());
                this.initializeDetalhe(produtoDetalhe.getDetalheCaracteristica());
                dao.initialize(produtoDetalhe.getDetalheCaracteristica().getCaracteristica());
            }
        }
    }

    /**
     * Flat projection used by most weekly layouts: one row per programming on each shift day, with
     * order, sales order, client, characteristic and calendar columns. The filter's layout type
     * picks the ordering and, for MATERIA_PRIMA_LIBERAR, adds a restriction on the operation type.
     */
    public List<ProgramacaoSemanaView> searchProgramacaoSetorPontoDia(ProgramacaoSemanaFilter filter) throws AntaraException {

        filter.setCdUnidadeMedidaGerF1(parametroEstoqueCouroBO.get(filter.getEmpresa()).getUnidadeMedidaGerF1().getCdUnidadeMedida());

        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<>();

        // Each alias is prefix_property and matches a getter on ProgramacaoSemanaView, such as
        // getPopr_cdPontoProgramacao used by queryProgramacaoManutencaoPreventiva.
        hql.append("select oper.cdOperacao as oper_cdOperacao ");
        hql.append("\t  ,opem.nmOperacaoEmpresa as opem_nmOperacaoEmpresa ");
        hql.append("\t  ,popr.cdPontoProgramacao as popr_cdPontoProgramacao ");
        hql.append("\t  ,popr.nmPontoProgramacao as popr_nmPontoProgramacao ");
        hql.append("\t  ,popr.dmTipoProgramacao as popr_dmTipoProgramacao ");
        hql.append("\t  ,catd.dtCalendarioTurnoDia as catd_dtCalendarioTurnoDia ");
        hql.append("\t  ,orpr.nrOrdemProducao as orpr_nrOrdemProducao ");
        hql.append("\t  ,emprOrpr.cdLetraEmpresa as emprOrpr_cdLetraEmpresa ");
        hql.append("\t  ,lean.txLetraAno as lean_txLetraAno ");
        hql.append("\t  ,tiop.cdTipoOrdemProducao as tiop_cdTipoOrdemProducao ");
        hql.append("\t  ,orpr.unidadeMedidaGer.cdUnidadeMedida as orpr_unidadeMedidaGer_cdum ");
        hql.append("\t  ,orpr.qtPrincipal as orpr_qtPrincipal ");
        hql.append("\t  ,orpr.qtGerencial as orpr_qtGerencial ");
        hql.append("\t  ,orpr.dtEmbarque as orpr_dtEmbarque ");
        hql.append("\t  ,pedi.nrPedido as pedi_nrPedido ");
        hql.append("\t  ,tipe.cdSigla as tipe_cdSigla ");
        hql.append("\t  ,itpe.sqItemPedido as itpe_sqItemPedido ");
        hql.append("\t  ,pedi.nrPedidoCliente as pedi_nrPedidoCliente ");
        hql.append("\t  ,itpe.idItemPedido as itpe_idItemPedido ");
        hql.append("\t  ,clie.cdPessoa as clie_cdPessoa ");
        hql.append("\t  ,clie.nmFantasia as clie_nmFantasia ");
        hql.append("\t  ,arti.cdDetalheCaracteristica as arti_cdDetalheCaracteristica ");
        hql.append("\t  ,arti.nmDetalheCaracteristica as arti_nmDetalheCaracteristica ");
        hql.append("\t  ,tiac.cdDetalheCaracteristica as tiac_cdDetalheCaracteristica ");
        hql.append("\t  ,cor.nmDetalheCaracteristica as cor_nmDetalheCaracteristica ");
        hql.append("\t  ,cor.cdDetalheCaracteristica as cor_cdDetalheCaracteristica ");
        hql.append("\t  ,anba.nmDetalheCaracteristica as anba_nmDetalheCaracteristica ");
        hql.append("\t  ,epin.nmDetalheCaracteristica as epin_nmDetalheCaracteristica ");
        hql.append("\t  ,espi.cdDetalheCaracteristica as espi_cdDetalheCaracteristica ");
        hql.append("\t  ,espi.nmDetalheCaracteristica as espi_nmDetalheCaracteristica ");
        hql.append("\t  ,pais.nmPais as pais_nmPais ");
        hql.append("\t  ,orpr.vlPesoTeorico as orpr_vlPesoTeorico ");
        hql.append("\t  ,unme.cdUnidadeMedida as unme_cdUnidadeMedida ");
        hql.append("\t  ,unmg.cdUnidadeMedida as unmg_cdUnidadeMedida ");
        // The order's observation text comes from the separate ordemProducaoObservacao entity but
        // is exposed under the alias orpr_txObservacao.
        hql.append("\t  ,opob.txObservacao as orpr_txObservacao ");
        hql.append("\t  ,oppr.dtPrevista as oppr_dtPrevista ");
        hql.append("\t  ,oppr.dtRealizada as oppr_dtRealizada ");
        hql.append("\t  ,oppr.sqOpProgramacao as oppr_sqOpProgramacao ");
        hql.append("\t  ,catd.qtCapacidade as catd_qtCapacidade ");
        hql.append("\t  ,catu.idCalendarioTurno as catu_idCalendarioTurno ");
        hql.append("\t  ,orpr.idOrdemProducao as orpr_idOrdemProducao ");
        hql.append("\t  ,orpr.nrPrioridade as orpr_nrPrioridade ");
        hql.append("\t  ,orpr.txTamanhoPrevisto as orpr_txTamanhoPrevisto ");
        hql.append("      ,deem.nmDetalheCaracteristicaEmpresa as deem_nmDetalheCaracteristicaEmpresa ");
        hql.append("\t  ,catd.qtMinutos as catd_qtMinutos ");
        hql.append("\t  ,prtd.qtProgramada as prtd_qtProgramada ");
        hql.append("\t  ,prtd.idProgramacaoTurnoDia as prtd_idProgramacaoTurnoDia ");
        hql.append("\t  ,itpe.nrPedidoCliente as itpe_nrPedidoCliente ");
        hql.append("\t  ,itpe.dtEntrega as itpe_dtEntrega ");
        hql.append("\t  ,oppr.dtPrevistaInicial as oppr_dtPrevistaInicial ");
        hql.append("\t  ,tiac.nmDetalheCaracteristica as tiac_nmDetalheCaracteristica ");
        hql.append("\t  ,bril.cdDetalheCaracteristica as bril_cdDetalheCaracteristica ");
        hql.append("\t  ,bril.nmDetalheCaracteristica as bril_nmDetalheCaracteristica ");
        hql.append("\t  ,fixa.cdDetalheCaracteristica as fixa_cdDetalheCaracteristica ");
        hql.append("\t  ,fixa.nmDetalheCaracteristica as fixa_nmDetalheCaracteristica ");
        hql.append("\t  ,orpr.dtEntregaOriginal as orpr_dtEntregaOriginal ");
        hql.append("\t  ,prtd.dtInicial as prtd_dtInicial ");
        hql.append("\t  ,prtd.dtFinal as prtd_dtFinal ");
        hql.append("\t  ,prtd.sequencia as prtd_sequencia ");
        hql.append("\t  ,itpe.txObservacaoInterna as itpe_txObservacaoInterna ");
        hql.append("\t  ,orpr.qtExpedicao as orpr_qtExpedicao ");
        hql.append("\t  ,orpr.qtDesclassificada as orpr_qtDesclassificada ");
        hql.append("\t  ,orpr.qtExpedicaoGer as orpr_qtExpedicaoGer ");
        hql.append("\t  ,orpr.qtDesclassificadaGer as orpr_qtDesclassificadaGer ");
        hql.append("\t  ,orpr.dtEntrada as orpr_dtEntrada ");
        hql.append("\t  ,orpr.dmSituacao as orpr_dmSituacao ");
        hql.append("\t  ,itpe.dtConfirmacaoPedido as itpe_dtConfirmacaoPedido ");
        hql.append("\t  ,esre.cdDetalheCaracteristica as esre_cdDetalheCaracteristica ");
        hql.append("\t  ,esre.nmDetalheCaracteristica as esre_nmDetalheCaracteristica ");
        hql.append("      ,oppr.nrDiasPrevisto as oppr_nrDiasPrevisto ");
        hql.append("      ,prod.cdProduto as prod_cdProduto ");
        hql.append("      ,prod.nmProduto as prod_nmProduto ");
        // Finish type of the order's product, read through the product detail joined on the
        // TIPO_ACABADO characteristic; tiac, by contrast, is the finish stored on the order
        // itself.
        hql.append("\t  ,tiac2.cdDetalheCaracteristica as cdTipoAcabadoProduto ");
        hql.append("\t  ,tiac2.nmDetalheCaracteristica as nmTipoAcabadoProduto ");

        hql.append("from ProgramacaoTurnoDia as prtd ");
        hql.append("left join prtd.calendarioTurnoDia as catd ");
        hql.append("left join catd.calendarioTurno as catu ");
        hql.append("left join catu.calendarioSetor as caset ");
        hql.append("left join caset.pontoProgramacao as popr ");
        hql.append("left join popr.operacao as oper ");
        hql.append("left join oper.tipoOperacao as tpopr ");
        hql.append("left join oper.operacoesEmpresas as opem ");
        hql.append("left join opem.empresa as oeem ");
        hql.append("left join prtd.programacoes as oppr ");
        hql.append("left join oppr.ordemProducao as orpr ");
        hql.append("left join orpr.ordemProducaoObservacao as opob ");
        hql.append("left join orpr.empresa as emprOrpr ");
        hql.append("left join orpr.letraAno as lean ");
        hql.append("left join orpr.unidadeMedida as unme ");
        hql.append("left join orpr.unidadeMedidaGer as unmg ");
        // Unlike the first search, this query always joins the sales order chain, so
        // montaFiltroRoteiroItemPedido is applied unconditionally below.
        hql.append("left join orpr.pedidosOp as peop ");
        hql.append("left join orpr.produto prod ");
        hql.append("left join peop.roteiroItemPedido as roip ");
        hql.append("left join roip.itemPedido as itpe ");
        hql.append("left join itpe.pedido as pedi ");
        hql.append("left join orpr.brilho as bril ");
        hql.append("left join orpr.fixacao as fixa ");
        hql.append("left join pedi.tipoPedido tipe  ");
        hql.append("left join orpr.cliente clie ");
        hql.append("left join orpr.tipoOrdemProducao tiop ");
        hql.append("left join orpr.pais pais ");
        hql.append("left join orpr.artigo arti ");
        hql.append("left join orpr.animalBase anba ");
        hql.append("left join arti.detalhesEmpresas as deem ");
        hql.append("left join orpr.tipoAcabado tiac ");
        hql.append("left join orpr.cor cor ");
        hql.append("left join orpr.estadoPeleInicial epin ");
        hql.append("left join orpr.procedencia proc ");
        hql.append("left join orpr.espessuraInicial esre ");
        // The product is joined a second time as opprod, so the restricted detail join below does
        // not limit the rows reached through prod.
        hql.append("left join orpr.produto opprod ");
        // This with condition holds the first ? of the statement, so its value has to be the first
        // entry in params. It limits the product details to the finish-type characteristic,
        // leaving tiac2 null for products that have none.
        hql.append("left join opprod.produtosDetalhes pdtiac with pdtiac.caracteristica.idCaracteristica = ? ");
        params.add(CaracteristicaEnum.TIPO_ACABADO.getIdCaracteristica());
        hql.append("left join pdtiac.detalheCaracteristica tiac2 ");
        // Chooses which of the order's four thickness associations is joined under the alias espi
        // that the select reads. The filter's thickness choice must not be null, because a switch
        // on a null enum throws NullPointerException.
        switch (filter.getDmEspessura()) {
            case INICIAL:
                hql.append("left join orpr.espessuraInicial espi ");
                break;
            case SEMI:
                hql.append("left join orpr.espessuraSemi espi ");
                break;
            case DIVISAO:
                hql.append("left join orpr.espessuraDivisao espi ");
                break;
            case FINAL:
                hql.append("left join orpr.espessuraFinal espi ");
                break;
            default:
                break;
        }

        // Opens the where clause directly, so every later condition starts with and.
        hql.append("where (deem is null or deem.empresa = emprOrpr) ");
        hql.append("  and (opem is null or oeem = emprOrpr) ");

        // Its placeholders come after the with condition's and before every later filter's, which
        // matches the order in which their values enter params.
        hql.append(this.montaFiltroRoteiroItemPedido(filter, params));

        // The raw material release layout keeps only operations whose type has these two flag
        // values.
        if (TipoProgramacaoSemanaEnum.MATERIA_PRIMA_LIBERAR.equals(filter.getDmTipoProgramacaoSemana())) {
            hql.append(" and tpopr.dmSituacao = 'A' ");
            hql.append(" and tpopr.dmCoProduto = 'N' ");
        }

        // Same piece count and company filters as the first search, with the same rule that the
        // count range needs both bounds.
        if (filter.getQtPelesInicial() != null && filter.getQtPelesFinal() != null) {
            hql.append("and orpr.qtPrincipal between ? and ? ");
            params.add(filter.getQtPelesInicial());
            params.add(filter.getQtPelesFinal());
        }

        if (filter.getEmpresa() != null) {
            hql.append("and emprOrpr = ? ");
            params.add(filter.getEmpresa());
        }

        if (filter.getDtInicial() != null) {

            if (filter.getDtFinal() != null) {
                if (DataInicialDataFinalEnum.DATA_INICIO.equals(filter.getDmDataInicialDataFinal())) {
                    hql.append("and oppr.dtPrevistaInicial between ? and ? ");
                } else {
                    hql.append("and oppr.dtPrevista between ? and ? ");
                }
                params.add(filter.getDtInicialDateTime());
                params.add(filter.getDtFinalDateTime());
            } else {
                // With only a start date, DATA_INICIO compares the planned start, while any other
                // choice compares the shift calendar day. This differs from the first search,
                // which compares dtPrevista here.
                if (DataInicialDataFinalEnum.DATA_INICIO.equals(filter.getDmDataInicialDataFinal())) {
                    hql.append("and oppr.dtPrevistaInicial = ? ");
                } else {
                    hql.append("and catd.dtCalendarioTurnoDia = ? ");
                }
                params.add(filter.getDtInicial());
            }
        }

        if(StringUtils.isNotEmpty(filter.getCdsSetores())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("oper.cdOperacao", filter.getCdsSetores(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // Point codes filter the calendar's point popr, since this query has no separate join to
        // the programming's own point.
        if(StringUtils.isNotEmpty(filter.getCdsPontosProgramacoes())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("popr.cdPontoProgramacao", filter.getCdsPontosProgramacoes(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        hql.append("and orpr.dmSituacao in (" + filter.getDmTipoOpProgramacaoSemana().getValueFilter() + ") ");
        hql.append("and oppr.dtPrevista is not null ");

        if (filter.getDmTipoOpProgramacaoSemana().equals(TipoOpProgramacaoSemanaEnum.PENDENTES_OP_ABERTAS)) {
            hql.append("and orpr.dmSituacao is not null ");
            hql.append("and oppr.dtRealizada is null ");
        }

        hql.append(" and ").append(this.getParserProgramacao(filter).hql());

        if (filter.getDmComParada() != null) {
            if (SimNao.NAO.equals(filter.getDmComParada())) {
                hql.append("and orpr.motivoParada is null ");
            } else {
                hql.append("and orpr.motivoParada is not null ");
            }
        }

        // The ordering depends on the layout. SETOR_PONTO_DIA groups by sector, point and then
        // day; DIA_PONTO by sector and day, with the point after priority; DIA_HORARIO_PONTO by
        // the shift's start and end times; DIA_PONTO_VERTICAL puts the point first; SINTETICO2
        // uses day, sector and bril.nrOrdem.
        if (TipoProgramacaoSemanaEnum.SETOR_PONTO_DIA.equals(filter.getDmTipoProgramacaoSemana())) {
            hql.append("order by oper.cdOperacao, popr.cdPontoProgramacao, catd.dtCalendarioTurnoDia, orpr.nrPrioridade, prtd.idProgramacaoTurnoDia, orpr.nrOrdemProducao");
            hql.append("        ,emprOrpr.cdLetraEmpresa, lean.txLetraAno, tiop.cdTipoOrdemProducao, pedi.nrPedido, tipe.cdSigla, itpe.sqItemPedido ");
        } else if (TipoProgramacaoSemanaEnum.DIA_PONTO.equals(filter.getDmTipoProgramacaoSemana())) {
            hql.append("order by oper.cdOperacao, catd.dtCalendarioTurnoDia, orpr.nrPrioridade, prtd.idProgramacaoTurnoDia, popr.cdPontoProgramacao ");
            hql.append("        ,orpr.nrOrdemProducao, emprOrpr.cdLetraEmpresa, lean.txLetraAno, tiop.cdTipoOrdemProducao, pedi.nrPedido, tipe.cdSigla, itpe.sqItemPedido ");
        } else if (TipoProgramacaoSemanaEnum.DIA_HORARIO_PONTO.equals(filter.getDmTipoProgramacaoSemana())) {
            hql.append("order by oper.cdOperacao, prtd.dtInicial, prtd.dtFinal, popr.cdPontoProgramacao, orpr.nrOrdemProducao, orpr.nrPrioridade, prtd.idProgramacaoTurnoDia ");
            hql.append("        ,emprOrpr.cdLetraEmpresa, lean.txLetraAno, tiop.cdTipoOrdemProducao, pedi.nrPedido, tipe.cdSigla, itpe.sqItemPedido ");
        } else if (TipoProgramacaoSemanaEnum.DIA_PONTO_VERTICAL.equals(filter.getDmTipoProgramacaoSemana())) {
            hql.append("order by popr.cdPontoProgramacao, catd.dtCalendarioTurnoDia, orpr.dtEmbarque, prtd.dtInicial, prtd.dtFinal, orpr.nrOrdemProducao, oper.cdOperacao, orpr.nrPrioridade ");
            hql.append("        ,prtd.idProgramacaoTurnoDia, emprOrpr.cdLetraEmpresa, lean.txLetraAno, tiop.cdTipoOrdemProducao, pedi.nrPedido, tipe.cdSigla, itpe.sqItemPedido ");
        } else if (TipoProgramacaoSemanaEnum.SINTETICO2.equals(filter.getDmTipoProgramacaoSemana())) {
            hql.append("order by catd.dtCalendarioTurnoDia, oper.cdOperacao, bril.nrOrdem, arti.nmDetalheCaracteristica, cor.nmDetalheCaracteristica  ");
        } else if (DataInicialDataFinalEnum.DATA_INICIO.equals(filter.getDmDataInicialDataFinal())
                && !TipoProgramacaoSemanaEnum.SINTETICO_SIMPLES.equals(filter.getDmTipoProgramacaoSemana())
                && !TipoProgramacaoSemanaEnum.SINTETICO_SIMPLES2.equals(filter.getDmTipoProgramacaoSemana())
                && !TipoProgramacaoSemanaEnum.SINTETICO3.equals(filter.getDmTipoProgramacaoSemana())
                && !TipoProgramacaoSemanaEnum.MATERIA_PRIMA_LIBERAR.equals(filter.getDmTipoProgramacaoSemana())) {

            hql.append("order by oper.cdOperacao, oppr.dtPrevistaInicial, orpr.nrPrioridade, orpr.nrOrdemProducao, bril.nmDetalheCaracteristica, prtd.idProgramacaoTurnoDia ");

        } else {
            hql.append("order by catd.dtCalendarioTurnoDia, oper.cdOperacao, oppr.dtPrevista, orpr.nrPrioridade, orpr.nrOrdemProducao, bril.nmDetalheCaracteristica, prtd.idProgramacaoTurnoDia ");
        }

        List<ProgramacaoSemanaView> list = dao.query(ProgramacaoSemanaView.class, hql.toString(), params.toArray());
        return list;
    }

    /**
     * Returns an and clause that keeps, for each order, only the sales order link with the
     * smallest id among the links that pass the route item and item filters. An order with no link
     * passes through peop is null; if it has links but none passes the filters, the subquery
     * yields no minimum and the order is dropped.
     */
    private String montaFiltroRoteiroItemPedido(ProgramacaoSemanaFilter filter, List<Object> params) {

        StringBuilder hql = new StringBuilder();
        // The alias peop and the alias orpr used in the subquery must be declared by the calling
        // query.
        hql.append("and (peop is null or peop.idPedidoOp = ");
        hql.append("             (select min(peop1.idPedidoOp) ");
        hql.append("              from PedidoOp as peop1 ");
        hql.append("              inner join peop1.ordemProducao as orpr1 ");
        hql.append("              where orpr1.idOrdemProducao = orpr.idOrdemProducao ");

        // These conditions apply to the subquery's own link, peop1. Each one adds a
        // placeholder and a parameter together, so the placeholder order in the text matches the
        // params list.
        if (filter.getRoteiroItemPedido() != null) {
            hql.append("          and peop1.roteiroItemPedido.idRoteiroItemPedido = ? ");
            params.add(filter.getRoteiroItemPedido().getIdRoteiroItemPedido());
        }
        if (filter.getItemPedido() != null) {
            hql.append("          and peop1.roteiroItemPedido.itemPedido.id = ? ");
            params.add(filter.getItemPedido().getIdItemPedido());
        }

        hql.append(" \t\t\t  ) ");
        hql.append(" ) ");
        return hql.toString();
    }

    /**
     * Finds the planned date of the programming step just before the given one. With order 10 and
     * step 5, it searches step 4 of order 10 and returns its dtPrevista, or null if no planned row
     * matches. A null argument drops its condition; with no step given, the highest numbered
     * planned step of the order is returned.
     */
    @SuppressWarnings("unchecked")
    public LocalDateTime retornaDataAnteriorSetor(Integer idOrdemProducao, Integer sqOpProgramacao) throws AntaraException {

        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<>();

        hql.append("select oppr ");
        hql.append("from OpProgramacao as oppr ");
        hql.append("where oppr.dtPrevista is not null ");
        if (idOrdemProducao != null) {
            hql.append("and oppr.ordemProducao.idOrdemProducao = ? ");
            params.add(idOrdemProducao);
        }
        if (sqOpProgramacao != null) {
            hql.append("and oppr.sqOpProgramacao = ? ");
            // Takes the previous sector to be the sequence minus one, so step 1 looks for step 0.
            params.add(new Integer(sqOpProgramacao - 1));
        }

        hql.append("order by oppr.sqOpProgramacao DESC");

        List<OpProgramacao> result = dao.query(hql.toString(), params.toArray());
        // Returns from the first iteration, which holds the highest sequence because of the
        // descending order; an empty result falls through to null.
        for (Iterator iterator = result.iterator(); iterator.hasNext();) {
            OpProgramacao opProgramacao = (OpProgramacao) iterator.next();
            return opProgramacao.getDtPrevista();
        }
        return null;
    }

    /**
     * Maps each product code of the given orders to a view holding two characteristic names. The
     * distinct keeps one row per product, characteristic and name, so a product shared by several
     * orders is read once.
     */
    public Map<String, CaracteristicaView> getCaracteristicasOrdemProducao(Set<Integer> setIdOrdemProducao) {

        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<String, Object>();

        hql.append("select distinct prod.cdProduto         as cdProduto               ");
        hql.append("\t\t, cara.idCaracteristica        as idCaracteristica        ");
        hql.append("\t\t, deca.nmDetalheCaracteristica as nmDetalheCaracteristica ");
        hql.append("from OrdemProducao orpr ");
        hql.append("inner join orpr.produto prod ");
        hql.append("inner join prod.produtosDetalhes prde ");
        hql.append("inner join prde.detalheCaracteristica deca ");
        hql.append("inner join deca.caracteristica cara ");
        hql.append("where cara.idCaracteristica in ( 60, 84 ) ");

        // Appends the restriction on the given order ids, with its named parameters, into hql and
        // parameters; the set is copied into a list because the helper takes one.
        HQLUtil.hugeInHQL(new ArrayList<Integer>(setIdOrdemProducao), "orpr.idOrdemProducao", hql, parameters);

        @SuppressWarnings("unchecked")
        List<Object[]> queryResult = dao.namedQuery(hql.toString(), parameters);
        Map<String, CaracteristicaView> map = new HashMap<String, CaracteristicaView>();
        for (Object[] obj : queryResult) {
            String cdProduto = (String) obj[0];
            // The first row of a product creates its view. A later row for the same characteristic
            // with another name overwrites the earlier name, so the name kept depends on row
            // order.
            CaracteristicaView caracteristicaView = map.get(cdProduto);

            if (caracteristicaView == null) {
                caracteristicaView = new CaracteristicaView();
                map.put(cdProduto, caracteristicaView);
            }

            // A row whose characteristic id equals neither enum id still leaves an empty view for
            // its product in the map.
            if (CaracteristicaEnum.SUB_TIPO.getIdCaracteristica().equals(obj[1])) {
                caracteristicaView.setNmSubTipo((String) obj[2]);
            } else if (CaracteristicaEnum.CLASSE.getIdCaracteristica().equals(obj[1])) {
                caracteristicaView.setNmClasse((String) obj[2]);
            }
        }

        return map;
    }

    /**
     * Returns raw material rows for each order, each with its percent share. An order with opening
     * items in situation N gets its rows from those items; any other order gets them from its
     * first route item's raw material percentages. All rows are then enriched with product
     * characteristics for the company.
     */
    public List<ProgramacaoSemanaMateriaPrimaView> retornaClasseTamanhoSubTipoTipoPeloPercentual(Empresa empresa, Set<Integer> setIdOrdemProducao)
            throws AntaraException {
        // Works on a copy, so removing orders below leaves the caller's set untouched.
        Set<Integer> setIdOrdemProducaoLocal = new HashSet<Integer>();
        setIdOrdemProducaoLocal.addAll(setIdOrdemProducao);

        StringBuffer hql = new StringBuffer();
        HashMap<String, Object> params = new HashMap<String, Object>();

        hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
        hql.append("      ,prod.cdProduto as cdProduto ");
        hql.append("      ,prod.nmProduto as nmProduto ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
        hql.append("\t  ,sum(iaop.quantidade) as qtProduto ");
        hql.append("\t  ,sum(iaop.quantidadeGer) as qtProdutoGer ");
        hql.append("from ItemAberturaOP as iaop ");
        hql.append("inner join iaop.aberturaOP as abop ");
        hql.append("inner join abop.ordemProducao as orpr ");
        hql.append("inner join iaop.produto as prod ");
        hql.append("inner join prod.unidadeMedida as unme ");
        hql.append("inner join prod.unidadeMedidaGerencial as unmg ");
        hql.append("where abop.dmSituacao = 'N' ");

        HQLUtil.hugeInHQL(new ArrayList<Integer>(setIdOrdemProducaoLocal), "orpr.idOrdemProducao", hql, params);

        // Grouping by order and product adds up the quantities of a product opened several times
        // into one row.
        hql.append("group by orpr.idOrdemProducao, prod.cdProduto, prod.nmProduto, unme.cdUnidadeMedida, unmg.cdUnidadeMedida ");

        List<ProgramacaoSemanaMateriaPrimaView> listMateriasPrimas = dao.namedQuery(ProgramacaoSemanaMateriaPrimaView.class, hql.toString(), params);

        // Percent share of each row in the total quantity of its own order.
        // For example, quantities 30 and 70 give a total of 100 and shares 30.00 and 70.00. Orders
        // found here are dropped from the local set, so the fallback query below reads only orders
        // with no opening items.
        if (CollectionsUtil.isNotEmpty(listMateriasPrimas)) {
            Map<Integer, Double> somaPeles = new HashMap<Integer, Double>();
            for (ProgramacaoSemanaMateriaPrimaView obj : listMateriasPrimas) {
                somaPeles.put(obj.getIdOrdemProducao(), DecimalUtil.somar(somaPeles.get(obj.getIdOrdemProducao()), obj.getQtProduto(), 0));
                setIdOrdemProducaoLocal.remove(obj.getIdOrdemProducao());
            }
            for (ProgramacaoSemanaMateriaPrimaView obj : listMateriasPrimas) {
                // Shares are set only after the whole list has been summed, since each order's
                // total is needed before any of its rows can be divided.
                obj.setPeMateriaPrima(DecimalUtil.relacao(somaPeles.get(obj.getIdOrdemProducao()), obj.getQtProduto(), 2, true));
            }
        }

        // The orders still in the local set had no matching opening items.
        if (CollectionsUtil.isNotEmpty(setIdOrdemProducaoLocal)) {

            hql = new StringBuffer();
            params = new HashMap<String, Object>();

            hql.append("select rimp.idRoteiroItemMateriaPrima as id ");
            hql.append("      ,orpr.idOrdemProducao as idOrdemProducao ");
            hql.append("      ,prod.cdProduto as cdProduto ");
            hql.append("      ,prod.nmProduto as nmProduto ");
            hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
            hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
            hql.append("\t  ,rimp.peMateriaPrima as peMateriaPrima ");
            hql.append("\t  ,orpr.qtPrincipal as qtProduto ");
            hql.append("\t  ,orpr.qtGerencial as qtProdutoGer ");
            hql.append("from RoteiroItemMateriaPrima as rimp ");
            hql.append("inner join rimp.produto as prod ");
            hql.append("inner join rimp.roteiroItemPedido as roip ");
            hql.append("inner join roip.pedidosOp as peop ");
            hql.append("inner join peop.ordemProducao as orpr ");
            hql.append("inner join prod.unidadeMedida as unme ");
            hql.append("inner join prod.unidadeMedidaGerencial as unmg ");

            // Takes the route item with the smallest id among the order's sales order links, so
            // each order contributes the raw materials of one route item only.
            hql.append("where roip.idRoteiroItemPedido = (select min(roip1.idRoteiroItemPedido) ");
            hql.append("                                  from PedidoOp as peop1 ");
            hql.append("                                  inner join peop1.roteiroItemPedido as roip1 ");
            hql.append("                                  inner join peop1.ordemProducao as orpr1 ");
            hql.append("                                  where orpr1 = orpr )  ");

            HQLUtil.hugeInHQL(new ArrayList<Integer>(setIdOrdemProducaoLocal), "orpr.idOrdemProducao", hql, params);
            hql.append("order by rimp.idRoteiroItemMateriaPrima, orpr.idOrdemProducao ");

            List<ProgramacaoSemanaMateriaPrimaView> list = dao.namedQuery(ProgramacaoSemanaMateriaPrimaView.class, hql.toString(), params);
            if (CollectionsUtil.isNotEmpty(list)) {
                for (ProgramacaoSemanaMateriaPrimaView obj : list) {
                    // Here peMateriaPrima comes from the route and qtProduto holds the order's
                    // total, so the product quantity is total times percent over 100, rounded to
                    // two places: 200 pieces at 25.00 percent give 50.00. The management quantity
                    // is scaled the same way.
                    obj.setQtProduto(DecimalUtil.dividir(DecimalUtil.multiplicar(obj.getQtProduto(), obj.getPeMateriaPrima(), 2), Double.valueOf(100.0), 2));
                    obj.setQtProdutoGer(DecimalUtil.dividir(DecimalUtil.multiplicar(obj.getQtProdutoGer(), obj.getPeMateriaPrima(), 2), Double.valueOf(100.0), 2));
                }
                // Route-based rows go after the opening-based rows in the returned list.
                listMateriasPrimas.addAll(list);
            }

        }

        // One lookup covers all distinct product codes. Each row takes the first result with an
        // equal code, and a row with no match is left without a ProdutoCouroView.
        if (CollectionsUtil.isNotEmpty(listMateriasPrimas)) {
            ProdutoDetalheCaracteristicaLookupFilter lookupFilter = new ProdutoDetalheCaracteristicaLookupFilter();
            lookupFilter.setEmpresa(empresa);
            lookupFilter.setCdsProdutos(this.getSetCdsProdutos(listMateriasPrimas));
            List<ProdutoCouroView> result = pdcBO.getProdutosDetalhesCaracteristicas(lookupFilter);
            for (ProgramacaoSemanaMateriaPrimaView obj : listMateriasPrimas) {
                for (ProdutoCouroView produtoCouroView : result) {
                    if (obj.getCdProduto().equals(produtoCouroView.getCdProduto())) {
                        obj.setProdutoCouroView(produtoCouroView);
                        break;
                    }
                }
            }
        }

        return listMateriasPrimas;
    }

    /**
     * The set removes duplicate codes, so the lookup receives each product once.
     */
    private Set<String> getSetCdsProdutos(List<ProgramacaoSemanaMateriaPrimaView> list) {
        Set<String> cdsProdutos = new HashSet<String>();
        for (ProgramacaoSemanaMateriaPrimaView bean : list) {
            cdsProdutos.add(bean.getCdProduto());
        }
        return cdsProdutos;
    }

    /**
     * Total capacity of one shift calendar on one day. The sum is null when no day rows match, and
     * that is returned as 0.0.
     */
    public Double getCapacidadePonto(Integer idCalendarioTurno, LocalDate dtInicial) throws AntaraException {
        List<Object> params = new ArrayList<>();
        StringBuffer hql = new StringBuffer();

        hql.append("select sum(catd.qtCapacidade) ");
        hql.append("from CalendarioTurnoDia catd ");
        hql.append("where catd.calendarioTurno.idCalendarioTurno = ? ");
        hql.append("and  catd.dtCalendarioTurnoDia = ? ");

        params.add(idCalendarioTurno);
        params.add(dtInicial);

        Double result = (Double) dao.uniqueResult(hql.toString(), params.toArray());
        if (result == null) {
            result = new Double(0.0);
        }

        return result;
    }

    /**
     * Trial codes per order; grouping by order and trial code returns each pair once even if the
     * order holds the same trial several times.
     */
    @SuppressWarnings("unchecked")
    public List<ProgramacaoFulaoProvaView> retornaFulaoProva(Set<Integer> setIdOrdemProducao) throws AntaraException {

        StringBuffer hql = new StringBuffer();
        HashMap<String, Object> params = new HashMap<String, Object>();

        hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
        hql.append("      ,prov.cdProva as cdProva ");
        hql.append("from ProvaOp as prop ");
        hql.append("inner join prop.ordemProducao as orpr ");
        hql.append("inner join prop.prova as prov ");
        // Constant true condition that gives the id restriction appended by hugeInHQL a where
        // clause to join.
        hql.append("where 1 = 1 ");

        HQLUtil.hugeInHQL(new ArrayList<Integer>(setIdOrdemProducao), "orpr.idOrdemProducao", hql, params);

        hql.append("group by orpr.idOrdemProducao, prov.cdProva ");

        return dao.namedQuery(ProgramacaoFulaoProvaView.class, hql.toString(), params);
    }

    /**
     * Observations per order with their type, sorted by order, type code and text, so each order's
     * lines come out together.
     */
    @SuppressWarnings("unchecked")
    public List<ProgramacaoFulaoObservacaoView> retornaFulaoObservacao(Set<Integer> setIdOrdemProducao) throws AntaraException {

        StringBuffer hql = new StringBuffer();
        HashMap<String, Object> params = new HashMap<String, Object>();

        hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
        hql.append("      ,tiob.cdTipoObservacao as cdTipoObservacao ");
        hql.append("      ,tiob.nmTipoObservacao as nmTipoObservacao ");
        hql.append("      ,opob.nmObservacao as nmObservacao ");
        hql.append("from OpObservacao as opob ");
        hql.append("inner join opob.ordemProducao as orpr ");
        hql.append("inner join opob.tipoObservacao as tiob ");
        hql.append("where 1 = 1 ");

        HQLUtil.hugeInHQL(new ArrayList<Integer>(setIdOrdemProducao), "orpr.idOrdemProducao", hql, params);
        hql.append("order by orpr.idOrdemProducao, tiob.cdTipoObservacao, opob.nmObservacao ");

        return dao.namedQuery(ProgramacaoFulaoObservacaoView.class, hql.toString(), params);
    }

    /**
     * For the given orders, finds open reports on operations whose type has dmTipoFormula F, each
     * paired with the order's earliest operational step for that operation that is not yet done.
     * It then fills in formula minutes for those steps from retornaFulaoFormula.
     */
    @SuppressWarnings("unchecked")
    public List<ProgramacaoFulaoInformeAbertoFormulaView> retornaFulaoInformeAbertoFormula(Set<Integer> setIdOrdemProducao)
            throws AntaraException {

        StringBuffer hql = new StringBuffer();
        HashMap<String, Object> params = new HashMap<String, Object>();

        hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
        hql.append("      ,inab.dtEntrada as dtEntrada ");
        hql.append("      ,opop.idOpOperacional as idOpOperacional ");
        hql.append("from InformeAberto as inab ");
        hql.append("inner join inab.ordemProducao as orpr ");
        hql.append("inner join inab.operacao as oper ");
        // A row survives only when opop is the lowest id operational step of this order, for the
        // report's operation, that has no dtRealizado.
        hql.append("inner join orpr.operacionais as opop ");
        hql.append("where oper.tipoOperacao.dmTipoFormula = 'F' ");
        hql.append("  and (opop is null or opop.idOpOperacional = ");
        hql.append("             (select min(opop1.idOpOperacional) ");
        hql.append("              from OpOperacional as opop1 ");
        hql.append("              inner join opop1.ordemProducao as orpr1 ");
        hql.append("              inner join opop1.operacao as oper1 ");
        hql.append("              where orpr1.idOrdemProducao = orpr.idOrdemProducao ");
        hql.append("                and oper.idOperacao = oper1.idOperacao ");
        hql.append("                and opop1.dtRealizado is null )) ");

        HQLUtil.hugeInHQL(new ArrayList<Integer>(setIdOrdemProducao), "orpr.idOrdemProducao", hql, params);

        hql.append("order by orpr.idOrdemProducao ");

        List<ProgramacaoFulaoInformeAbertoFormulaView> list = dao.namedQuery(ProgramacaoFulaoInformeAbertoFormulaView.class, hql.toString(), params);
        if (CollectionsUtil.isNotEmpty(list)) {
            Set<Integer> setIdOpOperacional = new HashSet<Integer>();

            for (ProgramacaoFulaoInformeAbertoFormulaView view : list) {
                setIdOpOperacional.add(view.getIdOpOperacional());
            }

            // One further query covers every distinct step id found.
            List<ProgramacaoFulaoInformeAbertoFormulaView> listFormulas = this.retornaFulaoFormula(setIdOpOperacional);

            if (CollectionsUtil.isNotEmpty(listFormulas)) {

                for (ProgramacaoFulaoInformeAbertoFormulaView view : list) {
                    for (ProgramacaoFulaoInformeAbertoFormulaView viewFormula : listFormulas) {
                        // Ids are compared through toString, which matches equal values even when
                        // the two views hold them as different number types. A step with no
                        // formula row keeps qtMinutosFormula unset, and intValue drops any
                        // fraction of the summed minutes.
                        if (view.getIdOpOperacional().toString().equals(viewFormula.getIdOpOperacional().toString())) {
                            view.setQtMinutosFormula(viewFormula.getQtMinutosFormula().intValue());
                            break;
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * Sums the minutes of every item in the latest version of each formula listed in the latest
     * version of the composition attached to each operational step, one row per step. For example,
     * formulas A (items of 10 and 20 minutes) and B (15) give 45; a formula listed twice in the
     * composition counts twice. FormulaItem, ComposicaoItem and OpOperacional are linked by the
     * where conditions on composition and formula, not by associations.
     */
    @SuppressWarnings("unchecked")
    private List<ProgramacaoFulaoInformeAbertoFormulaView> retornaFulaoFormula(Set<Integer> setIdOpOperacional) throws AntaraException {

        StringBuffer hql = new StringBuffer();
        HashMap<String, Object> params = new HashMap<String, Object>();

        hql.append("select opop.idOpOperacional as idOpOperacional ");
        hql.append("\t  ,sum(foit.qtMinutos) as qtMinutosFormula ");
        hql.append("from FormulaItem as foit ");
        hql.append("inner join foit.formulaVersao as fove ");
        hql.append("inner join fove.formula as form ");
        hql.append("   , ComposicaoItem as coit ");
        hql.append("inner join coit.formula as form1 ");
        hql.append("inner join coit.composicaoVersao as cove ");
        hql.append("inner join cove.composicao as comp ");
        hql.append("   , OpOperacional as opop ");
        hql.append("inner join opop.composicao as comp1 ");
        hql.append("where comp1 = comp ");
        hql.append("  and form1 = form ");
        hql.append("  and fove.nrVersao = (select max(versao.nrVersao) ");
        hql.append("                       from FormulaVersao as versao ");
        hql.append("                       where versao.formula.idFormula = form.idFormula) ");
        hql.append("  and cove.nrVersao = (select max(versao.nrVersao) ");
        hql.append("                       from ComposicaoVersao as versao ");
        hql.append("                       where versao.composicao.idComposicao = comp.idComposicao) ");

        HQLUtil.hugeInHQL(new ArrayList<Integer>(setIdOpOperacional), "opop.idOpOperacional", hql, params);

        hql.append("group by opop.idOpOperacional ");
        hql.append("order by opop.idOpOperacional ");

        return dao.namedQuery(ProgramacaoFulaoInformeAbertoFormulaView.class, hql.toString(), params);
    }

    /**
     * Maps each order id to the codes of the orders whose batches fed its opening items. Each code
     * joins the origin's number, company letter, year letter and order type; distinct pairs come
     * once, and several origins for one order are joined with newlines in query row order.
     */
    public Map<Integer, String> getOrdensProducoesOrigens(Set<Integer> idOrdensProducoes) {

        Map<String, Object> params = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        hql.append(" select distinct orpr.idOrdemProducao ");
        hql.append("               , concat(orprOrigem.nrOrdemProducao, empr.cdLetraEmpresa, lean.txLetraAno, tiop.cdTipoOrdemProducao) ");
        hql.append(" from ItemAberturaOP as iaop ");
        hql.append(" inner join iaop.aberturaOP as abop ");
        hql.append(" inner join abop.ordemProducao as orpr ");
        hql.append(" inner join iaop.batch batch ");
        hql.append(" inner join batch.ordemProducao orprOrigem ");
        hql.append(" inner join orprOrigem.empresa empr ");
        hql.append(" inner join orprOrigem.letraAno lean ");
        hql.append(" inner join orprOrigem.tipoOrdemProducao tiop ");
        hql.append(" where 1=1 ");

        HQLUtil.hugeInHQL(new ArrayList<Integer>(idOrdensProducoes), "orpr.idOrdemProducao", hql, params);
        List<Object[]> list = dao.namedQuery(hql.toString(), params);

        Map<Integer, String> map = new HashMap<>();
        String opsOrigens = null;
        for (Object[] obj : list) {

            // map.get takes the raw query value as key, while the put casts it to Integer, so the
            // id column must come back as Integer for entries to accumulate.
            opsOrigens = map.get(obj[0]);
            if (opsOrigens == null) {
                map.put((Integer) obj[0], obj[1].toString());
            } else {
                map.put((Integer) obj[0], opsOrigens + "\n" + obj[1].toString());
            }
        }
        return map;
    }

    /**
     * Returns null, not an empty list, for a null or empty id set, so callers must check for null.
     * Otherwise it returns each distinct order and product pair from the orders' raw material
     * indicators, limited to orders with situation 3 or 6.
     */
    public List<ProgramacaoSemanaMateriaPrimaView> searchIndicadoresMateriasPrimas(Set<Integer> idsOrdensProducoes) {
        if (idsOrdensProducoes == null || idsOrdensProducoes.isEmpty()) {
            return null;
        }

        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        hql.append(" select distinct orpr.idOrdemProducao as idOrdemProducao, ");
        hql.append("                 prod.cdProduto       as cdProduto        ");
        hql.append(" from IndicadorMateriaPrimaItem impi        ");
        hql.append(" inner join impi.produto prod               ");
        hql.append(" inner join impi.indicadorMateriaPrima inmp ");
        hql.append(" inner join inmp.ordemProducao orpr         ");
        hql.append(" where orpr.dmSituacao in ('3','6')         ");

        HQLUtil.hugeInHQL(new ArrayList<Integer>(idsOrdensProducoes), "orpr.idOrdemProducao", hql, parameters);
        List<ProgramacaoSemanaMateriaPrimaView> list = dao.namedQuery(ProgramacaoSemanaMateriaPrimaView.class, hql.toString(), parameters);
        return list;
    }

    /**
     * Preventive maintenance load for the machines of the view's programming point. The machines
     * are those linked through PontoMaquina to a point with that code, and the minutes are summed
     * per machine, event and periodicity over active events whose group has type A.
     */
    public List<ProgramacaoManutencaoPreventivaView> queryProgramacaoManutencaoPreventiva(ProgramacaoSemanaView view) {

        HQLBuilder hql = new HQLBuilder();
        hql.append(" SELECT  ");
        hql.append(" \tmaq.idMaquina AS idMaquina, ");
        hql.append("    maq.cdMaquina AS cdMaquina, ");
        hql.append("    maq.nmMaquina AS nmMaquina, ");
        hql.append("    evma.cdEventoManutencao AS cdEventoManutencao, ");
        hql.append("    evma.nmEventoManutencao AS nmEventoManutencao, ");
        hql.append("    plmait.periodicidade AS periodicidade, ");
        hql.append("    SUM(plmait.minutos) AS minutos  ");
        hql.append(" FROM PlanoManutencaoItem plmait ");
        hql.append(" \tINNER JOIN plmait.planoManutencao plma ");
        hql.append("    INNER JOIN plmait.maquina maq ");
        hql.append("    INNER JOIN plmait.eventoManutencao evma ");
        hql.append("    INNER JOIN evma.grupoEventoManutencao grevma ");
        hql.append(" WHERE 1=1 ");
        hql.append(" \tAND grevma.tipo = 'A' AND evma.dmSituacao = 'A' ");
        hql.append("\tAND maq.id IN ( SELECT maq2.id FROM PontoMaquina poma  ");
        // HQLBuilder receives the point code together with the fragment that names
        // :cdPontoProrgramacao, and toNamedParameters hands the collected values to namedQuery.
        hql.append("                                     INNER JOIN poma.pontoProgramacao popr WITH popr.cdPontoProgramacao = :cdPontoProrgramacao ", view.getPopr_cdPontoProgramacao());
        hql.append("                                     INNER JOIN poma.maquina maq2 ) ");
        hql.append(" GROUP BY maq.idMaquina, ");
        hql.append(" \tmaq.cdMaquina, ");
        hql.append("    maq.nmMaquina, ");
        hql.append("    evma.cdEventoManutencao, ");
        hql.append("    evma.nmEventoManutencao, ");
        hql.append("    plmait.periodicidade ");
        hql.append(" ORDER BY maq.idMaquina ");

        return dao.namedQuery(ProgramacaoManutencaoPreventivaView.class, hql.toString(), hql.toNamedParameters());
    }

}
