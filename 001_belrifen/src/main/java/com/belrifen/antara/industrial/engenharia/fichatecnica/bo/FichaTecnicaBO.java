/*
 * Loads, versions, copies, validates and searches technical sheets (FichaTecnica) held as a tree.
 * The tree runs ficha → FtFase → FtProcedencia → FtTonalidade; under each tonalidade hang
 * FtOperacionalItem, FtProgramacaoItem, FtDesdobramento and FtCor, and under each FtCor the
 * FtEspessura and FtEspessuraItem nodes. Reads start from an HQL query with fetch joins and then
 * walk the tree through the initialize* helpers, calling dao.initialize on each lazy association
 * so the caller gets a usable graph. Writes go through save, delete, criarCopia and the
 * liberar/inativar pair, which keep version numbers, the liberada flag and the situation codes
 * consistent across versions that share number, pessoa and empresa. Everything works through the
 * inherited dao and its session, so the copy path depends on a strict order of evict, clear, save
 * and flush calls.
 */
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
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.bo.FluxoOperacionalBO;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacional;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacionalItemInstrucao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnicaQueryView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ParametroFichaTecnica;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.componentes.domain.ComponenteItem;
import com.belrifen.antara.materiais.componentes.domain.ListaComponenteVersao;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.apache.commons.jxpath.JXPathContext;
import org.hibernate.Hibernate;
import org.hibernate.collection.PersistentBag;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.industrial.engenharia.domain.FluxoProgramacaoItem;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.CopiaFichaParameter;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtObservacao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ResumoCopiaFichaTecnica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.pedido.bo.ModulacaoBO;
import com.belrifen.antara.venda.pedido.domain.ItemModulacao;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Modulacao;
import com.belrifen.util.BeanUtils;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import org.hibernate.FetchMode;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnicaSinteticaView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItemFormacaoDTO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.PesquisaFtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.PesquisaFtEspessuraItemView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaReportFilter;
import org.apache.commons.lang.StringUtils;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoCutoverDTO;
import com.belrifen.system.Request;
import java.io.Serializable;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;


/**
 * Queries return raw lists that are assigned to typed lists throughout the class, so unchecked
 * warnings are suppressed at class level rather than method by method.
 */
@SuppressWarnings("unchecked")
public class FichaTecnicaBO extends BOTemplate {

  @Resource
  ParametroIndustrialBO parametroIndustrialBO;

  @Resource
  ParametroOrdemProducaoBO parametroOrdemProducaoBO;

  /**
   * Used only by getEmpresa, which turns the company code of the current request into an Empresa
   * for the espessura item lookup.
   */
  @Resource
  EmpresaBO empresaBO;

  /**
   * Called from criarCopia to send an e-mail when a new version is created for a ficha whose
   * espessura items are referenced by an abertura de OP configuration. The bean is injected by
   * name, so the implementation must be registered under exactly this name.
   */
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
    // The query is rooted at FtOperacionalItem rather than at FichaTecnica, so the ficha is
    // reached upward through one of its operational items. Every inner join is mandatory. A ficha
    // with no operational item yields no row, and so does one whose tonalidade has no fluxo
    // operacional, whose fase has no initial fase de produção, or whose operation has no tipo. Any
    // of these ends in the "incomplete" exception below.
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
    // The id is the only positional parameter and filters on the ficha at the top of the join
    // chain, so one row comes back for each operational item of that ficha.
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

    // Every row reaches the same ficha through its parents, so the first row is enough; the
    // remaining rows are the other operational items of that ficha.
    if (CollectionsUtil.isNotEmpty(listFtOperacionaisItens)) {
      fichaTecnica =
        listFtOperacionaisItens.get(0).getFtTonalidade().getFtProcedencia()
          .getFtFase().getFichaTecnica();
      if (fichaTecnica != null) {
        // The fetch joins cover only the path from one operational item up to the ficha.
        // initializeFicha then loads the rest of the tree, down to colours, espessuras,
        // composições and products.
        this.initializeFicha(fichaTecnica);
      }
    } else {
      // No row means either that the ficha does not exist or that one of the mandatory joins
      // failed. Both cases raise the same composed message, built from four message keys and
      // asking the user to contact support.
      throw new BusinessRuleException(
        DefaultMessages.get("FICHA_TECNICA") + " - "
          + DefaultMessages.get("PROBLEMA") + ": "
          + DefaultMessages.get("INCOMPLETA") + "\n"
          + DefaultMessages.get("CONTATE_SUPORTE"));
    }

