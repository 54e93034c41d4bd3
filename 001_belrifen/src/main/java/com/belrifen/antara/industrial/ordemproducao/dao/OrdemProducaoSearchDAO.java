/*
 * Searches production orders with HQL built from whichever fields of a PesquisaOrdemProducao
 * filter are set, and loads the lazy associations of one chosen order. pesquisaOrdemProducao
 * appends one clause per non-null filter. It then passes the same builder to
 * validaQuantidadePesquisaOrdemProducao, which rewrites it into a count query and rejects searches
 * above 500 rows before the real query runs. initializePesquisaOrdemProducao loads a single order
 * and walks a different part of its association graph for each return type code. It hands products
 * to initializeProduto and the opening record to initializeAberturaOP, and each load and
 * initialize call goes through the injected dao field.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.OverflowResultException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacionalItem;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoSelectionView;
import com.belrifen.antara.industrial.ordemproducao.domain.PesquisaOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.UsuarioTipoOrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializer;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Repository for production order searches; it keeps no state between calls beyond the injected
 * DaoManager.
 */
@AntaraRepository
public class OrdemProducaoSearchDAO extends BOTemplate {
    /**
     * Injected DaoManager that runs every query and lazy-association initialization in this class.
     */
    @Resource
    private DaoManager dao;


