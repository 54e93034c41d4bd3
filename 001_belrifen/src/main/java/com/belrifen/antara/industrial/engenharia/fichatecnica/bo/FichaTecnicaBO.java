package com.belrifen.antara.industrial.engenharia.fichatecnica.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacionalItem;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnicaEmpresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtComposicao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCorOperacional;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtDesdobramento;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessura;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtFase;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtLiberacaoQualidade;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtListaComponente;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItemInstrucao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProcedencia;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProdutoFinal;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProgramacaoItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtTonalidade;
import com.belrifen.antara.industrial.engenharia.fichatecnica.service.AlteracaoVersaoFichaTecnicaConfiguracaoAberturaOPMailService;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroOrdemProducaoBO;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.domain.ProdutoEmpresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.resources.DefaultMessages;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

/**
 * Service that loads a ficha técnica and walks its object graph, initializing the lazy
 * associations through dao.initialize so callers can use the entities without further database
 * access.
 */
public class FichaTecnicaBO extends BOTemplate {

  @Resource
  ParametroIndustrialBO parametroIndustrialBO;

  @Resource
  ParametroOrdemProducaoBO parametroOrdemProducaoBO;

  @Resource
  EmpresaBO empresaBO;

  @Resource(
    name = "alteracaoVersaoFichaTecnicaConfiguracaoAberturaOPMailServiceImpl")
  private AlteracaoVersaoFichaTecnicaConfiguracaoAberturaOPMailService
    alteracaoVersaoFichaTecnicaConfiguracaoAberturaOPMailService;

  /**
   * <p>
   * Carrega a ficha técnica pelo id, com seus dados aninhados inicializados.
   * </p>
   *
   * @param id
   * @return fichaTecnica
   */
  public FichaTecnica get(Integer id) throws AntaraException {
    FichaTecnica fichaTecnica = null;
    StringBuilder hql = new StringBuilder();
    List<Object> params = new ArrayList<>();
    hql.append(" select ftoi ");
    hql.append(" from FtOperacionalItem as ftoi ");
    hql.append(" inner join fetch ftoi.ftTonalidade as ftto ");
    hql.append(" inner join fetch ftoi.operacao as oper ");
    hql.append(" inner join fetch oper.tipoOperacao ");
    hql.append(" inner join fetch ftto.ftProcedencia as ftpr ");
    hql.append(" inner join fetch ftpr.ftFase as ftfa ");
    hql.append(" inner join fetch ftfa.fichaTecnica as fite ");
    hql.append(" left  join fetch fite.tipoAcabado as tiac ");
    hql.append(" inner join fetch ftto.tonalidade as tona ");
    hql.append(" inner join fetch ftto.fluxoOperacional ");
    hql.append(" inner join fetch fite.empresa as empr ");
    hql.append(" left  join fetch empr.empresaImagem as emim ");
    hql.append(" inner join fetch fite.pessoa as clie ");
    hql.append(" left  join fetch clie.enderecoEntrega ");
    hql.append(" left  join fetch clie.enderecoCobranca ");
    hql.append(" left  join fetch clie.dadoRepresentante ");
    hql.append(" left  join fetch clie.complementoPessoa ");
    hql.append(" left  join fetch fite.tipoProduto as tipr ");
    hql.append(" left  join fetch fite.companhia as comp ");
    hql.append(" left  join fetch fite.modeloProduto as mopr ");
    hql.append(" left  join fetch fite.utilizacao as util ");
    hql.append(" left  join fetch fite.artigoCliente as arcl ");
    hql.append(" left  join fetch fite.artigo as arti ");
    hql.append(" left  join fetch fite.brilho as bril ");
    hql.append(" left  join fetch fite.fixacao as fixa ");
    hql.append(" left  join fetch fite.pigmento as pigm ");
    hql.append(" left  join fetch fite.tamanho as tama ");
    hql.append(" left  join fetch fite.pigmento as pigm ");
    hql.append(" left  join fetch fite.tingimento as ting ");
    hql.append(" left  join fetch fite.tipoAcabado as tiac ");
    hql.append(" left  join fetch fite.toque as toqu ");
    hql.append(" left join fetch ftfa.faseProducaoFinal as fapf ");
    hql.append(" inner join fetch ftfa.faseProducaoInicial as fapi ");
    hql.append(" left  join fetch ftpr.pais as pais ");
    hql.append(" left  join fetch ftpr.procedencia as proc ");
    hql.append(" left  join fetch ftpr.animalBase as anba ");
    hql.append(" left  join fetch anba.detalheCaracteristicaPai as grab ");
    hql.append(" left  join fetch ftpr.caracteristica as cara ");
    hql.append(" left  join fetch ftpr.estadoPele as espe ");
    hql.append(" where fite.idFichaTecnica = ?");

    /**
     * Parametros da query.
     */
    params.add(id);

    /*
     * Executa a consulta.
     */
    List<FtOperacionalItem> listFtOperacionaisItens =
      this.dao.query(hql.toString(), params.toArray());

    // The ficha is reached by navigating upward from an operational item, so a ficha with no item
    // that passes every inner join (tonalidade, operação, tipo de operação, procedência, fase,
    // fluxo operacional, empresa, pessoa, fase de produção inicial) yields no rows and is reported
    // as incomplete, even when the ficha row itself exists.
    if (CollectionsUtil.isNotEmpty(listFtOperacionaisItens)) {
      // Every row of the result belongs to the same ficha, because of the filter on
      // idFichaTecnica, so the first row is enough to reach it.
      fichaTecnica =
        listFtOperacionaisItens.get(0).getFtTonalidade().getFtProcedencia()
          .getFtFase().getFichaTecnica();
      // This guard only matters if the navigation chain yields a null ficha. In that case null is
      // returned without initialization.
      if (fichaTecnica != null) {
        this.initializeFicha(fichaTecnica);
      }
    } else {
      // An empty result raises a business rule error telling the user to contact support; this
      // method never returns null for a missing ficha.
      throw new BusinessRuleException(
        DefaultMessages.get("FICHA_TECNICA") + " - "
          + DefaultMessages.get("PROBLEMA") + ": "
          + DefaultMessages.get("INCOMPLETA") + "\n"
          + DefaultMessages.get("CONTATE_SUPORTE"));
    }

    return fichaTecnica;
  }

