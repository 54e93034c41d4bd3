package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OpComposicaoPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.OpDefeito;
import com.belrifen.antara.industrial.ordemproducao.domain.OpMotivoAtraso;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisico;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoExpediente;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.bo.ProdutoInitializer;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.dao.BOTemplate;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Resource;

public class OrdemProducaoBO extends BOTemplate {

    @Resource
    private FichaTecnicaBO fichaTecnicaBO;

    /**
     * Loads an OP with only the associations needed for a header view. A nonexistent id is handled
     * by dao.load, and any later access assumes it returned an object.
     */
    public OrdemProducao getBasico(Integer id) throws AntaraException {
        OrdemProducao result;

        result = dao.load(OrdemProducao.class, id);

        // This call runs before the null check, so dao.initialize must accept null. The nested
        // numbering line is the only part that needs the guard.
        dao.initialize(result.getTipoOrdemProducao());
        if (result.getTipoOrdemProducao() != null) {
            dao.initialize(result.getTipoOrdemProducao().getLinhaNumeracaoVolume());
        }

        dao.initialize(result.getEmpresa());
        dao.initialize(result.getLetraAno());
        dao.initialize(result.getUnidadeMedida());
        dao.initialize(result.getUnidadeMedidaGer());
        initializeDetalhe(result.getAnimalBase());
        initializeDetalhe(result.getCor());
        initializeDetalhe(result.getArtigo());
        initializeDetalhe(result.getTipoAcabado());
        initializeDetalhe(result.getQualidade());

        return result;
    }

    /**
     * Loads an OP for the search screen. Operacionais and programacoes must each reference an
     * operation, since getTipoOperacao is called on it without a check.
     */
    public OrdemProducao getPesquisaOrdemProducao(Integer id) throws AntaraException {
        OrdemProducao result;

        result = dao.load(OrdemProducao.class, id);
        initializePesquisaOP(result);

        initializeDetalhe(result.getAnimalBase());
        initializeDetalhe(result.getCaracteristicaPele());
        initializeDetalhe(result.getEstadoPeleAtual());
        initializeDetalhe(result.getEstadoPeleInicial());
        initializeDetalhe(result.getEstadoPeleFinal());
        initializeDetalhe(result.getEspessuraInicial());
        initializeDetalhe(result.getEspessuraFinal());
        initializeDetalhe(result.getTonalidade());
        initializeDetalhe(result.getBrilho());
        initializeDetalhe(result.getCorFundo());
        initializeDetalhe(result.getTingimento());
        initializeDetalhe(result.getToque());
        initializeDetalhe(result.getPigmento());
        initializeDetalhe(result.getFixacao());
        initializeDetalhe(result.getEspessuraSemi());
        initializeDetalhe(result.getTipoAcabado());
        initializeDetalhe(result.getSubCaracteristicaPele());
        initializeDetalhe(result.getTipoPelo());

        dao.initialize(result.getProcedencia());
        dao.initialize(result.getCartela());
        dao.initialize(result.getArtigoCliente());
        dao.initialize(result.getFtEspessuraItem());
        dao.initialize(result.getModeloProduto());
        dao.initialize(result.getCompanhia());
        dao.initialize(result.getCliente());
        dao.initialize(result.getClassificador());
        dao.initialize(result.getPais());
        dao.initialize(result.getProduto());
        dao.initialize(result.getTipoProduto());

        if (result.getDefeitos() != null) {
            dao.initialize(result.getDefeitos());
        }
        if (result.getTestesFisicos() != null) {
            dao.initialize(result.getTestesFisicos());
        }
        if (result.getComposicoesPesos() != null) {
            dao.initialize(result.getComposicoesPesos());
        }
        if (result.getPedidosOp() != null) {
            dao.initialize(result.getPedidosOp());
        }
        if (result.getOperacionais() != null) {
            for (OpOperacional opOperacional : result.getOperacionais()) {
                dao.initialize(opOperacional.getComposicao());
                dao.initialize(opOperacional.getCriticidadeOperacao());
                dao.initialize(opOperacional.getMaquina());
                dao.initialize(opOperacional.getOperacao().getTipoOperacao());
                initializeOpOperInstrucoes(opOperacional);
            }
        }
        if (result.getProgramacoes() != null) {
            for (OpProgramacao opProgramacao : result.getProgramacoes()) {
                dao.initialize(opProgramacao.getOperacao().getTipoOperacao());
                dao.initialize(opProgramacao.getProgramacoesTurnosDias());
                dao.initialize(opProgramacao.getPontoProgramacao());
            }
        }
        // These collections are initialized without a null check, unlike the ones above.
        dao.initialize(result.getItensNotasOrdensProducoes());
        dao.initialize(result.getOpObservacoes());
        if (result.getItemGrupoTamPrima() != null) {
            dao.initialize(result.getItemGrupoTamPrima().getGrupoTamanhoPrima());
        }

        return result;
    }