    return fichaTecnica;
  }

  /**
   * Walks the ficha top-down: first its own lookups and detail characteristics, then the empresa
   * of each FichaTecnicaEmpresa, then each FtFase through initializeFase, which recurses down to
   * procedência, tonalidade, cor and espessura. It is public so other read paths, such as the
   * espessura item lookups, can complete a ficha they reached through a different query.
   */
  public void initializeFicha(FichaTecnica result) throws AntaraException {
    // The ficha's empresa is dereferenced without a check, so any ficha passed here must have one;
    // get(Integer) guarantees this through an inner join on the empresa.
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
    // Detail-characteristic references go through initializeDetalhe from the base template, while
    // plain entities and collections go straight to dao.initialize.
    initializeDetalhe(result.getArtigo());
    initializeDetalhe(result.getBrilho());
    initializeDetalhe(result.getFixacao());
    initializeDetalhe(result.getPigmento());
    initializeDetalhe(result.getTamanho());
    initializeDetalhe(result.getPigmento());
    initializeDetalhe(result.getTingimento());
    initializeDetalhe(result.getTipoAcabado());
    initializeDetalhe(result.getToque());

    // A missing link collection is skipped; for each link only its empresa is initialized, which
    // is what validateLiberacaoFichaTecnica and the liberation methods read from it.
    if (result.getFichasTecnicasEmpresas() != null) {
      for (FichaTecnicaEmpresa fichaTecnicaEmpresa : result
        .getFichasTecnicasEmpresas()) {
        dao.initialize(fichaTecnicaEmpresa.getEmpresa());
      }
    }

    // Fases are handled last. Their collection was already initialized at the top, so this loop
    // iterates over loaded elements and descends into each one.
    if (result.getFtFases() != null) {
      for (FtFase ftFase : result.getFtFases()) {
        initializeFase(ftFase);
      }
    }
  }

  /**
   * Reloads the fase by its id, ignoring every other field of the argument, and initializes its
   * whole subtree. The same reload-then-initialize pattern is repeated for procedência,
   * tonalidade, cor, espessura and composição.
   */
  public FtFase get(FtFase fase) throws AntaraException {
    FtFase result = dao.load(FtFase.class, fase.getIdFtFase());
    initializeFase(result);
    return result;
  }

  /**
   * The initial fase de produção is dereferenced without a check, so it may not be null here. The
   * query in get(Integer) enforces this through an inner join. The final one is optional.
   */
  private void initializeFase(FtFase result) throws AntaraException {
    if (result.getFaseProducaoFinal() != null) {
      dao.initialize(result.getFaseProducaoFinal().getEstadoPele());
    }
    dao.initialize(result.getFaseProducaoInicial().getEstadoPele());
    // The procedências collection is initialized before the null check and the loop, so the loop
    // reads loaded elements and each one is then initialized down to its colours.
    dao.initialize(result.getFtProcedencias());

    if (result.getFtProcedencias() != null) {
      for (FtProcedencia ftProcedencia : result.getFtProcedencias()) {
        initializeProcedencia(ftProcedencia);
      }
    }
  }

  /**
   * Loads the procedência by its id and initializes it down to its tonalidades and colours; the
   * caller's instance is not modified.
   */
  public FtProcedencia get(FtProcedencia procedencia) throws AntaraException {
    FtProcedencia result =
      dao.load(FtProcedencia.class, procedencia.getIdFtProcedencia());
    initializeProcedencia(result);
    return result;
  }

  /**
   * Initializes the procedência's own lookups and then each tonalidade. The animal base has a
   * parent detail characteristic that is initialized separately, but only when an animal base is
   * set, because the parent is read through it.
   */
  private void initializeProcedencia(FtProcedencia result)
    throws AntaraException {
    dao.initialize(result.getPais());
    dao.initialize(result.getProcedencia());
    dao.initialize(result.getFtTonalidades());
    initializeDetalhe(result.getAnimalBase());
    if (result.getAnimalBase() != null) {
      initializeDetalhe(result.getAnimalBase().getDetalheCaracteristicaPai());
    }
    initializeDetalhe(result.getCaracteristica());
    initializeDetalhe(result.getEstadoPele());

    // Both a null and an empty tonalidade collection skip the loop.
    if (result.getFtTonalidades() != null
      && result.getFtTonalidades().size() > 0) {
      for (FtTonalidade ftTonalidade : result.getFtTonalidades()) {
        initializeTonalidade(ftTonalidade);
      }
    }
  }

  /**
   * Loads the tonalidade by id and initializes it through initializeTonalidade; the caller's
   * instance is not modified.
   */
  public FtTonalidade get(FtTonalidade tonalidade) throws AntaraException {
    FtTonalidade result =
      dao.load(FtTonalidade.class, tonalidade.getIdFtTonalidade());
    initializeTonalidade(result);
    return result;
  }

  /**
   * Initializes one tonalidade with everything the rest of this class reads. That covers the fluxo
   * operacional with its items, item details and programming items; the four child collections;
   * and, for each operational item, its operation, raw materials, quality releases, composições,
   * component lists, operational colours and instructions. Colours are done last, through
   * initializeCor.
   */
  private void initializeTonalidade(FtTonalidade result)
    throws AntaraException {
    dao.initialize(result.getFluxoOperacional());

    if (result.getFluxoOperacional() != null) {
      dao.initialize(result.getFluxoOperacional().getItensFluxo());
      dao.initialize(result.getFluxoOperacional().getItensProgramacao());
      // Each fluxo item's itensDetalhes collection is initialized through a method reference.
      // getItensFluxo is streamed without a check, so it must not be null once a fluxo operacional
      // exists.
      result.getFluxoOperacional().getItensFluxo().stream()
        .map(FluxoOperacionalItem::getItensDetalhes)
        .forEach(dao::initialize);
    }
    // The four collections are initialized before they are iterated, in the same order as the
    // loops that follow.
    dao.initialize(result.getFtCores());
    dao.initialize(result.getFtDesdobramentos());
    dao.initialize(result.getFtOperacionaisItens());
    dao.initialize(result.getFtProgramacoesItens());

    initializeDetalhe(result.getTonalidade());

    // For each operational item the operation and its criticality are loaded first, because the
    // later steps read the operation's empresas and tipo.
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
        // Unlike the check just above, the operation is dereferenced here without a check, so
        // every operational item reaching this point must have one; get(Integer) enforces this
        // with an inner join.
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

              // getProdutosDetalhes is iterated without a null check and each entry's
              // detalheCaracteristica is dereferenced. A raw-material product must therefore have
              // a detail list whose entries all carry a characteristic detail.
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

            // The four raw-material characteristic details (class, subtype, size and hair type)
            // are initialized whether or not a product is set.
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

        // Composições go through initializeComposicao and component lists through
        // initialize(FtListaComponente). Operational colours are only initialized themselves;
        // their produtos finais are reached from the cor side in initializeCor.
        if (ftOperacionalItem.getFtComposicoes() != null) {
          for (FtComposicao ftComposicao : ftOperacionalItem.getFtComposicoes()) {
            initializeComposicao(ftComposicao);
          }
        }

        if (ftOperacionalItem.getFtListaComponentes() != null) {
          for (FtListaComponente ftListaComponente : ftOperacionalItem
            .getFtListaComponentes()) {
            initialize(ftListaComponente);
          }
        }

        if (ftOperacionalItem.getFtCoresOperacionais() != null) {
          for (FtCorOperacional ftCorOperacional : ftOperacionalItem
            .getFtCoresOperacionais()) {
            dao.initialize(ftCorOperacional);
          }
        }

        // Four references are loaded for each instruction: grouping, instruction, unit of measure
        // and criticality.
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

    // Programming items have no null checks on their operation, on its empresas or on its
    // programming points, so all of these must be present. Each programming point is initialized
    // on its own after the collection.
    if (result.getFtProgramacoesItens() != null) {
      for (FtProgramacaoItem ftProgramacaoItem : result
        .getFtProgramacoesItens()) {
        for (OperacaoEmpresa oe : ftProgramacaoItem.getOperacao()
          .getOperacoesEmpresas()) {
          dao.initialize(oe.getEmpresa());
        }
        dao.initialize(ftProgramacaoItem.getOperacao().getTipoOperacao());
        dao.initialize(ftProgramacaoItem.getOperacao().getPontosProgramacoes());
        for (PontoProgramacao pontoProgramacao : ftProgramacaoItem
          .getOperacao().getPontosProgramacoes()) {
          dao.initialize(pontoProgramacao);
        }
      }
    }

    // For each desdobramento the product and its per-empresa records are loaded first, then the
    // unit, the cost relevance and the class and size details.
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

    // Colours are handled last through initializeCor, which descends to espessuras, composições,
    // component lists and produtos finais.
    if (result.getFtCores() != null) {
      for (FtCor ftCor : result.getFtCores()) {
        initializeCor(ftCor);
      }
    }
  }

  /**
   * Loads the FtCor by its id and initializes it through initializeCor; only the id of the
   * argument is used.
   */
  public FtCor get(FtCor cor) throws AntaraException {
    FtCor result = dao.load(FtCor.class, cor.getIdFtCor());
    initializeCor(result);
    return result;
  }

  /**
   * Initializes a colour in this order: its classification model and cartela (with the cartela's
   * details and product), the colour's product and product in elaboration with their units and
   * empresas, its colour details, each espessura, and finally the produtos finais reached through
   * the colour's operational colours.
   */
  private void initializeCor(FtCor result) throws AntaraException {
    dao.initialize(result.getModeloClassificacao());
    dao.initialize(result.getCartela());

    // Cartela details are loaded only when a cartela is set, and the animal base of the cartela
    // product only when the cartela has a product.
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

    // The colour detail is initialized together with its parent detail when a colour is set. The
    // background colour and the tingimento colour details are initialized without that parent
    // step.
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

    // Produtos finais hang from FtCorOperacional. Both the operational-colour list and each
    // produto-final list may be null, and a null list is skipped.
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
   * Loads a produto final's product with its unit and per-empresa records, then its seven
   * characteristic details.
   */
  private void initializeProdutoFinal(FtProdutoFinal ftProdutoFinal)
    throws AntaraException {
    dao.initialize(ftProdutoFinal.getProduto());

    if (ftProdutoFinal.getProduto() != null) {
      dao.initialize(ftProdutoFinal.getProduto().getUnidadeMedida());
    }

    // The product null check is repeated so that a produto final without a product skips the
    // empresa loop.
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
   * The FtEspessura is identified by getIdCombinacao, its key property, and then initialized
   * through initializeEspessura.
   */
  public FtEspessura get(FtEspessura espessura) throws AntaraException {
    FtEspessura result =
      dao.load(FtEspessura.class, espessura.getIdCombinacao());
    initializeEspessura(result);
    return result;
  }

  /**
   * Initializes an espessura's three child collections in turn: composições, espessura items and
   * component lists, each collection before the loop over its elements.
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

	/**
	 * Loads a component list with its version, its operational item and that item's operation, the
	 * parent list with all of its versions, and each component item with its product. None of
	 * these links is null-checked, so every link in the chain must be present.
	 */
	private void initialize(final FtListaComponente ftListaComponente) {
		dao.initialize(ftListaComponente);
		dao.initialize(ftListaComponente.getListaComponenteVersao());
		dao.initialize(ftListaComponente.getFtOperacionalItem());
		dao.initialize(ftListaComponente.getFtOperacionalItem().getOperacao());
		dao.initialize(ftListaComponente.getListaComponenteVersao().getListaComponente());
		for (final ListaComponenteVersao versao : ftListaComponente.getListaComponenteVersao().getListaComponente().getVersoes()) {
			dao.initialize(versao);
		}
		for (final ComponenteItem item : ftListaComponente.getListaComponenteVersao().getItens()) {
			dao.initialize(item);
			dao.initialize(item.getProduto());
		}
	}

	/**
	 * Loads the lot references, the three theoretical-weight units and the four characteristic
	 * details (division, final, initial and semi) of one espessura item.
	 */
	private void initializeEspessuraItem(final FtEspessuraItem result) throws AntaraException {
		this.dao.initialize(result.getGerencialLote());
		this.dao.initialize(result.getLotePlano());
		this.dao.initialize(result.getPrincipalLote());
		this.dao.initialize(result.getUnidadePesoTeorico());
		this.dao.initialize(result.getUnidadePesoTeoricoSemi());
		this.dao.initialize(result.getUnidadePesoTeoricoFinal());
		this.dao.initialize(result.getPrincipalLote());
		this.dao.initialize(result.getGerencialLote());
		this.dao.initialize(result.getLotePlano());
		this.initializeDetalhe(result.getDetalheDivisao());
		this.initializeDetalhe(result.getDetalheFinal());
		this.initializeDetalhe(result.getDetalheInicial());
		this.initializeDetalhe(result.getDetalheSemi());
	}

	/**
	 * Loads the composição by its id and initializes it through initializeComposicao.
	 */
	public FtComposicao get(final FtComposicao composicao) throws AntaraException {
		final FtComposicao result = this.dao.load(FtComposicao.class, composicao.getIdFtComposicao());
		this.initializeComposicao(result);
		return result;
	}

	/**
	 * getComposicao() is dereferenced without a check, so each FtComposicao must reference a
	 * composição. The operational item is optional, but when it is present its operation must be
	 * too, because the operation's empresas are loaded from it.
	 */
	private void initializeComposicao(final FtComposicao result) throws AntaraException {
		this.dao.initialize(result.getComposicao());
		this.dao.initialize(result.getFtOperacionalItem());
		if (result.getFtOperacionalItem() != null) {
			this.dao.initialize(result.getFtOperacionalItem().getOperacao());
			this.dao.initialize(result.getFtOperacionalItem().getOperacao().getOperacoesEmpresas());
		}
		this.dao.initialize(result.getComposicao().getProduto());
		if ((result.getComposicao().getProduto() != null) && (result.getComposicao().getProduto().getProdutosEmpresas() != null)) {
			for (final ProdutoEmpresa produtoEmpresa : result.getComposicao().getProduto().getProdutosEmpresas()) {
				this.dao.initialize(produtoEmpresa.getEmpresa());
			}
		}
	}

	/**
	 * @param example
	 *            O exemplo.
	 * @return A lista de fichas técnicas do exemplo fornecido.
	 * @throws AntaraException
	 */
	@SuppressWarnings("unchecked")
	public List<FichaTecnica> queryByExample(final FichaTecnica example) throws AntaraException {
		// Runs a query-by-example over FichaTecnica, passing pessoa and nrFichaTecnica as the
		// extra property names. It then loads the pessoa, artigo and tipo acabado of each result
		// so they can be read from it.
		final List<FichaTecnica> result = this.dao.queryByExample(FichaTecnica.class, example, new String[] { "pessoa", "nrFichaTecnica" });
		if (result != null) {
			for (final FichaTecnica ficha : result) {
				this.dao.initialize(ficha.getPessoa());
				this.initializeDetalhe(ficha.getArtigo());
				this.initializeDetalhe(ficha.getTipoAcabado());
			}
		}
		return result;
	}

	/**
	 * Recupera uma lista de Fichas Técnicas com as informações necessárias para montar uma grid.
	 *
	 * @param example
	 *            A ficha técnica
	 * @param empresaLogada
	 *            A empresa do usuário logado.
	 * @param orderBy
	 *            O atributo pelo qual a lista será ordenada.
	 * @param isShowOldVersions
	 *            Informa se as versões antigas devem ser exibidas.
	 * @return A lista de fichas técnicas.
	 * @throws AntaraException
	 */
	@SuppressWarnings("unchecked")
	public List<FichaTecnicaQueryView> getFichasTecnicas(final FichaTecnica example, final Empresa empresaLogada, final String orderBy,
			final boolean isShowOldVersions) throws AntaraException {
		// Returns one row per FtCor, projected into FichaTecnicaQueryView. A ficha with three
		// colours appears three times. A ficha with no colour, artigo, pessoa or empresa does not
		// appear at all, since those are inner joins. The caller's example object is modified in
		// place.
		final Map<String, Object> parameters = new HashMap<String, Object>();
		final StringBuilder hql = new StringBuilder();

		// Empresa and liberada flag are cleared from the example so createWhereNamed does not
		// filter on them. The empresa is applied by the explicit clause below, which also admits
		// fichas shared with the logged company.
		example.setEmpresa(null);
		example.setDmVersaoLiberada(null);

		hql.append("select      fite.idFichaTecnica as idFichaTecnica ");
		hql.append("           ,fite.nrFichaTecnica as nrFichaTecnica ");
		hql.append("           ,fite.nrVersao as nrVersao ");
		hql.append("           ,fite.dmTipoFichaTecnica as dmTipoFichaTecnica ");
		hql.append("           ,gfte.nmGrupoFichaTecnica as nmGrupoFichaTecnica ");
		hql.append("           ,pess.nmFantasia as nmCliente ");
		hql.append("           ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("           ,tiac.nmDetalheCaracteristica as nmTipoAcabado ");
		hql.append("           ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("           ,prod.nmProduto as nmProduto ");
		hql.append("           ,fite.txObservacao as txObservacao ");
		hql.append("           ,(tona.cdDetalheCaracteristica || ' - ' || tona.nmDetalheCaracteristica) as nmTonalidade ");
		hql.append("           ,(str(proc.idProcedencia) || ' - ' || proc.nmProcedencia) as nmProcedencia ");
		hql.append(" from       FtCor               as ftCor  ");
		hql.append("  left join ftCor.produto       as prod   ");
		hql.append("  left join ftCor.cor           as cor    ");
		hql.append(" inner join ftCor.ftTonalidade  as ftTon  ");
		hql.append(" left  join ftTon.tonalidade    as tona   ");
		hql.append(" inner join ftTon.ftProcedencia as ftProc ");
		hql.append(" left  join ftProc.procedencia  as proc   ");
		hql.append(" inner join ftProc.ftFase       as ftFa   ");
		hql.append(" inner join ftFa.fichaTecnica   as fite   ");
		hql.append(" inner join fite.artigo         as arti   ");
		hql.append("  left join fite.tipoAcabado    as tiac   ");
		hql.append(" inner join fite.pessoa         as pess   ");
		hql.append("  left join fite.grupoFichaTecnica as gfte   ");
		hql.append(" inner join fite.empresa        as empr   ");

		// The generated text has to open the where clause, because the next fragment starts with "
		// and ".
		hql.append(this.dao.createWhereNamed(FichaTecnica.class, example, "fite", parameters));
		// A ficha passes when the logged company owns it or when a FichaTecnicaEmpresa links it to
		// that company; both sides use the single named parameter cdEmpresa.
		hql.append(" and ( empr.cdEmpresa = :cdEmpresa ");
		hql.append("       or fite in (select ftem.fichaTecnica ");
		hql.append("                   from FichaTecnicaEmpresa as ftem ");
		hql.append("                   where ftem.fichaTecnica = fite ");
		hql.append("                     and ftem.empresa.cdEmpresa = :cdEmpresa)) ");

		parameters.put("cdEmpresa", empresaLogada.getCdEmpresa());

		// Keeps only the highest version per pessoa, number and owning empresa. With versions 1, 2
		// and 3 of ficha 15 for one client, only version 3 remains.
		if (!isShowOldVersions) {
			hql.append(" and fite.nrVersao = ( select max(ft.nrVersao) ");
			hql.append("                       from FichaTecnica as ft ");
			hql.append("                       where ft.pessoa = fite.pessoa ");
			hql.append("                       and ft.nrFichaTecnica = fite.nrFichaTecnica ");
			hql.append("                       and ft.empresa = fite.empresa ) ");
		}

		// orderBy is inserted as HQL text, so it must be an expression over this query's aliases,
		// such as fite.nrVersao. nrFichaTecnica is always appended as the tie-breaker.
		hql.append(" order by ").append(orderBy).append(", fite.nrFichaTecnica ");

		return this.dao.namedQuery(FichaTecnicaQueryView.class, hql.toString(), parameters);
	}

	/**
	 * @param example
	 *            O exemplo.
	 * @return A lista de fichas técnicas do exemplo fornecido.
	 * @throws AntaraException
	 */
	@SuppressWarnings("unchecked")
	public List<FichaTecnica> queryByExampleOrdenadoPorArtigo(final FichaTecnica example) throws AntaraException {
		// Same query-by-example as queryByExample, but with artigo in place of pessoa, followed by
		// an in-memory sort.
		final List<FichaTecnica> result = this.dao.queryByExample(FichaTecnica.class, example, new String[] { "artigo", "nrFichaTecnica" });
		if (result != null) {
			for (final FichaTecnica ficha : result) {
				this.dao.initialize(ficha.getPessoa());
				this.initializeDetalhe(ficha.getArtigo());
				this.initializeDetalhe(ficha.getTipoAcabado());
			}

			// The sort key is the artigo's company name right-padded to 100 characters, followed
			// by the ficha number left-padded to 6. Plain string order then sorts by artigo first
			// and by ficha number second, in numeric order. For the same artigo, "     9" sorts
			// before "    12" because a space is lower than the digit 1. Both the artigo and the
			// number must be non-null.
			Collections.sort(result, new Comparator<FichaTecnica>() {

				@Override
				public int compare(final FichaTecnica o1, final FichaTecnica o2) {
					return StrUtil.rpad(o1.getArtigo().getNmDetalheEmpresa(), 100, " ").concat(StrUtil.lpad(o1.getNrFichaTecnica().toString(), 6, " "))
							.compareTo(StrUtil.rpad(o2.getArtigo().getNmDetalheEmpresa(), 100, " ").concat(StrUtil.lpad(o2.getNrFichaTecnica().toString(), 6, " ")));
				}

			});

		}
		return result;
	}

	/**
	 * Retorna a primeira ocorrência de um ParametroFichaTecnica, baseado na empresa e tipo da ficha técnica.
	 *
	 * @param empresa
	 *            A empresa
	 * @param dmTipoFicha
	 *            O tipo de ficha.
	 * @return O primeiro parâmetro da lista.
	 * @throws AntaraException
	 */
	public ParametroFichaTecnica get(final Empresa empresa, final String dmTipoFicha) throws AntaraException {
		// Delegates to getParametrosFichaTecnica, whose list is ordered by tipo, and returns its
		// first element, or null when the list is empty. With a null tipo this is the parameter
		// with the lowest tipo code for the empresa.
		final List<ParametroFichaTecnica> list = this.getParametrosFichaTecnica(empresa, dmTipoFicha);

		if (CollectionsUtil.isEmpty(list)) {
			return null;
		}

		return list.get(0);
	}

	/**
	 * Exclui a finha técnica através da versão.
	 *
	 * @param fichaTecnica
	 *            Uma ficha técnica
	 * @throws AntaraException
	 */
	@AntaraTransactional
	@IntegrationPoint(value = "FichaTecnicaBO", methodAlias = "delete")
	public void delete(final FichaTecnica fichaTecnica) throws AntaraException {
		// The previous version (nrVersao minus one, same empresa, number and pessoa) is looked up
		// before the delete, using the deleted ficha's fields. Deleting version 3 restores version
		// 2; deleting version 1 looks for version 0 and restores nothing.
		FichaTecnica versaoAnterior = null;

		versaoAnterior = this.recuperarVersaoAnterior(fichaTecnica);

		this.dao.delete(fichaTecnica);

		if (versaoAnterior != null) {
			// The restored version is marked liberada with "S" and passed to
			// ativaInativaFichaTecnica, which flips its situation and may raise the errors
			// described there. It is then saved again through save, which validates its linked
			// empresas.
			versaoAnterior.setDmVersaoLiberada("S");
			this.ativaInativaFichaTecnica(versaoAnterior);
			this.save(versaoAnterior);
		}

	}

	/**
	 * Ativa ou inativa a ficha técnica passada.
	 *
	 * @param fichaTecnica
	 *            A ficha que deve ser ativada ou inativada.
	 */
	@IntegrationPoint(value = "FichaTecnicaBO", methodAlias = "ativaInativaFichaTecnica")
	public void ativaInativaFichaTecnica(FichaTecnica fichaTecnica) {
		// The ficha is reloaded by id, so only the id of the argument matters. All changes are
		// made to the reloaded instance and saved through the dao.
		fichaTecnica = this.dao.get(FichaTecnica.class, fichaTecnica.getIdFichaTecnica());

		// A ficha that has any higher version for the same pessoa, empresa and number cannot
		// change situation at all.
		if (this.fichaPossuiVersoesMaisNovas(fichaTecnica)) {
			throw new BusinessRuleException("FICHA_TECNICA_POSSUI_VERSAO_MAIS_NOVA_E_NAO_PODE_SER_ALTERADA", true);
		} else if ("A".equals(fichaTecnica.getDmSituacao())) {
			// "A" becomes "I" without further checks. A value other than "A" or "I" is left
			// unchanged, but the ficha is still saved at the end.
			fichaTecnica.setDmSituacao("I");
		} else if ("I".equals(fichaTecnica.getDmSituacao())) {
			// "I" becomes "A" only if every colour of the ficha passes the final-product check.
			// JXPath walks the nested collections along this path and yields each FtCor of every
			// fase, procedência and tonalidade in a single iteration.
			final String xPath = "ftFases/ftProcedencias/ftTonalidades/ftCores";

			fichaTecnica.setDmSituacao("A");

			this.get(fichaTecnica.getEmpresa(), fichaTecnica.getDmTipoFichaTecnica());

			final JXPathContext context = JXPathContext.newContext(fichaTecnica);

			final Iterator<FtCor> ftCores = context.iterate(xPath);

			// The first colour whose final product is already used by another active ficha throws,
			// and the situation change is then not saved.
			while (ftCores.hasNext()) {
				final FtCor ftCor = ftCores.next();
				this.verificaExistenciaProdutoFinalEmOutraFicha(fichaTecnica, ftCor);
			}
		}

		this.dao.save(fichaTecnica);
	}

	/**
	 * Verifica se o Produto Final já existe em outra FT de acordo com os parâmetros da ficha técnica.
	 *
	 * @param fichaTecnica
	 *            A FT que está sendo ativada ou inativada..
	 * @param ftCor
	 *            A FtCor da vez.
	 */
	public void verificaExistenciaProdutoFinalEmOutraFicha(final FichaTecnica fichaTecnica, final FtCor ftCor) {
		// Looks up the ficha parameter for the ficha's empresa and tipo. Without one the rule
		// cannot be evaluated, so an error is raised.
		final ParametroFichaTecnica parametroFichaTecnica = this.get(fichaTecnica.getEmpresa(), fichaTecnica.getDmTipoFichaTecnica());
		if (parametroFichaTecnica == null) {
			throw new BusinessRuleException("NENHUM_PARAMETRO_FICHA_TECNICA_CADASTRADO", true);
		}
		// The check applies only when the parameter forbids sharing a final product between fichas
		// and the colour has a product; otherwise the method returns without doing anything.
		if (!parametroFichaTecnica.permiteProdutoFinalEmDiversasFTs() && (ftCor.getProduto() != null)) {
			// Looks for other active fichas of the same empresa that have a colour with the same
			// product code. When the ficha has no id yet, as with a copy being built, no ficha is
			// excluded from the search.
			final List<FichaTecnica> fichasTecnicasComMesmoProdutoFinal = this.fichasTecnicasComMesmoProdutoFinal(fichaTecnica.getEmpresa().getCdEmpresa(), fichaTecnica
					.getIdFichaTecnica(), ftCor.getProduto());

			if (CollectionsUtil.isNotEmpty(fichasTecnicasComMesmoProdutoFinal)) {
				// The message lists each clashing ficha on its own line, with number and version.
				// The procedência shown comes from the colour being checked. A comma precedes the
				// line break on every entry except the last, so with two clashing fichas the first
				// line ends in a comma and a line break and the second in a line break only.
				final Message message = I18nMessage.create().concatI18n("PRODUTO_FINAL_JA_DEFINIDO_EM_OUTRA_FICHA_TECNICA").concat(": ").concat(ftCor.getProduto().toFormattedString())
						.concat("\r\n");

				for (final Iterator<FichaTecnica> it = fichasTecnicasComMesmoProdutoFinal.iterator(); it.hasNext();) {
					final FichaTecnica ftJaUsada = it.next();
					message.concat(DefaultMessages.get("FICHA_TECNICA") + ": ");
					message.concat(ftJaUsada.getNrFichaTecnica().toString());
					message.concat(" " + DefaultMessages.get("VERSAO") + ": ");
					message.concat(ftJaUsada.getNrVersao().toString());
					if ((ftCor.getFtTonalidade().getFtProcedencia() != null) && (ftCor.getFtTonalidade().getFtProcedencia().getProcedencia() != null)) {
						message.concat(" " + DefaultMessages.get("PROCEDENCIA") + ": ");
						message.concat(ftCor.getFtTonalidade().getFtProcedencia().getProcedencia().getNmProcedencia());
					}
					if (it.hasNext()) {
						message.concat(", ");
					}
					message.concat("\r\n");
				}

				throw new BusinessRuntimeInternationalizedException(message.end());
			}
		}
	}

	/**
	 * Verifica se existem versões mais novas da ficha técnica (mesma empresa, nrFicha e cdPessoa).
	 *
	 * @param fichaTecnica
	 *            A ficha técnica.
	 * @return true se existir alguma versão com nrVersao maior.
	 */
	private boolean fichaPossuiVersoesMaisNovas(final FichaTecnica fichaTecnica) {
		// Counts the versions above the given one for the same pessoa, empresa and number. For
		// version 2 of a ficha that has versions 1 to 3, the count is 1 and the result is true.
		final DetachedCriteria criteria = DetachedCriteria.forClass(FichaTecnica.class);

		criteria.createAlias("pessoa", "pess");
		criteria.createAlias("empresa", "empr");

		criteria.add(Restrictions.eq("pess.cdPessoa", fichaTecnica.getPessoa().getCdPessoa()));
		criteria.add(Restrictions.eq("empr.cdEmpresa", fichaTecnica.getEmpresa().getCdEmpresa()));
		criteria.add(Restrictions.eq("nrFichaTecnica", fichaTecnica.getNrFichaTecnica()));
		criteria.add(Restrictions.gt("nrVersao", fichaTecnica.getNrVersao()));
		criteria.setProjection(Projections.count("nrVersao"));
		final Number count = (Number) this.dao.uniqueResultByDetachedCriteria(criteria);
		return count.longValue() > 0;
	}

	/**
	 * Salva a ficha técnica.
	 *
	 * @param fichaTecnica
	 *            A ficha técnica.
	 */
	@AntaraTransactional
	public void saveFichaTecnica(final FichaTecnica fichaTecnica) {
		// Saves the ficha as it is, without the numbering, the per-empresa validation and the
		// tonalidade handling that save performs.
		this.dao.save(fichaTecnica);
	}

	@AntaraTransactional
	@IntegrationPoint(value = "FichaTecnicaBO", methodAlias = "save")
	public FichaTecnica save(final FichaTecnica fichaTecnica) throws AntaraException {
		// A ficha without a number gets the next one for its pessoa and empresa before anything
		// else, so the validation and the save below already see that number.
		if (fichaTecnica.getNrFichaTecnica() == null) {
			fichaTecnica.setNrFichaTecnica(this.proximoNrFicha(fichaTecnica.getPessoa(), fichaTecnica.getEmpresa()));
		}

		// Each linked empresa is validated before the save. The first missing characteristic,
		// operation or product for one of them throws, and nothing is saved.
		if (fichaTecnica.getFichasTecnicasEmpresas() != null) {
			for (final FichaTecnicaEmpresa fichaTecnicaEmpresa : fichaTecnica.getFichasTecnicasEmpresas()) {
				this.validateLiberacaoFichaTecnica(fichaTecnica, fichaTecnicaEmpresa.getEmpresa());
			}
		}

		// Only the first tonalidade found (first fase, then first procedência that has one) is
		// taken. The ficha must have at least one, because the result is dereferenced right after.
		final FtTonalidade ftTonalidade = this.getFtTonalidade(fichaTecnica);
		List<FtOperacionalItem> ftOperacionaisItens = new ArrayList<FtOperacionalItem>();

		// When the operational items are a Hibernate PersistentBag, the list ends up holding the
		// items present in the bag's stored snapshot but no longer in the current collection, that
		// is, the items removed since loading.
		if ((ftTonalidade.getFtOperacionaisItens() instanceof PersistentBag) && (ftTonalidade.getFtOperacionaisItens() != null)) {
			Hibernate.initialize(ftTonalidade.getFtOperacionaisItens());
			ftOperacionaisItens = new ArrayList<FtOperacionalItem>((List<FtOperacionalItem>) ((PersistentBag) ftTonalidade.getFtOperacionaisItens()).getStoredSnapshot());
			ftOperacionaisItens.removeAll(ftTonalidade.getFtOperacionaisItens());
		}

		this.dao.save(fichaTecnica);

		return fichaTecnica;
	}

	/**
	 * Recupera o próxio nrFicha para uma pessoa e empresa informadas. Caso não exista, será retornado 1.
	 *
	 * @param pessoa
	 *            A pessoa.
	 * @param empresa
	 *            A empresa.
	 * @return O pŕoximo nrFicha
	 * @throws AntaraException
	 */
	public Integer proximoNrFicha(final Pessoa pessoa, final Empresa empresa) throws AntaraException {
		// Returns null when either key is missing, and save then leaves the number empty.
		if ((pessoa == null) || (empresa == null)) {
			return null;
		}

		final StringBuffer hql = new StringBuffer("select max(ft.nrFichaTecnica) from FichaTecnica as ft ");
		hql.append("where ft.pessoa.cdPessoa = ? ");
		hql.append("and   ft.empresa.cdEmpresa = ? ");

		Integer retorno = null;

		// Takes the highest number used by the pessoa in the empresa and adds one. With fichas 1
		// to 41 the next number is 42; with none, the null maximum becomes 0 and the result is 1.
		// Versions play no part, since versions of one ficha share its number.
		retorno = (Integer) this.dao.uniqueResult(hql.toString(), pessoa.getCdPessoa(), empresa.getCdEmpresa());

		if (retorno == null) {
			retorno = Integer.valueOf(0);
		}

		// Adiciona 1 ao retorno e retorna
		retorno = Integer.valueOf(retorno.intValue() + 1);

		return retorno;
	}

	/**
	 * Cria uma lista de FichaTecnicaOperacionalItem a partir de um Fluxo Operacional
	 *
	 * @param fluxoOperacional
	 *            Fluxo operacional.
	 * @throws AntaraException
	 */

	@SuppressWarnings("unchecked")
	public List<FtOperacionalItem> createFtOperacionaisItens(FluxoOperacional fluxoOperacional) throws AntaraException {
		// FluxoOperacionalBO is obtained from the XML factory and the fluxo is reloaded by id, so
		// only the id of the argument matters.
		final FluxoOperacionalBO fluxoBo = (FluxoOperacionalBO) XMLBusinessFactory.create("FluxoOperacionalBO");
		fluxoOperacional = fluxoBo.get(fluxoOperacional.getIdFluxoOperacional());
		final List<FluxoOperacionalItem> operacionais = fluxoOperacional.getItensFluxo();
		final List<FtOperacionalItem> operacionaisItens = new ArrayList<FtOperacionalItem>();
		// Each fluxo item becomes a new, unsaved FtOperacionalItem with times, counts, names,
		// observation and sequence copied field by field. The list keeps the fluxo's item order,
		// and no tonalidade is set on the items.
		for (final FluxoOperacionalItem operacional : operacionais) {
			final FtOperacionalItem ftOperacional = new FtOperacionalItem();

			ftOperacional.setNrVezes(operacional.getNrVezes());
			ftOperacional.setOperacao(operacional.getOperacao());
			ftOperacional.setQtTempoPadrao(operacional.getQtTempoPadrao());
			ftOperacional.setQtTempoPreparacao(operacional.getQtTempoPreparacao());
			ftOperacional.setQtTempoRepouso(operacional.getQtTempoRepouso());
			ftOperacional.setQtTempoRepousoMaximo(operacional.getQtTempoRepousoMaximo());
			ftOperacional.setSqFtOperacionalItem(operacional.getSqFluxoOperacionalItem());
			ftOperacional.setNmOperacionalItem(operacional.getNmOperacionalItem());
			ftOperacional.setNmDescricaoTecnica(operacional.getNmDescricaoTecnica());
			ftOperacional.setTxObservacao(operacional.getTxObservacao());
			// Each instruction of the fluxo item is copied into a new FtOperacionalItemInstrucao
			// that points back to the new item. An item without instructions gets an empty list
			// rather than null, so later loops can iterate it.
			if ((operacional.getItensDetalhes() != null) && (operacional.getItensDetalhes().size() > 0)) {
				for (final FluxoOperacionalItemInstrucao itemInstrucao : operacional.getItensDetalhes()) {
					final FtOperacionalItemInstrucao ftItemInstrucao = new FtOperacionalItemInstrucao();
					ftItemInstrucao.setFtOperacionalItem(ftOperacional);
					ftItemInstrucao.setAgrupamentoOperacaoInstrucao(itemInstrucao.getAgrupamentoOperacaoInstrucao());
					ftItemInstrucao.setOperacaoInstrucao(itemInstrucao.getOperacaoInstrucao());
					ftItemInstrucao.setQtMontante(itemInstrucao.getQtMontante());
					ftItemInstrucao.setSqFtOperacionalItemInstrucao(itemInstrucao.getSqFluxoOperacionalItemInstrucao());
					ftItemInstrucao.setUnidadeMedida(itemInstrucao.getUnidadeMedida());
					ftItemInstrucao.setQtDesvio(itemInstrucao.getQtDesvio());
					ftItemInstrucao.setQtFrequencia(itemInstrucao.getQtFrequencia());
					ftItemInstrucao.setDmCritico(itemInstrucao.getDmCritico());
					ftItemInstrucao.setDmValorRealProducao(itemInstrucao.getDmValorRealProducao());

					if (ftOperacional.getFtOperacoesInstrucoes() == null) {
						ftOperacional.setFtOperacoesInstrucoes(new ArrayList<FtOperacionalItemInstrucao>());
					}

					ftOperacional.getFtOperacoesInstrucoes().add(ftItemInstrucao);
				}
			} else {
				ftOperacional.setFtOperacoesInstrucoes(new ArrayList<FtOperacionalItemInstrucao>());
			}

			operacionaisItens.add(ftOperacional);
		}

		return operacionaisItens;
	}
	
    /**
     * Builds unsaved FtProgramacaoItem objects from the reloaded fluxo's programming items,
     * copying planned days, urgent days, operation and sequence. Each operation is initialized
     * first so it can be read after the session work.
     */
    public List<FtProgramacaoItem> createFtProgramacoesItens(FluxoOperacional fluxoOperacional) throws AntaraException {

        FluxoOperacionalBO fluxoBo = (FluxoOperacionalBO) XMLBusinessFactory.create("FluxoOperacionalBO");
        fluxoOperacional = fluxoBo.get(fluxoOperacional.getIdFluxoOperacional());
        List<FluxoProgramacaoItem> programacoes = fluxoOperacional.getItensProgramacao();
        List<FtProgramacaoItem> programacoesItens = new ArrayList<FtProgramacaoItem>();

        for (FluxoProgramacaoItem programacao : programacoes) {
            dao.initialize(programacao.getOperacao());
            FtProgramacaoItem ftProgramacaoItem = new FtProgramacaoItem();
            ftProgramacaoItem.setNrDiasPrevisto(programacao.getNrDiasPrevisto());
            ftProgramacaoItem.setNrDiasUrgente(programacao.getNrDiasUrgente());
            ftProgramacaoItem.setOperacao(programacao.getOperacao());
            ftProgramacaoItem.setSqFtProgramacaoItem(programacao.getSqFluxoProgramacaoItem());
            programacoesItens.add(ftProgramacaoItem);
        }
        return programacoesItens;
    }
    
    /**
     * Collects the operation id of every operational item, in order, and delegates; each item must
     * have an operation.
     */
    public List<Operacao> getOperacoesProgramacao(List<FtOperacionalItem> operacionais, Empresa empresa)
    throws AntaraException {

        List<Integer> idsOperacoes = new ArrayList<Integer>();
        
        for (FtOperacionalItem ftOperacional : operacionais) {
            idsOperacoes.add(ftOperacional.getOperacao().getIdOperacao());
        }
        
        List<Operacao> operacoesProgramacaoAPartirDeOperacoes = getOperacoesProgramacaoAPartirDeOperacoes(
                idsOperacoes, empresa);
                
        return operacoesProgramacaoAPartirDeOperacoes;
    }
    
    /**
     * Maps a sequence of operations to their origin operations in the given empresa, dropping
     * consecutive repeats. Each operation must have an OperacaoEmpresa for that empresa, because
     * it is dereferenced without a check. An operation without an origin adds nothing but still
     * becomes the previous operation for the next step.
     */
    public List<Operacao> getOperacoesProgramacaoAPartirDeOperacoes(List<Integer> idsOperacoes, Empresa empresa)
    throws AntaraException {

        Operacao operacaoAnterior = null;
        LinkedList<Operacao> operacoes = new LinkedList<Operacao>();

        for (Integer idOperacao : idsOperacoes) {
			Operacao operacao = dao.load(Operacao.class, idOperacao);
			OperacaoEmpresa operacaoEmpresa = operacao.getOperacaoEmpresa(empresa);

			if (operacaoEmpresa.getOperacaoOrigem() != null) {
				// An origin is added when the list is empty, when it differs from the last origin
				// added, or when the current or the previous operation generates individual
				// programming. For operations A, B, C with origins X, X, Y and no individual flag,
				// the result is X, Y; if B has the flag, it is X, X, Y.
				if (operacoes.isEmpty()
						|| !operacaoEmpresa.getOperacaoOrigem()
								.equals(operacoes.getLast())
						|| operacao.getGeraProgramacaoIndividual() == SimNao.SIM
						|| ((operacaoAnterior != null) && 
								 (operacaoAnterior.getGeraProgramacaoIndividual() == SimNao.SIM)) ) {
					// The origin operation, and the empresa of each of its OperacaoEmpresa
					// records, are initialized before the origin is added to the result.
					dao.initialize(operacaoEmpresa.getOperacaoOrigem());
					// inicializa as empresas da operação de origem
					for (OperacaoEmpresa operacaoOrigemEmpresa : operacaoEmpresa
							.getOperacaoOrigem().getOperacoesEmpresas()) {
						dao.initialize(operacaoOrigemEmpresa.getEmpresa());
					}
					operacoes.add(operacaoEmpresa.getOperacaoOrigem());
				}
			}
			operacaoAnterior = operacao;
        }

        return operacoes;
    }
    
    /**
     * True when findItensPedidosNaoLiberados returns at least one order item.
     */
    public boolean existsItensPedidosNaoLiberados(FichaTecnica fichaTecnica)
    throws AntaraException {

        List<ItemPedido> itensPedidos = findItensPedidosNaoLiberados(fichaTecnica);
        return !itensPedidos.isEmpty();
    }
    
    /**
     * Finds order items that meet all of these: the product is the product of any colour of the
     * ficha; the order belongs to the owning empresa or to an empresa where the ficha is linked
     * with situation "A"; dmLiberacaoIndustrial is "N"; and dmSituacao is "0".
     */
    public List<ItemPedido> findItensPedidosNaoLiberados(FichaTecnica fichaTecnica)
	throws AntaraException {
    	
    	Set<Produto> produtos = getProdutosOfFtCores(fichaTecnica);
    	
    	Set<Empresa> empresasLiberadas = new HashSet<Empresa>();
    	
    	if (fichaTecnica.getFichasTecnicasEmpresas() != null && fichaTecnica.getFichasTecnicasEmpresas().size() > 0) {
    		for (FichaTecnicaEmpresa fichaTecnicaEmpresa : fichaTecnica.getFichasTecnicasEmpresas()) {
    			// equals is called on each link's dmSituacao, so every link must carry a
    			// situation.
    			if (fichaTecnicaEmpresa.getDmSituacao().equals("A")) {
    				empresasLiberadas.add(fichaTecnicaEmpresa.getEmpresa());
    			}
    		}
    	}
    	
    	// The owning empresa is always included, even when the ficha has no links.
    	empresasLiberadas.add(fichaTecnica.getEmpresa());
    	
        DetachedCriteria criteria = DetachedCriteria.forClass(ItemPedido.class);
        criteria .setFetchMode("pedido", FetchMode.JOIN);
        criteria.setFetchMode("pedido.empresa",	FetchMode.JOIN);
        criteria.createAlias("pedido", "pe");
        criteria.add(Restrictions.in("produto", produtos));
        criteria.add(Restrictions.in("pe.empresa", empresasLiberadas));
        criteria.add(Restrictions.eq("dmLiberacaoIndustrial", "N"));
        criteria.add(Restrictions.eq("dmSituacao", "0"));

        return dao.findByDetachedCriteria(criteria);
    }
    
    /**
     * Walks fases, procedências, tonalidades and colours without null checks, so every level must
     * hold a collection. The set keeps each product only once.
     */
    private Set<Produto> getProdutosOfFtCores(FichaTecnica fichaTecnica) {
    	Set<Produto> produtos = new HashSet<Produto>();
    	for (FtFase ftFase : fichaTecnica.getFtFases()) {
			for (FtProcedencia ftProcedencia : ftFase.getFtProcedencias()) {
				for (FtTonalidade ftTonalidade : ftProcedencia.getFtTonalidades()) {
					for (FtCor ftCor : ftTonalidade.getFtCores()) {
						produtos.add(ftCor.getProduto());
					}
				}
			}
		}
    	return produtos;
    }
    
    /**
     * The modulação is reloaded through the XML factory. Each of its items becomes an unsaved
     * desdobramento with the item's class and percentage, and every desdobramento gets the same
     * size.
     */
    public List<FtDesdobramento> createFtDesdobramentos(Modulacao modulacao, DetalheCaracteristica tamanho)
    throws AntaraException {

        ModulacaoBO modulacaoBo = (ModulacaoBO) XMLBusinessFactory.create("ModulacaoBO");
        modulacao = modulacaoBo.get(modulacao.getIdModulacao());
        List<ItemModulacao> itensModulacoes = modulacao.getItensModulacoes();
        List<FtDesdobramento> ftDesdobramentos = new ArrayList<FtDesdobramento>();
        for (ItemModulacao itemModulacao : itensModulacoes) {
            FtDesdobramento ftDesdobramento = new FtDesdobramento();
            ftDesdobramento.setClasse(itemModulacao.getClasse());
            ftDesdobramento.setPePrevisto(itemModulacao.getPeModulacao());
            ftDesdobramento.setTamanho(tamanho);
            ftDesdobramentos.add(ftDesdobramento);
        }
        return ftDesdobramentos;

    }

    /**
     * Creates either a new version of a ficha or a new ficha from it, depending on whether the
     * requested number equals the old one. It returns a summary holding the created ficha and any
     * inactive operations met on the way. The order of steps is required: the old tree is detached
     * before its children are copied, the new tree gets its ids from the first flush, and only
     * then can composições and operational colours be relinked by id.
     */
    @AntaraTransactional(propagation=Propagation.REQUIRED)
    public ResumoCopiaFichaTecnica criarCopia(CopiaFichaParameter parameter) throws AntaraException{

        ResumoCopiaFichaTecnica resumoCopiaFichaTecnica = new ResumoCopiaFichaTecnica();

        // get(Integer) brings the old ficha with its whole tree initialized, and the deep copy
        // below reads that tree.
        FichaTecnica fichaAntiga = 
        this.get(parameter.getFichaAntiga().getIdFichaTecnica());

        // A forced clone replaces the loaded ficha and the session is then cleared, so the objects
        // copied from are no longer the ones the session manages.
        fichaAntiga = (FichaTecnica) BeanUtils.forceClone(fichaAntiga);
        
        dao.clearSession();

        FichaTecnica fichaNova = new FichaTecnica();
        BeanUtils.copy(fichaAntiga, fichaNova);

        Pessoa cliente = parameter.getCliente();
        Integer nrFicha = parameter.getNrFicha();
        Integer nrVersao = parameter.getNrVersao();
        DetalheCaracteristica artigo = parameter.getArtigo();
        String usuarioStamp = parameter.getUsuarioStamp();
        Produto produto = parameter.getProduto();
        LocalDate dtCadastro = parameter.getDtCadastro();

        // Para verificar se é copia ou clonagem
        // equals().. se true o processo é clonagem
        boolean isNew = !nrFicha.equals(fichaAntiga.getNrFichaTecnica());

        
        // The parameter is read now, while the old ficha's empresa and tipo are at hand. It is
        // only checked after the new tree is built, just before the save.
        ParametroFichaTecnica parametroFichaTecnica = get( fichaAntiga.getEmpresa(), fichaAntiga.getDmTipoFichaTecnica());
        
        dao.evict(fichaAntiga);
        // Only a same-number copy for the same client retires the old ficha. A copy under another
        // number, or a same-number copy for another client, leaves the old ficha unchanged.
        // cliente must not be null in the same-number case, since equals is called on it.
        if (!isNew && cliente.equals(fichaAntiga.getPessoa()) ){ 
        	saveFichaAntiga(fichaAntiga);
        }

        // fichaNova already carries the empresa and tipo copied from the old ficha. copyFtCor
        // needs these when it runs the final-product check against the new ficha.
        populaFichaNova(fichaAntiga, fichaNova, cliente, nrFicha,
				nrVersao, artigo, usuarioStamp, dtCadastro);

        copyFtFase(fichaAntiga, fichaNova, produto, dtCadastro, resumoCopiaFichaTecnica);

        if (parametroFichaTecnica == null) {
            throw new BusinessRuleException("NENHUM_PARAMETRO_FICHA_TECNICA_CADASTRADO",true);
        }

        // save gives the ficha a number if it still lacks one and validates its linked empresas.
        // The flush then writes the tree so every new element has an id, and the ficha is evicted
        // before the relinking step.
        save(fichaNova);
        dao.flush();
        dao.evict(fichaNova);
        // popula a composição dos itens operacionais da nova ficha
        populaComposicaoFTOperacionalItem(fichaNova);
        
        resumoCopiaFichaTecnica.setFichaTecnicaCriada(fichaNova);

        // Avisa por e-mail quando uma nova versão de ficha técnica usada na Configuração de Abertura Automática de OPs é criada
        List<String> listConfiguracoes = this.queryFichaTecnicaUsandoConfiguracaoAberturaOP(fichaAntiga);

        // The configuration lookup uses the old ficha's espessura item ids and returns null when
        // there are none, which this check treats like an empty list. The mail goes out only when
        // some configuration uses the old ficha and the numbers match, that is, for a new version
        // rather than a copy under another number.
        if (CollectionsUtil.isNotEmpty(listConfiguracoes) && (fichaAntiga.getNrFichaTecnica().toString()).equals(fichaNova.getNrFichaTecnica().toString())){
            alteracaoVersaoFichaTecnicaConfiguracaoAberturaOPMailService.enviaMail(fichaAntiga, listConfiguracoes);
        }

        return resumoCopiaFichaTecnica;
    }

    /**
     * Gives the same result as get(Integer); no extra initialization is done.
     */
    public FichaTecnica getFichaComRotina(Integer idFichaTecnica) throws AntaraException {
        FichaTecnica ficha = get(idFichaTecnica);
        return ficha;
    }


	/**
	 * Marks the old version as not liberada ("N") and inactive ("I") and saves it on its own.
	 * Pending work is flushed and the session cleared so that no other instance with this id is
	 * attached when save runs. The result is then flushed and evicted so the later copy steps do
	 * not change it.
	 */
	private void saveFichaAntiga(FichaTecnica fichaAntiga)
			throws AntaraException, BusinessRuleException,
			PersistenceMechanismException {
		fichaAntiga.setDmVersaoLiberada("N");
        fichaAntiga.setDmSituacao("I");
        dao.flush();
        dao.clearSession();
        save(fichaAntiga);		
        // retira a ficha antiga da sessão após gravar
        dao.flush();
        dao.evict(fichaAntiga);
	}

	/**
	 * Sets the identity of the new ficha: client, artigo, number, version, today's version date,
	 * situation "A", liberada "S" and user stamp. Clearing the id and data stamp makes the save
	 * insert a new row instead of updating the old one.
	 */
	private void populaFichaNova(FichaTecnica fichaAntiga,
			FichaTecnica fichaNova, Pessoa cliente, Integer nrFicha,
			Integer nrVersao, DetalheCaracteristica artigo, String usuarioStamp, LocalDate dtCadastro)
			throws PersistenceMechanismException {
		fichaNova.setPessoa(cliente);
        fichaNova.setArtigo(artigo);
        fichaNova.setNrFichaTecnica(nrFicha);
        fichaNova.setNrVersao(nrVersao);
        fichaNova.setDtVersao(new LocalDate());
        fichaNova.setDmSituacao("A");
        fichaNova.setDmVersaoLiberada("S");
        fichaNova.setUsuarioStamp(usuarioStamp);
        fichaNova.setIdFichaTecnica(null);
        fichaNova.setDataStamp(null);
        fichaNova.setDtCadastro(dtCadastro);

        // A data inicial de validade passa a ser a nova data de cadastro
        fichaNova.setDtInicialValidade(dtCadastro);

        // If the copied final validity date falls before the new initial date, it is moved up to
        // that date so the validity range is never inverted. A null final date stays null.
        if ( (fichaNova.getDtFinalValidade() != null) && (fichaNova.getDtFinalValidade().isBefore( fichaNova.getDtInicialValidade() )) ){
            fichaNova.setDtFinalValidade( dtCadastro );
        }

        // Company links are carried over only for a new version under the same number; a copy
        // under another number starts with an empty link list. When the old ficha has no link
        // list, the new one keeps the value the bean copy gave it.
        if (fichaAntiga.getFichasTecnicasEmpresas() != null) {
            fichaNova.setFichasTecnicasEmpresas(new ArrayList<FichaTecnicaEmpresa>());
            if (fichaAntiga.getNrFichaTecnica().intValue() == fichaNova.getNrFichaTecnica().intValue()) {
                copyFichaTecnicaEmpresa(fichaAntiga, fichaNova);
            }
        }

        // Copiar observações da FT
        fichaNova.setFtObservacoes(new ArrayList<FtObservacao>());
        // Each observation is evicted and copied into a new instance with id and stamp cleared,
        // then attached through addFtObservacao. The list is reset first, so no old observation
        // instance stays in the new ficha.
        if (CollectionsUtil.isNotEmpty(fichaAntiga.getFtObservacoes()) ) {
        	for (FtObservacao ftObservacao : fichaAntiga.getFtObservacoes()) {
                dao.evict(ftObservacao);
        		FtObservacao newFtObservacao = new FtObservacao();
        		BeanUtils.copy(ftObservacao, newFtObservacao);
        		newFtObservacao.setIdFtObservacao(null);
        		newFtObservacao.setDataStamp(null);
        		fichaNova.addFtObservacao(newFtObservacao);
			}
        }
	}

	/**
	 * Each new link is added to the list before the bean copy. The copy overwrites every property,
	 * so id, ficha and stamp are reset afterwards to point the link at the new ficha.
	 */
	private void copyFichaTecnicaEmpresa(FichaTecnica fichaAntiga,
			FichaTecnica fichaNova) throws PersistenceMechanismException {
		for (FichaTecnicaEmpresa fichaTecnicaEmpresa : fichaAntiga.getFichasTecnicasEmpresas()) {
		    FichaTecnicaEmpresa newFichaTecnicaEmpresa = new FichaTecnicaEmpresa();
		    fichaNova.getFichasTecnicasEmpresas().add(newFichaTecnicaEmpresa);
		    BeanUtils.copy(fichaTecnicaEmpresa, newFichaTecnicaEmpresa);
            dao.evict(fichaTecnicaEmpresa);
		    newFichaTecnicaEmpresa.setIdFichaTecnicaEmpresa(null);
		    newFichaTecnicaEmpresa.setFichaTecnica(fichaNova);
		    newFichaTecnicaEmpresa.setDataStamp(null);
		}
	}

	/**
	 * The four shared structures are created once per copy and passed down through every fase.
	 * This lets espessuras and colours further down find the new operational items that replace
	 * the old ones, whichever tonalidade those items came from.
	 */
	private void copyFtFase(FichaTecnica fichaAntiga, FichaTecnica fichaNova,
			final Produto produto, LocalDate dtCadastro, ResumoCopiaFichaTecnica resumoCopiaFichaTecnica)
			throws AntaraException {
        List<FtCorOperacional> coresOperacionais = new ArrayList<FtCorOperacional>();
        Map<FtComposicao, FtOperacionalItem> operacionaisPorComposicao = new HashMap<FtComposicao, FtOperacionalItem>();
        Map<FtListaComponente, FtOperacionalItem> operacionaisPorListaComponente = new HashMap<FtListaComponente, FtOperacionalItem>();
        Map<Integer, FtOperacionalItem> operacionaisPorId = new HashMap<Integer, FtOperacionalItem>();

        fichaNova.setFtFases(new ArrayList<FtFase>());
        // Each level follows the same pattern: add a new object to the new parent, bean-copy it
        // from the old one, evict the old one, clear id and stamp, set the parent pointer, and
        // replace the child list with an empty one before recursing.
        for (FtFase ftFase : fichaAntiga.getFtFases()) {
            FtFase newFtFase = new FtFase();
            fichaNova.getFtFases().add(newFtFase);
            BeanUtils.copy(ftFase, newFtFase);
            dao.evict(ftFase);
            newFtFase.setIdFtFase(null);
            newFtFase.setDataStamp(null);
            newFtFase.setFichaTecnica(fichaNova);
            newFtFase.setFtProcedencias(new ArrayList<FtProcedencia>());

            copyFtProcedencia(fichaAntiga, fichaNova, produto,
					coresOperacionais, operacionaisPorComposicao,
					operacionaisPorListaComponente, operacionaisPorId, ftFase,
					newFtFase, resumoCopiaFichaTecnica);
        }
	}

	private void copyFtProcedencia(FichaTecnica fichaAntiga,
			FichaTecnica fichaNova, final Produto produto,
			List<FtCorOperacional> coresOperacionais,
			Map<FtComposicao, FtOperacionalItem> operacionaisPorComposicao,
			Map<FtListaComponente, FtOperacionalItem> operacionaisPorListaComponente,
			Map<Integer, FtOperacionalItem> operacionaisPorId, FtFase ftFase,
			FtFase newFtFase, ResumoCopiaFichaTecnica resumoCopiaFichaTecnica) throws PersistenceMechanismException {
		// Copies each procedência of the old fase under the new fase, then recurses into its
		// tonalidades with the same shared structures.
		for (FtProcedencia ftProcedencia : ftFase.getFtProcedencias()) {
		    FtProcedencia newFtProcedencia = new FtProcedencia();
		    newFtFase.getFtProcedencias().add(newFtProcedencia);
		    BeanUtils.copy(ftProcedencia, newFtProcedencia);
            dao.evict(ftProcedencia);
		    newFtProcedencia.setIdFtProcedencia(null);
		    newFtProcedencia.setDataStamp(null);
		    newFtProcedencia.setFtFase(newFtFase);
		    newFtProcedencia.setFtTonalidades(new ArrayList<FtTonalidade>());
		    
		    copyFtTonalidade(fichaAntiga, fichaNova, produto,
					coresOperacionais, operacionaisPorComposicao,
					operacionaisPorListaComponente, operacionaisPorId,
					ftProcedencia, newFtProcedencia, resumoCopiaFichaTecnica);
		}
	}

	/**
	 * The order inside each tonalidade matters. Operational items come first, because they fill
	 * the maps and the pending operational colours that copyFtCor, copyFtEspessura and
	 * copyFtComposicao read. Programming items, desdobramentos and colours follow.
	 */
	public void copyFtTonalidade(FichaTecnica fichaAntiga,
			FichaTecnica fichaNova, final Produto produto,
			List<FtCorOperacional> coresOperacionais,
			Map<FtComposicao, FtOperacionalItem> operacionaisPorComposicao,
			Map<FtListaComponente, FtOperacionalItem> operacionaisPorListaComponente,
			Map<Integer, FtOperacionalItem> operacionaisPorId,
			FtProcedencia ftProcedencia, FtProcedencia newFtProcedencia, ResumoCopiaFichaTecnica resumoCopiaFichaTecnica)
			throws PersistenceMechanismException {
		for (FtTonalidade ftTonalidade : ftProcedencia.getFtTonalidades()) {
		    FtTonalidade newFtTonalidade = new FtTonalidade();
		    BeanUtils.copy(ftTonalidade, newFtTonalidade);
		    newFtProcedencia.getFtTonalidades().add(newFtTonalidade);
            dao.evict(ftTonalidade);
		    newFtTonalidade.setIdFtTonalidade(null);
		    newFtTonalidade.setDataStamp(null);
		    newFtTonalidade.setFtProcedencia(newFtProcedencia);
		    newFtTonalidade.setFtOperacionaisItens(new ArrayList<FtOperacionalItem>());

		    copyFtOperacionalItem(coresOperacionais,
					operacionaisPorComposicao,
					operacionaisPorListaComponente, operacionaisPorId,
					ftTonalidade, newFtTonalidade, resumoCopiaFichaTecnica);

		    newFtTonalidade.setFtProgramacoesItens(new ArrayList<FtProgramacaoItem>());
		    copyFtProgramacaoItem(ftTonalidade, newFtTonalidade, resumoCopiaFichaTecnica);

		    // Desdobramentos and colours are copied only when the old collection exists; otherwise
		    // the new tonalidade keeps what the bean copy gave it.
		    if (ftTonalidade.getFtDesdobramentos() != null) {
		        newFtTonalidade.setFtDesdobramentos(new ArrayList<FtDesdobramento>());
		        copyFtDesdobramento(ftTonalidade, newFtTonalidade);
		    }

		    if (ftTonalidade.getFtCores() != null) {
		        newFtTonalidade.setFtCores(new ArrayList<FtCor>());
		        copyFtCor(produto, coresOperacionais,
						operacionaisPorComposicao,
						operacionaisPorListaComponente, ftTonalidade,
						newFtTonalidade);
		    }
		}
	}
		
	/**
	 * Copies each desdobramento under the new tonalidade, with id and stamp cleared so it is
	 * inserted as a new row.
	 */
	private void copyFtDesdobramento(FtTonalidade ftTonalidade, FtTonalidade newFtTonalidade) throws PersistenceMechanismException {
		FtDesdobramento newFtDesdobramento;
		for (FtDesdobramento ftDesdobramento : ftTonalidade.getFtDesdobramentos()) {
			newFtDesdobramento = new FtDesdobramento();
			newFtTonalidade.getFtDesdobramentos().add(newFtDesdobramento);
			BeanUtils.copy(ftDesdobramento, newFtDesdobramento);
			
			dao.evict(ftDesdobramento);

			newFtDesdobramento.setIdFtDesdobramento(null);
			newFtDesdobramento.setDataStamp(null);
			newFtDesdobramento.setFtTonalidade(newFtTonalidade);
		}
	}
 	
	/**
	 * Copies each programming item. An item whose operation is inactive is also recorded in the
	 * summary, so the caller can report it after the copy.
	 */
	private void copyFtProgramacaoItem(FtTonalidade ftTonalidade, FtTonalidade newFtTonalidade, ResumoCopiaFichaTecnica resumoCopiaFichaTecnica) throws PersistenceMechanismException {
		FtProgramacaoItem newFtProgramacaoItem;
		for (FtProgramacaoItem ftProgramacaoItem : ftTonalidade.getFtProgramacoesItens()) {
			newFtProgramacaoItem = new FtProgramacaoItem();
			BeanUtils.copy(ftProgramacaoItem, newFtProgramacaoItem);
			newFtTonalidade.getFtProgramacoesItens().add(newFtProgramacaoItem);
			
			dao.evict(ftProgramacaoItem);
			
			newFtProgramacaoItem.setIdFtProgramacaoItem(null);
			newFtProgramacaoItem.setDataStamp(null);			
			newFtProgramacaoItem.setFtTonalidade(newFtTonalidade);
			if(ftProgramacaoItem.getOperacao().isInativa())
				resumoCopiaFichaTecnica.addOperacaoInativa(ftProgramacaoItem.getOperacao());
		}
	}

	/**
	 * Copies the colours of one tonalidade and attaches to each new colour the new operational
	 * colours that copyFtOperacionalItem left pending in coresOperacionais. A pending item still
	 * points to the old FtCor given by its bean copy, and that is how it is matched.
	 */
	private void copyFtCor(Produto produto, List<FtCorOperacional> coresOperacionais, Map<FtComposicao, FtOperacionalItem> operacionaisPorComposicao, Map<FtListaComponente, FtOperacionalItem> operacionaisPorListaComponente, FtTonalidade ftTonalidade, FtTonalidade newFtTonalidade ) throws PersistenceMechanismException{
		FtCor newFtCor;
		// Collects the old operational colours of every colour in this tonalidade, so the loop
		// below can tell how many belonged to each colour.
		List<FtCorOperacional> velhasCoresOperacionais = new ArrayList<FtCorOperacional>();
		for(FtCor ftCor : ftTonalidade.getFtCores()) {
			if(ftCor.getFtCoresOperacionais() != null)
				velhasCoresOperacionais.addAll(ftCor.getFtCoresOperacionais());
		}

		HashSet<FtCorOperacional> ftCorOperDeletar = new HashSet<FtCorOperacional>();
		for (FtCor ftCor : ftTonalidade.getFtCores()) {
			newFtCor = new FtCor();
			newFtTonalidade.getFtCores().add(newFtCor);
			BeanUtils.copy(ftCor, newFtCor);

			dao.evict(ftCor);

			newFtCor.setIdFtCor(null);
			newFtCor.setDataStamp(null);
			newFtCor.setFtTonalidade(newFtTonalidade);
			// When a product is given, it replaces the product of every copied colour, so the
			// final-product check below sees that product for each of them.
			if(produto != null) // Caso contrário, mantém o produto copiado do Ft_Cor.
				newFtCor.setProduto(produto);

			// The final-product check runs against the new ficha, reached through the new parents.
			// Its id is still null, so no ficha is excluded from the search.
			verificaExistenciaProdutoFinalEmOutraFicha(newFtTonalidade.getFtProcedencia().getFtFase().getFichaTecnica(), newFtCor);

			if (ftCor.getFtCoresOperacionais() != null) {
				newFtCor.setFtCoresOperacionais(new ArrayList<FtCorOperacional>());
				// For each old operational colour of this colour, at position i, at most one
				// pending item is moved to the new colour, and only while i is below the pending
				// count. Example: colour C had two operational colours, with N1 and N2 pending. At
				// i=0, N1 is taken and now belongs to the new tonalidade; at i=1, N1 no longer
				// qualifies and N2 is taken.
				if(coresOperacionais.size() > 0){ // Se existir coresOperacionais para relacionar
					for (int i = 0; i < velhasCoresOperacionais.size(); i++ ) {
												
						if(velhasCoresOperacionais.get(i).getFtCor().equals(ftCor) ){
							if(coresOperacionais.size() - 1 >= i){
								FtCorOperacional bean = null;
								for (FtCorOperacional o : coresOperacionais) {
									// Takes the first pending FtCorOperacional of this color that
									// is not yet linked to a cor of the new tonalidade. If none
									// matches, nothing is added to the list.
									if(o.getFtCor().getFtTonalidade() != newFtTonalidade && o.getFtCor().getCor().equals(newFtCor.getCor())){
										bean = o;
										bean.setFtCor(newFtCor);
										break;
									}
								}
								// Taken operational colours are collected in a set and removed
								// from the pending list only after every colour of the tonalidade
								// is done. During this tonalidade the index guard therefore keeps
								// seeing the full pending count.
								if (bean != null) {
									newFtCor.getFtCoresOperacionais().add(bean);
									ftCorOperDeletar.add(bean);
								}
							}
						}
					}
				}
			}

			// Espessuras are copied per colour. Their composições and component lists are relinked
			// to the new operational items through the shared maps.
			if (ftCor.getFtEspessuras() != null) {
				newFtCor.setFtEspessuras(new ArrayList<FtEspessura>());
				copyFtEspessura(operacionaisPorComposicao, operacionaisPorListaComponente, ftCor, newFtCor);
			}
		}
		// Removing the taken items after the loop leaves only operational colours of other
		// tonalidades pending for later calls.
		coresOperacionais.removeAll(ftCorOperDeletar); // remove os itens ja relacionados acima

	}

	/**
	 * Copies each espessura with its composições, items and component lists. A component list is
	 * attached both to the new espessura and to the new operational item that the map holds for
	 * the old list.
	 */
	private void copyFtEspessura(Map<FtComposicao, FtOperacionalItem> operacionaisPorComposicao, Map<FtListaComponente, FtOperacionalItem> operacionaisPorListaComponente, FtCor ftCor, FtCor newFtCor) throws PersistenceMechanismException {
		FtEspessura newFtEspessura;
		for (FtEspessura ftEspessura : ftCor.getFtEspessuras()) {
			newFtEspessura = new FtEspessura();
			newFtCor.getFtEspessuras().add(newFtEspessura);
			BeanUtils.copy(ftEspessura, newFtEspessura);

			dao.evict(ftEspessura);

			newFtEspessura.setIdCombinacao(null);
			newFtEspessura.setDataStamp(null);
			newFtEspessura.setFtCor(newFtCor);

			if (ftEspessura.getFtComposicoes() != null) {
				newFtEspessura.setFtComposicoes(new ArrayList<FtComposicao>());
				copyFtComposicao(operacionaisPorComposicao, ftEspessura, newFtEspessura);
			}
			if (ftEspessura.getFtEspessurasItens() != null) {
				newFtEspessura.setFtEspessurasItens(new ArrayList<FtEspessuraItem>());
				copyFtEspessuraItem(ftEspessura, newFtEspessura);		   
			}
			if (ftEspessura.getFtListaComponentes() != null) {
				newFtEspessura.setFtListaComponentes(new ArrayList<FtListaComponente>());
				FtListaComponente newFtListaComponente;
				for (FtListaComponente ftListaComponente : ftEspessura.getFtListaComponentes()) {
					newFtListaComponente = new FtListaComponente();
					BeanUtils.copy(ftListaComponente, newFtListaComponente);

					newFtListaComponente.setIdFtListaComponente(null);
					newFtListaComponente.setDataStamp(null);
					// The map entry must exist, because the operational item is dereferenced right
					// after. Every component list under an espessura must therefore also be listed
					// under an operational item copied earlier in the same copy.
					newFtListaComponente.setFtOperacionalItem(operacionaisPorListaComponente.get(ftListaComponente));
					newFtListaComponente.getFtOperacionalItem().getFtListaComponentes().add(newFtListaComponente);
					newFtEspessura.addFtListaComponente(newFtListaComponente);
				}
			}
		}
	}

	/**
	 * addFtEspessuraItem runs before the bean copy, and the copy overwrites the espessura pointer,
	 * so the pointer is set again after the copy.
	 */
	private void copyFtEspessuraItem(FtEspessura ftEspessura, FtEspessura newFtEspessura) throws PersistenceMechanismException {
		FtEspessuraItem newFtEspessuraItem;
		for(FtEspessuraItem ftEspessuraItem : ftEspessura.getFtEspessurasItens()){
			newFtEspessuraItem = new FtEspessuraItem();
			newFtEspessura.addFtEspessuraItem(newFtEspessuraItem);
			BeanUtils.copy(ftEspessuraItem, newFtEspessuraItem);

			dao.evict(ftEspessuraItem);

			newFtEspessuraItem.setIdFtEspessuraItem(null);
			newFtEspessuraItem.setDataStamp(null);
			newFtEspessuraItem.setFtEspessura(newFtEspessura);
		}

	}

	/**
	 * Each new composição takes the new operational item mapped from its old composição and is
	 * added to that item's list, which copyFtOperacionalItem had emptied. A composição without a
	 * map entry fails at the dereference.
	 */
	private void copyFtComposicao(Map<FtComposicao, FtOperacionalItem> operacionaisPorComposicao, FtEspessura ftEspessura, FtEspessura newFtEspessura) throws PersistenceMechanismException {
		FtComposicao newFtComposicao;
		for (FtComposicao ftComposicao : ftEspessura.getFtComposicoes()) {
			newFtComposicao = new FtComposicao();
			newFtEspessura.getFtComposicoes().add(newFtComposicao);
			BeanUtils.copy(ftComposicao, newFtComposicao);

			dao.evict(ftComposicao);

			newFtComposicao.setIdFtComposicao(null);
			newFtComposicao.setDataStamp(null);
			newFtComposicao.setFtEspessura(newFtEspessura);
			newFtComposicao.setFtOperacionalItem(operacionaisPorComposicao.get(ftComposicao));
			newFtComposicao.getFtOperacionalItem().getFtComposicoes().add(newFtComposicao);
		}
	}

	/**
	 * Copies each operational item of a tonalidade and records which new item replaces it: by old
	 * id, by each old composição and by each old component list. Composições and component lists
	 * are then emptied on the new item, to be refilled from the espessura side.
	 */
	private void copyFtOperacionalItem(List<FtCorOperacional> coresOperacionais, Map<FtComposicao, FtOperacionalItem> operacionaisPorComposicao, Map<FtListaComponente, FtOperacionalItem> operacionaisPorListaComponente, Map<Integer, FtOperacionalItem> operacionaisPorId, FtTonalidade ftTonalidade, FtTonalidade newFtTonalidade, ResumoCopiaFichaTecnica resumoCopiaFichaTecnica) throws PersistenceMechanismException{
		FtOperacionalItem newFtOperacionalItem;
		for (FtOperacionalItem ftOperacionalItem : ftTonalidade.getFtOperacionaisItens()) {
			newFtOperacionalItem = new FtOperacionalItem();
			newFtTonalidade.getFtOperacionaisItens().add(newFtOperacionalItem);
			
			// Here the old item is evicted before the bean copy, while at the other levels the
			// copy comes first.
			dao.evict(ftOperacionalItem);
			
			BeanUtils.copy(ftOperacionalItem, newFtOperacionalItem);
			
			newFtOperacionalItem.setIdFtOperacionalItem(null);
			newFtOperacionalItem.setDataStamp(null);
			newFtOperacionalItem.setFtTonalidade(newFtTonalidade);
			operacionaisPorId.put(ftOperacionalItem.getIdFtOperacionalItem(), newFtOperacionalItem);
			
			// Inactive operations are added to the summary, as for programming items.
			if(ftOperacionalItem.getOperacao().isInativa())
				resumoCopiaFichaTecnica.addOperacaoInativa(ftOperacionalItem.getOperacao());
			if (ftOperacionalItem.getFtComposicoes() != null) {
				for (FtComposicao ftComposicao : ftOperacionalItem.getFtComposicoes()) 
					operacionaisPorComposicao.put(ftComposicao, newFtOperacionalItem);
			}
			if (ftOperacionalItem.getFtListaComponentes() != null) {
				for (FtListaComponente ftListaComponente : ftOperacionalItem.getFtListaComponentes()) 
					operacionaisPorListaComponente.put(ftListaComponente, newFtOperacionalItem);
			}
			
			// The null checks read the new item, whose collections hold what the bean copy took
			// from the old item. A non-null collection is replaced by a fresh list of copied
			// children with ids and stamps cleared.
			if (newFtOperacionalItem.getFtMateriasPrimas() != null) {
				newFtOperacionalItem.setFtMateriasPrimas(new ArrayList<FtMateriaPrima>());
				FtMateriaPrima newFtMateriaPrima;
				for (FtMateriaPrima ftMateriaPrima : ftOperacionalItem.getFtMateriasPrimas()){
					newFtMateriaPrima = new FtMateriaPrima();
					BeanUtils.copy(ftMateriaPrima, newFtMateriaPrima);
					newFtOperacionalItem.getFtMateriasPrimas().add(newFtMateriaPrima);
					
					dao.evict(ftMateriaPrima);
					
					newFtMateriaPrima.setIdFtMateriaPrima(null);
					newFtMateriaPrima.setDataStamp(null);
					newFtMateriaPrima.setFtOperacionalItem(newFtOperacionalItem);
				}
			}
			if (newFtOperacionalItem.getFtLiberacoesQualidades() != null) {
				newFtOperacionalItem.setFtLiberacoesQualidades(new ArrayList<FtLiberacaoQualidade>());
				FtLiberacaoQualidade newFtLiberacaoQualidade;
				for (FtLiberacaoQualidade ftLiberacaoQualidade : ftOperacionalItem.getFtLiberacoesQualidades()) {
					newFtLiberacaoQualidade = new FtLiberacaoQualidade();
					BeanUtils.copy(ftLiberacaoQualidade, newFtLiberacaoQualidade);
					newFtOperacionalItem.getFtLiberacoesQualidades().add(newFtLiberacaoQualidade);
					
					dao.evict(ftLiberacaoQualidade);
					
					newFtLiberacaoQualidade.setIdFtLiberacaoQualidade(null);
					newFtLiberacaoQualidade.setDataStamp(null);
					newFtLiberacaoQualidade.setFtOperacionalItem(newFtOperacionalItem);
					
				}
			}
			// New operational colours keep the FtCor reference from the bean copy, which still
			// points to an old colour. They are held in coresOperacionais until copyFtCor moves
			// each one to the new colour with the same cor.
			if (newFtOperacionalItem.getFtCoresOperacionais() != null) {
				newFtOperacionalItem.setFtCoresOperacionais(new ArrayList<FtCorOperacional>());
				FtCorOperacional newFtCorOperacional;
				for (FtCorOperacional item : ftOperacionalItem.getFtCoresOperacionais()) {
					newFtCorOperacional = new FtCorOperacional();
					newFtOperacionalItem.getFtCoresOperacionais().add(newFtCorOperacional);
		
					BeanUtils.copy(item, newFtCorOperacional);
					newFtCorOperacional.setFtOperacionalItem(newFtOperacionalItem);
					newFtCorOperacional.setIdFtCorOperacional(null);
					newFtCorOperacional.setDataStamp(null);
					
					if (item.getFtProdutosFinais() != null) {
						newFtCorOperacional.setFtProdutosFinais(new ArrayList<FtProdutoFinal>());
						FtProdutoFinal newFtProdutoFinal;
						for (FtProdutoFinal ftPF : item.getFtProdutosFinais()) {
							newFtProdutoFinal = new FtProdutoFinal();
							newFtCorOperacional.getFtProdutosFinais().add(newFtProdutoFinal);
							 
							BeanUtils.copy(ftPF, newFtProdutoFinal);
							
							dao.evict(ftPF);
		
							newFtProdutoFinal.setIdFtProdutoFinal(null);
							newFtProdutoFinal.setDataStamp(null);
							newFtProdutoFinal.setFtCorOperacional(newFtCorOperacional);						
						}
					}
					coresOperacionais.add(newFtCorOperacional); // Guardada a parte para ser relacionada depois a nova FtCor.
				}
			}
			// Composições start empty here and are refilled by copyFtComposicao when the
			// espessuras are copied.
			if (newFtOperacionalItem.getFtComposicoes() != null)
				newFtOperacionalItem.setFtComposicoes(new ArrayList<FtComposicao>());
			if (newFtOperacionalItem.getFtOperacoesInstrucoes() != null) {
				newFtOperacionalItem.setFtOperacoesInstrucoes(new ArrayList<FtOperacionalItemInstrucao>());
				FtOperacionalItemInstrucao newFtOperacionalItemInstrucao;
				for (FtOperacionalItemInstrucao item : ftOperacionalItem.getFtOperacoesInstrucoes()) {
					newFtOperacionalItemInstrucao = new FtOperacionalItemInstrucao();
					newFtOperacionalItem.getFtOperacoesInstrucoes().add(newFtOperacionalItemInstrucao);
		
					BeanUtils.copy(item, newFtOperacionalItemInstrucao);
					newFtOperacionalItemInstrucao.setFtOperacionalItem(newFtOperacionalItem);
					newFtOperacionalItemInstrucao.setIdFtOperacionalItemInstrucao(null);
					newFtOperacionalItemInstrucao.setDataStamp(null);
				}
			}
			// Component lists start empty and are refilled by copyFtEspessura through the map
			// filled above.
			if (newFtOperacionalItem.getFtListaComponentes() != null) {
				newFtOperacionalItem.setFtListaComponentes(new ArrayList<FtListaComponente>());
			}
		}
	}
	
	/**
	 * Runs after the new ficha has been saved and flushed, so every element has an id. It rebuilds
	 * each operational item's composição and operational-colour lists from what hangs under the
	 * colours and espessuras, matching by the id of the operational item each element points to.
	 */
	private void populaComposicaoFTOperacionalItem ( FichaTecnica fichaNova ) throws AntaraException{
		List<FtComposicao> listFtComposicao = new ArrayList<FtComposicao>();
		List<FtCorOperacional> listFtCorOperacional = new ArrayList<FtCorOperacional>();
		
		// Colours, operational colours, espessuras and composições are iterated without null
		// checks, so each must hold a collection.
		for(FtFase ftFase : fichaNova.getFtFases()){
			for(FtProcedencia ftProcedencia : ftFase.getFtProcedencias()){
				for(FtTonalidade ftTonalidade : ftProcedencia.getFtTonalidades()){
					for(FtCor ftCor : ftTonalidade.getFtCores()){
						for(FtCorOperacional ftCorOperacional : ftCor.getFtCoresOperacionais() ){
							listFtCorOperacional.add(ftCorOperacional);
						}
						for(FtEspessura ftEspessura : ftCor.getFtEspessuras() ){
							for(FtComposicao ftComposicao : ftEspessura.getFtComposicoes()){
								listFtComposicao.add(ftComposicao);
							}
						}
					}
				}
			}		
		}
		for(FtFase ftFase : fichaNova.getFtFases()){
			for(FtProcedencia ftProcedencia : ftFase.getFtProcedencias()){
				for (FtTonalidade ftTonalidade : ftProcedencia.getFtTonalidades()) {
					for(FtOperacionalItem ftOperacionalItem : ftTonalidade.getFtOperacionaisItens()){
						ftOperacionalItem.getFtComposicoes().clear();
		                for(FtComposicao ftComposicao : listFtComposicao){
		                    // Ids are compared as int values. An element whose operational item
		                    // has no id fails here, which is why the method needs the flush first.
		                    if(ftComposicao.getFtOperacionalItem().getIdFtOperacionalItem().intValue() == ftOperacionalItem.getIdFtOperacionalItem().intValue()){
		                        ftOperacionalItem.getFtComposicoes().add(ftComposicao);
		                    }
		                }
		                // Matched elements leave the pool, so later operational items scan fewer
		                // entries and no element is assigned twice.
		                listFtComposicao.removeAll(ftOperacionalItem.getFtComposicoes());
		
		
		                ftOperacionalItem.getFtCoresOperacionais().clear();
		                for(FtCorOperacional ftCorOperacional : listFtCorOperacional){
		                    if(ftCorOperacional.getFtOperacionalItem().getIdFtOperacionalItem().intValue() == ftOperacionalItem.getIdFtOperacionalItem().intValue()){
		                        ftOperacionalItem.getFtCoresOperacionais().add(ftCorOperacional);
		                    }
		                }
		                listFtCorOperacional.removeAll(ftOperacionalItem.getFtCoresOperacionais());
					}
				}
			}
		}
	}
		
	/**
	 * Returns the first tonalidade found in iteration order, skipping procedências with none, or
	 * null when the ficha has no tonalidade at all.
	 */
	public FtTonalidade getFtTonalidade(FichaTecnica fichaTecnica) throws AntaraException {	
		for (FtFase ftFase : fichaTecnica.getFtFases()) {
			for (FtProcedencia ftProcedencia : ftFase.getFtProcedencias()) {
				for (FtTonalidade ftTonalidade : ftProcedencia.getFtTonalidades()) 
					return ftTonalidade;	
			}
		}
		return null;
	}
	
	/**
	 * Computes the previous version number as nrVersao minus one and looks for the ficha with the
	 * same empresa, number and pessoa; for version 1 it searches for version 0.
	 */
	private FichaTecnica recuperarVersaoAnterior(FichaTecnica ficha) throws AntaraException{
		DetachedCriteria crit = DetachedCriteria.forClass(FichaTecnica.class);
		Integer nrVersaoAnterior = new Integer(ficha.getNrVersao() - 1);
		crit.add(Restrictions.eq("empresa", ficha.getEmpresa()));	//criterio pela empresa
		crit.add(Restrictions.eq("nrFichaTecnica", ficha.getNrFichaTecnica()));
		crit.add(Restrictions.eq("pessoa", ficha.getPessoa()));
		crit.add(Restrictions.eq("nrVersao", nrVersaoAnterior));
		FichaTecnica versaoAnterior = (FichaTecnica) dao.uniqueResultByDetachedCriteria(crit);
		return versaoAnterior;
	}

    /**
     * Builds the synthetic report with one row per espessura item per desdobramento of its
     * tonalidade. Each optional filter appends its condition and its positional parameter
     * together, so the parameters stay in placeholder order.
     */
    public List<FichaTecnicaSinteticaView> reportSintetico(FichaTecnicaReportFilter filter) throws AntaraException {

        List<Object> parameters = new ArrayList<>();
        StringBuffer hql = new StringBuffer("");

        hql.append("select pessBean.nmFantasia as pessNmFantasia ");
        hql.append("      ,fichaBean.dtCadastro as fichaDtCadastro ");
        hql.append("      ,artiBean.cdDetalheCaracteristica as artiCdDetalheCaracteristica ");
        hql.append("      ,fichaBean.dmTipoFichaTecnica as fichaDmTipoFichaTecnica ");
        hql.append("      ,fichaBean.nrFichaTecnica as fichaNrFichaTecnica ");
        hql.append("      ,fichaBean.nrVersao as fichaNrVersao ");
        hql.append("      ,faseProducaoInicialBean.cdFaseProducao as faseProducaoInicialCdFaseProducao ");
        hql.append("      ,faseProducaoFinalBean.cdFaseProducao as faseProducaoFinalCdFaseProducao ");
        hql.append("      ,faseProducaoInicialBean.nmFaseProducao as faseProducaoInicialNmFaseProducao ");
        hql.append("      ,faseProducaoFinalBean.nmFaseProducao as faseProducaoFinalNmFaseProducao ");
        hql.append("      ,paisBean.cdPais as paisCdPais ");
        hql.append("      ,paisBean.nmPais as paisNmPais ");
        hql.append("      ,animalBaseBean.cdDetalheCaracteristica as animalBaseCdDetalheCaracteristica ");
        hql.append("      ,animalBaseBean.nmDetalheCaracteristica as animalBaseNmDetalheCaracteristica ");
        hql.append("      ,caracteristicaBean.cdDetalheCaracteristica as caracteristicaCdDetalheCaracteristica ");
        hql.append("      ,estadoPeleBean.cdDetalheCaracteristica as estadoPeleCdDetalheCaracteristica ");
        hql.append("      ,estadoPeleBean.nmDetalheCaracteristica as estadoPeleNmDetalheCaracteristica ");
        hql.append("      ,tonaBean.nmDetalheCaracteristica as tonaNmDetalheCaracteristica ");
        hql.append("      ,corBean.nmDetalheCaracteristica as corNmDetalheCaracteristica ");
        hql.append("      ,corFundoBean.cdDetalheCaracteristica as corFundoCdDetalheCaracteristica ");
        hql.append("      ,cartelaBean.cdCartela as cartelaCdCartela ");
        hql.append("      ,detalheFinalBean.nmDetalheCaracteristica as detalheFinalNmDetalheCaracteristica ");
        hql.append("      ,fichaBean.dmSituacao as fichaDmSituacao ");
        hql.append("      ,artigoClienteBean.nmArtigoCliente as artigoClienteNmArtigoCliente ");
        hql.append("      ,artiBean.nmDetalheCaracteristica as artiNmDetalheCaracteristica ");
        hql.append("      ,prodBean.cdProduto as prodCdProduto ");
        hql.append("from FtEspessuraItem as ftEspessuraItemBean ");
        hql.append("inner join ftEspessuraItemBean.ftEspessura as ftEspessuraBean ");
        hql.append("inner join ftEspessuraBean.ftCor as ftCorBean ");
        hql.append("left join ftCorBean.corFundo as corFundoBean ");
        hql.append("inner join ftCorBean.ftTonalidade as ftTonalidadeBean ");
        hql.append("inner join ftTonalidadeBean.ftProcedencia as ftProcedenciaBean ");
        hql.append("inner join ftProcedenciaBean.ftFase as ftFaseBean ");
        hql.append("inner join ftFaseBean.fichaTecnica as fichaBean ");
        hql.append("inner join ftTonalidadeBean.tonalidade as tonaBean ");
        hql.append("inner join ftCorBean.cor as corBean ");
        hql.append("left join ftCorBean.cartela as cartelaBean ");
        hql.append("left join ftEspessuraItemBean.detalheFinal as detalheFinalBean ");
        hql.append("left join ftProcedenciaBean.pais as paisBean ");
        hql.append("left join ftProcedenciaBean.animalBase as animalBaseBean ");
        hql.append("left join ftProcedenciaBean.caracteristica as caracteristicaBean ");
        hql.append("left join ftProcedenciaBean.estadoPele as estadoPeleBean ");
        hql.append("left join ftFaseBean.faseProducaoInicial as faseProducaoInicialBean ");
        hql.append("left join ftFaseBean.faseProducaoFinal as faseProducaoFinalBean ");
        hql.append("left join fichaBean.artigoCliente as artigoClienteBean ");
        hql.append("left join fichaBean.artigo as artiBean ");
        hql.append("left join fichaBean.pessoa as pessBean ");
        hql.append("left join fichaBean.empresa as emprBean ");
        // A tonalidade with three desdobramentos gives three rows for each of its espessura items,
        // each row with that desdobramento's product code. A tonalidade without desdobramentos
        // gives a single row with a null product.
        hql.append("left join ftTonalidadeBean.ftDesdobramentos as desdBean ");
        hql.append("left join desdBean.produto as prodBean ");

        hql.append(" where emprBean.cdEmpresa = ? ");
        parameters.add(filter.getEmpresa().getCdEmpresa());

        if (filter.getEspessuraFinal() != null) {
            hql.append(" and detalheFinalBean.idDetalheCaracteristica = ? ");
            parameters.add(filter.getEspessuraFinal().getIdDetalheCaracteristica());
        }

        if (filter.getDtInicial() != null) {
            // The final date is added even when null, so both dates are expected together.
            hql.append(" and fichaBean.dtCadastro between ? and ? ");
            parameters.add(filter.getDtInicial());
            parameters.add(filter.getDtFinal());
        }

        if (filter.getDmTipoFicha() != null) {
            hql.append(" and fichaBean.dmTipoFichaTecnica = ? ");
            parameters.add(filter.getDmTipoFicha().getValue());
        }

        if (filter.getCliente() != null) {
            hql.append(" and pessBean.cdPessoa = ? ");
            parameters.add(filter.getCliente().getCdPessoa());
        }

        if (filter.getArtigo() != null) {
            hql.append(" and artiBean.idDetalheCaracteristica = ? ");
            parameters.add(filter.getArtigo().getIdDetalheCaracteristica());
        }

        // ATIVO selects situation "A" and also requires liberada "S"; INATIVO selects "I"; any
        // other value falls back to "A" without the liberada condition.
        if (filter.getDmSituacao() != null) {
            hql.append(" and fichaBean.dmSituacao = ? ");
            if (AtivoInativo.ATIVO.equals(filter.getDmSituacao())) {
                parameters.add("A");
                hql.append(" and fichaBean.dmVersaoLiberada = ? ");
                parameters.add("S");
            } else if (AtivoInativo.INATIVO.equals(filter.getDmSituacao())) {
                parameters.add("I");
            } else {
                parameters.add("A");
            }
        }

        if (filter.getArtigoCliente() != null) {
            hql.append(" and fichaBean.artigoCliente.idArtigoCliente = ? ");
            parameters.add(filter.getArtigoCliente().getIdArtigoCliente());
        }

        if (filter.getCor() != null) {
            hql.append(" and corBean.idDetalheCaracteristica = ? ");
            parameters.add(filter.getCor().getIdDetalheCaracteristica());
        }

        if (filter.getNrVersaoFichaTecnica() != null) {
            hql.append(" and fichaBean.nrVersao = ? ");
            parameters.add(filter.getNrVersaoFichaTecnica());
        }

        if (filter.getNrFichaTecnica() != null) {
            hql.append(" and fichaBean.nrFichaTecnica = ? ");
            parameters.add(filter.getNrFichaTecnica());
        }

        if (filter.getDmProdutoForrado() != null) {
            hql.append(" and fichaBean.dmProdutoForrado = ? ");
            parameters.add(filter.getDmProdutoForrado().getValue());
        }

        if (filter.getBrilho() != null) {
            hql.append(" and fichaBean.brilho.idDetalheCaracteristica = ? ");
            parameters.add(filter.getBrilho().getIdDetalheCaracteristica());
        }

        if (filter.getToque() != null) {
            hql.append(" and fichaBean.toque.idDetalheCaracteristica = ? ");
            parameters.add(filter.getToque().getIdDetalheCaracteristica());
        }

        if (filter.getTingimento() != null) {
            hql.append(" and fichaBean.tingimento.idDetalheCaracteristica = ? ");
            parameters.add(filter.getTingimento().getIdDetalheCaracteristica());
        }

        if (filter.getTamanho() != null) {
            hql.append(" and fichaBean.tamanho.idDetalheCaracteristica = ? ");
            parameters.add(filter.getTamanho().getIdDetalheCaracteristica());
        }

        if (filter.getFixacao() != null) {
            hql.append(" and fichaBean.fixacao.idDetalheCaracteristica = ? ");
            parameters.add(filter.getFixacao().getIdDetalheCaracteristica());
        }

        if (filter.getPigmento() != null) {
            hql.append(" and fichaBean.pigmento.idDetalheCaracteristica = ? ");
            parameters.add(filter.getPigmento().getIdDetalheCaracteristica());
        }

        if (filter.getTipoAcabado() != null) {
            hql.append(" and fichaBean.tipoAcabado.idDetalheCaracteristica = ? ");
            parameters.add(filter.getTipoAcabado().getIdDetalheCaracteristica());
        }

        if (filter.getModeloProduto() != null) {
            hql.append(" and fichaBean.modeloProduto.idModeloProduto = ? ");
            parameters.add(filter.getModeloProduto().getIdModeloProduto());
        }

        if (filter.getTipoProduto() != null) {
            hql.append(" and fichaBean.tipoProduto.idTipoProduto = ? ");
            parameters.add(filter.getTipoProduto().getIdTipoProduto());
        }

        if (filter.getCompanhia() != null) {
            hql.append(" and fichaBean.companhia.idCompanhia = ? ");
            parameters.add(filter.getCompanhia().getIdCompanhia());
        }

        if (filter.getCartela() != null) {
            hql.append(" and cartelaBean.idCartela = ? ");
            parameters.add(filter.getCartela().getIdCartela());
        }

        if (filter.getProduto() != null) {
            hql.append(" and prodBean.cdProduto = ? ");
            parameters.add(filter.getProduto().getCdProduto());
        }

        // The report type sets the ordering: "0" by client and date, "1" by client and number, "2"
        // by date and client, "3" by artigo and final espessura code. Any other value leaves the
        // result unordered, and a null type fails in the switch.
        switch (filter.getDmTipoRelatorio()) {
            case "0": {
                hql.append(" order by pessBean.nmFantasia, fichaBean.dtCadastro");
                break;
            }
            case "1": {
                hql.append(" order by pessBean.nmFantasia, fichaBean.nrFichaTecnica");
                break;
            }
            case "2": {
                hql.append(" order by fichaBean.dtCadastro, pessBean.nmFantasia");
                break;
            }
            case "3": {
                hql.append(" order by artiBean.cdDetalheCaracteristica, detalheFinalBean.cdDetalheCaracteristica");
                break;
            }
        }

        return dao.query(FichaTecnicaSinteticaView.class, hql.toString(), parameters.toArray());
    }

    /**
     * Runs pesquisaFtEspessuraItem and wraps each view row in a FtEspessuraItemFormacaoDTO,
     * keeping the order by ficha number and version.
     */
    public List<FtEspessuraItemFormacaoDTO> pesquisaFtEspessuraItemFormacaoDTO(PesquisaFtEspessuraItem bean) {

        List<FtEspessuraItemFormacaoDTO> ftEspessurasItens = new ArrayList<>();

        List<PesquisaFtEspessuraItemView> result = pesquisaFtEspessuraItem(bean);

        for (PesquisaFtEspessuraItemView view : result) {
            FtEspessuraItemFormacaoDTO ftEspessuraItemFormacaoDTO = new FtEspessuraItemFormacaoDTO(view);
            ftEspessurasItens.add(ftEspessuraItemFormacaoDTO);
        }
        return ftEspessurasItens;
    }

    /**
     * Searches the espessura items of liberada fichas only. Each filter set in the bean appends a
     * condition and its parameters in placeholder order.
     */
    public List<PesquisaFtEspessuraItemView> pesquisaFtEspessuraItem(PesquisaFtEspessuraItem bean) throws AntaraException {

        List<Object> parameters = new ArrayList<>();
        StringBuffer hql = new StringBuffer();

        hql.append(" select     ftei.idFtEspessuraItem as idFtEspessuraItem ");
        hql.append("           ,pess.nmFantasia as nmFantasiaCliente ");
        hql.append("           ,fich.nrFichaTecnica as nrFichaTecnica ");
        hql.append("           ,fich.nrVersao as nrVersao ");
        hql.append("           ,arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append("           ,proc.nmProcedencia as nmProcedencia ");
        hql.append("           ,fapi.nmFaseProducao as nmFaseProducaoInicial ");
        hql.append("           ,fapf.nmFaseProducao as nmFaseProducaoFinal ");
        hql.append("           ,espe.nmDetalheCaracteristica as nmEstadoPele ");
        hql.append("           ,tona.nmDetalheCaracteristica as nmTonalidade ");
        hql.append("           ,cor.nmDetalheCaracteristica as nmCor ");
        hql.append("           ,cart.cdCartela as cdCartela ");
        hql.append("           ,final.nmDetalheCaracteristica as nmEspessuraFinal ");
        hql.append("           ,produto.cdProduto as cdProduto ");
        hql.append("           ,produto.nmProduto as nmProduto ");
        hql.append("           ,cara.nmDetalheCaracteristica as nmCaracteristica ");
        hql.append("           ,fich.txObservacao as txObservacao ");
        hql.append("           ,flop.idFluxoOperacional as idFluxoOperacional ");
        hql.append("           ,flop.nmFluxoOperacional as nmFluxoOperacional ");
        hql.append(" from       FtEspessuraItem          as ftei    ");
        hql.append(" inner join ftei.ftEspessura         as ftes    ");
        hql.append(" inner join ftes.ftCor               as ftCor   ");
        hql.append("  left join ftCor.produto            as produto ");
        hql.append(" inner join ftCor.ftTonalidade       as ftto    ");
        hql.append("  left join ftto.fluxoOperacional    as flop ");
        hql.append(" inner join ftto.ftProcedencia       as ftpr    ");
        hql.append(" inner join ftpr.ftFase              as ftfa    ");
        hql.append(" inner join ftfa.fichaTecnica        as fich    ");
        hql.append(" inner join fich.empresa             as empr    ");
        hql.append("  left join ftei.detalheDivisao      as divisao ");
        hql.append("  left join ftei.detalheFinal        as final   ");
        hql.append("  left join ftei.detalheInicial      as inicial ");
        hql.append("  left join ftei.detalheSemi         as semi    ");
        hql.append(" inner join ftCor.cor                as cor     ");
        hql.append("  left join ftCor.cartela            as cart    ");
        hql.append(" inner join ftto.tonalidade          as tona    ");
        hql.append("  left join ftpr.estadoPele          as espe    ");
        hql.append("  left join ftpr.animalBase          as anba    ");
        hql.append("  left join ftpr.caracteristica      as cara    ");
        hql.append("  left join ftfa.faseProducaoInicial as fapi    ");
        hql.append("  left join ftfa.faseProducaoFinal   as fapf    ");
        hql.append(" inner join fich.artigo              as arti    ");
        hql.append(" inner join fich.pessoa              as pess    ");
        hql.append("  left join fich.tipoAcabado         as tiac    ");
        hql.append("  left join fich.artigoCliente       as arcl    ");
        hql.append("  left join ftpr.pais                as pais    ");
        hql.append("  left join ftpr.procedencia         as proc    ");

        hql.append(" where fich.dmVersaoLiberada = 'S' ");

        if (bean.getTipoAcabado() != null) {
            hql.append(" and tiac.idDetalheCaracteristica = ? ");
            parameters.add(bean.getTipoAcabado().getIdDetalheCaracteristica());
        }

        // The empresa filter admits fichas owned by the empresa or linked to it, so the same code
        // fills both placeholders.
        if (bean.getEmpresa() != null) {
            hql.append(" and ( empr.cdEmpresa = ? or fich in ");
            hql.append("       (select ftem.fichaTecnica from FichaTecnicaEmpresa as ftem where ftem.fichaTecnica = fich and ftem.empresa.cdEmpresa = ? )) ");

            parameters.add(bean.getEmpresa().getCdEmpresa());
            parameters.add(bean.getEmpresa().getCdEmpresa());
        }

        if (bean.getEspessura() != null) {
            hql.append(" and final.idDetalheCaracteristica = ? ");
            parameters.add(bean.getEspessura().getIdDetalheCaracteristica());
        }

        // With both dates, the cadastro date must fall in the range; with only the initial date it
        // must match exactly; a final date on its own is ignored.
        if (bean.getDtEmissaoInicial() != null) {
            parameters.add(bean.getDtEmissaoInicial());
            if (bean.getDtEmissaoFinal() != null) {
                hql.append(" and fich.dtCadastro between ? and ? ");
                parameters.add(bean.getDtEmissaoFinal());
            } else {
                hql.append(" and fich.dtCadastro = ? ");
            }
        }

        if (bean.getDmTipoFichaTecnica() != null) {
            hql.append(" and fich.dmTipoFichaTecnica = ? ");
            parameters.add(bean.getDmTipoFichaTecnica().getValue());
        }

        // Builds the list of allowed pessoa codes: the chosen client, plus the ficha parameter's
        // internal and external clients when requested and configured. A client 10 with an
        // internal client 20 gives "in ( ? , ? , 0)" bound to 10 and 20. The parameter lookup
        // needs the bean's empresa.
        if (bean.getCliente() != null || bean.getComClienteInterno() || bean.getComClienteExterno()) {
            String dmTipoFicha = bean.getDmTipoFichaTecnica() == null ? null : bean.getDmTipoFichaTecnica().getValue();
            ParametroFichaTecnica parametroFichaTecnica = get(bean.getEmpresa(), dmTipoFicha);
            hql.append(" and pess.cdPessoa in ( ");
            if (bean.getCliente() != null) {
                hql.append(" ? , ");
                parameters.add(bean.getCliente().getCdPessoa());
            }
            if (parametroFichaTecnica != null) {
                if (bean.getComClienteInterno() && parametroFichaTecnica.getPessoaClienteInterno() != null) {
                    hql.append(" ? , ");
                    parameters.add(parametroFichaTecnica.getPessoaClienteInterno().getCdPessoa());
                }
                if (bean.getComClienteExterno() && parametroFichaTecnica.getPessoaClienteExterno() != null) {
                    hql.append(" ? , ");
                    parameters.add(parametroFichaTecnica.getPessoaClienteExterno().getCdPessoa());
                }
            }
            // closes the list after the trailing commas above
            hql.append(" 0) ");
        }

        if (bean.getArtigo() != null) {
            hql.append(" and arti.idDetalheCaracteristica = ? ");
            parameters.add(bean.getArtigo().getIdDetalheCaracteristica());
        }

        if (bean.getProduto() != null) {
            hql.append(" and produto = ? ");
            parameters.add(bean.getProduto());
        }

        if (bean.getArtigoCliente() != null) {
            hql.append(" and arcl.idArtigoCliente = ? ");
            parameters.add(bean.getArtigoCliente().getIdArtigoCliente());
        }

        if (bean.getCor() != null) {
            hql.append(" and cor.idDetalheCaracteristica = ? ");
            parameters.add(bean.getCor().getIdDetalheCaracteristica());
        }

        if (bean.getNrFichaTecnica() != null) {
            hql.append(" and fich.nrFichaTecnica = ? ");
            parameters.add(bean.getNrFichaTecnica());
        }

        if (bean.getAnimalBase() != null) {
            hql.append(" and anba.idDetalheCaracteristica = ? ");
            parameters.add(bean.getAnimalBase().getIdDetalheCaracteristica());
        }

        if (bean.getPais() != null) {
            hql.append(" and pais.idPais = ? ");
            parameters.add(bean.getPais().getIdPais());
        }

        if (bean.getDmSituacao() != null) {
            hql.append(" and fich.dmSituacao = ? ");
            parameters.add(bean.getDmSituacao());
        }

        // The text is bound as given, so any wildcards for like must already be part of it.
        if (StringUtils.isNotEmpty(bean.getTxObservacao())) {
            hql.append(" and fich.txObservacao like ? ");
            parameters.add(bean.getTxObservacao());
        }

        // The subquery keeps raw materials whose percentage equals the tonalidade's maximum, so
        // when two raw materials share that maximum, either one having the class is enough. The
        // characteristic id is added before the class code, matching the placeholder order.
        if (bean.getClasse() != null) {
            // class taken from the raw material with the highest percentage of the tonality
            hql.append(" and exists ( ");
            hql.append("\t\tfrom FtMateriaPrima ftmp ");
            hql.append("\t\tinner join ftmp.ftOperacionalItem ftoi ");
            hql.append("\t\tinner join ftmp.produto prod ");
            hql.append("\t\tinner join prod.produtosDetalhes prodDet ");
            hql.append("\t\tinner join prodDet.detalheCaracteristica deca ");
            hql.append("\t\tinner join deca.caracteristica cara2 ");
            hql.append("\t\twhere ftoi.ftTonalidade = ftto ");
            hql.append("\t\tand cara2.idCaracteristica = ? ");
            parameters.add(CaracteristicaEnum.CLASSE.getIdCaracteristica());
            hql.append("\t\tand ftmp.peMateriaPrima = ( select MAX(ftmp2.peMateriaPrima) ");
            hql.append("\t\t\t\t\t\t\t\t\tfrom FtMateriaPrima ftmp2 ");
            hql.append("\t\t\t\t\t\t\t\t\tinner join ftmp2.ftOperacionalItem ftoi2 ");
            hql.append("\t\t\t\t\t\t\t\t\twhere ftoi2.ftTonalidade = ftto ) ");
            hql.append("\t\tand deca.cdDetalheCaracteristica = ? ");
            parameters.add(bean.getClasse().getCdDetalheCaracteristica());
            hql.append(" ) ");
        }

        hql.append(" order by fich.nrFichaTecnica, fich.nrVersao ");

        return dao.query(PesquisaFtEspessuraItemView.class, hql.toString(), parameters.toArray());
    }

	/**
	 * Consulta se a ficha técnica está sendo utilizada em alguma ordem de produção ou
	 * roteiro para inativação
	 * 
	 * @param idFichaTecnica
	 * @return Boolean - informa se a ficha técnica já foi utilizada
	 */
	public Boolean isFichaUtilizadoOrdemProducao(Integer idFichaTecnica)
		throws AntaraException
	{
		// Answers true as soon as an ordem de produção refers to any espessura item of the ficha;
		// otherwise it asks the same about roteiro item pedido records. The path from the
		// espessura item up to the ficha is navigated inside each query.
		StringBuffer hql = new StringBuffer();
		ArrayList<Object> parametros = new ArrayList<>();

		hql.append("select orpr.idOrdemProducao ");
		hql.append("from OrdemProducao orpr ");
		hql.append("where orpr.ftEspessuraItem.ftEspessura.ftCor.ftTonalidade.ftProcedencia.ftFase.fichaTecnica.idFichaTecnica = ? ");

		parametros.add(idFichaTecnica);

		List result = dao.query(hql.toString(), parametros.toArray());

		if (result != null && result.size() > 0)
			return new Boolean(true);

		// Consulta RoteiroItemPedido

		hql = new StringBuffer();
		hql.append("select roip.idRoteiroItemPedido ");
		hql.append("from RoteiroItemPedido roip ");
		hql.append("where roip.ftEspessuraItem.ftEspessura.ftCor.ftTonalidade.ftProcedencia.ftFase.fichaTecnica.idFichaTecnica = ? ");

		// The parameter list built for the first query is reused, since both queries take the same
		// single id.
		result = dao.query(hql.toString(), parametros.toArray());

		if (result != null && result.size() > 0)
			return true;

		return false;

	}

	/**
	 * Runs the HQL and parameters carried by the search object, expecting one espessura item. It
	 * then initializes that item, its colour and its whole ficha. A search that returns no item
	 * fails at the first dereference.
	 */
	public FtEspessuraItem getPesquisaFtEspessuraItem(FtEspessuraItemSearch search)
		throws AntaraException
	{
		FtEspessuraItem ftEspessuraItem = (FtEspessuraItem) dao.uniqueResult(search.getHql(), search.getParams());
		initializeEspessuraItem(ftEspessuraItem);
		initializeCor(ftEspessuraItem.getFtEspessura().getFtCor());
		initializeFicha(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica());
		return ftEspessuraItem;
	}

	/**
	 * Uses the empresa of the current request context, resolved through getEmpresa.
	 */
	public FtEspessuraItem getPesquisaFtEspessuraItem(Serializable idFtEspessuraItem)
		throws AntaraException
	{

		return getPesquisaFtEspessuraItem(idFtEspessuraItem, getEmpresa());
	}

	/**
	 * Loads the item with the shared fetch query and a named parameter, without the extra
	 * initialization that getPesquisaFtEspessuraItem performs.
	 */
	public FtEspessuraItem getPesquisaFtEspessuraLoad(Serializable idFtEspessuraItem)
		throws AntaraException
	{
		StringBuilder hql = new StringBuilder();
		HashMap<String, Object> params = new HashMap<>();
		
		hqlPesquisaFtEspessuraItem(hql);

		hql.append("where ftei.idFtEspessuraItem = :idFtEspessuraItem ");

		params.put("idFtEspessuraItem", idFtEspessuraItem);

		FtEspessuraItem result = (FtEspessuraItem) dao.uniqueNamedQuery(hql.toString(), params);

		return result;
	}

	/**
	 * Writes only the select and the fetch joins; each caller appends its own where clause in its
	 * own parameter style. The inner fetch joins make espessura, colour, tonalidade, procedência,
	 * fase, initial fase de produção, ficha and empresa mandatory. Because the fase's procedências
	 * collection is fetch-joined, one item can come back on more than one row.
	 */
	private void hqlPesquisaFtEspessuraItem(StringBuilder hql) {
			hql.append("select ftei ");
			hql.append("from FtEspessuraItem as ftei ");
			hql.append("inner join fetch ftei.ftEspessura as ftes ");
			hql.append("inner join fetch ftes.ftCor as ftco ");
			hql.append("left join fetch ftco.cartela as cart ");
			hql.append("left join fetch cart.cor ");
			hql.append("left join fetch cart.tipoCartela ");
			hql.append("left join fetch cart.artigo ");
			hql.append("left join fetch cart.modeloProduto ");
			hql.append("left join fetch ftco.cor as cor ");
			hql.append("left join fetch cor.detalheCaracteristicaPai ");
			hql.append("left join fetch ftco.corFundo ");
			hql.append("inner join fetch ftco.ftTonalidade as ftto ");
			hql.append("left join fetch ftto.fluxoOperacional ");
			hql.append("left join fetch ftto.tonalidade ");
			hql.append("inner join fetch ftto.ftProcedencia as ftpr ");
			hql.append("left join fetch ftpr.pais ");
			hql.append("left join fetch ftpr.procedencia ");
			hql.append("left join fetch ftpr.animalBase as anba ");
			hql.append("left join fetch anba.detalheCaracteristicaPai ");
			hql.append("left join fetch ftpr.caracteristica ");
			hql.append("left join fetch ftpr.estadoPele ");
			hql.append("inner join fetch ftpr.ftFase as ftfa ");
			hql.append("inner join fetch ftfa.faseProducaoInicial as fapi ");
			hql.append("left join fetch ftfa.faseProducaoFinal as fapf ");
			hql.append("left join fetch fapi.estadoPele as espi ");
			hql.append("left join fetch fapf.estadoPele as espf ");
			hql.append("left join fetch fapi.localizacaoEstoque as loei ");
			hql.append("left join fetch fapf.localizacaoEstoque as loef ");
			hql.append("left join fetch ftfa.ftProcedencias ");
			hql.append("inner join fetch ftfa.fichaTecnica as fite ");
			hql.append("inner join fetch fite.empresa ");
			hql.append("left join fetch fite.tipoProduto ");
			hql.append("left join fetch fite.companhia ");
			hql.append("left join fetch fite.pessoa ");
			hql.append("left join fetch fite.modeloProduto ");
			hql.append("left join fetch fite.artigo ");
			hql.append("left join fetch fite.brilho ");
			hql.append("left join fetch fite.fixacao ");
			hql.append("left join fetch fite.pigmento ");
			hql.append("left join fetch fite.tamanho ");
			hql.append("left join fetch fite.pigmento ");
			hql.append("left join fetch fite.tingimento ");
			hql.append("left join fetch fite.tipoAcabado ");
			hql.append("left join fetch fite.toque ");
	}

	/**
	 * Consulta o item de espessura inicializando a ficha técnica e o fluxo
	 * operacional da tonalidade do primeiro resultado.
	 * 
	 * @param idFtEspessuraItem
	 * @param empresa
	 * @return
	 * @throws AntaraException
	 */
	public FtEspessuraItem getPesquisaFtEspessuraItem(Serializable idFtEspessuraItem, Empresa empresa) throws AntaraException
	{
		// Takes the first row and initializes the whole ficha, then the tonalidade's fluxo
		// operacional: its items, their operations and instruction details, and its programming
		// items with their operations. The fluxo is left-joined in the query but dereferenced
		// here, so the item's tonalidade must have one.
		StringBuilder hql = new StringBuilder();
		List<Object> param = new ArrayList<>();
		
		hqlPesquisaFtEspessuraItem(hql);
		
		hql.append("where ftei.idFtEspessuraItem = ? ");

		param.add(idFtEspessuraItem);

		List<FtEspessuraItem> result = dao.query(hql.toString(), param.toArray());
		FtEspessuraItem ftEspessuraItem = null;

		if (CollectionsUtil.isNotEmpty(result))
		{
			Iterator iterator = result.iterator();
			if (iterator.hasNext())
			{
				FtEspessuraItem ftEspessuraItemFor = (FtEspessuraItem) iterator.next();

				FtTonalidade ftTonalidade = ftEspessuraItemFor.getFtEspessura().getFtCor().getFtTonalidade();
				initializeFicha(ftTonalidade.getFtProcedencia().getFtFase().getFichaTecnica());

				// inicializa detalhes do fluxo do item
				dao.initialize(ftTonalidade.getFluxoOperacional().getItensFluxo());
				for (FluxoOperacionalItem item : ftTonalidade.getFluxoOperacional().getItensFluxo())
				{
					dao.initialize(item.getOperacao());
					dao.initialize(item.getItensDetalhes());

					if (CollectionsUtil.isNotEmpty(item.getItensDetalhes()))
					{
						for (FluxoOperacionalItemInstrucao instrucao : item.getItensDetalhes())
						{
							dao.initialize(instrucao.getAgrupamentoOperacaoInstrucao());
							dao.initialize(instrucao.getOperacaoInstrucao());
							dao.initialize(instrucao.getUnidadeMedida());
						}
					}
				}

				// inicializa itens de programação do fluxo
				dao.initialize(ftTonalidade.getFluxoOperacional().getItensProgramacao());
				if (CollectionsUtil.isNotEmpty(ftTonalidade.getFluxoOperacional().getItensProgramacao()))
				{
					for (FluxoProgramacaoItem item : ftTonalidade.getFluxoOperacional().getItensProgramacao())
					{
						dao.initialize(item.getOperacao());
					}
				}

				// The item returned is the first element of the list, the same one the iterator
				// gave.
				ftEspessuraItem = result.get(0);
			}
		}

		return ftEspessuraItem;
	}

	/**
	 * Resolves the company code of the current request context through EmpresaBO.
	 */
	private Empresa getEmpresa()
	{

		return empresaBO.get(Request.getCurrentContext().getCompanyCode());
	}

	/**
	 * Recupera a ficha tecnica pelo código do produto.
	 * 
	 * @param cdProduto - código do produto
	 * @return FichaTecnica
	 * @throws AntaraException
	 */
	public FichaTecnica findFichaTecnicaByProduto(String cdProduto) throws AntaraException {
		// Returns the ficha of the first colour whose product has the given code, or null when
		// there is none. The query has no ordering, so when several fichas use the product, which
		// one comes back is not fixed.
		FichaTecnica fichaTecnica = null;

		StringBuilder hql = new StringBuilder("");
		hql.append("from FtCor fc inner join fetch fc.ftTonalidade ft ");
		hql.append("inner join fetch ft.ftProcedencia fp ");
		hql.append("inner join fetch fp.ftFase ff ");
		hql.append("inner join fetch ff.fichaTecnica ftec ");
		hql.append("where fc.produto.cdProduto = ?");

		List ftCores = dao.query(hql.toString(), cdProduto);
		if (ftCores == null || ftCores.isEmpty()) {
			return fichaTecnica;
		}
		FtCor ftCor = (FtCor) ftCores.get(0);

		// The JXPath path follows the fetched parents from the colour up to its ficha.
		JXPathContext context = JXPathContext.newContext(ftCor);
		Object object = context.getValue("ftTonalidade/ftProcedencia/ftFase/fichaTecnica");
		if(object != null){
			fichaTecnica = (FichaTecnica) object;
		}

		return fichaTecnica;
	}

	/**
	 * Recupera o Item da Ficha técnica da espessura pelos parâmetros informados.
	 * 
	 * @param dto - parâmetros de consulta
	 * @return FtEspessuraItem
	 * @throws AntaraException
	 */
	public FtEspessuraItem findFtEspessuraItemByProduto(OrdemProducaoCutoverDTO dto) throws AntaraException {

		// "1 = 1" lets each optional filter start with "and". Product and colour are matched by
		// code; with neither given, the first espessura item of any colour that has a product is
		// returned. Because of the inner join, only colours with a product take part.
		StringBuilder hql = new StringBuilder("");
		List<Object> params = new ArrayList<>();
		hql.append("select fi from FtEspessuraItem fi ");
		hql.append("inner join fi.ftEspessura fe ");
		hql.append("inner join fe.ftCor fc ");
		hql.append("inner join fc.produto pr ");
		hql.append("inner join fc.ftTonalidade ft ");
		hql.append("inner join ft.ftProcedencia fp ");
		hql.append("inner join fp.ftFase ff ");
		hql.append("inner join ff.fichaTecnica ftec ");
		hql.append("where 1 = 1 ");

		if(dto.getCdProdutoZim() != null){
			hql.append(" and fc.produto.cdProduto = ?");
			params.add(dto.getCdProdutoZim());
		}
		if(dto.getCdCorZim() != null){
			hql.append(" and fc.cor.cdDetalheCaracteristica = ?");
			params.add(dto.getCdCorZim());
		}

		List<FtEspessuraItem> ftEspessurasItens = dao.query(hql.toString(), params.toArray());

		return ftEspessurasItens != null && ftEspessurasItens.size() > 0 ? ftEspessurasItens.get(0) : null;
	}

	/**
	 * Marca ficha tecnica como liberada para a empresa. Se não existir, será criado o regitro
	 * em FichaTecnicaEmpresa. A validação é feita, antes na regra de negócio.
	 * 
	 * @param fichaTecnica
	 * @param empresa
	 * @param usuarioStamp
	 * @return
	 * @throws AntaraException
	 */
	public FichaTecnica liberarFichaTecnicaEmpresa(FichaTecnica fichaTecnica, Empresa empresa, String usuarioStamp) throws AntaraException
	{
		// The ficha is reloaded with its full tree. validateLiberacaoFichaTecnica throws on the
		// first missing record instead of returning false, so the body runs whenever the call
		// returns.
		fichaTecnica = get(fichaTecnica.getIdFichaTecnica());

		if (validateLiberacaoFichaTecnica(fichaTecnica, empresa))
		{
			// An existing link for the empresa is reused and reactivated; otherwise a new link is
			// created and added to the ficha. In both cases it gets the user stamp and situation
			// "A".
			FichaTecnicaEmpresa fichaTecnicaEmpresa = fichaTecnica.getFichaTecnicaEmpresa(empresa);
			if (fichaTecnicaEmpresa == null)
			{
				fichaTecnicaEmpresa = new FichaTecnicaEmpresa();
				fichaTecnicaEmpresa.setEmpresa(empresa);
				fichaTecnicaEmpresa.setFichaTecnica(fichaTecnica);
				fichaTecnica.addFichaTecnicaEmpresa(fichaTecnicaEmpresa);
			}

			fichaTecnicaEmpresa.setUsuarioStamp(usuarioStamp);
			fichaTecnicaEmpresa.setDmSituacao("A");
			
			JXPathContext context = JXPathContext.newContext(fichaTecnica);
			FtTonalidade ftTonalidade = (FtTonalidade) ((List) context.getValue("ftFases/ftProcedencias/ftTonalidades")).get(0);

			dao.save(fichaTecnica);

			// After the save, the empresas are initialized so the caller can read them from the
			// returned ficha.
			initializeFichaLiberacao(fichaTecnica);
		}

		return fichaTecnica;
	}

	/**
	 * Initializes the owning empresa and the empresa of each link; the link list must not be null.
	 */
	private void initializeFichaLiberacao(FichaTecnica fichaTecnica) throws PersistenceMechanismException
	{
		dao.initialize(fichaTecnica.getEmpresa());
		for (FichaTecnicaEmpresa ftEmpresa : fichaTecnica.getFichasTecnicasEmpresas())
		{
			dao.initialize(ftEmpresa.getEmpresa());
		}
	}

	/**
	 * Marca a fichatencnica como invalida para a empresa informada.
	 * 
	 * @param fichaTecnica
	 * @param empresa
	 * @param usuarioStamp
	 * @return
	 * @throws AntaraException
	 */
	public FichaTecnica inativarFichaTecnicaEmpresa(FichaTecnica fichaTecnica, Empresa empresa, String usuarioStamp) throws AntaraException
	{
		// The owning empresa cannot be inactivated on its own ficha. For any other empresa,
		// inactivating the link is delegated to the ficha before the save.
		fichaTecnica = get(fichaTecnica.getIdFichaTecnica());
		if (empresa.equals(fichaTecnica.getEmpresa()))
			throw new BusinessRuleException(DefaultMessages.get("NAO_E_PERMITIDO_DELETAR_FICHA_TECNICA"));

		fichaTecnica.inativeFichaTecnicaEmpresa(fichaTecnica.getFichaTecnicaEmpresa(empresa), usuarioStamp);
		dao.save(fichaTecnica);

		initializeFichaLiberacao(fichaTecnica);

		return fichaTecnica;
	}

	/**
	 * Valida se a ficha pode ser liberada por uma empresa. Apart da ficha, pai todas as partes
	 * de ficha devem possuir o mesmo vinculo de empresa ao qual ela esta sendo liberada, caso
	 * contrario o código envolvido não é possivel de liberar, por possivelmente não exitir para
	 * aquela empresa.
	 * 
	 * @param fichaTecnica
	 * @param empresa
	 * @return Boolean
	 * @throws BusinessRuleException
	 */
	public Boolean validateLiberacaoFichaTecnica(FichaTecnica fichaTecnica, Empresa empresa) throws BusinessRuleException
	{

		// Throws on the first top-level characteristic of the ficha that has no record for the
		// empresa; the message carries the code, the name, a message key and the empresa name. It
		// then checks every procedência and, through each one, the whole tree. It returns true
		// whenever nothing is thrown, so a caller never sees false.
		if (fichaTecnica.getBrilho() != null)
		{
			if (fichaTecnica.getBrilho().getDetalheEmpresa(empresa) == null)
				throw new BusinessRuleException(fichaTecnica.getBrilho().getCdDetalheCaracteristica() + " - " + fichaTecnica.getBrilho().getNmDetalheCaracteristica() + " "
						+ DefaultMessages.get("NAO_EXISTE_BRILHO_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (fichaTecnica.getToque() != null)
		{
			if (fichaTecnica.getToque().getDetalheEmpresa(empresa) == null)
				throw new BusinessRuleException(fichaTecnica.getToque().getCdDetalheCaracteristica() + " - " + fichaTecnica.getToque().getNmDetalheCaracteristica() + " "
						+ DefaultMessages.get("NAO_EXISTE_TOQUE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (fichaTecnica.getArtigo() != null)
		{
			if (fichaTecnica.getArtigo().getDetalheEmpresa(empresa) == null)
				throw new BusinessRuleException(fichaTecnica.getArtigo().getCdDetalheCaracteristica() + " - " + fichaTecnica.getArtigo().getNmDetalheCaracteristica() + " "
						+ DefaultMessages.get("ARTIGO_NAO_EXISTE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (fichaTecnica.getTamanho() != null)
		{
			if (fichaTecnica.getTamanho().getDetalheEmpresa(empresa) == null)
				throw new BusinessRuleException(fichaTecnica.getTamanho().getCdDetalheCaracteristica() + " - " + fichaTecnica.getTamanho().getNmDetalheCaracteristica() + " "
						+ DefaultMessages.get("NAO_EXISTE_TAMANHO_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (fichaTecnica.getFixacao() != null)
		{
			if (fichaTecnica.getFixacao().getDetalheEmpresa(empresa) == null)
				throw new BusinessRuleException(fichaTecnica.getFixacao().getCdDetalheCaracteristica() + " - " + fichaTecnica.getFixacao().getNmDetalheCaracteristica() + " "
						+ DefaultMessages.get("NAO_EXISTE_ANEXADO_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (fichaTecnica.getPigmento() != null)
		{
			if (fichaTecnica.getPigmento().getDetalheEmpresa(empresa) == null)
				throw new BusinessRuleException(fichaTecnica.getPigmento().getCdDetalheCaracteristica() + " - " + fichaTecnica.getPigmento().getNmDetalheCaracteristica() + " "
						+ DefaultMessages.get("NAO_HA_PIGMENTOS_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (fichaTecnica.getTingimento() != null)
		{
			if (fichaTecnica.getTingimento().getDetalheEmpresa(empresa) == null)
				throw new BusinessRuleException(fichaTecnica.getTingimento().getCdDetalheCaracteristica() + " - " + fichaTecnica.getTingimento().getNmDetalheCaracteristica() + " "
						+ DefaultMessages.get("NAO_EXISTE_TINTURA_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (fichaTecnica.getTipoAcabado() != null)
		{
			if (fichaTecnica.getTipoAcabado().getDetalheEmpresa(empresa) == null)
				throw new BusinessRuleException(fichaTecnica.getTipoAcabado().getCdDetalheCaracteristica() + " - " + fichaTecnica.getTipoAcabado().getNmDetalheCaracteristica() + " "
						+ DefaultMessages.get("NAO_EXISTE_TIPO_ACABAMENTO_PARA_ESTA_EMPRESA ") + ": " + empresa.getNmFantasia());
		}

		// Procedências are iterated without a null check, so every fase must hold a collection.
		if (fichaTecnica.getFtFases() != null)
		{
			for (FtFase ftFase : fichaTecnica.getFtFases())
			{
				for (FtProcedencia ftProcedencia : ftFase.getFtProcedencias())
				{
					validateLiberacaoFichaTecnica(ftProcedencia, empresa);
				}
			}
		}

		return new Boolean(true);
	}

	/**
	 * Valida se a procedencia esta vinculada a empresa.
	 * 
	 * @param ftProcedencia
	 * @param empresa
	 * @return Boolean
	 * @throws BusinessRuleException
	 */
	public Boolean validateLiberacaoFichaTecnica(FtProcedencia ftProcedencia, Empresa empresa) throws BusinessRuleException
	{
		// Checks the procedência's animal base, characteristic and estado de pele, then each
		// tonalidade; the tonalidade collection must not be null.
		if (ftProcedencia.getAnimalBase() != null)
		{
			if (ftProcedencia.getAnimalBase().getDetalheEmpresa(empresa) == null)
				throw new BusinessRuleException(ftProcedencia.getAnimalBase().getCdDetalheCaracteristica() + " - " + ftProcedencia.getAnimalBase().getNmDetalheCaracteristica() + " "
						+ DefaultMessages.get("ANIMAL_BASE_NAO_EXISTE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (ftProcedencia.getCaracteristica() != null)
		{
			if (ftProcedencia.getCaracteristica().getDetalheEmpresa(empresa) == null)
				throw new BusinessRuleException(ftProcedencia.getCaracteristica().getCdDetalheCaracteristica() + " - " + ftProcedencia.getCaracteristica().getNmDetalheCaracteristica() + " "
						+ DefaultMessages.get("NAO_EXISTE_CARACTERISTICA_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (ftProcedencia.getEstadoPele() != null)
		{
			if (ftProcedencia.getEstadoPele().getDetalheEmpresa(empresa) == null)
				throw new BusinessRuleException(ftProcedencia.getEstadoPele().getCdDetalheCaracteristica() + " - " + ftProcedencia.getEstadoPele().getNmDetalheCaracteristica() + " "
						+ DefaultMessages.get("NAO_EXISTE_ESTADO_PELE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		for (FtTonalidade ftTonalidade : ftProcedencia.getFtTonalidades())
		{
			validateLiberacaoFichaTecnica(ftTonalidade, empresa);
		}

		return new Boolean(true);
	}

	/**
	 * Validar se existem possiveis problemas que podem ocorrer na hora da liberacao da Ficha dada a importacao caso exista algum item nao
	 * cadastrado para determinada filial
	 *
	 */

	public Boolean validateLiberacaoFichaTecnica(FtTonalidade ftTonalidade, Empresa empresa) throws BusinessRuleException {

		// Besides the empresa checks on items, programming, desdobramentos and colours, each
		// colour also goes through the final-product check, so a liberation can fail because
		// another active ficha uses the same product. The colour's ficha is reached through its
		// parent pointers, which must all be set.
		if (ftTonalidade.getTonalidade() != null && ftTonalidade.getTonalidade().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftTonalidade.getTonalidade().getCdDetalheCaracteristica() + " - " + ftTonalidade.getTonalidade().getNmDetalheCaracteristica() + "  " + DefaultMessages.get("NAO_EXISTE_TONALIDADE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}
		// verifica os itens da ficha dadas as operações
		if (ftTonalidade.getFtOperacionaisItens() != null) {
			for (FtOperacionalItem ftOperacionalItem : ftTonalidade.getFtOperacionaisItens()) {
				validateLiberacaoFichaTecnica(ftOperacionalItem, empresa);

				if (ftOperacionalItem.getFtMateriasPrimas() != null) {
					for (FtMateriaPrima ftMateriaPrima : ftOperacionalItem.getFtMateriasPrimas()) {
						validateLiberacaoFichaTecnica(ftMateriaPrima, empresa);
					}
				}
			}
		}
		// verifica os itens da ficha dada a programacao
		if (ftTonalidade.getFtProgramacoesItens() != null) {
			for (FtProgramacaoItem ftProgramacaoItem : ftTonalidade.getFtProgramacoesItens()) {
				validateLiberacaoFichaTecnica(ftProgramacaoItem, empresa);
			}
		}
		// verifica os itens da ficha dado os desdobramentos
		if (ftTonalidade.getFtDesdobramentos() != null) {
			for (FtDesdobramento ftDesdobramento : ftTonalidade.getFtDesdobramentos()) {
				validateLiberacaoFichaTecnica(ftDesdobramento, empresa);
			}
		}
		// verifica os itens da ficha dado as cores do couro
		if (ftTonalidade.getFtCores() != null) {
			for (FtCor ftCor : ftTonalidade.getFtCores()) {
				this.verificaExistenciaProdutoFinalEmOutraFicha(ftCor.getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica(), ftCor);
				validateLiberacaoFichaTecnica(ftCor, empresa);
			}
		}
		return new Boolean(true);
	}

	/**
	 * Realiza a validação do FtOperacional
	 *
	 * @param ftOperacionalItem
	 * @param empresa
	 * @throws BusinessRuleException
	 */
	public Boolean validateLiberacaoFichaTecnica(FtOperacionalItem ftOperacionalItem, Empresa empresa) throws BusinessRuleException {

		// An operation without an OperacaoEmpresa for the empresa blocks the liberation. This
		// message ends with the empresa code rather than the empresa name.
		if (ftOperacionalItem.getOperacao().getOperacaoEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftOperacionalItem.getOperacao().getCdOperacao() + " - " + ftOperacionalItem.getOperacao().getNmOperacao() + " - " + DefaultMessages.get("NAO_EXISTE_OPERACAO_PARA_ESTA_EMPRESA") + " " + empresa.getCdEmpresa());
		}

		return new Boolean(true);
	}

	/**
	 * Realiza a validação do FtProgramacaoItem
	 *
	 * @param ftProgramacaoItem
	 * @param empresa
	 * @throws BusinessRuleException
	 */
	public Boolean validateLiberacaoFichaTecnica(FtProgramacaoItem ftProgramacaoItem, Empresa empresa) throws BusinessRuleException {

		// Applies the same rule as for operational items, here to the operation of a programming
		// item.
		if (ftProgramacaoItem.getOperacao().getOperacaoEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftProgramacaoItem.getOperacao().getCdOperacao() + " - " + ftProgramacaoItem.getOperacao().getNmOperacao() + " - " + DefaultMessages.get("NAO_EXISTE_OPERACAO_PARA_ESTA_EMPRESA") + " " + empresa.getCdEmpresa());
		}

		return new Boolean(true);
	}

	/**
	 * Realiza a validação da materia prima x empresa
	 *
	 * @param ftMateriaPrima
	 * @param empresa
	 * @throws BusinessRuleException
	 */
	public Boolean validateLiberacaoFichaTecnica(FtMateriaPrima ftMateriaPrima, Empresa empresa) throws BusinessRuleException {

		// Checks the class, size, subtype, hair type and product of one raw material; only values
		// that are set are checked.
		if (ftMateriaPrima.getClasse() != null && ftMateriaPrima.getClasse().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftMateriaPrima.getClasse().getCdDetalheCaracteristica() + " - " + ftMateriaPrima.getClasse().getNmDetalheCaracteristica() + " " + DefaultMessages.get("NAO_EXISTE_CLASSE_PARA_ESTA_EMPRESA") + " " + empresa.getNmFantasia());
		}

		if (ftMateriaPrima.getTamanho() != null && ftMateriaPrima.getTamanho().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftMateriaPrima.getTamanho().getCdDetalheCaracteristica() + " - " + ftMateriaPrima.getTamanho().getNmDetalheCaracteristica() + " " + DefaultMessages.get("NAO_EXISTE_TAMANHO_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (ftMateriaPrima.getSubTipo() != null && ftMateriaPrima.getSubTipo().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftMateriaPrima.getSubTipo().getCdDetalheCaracteristica() + " - " + ftMateriaPrima.getSubTipo().getNmDetalheCaracteristica() + " " + DefaultMessages.get("NAO_EXISTE_SUBTIPO_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (ftMateriaPrima.getTipoPelo() != null && ftMateriaPrima.getTipoPelo().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftMateriaPrima.getTipoPelo().getCdDetalheCaracteristica() + " - " + ftMateriaPrima.getTipoPelo().getNmDetalheCaracteristica() + " " + DefaultMessages.get("NAO_EXISTE_TIPO_PELO_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (ftMateriaPrima.getProduto() != null && ftMateriaPrima.getProduto().getProdutoEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftMateriaPrima.getProduto().getCdProduto() + " - " + ftMateriaPrima.getProduto().getNmProduto() + " " + DefaultMessages.get("PRODUTO_NAO_EXISTE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		return new Boolean(true);
	}

	/**
	 * Realiza a validação do desdobramento x empresa
	 *
	 * @param ftDesdobramento
	 * @param empresa
	 * @throws BusinessRuleException
	 */
	public Boolean validateLiberacaoFichaTecnica(FtDesdobramento ftDesdobramento, Empresa empresa) throws BusinessRuleException {

		// Checks the class, size and product of one desdobramento; only values that are set are
		// checked.
		if (ftDesdobramento.getClasse() != null && ftDesdobramento.getClasse().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftDesdobramento.getClasse().getCdDetalheCaracteristica() + " - " + ftDesdobramento.getClasse().getNmDetalheCaracteristica() + " " + DefaultMessages.get("NAO_EXISTE_CLASSE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (ftDesdobramento.getTamanho() != null && ftDesdobramento.getTamanho().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftDesdobramento.getTamanho().getCdDetalheCaracteristica() + " - " + ftDesdobramento.getTamanho().getNmDetalheCaracteristica() + " " + DefaultMessages.get("NAO_EXISTE_TAMANHO_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (ftDesdobramento.getProduto() != null && ftDesdobramento.getProduto().getProdutoEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftDesdobramento.getProduto().getCdProduto() + " - " + ftDesdobramento.getProduto().getNmProduto() + " " + DefaultMessages.get("PRODUTO_NAO_EXISTE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		return new Boolean(true);
	}

	/**
	 * Faz a validacao de uma ficha de cor x empresa
	 *
	 * @param ftCor
	 * @param empresa
	 * @throws BusinessRuleException
	 */
	public Boolean validateLiberacaoFichaTecnica(FtCor ftCor, Empresa empresa) throws BusinessRuleException {
		// Valida se a cor existe para essa empresa
		if (ftCor.getCor() != null && ftCor.getCor().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftCor.getCor().getCdDetalheCaracteristica() + " - " + ftCor.getCor().getNmDetalheCaracteristica() + " " + DefaultMessages.get("COR_NAO_EXISTE_PARA_ESTA_EMPRESA") + " " + empresa.getNmFantasia());
		}

		// Valida se o tipo do tingimento de cor de fundo existe para essa empresa
		if (ftCor.getCorFundo() != null && ftCor.getCorFundo().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftCor.getCorFundo().getCdDetalheCaracteristica() + " - " + ftCor.getCorFundo().getNmDetalheCaracteristica() + " " + DefaultMessages.get("NAO_EXISTE_TIPO_COR_TINGIMENTO_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		// Verifica se o produto existe na empresa
		if (ftCor.getProduto() != null && ftCor.getProduto().getProdutoEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftCor.getProduto().getCdProduto() + " - " + ftCor.getProduto().getNmProduto() + " " + DefaultMessages.get("PRODUTO_NAO_EXISTE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		// verifica os itens da espessura
		if (ftCor.getFtEspessuras() != null) {

			// Espessuras are checked only through their composições; espessura items are not
			// looked at here.
			for (FtEspessura ftEspessura : ftCor.getFtEspessuras()) {
				if (ftEspessura.getFtComposicoes() != null) {

					for (FtComposicao ftComposicao : ftEspessura.getFtComposicoes()) {
						validateLiberacaoFichaTecnica(ftComposicao, empresa);
					}
				}

			}

		}

		// Verifica aqui um dos cadastros mais importantes quando se ve liberar uma ficha para uma empresa filial...
		// pois ele contem os produto finais quais serao faturados...
		if (ftCor.getFtCoresOperacionais() != null && ftCor.getFtCoresOperacionais() != null) {
			// Produtos finais are reached through the colour's operational colours, and each one
			// is checked on its own.
			for (FtCorOperacional ftCorOperacional : ftCor.getFtCoresOperacionais()) {
				if (ftCorOperacional.getFtProdutosFinais() != null) {
					for (FtProdutoFinal ftProdutoFinal : ftCorOperacional.getFtProdutosFinais()) {
						validateLiberacaoFichaTecnica(ftProdutoFinal, empresa);
					}
				}

			}
		}

		return new Boolean(true);
	}

	public Boolean validateLiberacaoFichaTecnica(FtComposicao ftComposicao, Empresa empresa) throws BusinessRuleException {

		// The composição itself must be set; only its product is checked.
		if (ftComposicao.getComposicao().getProduto() != null && ftComposicao.getComposicao().getProduto().getProdutoEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftComposicao.getComposicao().getProduto().getCdProduto() + " - " + ftComposicao.getComposicao().getProduto().getNmProduto() + " " + DefaultMessages.get("PRODUTO_NAO_EXISTE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		return new Boolean(true);
	}

	/**
	 * Realiza uma validacao pensando no produto x empresa
	 *
	 * @param ftProdutoFinal
	 * @param empresa
	 * @throws BusinessRuleException
	 */
	public Boolean validateLiberacaoFichaTecnica(FtProdutoFinal ftProdutoFinal, Empresa empresa) throws BusinessRuleException {

		// Checks seven characteristics and the product of one produto final, throwing on the first
		// one missing for the empresa.
		if (ftProdutoFinal.getEstadoPele() != null && ftProdutoFinal.getEstadoPele().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftProdutoFinal.getEstadoPele().getCdDetalheCaracteristica() + " - " + ftProdutoFinal.getEstadoPele().getNmDetalheCaracteristica() + " " + DefaultMessages.get("NAO_EXISTE_ESTADO_PELE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}
		if (ftProdutoFinal.getTipoPelo() != null && ftProdutoFinal.getTipoPelo().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftProdutoFinal.getTipoPelo().getCdDetalheCaracteristica() + " - " + ftProdutoFinal.getTipoPelo().getNmDetalheCaracteristica() + " " + DefaultMessages.get("NAO_EXISTE_TIPO_PELO_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}
		if (ftProdutoFinal.getTamanho() != null && ftProdutoFinal.getTamanho().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftProdutoFinal.getTamanho().getCdDetalheCaracteristica() + " - " + ftProdutoFinal.getTamanho().getNmDetalheCaracteristica() + " " + DefaultMessages.get("NAO_EXISTE_TAMANHO_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}
		if (ftProdutoFinal.getArtigo() != null && ftProdutoFinal.getArtigo().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftProdutoFinal.getArtigo().getCdDetalheCaracteristica() + " - " + ftProdutoFinal.getArtigo().getNmDetalheCaracteristica() + " " + DefaultMessages.get("ARTIGO_NAO_EXISTE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}
		if (ftProdutoFinal.getClasse() != null && ftProdutoFinal.getClasse().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftProdutoFinal.getClasse().getCdDetalheCaracteristica() + " - " + ftProdutoFinal.getClasse().getNmDetalheCaracteristica() + " " + DefaultMessages.get("NAO_EXISTE_CLASSE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}
		if (ftProdutoFinal.getEspessura() != null && ftProdutoFinal.getEspessura().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftProdutoFinal.getEspessura().getCdDetalheCaracteristica() + " - " + ftProdutoFinal.getEspessura().getNmDetalheCaracteristica() + " " + DefaultMessages.get("ESPESSURA_FINAL_NAO_EXISTE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}
		if (ftProdutoFinal.getSubTipo() != null && ftProdutoFinal.getSubTipo().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftProdutoFinal.getSubTipo().getCdDetalheCaracteristica() + " - " + ftProdutoFinal.getSubTipo().getNmDetalheCaracteristica() + " " + DefaultMessages.get("NAO_EXISTE_SUBTIPO_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}
		if (ftProdutoFinal.getProduto() != null && ftProdutoFinal.getProduto().getProdutoEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftProdutoFinal.getProduto().getCdProduto() + " - " + ftProdutoFinal.getProduto().getNmProduto() + " " + DefaultMessages.get("PRODUTO_NAO_EXISTE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}
		return new Boolean(true);
	}

	/**
	 * Returns every parameter of the empresa, or only those of the given tipo, ordered by tipo.
	 * Pessoas, the generic colour and the generic tonalidade are fetched, and the default fluxo
	 * operacional is initialized afterwards.
	 */
	public List<ParametroFichaTecnica> getParametrosFichaTecnica(Empresa empresa, String dmTipoFicha) throws AntaraException {
		List<Object> params = new ArrayList<>();
		StringBuffer hql = new StringBuffer("select paft ");
		hql.append("from ParametroFichaTecnica as paft ");
		hql.append("inner join fetch paft.empresa as empr ");
		hql.append(" left join fetch paft.pessoaClienteInterno as peci ");
		hql.append(" left join fetch paft.pessoaClienteExterno  as pece ");
		hql.append(" left join fetch paft.corGenerica ");
		hql.append(" left join fetch paft.tonalidadeGenerica as tona");
		hql.append(" left join fetch tona.caracteristica as cato");
		hql.append(" left join fetch peci.enderecoEntrega ");
		hql.append(" left join fetch peci.enderecoCobranca ");
		hql.append(" left join fetch peci.dadoRepresentante ");
		hql.append(" left join fetch peci.complementoPessoa ");
		hql.append(" left join fetch pece.enderecoEntrega ");
		hql.append(" left join fetch pece.enderecoCobranca ");
		hql.append(" left join fetch pece.dadoRepresentante ");
		hql.append(" left join fetch pece.complementoPessoa ");
		hql.append("where empr.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());
		if (dmTipoFicha != null) {
			hql.append("  and paft.dmTipoFichaTecnica = ? ");
			params.add(dmTipoFicha);
		}
		hql.append("order by paft.dmTipoFichaTecnica ASC ");

		List<ParametroFichaTecnica> list = dao.query(hql.toString(), params.toArray());

		if (CollectionsUtil.isNotEmpty(list)) {
			for (ParametroFichaTecnica parametro : list) {
				initializeParametroFicha(parametro);
			}
		}

		return list;
	}

	private void initializeParametroFicha(ParametroFichaTecnica parametro) {
		dao.initialize(parametro.getEmpresa());
		dao.initialize(parametro.getPessoaClienteInterno());
		dao.initialize(parametro.getPessoaClienteExterno());
		dao.initialize(parametro.getFluxoOperacionalPadrao());
		initializeDetalhe(parametro.getCorGenerica());
		initializeDetalhe(parametro.getTonalidadeGenerica());
	}

	/**
	 * True when any ficha has the same number, version, pessoa and empresa. An already saved ficha
	 * matches itself.
	 */
	public Boolean existsUniqueFT(FichaTecnica fichaTecnica) {

		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();

		hql.append("select ft from FichaTecnica ft ");

		hql.append("where ft.nrFichaTecnica = ? ");
		params.add(fichaTecnica.getNrFichaTecnica());

		hql.append(" and ft.nrVersao = ? ");
		params.add(fichaTecnica.getNrVersao());

		hql.append(" and ft.pessoa = ? ");
		params.add(fichaTecnica.getPessoa());

		hql.append(" and ft.empresa = ? ");
		params.add(fichaTecnica.getEmpresa());

		List<FichaTecnica> ficha = dao.query(hql.toString(), params.toArray());

		if (ficha != null && ficha.size() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * Matches by ficha number, version and class code only, across all empresas and clients, and
	 * returns the first product found or null.
	 */
	public Produto getProdutoFinal(Integer nrFichaTecnica, Integer nrVersao, String cdClasse) {
		Map<String, Object> params = new HashMap<>();

		StringBuffer hql = new StringBuffer();
		hql.append("select prod ");
		hql.append("from FtProdutoFinal as prodFinal ");
		hql.append("inner join prodFinal.produto as prod ");
		hql.append("inner join prodFinal.classe as classe ");
		hql.append("inner join prodFinal.ftCorOperacional as corOp ");
		hql.append("inner join corOp.ftCor as cor ");
		hql.append("inner join cor.ftTonalidade as tona ");
		hql.append("inner join tona.ftProcedencia as proc ");
		hql.append("inner join proc.ftFase as fase ");
		hql.append("inner join fase.fichaTecnica as ficha ");
		hql.append("where 1 = 1  ");
		hql.append("and ficha.nrFichaTecnica = :nrFichaTecnica ");
		hql.append("and ficha.nrVersao = :nrVersao ");
		hql.append("and classe.cdDetalheCaracteristica = :cdClasse ");

		params.put("nrFichaTecnica", nrFichaTecnica);
		params.put("nrVersao", nrVersao);
		params.put("cdClasse", cdClasse);
		List<Produto> result = dao.namedQuery(hql.toString(), params);

		if (result == null || result.size() == 0) {
			return null;
		}

		return result.get(0);

	}

	/**
	 * Only observations marked with dmVisualiza "S" are returned.
	 */
	public List<FtObservacao> getFtObservacao(FichaTecnica fichaTecnica) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();

		hql.append("select ftob from FtObservacao ftob ");

		hql.append("where ftob.fichaTecnica = ? ");
		params.add(fichaTecnica);

		hql.append("and ftob.dmVisualiza = 'S' ");

		List<FtObservacao> ftObservacaos = dao.query(hql.toString(), params.toArray());

		return ftObservacaos;

	}

    /**
     * Loads the item, checks that its chain up to the ficha is complete, then looks for espessura
     * items in a higher version with the same number, pessoa and empresa. A newer version without
     * any espessura item is not detected. Example: for an item of version 2 the result is true
     * when version 3 has at least one espessura item.
     */
    public Boolean hasNewVersionFichaTecnica(Integer idFtEspessuraItem) throws AntaraException {
        FtEspessuraItem ftEspessuraItem = this.getPesquisaFtEspessuraLoad(idFtEspessuraItem);
        if (this.validaFtEspessuraItem(ftEspessuraItem)) {
            StringBuffer hql = new StringBuffer();
            ArrayList<Object> params = new ArrayList<Object>();

            hql.append("select ftei.idFtEspessuraItem ");
            hql.append("from FtEspessuraItem as ftei ");
            hql.append("where ftei.ftEspessura.ftCor.ftTonalidade.ftProcedencia.ftFase.fichaTecnica.empresa = ?  ");
            params.add(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getEmpresa());
            hql.append("  and ftei.ftEspessura.ftCor.ftTonalidade.ftProcedencia.ftFase.fichaTecnica.nrFichaTecnica = ? ");
            params.add(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getNrFichaTecnica());
            hql.append("  and ftei.ftEspessura.ftCor.ftTonalidade.ftProcedencia.ftFase.fichaTecnica.pessoa = ? ");
            params.add(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getPessoa());
            hql.append("  and ftei.ftEspessura.ftCor.ftTonalidade.ftProcedencia.ftFase.fichaTecnica.nrVersao > ? ");
            params.add(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getNrVersao());

            List result = this.dao.query(hql.toString(), params.toArray());
            if (result != null && result.size() > 0) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }


    /**
     * Returns false at the first missing link from the item up to the ficha, so callers can
     * navigate the chain afterwards without null checks.
     */
    private boolean validaFtEspessuraItem(FtEspessuraItem ftEspessuraItem) {
        if (ftEspessuraItem == null) {
            return false;
        }
        if (ftEspessuraItem.getFtEspessura() == null) {
            return false;
        }
        if (ftEspessuraItem.getFtEspessura().getFtCor() == null) {
            return false;
        }
        if (ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade() == null) {
            return false;
        }
        if (ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia() == null) {
            return false;
        }
        if (ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase() == null) {
            return false;
        }
        if (ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica() == null) {
            return false;
        }
        return true;
    }

    /**
     * Finds an espessura item of the latest version of an active ficha whose tonalidade uses the
     * product as raw material and has a colour with a product in elaboration. The optional tipo
     * narrows the fichas. Returns the first match or null.
     */
    public FtEspessuraItem getFtEspessuraItem(Produto produto, String dmTipoFicha) {

        List<Object> params = new ArrayList<Object>();
        StringBuilder hql = new StringBuilder();
        hql.append("select fteit  ");
        hql.append("from FtMateriaPrima as ftmp ");
        hql.append("inner join ftmp.ftOperacionalItem as ftoi ");
        hql.append("inner join ftoi.ftTonalidade as ftto ");
        hql.append("inner join ftto.ftCores as ftco ");
        hql.append("inner join ftco.ftEspessuras as ftes ");
        hql.append("inner join ftes.ftEspessurasItens as fteit ");
        hql.append("inner join ftto.ftProcedencia as ftpr ");
        hql.append("inner join ftpr.ftFase as ftfa ");
        hql.append("inner join ftfa.fichaTecnica as fite ");
        hql.append("where fite.nrVersao = ( select max(ft.nrVersao) ");
        hql.append("                       from FichaTecnica as ft ");
        hql.append("                       where ft.pessoa = fite.pessoa ");
        hql.append("                       and ft.nrFichaTecnica = fite.nrFichaTecnica ");
        hql.append("                       and ft.empresa = fite.empresa ) ");
        hql.append(" and ftco.produtoEmElaboracao is not null ");
        hql.append(" and ftmp.produto.cdProduto = ? ");
        hql.append(" and fite.dmSituacao = 'A' ");
        params.add(produto.getCdProduto());

        if (dmTipoFicha != null) {
            hql.append("  and fite.dmTipoFichaTecnica = ? ");
            params.add(dmTipoFicha);
        }

        List<FtEspessuraItem> listFtEspessurasItem = (List<FtEspessuraItem>) dao.query(hql.toString(), params.toArray());

        return listFtEspessurasItem.size() > 0 ? listFtEspessurasItem.get(0) : null;
    }

    /**
     * Counts the raw materials of all operational items of the item's tonalidade. An unknown id
     * also gives a count of 0 and therefore false.
     */
    public boolean fichaTecnicaContemMateriaPrima(Integer idEspessuraItem) {
    	StringBuffer hql = new StringBuffer();
    	hql.append("select count(mapr) ");
    	hql.append("from FtEspessuraItem esit ");
    	hql.append("inner join esit.ftEspessura espe ");
    	hql.append("inner join espe.ftCor fcor ");
    	hql.append("inner join fcor.ftTonalidade fton ");
    	hql.append("inner join fton.ftOperacionaisItens opit ");
    	hql.append("inner join opit.ftMateriasPrimas mapr ");
    	hql.append("where 1=1 ");
    	hql.append("and esit.idFtEspessuraItem = ? ");
    	
    	Number count = (Number) dao.uniqueResult(hql.toString(), idEspessuraItem);
    	
    	return count.longValue() > 0;
    }
    
    public void saveParametroFicha(ParametroFichaTecnica parametroFichaTecnica) {
        this.dao.save(parametroFichaTecnica);
    }
    
    /**
     * Returns the distinct active fichas of the empresa that have a colour with the product's
     * code, excluding the given ficha id when it is not null.
     */
    @SuppressWarnings("unchecked")
	public List<FichaTecnica> fichasTecnicasComMesmoProdutoFinal(Integer cdEmpresa, Integer idFichaTecnica, Produto produto) {
        
    	HQLBuilder hql = new HQLBuilder();
    	hql.append("select distinct ft ");
    	hql.append("from FichaTecnica ft ");
    	hql.append("inner join ft.ftFases fase ");
    	hql.append("inner join fase.ftProcedencias proc ");
    	hql.append("inner join proc.ftTonalidades tona ");
    	hql.append("inner join tona.ftCores cor ");
    	hql.append("where cor.produto.cdProduto = ? ",produto.getCdProduto());
    	hql.append(" and ft.empresa.cdEmpresa = ? ", cdEmpresa);
    	hql.append(" and ft.dmSituacao = 'A' ");
    	
    	if(idFichaTecnica != null)
    		hql.append(" and ft.idFichaTecnica <> ? ",idFichaTecnica);
    	
    	List<FichaTecnica> result = this.dao.query(hql.toString(), hql.toParameters().toArray());
        for (FichaTecnica fichaTecnica : result) {
            fichaTecnica.toFormattedString();
        }
		return result;
    }
    
    /**
     * Looks up each selected item with the given empresa, one query per item; an item that is not
     * found stays in the list as null.
     */
    public List<FtEspessuraItem> getFtEspessuras(List<FtEspessuraItemFormacaoDTO> selecionadas, Empresa empresa) {
        List<FtEspessuraItem> ftEspessurasSelecionadas = new ArrayList<FtEspessuraItem>();


        for (FtEspessuraItemFormacaoDTO source : selecionadas) {

            FtEspessuraItem ftEspessuraItem = this.getPesquisaFtEspessuraItem(source.getIdFtEspessuraItem(), empresa);

            ftEspessurasSelecionadas.add(ftEspessuraItem);
        }

        return ftEspessurasSelecionadas;
    }

    /**
     * Returns the distinct raw materials, those with a product only, of the tonalidade that holds
     * the given espessura item.
     */
    public List<FtMateriaPrima> buscaFtMateriasPrimas(FtEspessuraItem ftEspessuraItem) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select distinct mapr ");
        hql.append("from FtMateriaPrima mapr ");
        hql.append("inner join mapr.produto prod ");
        hql.append("inner join mapr.ftOperacionalItem opit ");
        hql.append("inner join opit.ftTonalidade tona ");
        hql.append("inner join tona.ftCores core ");
        hql.append("inner join core.ftEspessuras espe ");
        hql.append("inner join espe.ftEspessurasItens esit ");
        hql.append("where 1=1 ");
        hql.append("and esit.idFtEspessuraItem = :idFtEspessuraItem ");
        parameters.put("idFtEspessuraItem", ftEspessuraItem.getIdFtEspessuraItem());

        return (List<FtMateriaPrima>) this.dao.namedQuery(hql.toString(), parameters);
    }
    
    /**
     * The subquery finds the highest version for the pessoa, empresa and number, and the outer
     * query returns that version; the named parameters are shared by both.
     */
    public FichaTecnica getUltimaVersaoFicha(FichaTecnica ficha){
        StringBuffer hql = new StringBuffer();
        Map<String, Object> params = new HashMap<String, Object>();

        hql.append(" select ft ");
        hql.append(" from FichaTecnica as ft ");
        hql.append(" inner join ft.pessoa as pes ");
        hql.append(" inner join ft.empresa emp ");
        hql.append(" where pes.cdPessoa = :cdPessoa ");
        hql.append(" and ft.nrVersao = ( select MAX(ft2.nrVersao)  ");
        hql.append("                     from FichaTecnica as ft2  ");
        hql.append("                     inner join ft2.pessoa as pes2  ");
        hql.append("                     inner join ft2.empresa as emp2  ");
        hql.append("                     where pes2.cdPessoa = :cdPessoa ");
        hql.append("                     and emp2.cdEmpresa = :cdEmpresa ");
        hql.append("                     and ft2.nrFichaTecnica = :nrFicha ) ");
        hql.append(" and emp.cdEmpresa = :cdEmpresa ");
        hql.append(" and ft.nrFichaTecnica = :nrFicha ");

            params.put("nrFicha", ficha.getNrFichaTecnica());
            params.put("cdPessoa", ficha.getPessoa().getCdPessoa());
            params.put("cdEmpresa", ficha.getEmpresa().getCdEmpresa());


        return (FichaTecnica) dao.uniqueNamedQuery(hql.toString(), params);
    }
    
    @SuppressWarnings("unchecked")
	private List<String> queryFichaTecnicaUsandoConfiguracaoAberturaOP(FichaTecnica fichaTecnicaAntiga) {
    	// Returns null when the ficha has no espessura items; criarCopia treats that like an empty
    	// result.
    	Set<Integer> idsFtEspessurasItens = this.getIdsFtEspessurasItens(fichaTecnicaAntiga);
    	
    	if (CollectionsUtil.isEmpty(idsFtEspessurasItens)) {
    		return null;
    	}
    	
    	Map<String, Object> parameters = new HashMap<String, Object>();
    	StringBuilder hql = new StringBuilder();
    	hql.append("select (conf.cdConfiguracaoParametrosAberturaOP || '-' || conf.nmConfiguracaoParametrosAberturaOP) ");
    	hql.append("from ConfiguracaoParametrosAberturaOP conf ");
    	hql.append("inner join conf.ftEspessuraItem ftei ");
    	hql.append("where 1 = 1 ");
    	
        // The parameter map stays empty, so the condition the range parser builds over the ids is
        // used without bound parameters. Each result is the configuration code and name joined by
        // "-".
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("ftei.idFtEspessuraItem", idsFtEspessurasItens, true);
        hql.append(" and ").append(parser.hql());
        
        List<String> result = (List<String>) this.dao.namedQuery(hql.toString(), parameters);
        
    	return result;
    }
    
	/**
	 * Collects the ids of every espessura item of the ficha. Only getFtFases is used without a
	 * check; the lower collections may be null or empty.
	 */
	private Set<Integer> getIdsFtEspessurasItens(FichaTecnica fichaTecnicaAntiga) {
		Set<Integer> idsFtEspessurasItens = new HashSet<Integer>();
    	
		if (fichaTecnicaAntiga != null) {
			for (FtFase ftFase : fichaTecnicaAntiga.getFtFases()) {
				if (CollectionsUtil.isNotEmpty(ftFase.getFtProcedencias())) {
					for (FtProcedencia ftProcedencia : ftFase.getFtProcedencias()) {
						if (CollectionsUtil.isNotEmpty(ftProcedencia.getFtTonalidades())) {
							for (FtTonalidade ftTonalidade : ftProcedencia.getFtTonalidades()) {
								if (CollectionsUtil.isNotEmpty(ftTonalidade.getFtCores())) {
									for (FtCor ftCor : ftTonalidade.getFtCores()) {
										if (CollectionsUtil.isNotEmpty(ftCor.getFtEspessuras())) {
											for (FtEspessura ftEspessura : ftCor.getFtEspessuras()) {
												if (CollectionsUtil.isNotEmpty(ftEspessura.getFtEspessurasItens())) {
													for (FtEspessuraItem ftEspessuraItem : ftEspessura.getFtEspessurasItens()) {
														idsFtEspessurasItens.add(ftEspessuraItem.getIdFtEspessuraItem());
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		return idsFtEspessurasItens;
	}
    
    /**
     * Returns null for a null code. Because of the inner join, only espessura items with
     * composições take part, and distinct removes the repeats that several composições would
     * cause.
     */
    @SuppressWarnings("unchecked")
	public FtEspessuraItem getUniqueFtEspessuraItemFromProduto(  String cdProduto,
            													 Empresa empresa ) {
    	
        if (cdProduto == null) {
            return null;
        }

        HQLBuilder hql = new HQLBuilder();
        	hql.append(" select distinct ftei ");
        	hql.append(" from FtEspessuraItem ftei ");
        	hql.append(" inner join ftei.ftEspessura ftes ");
        	hql.append(" inner join ftes.ftCor ftcor ");
        	hql.append(" inner join ftes.ftComposicoes ftco ");
        	hql.append(" inner join ftco.ftOperacionalItem ftoi ");
        	hql.append(" inner join ftoi.ftTonalidade ftto ");
        	hql.append(" inner join ftto.ftProcedencia ftpr ");
        	hql.append(" inner join ftpr.ftFase ftfa ");
        	hql.append(" inner join ftfa.fichaTecnica fite ");
        	hql.append(" inner join ftcor.produto prod ");
        	hql.append(" where fite.dmVersaoLiberada = 'S' ");
        	hql.append(" and fite.dmSituacao = 'A' ");
        	hql.append(" and prod.cdProduto = :cdProduto ", cdProduto);
        	hql.append(" and fite.empresa.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
        	// only unique when no other released, active item exists for the same product
        	hql.append(" and not exists ( from FtEspessuraItem ftei2 ");
        	hql.append(" \t\tinner join ftei2.ftEspessura ftes2 ");
        	hql.append(" \t\tinner join ftes2.ftCor ftcor2 ");
        	hql.append(" \t\tinner join ftes2.ftComposicoes ftco2 ");
        	hql.append(" \t\tinner join ftco2.ftOperacionalItem ftoi2 ");
        	hql.append(" \t\tinner join ftoi2.ftTonalidade ftto2 ");
        	hql.append(" \t\tinner join ftto2.ftProcedencia ftpr2 ");
        	hql.append(" \t\tinner join ftpr2.ftFase ftfa2 ");
        	hql.append(" \t\tinner join ftfa2.fichaTecnica fite2 ");
        	hql.append(" \t\tinner join ftcor2.produto prod2 ");
        	hql.append(" \t\twhere fite2.dmVersaoLiberada = 'S' ");
        	hql.append(" \t\tand fite.empresa.cdEmpresa = fite2.empresa.cdEmpresa ");
        	hql.append(" \t\tand fite2.dmSituacao = 'A' ");
        	hql.append(" \t\tand prod = prod2 and ftei <> ftei2 ) ");

        // The builder collects each bound value with its named parameter as the fragments are
        // appended, so the query and its parameters come from the same object.
        return (FtEspessuraItem) this.dao.uniqueNamedQuery(hql.toString(),hql.toNamedParameters());
    }

}
