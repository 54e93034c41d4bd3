package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.domain.LetraAno;
import com.belrifen.antara.industrial.ordemproducao.domain.OpDefeito;
import com.belrifen.antara.industrial.ordemproducao.domain.OpPesoIntermediario;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisico;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.UsuarioTipoOrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.venda.pedido.bo.ParametroPedidoBO;
import com.belrifen.antara.venda.pedido.domain.CarregarDadosPedidoValidator;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.HibernateException;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

public class OrdemProducaoBO extends BOTemplate {

  /**
   * In-memory registry of OP numbers already handed out, shared by every instance because it is
   * static. Keys come from getKey, values hold the numbers used under that key. Nothing here
   * persists it, so it starts empty after a restart.
   */
  public static HashMap<String, List<Integer>> ultimoNrOrdemProducao = new HashMap<String, List<Integer>>();

  @Resource
  protected ParametroIndustrialBO parametroIndustrialBO;

  @Resource
  protected ParametroOrdemProducaoBO parametroOrdemProducaoBO;

  private ParametroIndustrial parametro;

  @Resource
  private ProgramacaoProducaoBO programacaoProducaoBO;

  @Resource
  private AberturaOPFacade aberturaOPFacade;

  @Resource
  private LetraAnoBO letraAnoBo;

  @Resource
  private ParametroPedidoBO parametroPedidoBO;