    /**
     * The defect phase is required here, because its defect is reached without a null check.
     */
    public OpDefeito getOpDefeito(Integer id) throws AntaraException {
        OpDefeito result;

        result = dao.load(OpDefeito.class, id);

        dao.initialize(result.getDefeitoFase());
        initializeDetalhe(result.getDefeitoFase().getDefeito());
        initializeOrdemProducao(result.getOrdemProducao());

        return result;
    }

    public OpTesteFisico getOpTesteFisico(Integer id) throws AntaraException {
        OpTesteFisico result;

        result = dao.load(OpTesteFisico.class, id);

        dao.initialize(result.getTesteFisico());
        initializeOrdemProducao(result.getOrdemProducao());

        return result;
    }

    /**
     * The programming must reference an operation, or this method throws a NullPointerException.
     */
    public OpProgramacao getOpProgramacao(Integer id) throws AntaraException {
        OpProgramacao result;

        result = dao.load(OpProgramacao.class, id);

        dao.initialize(result.getOperacao().getTipoOperacao());
        initializeOrdemProducao(result.getOrdemProducao());

        return result;
    }

    /**
     * Folds consecutive operacionais into their origin operations, in input order. A run sharing
     * one origin gives a single entry. Operations with no origin for the company add nothing, and
     * an empty input gives an empty list. Example: origins A, A, B, A give [A, B, A]. If the
     * second operation generates individual programming, the result is [A, A, A, B, A].
     */
    public List<Operacao> getOperacoesProgramacao(List<OpOperacional> operacionais, Empresa empresa) throws AntaraException {
        LinkedList<Operacao> operacoes = new LinkedList<Operacao>();

        // Holds the previous operation in the loop, not the last origin added, so an individually
        // programmed operation splits off the next one as well even when both share the same
        // origin.
        Operacao operacaoAnterior = null;

        for (OpOperacional opOperacional : operacionais) {

            // Each operation is reloaded by its id instead of read from the OpOperacional, so its
            // per-company records and their companies can be loaded before the list is used.
            Operacao operacao = dao.load(Operacao.class, opOperacional.getOperacao().getIdOperacao());

            if (operacao.getOperacoesEmpresas() != null) {
                dao.initialize(operacao.getOperacoesEmpresas());
                for (OperacaoEmpresa opem : operacao.getOperacoesEmpresas()) {
                    dao.initialize(opem.getEmpresa());
                }
            }

            OperacaoEmpresa operacaoEmpresa = operacao.getOperacaoEmpresa(empresa);

            // Every operation in the list must have a record for the given company. One missing
            // record aborts the whole call, and no partial list is returned.
            if (operacaoEmpresa == null) {
                throw new BusinessRuleException("Nao e possivel remover a operacao! "
                        + "\nOperacao: " +
                        operacao.getCdOperacao() + " - " + operacao.getNmOperacao()
                        + " n\ufffdo possui operacao empresa.");
            }

            // A new programming operation starts when the origin changes or when either
            // this or the previous operation requires individual programming
            if (operacaoEmpresa.getOperacaoOrigem() != null && (operacoes.isEmpty()
                    || !operacaoEmpresa.getOperacaoOrigem().equals(operacoes.getLast())
                    || (operacao.getGeraProgramacaoIndividual() == SimNao.SIM)
                    || (operacaoAnterior != null
                    && operacaoAnterior.getGeraProgramacaoIndividual() == SimNao.SIM))) {

                // The origin and its per-company records are loaded here because the returned
                // operations are read after this method ends.
                dao.initialize(operacaoEmpresa.getOperacaoOrigem());
                dao.initialize(operacaoEmpresa.getOperacaoOrigem().getOperacoesEmpresas());

                for (OperacaoEmpresa opem : operacaoEmpresa.getOperacaoOrigem().getOperacoesEmpresas()) {
                    dao.initialize(opem.getEmpresa());
                }

                // The comparison against getLast() uses equals, so the same origin can appear more
                // than once in the result when another origin comes between its occurrences.
                operacoes.add(operacaoEmpresa.getOperacaoOrigem());
            }

            operacaoAnterior = operacao;
        }

        return operacoes;
    }