  /**
   * Initializes the ficha's own associations, then each empresa link, then every fase and, through
   * the fase, the whole tree below it: procedências, tonalidades, operational items, cores and
   * espessuras.
   */
  public void initializeFicha(FichaTecnica result) throws AntaraException {
    // getEmpresa() is dereferenced without a check, so the ficha must have an empresa.
    // get(Integer) guarantees this through its inner join on fite.empresa.
    dao.initialize(result.getEmpresa().getIdioma());
    dao.initialize(result.getGrupoFichaTecnica());
    dao.initialize(result.getTipoProduto());
    dao.initialize(result.getCompanhia());
    dao.initialize(result.getPessoa());
    dao.initialize(result.getModeloProduto());
    dao.initialize(result.getFtFases());
    dao.initialize(result.getFtObservacoes());
    dao.initialize(result.getUtilizacao());
    dao.initialize(result.getArtigoCliente());
    initializeDetalhe(result.getArtigo());
    initializeDetalhe(result.getBrilho());
    initializeDetalhe(result.getFixacao());
    initializeDetalhe(result.getPigmento());
    initializeDetalhe(result.getTamanho());
    initializeDetalhe(result.getPigmento());
    initializeDetalhe(result.getTingimento());
    initializeDetalhe(result.getTipoAcabado());
    initializeDetalhe(result.getToque());

    // Each empresa in the ficha's company links is initialized one by one, so their fields can be
    // read after loading.
    if (result.getFichasTecnicasEmpresas() != null) {
      for (FichaTecnicaEmpresa fichaTecnicaEmpresa : result
        .getFichasTecnicasEmpresas()) {
        dao.initialize(fichaTecnicaEmpresa.getEmpresa());
      }
    }

    if (result.getFtFases() != null) {
      for (FtFase ftFase : result.getFtFases()) {
        initializeFase(ftFase);
      }
    }
  }