    /**
     * Returns one selection-view row per matching order, or an empty list when the caller's
     * allowed OP type list is empty; throws OverflowResultException when the count query exceeds
     * 500.
     */
    public List<OrdemProducaoSelectionView> pesquisaOrdemProducao(PesquisaOrdemProducao bean) throws AntaraException {
        Map<String, Object> params = new HashMap<String, Object>();
        StringBuilder hql = new StringBuilder("");
        hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
        hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
        hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
        hql.append("      ,lean.txLetraAno as txLetraAno ");
        hql.append("	  ,(tiop.cdTipoOrdemProducao || '-' || tiop.nmTipoOrdemProducao) as txTipoOrdemProducao ");
        hql.append("      ,orpr.nrContrato as nrContrato ");
        hql.append("      ,orpr.dmSituacao as dmSituacao ");
        hql.append("from OrdemProducao as orpr ");
        hql.append("inner join orpr.empresa as empr ");
        hql.append("inner join orpr.letraAno as lean ");
        hql.append("inner join orpr.cliente clie ");
        hql.append("inner join orpr.tipoOrdemProducao as tiop ");
        // Left join so orders without any programação still match; the clause appended before the
        // ordering narrows the joined row to the latest one.
        hql.append("left join orpr.programacoes as oppr ");
        // The always-true condition lets every filter below start with " and " regardless of which
        // filters are set.
        hql.append("where 1 = 1 ");

        HQLRangeParser parser = new HQLRangeParser();

        // HQLRangeParser turns the range text into an HQL fragment, with OR between values, which
        // is appended directly instead of as a named parameter.
        if (bean.getDmTipoPacote() != null) {
            parser.parse("tiop.dmTipoPacote",
                    bean.getDmTipoPacote(), false, HQLRangeParser.Operator.OR);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (bean.getNrOrdemProducao() != null) {
            hql.append(" and orpr.nrOrdemProducao = :nrOrdemProducao ");
            params.put("nrOrdemProducao", bean.getNrOrdemProducao());
        }

        if (bean.getEmpresa() != null) {
            hql.append(" and empr.cdEmpresa = :cdEmpresa ");
            params.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());
        }

        if (bean.getCliente() != null) {
            hql.append(" and clie.cdPessoa = :cdCliente ");
            params.put("cdCliente", bean.getCliente().getCdPessoa());
        }

        // A non-null list restricts results to the OP types the user is linked to; a null list
        // applies no restriction.
        if (bean.getListUsuarioTipoOp() != null) {
            Set<Integer> ids = new HashSet<Integer>();
            for (UsuarioTipoOrdemProducao usuarioTipoOp : bean.getListUsuarioTipoOp()) {
                ids.add(usuarioTipoOp.getTipoOrdemProducao().getIdTipoOrdemProducao());
            }
            // An empty but non-null list means the user may see no OP type, so the search ends
            // here without touching the database.
            if (ids.isEmpty()) {
                return Collections.emptyList();
            }
            // The set's toString, for example "[3, 7]", becomes "3,7" after stripping spaces and
            // brackets, giving "in (3,7)"; values are Integer ids, so the text holds only digits
            // and commas.
            hql.append(
                " and tiop.idTipoOrdemProducao in (" + ids.toString().replaceAll(" ", "").replace("[", "").replace("]", "") + ") ");
        }

        if (bean.getUnidadeMedida() != null) {
            hql.append(" and orpr.unidadeMedida.idUnidadeMedida = :idUnidadeMedida ");
            params.put("idUnidadeMedida", bean.getUnidadeMedida().getIdUnidadeMedida());
        }

        if (bean.getUnidadeMedidaGer() != null) {
            hql.append(" and orpr.unidadeMedidaGer.idUnidadeMedida = :idUnidadeMedidaGer ");
            params.put("idUnidadeMedidaGer", bean.getUnidadeMedidaGer().getIdUnidadeMedida());
        }

        if (bean.getLetraAno() != null) {
            hql.append(" and lean.idLetraAno = :idLetraAno ");
            params.put("idLetraAno", bean.getLetraAno().getIdLetraAno());
        }

        if (bean.getTipoOrdemProducao() != null) {
            hql.append(" and tiop.idTipoOrdemProducao = :idTipoOrdemProducao ");
            params.put("idTipoOrdemProducao", bean.getTipoOrdemProducao().getIdTipoOrdemProducao());
        }

        if (bean.getDmTipoFaseOp() != null) {
            // The filter value is inserted as written into the in-list, so it must already be a
            // comma-separated list such as "1,2".
            hql.append(" and orpr.dmTipoFaseOp in ( " + bean.getDmTipoFaseOp() + ") ");
        }

        if (bean.getDmTipoOrdemProducaoTipoFaseOp() != null) {
            hql.append(" and tiop.dmTipoFaseOp in ( " + bean.getDmTipoOrdemProducaoTipoFaseOp() + ") ");
        }

        if (bean.getDmSituacao() != null) {
            // The same parser instance used for dmTipoPacote is reused here and its hql() output
            // appended.
            parser.parse("orpr.dmSituacao", bean.getDmSituacao(), false);
            hql.append("      and " + parser.hql());
        }

        // Only the initial date decides whether a date filter applies: both dates give a between
        // range, the initial date alone gives an exact match, and a final date without an initial
        // one is ignored.
        if (bean.getDtEmissaoInicial() != null) {
            params.put("dtEmissaoInicial", bean.getDtEmissaoInicial());
            if (bean.getDtEmissaoFinal() != null) {
                hql.append(" and orpr.dtEntrada between :dtEmissaoInicial and :dtEmissaoFinal ");
                params.put("dtEmissaoFinal", bean.getDtEmissaoFinal());
            }
            else {
                hql.append(" and orpr.dtEntrada = :dtEmissaoInicial ");
            }
        }

        // Keeps rows whose programação join is empty, or whose programação has the highest
        // sqOpProgramacao for that order. An order with programações at sequences 1 and 2
        // therefore yields only its sequence-2 row instead of one row per programação.
        hql.append(" and (oppr is null or oppr.sqOpProgramacao = (select max(oppr1.sqOpProgramacao) ");
        hql.append("                       from OpProgramacao as oppr1 ");
        hql.append("                       where oppr1.ordemProducao.idOrdemProducao = orpr.idOrdemProducao)) ");
        // True requires at least one programação with a pontoProgramacao and a forecast date on
        // the latest joined programação; false requires no programação with a pontoProgramacao;
        // null applies neither.
        if (bean.getDmProgramada() != null) {
            if (bean.getDmProgramada()) {
                hql.append(
                    " and exists(select oppr from OpProgramacao oppr where oppr.ordemProducao = orpr and oppr.pontoProgramacao is not null)");
                hql.append(" and oppr.dtPrevista is not null ");
            } else {
                hql.append(
                    " and not exists(select oppr from OpProgramacao oppr where oppr.ordemProducao = orpr and oppr.pontoProgramacao is not null)");
            }
        }

        // Blank strings count as no filter; otherwise the order needs at least one OpOperacional
        // whose composição has the given type.
        if (bean.getDmTipoComposicao() != null && !"".equals(bean.getDmTipoComposicao())) {
            hql.append(
                " and exists(select opop from OpOperacional opop where opop.ordemProducao = orpr and opop.composicao.dmTipoComposicao = :dmTipoComposicao )");
            params.put("dmTipoComposicao", bean.getDmTipoComposicao());
        }

        if (bean.getProduto() != null) {
            hql.append(" and orpr.produto.cdProduto = :cdProduto ");
            params.put("cdProduto", bean.getProduto().getCdProduto());
        }

        if (bean.getAnimalBase() != null) {
            hql.append(" and orpr.animalBase.idDetalheCaracteristica = :idAnimalBase ");
            params.put("idAnimalBase", bean.getAnimalBase().getIdDetalheCaracteristica());
        }

        if (bean.getArtigo() != null) {
            hql.append(" and orpr.artigo.idDetalheCaracteristica = :idArtigo ");
            params.put("idArtigo", bean.getArtigo().getIdDetalheCaracteristica());
        }

        if (bean.getCor() != null) {
            hql.append(" and orpr.cor.idDetalheCaracteristica = :idCor ");
            params.put("idCor", bean.getCor().getIdDetalheCaracteristica());
        }

        if (StringUtils.isNotBlank(bean.getNrContrato())) {
            hql.append(" and orpr.nrContrato like :nrContrato ");
            // Wrapped in wildcards for a contains match: "123" becomes "%123%" and matches any
            // contract number holding that text.
            params.put("nrContrato", "%" + bean.getNrContrato() + "%");
        }

        if (bean.getTipoOPRetrabalho() != null) {
            hql.append(" and tiop.dmRetrabalho = :dmRetrabalho ");
            params.put("dmRetrabalho", bean.getTipoOPRetrabalho().getValue());
        }

        // Orders with the same number are listed newest year first through the letraAno year.
        hql.append(" order by orpr.nrOrdemProducao asc , orpr.letraAno.nrAno desc");

        // The string is taken before the count check because validaQuantidadePesquisaOrdemProducao
        // rewrites the builder in place; without this copy the real query would run the count
        // text.
        String hqlString = hql.toString();

        //Passa o Sql da query da tela para verificar o limite de registros que a consulta irá trazer
        validaQuantidadePesquisaOrdemProducao(hql, params);

        List<OrdemProducaoSelectionView> list = dao.namedQuery(OrdemProducaoSelectionView.class, hqlString, params);
        return list;
    }