  /**
   * Cria uma instancia de Ordem de Produção devidamente setada
   *
   * @param empresaLogada - Empresa Logada
   * @param ftEspessuraItem - Ficha técnica
   * @param roteiroItemPedido - se informado, deve utilizar os dados no pedido em detrimento da
   *        espessura
   * @param tipoOrdemProducao - caso o parâmetro esteja parametrizado para setar o F2 quando o código
   *        da OP não for fornecido
   * @param nmUsuarioLogado - Nome do usuário logado
   * @param dmSituacaoOp - Situação da OP
   * @return ordemProducao - Ordem de produção criada
   */
  public OrdemProducao createOP(Empresa empresaLogada, FtEspessuraItem ftEspessuraItem,
      RoteiroItemPedido roteiroItemPedido, TipoOrdemProducao tipoOrdemProducao,
      String nmUsuarioLogado, String dmSituacaoOp) {

    // Reloads the company and initializes its country up front, so the returned OP can be read
    // after the session closes.
    empresaLogada = dao.load(Empresa.class, empresaLogada.getCdEmpresa());
    dao.initialize(empresaLogada.getCidade().getUnidadeFederativa().getPais());

    LetraAno letraAno = new LetraAno();
    // A LetraAno for the current calendar year must exist, or no OP can be created.
    letraAno = letraAnoBo.getByNrAno(new Integer(Calendar.getInstance().get(Calendar.YEAR)));
    if (letraAno == null) {
      throw new BusinessRuleException("NAO_EXISTE_LETRA_ANO_COM_O_CODIGO", true);
    }
    OrdemProducao ordem = new OrdemProducao();
    ordem.setEmpresa(empresaLogada);
    // Must run before the FT block below. configuraOpByParametroIndustrial may fill the OP type,
    // units and pele states from the parameters when no type is given.
    configuraOpByParametroIndustrial(empresaLogada, tipoOrdemProducao, ordem);
    ordem.setLetraAno(letraAno);
    ordem.setQtFator((double)0);
    ordem.setQtFatorReal((double)0);
    ordem.setQtDesclassificada((double)0);
    ordem.setQtDesclassificadaGer((double)0);
    ordem.setQtExpedicao((double)0);
    ordem.setQtExpedicaoGer((double)0);
    ordem.setQtRegularizacao((double)0);
    ordem.setQtRegularizacaoGer((double)0);
    ordem.setQtCorteGer((double)0);
    ordem.setQtPrincipalSemi((double)0);
    ordem.setQtGerencialSemi((double)0);
    ordem.setQtFatorSemi((double)0);
    ordem.setQtRecorteIni((double)0);
    ordem.setQtRecorteSemi((double)0);
    ordem.setQtRecorteExp((double)0);
    ordem.setQtSaldo((double)0);
    ordem.setVlPesoRealRebaixe((double)0);
    ordem.setVlPesoRealSemi((double)0);
    ordem.setVlPesoRealFinal((double)0);
    ordem.setVlPesoTeoricoRebaixe((double)0);
    ordem.setVlPesoTeoricoSemi((double)0);
    ordem.setVlPesoTeoricoFinal((double)0);
    ordem.setVlPesoTeoricoTripa((double)0);
    ordem.setQtPesQuadrados((double)0);
    // This overload marks the OP to update the order. The list-based overload starts with "N" and
    // takes the value from the type instead.
    ordem.setDmAtualizaPedido("S");
    ordem.setDmSapatoForrado("N");
    ordem.setDmSituacao(dmSituacaoOp);
    ordem.setDmImpresso("N");
    ordem.setDmFabricacao("N");

    // A type without a phase falls back to phase "2", including the F2 type that may have been set
    // from the parameters.
    if (tipoOrdemProducao != null && StringUtils.isNotEmpty(tipoOrdemProducao.getDmTipoFaseOp())) {
      ordem.setDmTipoFaseOp(tipoOrdemProducao.getDmTipoFaseOp());
    } else {
      ordem.setDmTipoFaseOp("2");
    }

    ordem.setDmSelecionada("N");
    ordem.setNrPrioridade(5);
    // Only pre-OPs (situation "3") get the entry date and zeroed principal and gerencial
    // quantities here. In other situations these stay unset. dmSituacaoOp must not be null.
    if (dmSituacaoOp.equals("3")) {
      ordem.setDtEntrada(new LocalDate());
      ordem.setQtPrincipal((double)0);
      ordem.setQtGerencial((double)0);
    }
    ordem.setUsuarioStamp(nmUsuarioLogado);
    ordem.setOperacionais(new ArrayList<>());
    ordem.setProgramacoes(new ArrayList<>());
    ordem.setSqOpOperacional(1);
    ordem.setSqOpProgramacao(1);
    ordem.setComposicoesPesos(new ArrayList<>());
    ordem.setPedidosOp(new ArrayList<>());

    // Without a technical sheet the OP keeps only the defaults above.
    if (ftEspessuraItem != null) {
      ParametroOrdemProducao parametroOrdemProducao = parametroOrdemProducaoBO.get(empresaLogada);

      // Order item data replaces the thickness data unless the order parameters say explicitly not
      // to load it. A null result from the validator still loads the order data.
      if (roteiroItemPedido != null && !SimNao.NAO.equals(CarregarDadosPedidoValidator
          .deveCarregarDadosPedido(parametroPedidoBO.get(empresaLogada), roteiroItemPedido))) {
        ordem.configureFtEspessuraItemComItemPedido(ftEspessuraItem, parametroOrdemProducao,
            roteiroItemPedido.getItemPedido());
      } else {
        ordem.configureFtEspessuraItem(ftEspessuraItem, parametroOrdemProducao);
      }
    }

    return ordem;
  }

  private void configuraOpByParametroIndustrial(Empresa empresaLogada, TipoOrdemProducao tipoOrdemProducao,
      OrdemProducao ordem) {
    ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresaLogada);

    // The F2 type from the parameters is used only when the caller gave none and suggestion is on.
    // Parameters that return no F2 type leave the OP without one.
    if (tipoOrdemProducao == null && SimNao.SIM.equals(parametroIndustrial.getDmSugereTipoOp())) {
      tipoOrdemProducao = parametroIndustrial.getTipoOrdemProducaoF2();
    }