  /**
   * Reloads the fase by id from the given instance, which only needs its id set, and returns the
   * loaded entity with its subtree initialized. The argument itself is not changed.
   */
  public FtFase get(FtFase fase) throws AntaraException {
    FtFase result = dao.load(FtFase.class, fase.getIdFtFase());
    initializeFase(result);
    return result;
  }

  /**
   * Both the final and the initial fase de produção are dereferenced without a check, so neither
   * may be null here. The query in get(Integer) only enforces this for the initial one, through an
   * inner join.
   */
  private void initializeFase(FtFase result) throws AntaraException {
    dao.initialize(result.getFaseProducaoFinal().getEstadoPele());
    dao.initialize(result.getFaseProducaoInicial().getEstadoPele());
    dao.initialize(result.getFtProcedencias());

    if (result.getFtProcedencias() != null) {
      for (FtProcedencia ftProcedencia : result.getFtProcedencias()) {
        initializeProcedencia(ftProcedencia);
      }
    }
  }

  /**
   * Reloads the procedência by the id of the argument and initializes its tonalidades and
   * everything below them.
   */
  public FtProcedencia get(FtProcedencia procedencia) throws AntaraException {
    FtProcedencia result =
      dao.load(FtProcedencia.class, procedencia.getIdFtProcedencia());
    initializeProcedencia(result);
    return result;
  }

  private void initializeProcedencia(FtProcedencia result)
    throws AntaraException {
    dao.initialize(result.getPais());
    dao.initialize(result.getProcedencia());
    dao.initialize(result.getFtTonalidades());
    initializeDetalhe(result.getAnimalBase());
    // The parent detail is only reachable through the animal base, so it is skipped when there is
    // no animal base.
    if (result.getAnimalBase() != null) {
      initializeDetalhe(result.getAnimalBase().getDetalheCaracteristicaPai());
    }
    initializeDetalhe(result.getCaracteristica());
    initializeDetalhe(result.getEstadoPele());

    if (result.getFtTonalidades() != null
      && result.getFtTonalidades().size() > 0) {
      for (FtTonalidade ftTonalidade : result.getFtTonalidades()) {
        initializeTonalidade(ftTonalidade);
      }
    }
  }

  /**
   * Reloads the tonalidade by the id of the argument and initializes its fluxo, items, cores and
   * desdobramentos.
   */
  public FtTonalidade get(FtTonalidade tonalidade) throws AntaraException {
    FtTonalidade result =
      dao.load(FtTonalidade.class, tonalidade.getIdFtTonalidade());
    initializeTonalidade(result);
    return result;
  }