    /**
     * Rewrites the given builder into a count of the same query using the same parameters, and
     * throws OverflowResultException(500, count) when more than 500 orders match.
     */
    private void validaQuantidadePesquisaOrdemProducao(StringBuilder countHql, Map<String, Object> params) {
        // The offset of "SELECT " plus 6 points at the space after the keyword, and the first "
        // FROM " is the main from clause, because the select list holds no subqueries. Replacing
        // that span turns "select orpr.idOrdemProducao ... from" into "select count(orpr) from".
        int selectStart = countHql.toString().toUpperCase().indexOf("SELECT ", 0) + 6;
        int fromStart = countHql.toString().toUpperCase().indexOf(" FROM ", 0);
        countHql.replace(selectStart, fromStart, " count(orpr) ");

        // The first " ORDER BY " is the final ordering, since no subquery orders; everything from
        // there to the end is dropped because a count needs no ordering.
        int indexOrderBy = countHql.toString().toUpperCase().indexOf(" ORDER BY ");

        if (indexOrderBy > -1)
            countHql.replace(indexOrderBy, countHql.length(), " ");

        //Remove todos os fetch
        while (countHql.indexOf("fetch") > -1) {
            int pos = countHql.indexOf("fetch");
            countHql.delete(pos, pos + 5);
        }

        // The count runs with the same params map, so every named parameter bound by the search
        // stays valid in the count text.
        Long count = (Long) dao.uniqueNamedQuery(countHql.toString(), params);

        if (count > 500)
            throw new OverflowResultException(500, count);
    }

