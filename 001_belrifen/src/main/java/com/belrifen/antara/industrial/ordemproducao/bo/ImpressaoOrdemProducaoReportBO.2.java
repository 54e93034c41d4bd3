package com.belrifen.antara.industrial.ordemproducao.bo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.ConversorUnidadeInexistenteException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.OPObservacaoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPOperacionalInstrucaoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPOperacionalReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPPedidoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OrdemProducaoReportView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.system.report.ReportContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.annotation.Resource;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

@AntaraService
public class ImpressaoOrdemProducaoReportBO extends BOTemplate<OrdemProducaoReportView> {

  @Resource HibernateDaoManager dao;
  @Resource ParametroOrdemProducaoBO parametroOrdemProducaoBO;
  @Resource CalculadorQuantidadesOP calculadoraPes2OrdemProducaoService;

  private ResourceBundle messages;

  public List<OrdemProducaoReportView> reportImpressaoOrdemProducaoConacFase23(
      ReportContext context) {
    Empresa empresa = context.getEmpresaLogada();
    messages = (ResourceBundle) context.getParameterValue("MESSAGES");
    
    try {
      List<OrdemProducaoReportView> listOrdensProducoes =
          this.listOrdensProducoesQuery(context, false);

      if (listOrdensProducoes != null && listOrdensProducoes.size() > 0) {

        // Lista os IDs das ordens de produção pesquisadas para filtrar as entradas
        Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listOrdensProducoes);
        List<MovimentoItemEntradaOp> listMovimentosCouros =
            this.getMovimentoItemEntradaOp(idsOrdensProducoes, empresa);

        // Obtem todos os dados pertinentes com relacionamento ao OperacionalReportView
        List<OPOperacionalReportView> listOperacionais =
            createImpressaoOpOperacional(new ArrayList<Integer>(idsOrdensProducoes));

        List<OPPedidoReportView> listPedidosOp =
            createImpressaoOpPedidoOpConac(new ArrayList<Integer>(idsOrdensProducoes));

        List<OPObservacaoReportView> listObservacoes =
            createImpressaoOpObservacao(new ArrayList<Integer>(idsOrdensProducoes));

        List<OPOperacionalInstrucaoReportView> listOperacionaisInstrucoes =
            this.createImpressaoOpOperacionalInstrucao(new ArrayList<Integer>(idsOrdensProducoes));
        for (OrdemProducaoReportView ordemProducaoReportView : listOrdensProducoes) {
          // Caso não tenha calculado a quantidade em pes2, calcula baseado na quantidade gerencial
          if (ordemProducaoReportView.getQtPesQuadrados() == null
              || ordemProducaoReportView.getQtPesQuadrados().doubleValue() == 0) {
            try {
              ordemProducaoReportView.setQtPesQuadrados(
                  calculadoraPes2OrdemProducaoService.calculaPes2(
                      ordemProducaoReportView.getQtGerencial(),
                      ordemProducaoReportView.getCdUnidadeMedidaGer(),
                      ordemProducaoReportView.getCdEmpresa()));
            } catch (ConversorUnidadeInexistenteException e) {
              ordemProducaoReportView.setQtPesQuadrados(0d);
            }
          }

          // Indicadores
          ParametroOrdemProducao parametroOrdemProducao =
              parametroOrdemProducaoBO.get(context.getEmpresaLogada());
          if (SimNao.SIM.equals(parametroOrdemProducao.getDmIndicaMateriaPrima())) {
            if ("3".equals(ordemProducaoReportView.getDmSituacao())
                || "6".equals(ordemProducaoReportView.getDmSituacao())) {
              ordemProducaoReportView.setListMovimentoItemEntradaOp(
                  buscaMateiasPrimaIndicadas(
                      Collections.singleton(ordemProducaoReportView.getIdOrdemProducao())));
            } else {
              ordemProducaoReportView.setListMovimentoItemEntradaOp(
                  filterForBinding(ordemProducaoReportView, listMovimentosCouros));
            }
          } else {
            ordemProducaoReportView.setListMovimentoItemEntradaOp(
                filterForBinding(ordemProducaoReportView, listMovimentosCouros));
          }

          // Para o cliente 16, a primeira entrada passa a mostrar o produto da ordem de produção;
          // sem entradas vinculadas, imprime ao menos uma linha com o produto sem os demais dados
          if ("3".equals(ordemProducaoReportView.getDmSituacao())
              || "6".equals(ordemProducaoReportView.getDmSituacao())) {
            MovimentoItemEntradaOp movimentoItemEntradaOp = new MovimentoItemEntradaOp();
            movimentoItemEntradaOp.setCdProduto(ordemProducaoReportView.getCdProduto());
            movimentoItemEntradaOp.setNmProduto(ordemProducaoReportView.getNmProduto());
            if (16 == empresa.getCdClienteSh().intValue()) {
              if (CollectionsUtil.isNotEmpty(
                  ordemProducaoReportView.getListMovimentoItemEntradaOp())) {
                MovimentoItemEntradaOp movimentoItemEntradaOp2 =
                    (MovimentoItemEntradaOp) ordemProducaoReportView.getListMovimentoItemEntradaOp().get(0);
                movimentoItemEntradaOp2.setCdProduto(ordemProducaoReportView.getCdProduto());
                movimentoItemEntradaOp2.setNmProduto(ordemProducaoReportView.getNmProduto());
              } else {
                ordemProducaoReportView.setListMovimentoItemEntradaOp(
                    Arrays.asList(new MovimentoItemEntradaOp[] {movimentoItemEntradaOp}));
              }
            }
          }

          ordemProducaoReportView.setListOperacionais(
              filterForBinding(ordemProducaoReportView, listOperacionais));
          ordemProducaoReportView.setListPedidosOp(
              filterForBinding(ordemProducaoReportView, listPedidosOp));

          ordemProducaoReportView.setListObservacoes(
              filterForBinding(ordemProducaoReportView, listObservacoes));

          ordemProducaoReportView.setDtEntradaSemi(
              this.getDataPrevistaPrimeiraProgramacao(
                  ordemProducaoReportView.getIdOrdemProducao()));
          linkIntrucoes(listOperacionaisInstrucoes, ordemProducaoReportView);
        }
      }
      return listOrdensProducoes;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  private LocalDate getDataPrevistaPrimeiraProgramacao(Integer idOrdemProducao) {
    StringBuffer hql = new StringBuffer();
    hql.append(" select min(oppr.dtPrevistaInicial) ");
    hql.append(" from OpProgramacao oppr ");
    hql.append(" inner join oppr.ordemProducao as orpr ");
    hql.append(" where orpr.idOrdemProducao = ? ");

    Object uniqueResult = this.dao.uniqueResult(hql.toString(), idOrdemProducao);
    if (uniqueResult == null) {
      return null;
    }

    LocalDate date = ((LocalDateTime) uniqueResult).toLocalDate();

    return date;
  }

  public void linkIntrucoes(
      List<OPOperacionalInstrucaoReportView> list, OrdemProducaoReportView view) {
    this.linkIntrucoes(list, view.getListOperacionais(), view.getIdOrdemProducao());
  }

  public void linkIntrucoes(
      List<OPOperacionalInstrucaoReportView> list,
      List<OPOperacionalReportView> listOperacionais,
      Integer idOrdemProducao) {
    for (OPOperacionalReportView objOp : listOperacionais) {
      if (objOp.getOrprIdOrdemProducao().toString().equals(idOrdemProducao.toString())) {
        List<OPOperacionalInstrucaoReportView> listInstrucoes =
            new ArrayList<OPOperacionalInstrucaoReportView>();
        List<OPOperacionalInstrucaoReportView> listOperacionaisInstrucoesREMOVER =
            new ArrayList<OPOperacionalInstrucaoReportView>();
        for (OPOperacionalInstrucaoReportView objOpI : list) {
          if (objOpI
              .getOpopIdOpOperacional()
              .toString()
              .equals(objOp.getOpOpIdOpOperacional().toString())) {
            listInstrucoes.add(objOpI);
            listOperacionaisInstrucoesREMOVER.add(objOpI);
          }
        }
        if (CollectionsUtil.isNotEmpty(listInstrucoes)) {
          objOp.setInstrucoes(listInstrucoes);
        }
        list.removeAll(listOperacionaisInstrucoesREMOVER);
      }
    }
  }

  private StringBuffer getTxObservacao(
      Map<Integer, OrdemProducao> mapOrdensProducoes,
      OrdemProducaoReportView ordemProducaoReportView) {
    OrdemProducao op = mapOrdensProducoes.get(ordemProducaoReportView.getIdOrdemProducao());
    StringBuffer txObservacao = new StringBuffer();
    if ((ordemProducaoReportView.getTxObservacao() != null)) {
      if (!ordemProducaoReportView.getTxObservacao().equals("")) {
        txObservacao.append(ordemProducaoReportView.getTxObservacao() + "\n");
      }
    }
    if (op != null) {
      for (PedidoOp peop : op.getPedidosOp()) {
        if (peop.getRoteiroItemPedido().getItemPedido().getTxObservacao() != null
            && !peop.getRoteiroItemPedido().getItemPedido().getTxObservacao().equals("")) {
          txObservacao.append(peop.getRoteiroItemPedido().getItemPedido().getTxObservacao() + "\n");
        }
      }
    } else {
      OrdemProducao loadOp =
          this.dao.load(OrdemProducao.class, ordemProducaoReportView.getIdOrdemProducao());
      for (PedidoOp peop : loadOp.getPedidosOp()) {
        if (peop.getRoteiroItemPedido().getItemPedido().getTxObservacao() != null
            && !peop.getRoteiroItemPedido().getItemPedido().getTxObservacao().equals("")) {
          txObservacao.append(peop.getRoteiroItemPedido().getItemPedido().getTxObservacao() + "\n");
        }
      }
      mapOrdensProducoes.put(loadOp.getIdOrdemProducao(), loadOp);
    }
    return txObservacao;
  }

  public <T extends OPReportView> List<T> filterForBinding(
      OrdemProducaoReportView ordemProducaoReportView, List<T> list) {
    return filterForBinding(ordemProducaoReportView.getIdOrdemProducao(), list);
  }

  public <T extends OPReportView> List<T> filterForBinding(
      Integer idOrdemProducao, List<T> list) {
    List<T> ordensProducoesVinculadas = new ArrayList<T>();
    for (Iterator<T> iterator = list.iterator(); iterator.hasNext(); ) {
      T bean = iterator.next();
      if (bean.getOrprIdOrdemProducao().equals(idOrdemProducao)) {
        ordensProducoesVinculadas.add(bean);
        iterator.remove();
      }
    }
    return ordensProducoesVinculadas;
  }

  public Set<Integer> getIdsOrdensProducoes(List<OrdemProducaoReportView> listOrdensProducoes) {
    Set<Integer> idsOrdensProducoes = new HashSet<Integer>();
    for (OrdemProducaoReportView bean : listOrdensProducoes) {
      idsOrdensProducoes.add(bean.getIdOrdemProducao());
    }
    return idsOrdensProducoes;
  }
}