  private void initializeTonalidade(FtTonalidade result)
    throws AntaraException {
    dao.initialize(result.getFluxoOperacional());

    // The flow's items and their details are only touched when a fluxo operacional exists. Within
    // it, getItensFluxo() must not be null, because its stream is opened without a check.
    if (result.getFluxoOperacional() != null) {
      dao.initialize(result.getFluxoOperacional().getItensFluxo());
      dao.initialize(result.getFluxoOperacional().getItensProgramacao());
      // The details of each flow item are initialized individually; initializing the item
      // collection alone does not load each item's nested collection.
      result.getFluxoOperacional().getItensFluxo().stream()
        .map(FluxoOperacionalItem::getItensDetalhes)
        .forEach(dao::initialize);
    }
    dao.initialize(result.getFtCores());
    dao.initialize(result.getFtDesdobramentos());
    dao.initialize(result.getFtOperacionaisItens());
    dao.initialize(result.getFtProgramacoesItens());

    initializeDetalhe(result.getTonalidade());

    if (result.getFtOperacionaisItens() != null) {
      for (FtOperacionalItem ftOperacionalItem : result
        .getFtOperacionaisItens()) {
        dao.initialize(ftOperacionalItem.getOperacao());
        dao.initialize(ftOperacionalItem.getCriticidadeOperacao());

        if (ftOperacionalItem.getOperacao() != null
          && ftOperacionalItem.getOperacao().getOperacoesEmpresas() != null) {
          for (OperacaoEmpresa empresa : ftOperacionalItem.getOperacao()
            .getOperacoesEmpresas()) {
            dao.initialize(empresa.getEmpresa());
          }
        }
        // Unlike the check above, this line dereferences getOperacao() unconditionally, so every
        // operational item must have an operação. The inner join on ftoi.operacao in get(Integer)
        // keeps that true for items reached through that query.
        dao.initialize(ftOperacionalItem.getOperacao().getTipoOperacao());

        if (ftOperacionalItem.getFtMateriasPrimas() != null) {
          for (FtMateriaPrima ftMateriaPrima : ftOperacionalItem
            .getFtMateriasPrimas()) {
            dao.initialize(ftMateriaPrima.getProduto());
            if (ftMateriaPrima.getProduto() != null) {
              dao
                .initialize(ftMateriaPrima.getProduto()
                  .getUnidadeMedidaGerencial());
              dao
                .initialize(ftMateriaPrima.getProduto().getUnidadeMedida());

              // getProdutosDetalhes() is iterated without a null check, and each detail must have
              // a detalheCaracteristica, whose parent is then initialized twice: once directly and
              // once through initializeDetalhe.
              for (ProdutoDetalhe pde : ftMateriaPrima.getProduto()
                .getProdutosDetalhes()) {
                dao.initialize(pde.getCaracteristica());
                dao.initialize(pde.getDetalheCaracteristica());
                dao.initialize(pde.getDetalheCaracteristica()
                  .getDetalheCaracteristicaPai());
                initializeDetalhe(pde.getDetalheCaracteristica()
                  .getDetalheCaracteristicaPai());
              }

              if (ftMateriaPrima.getProduto().getProdutosEmpresas() != null) {
                for (ProdutoEmpresa produtoEmpresa : ftMateriaPrima
                  .getProduto().getProdutosEmpresas()) {
                  dao.initialize(produtoEmpresa.getEmpresa());
                }
              }
            }

            initializeDetalhe(ftMateriaPrima.getClasse());
            initializeDetalhe(ftMateriaPrima.getSubTipo());
            initializeDetalhe(ftMateriaPrima.getTamanho());
            initializeDetalhe(ftMateriaPrima.getTipoPelo());
          }
        }

        if (ftOperacionalItem.getFtLiberacoesQualidades() != null) {
          for (FtLiberacaoQualidade ftLiberacaoQualidade : ftOperacionalItem
            .getFtLiberacoesQualidades()) {
            dao.initialize(ftLiberacaoQualidade.getLiberacaoQualidade());
          }
        }

        if (ftOperacionalItem.getFtComposicoes() != null) {
          for (FtComposicao ftComposicao : ftOperacionalItem.getFtComposicoes()) {
            initializeComposicao(ftComposicao);
          }
        }

        if (ftOperacionalItem.getFtListaComponentes() != null) {
          for (FtListaComponente ftListaComponente : ftOperacionalItem
            .getFtListaComponentes()) {
            // Component lists go through initialize(FtListaComponente), a method of this class
            // hierarchy rather than of the dao.
            initialize(ftListaComponente);
          }
        }

        if (ftOperacionalItem.getFtCoresOperacionais() != null) {
          for (FtCorOperacional ftCorOperacional : ftOperacionalItem
            .getFtCoresOperacionais()) {
            dao.initialize(ftCorOperacional);
          }
        }

        if (ftOperacionalItem.getFtOperacoesInstrucoes() != null) {
          for (FtOperacionalItemInstrucao ftOperacionalItemInstrucao : ftOperacionalItem
            .getFtOperacoesInstrucoes()) {
            dao.initialize(ftOperacionalItemInstrucao
              .getAgrupamentoOperacaoInstrucao());
            dao.initialize(ftOperacionalItemInstrucao.getOperacaoInstrucao());
            dao.initialize(ftOperacionalItemInstrucao.getUnidadeMedida());
            dao.initialize(ftOperacionalItemInstrucao.getCriticidadeOperacao());
          }
        }
      }
    }

    // Every programming item must have an operação with non-null operacoesEmpresas and
    // pontosProgramacoes, because those are dereferenced without checks.
    if (result.getFtProgramacoesItens() != null) {
      for (FtProgramacaoItem ftProgramacaoItem : result
        .getFtProgramacoesItens()) {
        for (OperacaoEmpresa oe : ftProgramacaoItem.getOperacao()
          .getOperacoesEmpresas()) {
          dao.initialize(oe.getEmpresa());
        }
        dao.initialize(ftProgramacaoItem.getOperacao().getTipoOperacao());
        dao.initialize(ftProgramacaoItem.getOperacao().getPontosProgramacoes());
        // Each programming point is initialized as well as the collection that holds it, so the
        // points' own proxies are loaded.
        for (PontoProgramacao pontoProgramacao : ftProgramacaoItem
          .getOperacao().getPontosProgramacoes()) {
          dao.initialize(pontoProgramacao);
        }
      }
    }

    if (result.getFtDesdobramentos() != null) {
      for (FtDesdobramento ftDesdobramento : result.getFtDesdobramentos()) {
        dao.initialize(ftDesdobramento.getProduto());
        if (ftDesdobramento.getProduto() != null
          && ftDesdobramento.getProduto().getProdutosEmpresas() != null) {
          for (ProdutoEmpresa produtoEmpresa : ftDesdobramento.getProduto()
            .getProdutosEmpresas()) {
            dao.initialize(produtoEmpresa.getEmpresa());
          }
        }
        dao.initialize(ftDesdobramento.getUnidadeMedida());
        dao.initialize(ftDesdobramento.getRelevanciaCusto());
        initializeDetalhe(ftDesdobramento.getClasse());
        initializeDetalhe(ftDesdobramento.getTamanho());
      }
    }

    if (result.getFtCores() != null) {
      for (FtCor ftCor : result.getFtCores()) {
        initializeCor(ftCor);
      }
    }
  }