    /**
     * Returns null when no order has the id; otherwise returns the loaded order with its
     * associations initialized, choosing the depth from returnType.
     */
    public OrdemProducao initializePesquisaOrdemProducao(Serializable id, Integer returnType)
            throws PersistenceMechanismException, AntaraException {

        OrdemProducao ordemProducao = dao.load(OrdemProducao.class, id);

        // These associations are initialized for every return type, including codes that match
        // none of the branches below.
        if (ordemProducao != null) {
            dao.initialize(ordemProducao.getEmpresa());
            dao.initialize(ordemProducao.getLetraAno());
            dao.initialize(ordemProducao.getTipoOrdemProducao());
            initializeDetalhe(ordemProducao.getAnimalBase());
            initializeDetalhe(ordemProducao.getArtigo());
            initializeDetalhe(ordemProducao.getCor());
            initializeDetalhe(ordemProducao.getCorTingimento());
            dao.initialize(ordemProducao.getUnidadeMedida());
            dao.initialize(ordemProducao.getUnidadeMedidaGer());
            initializeDetalhe(ordemProducao.getTipoAcabado());
            initializeDetalhe(ordemProducao.getEspessuraInicial());
            initializeDetalhe(ordemProducao.getEspessuraFinal());
            initializeDetalhe(ordemProducao.getEspessuraSemi());
            initializeDetalhe(ordemProducao.getEspessuraDivisao());
            dao.initialize(ordemProducao.getProcedencia());
            dao.initialize(ordemProducao.getFluxoOperacional());
            // Assumes the order has a fluxo operacional; its items, operations and operation types
            // are loaded for every return type.
            dao.initialize(ordemProducao.getFluxoOperacional().getItensFluxo());

            List<FluxoOperacionalItem> itensFluxo = ordemProducao.getFluxoOperacional().getItensFluxo();
            for (FluxoOperacionalItem item : itensFluxo) {
                dao.initialize(item);
                dao.initialize(item.getOperacao());
                dao.initialize(item.getOperacao().getTipoOperacao());
            }

            // Pedido links are walked only when present, initializing each linked pedido's type
            // and the item's unit.
            if (CollectionsUtil.isNotEmpty(ordemProducao.getPedidosOp())) {
                for (PedidoOp peop : ordemProducao.getPedidosOp()) {
                    dao.initialize(peop.getRoteiroItemPedido().getItemPedido().getPedido().getTipoPedido());
                    dao.initialize(peop.getRoteiroItemPedido().getItemPedido().getUnidadeMedida());
                }
            }

            // A null returnType is treated like the full mode: movements, programações with their
            // shifts, operations with company mappings, products and the opening record.
            if (returnType == null || PesquisaOrdemProducao.OP_COM_MOVTOS_E_ITENS_MOVTOS == returnType) {
                dao.initialize(ordemProducao.getMotivoParada());
                dao.initialize(ordemProducao.getFormacoesPesosFuloes());

                // Guarded because the line numbering volume is reached through the tipo, unlike
                // the plain initialize calls above.
                if (ordemProducao.getTipoOrdemProducao() != null)
                    dao.initialize(ordemProducao.getTipoOrdemProducao().getLinhaNumeracaoVolume());

                dao.initialize(ordemProducao.getCliente());
                dao.initialize(ordemProducao.getUnidadeMedidaFechamentoOP());
                dao.initialize(ordemProducao.getProgramacoes());

                initializeProduto(ordemProducao.getProduto());

                initializeProduto(ordemProducao.getProdutoEmElaboracao());

                // Each programação's turn-day entries are loaded together with their calendar day
                // and the programações they point back to.
                for (OpProgramacao prog : ordemProducao.getProgramacoes()) {
                    dao.initialize(prog.getProgramacoesTurnosDias());

                    for (ProgramacaoTurnoDia progTurnoDia : prog.getProgramacoesTurnosDias()) {
                        dao.initialize(progTurnoDia.getCalendarioTurnoDia());
                        dao.initialize(progTurnoDia.getProgramacoes());
                    }
                    dao.initialize(prog.getOperacao());
                    dao.initialize(prog.getPontoProgramacao());
                }

                for (OpOperacional opOperacional : ordemProducao.getOperacionais()) {
                    dao.initialize(opOperacional.getOperacao());
                    dao.initialize(opOperacional.getOperacao().getTipoOperacao());

                    if (opOperacional.getOperacao().getOperacoesEmpresas() != null) {
                        for (OperacaoEmpresa operacaoEmpresa : opOperacional.getOperacao().getOperacoesEmpresas()) {
                            dao.initialize(operacaoEmpresa.getOperacaoOrigem());
                            dao.initialize(operacaoEmpresa.getEstruturaGerencial());
                        }
                    }
                }

                // The opening record is initialized first, and its own graph is walked only when
                // the order has one, since initializeAberturaOP does not accept null.
                dao.initialize(ordemProducao.getAberturaOP());

                if (ordemProducao.getAberturaOP() != null) {
                    initializeAberturaOP(ordemProducao.getAberturaOP());
                }
            } else if (PesquisaOrdemProducao.OP_PARA_SUGESTAO_DE_ITEM_NF == returnType) {
                if (ordemProducao.getArtigo() != null)
                    initializeDetalhe(ordemProducao.getArtigo().getDetalheCaracteristicaPai());

                initializeDetalhe(ordemProducao.getEstadoPeleFinal());

                initializeDetalhe(ordemProducao.getQualidade());
            } else if (PesquisaOrdemProducao.OP_PARA_SUGESTAO_SUB_PRODUTOS == returnType) {
                dao.initialize(ordemProducao.getCliente());
                initializeProduto(ordemProducao.getProduto());
                initializeProduto(ordemProducao.getProdutoEmElaboracao());

                for (OpOperacional opOperacional : ordemProducao.getOperacionais()) {
                    dao.initialize(opOperacional.getOperacao());

                    if (opOperacional.getOperacao().getOperacoesEmpresas() != null) {
                        for (OperacaoEmpresa operacaoEmpresa : opOperacional.getOperacao().getOperacoesEmpresas()) {
                            dao.initialize(operacaoEmpresa.getOperacaoOrigem());
                        }
                    }
                }
            }
        }

        return ordemProducao;
    }

