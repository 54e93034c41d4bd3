package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.consumo.domain.MisturaOrdemProducao;
import com.belrifen.antara.industrial.consumo.domain.PesagemOrdemProducao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProdutoFinal;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtTonalidade;
import com.belrifen.antara.industrial.ordemproducao.domain.OpObservacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.PesquisaOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.UsuarioTipoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.ConsultaOrdemProducaoView;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class OrdemProducaoBO extends BOTemplate {

    /* Dependências entre BO's */
    @Resource
    private ProgramacaoProducaoBO programacaoProducaoBO;

    /* Dependências de biblioteca */
    @Resource(name = "Email")
    private Email eMail;

    /**
     * Lists open orders for the abertura screen, one row per order, limited to the tipos the user
     * is allowed to see. ordemProducao must not be null, because its fase type is read directly.
     */
    public List<ConsultaOrdemProducaoView> consultaAberturaOP(OrdemProducao ordemProducao, LocalDate dtInicial,
                                                              LocalDate dtFinal, List<UsuarioTipoOrdemProducao> listUsuarioTipoOp) throws AntaraException {
        List<Object> parameters = new ArrayList<Object>();

        StringBuffer hql = new StringBuffer();
        hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
        hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
        hql.append("      ,lean.txLetraAno as txLetraAno ");
        hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
        hql.append("      ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
        hql.append("      ,tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
        hql.append("      ,orpr.qtPrincipal as qtPrincipal ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedidaPrincipal ");
        hql.append("      ,orpr.qtGerencial as qtGerencial ");
        hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGerencial ");
        hql.append("      ,clie.nmFantasia as nmFantasiaCliente ");
        hql.append("      ,orpr.dmSituacao as dmSituacao ");
        hql.append("      ,pedi.nrPedido as nrPedido ");
        hql.append("      ,pedi.nrPedidoCliente as nrPedidoCliente ");
        hql.append("      ,oppr.dtPrevista as dtPrevista ");
        hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
        hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
        hql.append("      ,opob.txObservacao as txObservacao ");

        hql.append(" from OrdemProducao as orpr ");

        hql.append(" inner join orpr.empresa as empr ");
        hql.append(" inner join orpr.letraAno as lean ");
        hql.append(" inner join orpr.tipoOrdemProducao as tiop ");
        hql.append(" inner join orpr.cliente as clie ");
        hql.append(" inner join orpr.artigo as arti ");
        hql.append(" inner join orpr.unidadeMedida as unme ");
        hql.append(" inner join orpr.unidadeMedidaGer as unmg ");

        hql.append(" left join orpr.cor as cor ");
        hql.append(" left join orpr.espessuraFinal as esfi ");

        hql.append(" left join orpr.programacoes as oppr ");
        hql.append(" left join orpr.pedidosOp as peop ");

        hql.append(" left join peop.roteiroItemPedido as roip ");
        hql.append(" left join roip.itemPedido as itpe ");
        hql.append(" left join itpe.pedido as pedi ");
        hql.append(" left join orpr.ordemProducaoObservacao as opob ");
        // createWhere builds the where clause from the filled fields of the example object. Every
        // condition added below starts with "and" and depends on that clause being present.
        hql.append(dao.createWhere(OrdemProducao.class, ordemProducao, "orpr", parameters));

        // The date range applies only when both ends are given. With just one end set, dates are
        // not filtered at all.
        if (dtInicial != null && dtFinal != null) {
            hql.append(" and orpr.dtEntrada between ? and ? ");
            parameters.add(dtInicial);
            parameters.add(dtFinal);
        }

        // Fase types "2" and "3" list only situação '3'. Any other fase, including null, also
        // lists situação '6'.
        if (!"2".equals(ordemProducao.getDmTipoFaseOp()) && !"3".equals(ordemProducao.getDmTipoFaseOp())){
            hql.append(" and orpr.dmSituacao in ('3','6') ");
        } else {
            hql.append(" and orpr.dmSituacao = '3' ");
        }

        /*Tipos que o usuario pode visualizar*/
        if (listUsuarioTipoOp != null && listUsuarioTipoOp.size() > 0) {
            Set<Integer> ids = new HashSet<Integer>();

            for (UsuarioTipoOrdemProducao bean : listUsuarioTipoOp) {
                ids.add(bean.getTipoOrdemProducao().getIdTipoOrdemProducao());
            }
            // The ids go straight into the HQL as an "in" list. Set.toString() gives e.g. "[4,
            // 7]", and stripping the spaces and brackets leaves "4,7". The Set also drops
            // duplicate tipos held by the same user.
            hql.append(" and tiop.idTipoOrdemProducao in ( " +
                       ids.toString().replaceAll(" ", "").replace("[", "").replace("]", "") + " ) ");
        }

        // Each order is joined to all of its programmings. This keeps only the one with the
        // highest sqOpProgramacao, so an order yields one row with its latest dtPrevista. "oppr is
        // null" keeps orders that have no programming, which the left join would otherwise lose.
        hql.append(" and (oppr is null or oppr.sqOpProgramacao = (select max(oppr1.sqOpProgramacao) ");
        hql.append("                       from OpProgramacao as oppr1 ");
        hql.append("                       where oppr1.ordemProducao.idOrdemProducao = orpr.idOrdemProducao)) ");
        // Same reduction for pedidos: only the PedidoOp with the lowest id survives, so an order
        // linked to several pedidos still shows once, with the pedido of that first link.
        hql.append(" and (peop is null or peop.idPedidoOp = (select min(peop1.idPedidoOp) ");
        hql.append("                       from PedidoOp as peop1 ");
        hql.append("                       where peop1.ordemProducao.idOrdemProducao = orpr.idOrdemProducao)) ");

        // Newest letra/ano first, then order number ascending within each year.
        hql.append(" order by lean.nrAno DESC, orpr.nrOrdemProducao ");

        return dao.query(ConsultaOrdemProducaoView.class, hql.toString(), parameters.toArray());
    }

    /**
     * Returns null when the order has no espessura item. Otherwise it returns the FtCor with its
     * produto em elaboração and that product's units loaded, so callers can read them after the
     * session closes.
     */
    public FtCor getFtCorOrdemProducao(Integer idOrdemProducao) throws AntaraException {

        OrdemProducao ordemProducao = dao.load(OrdemProducao.class, idOrdemProducao);

        // The item is initialized before the null check, so the framework call has to accept null.
        // Further down, getFtEspessura() is assumed non-null whenever the item exists.
        dao.initialize(ordemProducao.getFtEspessuraItem());

        if (ordemProducao.getFtEspessuraItem() != null) {
            dao.initialize(ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor());
            if (ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor() != null) {
                dao.initialize(ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor().getProdutoEmElaboracao());
                if (ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor().getProdutoEmElaboracao() != null) {
                    dao.initialize(ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor()
                                                .getProdutoEmElaboracao().getUnidadeMedida());
                    dao.initialize(ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor()
                                                .getProdutoEmElaboracao().getUnidadeMedidaGerencial());
                }
            }
        }

        // Placed after the initialization block because the same null check already guards that
        // block.
        if (ordemProducao.getFtEspessuraItem() == null) {
            return null;
        }

        return ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor();
    }

    /**
     * Loads the order with the parts shown beside the observações, plus each observação's tipo, so
     * they can be read outside the session.
     */
    public OrdemProducao getOrdemProducaoOpObservacao(Integer idOrdemProducao) throws AntaraException {
        OrdemProducao result = dao.load(OrdemProducao.class, idOrdemProducao);

        dao.initialize(result.getEmpresa());
        dao.initialize(result.getTipoOrdemProducao());
        dao.initialize(result.getLetraAno());
        dao.initialize(result.getOpObservacoes());

        if (result.getOpObservacoes() != null && result.getOpObservacoes().size() > 0) {
            for (OpObservacao opObservacao : result.getOpObservacoes()) {
                dao.initialize(opObservacao.getTipoObservacao());
            }
        }

        return result;
    }

    @AntaraTransactional
    @IntegrationPoint(value = "ProductionOrder", methodAlias = "cancelaPreOp")
    public void cancelaPreOp(OrdemProducao ordemProducao, LogProgramacaoProducao parameters) {
        // atualizando ordem produção
        ordemProducao.setDmSituacao("2");
        // The e-mail is built before saving and desprogramming, and it reads the company and dates
        // from the given object. If sending throws, the transactional method stops before the save
        // happens.
        enviaEmailExclusao(ordemProducao, parameters.getUsuarioStamp());
        saveOrdemProducao(ordemProducao);

        // Runs last, inside the same transaction, so the cancellation and the removal of the
        // programming are committed together.
        programacaoProducaoBO.desprogramaOrdemProducao(ordemProducao.getIdOrdemProducao(), parameters);
    }

    /**
     * Builds an HTML body from localized labels. A null dtEntrada or user name shows up as the
     * text "null".
     */
    private void enviaEmailExclusao(OrdemProducao ordemProducao, String nmUsuarioLogado) throws AntaraException {
        String corpoTexto =
                DefaultMessages.get("CONFIRMA_EXCLUSAO") + " - " + DefaultMessages.get("ORDEM_PRODUCAO") + " <br>" +
                "<b> " + DefaultMessages.get("EMPRESA") + ": </b>" + ordemProducao.getEmpresa().getNmFantasia() +
                "<br><b> " + DefaultMessages.get("ORDEM_PRODUCAO") + ": </b>" + ordemProducao.toFormatedString() +
                "<br><b> " + DefaultMessages.get("CONTROLE") + ": </b>" + ordemProducao.getIdOrdemProducao() +
                "<br><b> " + DefaultMessages.get("DATA_ENTRADA") + ": </b>" + ordemProducao.getDtEntrada() +
                "<br><b> " + DefaultMessages.get("USUARIO") + ": </b>" + nmUsuarioLogado;

                // The null arguments are the optional mail parameters that this notice does not
                // use.
                eMail.enviaMail(ordemProducao.getEmpresa(), null, TipoMailEnum.A038_EXCLUSAO_ORDEM_PRODUCAO,
                                corpoTexto, null, null, null);
    }

    /**
     * Loads the order with everything the abertura screen reads. Parts marked obligatory are
     * dereferenced without null checks.
     */
    public OrdemProducao getOpAbertura(Integer idOrdemProducao) {

        /* obtendo da base de manutenção, objeto obrigatório */
        OrdemProducao ordemProducao = this.getOPManutencao(idOrdemProducao);

        /* inicializando produto apenas se houver*/
        if (ordemProducao.getProduto() != null) {
            dao.initialize(ordemProducao.getProduto().getUnidadeMedida());
            dao.initialize(ordemProducao.getProduto().getUnidadeMedidaGerencial());
            dao.initialize(ordemProducao.getProduto().getProdutosDetalhes());
            dao.initialize(ordemProducao.getProduto().getClasse());
        }

        /* inicializando produto em elaboração objeto obrigatório*/
        dao.initialize(ordemProducao.getProdutoEmElaboracao());


        /* inicializando modelo de classificação */
        ModeloClassificacao modeloClassificacao = ordemProducao.getModeloClassificacao();
        if (modeloClassificacao != null) {
            dao.initialize(modeloClassificacao);
        }


        // Once the item exists, ftCor, ftTonalidade and the procedência, fase and ficha técnica
        // chain must all be non-null, or a NullPointerException follows.
        if (ordemProducao.getFtEspessuraItem() != null) {

            /* inicializando ficha técnica, obrigatório */
            FtCor ftCor = ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor();
            dao.initialize(ftCor.getProdutoEmElaboracao());

            FtTonalidade ftTonalidade = ftCor.getFtTonalidade();
            // toFormattedString() walks the associations, which loads them. What gets initialized
            // here is the returned String, not an entity.
            dao.initialize(ftTonalidade.getFtProcedencia().getFtFase().getFichaTecnica()
                    .toFormattedString());

            /* inicializando matérias primas, apenas se houver */
            if (ftTonalidade.getFtOperacionaisItens() != null &&
                ftTonalidade.getFtOperacionaisItens().size() > 0) {
                for (FtOperacionalItem item : ftTonalidade.getFtOperacionaisItens()) {
                    if (item.getFtMateriasPrimas() != null && item.getFtMateriasPrimas().size() > 0) {
                        for (FtMateriaPrima ftMateriaPrima : item.getFtMateriasPrimas()) {
                            if (ftMateriaPrima.getProduto() != null) {
                                dao.initialize(ftMateriaPrima.getProduto());
                                dao.initialize(ftMateriaPrima.getProduto().getUnidadeMedida());
                                dao.initialize(ftMateriaPrima.getProduto().getUnidadeMedidaGerencial());
                            }
                            // Characteristic details are initialized even when the material has no
                            // produto. initializeDetalhe receives them as they are, possibly null.
                            this.initializeDetalhe(ftMateriaPrima.getClasse());
                            this.initializeDetalhe(ftMateriaPrima.getTamanho());
                            this.initializeDetalhe(ftMateriaPrima.getSubTipo());
                            this.initializeDetalhe(ftMateriaPrima.getTipoPelo());
                        }
                    }
                }
            }
        }

        return ordemProducao;
    }

    /**
     * pedidosOp is iterated without its own initialize, so the whole method needs an open session.
     * Every PedidoOp must have a roteiro item with an item and a pedido.
     */
    public OrdemProducao getParaMedicaoPacote(Integer idOrdemProducao) {
        OrdemProducao result = dao.load(OrdemProducao.class, idOrdemProducao);

        this.initializePesquisaOP(result);
        this.initializeDetalhe(result.getEspessuraFinal());

        if (result.getPedidosOp() != null) {
            for (PedidoOp pedidoOp : result.getPedidosOp()) {
                dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido());
            }
        }

        return result;
    }

    /**
     * Finds the final products of the ficha técnica through its espessura item. The order must
     * have one, or a NullPointerException follows. Each product's details are loaded for use
     * outside the session.
     */
    public List<FtProdutoFinal> getProdutosFinalFTOP(OrdemProducao ordemProducao) {
        DetachedCriteria criteria = DetachedCriteria.forClass(FtProdutoFinal.class, "ftpf");
        criteria.createAlias("ftpf.ftCorOperacional", "ftco");
        criteria.createAlias("ftco.ftCor", "ftcr");
        criteria.createAlias("ftcr.ftEspessuras", "ftes");
        criteria.createAlias("ftes.ftEspessurasItens", "ftei");
        criteria.add(Restrictions.eq("ftei.idFtEspessuraItem", ordemProducao.getFtEspessuraItem().getIdFtEspessuraItem()));

        List<FtProdutoFinal> result = dao.findByDetachedCriteria(criteria);
        for (FtProdutoFinal ftProdutoFinal : result) {
            dao.initialize(ftProdutoFinal.getProduto());
            dao.initialize(ftProdutoFinal.getProduto().getProdutosDetalhes());
            for (ProdutoDetalhe prodDetalhe : ftProdutoFinal.getProduto().getProdutosDetalhes()) {
                this.initializeDetalhe(prodDetalhe.getDetalheCaracteristica());
            }
        }

        return result;
    }

    /**
     * Retornará true caso exista pelo menos uma pesagem não efetivada da ordem de produção.
     *
     * @param ordemProducao ordem de produção pesquisada.
     *
     * @return true se houver pesagem não efetivada.
     */
    public boolean possuiPesagensNaoEfetivadas(OrdemProducao ordemProducao) {
        StringBuilder hql = new StringBuilder();
        hql.append(" select count(pesagemOP) ");
        hql.append(" from PesagemOrdemProducao pesagemOP ");
        hql.append(" inner join  pesagemOP.ordemProducao ordemProducao ");
        hql.append(" inner join  pesagemOP.pesagem pesagem ");
        hql.append(" where ordemProducao = ? ");
        // A pesagem with no dtAtualizacao counts as not yet effected.
        hql.append(" and pesagem.dtAtualizacao is null ");

        // count always returns a row, so the cast result is never null. A result of 0 means every
        // pesagem has a dtAtualizacao.
        return ((Long) dao.uniqueResult(hql.toString(), ordemProducao) > 0);
    }

    /**
     * Returns the numbers of the open pesagens, for example to list them in a message. The list is
     * empty when none are pending.
     */
    public List<Integer> getNrsPesagemNaoEfetivadas(OrdemProducao ordemProducao) {
        Map<String, Object> parameters = new HashMap<>();
        StringBuilder hql = new StringBuilder();
        hql.append(" select pesa.nrPesagem ");
        hql.append(" from PesagemOrdemProducao peop");
        hql.append(" inner join peop.ordemProducao as orpr ");
        hql.append(" inner join peop.pesagem as pesa ");
        hql.append(" where orpr.idOrdemProducao = :idOP ");
        parameters.put("idOP", ordemProducao.getIdOrdemProducao());
        hql.append(" and pesa.dtAtualizacao is null ");

        return dao.namedQuery(hql.toString(), parameters);
    }

    /**
     * Obtém a lista de pesagens efetivadas desta ordem de produção.
     *
     * @param ordemProducao ordem de produção pesquisada.
     *
     * @return lista de PesagemOrdemProducao.
     */
    public List<PesagemOrdemProducao> getPesagensEfetivadas(OrdemProducao ordemProducao) {
        StringBuilder hql = new StringBuilder();

        hql.append(" select pesagemOP ");
        hql.append(" from PesagemOrdemProducao pesagemOP ");
        hql.append(" inner join  pesagemOP.ordemProducao ordemProducao ");
        hql.append(" inner join  pesagemOP.pesagem pesagem ");
        hql.append(" where ordemProducao.idOrdemProducao = ? ");
        hql.append(" and pesagem.dtAtualizacao is not null ");

        return dao.query(hql.toString(), ordemProducao.getIdOrdemProducao());
    }

    public boolean existePesagemEfetivada(Integer idOrdemProducao) {
        StringBuilder hql = new StringBuilder();

        hql.append(" select count(pesagemOP) ");
        hql.append(" from PesagemOrdemProducao pesagemOP ");
        hql.append(" inner join pesagemOP.pesagem pesagem ");
        hql.append(" where pesagemOP.ordemProducao.idOrdemProducao = ? ");
        hql.append(" and pesagem.dtAtualizacao is not null ");

        // Casting to Number keeps the check independent of the numeric type the count comes back
        // as.
        Number count = (Number) dao.uniqueResult(hql.toString(), idOrdemProducao);

        return count.longValue() > 0;
    }

    public List<MisturaOrdemProducao> getMisturasEfetivadas(OrdemProducao ordemProducao) {
        List<Object> params = new ArrayList<>();
        StringBuffer hql = new StringBuffer();

        // The join on misturasFormulas returns one row per effected formula. A mistura with
        // several effected formulas therefore repeats its MisturaOrdemProducao.
        hql.append(" select morp ");
        hql.append(" from MisturaOrdemProducao morp ");
        hql.append(" inner join morp.ordemProducao orpr ");
        hql.append(" inner join morp.mistura mist ");
        hql.append(" inner join mist.misturasFormulas mifo ");
        hql.append(" where mifo.dtAtualizacao is not null ");
        hql.append(" and orpr.idOrdemProducao = ? ");
        params.add(ordemProducao.getIdOrdemProducao());

        // The id is passed directly, so params ends up unused.
        return dao.query(hql.toString(), ordemProducao.getIdOrdemProducao());
    }


    public List<Integer> getNrsMisturasNaoEfetivadas(Integer idOrdemProducao) {
        StringBuffer hql = new StringBuffer();

        // distinct is needed because the formula join would repeat a mistura's number once for
        // each open formula. A mistura that has both effected and open formulas is listed here
        // too.
        hql.append(" select distinct mist.nrMistura ");
        hql.append(" from MisturaOrdemProducao morp ");
        hql.append(" inner join morp.ordemProducao orpr ");
        hql.append(" inner join morp.mistura mist ");
        hql.append(" inner join mist.misturasFormulas mifo ");
        hql.append(" where mifo.dtAtualizacao is null ");
        hql.append(" and orpr.idOrdemProducao = ? ");

        return dao.query(hql.toString(), idOrdemProducao);

    }

    public boolean existeMisturaFormulaEfetivada(Integer idOrdemProducao) {
        StringBuffer hql = new StringBuffer();

        // Counts join rows, not misturas. Only a value above zero matters.
        hql.append(" select count(morp) ");
        hql.append(" from MisturaOrdemProducao morp ");
        hql.append(" inner join morp.mistura mist ");
        hql.append(" inner join mist.misturasFormulas mifo ");
        hql.append(" where mifo.dtAtualizacao is not null ");
        hql.append(" and morp.ordemProducao.idOrdemProducao = ? ");

        Number count = (Number) dao.uniqueResult(hql.toString(), idOrdemProducao);

        return count.longValue() > 0;
    }

    /**
     * Both the id list and the date range must be filled. A null or empty list or a null bound is
     * passed to Criteria as it is.
     */
    public List<OrdemProducao> getOpsFromRangeId(PesquisaOrdemProducao pesquisaOrdemProducao){
        DetachedCriteria criteria = DetachedCriteria.forClass(OrdemProducao.class,"orpr");
        criteria.add(Restrictions.in("orpr.idOrdemProducao",pesquisaOrdemProducao.getIdsOrdensProducoes()));
        criteria.add(Restrictions.between("orpr.dtEntrada",pesquisaOrdemProducao.getDtEmissaoInicial(),
                                          pesquisaOrdemProducao.getDtEmissaoFinal()));

        return dao.findByDetachedCriteria(criteria);
    }

    public List<OrdemProducao> queryOrdensProducoesParaExportacao(PesquisaOrdemProducao pesquisaOrdemProducao){

        StringBuffer hql = new StringBuffer();
        Map<String, Object> params = new HashMap<>();

        hql.append("select orpr ");

        hql.append("from OrdemProducao as orpr ");
        hql.append("inner join orpr.empresa as empr ");
        hql.append("left join orpr.pedidosOp as peop ");
        hql.append("left join peop.roteiroItemPedido as roit ");
        hql.append("left join roit.itemPedido as itpe ");
        hql.append("where empr = :empresa ");

        params.put("empresa",pesquisaOrdemProducao.getEmpresa());

        // For exported orders the filter uses the export timestamp. The dates are widened from
        // 00:00 on the first day to 23:59 on the last. Note that 23:59 is not 23:59:59, so an
        // export in the final minute falls outside.
        if (SimNao.SIM.equals(pesquisaOrdemProducao.getDmExportadaMedidora())){
            hql.append("and orpr.dtExportacaoMedidora between :dtInicio and :dtFim ");
            params.put("dtInicio",pesquisaOrdemProducao.getDtEmissaoInicial().toLocalDateTime(new LocalTime(0,0)));
            params.put("dtFim",pesquisaOrdemProducao.getDtEmissaoFinal().toLocalDateTime(new LocalTime(23,59)));
        } else {
            hql.append("and orpr.dtExportacaoMedidora is null ");
            hql.append("and orpr.dtEntrada between :dtInicio and :dtFim ");
            params.put("dtInicio",pesquisaOrdemProducao.getDtEmissaoInicial());
            params.put("dtFim",pesquisaOrdemProducao.getDtEmissaoFinal());
        }

        if (validaCollection(pesquisaOrdemProducao.getIdsOrdensProducoes())){
            // hugeInHQL appends the "in" condition for lists that may be too long for a single in
            // clause, adding its parameters to params.
            HQLUtil.hugeInHQL(pesquisaOrdemProducao.getIdsOrdensProducoes(),"orpr.idOrdemProducao",hql,params);
        }

        // When filtering by pedido items, the left joins become restrictive, and an order with
        // several matching items can appear more than once.
        if (validaCollection(pesquisaOrdemProducao.getIdsItensPedidos())){
            HQLUtil.hugeInHQL(pesquisaOrdemProducao.getIdsItensPedidos(),"itpe.idItemPedido",hql,params);
        }

        List<OrdemProducao> result = dao.namedQuery(hql.toString(),params);
        // Loads what the export reads from each order, so it can be used after the query's session
        // ends.
        for (OrdemProducao ordemProducao:result){
            dao.initialize(ordemProducao.getProduto());
            dao.initialize(ordemProducao.getEmpresa());
            dao.initialize(ordemProducao.getTipoOrdemProducao());
            dao.initialize(ordemProducao.getLetraAno());
            this.initializeDetalhe(ordemProducao.getAnimalBase());
        }

        return result;
    }

    /**
     * Treats null and empty the same, so no filter is added for either.
     */
    private boolean validaCollection(List<?> collection){
        return (collection != null && collection.size() > 0);
    }
}