  /**
   * Reloads the cor by id and initializes its cartela, products, espessuras and final products.
   */
  public FtCor get(FtCor cor) throws AntaraException {
    FtCor result = dao.load(FtCor.class, cor.getIdFtCor());
    initializeCor(result);
    return result;
  }

  private void initializeCor(FtCor result) throws AntaraException {
    dao.initialize(result.getModeloClassificacao());
    dao.initialize(result.getCartela());

    // The details of the cartela, including the produto's animal base, are only visited when a
    // cartela exists. The produto's animal base is reached only if the cartela has a produto.
    if (result.getCartela() != null) {
      initializeDetalhe(result.getCartela().getCor());
      initializeDetalhe(result.getCartela().getEspessura());
      initializeDetalhe(result.getCartela().getArtigo());
      initializeDetalhe(result.getCartela().getAnimalBase());
      dao.initialize(result.getCartela().getTipoCartela());
      dao.initialize(result.getCartela().getProduto());
      dao.initialize(result.getCartela().getPessoa());
      dao.initialize(result.getCartela().getTipoAcabado());
      dao.initialize(result.getCartela().getCartelasEmpresas());
      if (result.getCartela().getProduto() != null) {
        dao.initialize(result.getCartela().getProduto().getAnimalBase());
      }
    }
    dao.initialize(result.getFtEspessuras());
    dao.initialize(result.getProduto());
    dao.initialize(result.getProdutoEmElaboracao());

    /**
     * Carrega o produto se existir.
     */
    if (result.getProduto() != null) {
      dao.initialize(result.getProduto().getAnimalBase());
      dao.initialize(result.getProduto().getEstadoPele());
      dao.initialize(result.getProduto().getUnidadeMedida());
      dao.initialize(result.getProduto().getUnidadeMedidaGerencial());

      if (result.getProduto().getProdutosEmpresas() != null) {
        for (ProdutoEmpresa produtoEmpresa : result.getProduto()
          .getProdutosEmpresas()) {
          dao.initialize(produtoEmpresa.getEmpresa());
        }
      }
      dao.initialize(result.getProduto().getArtigo());
    }

    /**
     * carrega o produto em elaboração se existir.
     */
    if (result.getProdutoEmElaboracao() != null) {
      dao.initialize(result.getProdutoEmElaboracao().getUnidadeMedida());
      dao.initialize(result.getProdutoEmElaboracao()
        .getUnidadeMedidaGerencial());

      if (result.getProdutoEmElaboracao().getProdutosEmpresas() != null) {
        for (ProdutoEmpresa produtoEmpresa : result.getProdutoEmElaboracao()
          .getProdutosEmpresas()) {
          dao.initialize(produtoEmpresa.getEmpresa());
        }
      }
    }

    initializeDetalhe(result.getCor());

    if (result.getCor() != null) {
      initializeDetalhe(result.getCor().getDetalheCaracteristicaPai());
    }

    initializeDetalhe(result.getCorFundo());

    if (result.getFtEspessuras() != null) {
      for (FtEspessura ftEspessura : result.getFtEspessuras()) {
        initializeEspessura(ftEspessura);
      }
    }

    initializeDetalhe(result.getCorTingimento());

    // The operational colors are iterated without initializing the collection first, relying on it
    // being loaded or initialized lazily on access within the session.
    if (result.getFtCoresOperacionais() != null) {
      for (FtCorOperacional ftCorOperacional : result.getFtCoresOperacionais()) {
        if (ftCorOperacional.getFtProdutosFinais() != null) {
          for (FtProdutoFinal ftProdutoFinal : ftCorOperacional.getFtProdutosFinais()) {
            this.initializeProdutoFinal(ftProdutoFinal);
          }
        }
      }
    }
  }