    /**
     * Returns the same reference it receives; null passes through untouched, so callers may pass
     * optional products.
     */
    public Produto initializeProduto(Produto produto) {
        if (produto != null) {
            dao.initialize(produto);
            dao.initialize(produto.getGrupoProduto());
            dao.initialize(produto.getUnidadeMedida());
            dao.initialize(produto.getUnidadeMedidaGerencial());
            dao.initialize(produto);

            // For each product detail the caracteristica, the owning product and the detail
            // characteristic with its own caracteristica are loaded.
            if (produto.getProdutosDetalhes() != null) {
                dao.initialize(produto.getProdutosDetalhes());

                for (ProdutoDetalhe produtoDetalhe : produto.getProdutosDetalhes()) {
                    dao.initialize(produtoDetalhe.getCaracteristica());
                    dao.initialize(produtoDetalhe.getProduto());
                    initializeDetalhe(produtoDetalhe.getDetalheCaracteristica());
                    dao.initialize(produtoDetalhe.getDetalheCaracteristica().getCaracteristica());
                }
            }
        }
        return produto;
    }

    /**
     * Expects a non-null opening record; loads its stock location, operation, entry movement,
     * batch and items.
     */
    public AberturaOP initializeAberturaOP(AberturaOP aberturaOP) {
        dao.initialize(aberturaOP.getLocalizacaoEstoque());
        dao.initialize(aberturaOP.getOperacaoEstoque());
        dao.initialize(aberturaOP.getMovimentoEntradaOP());
        // The factory picks an initializer from the batch object passed in, and the header batch
        // is initialized without a null check.
        BatchInitializer initializer = BatchInitializerFactory.getInitializer(aberturaOP.getOrdemProducaoBatch());
        initializer.initialize(aberturaOP.getOrdemProducaoBatch());
        dao.initialize(aberturaOP.getItensAbertura());

        for (ItemAberturaOP itemAberturaOP : aberturaOP.getItensAbertura()) {
            dao.initialize(itemAberturaOP.getLocalizacaoEstoque());
            dao.initialize(itemAberturaOP.getOperacaoEstoque());
            dao.initialize(itemAberturaOP.getMovimentoSaida());

            // Item batches are optional, so an initializer is fetched only when the item has one.
            if (itemAberturaOP.getBatch() != null) {
                BatchInitializer itemBatchInitializer = BatchInitializerFactory.getInitializer(itemAberturaOP.getBatch());
                itemBatchInitializer.initialize(itemAberturaOP.getBatch());
            }

            // Each item needs a product with a detail list, since only the detail characteristics
            // of those details are loaded here.
            for (ProdutoDetalhe produtoDetalhe : itemAberturaOP.getProduto().getProdutosDetalhes()) {
                initializeDetalhe(produtoDetalhe.getDetalheCaracteristica());
            }
        }
        return aberturaOP;
    }
}