    /**
     * Loads an OP with one fetch-join query, then initializes the remaining lazy associations one
     * by one. The inner joins mean an OP with no company, year letter, type, base animal, article,
     * unit, managerial unit, client or country gives no row. The result would then be null and the
     * first dereference below would fail.
     */
    public OrdemProducao getOPFase23(Integer id) throws AntaraException {
        OrdemProducao result;
        StringBuffer hql = new StringBuffer();

        // OPs
        hql.append("select orpr ");
        hql.append("from OrdemProducao as orpr ");
        hql.append("inner join fetch orpr.empresa as empr ");
        hql.append("left join fetch empr.empresaImagem ");
        hql.append("inner join fetch orpr.letraAno as lean ");
        hql.append("inner join fetch orpr.tipoOrdemProducao as tiop ");
        hql.append("inner join fetch orpr.animalBase ");
        hql.append("inner join fetch orpr.artigo as arti ");
        hql.append("left join fetch orpr.cor as cor ");
        hql.append("inner join fetch orpr.unidadeMedida as unme ");
        hql.append("inner join fetch orpr.unidadeMedidaGer as unmg ");
        hql.append("inner join fetch orpr.cliente as clie ");
        hql.append("left join fetch clie.enderecoEntrega ");
        hql.append("left join fetch clie.enderecoCobranca ");
        hql.append("left join fetch clie.dadoRepresentante ");
        hql.append("left join fetch clie.complementoPessoa ");
        hql.append("inner join fetch orpr.pais as pais ");
        hql.append("left join fetch pais.moeda ");
        hql.append("left join fetch orpr.faseProducaoInicial ");
        hql.append("left join fetch orpr.faseProducaoFinal ");
        hql.append("left join fetch orpr.fluxoOperacional ");
        hql.append("left join fetch orpr.itemGrupoTamPrima ");
        hql.append("left join fetch orpr.artigoCliente ");
        hql.append("left join fetch orpr.cartela ");
        hql.append("left join fetch orpr.classificador ");
        hql.append("left join fetch orpr.companhia ");
        hql.append("left join fetch orpr.comprador ");
        hql.append("left join fetch orpr.modeloProduto ");
        hql.append("left join fetch orpr.motivoParada ");
        hql.append("left join fetch orpr.procedencia ");
        hql.append("left join fetch orpr.tipoProduto ");
        hql.append("left join fetch orpr.estadoPeleInicial ");
        hql.append("left join fetch orpr.estadoPeleFinal ");
        hql.append("left join fetch orpr.caracteristicaPele ");
        hql.append("left join fetch orpr.brilho ");
        hql.append("left join fetch orpr.corFundo ");
        hql.append("left join fetch orpr.corTingimento ");
        hql.append("left join fetch orpr.espessuraDivisao ");
        hql.append("left join fetch orpr.espessuraFinal ");
        hql.append("left join fetch orpr.espessuraInicial ");
        hql.append("left join fetch orpr.espessuraSemi ");
        hql.append("left join fetch orpr.fixacao ");
        hql.append("left join fetch orpr.pigmento ");
        hql.append("left join fetch orpr.qualidade ");
        hql.append("left join fetch orpr.tingimento ");
        hql.append("left join fetch orpr.tipoAcabado ");
        hql.append("left join fetch orpr.tonalidade ");
        hql.append("left join fetch orpr.toque ");
        hql.append("left join fetch orpr.modeloClassificacao ");
        hql.append("left join fetch orpr.subCaracteristicaPele ");
        hql.append("left join fetch orpr.motivoParada as mopa ");
        // The single positional parameter is bound to the id passed to uniqueResult.
        hql.append("where orpr.idOrdemProducao = ? ");
        result = (OrdemProducao) dao.uniqueResult(hql.toString(), id);
        initializePesquisaOP(result);
        dao.initialize(result.getArtigoCliente());
        dao.initialize(result.getCartela());
        if (result.getCartela() != null) {
            dao.initialize(result.getCartela().getTipoCartela());
            dao.initialize(result.getCartela().getCor());
            dao.initialize(result.getCartela().getArtigo());
            dao.initialize(result.getCartela().getProduto());

            if (result.getCartela().getProduto() != null) {
                dao.initialize(result.getCartela().getProduto().getNmProduto());
            }
        }

        dao.initialize(result.getClassificador());
        dao.initialize(result.getCompanhia());
        dao.initialize(result.getComprador());
        dao.initialize(result.getModeloProduto());
        dao.initialize(result.getMotivoParada());
        dao.initialize(result.getProcedencia());
        dao.initialize(result.getTipoProduto());
        dao.initialize(result.getProduto());
        dao.initialize(result.getCoProdutosPrevistosOp());

        if (result.getProduto() != null) {
            ProdutoInitializer.initialize(result.getProduto());
            dao.initialize(result.getProduto().getUnidadeMedida());
            dao.initialize(result.getProduto().getUnidadeMedidaGerencial());
        }

        dao.initialize(result.getProdutoEmElaboracao());
        if (result.getProdutoEmElaboracao() != null) {
            ProdutoInitializer.initialize(result.getProdutoEmElaboracao());
            dao.initialize(result.getProdutoEmElaboracao().getUnidadeMedida());
            dao.initialize(result.getProdutoEmElaboracao().getUnidadeMedidaGerencial());
        }

        initializeDetalhe(result.getCorFundo());
        initializeDetalhe(result.getEspessuraDivisao());
        initializeDetalhe(result.getEspessuraFinal());
        initializeDetalhe(result.getEspessuraInicial());
        initializeDetalhe(result.getEspessuraSemi());
        initializeDetalhe(result.getFixacao());
        initializeDetalhe(result.getPigmento());
        initializeDetalhe(result.getQualidade());
        initializeDetalhe(result.getTingimento());
        initializeDetalhe(result.getTipoAcabado());
        initializeDetalhe(result.getTonalidade());
        initializeDetalhe(result.getToque());
        initializeDetalhe(result.getSubCaracteristicaPele());
        initializeDetalhe(result.getCaracteristicaPele());
        initializeDetalhe(result.getBrilho());
        initializeDetalhe(result.getEstadoPeleInicial());
        initializeDetalhe(result.getEstadoPeleFinal());

        dao.initialize(result.getMotivoParada());
        if (result.getItemGrupoTamPrima() != null) {
            dao.initialize(result.getItemGrupoTamPrima().getGrupoTamanhoPrima());
        }

        if (result.getAnimalBase() != null) {
            initializeDetalhe(result.getAnimalBase().getDetalheCaracteristicaPai());
        }
        if (result.getCor() != null) {
            initializeDetalhe(result.getCor().getDetalheCaracteristicaPai());
        }
        if (result.getFtEspessuraItem() != null) {
            // Walks the chain from the thickness item up to its technical sheet. Every link must
            // be present whenever an item exists, or this line throws a NullPointerException.
            fichaTecnicaBO.initializeFicha(result.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica());
            dao.initialize(result.getFtEspessuraItem().getUnidadePesoTeorico());
            dao.initialize(result.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica());
            dao.initialize(result.getFtEspessuraItem().getDetalheDivisao());
        }
        if (result.getAberturaOP() != null) {
            dao.initialize(result.getAberturaOP().getLocalizacaoEstoque());
            dao.initialize(result.getAberturaOP().getOperacaoEstoque());
            dao.initialize(result.getAberturaOP().getMovimentoEntradaOP());

            // The initializer is chosen from the batch instance itself, so each batch kind loads
            // its own associations.
            BatchInitializerFactory.getInitializer(result.getAberturaOP().getOrdemProducaoBatch()).initialize(result.getAberturaOP().getOrdemProducaoBatch());

            // An opening must have a batch with traceability and items whose products are set.
            // Only the item batch is null-checked here.
            for (ItemAberturaOP itemAberturaOP : result.getAberturaOP().getItensAbertura()) {
                dao.initialize(itemAberturaOP.getLocalizacaoEstoque());
                dao.initialize(itemAberturaOP.getOperacaoEstoque());
                dao.initialize(itemAberturaOP.getMovimentoSaida());
                dao.initialize(itemAberturaOP.getProduto());
                dao.initialize(itemAberturaOP.getProduto().getUnidadeMedida());
                dao.initialize(itemAberturaOP.getProduto().getUnidadeMedidaGerencial());

                if (itemAberturaOP.getBatch() != null) {
                    BatchInitializerFactory.getInitializer(itemAberturaOP.getBatch()).initialize(itemAberturaOP.getBatch());
                }
                for (ProdutoDetalhe produtoDetalhe : itemAberturaOP.getProduto().getProdutosDetalhes()) {
                    initializeDetalhe(produtoDetalhe.getDetalheCaracteristica());
                }
            }

            // Traceability is only expanded for entries tied to an expedition lot, and nested
            // records are loaded for those entries only.
            for (BatchRastreabilidade batchRastrabilidade : result.getAberturaOP().getOrdemProducaoBatch().getRastreabilidade()) {
                if (batchRastrabilidade.getLoteExpediente() != null) {
                    dao.initialize(batchRastrabilidade.getLoteExpediente());
                    dao.initialize(batchRastrabilidade.getLoteExpediente().getExpediente());
                    dao.initialize(batchRastrabilidade.getLoteExpediente().getExpediente().getEmpresa());
                    dao.initialize(batchRastrabilidade.getLoteExpediente().getExpediente().getPessoaFornecedor());

                    if (batchRastrabilidade.getLoteExpediente().getClassificadosExpedientes() != null) {
                        for (ClassificadoExpediente classificado : batchRastrabilidade.getLoteExpediente().getClassificadosExpedientes()) {
                            initializeDetalhe(classificado.getClasse());
                            initializeDetalhe(classificado.getSubTipo());
                            initializeDetalhe(classificado.getTamanho());
                        }
                    }
                }
            }
        }

        if (result.getOperacionais() != null) {
            for (OpOperacional opOperacional : result.getOperacionais()) {
                dao.initialize(opOperacional.getComposicao());
                dao.initialize(opOperacional.getCriticidadeOperacao());
                dao.initialize(opOperacional.getMaquina());
                dao.initialize(opOperacional.getOperacao());
                dao.initialize(opOperacional.getOperacao().getTipoOperacao());
                dao.initialize(opOperacional.getOperacao().getOperacoesEmpresas());
                dao.initialize(opOperacional.getProgramacao());
                // Loads the company and origin of every per-company record, the same data
                // getOperacoesProgramacao reads to group operations.
                for (OperacaoEmpresa operacaoEmpresa : opOperacional.getOperacao().getOperacoesEmpresas()) {
                    dao.initialize(operacaoEmpresa.getOperacaoOrigem());
                    dao.initialize(operacaoEmpresa.getEmpresa());
                }

                initializeOpOperInstrucoes(opOperacional);
                initializeOpOperLiberacaoQualidade(opOperacional);
            }
        }
        if (result.getProgramacoes() != null) {
            for (OpProgramacao opProgramacao : result.getProgramacoes()) {
                dao.initialize(opProgramacao.getOperacao().getTipoOperacao());
                dao.initialize(opProgramacao.getOpOperacionais());
            }
        }
        if (result.getComposicoesPesos() != null) {
            for (OpComposicaoPeso opComposicaoPeso : result.getComposicoesPesos()) {
                initializeDetalhe(opComposicaoPeso.getGrupoAnimal());
            }
        }
        if (result.getPedidosOp() != null) {
            for (PedidoOp pedidoOp : result.getPedidosOp()) {
                if (pedidoOp.getRoteiroItemPedido() != null) {
                    dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido());
                    dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido().getComprador());
                    dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido().getTipoPedido());
                    dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getUnidadeMedida());
                    dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getUnidadeMedidaGer());
                    dao.initialize(pedidoOp.getRoteiroItemPedido().getTamanhoAnimalBase());
                }
            }
        }
        if (result.getOpObservacoes() != null) {
            dao.initialize(result.getOpObservacoes());
        }

        // Loading the collection before the loop keeps the null check and the iteration on already
        // loaded data.
        dao.initialize(result.getOpMotivosAtraso());
        if (result.getOpMotivosAtraso() != null) {
            for (OpMotivoAtraso opMotivoAtraso : result.getOpMotivosAtraso()) {
                dao.initialize(opMotivoAtraso);
            }
        }

        return result;
    }

    /**
     * Example search that ignores the id property, so the id on the example does not filter the
     * results. Each match is then initialized for the search grid, one loading pass per row.
     */
    public List<OrdemProducao> queryByExample(OrdemProducao example) throws AntaraException {
        List<OrdemProducao> result;

        result = dao.queryByExample(OrdemProducao.class, example, new String[]{"idOrdemProducao"});

        for (OrdemProducao ordemProducao : result) {
            initializePesquisaOP(ordemProducao);
            dao.initialize(ordemProducao.getCliente());
            initializeDetalhe(ordemProducao.getTipoAcabado());
            initializeDetalhe(ordemProducao.getArtigo());
            initializeDetalhe(ordemProducao.getCor());
            dao.initialize(ordemProducao.getUnidadeMedida());
            dao.initialize(ordemProducao.getProgramacoes());
        }

        return result;
    }

}