  /**
   * Initializes one final product: its produto with unit and empresa links, then each descriptive
   * detail. A null produto skips only the produto-related steps.
   */
  private void initializeProdutoFinal(FtProdutoFinal ftProdutoFinal)
    throws AntaraException {
    dao.initialize(ftProdutoFinal.getProduto());

    if (ftProdutoFinal.getProduto() != null) {
      dao.initialize(ftProdutoFinal.getProduto().getUnidadeMedida());
    }

    if (ftProdutoFinal.getProduto() != null
      && ftProdutoFinal.getProduto().getProdutosEmpresas() != null) {
      for (ProdutoEmpresa produtoEmpresa : ftProdutoFinal.getProduto()
        .getProdutosEmpresas()) {
        dao.initialize(produtoEmpresa.getEmpresa());
      }
    }
    this.initializeDetalhe(ftProdutoFinal.getArtigo());
    this.initializeDetalhe(ftProdutoFinal.getClasse());
    this.initializeDetalhe(ftProdutoFinal.getEspessura());
    this.initializeDetalhe(ftProdutoFinal.getEstadoPele());
    this.initializeDetalhe(ftProdutoFinal.getSubTipo());
    this.initializeDetalhe(ftProdutoFinal.getTamanho());
    this.initializeDetalhe(ftProdutoFinal.getTipoPelo());
  }

  /**
   * The espessura is loaded by getIdCombinacao(), so that id must identify the FtEspessura row.
   */
  public FtEspessura get(FtEspessura espessura) throws AntaraException {
    FtEspessura result =
      dao.load(FtEspessura.class, espessura.getIdCombinacao());
    initializeEspessura(result);
    return result;
  }

  /**
   * Initializes composições, espessura items and component lists. Each collection is initialized
   * before it is iterated, so the loops work on loaded elements.
   */
  private void initializeEspessura(FtEspessura result) throws AntaraException {
    dao.initialize(result.getFtComposicoes());

    if (result.getFtComposicoes() != null) {
      for (FtComposicao ftComposicao : result.getFtComposicoes()) {
        initializeComposicao(ftComposicao);
      }
    }

    dao.initialize(result.getFtEspessurasItens());

    if (result.getFtEspessurasItens() != null) {
      for (FtEspessuraItem ftEspessuraItem : result.getFtEspessurasItens()) {
        initializeEspessuraItem(ftEspessuraItem);
      }
    }

    dao.initialize(result.getFtListaComponentes());

    if (result.getFtListaComponentes() != null) {
      for (FtListaComponente ftListaComponente : result.getFtListaComponentes()) {
        initialize(ftListaComponente);
      }
    }

  }

}
