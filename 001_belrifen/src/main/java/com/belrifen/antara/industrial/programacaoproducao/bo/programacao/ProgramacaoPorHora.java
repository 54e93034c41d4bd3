/*
 * Schedules one production-order operation into a single shift-day slot when capacity is counted
 * by hour. buscaPontosProgramados loads candidate machines and calendar shift-days through the DAO
 * and keeps those with usable capacity as PontoProgramado entries. It sorts them by scheduling
 * direction and books the first slot that has a machine-operation link and, when limits are
 * respected, enough free capacity for the computed consumption. Consumption comes from the
 * calculator built by ConsumoFactory, fed with the order's non-negative balances and the machine's
 * crew size. Each scheduling point must link exactly one machine, or a BusinessRuntimeException is
 * thrown.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.bo.MaquinaOperacaoBO;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroOrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoMaquina;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Hibernate;
import org.joda.time.LocalDate;

@AntaraService
public class ProgramacaoPorHora implements ProgramacaoStrategy{

  @Resource
  private ProgramacaoPorHoraDAO programacaoPorHoraDAO ;

  @Resource
  ConsumoFactory consumoFactory ;

  @Resource(name = "MaquinaOperacaoBO")
  private MaquinaOperacaoBO maquinaOperacaoBO;

  @Resource
  private ParametroOrdemProducaoBO parametroOrdemProducaoBO;

  @Resource
  private ProgramacaoProducao programacaoProducao;

  @Override
  public List<ProgramacaoTurnoDia> buscaPontosProgramados( OpProgramacao opProgramacao
      , LocalDate dataInicial
      , Empresa empresa
      , SentidoProgramacao sentidoProgramacao
      , boolean respeitarLimiteCapacidade
      , Restricao restricao ) {
    List<ProgramacaoTurnoDia> result = new ArrayList<ProgramacaoTurnoDia>();
    // The day limit is read from the company of the order itself, not from the empresa argument.
    Integer nrDiasLimiteProgramacao = getNrDiasLimiteProgramacao( opProgramacao.getOrdemProducao().getEmpresa());

    List<Maquina> maquinas = programacaoPorHoraDAO.getMaquinasParaOperacoesProgramacao(opProgramacao);

    List<CalendarioTurnoDia> calendarios = programacaoPorHoraDAO.buscaCalendariosParaMaquinasComCapacidadeDisponivel(opProgramacao, maquinas, sentidoProgramacao, dataInicial
        , respeitarLimiteCapacidade, restricao, nrDiasLimiteProgramacao) ;

    List<PontoProgramado> pontos = preparaPontos( calendarios, sentidoProgramacao, respeitarLimiteCapacidade) ;

    CalculoConsumo calculadoraConsumo = consumoFactory.criarCalculoConsumoOpOperacional(opProgramacao) ;
    // These three are declared outside the loop so that, after it, they hold the values of the
    // last point evaluated, which the error message below reports.
    Maquina maquina     = null ;
    Double consumo = 0D;
    Double capacidadeDisponivel = 0D ;

    for (PontoProgramado pontoProgramado : pontos) {
      maquina = encontraMaquinaNoCalendario( pontoProgramado.getCalendario()) ;

      // Points whose scheduling point has no machine-operation link for this order are skipped
      // before any consumption is computed.
      if( ! programacaoProducao.hasMaquinaOperacao(opProgramacao, pontoProgramado.getCalendario().getCalendarioTurno().getCalendarioSetor().getPontoProgramacao()) ){
        continue;
      }


      // Negative balances are clamped to zero, e.g. a balance of -5 becomes 0 while 12 stays 12; a
      // machine with no crew size is treated as having one worker.
      Double saldoGerencial = opProgramacao.getOrdemProducao().getQtSaldoGer().doubleValue() >= 0 ? opProgramacao.getOrdemProducao().getQtSaldoGer().doubleValue() : 0d;
      Double saldoPrincipal = opProgramacao.getOrdemProducao().getQtSaldo().doubleValue() >= 0 ? opProgramacao.getOrdemProducao().getQtSaldo().doubleValue() : 0d;
      consumo = calculadoraConsumo.calcular( maquina ,saldoGerencial  , saldoPrincipal , maquina.getNrFuncionarios() == null ? 1 : maquina.getNrFuncionarios().intValue() ) ;

      capacidadeDisponivel = pontoProgramado.getCapacidadeDisponivel() ;

      // Equality counts as insufficient: free capacity 8.0 against consumption 8.0 skips the
      // point.
      if( respeitarLimiteCapacidade && ( pontoProgramado.getCapacidadeDisponivel() <= consumo)){
        continue ;
      }

      // Forces the lazy shift association to load so the ProgramacaoTurnoDia built next can read
      // it.
      pontoProgramado.consumir( consumo) ;
      Hibernate.initialize( pontoProgramado.getCalendario().getCalendarioTurno().getTurno());
      result.add( pontoProgramado.criarProgramacaoTurnoDia()) ;
      // Only the first fitting point in sorted order is booked, so the result holds at most one
      // entry.
      break;
    }

    // An empty result is only reported for forward scheduling; backward scheduling just returns
    // the empty list.
    if( result.size() <= 0){
      if( sentidoProgramacao == SentidoProgramacao.PROGRAMA_PARA_FRENTE ){
        Operacao operacao = opProgramacao.getOperacionais().get(0).getOperacao() ;
        // When no point was evaluated, capacity and consumption both stay 0, so this check does
        // not fire and ValidacaoProgramacao runs instead; the same happens when the last capacity
        // exactly equals consumption.
        if( capacidadeDisponivel < consumo){
          throw new BusinessRuleException(DefaultMessages.get("CAPACIDADE_DISPONIVEL_MENOR_QUE_CONSUMO")
              +"\n\n"+ DefaultMessages.get("ORDEM_PRODUCAO")+": "+ opProgramacao.getOrdemProducao().toFormatedString()
              +"\n\n"+ DefaultMessages.get("CAPACIDADE_DISPONIVEL")+": "+ capacidadeDisponivel
              +"\n"+ DefaultMessages.get("CONSUMO")+": "+ consumo
              +"\n\n"+ DefaultMessages.get("MAQUINA")+": "+ maquina.getCdMaquina()+" - "+ maquina.getNmMaquina()
              +"\n"+ DefaultMessages.get("OPERACAO")+": "+ operacao.getCdOperacao() +" - "+ operacao.getNmOperacao()
              +"\n"+ DefaultMessages.get("SETOR")+": "+ operacao.getOperacoesEmpresas().get(0).getOperacaoOrigem().getCdOperacao()+" - "+ operacao.getOperacoesEmpresas().get(0).getOperacaoOrigem().getNmOperacao()
          );
        }

        new ValidacaoProgramacao().avaliaCalendarios( programacaoPorHoraDAO,maquinas, calendarios,consumo, opProgramacao, dataInicial,
            respeitarLimiteCapacidade, nrDiasLimiteProgramacao, restricao) ;
      }
    }

    return result ;
  }


  /**
   * Returns the configured day limit for scheduling, passed to the DAO to bound the calendar
   * search.
   */
  private Integer getNrDiasLimiteProgramacao(Empresa empresa){
    ParametroOrdemProducao parametroOrdemProducao =  parametroOrdemProducaoBO.get(empresa);
    return parametroOrdemProducao.getNrDiasLimiteProgramacao();
  }

  /**
   * O ponto de programação por hora deve ter somente UMA MAQUINA associada a ele
   */
  private Maquina encontraMaquinaNoCalendario(CalendarioTurnoDia calendario) {
    PontoProgramacao pontoProgramacao = calendario.getCalendarioTurno().getCalendarioSetor().getPontoProgramacao();

    List<PontoMaquina> pontosMaquinas = pontoProgramacao.getPontosMaquinas();

    validaPontosMaquinas( pontosMaquinas);

    // After validation the list has exactly one element, so index 0 is the machine.
    return pontosMaquinas.get(0).getMaquina();
  }


  /**
   * O ponto de programação por hora deve ter somente UMA MAQUINA associada a ele
   */
  private void validaPontosMaquinas(List<PontoMaquina> pontosMaquinas) {
    // The condition passes only for a list of exactly one element; zero or two or more entries
    // both throw.
    if( CollectionsUtil.isEmpty( pontosMaquinas) || pontosMaquinas.size() <= 0 || pontosMaquinas.size() > 1 ){
      throw new BusinessRuntimeException("PONTO_PROGRAMACAO_POR_HORA_DEVE_POSSUIR_SOMENTE_UMA_MAQUINA" , true) ;
    }
  }

  /**
   * Builds the candidate points from shift-days and sorts them by direction. A shift-day is kept
   * when its free capacity is positive; when limits are not respected it is also kept if total
   * capacity is positive, e.g. total 10 with free 0 is kept only when respeitarLimiteCapacidade is
   * false.
   */
  private List<PontoProgramado> preparaPontos( List<CalendarioTurnoDia> calendarios , SentidoProgramacao sentidoProgramacao , boolean respeitarLimiteCapacidade ){
    List<PontoProgramado> pontos = new ArrayList<PontoProgramado>() ;

    for (CalendarioTurnoDia calendarioTurnoDia : calendarios) {
      double capacidadeDisponivel = calendarioTurnoDia.calculaCapacidadeDisponivel() ;
      if( capacidadeDisponivel > 0 || ( ! respeitarLimiteCapacidade &&  calendarioTurnoDia.getQtCapacidade() > 0 )){
        PontoProgramado pp = new PontoProgramado( calendarioTurnoDia, capacidadeDisponivel ) ;
        pontos.add( pp) ;
      }
    }
    ordernarPontos( pontos, sentidoProgramacao);
    return pontos ;
  }

  /**
   * Para programação dias anteriores a programação deve iniciar pelo dia mais recente até o dia mais antigo
   * @param pontos
   * @param sentidoProgramacao
   */
  public static void ordernarPontos( List<PontoProgramado> pontos, final SentidoProgramacao sentidoProgramacao ){
    Collections.sort( pontos, new Comparator<PontoProgramado>() {

      @Override
      public int compare(PontoProgramado pp01, PontoProgramado pp02) {
        int result = 0;
        // A multiplier of -1 reverses the comparisons for backward scheduling.
        int modulo = 1;
        if (sentidoProgramacao == SentidoProgramacao.PROGRAMA_PARA_TRAS) {
          modulo = -1;
        }
        LocalDate date01 = pp01.getCalendario().getDtCalendarioTurnoDia();
        LocalDate date02 = pp02.getCalendario().getDtCalendarioTurnoDia();
        // Forward puts day 3 before day 5; backward puts day 5 first.
        result = date01.compareTo(date02) * modulo;

        // Within the same day, backward scheduling orders by end hour descending and forward
        // scheduling by start hour ascending.
        if (result == 0) {
          if (sentidoProgramacao == SentidoProgramacao.PROGRAMA_PARA_TRAS) {
            // Multiplying by -1 puts the later end hour first, so a shift ending at 18:00 precedes
            // one ending at 12:00.
            result = (pp01.getCalendario().getHrFim().compareTo(pp02.getCalendario().getHrFim())) * modulo;
          } else {
            result = (pp01.getCalendario().getHrInicio().compareTo(pp02.getCalendario().getHrInicio()));
          }

          if( result == 0 ){
            // Remaining ties put larger free capacity first in both directions, e.g. 6.0 before
            // 4.0.
            return pp01.getCapacidadeDisponivel().compareTo( pp02.getCapacidadeDisponivel()) * -1;
          }
        }
        return result;
      }
    }) ;
  }


  /**
   * Computes the same consumption as the scheduling loop, but for the scheduling point already
   * assigned to the order; returns 0 when none is assigned.
   */
  @Override
  public Double calculaConsumo(OpProgramacao opProgramacao) {

    CalculoConsumo calculadoraConsumo = consumoFactory.criarCalculoConsumoOpOperacional(opProgramacao) ;
    if( opProgramacao.getPontoProgramacao() != null ){
      List<PontoMaquina> pontosMaquinas = opProgramacao.getPontoProgramacao().getPontosMaquinas();

      validaPontosMaquinas( pontosMaquinas);

      Maquina maquina = pontosMaquinas.get(0).getMaquina();

      Double saldoGerencial = opProgramacao.getOrdemProducao().getQtSaldoGer().doubleValue() >= 0 ? opProgramacao.getOrdemProducao().getQtSaldoGer().doubleValue() : 0d;
      Double saldoPrincipal = opProgramacao.getOrdemProducao().getQtSaldo().doubleValue() >= 0 ? opProgramacao.getOrdemProducao().getQtSaldo().doubleValue() : 0d;

      return calculadoraConsumo.calcular( maquina ,saldoGerencial  , saldoPrincipal , maquina.getNrFuncionarios() == null ? 1 : maquina.getNrFuncionarios().intValue() ) ;
    }
    
    return 0D;
  }

}