    if (tipoOrdemProducao != null) {
      ordem.setTipoOrdemProducao(tipoOrdemProducao);
      ordem.setUnidadeMedida(tipoOrdemProducao.getUnidadeMedida());
      ordem.setUnidadeMedidaGer(tipoOrdemProducao.getUnidadeMedidaGer());
      ordem.setEstadoPeleInicial(tipoOrdemProducao.getEstadoPeleInicial());
      ordem.setEstadoPeleFinal(tipoOrdemProducao.getEstadoPeleFinal());
    }
  }

  /**
   * Cria uma instancia de Ordem de Produção devidamente setada
   *
   * @param empresaLogada - Empresa Logada
   * @param listUsuarioTipoOrdemProducao - Lista com os tipo de acesso de ordem de produção do usuário
   *        logado
   * @param nmUsuarioLogado - Nome do usuário logado
   * @return ordemProducao - Ordem de produção criada
   */
  public OrdemProducao createOP(Empresa empresaLogada,
      List<UsuarioTipoOrdemProducao> listUsuarioTipoOrdemProducao, String nmUsuarioLogado) {

    empresaLogada = dao.load(Empresa.class, empresaLogada.getCdEmpresa());
    dao.initialize(empresaLogada.getCidade().getUnidadeFederativa().getPais());

    LetraAno letraAno = new LetraAno();
    letraAno = letraAnoBo.getByNrAno(new Integer(Calendar.getInstance().get(Calendar.YEAR)));
    if (letraAno == null) {
      throw new BusinessRuleException("NAO_EXISTE_LETRA_ANO_COM_O_CODIGO", true);
    }
    OrdemProducao ordem = new OrdemProducao();
    ordem.setEmpresa(empresaLogada);
    ordem.setLetraAno(letraAno);
    ordem.setDtEntrada(new LocalDate());

    ordem.setUsuarioStamp(nmUsuarioLogado);
    ordem.setQtFator((double)0);
    ordem.setQtFatorReal((double)0);
    ordem.setQtDesclassificada((double)0);
    ordem.setQtDesclassificadaGer((double)0);
    ordem.setQtExpedicao((double)0);
    ordem.setQtExpedicaoGer((double)0);
    ordem.setQtRegularizacao((double)0);
    ordem.setQtRegularizacaoGer((double)0);
    ordem.setQtCorteGer((double)0);
    ordem.setQtPrincipalSemi((double)0);
    ordem.setQtGerencialSemi((double)0);
    ordem.setQtPrincipal((double)0);
    ordem.setQtGerencial((double)0);
    ordem.setQtFatorSemi((double)0);
    ordem.setQtRecorteIni((double)0);
    ordem.setQtRecorteSemi((double)0);
    ordem.setQtRecorteExp((double)0);
    ordem.setQtSaldo((double)0);
    ordem.setVlPesoRealRebaixe((double)0);
    ordem.setVlPesoRealSemi((double)0);
    ordem.setVlPesoRealFinal((double)0);
    ordem.setVlPesoTeoricoRebaixe((double)0);
    ordem.setVlPesoTeoricoSemi((double)0);
    ordem.setVlPesoTeoricoFinal((double)0);
    ordem.setVlPesoTeoricoTripa((double)0);
    ordem.setQtPesQuadrados((double)0);
    ordem.setDmSapatoForrado("N");
    ordem.setDmSituacao("3");
    ordem.setDmImpresso("N");
    ordem.setDmFabricacao("N");
    ordem.setDmSelecionada("N");
    ordem.setNrPrioridade(5);
    ordem.setOperacionais(new ArrayList<>());
    ordem.setProgramacoes(new ArrayList<>());
    ordem.setSqOpOperacional(1);
    ordem.setSqOpProgramacao(1);
    ordem.setComposicoesPesos(new ArrayList<>());
    ordem.setPedidosOp(new ArrayList<>());
    ordem.setDmAtualizaPedido("N");
    // A null list means no access restriction. The F2 type is suggested only when the parameter
    // allows it, and each field falls back to null when no F2 type is set.
    if (listUsuarioTipoOrdemProducao == null) {
      ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresaLogada);
      if (SimNao.SIM.equals(parametroIndustrial.getDmSugereTipoOp())) {
        ordem.setTipoOrdemProducao(parametroIndustrial.getTipoOrdemProducaoF2());
        ordem.setDmTipoFaseOp(
            parametroIndustrial.getTipoOrdemProducaoF2() == null ? null : parametroIndustrial.getTipoOrdemProducaoF2().getDmTipoFaseOp());
        ordem.setUnidadeMedida(
            parametroIndustrial.getTipoOrdemProducaoF2() == null ? null : parametroIndustrial.getTipoOrdemProducaoF2().getUnidadeMedida());
        ordem.setUnidadeMedidaGer(
            parametroIndustrial.getTipoOrdemProducaoF2() == null ? null : parametroIndustrial.getTipoOrdemProducaoF2().getUnidadeMedidaGer());
        ordem.setEstadoPeleInicial(
            parametroIndustrial.getTipoOrdemProducaoF2() == null ? null : parametroIndustrial.getTipoOrdemProducaoF2().getEstadoPeleInicial());
        ordem.setEstadoPeleFinal(
            parametroIndustrial.getTipoOrdemProducaoF2() == null ? null : parametroIndustrial.getTipoOrdemProducaoF2().getEstadoPeleFinal());
      }
    } else {
      // With exactly one allowed type, that type is used without checking the parameters. Its
      // relations are initialized so they can be read outside the session.
      if (listUsuarioTipoOrdemProducao.size() == 1) {
        TipoOrdemProducao tipoOrdemProducao = listUsuarioTipoOrdemProducao.get(0).getTipoOrdemProducao();
        tipoOrdemProducao = dao.load(TipoOrdemProducao.class, tipoOrdemProducao.getIdTipoOrdemProducao());
        dao.initialize(tipoOrdemProducao.getUnidadeMedida());
        dao.initialize(tipoOrdemProducao.getUnidadeMedidaGer());
        dao.initialize(tipoOrdemProducao.getEstadoPeleInicial());
        dao.initialize(tipoOrdemProducao.getEstadoPeleFinal());
        ordem.setTipoOrdemProducao(tipoOrdemProducao);
        ordem.setUnidadeMedida(tipoOrdemProducao.getUnidadeMedida());
        ordem.setUnidadeMedidaGer(tipoOrdemProducao.getUnidadeMedidaGer());
        ordem.setEstadoPeleInicial(tipoOrdemProducao.getEstadoPeleInicial());
        ordem.setEstadoPeleFinal(tipoOrdemProducao.getEstadoPeleFinal());
        ordem.setDmTipoFaseOp(tipoOrdemProducao.getDmTipoFaseOp());
        ordem.setDmAtualizaPedido(tipoOrdemProducao.getDmUtilizaPedido());
      } else {
        // With several allowed types, or an empty list, F2 is used only if it is among them.
        // Otherwise the OP stays without a type and dmAtualizaPedido stays "N".
        ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresaLogada);
        if (parametroIndustrial != null) {
          TipoOrdemProducao tipoOrdemProducao = null;
          for (UsuarioTipoOrdemProducao usuarioTipoOrdemProducao : listUsuarioTipoOrdemProducao) {
            // The loop keeps running after a match, so the last match found wins.
            if (usuarioTipoOrdemProducao.getTipoOrdemProducao().equals(parametroIndustrial.getTipoOrdemProducaoF2())) {
              tipoOrdemProducao = dao.load(TipoOrdemProducao.class,
                  usuarioTipoOrdemProducao.getTipoOrdemProducao().getIdTipoOrdemProducao());
            }
          }
          if (tipoOrdemProducao != null) {
            dao.initialize(tipoOrdemProducao.getUnidadeMedida());
            dao.initialize(tipoOrdemProducao.getUnidadeMedidaGer());
            dao.initialize(tipoOrdemProducao.getEstadoPeleInicial());
            dao.initialize(tipoOrdemProducao.getEstadoPeleFinal());
            ordem.setTipoOrdemProducao(tipoOrdemProducao);
            ordem.setUnidadeMedida(tipoOrdemProducao.getUnidadeMedida());
            ordem.setUnidadeMedidaGer(tipoOrdemProducao.getUnidadeMedidaGer());
            ordem.setEstadoPeleInicial(tipoOrdemProducao.getEstadoPeleInicial());
            ordem.setEstadoPeleFinal(tipoOrdemProducao.getEstadoPeleFinal());
            ordem.setDmTipoFaseOp(tipoOrdemProducao.getDmTipoFaseOp());
            ordem.setDmAtualizaPedido(tipoOrdemProducao.getDmUtilizaPedido());
          }
        }
      }
    }

    return ordem;
  }

  // Registra o número da OP em memória; retorna false se o número já foi usado para a mesma chave
  public boolean isValid(OrdemProducao op) throws AntaraException {
    // The parameter is cached on first use and then reused for every later call, including calls
    // for another empresa.
    if (parametro == null) {
      parametro = parametroIndustrialBO.getBasico(op.getEmpresa());
    }
    if (ultimoNrOrdemProducao.get(getKey(op)) == null) {
      List<Integer> nrOps = new ArrayList<Integer>();
      nrOps.add(op.getNrOrdemProducao());
      ultimoNrOrdemProducao.put(getKey(op), nrOps);
    } else {
      List<Integer> nrOps = ultimoNrOrdemProducao.get(getKey(op));
      if (nrOps.contains(op.getNrOrdemProducao())) {
        return false;
      } else {
        nrOps.add(op.getNrOrdemProducao());
      }

    }
    return true;
  }

  /**
   * Releases the numbers of the given OPs from the registry so they can pass isValid again. OPs
   * whose key has no list are skipped.
   */
  public void limpaNumeros(List<OrdemProducao> ordensProducoes, Empresa empresa) throws AntaraException {
    if (parametro == null) {
      parametro = parametroIndustrialBO.getBasico(empresa);
    }
    for (OrdemProducao ordemProducao : ordensProducoes) {
      if (ultimoNrOrdemProducao.get(getKey(ordemProducao)) != null) {
        List<Integer> nrOps = ultimoNrOrdemProducao.get(getKey(ordemProducao));
        nrOps.remove(ordemProducao.getNrOrdemProducao());
      }
    }
  }

  /**
   * Builds the map key from the control mode stored in parametro, so isValid or limpaNumeros must
   * have loaded parametro before this runs. The key starts with the mode text itself, so numbers
   * tracked under different modes never share a list.
   */
  private String getKey(OrdemProducao op) {
    String key = parametro.getDmControleNumeroOP();
    // Only the first character of the mode picks the branch. Any other character leaves the key as
    // the bare mode text, so every OP then shares one list.
    switch (parametro.getDmControleNumeroOP().charAt(0)) {
      case 'T':
        key += op.getEmpresa().getCdEmpresa() + "#" + op.getTipoOrdemProducao().getIdTipoOrdemProducao();
      case 'A':
        key += op.getEmpresa().getCdEmpresa() + "#" + op.getLetraAno().getIdLetraAno();
      case 'P':
        key += op.getEmpresa().getCdEmpresa() + "#" + op.getLetraAno().getIdLetraAno() + "#"
            + op.getTipoOrdemProducao().getIdTipoOrdemProducao();
      case 'L':
        key += op.getEmpresa().getCdEmpresa() + "#" + op.getLetraAno().getIdLetraAno() + "#"
            + op.getTipoOrdemProducao().getIdTipoOrdemProducao();
        break;
      default:
        break;
    }
    return key;
  }

  private boolean existeMovimento(OrdemProducao ordem) throws AntaraException, HibernateException {

    List<Object> params = new ArrayList<Object>();
    StringBuffer hql = new StringBuffer();

    hql.append(" select sum(moes.qtMovimento) ");
    hql.append(" from MovimentoEstoque as moes ");
    hql.append(" inner join moes.batch as batc ");
    hql.append(" inner join batc.ordemProducao as orpr ");
    hql.append(" where moes.dmSituacao = 'N' ");
    hql.append("   and orpr.idOrdemProducao = ? ");

    params.add(ordem.getIdOrdemProducao());

    Number qtMovimentada = (Number)dao.uniqueResult(hql.toString(), params.toArray());

    // sum() returns null when no row matches, so any matching normal-situation movement counts,
    // even when the quantities add up to zero.
    return (qtMovimentada != null);
  }

  @AntaraTransactional(propagation = Propagation.REQUIRED)
  @IntegrationPoint(value = "ProductionOrder", methodAlias = "estornar")
  public void estornar(OrdemProducao ordem, LogProgramacaoProducao parameters) throws AntaraException , HibernateException {

    try {
      ordem = dao.load(OrdemProducao.class, ordem.getIdOrdemProducao());

      // The OP is taken out of the production programming before either branch runs, for pre-OPs
      // as well as opened OPs.
      programacaoProducaoBO.desprogramaOrdemProducao(ordem.getIdOrdemProducao(), parameters);

      // Situation "3" is the pre-OP state that createOP gives. Those are cancelled directly, while
      // other OPs may only be reversed while no stock movement exists.
      if ("3".equals(ordem.getDmSituacao())) {
        cancelaPreOp(ordem, parameters);
      } else {
        if (existeMovimento(ordem)) {
          throw new BusinessRuleException("JA_EXISTE_MOVIMENTO_DE_ESTOQUE_PARA_ESSA_OP", true);
        }
        aberturaOPFacade.cancelarAberturaOP(ordem.getAberturaOP(), parameters);
      }
    } catch (AntaraException e) {
      throw e;
    } catch (Exception e) {
      throw new SystemException(e);
    }

  }

  /**
   * Shared loading for the defect and physical-test screens. Initial and final fase must not be
   * null, since their pele states are read.
   */
  private void inicializacoesOpDefeitoOpTesteFisico(OrdemProducao ordem) throws AntaraException {
    initializePesquisaOP(ordem);
    initializeDetalhe(ordem.getAnimalBase());
    initializeDetalhe(ordem.getCaracteristicaPele());
    dao.initialize(ordem.getCliente());
    dao.initialize(ordem.getClassificador());
    dao.initialize(ordem.getPais());
    initializeDetalhe(ordem.getEstadoPeleFinal());
    initializeDetalhe(ordem.getEspessuraInicial());
    initializeDetalhe(ordem.getEspessuraFinal());
    initializeDetalhe(ordem.getEspessuraSemi());
    dao.initialize(ordem.getFaseProducaoInicial());
    dao.initialize(ordem.getFaseProducaoFinal());
    initializeDetalhe(ordem.getFaseProducaoInicial().getEstadoPele());
    initializeDetalhe(ordem.getFaseProducaoFinal().getEstadoPele());
  }

  /**
   * Loads the OP with its orders and defects, including each defect's fase relations, for use
   * outside the session.
   */
  public OrdemProducao getOpDefeitoPesquisaOp(OrdemProducao ordem) throws AntaraException {
    OrdemProducao result = dao.load(OrdemProducao.class, ordem.getIdOrdemProducao());
    if (result.getPedidosOp() != null)
      dao.initialize(result.getPedidosOp());
    inicializacoesOpDefeitoOpTesteFisico(result);
    dao.initialize(result.getUnidadeMedida());
    if (result.getDefeitos() != null) {
      for (OpDefeito opDefeito : result.getDefeitos()) {
        initializeOrdemProducao(opDefeito.getOrdemProducao());
        initializeDetalhe(opDefeito.getDefeitoFase().getDefeito());
        initializeDetalhe(opDefeito.getDefeitoFase().getAgrupacao());
        initializeDetalhe(opDefeito.getDefeitoFase().getSubAgrupacao());
        dao.initialize(opDefeito.getDefeitoFase().getFase());
        initializeDetalhe(opDefeito.getDefeitoFase().getFase().getEstadoPele());
        initializeDetalhe(opDefeito.getEstadoPele());
      }
    }
    return result;
  }

  public OrdemProducao getOpTesteFisicoPesquisaOp(OrdemProducao ordem) throws AntaraException {
    OrdemProducao result = dao.load(OrdemProducao.class, ordem.getIdOrdemProducao());
    inicializacoesOpDefeitoOpTesteFisico(result);
    // Unlike defeitos and testesFisicos, this collection is not null-checked, so it must be
    // non-null.
    for (OpPesoIntermediario oppi : result.getOpPesoIntermediario()) {
      dao.initialize(oppi);
      dao.initialize(oppi.getFaseDesclassificacao());
      dao.initialize(oppi.getMaquina());
    }
    if (result.getTestesFisicos() != null) {
      for (OpTesteFisico opTesteFisico : result.getTestesFisicos()) {
        dao.initialize(opTesteFisico.getTesteFisico());
        dao.initialize(opTesteFisico.getTesteFisico().getGrupoTeste());
        initializeOrdemProducao(opTesteFisico.getOrdemProducao());
      }
    }
    dao.initialize(result.getPedidosOp());
    if (null != result.getPedidosOp() && !result.getPedidosOp().isEmpty()) {
      for (PedidoOp it : result.getPedidosOp()) {
        dao.initialize(it);
      }
    }
    return result;
  }

}
