package com.belrifen.antara.financeiro.pagar.bo;

import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaQueryView;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.venda.faturamento.domain.PesquisaTituloParcela;
import com.belrifen.dao.BOTemplate;
import com.belrifen.system.XMLBusinessFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class TituloPagarBO extends BOTemplate {

  @Resource
  private IndiceEconomicoBO indiceEconomicoBO;

  public MovimentoFornecedor criaMovimentoFornecedorComissaoNotaSaida(TituloParcelaPagar tituloParcelaPagar)
      throws AntaraException {
    IndiceEconomico indiceEmpresaLogada = indiceEconomicoBO.get(
        (tituloParcelaPagar.getTituloPagar().getEmpresa()));
    IndiceEconomico indiceNota = tituloParcelaPagar.getTituloPagar().getIndiceEconomico();
    ParametroFinanceiroBO parametroFinanceiroBO = (ParametroFinanceiroBO) XMLBusinessFactory.create(
        "ParametroFinanceiroBO");
    ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO
        .getThrowingException(tituloParcelaPagar.getTituloPagar().getEmpresa().getCdEmpresa());
    MovimentoFornecedor mvtoFornecedor = new MovimentoFornecedor();
    List<MovimentoFornecedorIdx> listMovimentosFornecedoresIdx = new ArrayList<MovimentoFornecedorIdx>();
    if (tituloParcelaPagar.getMovimentosFornecedores() != null && tituloParcelaPagar
        .getMovimentosFornecedores()
        .size() > 0) {
      // An existing first movement is reused, along with its index rows, instead of creating a new
      // one; any further movements on the parcel are left untouched.
      mvtoFornecedor = tituloParcelaPagar.getMovimentosFornecedores().get(0);
      listMovimentosFornecedoresIdx = mvtoFornecedor.getMovimentosFornecedoresIdx();
    } else {
      listMovimentosFornecedoresIdx = criaMovimentoFornecedorIdx(
          tituloParcelaPagar.getTituloPagar().getEmpresa(),
          tituloParcelaPagar.getTituloPagar().getDtEmissao());
    }
    // Every index row is rewired to this movement and gets the title value converted, at the issue
    // date, from the note's index into the row's index, with the company index passed as
    // reference. The loop assumes a non-null list, yet criaMovimentoFornecedorIdx returns null
    // when no indexer parameters are found.
    for (MovimentoFornecedorIdx mvtoFornecedorIdx : listMovimentosFornecedoresIdx) {
      mvtoFornecedorIdx.setMovimentoFornecedor(mvtoFornecedor);
      mvtoFornecedorIdx.setUsuarioStamp(tituloParcelaPagar.getUsuarioStamp());
      mvtoFornecedorIdx.setVlLancamento(indiceEconomicoBO
          .converteValor(tituloParcelaPagar.getTituloPagar().getDtEmissao(), indiceEmpresaLogada,
              indiceNota, mvtoFornecedorIdx.getParametroIndexador().getIndiceEconomico(),
              tituloParcelaPagar.getVlTitulo()));
    }
    mvtoFornecedor.setMovimentosFornecedoresIdx(listMovimentosFornecedoresIdx);
    // The sequence is always 1, so each parcel ends up with a single commission movement.
    mvtoFornecedor.setSqMovimentoFornecedor(new Integer(1));
    // the commission event's daily-entry flag decides between credit and debit
    mvtoFornecedor.setDmDebitoCredito("C"
        .equals(parametroFinanceiro.getEventoFinancComisPagar().getDmLancamentoDiarioAux())
        ? DebitoCredito.CREDITO : DebitoCredito.DEBITO);
    // The movement is born already effective and not reversed, and values other than the title
    // value start at zero.
    mvtoFornecedor.setDmLancamentoEfetivado("S");
    mvtoFornecedor.setDmLancamentoEstornado("N");
    mvtoFornecedor.setDmConfirmaExportacao("N");
    mvtoFornecedor.setDmNotaDuplicata("D");
    mvtoFornecedor.setDtFluxo(tituloParcelaPagar.getDtPrevistaPagamento());
    mvtoFornecedor.setDtLancamento(tituloParcelaPagar.getDtEntrada());
    mvtoFornecedor.setDtProcessamento(new LocalDate());
    mvtoFornecedor.setEventoFinanceiro(parametroFinanceiro.getEventoFinancComisPagar());
    mvtoFornecedor.setTituloParcelaPagar(tituloParcelaPagar);
    mvtoFornecedor.setUsuaIdLancamentoEfetivado(new Integer(1));
    mvtoFornecedor.setUsuarioStamp(tituloParcelaPagar.getUsuarioStamp());
    mvtoFornecedor.setVlAcrescimo(new Double(0));
    mvtoFornecedor.setVlDesconto(new Double(0));
    mvtoFornecedor.setVlImposto(new Double(0));
    mvtoFornecedor.setVlIndEconomico(tituloParcelaPagar.getVlIndEconomico());
    mvtoFornecedor.setVlJuro(new Double(0));
    mvtoFornecedor.setVlLancamento(tituloParcelaPagar.getVlTitulo());
    mvtoFornecedor.setVlOutrasDespesas(new Double(0));
    mvtoFornecedor.setVlPago(new Double(0));
    mvtoFornecedor.setVlRetencao(new Double(0));
    mvtoFornecedor.setVlVariacaoAtiva(new Double(0));
    mvtoFornecedor.setVlVariacaoPassiva(new Double(0));
    mvtoFornecedor.setIndiceEconomico(indiceNota);

    return mvtoFornecedor;
  }

  /**
   * Builds one index row per indexer parameter of the company, each with every amount at zero and
   * the index value for dtMovimento. Returns null, not an empty list, when the parameter lookup
   * gives null.
   */
  public List<MovimentoFornecedorIdx> criaMovimentoFornecedorIdx(Empresa empresa, LocalDate dtMovimento)
      throws AntaraException {
    ParametroIndexadorBO parametroIndexadorBo = (ParametroIndexadorBO) XMLBusinessFactory.create(
        "ParametroIndexadorBO");
    IndiceEconomicoBO indiceBo = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
    List<ParametroIndexador> list = parametroIndexadorBo.getParametrosIndexadores(empresa);
    List<MovimentoFornecedorIdx> result = null;
    if (list != null) {
      result = new ArrayList<MovimentoFornecedorIdx>();
      IndiceEconomico indiceEmpresa = indiceBo.get(empresa);
      for (ParametroIndexador parametroIndexador : list) {
        MovimentoFornecedorIdx mvtoFornecedorIdx = new MovimentoFornecedorIdx();
        mvtoFornecedorIdx.setParametroIndexador(parametroIndexador);
        ValorIndiceEconomico id = new ValorIndiceEconomico();
        id.setDtValorIndEconomico(dtMovimento);
        id.setIndiceEconomico(mvtoFornecedorIdx.getParametroIndexador().getIndiceEconomico());
        // The company's own index has a fixed ratio of 1, so no lookup is needed; any other index
        // needs a stored value for exactly dtMovimento.
        Double vlIndEconomico = new Double(1);
        if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
          vlIndEconomico = (indiceBo.get(id)).getVlIndEconomico();
        }
        mvtoFornecedorIdx.setVlIndEconomico(vlIndEconomico);
        mvtoFornecedorIdx.setVlAcrescimo(new Double(0));
        mvtoFornecedorIdx.setVlDesconto(new Double(0));
        mvtoFornecedorIdx.setVlImposto(new Double(0));
        mvtoFornecedorIdx.setVlJuro(new Double(0));
        mvtoFornecedorIdx.setVlLancamento(new Double(0));
        mvtoFornecedorIdx.setVlOutrasDespesas(new Double(0));
        mvtoFornecedorIdx.setVlPago(new Double(0));
        mvtoFornecedorIdx.setVlRetencao(new Double(0));
        mvtoFornecedorIdx.setVlVariacaoAtiva(new Double(0));
        mvtoFornecedorIdx.setVlVariacaoPassiva(new Double(0));
        result.add(mvtoFornecedorIdx);
      }
    }
    return result;
  }

  /**
   * Builds a lookup over payable parcels when classRetorno is TituloParcelaPagar, and over
   * receivable parcels for any other class. Aliases match TituloParcelaQueryView fields; the
   * receivable branch maps the title number to nrTituloInteger instead of nrTitulo.
   */
  public List<TituloParcelaQueryView> pesquisaTituloLookup(Class<?> classRetorno,
      PesquisaTituloParcela pesquisaTitulo) throws AntaraException {
    HashMap<String, Object> params = new HashMap<String, Object>();
    StringBuffer hql = new StringBuffer();
    if (classRetorno == TituloParcelaPagar.class) {
      hql.append("select tipa.idTituloParcelaPagar as idTituloParcela ").append("      ,titu.nrTituloFornecedor as nrTitulo ")
          .append("      ,titu.nrSerieTituloFornecedor as nrSerieTitulo ")
          .append("      ,tipa.nrParcela as nrParcela ")
          .append("      ,pess.nmFantasia as nmPessoa ")
          .append("      ,pess.nmRazaoSocial as nmRazaoSocial ")
          .append("      ,titu.dtEmissao as dtEmissao ")
          .append("      ,tipa.dtVencimento as dtVencimento ")
          .append("      ,tipa.dmSituacao as dmSituacao ")
          .append("      ,beanIdx.vlTitulo as vlTituloIdx ")
          .append("      ,tipa.vlTitulo as vlTitulo ")
          .append("from TituloParcelaPagar as tipa ")
          .append("left  join tipa.titulosParcelasPagarIdx as beanIdx ")
          .append("left  join beanIdx.parametroIndexador as pain ")
          .append("left  join pain.indiceEconomico as inec ")
          .append("inner join tipa.tituloPagar as titu ")
          .append("left  join tipa.portador as port ")
          .append("left  join tipa.endosso as endo ")
          .append("left  join titu.fornecedor as pess ")
          .append("left  join titu.empresa as empr ");
    } else {
      hql.append("select tipa.idTituloParcelaReceber as idTituloParcela ")
          .append("      ,titu.nrTituloReceber as nrTituloInteger ")
          .append("      ,titu.nrSerieCliente as nrSerieTitulo ")
          .append("      ,tipa.nrParcelaReceber as nrParcela ")
          .append("      ,pess.nmFantasia as nmPessoa ")
          .append("      ,pess.nmRazaoSocial as nmRazaoSocial ")
          .append("      ,titu.dtEmissao as dtEmissao ")
          .append("      ,tipa.dtVencimento as dtVencimento ")
          .append("      ,tipa.dmSituacao as dmSituacao ")
          .append("      ,beanIdx.vlTitulo as vlTituloIdx ")
          .append("      ,tipa.vlTitulo as vlTitulo ")
          .append("from TituloParcelaReceber as tipa ")
          .append("left  join tipa.titulosParcelasRecebIdx as beanIdx ")
          .append("left  join beanIdx.parametroIndexador as pain ")
          .append("left  join pain.indiceEconomico as inec ")
          .append("inner join tipa.tituloReceber as titu ")
          .append("left  join tipa.portador as port ")
          .append("left  join titu.cliente as pess ")
          .append("left  join titu.empresa as empr ");
    }
    // The always-true clause lets every later filter start with "and".
    hql.append("where 1 = 1 ");
    // The effective flag lives on the title for payables and on the parcel for receivables.
    if (classRetorno == TituloParcelaPagar.class) {
      hql.append("and  titu.dmLancamentoEfetivado = :dmLancamentoEfetivado ");
    } else {
      hql.append("and  tipa.dmLancamentoEfetivado = :dmLancamentoEfetivado ");
    }
    params.put("dmLancamentoEfetivado", "S");
    if (classRetorno == TituloParcelaPagar.class) {
      if (pesquisaTitulo.getNrTituloPagar() != null
          && !"".equals(pesquisaTitulo.getNrTituloPagar())) {
        hql.append(" and titu.nrTituloFornecedor = :nrTituloFornecedor ");
        params.put("nrTituloFornecedor", pesquisaTitulo.getNrTituloPagar());
      }
      if (pesquisaTitulo.getNrSerieTituloPagar() != null
          && !"".equals(pesquisaTitulo.getNrSerieTituloPagar())) {
        hql.append(" and titu.nrSerieTituloFornecedor = :nrSerieTituloFornecedor ");
        params.put("nrSerieTituloFornecedor", pesquisaTitulo.getNrSerieTituloPagar());
      }
      if (pesquisaTitulo.getNrParcela() != null
          && !"".equals(pesquisaTitulo.getNrParcela())) {
        // The stored parcel number is trimmed before comparison so padded values still match the
        // typed number.
        hql.append(" and trim(tipa.nrParcela) = :nrParcela ");
        params.put("nrParcela", pesquisaTitulo.getNrParcela());
      }
      // Payables are split by acceptance: either only parcels without an acceptance date or only
      // those with one, never both.
      if (pesquisaTitulo.isSemDataAceite()) {
        hql.append(" and tipa.dtAceite is null ");
      } else {
        hql.append(" and tipa.dtAceite is not null ");
      }
    } else {
      if (pesquisaTitulo.getNrTituloReceber() != null) {
        hql.append(" and titu.nrTituloReceber = :nrTituloReceber ");
        params.put("nrTituloReceber", pesquisaTitulo.getNrTituloReceber());
      }
      if (pesquisaTitulo.getNrParcela() != null
          && !"".equals(pesquisaTitulo.getNrParcela())) {
        hql.append(" and trim(tipa.nrParcelaReceber) = :nrParcelaReceber ");
        params.put("nrParcelaReceber", pesquisaTitulo.getNrParcela());
      }
      if (StringUtils.isNotBlank(pesquisaTitulo.getTxNossoNumero())) {
        hql.append(" and trim(tipa.txNossoNumero) = :txNossoNumero ");
        params.put("txNossoNumero", pesquisaTitulo.getTxNossoNumero());
      }
    }
    final IndiceEconomico indiceFiltro = pesquisaTitulo.getIndiceEconomicoFiltro();
    if (indiceFiltro != null) {
      IndiceEconomico indiceEmpresaLogada = indiceEconomicoBO.get(pesquisaTitulo.getEmpresa());
      // When the filter is the company's own index, titles with no index also match, since an
      // empty index on a title stands for the company index.
      if (indiceFiltro.getIdIndiceEconomico().equals(indiceEmpresaLogada.getIdIndiceEconomico())) {
        hql.append(" and (titu.indiceEconomico is null "
            + "or titu.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
      } else {
        hql.append(" and titu.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
      }
      params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
    }
    // The left join on the index rows leaves beanIdx null for parcels without indexed values;
    // those parcels pass, while indexed parcels keep only the row for the requested index. The
    // requested index is required, since its id is read without a null check.
    hql.append(" and (beanIdx is null or inec.idIndiceEconomico = :idIndiceEconomico) ");
    params.put("idIndiceEconomico", pesquisaTitulo.getIndiceEconomico().getIdIndiceEconomico());
    if (pesquisaTitulo.getVlTitulo() != null) {
      // A value matches either the indexed amount or the parcel's own amount.
      hql.append(" and (beanIdx.vlTitulo = :vlTitulo or tipa.vlTitulo = :vlTitulo)");
      params.put("vlTitulo", pesquisaTitulo.getVlTitulo());
    }
    // Date ranges apply only when both ends are given; a single bound is ignored.
    if (pesquisaTitulo.getDtEmissaoInicial() != null
        && pesquisaTitulo.getDtEmissaoFinal() != null) {
      hql.append(" and titu.dtEmissao between :dtEmissaoInicial and :dtEmissaoFinal ");
      params.put("dtEmissaoInicial", pesquisaTitulo.getDtEmissaoInicial());
      params.put("dtEmissaoFinal", pesquisaTitulo.getDtEmissaoFinal());
    }
    if (pesquisaTitulo.getDtVencimentoInicial() != null
        && pesquisaTitulo.getDtVencimentoFinal() != null) {
      hql.append(" and tipa.dtVencimento between :dtVencimentoInicial and :dtVencimentoFinal ");
      params.put("dtVencimentoInicial", pesquisaTitulo.getDtVencimentoInicial());
      params.put("dtVencimentoFinal", pesquisaTitulo.getDtVencimentoFinal());
    }
    if (pesquisaTitulo.getPessoa() != null) {
      hql.append(" and pess.cdPessoa = :cdPessoa ");
      params.put("cdPessoa", pesquisaTitulo.getPessoa().getCdPessoa());
    }
    if (pesquisaTitulo.getPortador() != null) {
      hql.append(" and port.cdPortador = :cdPortador ");
      params.put("cdPortador", pesquisaTitulo.getPortador().getCdPortador());
    }
    // The company filter is always applied, so pesquisaTitulo must carry a company.
    hql.append(" and empr.cdEmpresa = :cdEmpresa ");
    params.put("cdEmpresa", pesquisaTitulo.getEmpresa().getCdEmpresa());
    if (pesquisaTitulo.getDmSituacao() != null) {
      hql.append(" and tipa.dmSituacao = :dmSituacao ");
      params.put("dmSituacao", pesquisaTitulo.getDmSituacao());
    }
    // This reuses the :dmLancamentoEfetivado name bound to "S" above, so a non-null value here
    // replaces that binding for both conditions; the query then matches only when the requested
    // flag is what the fixed filter would have demanded too.
    if (pesquisaTitulo.getDmLancamentoEfetivado() != null) {
      hql.append(" and tipa.dmLancamentoEfetivado = :dmLancamentoEfetivado ");
      params.put("dmLancamentoEfetivado", pesquisaTitulo.getDmLancamentoEfetivado());
    }
    if (pesquisaTitulo.getDmNotaLiberada() != null) {
      hql.append(" and titu.dmNotaLiberada = :dmNotaLiberada ");
      params.put("dmNotaLiberada", pesquisaTitulo.getDmNotaLiberada());
    }
    if (classRetorno == TituloParcelaPagar.class) {
      hql.append("order by titu.dtEmissao DESC, titu.idTituloPagar ASC, tipa.idTituloParcelaPagar ASC");

    } else {
      hql.append("order by titu.dtEmissao DESC, titu.idTituloReceber ASC, tipa.nrParcelaReceber ASC");
    }
    // Because of the index join, one parcel can appear once per index row that passes the filters.
    return dao.namedQuery(TituloParcelaQueryView.class, hql.toString(), params);
  }

  /**
   * Loads a payable parcel and initializes the associations that are read later, so they stay
   * usable once the session is closed.
   */
  public TituloParcelaPagar getTituloParcelaPagar(Serializable idTituloParcelaPagar)
      throws AntaraException {
    TituloParcelaPagar tituloParcelaPagar = dao.load(TituloParcelaPagar.class,
        idTituloParcelaPagar);
    dao.initialize(tituloParcelaPagar.getTituloPagar().getTitulosParcelas());
    dao.initialize(tituloParcelaPagar.getTituloPagar().getFornecedor());
    dao.initialize(tituloParcelaPagar.getTituloPagar().getEmpresa());
    dao.initialize(tituloParcelaPagar.getPortador());
    dao.initialize(tituloParcelaPagar.getContaFluxo());
    dao.initialize(tituloParcelaPagar.getEventoFinanceiro());
    if (tituloParcelaPagar.getEventoFinanceiro() != null) {
      // The event's destination account is loaded only when the parcel has no flow account of its
      // own.
      if (tituloParcelaPagar.getContaFluxo() == null) {
        dao.initialize(tituloParcelaPagar.getEventoFinanceiro().getContaFluxoDestino());
      }
    }
    dao.initialize(tituloParcelaPagar.getMovimentosFornecedores());
    for (MovimentoFornecedor movimentoForn : tituloParcelaPagar.getMovimentosFornecedores()) {
      dao.initialize(movimentoForn.getOrigemPreLancamento());
      if (movimentoForn.getOrigemPreLancamento() != null) {
        if (movimentoForn.getOrigemPreLancamento().getPreLancamentosContabeis() != null) {
          for (PreLancamentoContabil preLancamentoContabil : movimentoForn.getOrigemPreLancamento()
              .getPreLancamentosContabeis()) {
            dao.initialize(preLancamentoContabil);
          }
        }
      }
      dao.initialize(movimentoForn.getContaFluxo());
      dao.initialize(movimentoForn.getEventoFinanceiro());
      // Every movement is expected to have a financial event, as its bank operation type is read
      // without a null check.
      dao.initialize(movimentoForn.getEventoFinanceiro().getTipoOperacaoBco());
      dao.initialize(movimentoForn.getSugestaoContabil());
      if (movimentoForn.getSugestaoContabil() != null) {
        dao.initialize(movimentoForn.getSugestaoContabil().getSugestoesContabeisContas());
      }
      dao.initialize(movimentoForn.getTituloParcelaPagar());
      dao.initialize(movimentoForn.getEventoFinanceiro());
      dao.initialize(movimentoForn.getMovimentosFornecedoresIdx());
      if (movimentoForn.getMovimentosFornecedoresIdx() != null) {
        for (MovimentoFornecedorIdx movimentoIdx : movimentoForn.getMovimentosFornecedoresIdx()) {
          dao.initialize(movimentoIdx.getParametroIndexador().getIndiceEconomico());
        }
      }
      dao.initialize(movimentoForn.getMovimentoBancario());
      if (movimentoForn.getMovimentoBancario() != null) {
        dao.initialize(movimentoForn.getMovimentoBancario().getMovimentosFornecedores());
        dao.initialize(movimentoForn.getMovimentoBancario().getContaCorrente());
        if (movimentoForn.getMovimentoBancario().getContaCorrente() != null) {
          // A bank account is assumed to always have an agency.
          dao.initialize(movimentoForn.getMovimentoBancario().getContaCorrente().getAgencia().getPortador());
        }
      }
      // This loop has no null check, unlike the one above, so a movement needs an index list here.
      for (MovimentoFornecedorIdx movimentoIdx : movimentoForn.getMovimentosFornecedoresIdx()) {
        dao.initialize(movimentoIdx.getMovimentoFornecedor());
        dao.initialize((movimentoIdx.getParametroIndexador()));
      }
    }
    dao.initialize(tituloParcelaPagar.getEndosso());
    for (TituloParcelaPagarIdx tituloParcelaPagarIdx : tituloParcelaPagar.getTitulosParcelasPagarIdx()) {
      dao.initialize(tituloParcelaPagarIdx.getParametroIndexador().getIndiceEconomico());
    }
    // Movements are put in sequence order only after all associations are loaded.
    ordenarTituloParcelaPagarPorSqMovimentoFornecedor(tituloParcelaPagar);
    return (tituloParcelaPagar);
  }

}
