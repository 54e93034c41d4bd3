/*
 * Answers holiday questions for a company and counts working or non-working days over date ranges.
 * Lookups go through isFeriado, which matches by date, company and optional holiday types.
 * retornaDiasUteis walks the range day by day, sorting each weekday into working or non-working,
 * then calls feriadosPeriodo to move the holidays that fall on working weekdays from one total to
 * the other. retornaDiasUteisMeses and getDiasUteisOuNaoMes build per-month and per-day views on
 * top of those calls. duplicarFeriado copies one year's holidays into another through save, so the
 * duplicate-date rule applies to every copy.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Feriado;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

public class FeriadoBO extends BOTemplate {

  /**
   * Loads the holiday by id and has the dao initialize its empresa and usuarioStamp references
   * before handing it back.
   */
  public Feriado get(Integer id) throws AntaraException {
    Feriado result = dao.load(Feriado.class, id);
    dao.initialize(result.getEmpresa());
    dao.initialize(result.getUsuarioStamp());
    return result;
  }

  public List<Feriado> queryByExample(Feriado example) throws AntaraException {
    return (List<Feriado>) dao.queryByExample(Feriado.class, example,
                                              new String[] { "idFeriado" });
  }

  /**
   * The duplicate check runs only when novo is true, so an update of an existing record can keep
   * its date. A second holiday on the same date for the same company is rejected with
   * FERIADO_JA_CADASTRADO whatever its type, because the check passes no type filter.
   */
  public void save(Feriado feriado, Boolean novo) throws AntaraException {
    if (novo && isFeriado(feriado.getDtFeriado(), feriado.getEmpresa()))
      throw new BusinessRuleException("FERIADO_JA_CADASTRADO", true);
    else{
    	dao.save(feriado);
    	
    }
  }

  public boolean isFeriado(LocalDate dtFeriado, Empresa empresa) throws AntaraException {
    // The cast to String[] sends an explicit null array to the varargs overload, which then adds
    // no type restriction.
    return isFeriado(dtFeriado, empresa, (String[]) null);
  }

  /**
   * dmTipoFeriado: A - ANUAL, P - PONTUAL, V - VARIAVEL
   */
  public boolean isFeriado(LocalDate dtFeriado, Empresa empresa, String... dmTipoFeriado) throws AntaraException {
    DetachedCriteria criteria = DetachedCriteria.forClass(Feriado.class);
    criteria.add(Restrictions.eq("dtFeriado", dtFeriado));
    criteria.add(Restrictions.eq("empresa", empresa));
    // A null or empty type list adds no filter, so any holiday type on that date counts.
    if (dmTipoFeriado != null && dmTipoFeriado.length > 0) {
      criteria.add(Restrictions.in("dmTipoFeriado", dmTipoFeriado));
    }
    List<Feriado> result = dao.findByDetachedCriteria(criteria);
    // Any matching row is enough, so duplicate rows for one date still give a single true.
    if (result != null && result.size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * @param diasUteis true, dias uteis; false, dias não uteis
   */
  public Integer retornaDiasUteis(Boolean diasUteis, Boolean comFeriados, Empresa empresa, LocalDate dtInicial, LocalDate dtFinal, String dmTipoFeriado, boolean comSabados) throws AntaraException {
    return retornaDiasUteis(diasUteis, comFeriados, empresa.getCdEmpresa(), dtInicial, dtFinal, dmTipoFeriado, comSabados);
  }

  /**
   * Joda numbers weekdays from 1 for Monday, so {1..5} is Monday to Friday and adding 6 counts
   * Saturday as a working day. Sunday (7) is never a working day here.
   */
  public Integer retornaDiasUteis(Boolean diasUteis, Boolean comFeriados, Integer cdEmpresa, LocalDate dtInicial, LocalDate dtFinal, String dmTipoFeriado, boolean comSabados) throws AntaraException {
    Integer diasUteisSemana[] = null;
    if (!comSabados) {
      diasUteisSemana = new Integer[] { 1, 2, 3, 4, 5 };
    } else {
      diasUteisSemana = new Integer[] { 1, 2, 3, 4, 5, 6 };
    }
    return retornaDiasUteis(diasUteis, comFeriados, cdEmpresa, dtInicial, dtFinal, dmTipoFeriado, diasUteisSemana);
  }

  /**
   * Counts the dtInicial-based days of the week that fall in diasUteisSemana, using Joda numbering
   * 1 = Monday to 7 = Sunday. The holidays found by feriadosPeriodo are then subtracted from the
   * working-day total or added to the non-working total, whichever is returned.
   */
  public Integer retornaDiasUteis(Boolean diasUteis, Boolean comFeriados, Integer cdEmpresa, LocalDate dtInicial, LocalDate dtFinal, String dmTipoFeriado, Integer... diasUteisSemana) throws AntaraException {
    int totalDiasUteis = 0;
    int totalDiasNaoUteis = 0;
    int totalFeriados = 0;
    LocalDate dtCorrente = dtInicial;
    // The weekday numbers are boxed Integers, so contains() matches the autoboxed value of
    // getDayOfWeek() by equality.
    List<Integer> diasHabeis = Arrays.asList(diasUteisSemana);
    int j = DateUtils.diferencaEmDias(dtInicial, dtFinal);
    // The loop runs j times starting on dtInicial, so the span covered depends on how
    // DateUtils.diferencaEmDias measures the gap. A j of zero or less counts no days.
    for (int i = 0; i < j; i++) {
      if (diasHabeis.contains(dtCorrente.getDayOfWeek())) {
        totalDiasUteis++;
      } else {
        totalDiasNaoUteis++;
      }
      dtCorrente = dtCorrente.plusDays(1);
    }
    // Example: a Monday-to-Sunday week with j = 7 and Monday to Friday as working days gives 5
    // working and 2 non-working days. One holiday on Wednesday makes it 4 working or 3
    // non-working. A holiday on Sunday is dropped by feriadosPeriodo because Sunday is outside
    // diasUteisSemana.
    if (comFeriados) {
      // dmTipoFeriado: A - ANUAL, P - PONTUAL, V - VARIAVEL
      totalFeriados = this.feriadosPeriodo(cdEmpresa, dtInicial, dtFinal, dmTipoFeriado, diasUteisSemana);
    }

    // When comFeriados is false, totalFeriados stays 0 and the result is the plain weekday count.
    if (diasUteis)
      return new Integer(totalDiasUteis - totalFeriados);
    else
      return new Integer(totalDiasNaoUteis + totalFeriados);
  }

  public Integer feriadosPeriodo(Empresa empresa, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
    // Passing null for both the types and the weekdays counts every holiday of the company in the
    // range, whatever its type or weekday.
    return this.feriadosPeriodo(empresa.getCdEmpresa(), dtInicial, dtFinal, null, (Integer[]) null);
  }
  
  
  public Integer feriadosPeriodo(Integer cdEmpresa, LocalDate dtInicial, LocalDate dtFinal, String dmTiposFeriados, Integer... diasConsiderar) throws AntaraException {
    List<Object> params = new ArrayList<Object>();
    StringBuffer hql = new StringBuffer();
    hql.append("select feri ");
    hql.append("from Feriado as feri ");
    hql.append("where feri.empresa.cdEmpresa = ? ");
    params.add(cdEmpresa);
    // HQL between is inclusive, so holidays on dtInicial and dtFinal are both counted.
    hql.append("  and feri.dtFeriado between ? and ? ");
    params.add(dtInicial);
    params.add(dtFinal);
    // The type string is turned into an HQL condition on feri.dmTipoFeriado by HQLRangeParser. A
    // null string applies no type filter.
    if (dmTiposFeriados != null) {
      HQLRangeParser parser = new HQLRangeParser();
      parser.parse("feri.dmTipoFeriado", dmTiposFeriados, false);
      hql.append(" and ( ").append(parser.hql()).append(" ) ");
    }
    List<Feriado> result = (List<Feriado>) dao.query(hql.toString(), params.toArray());

    int totalFeriados = 0;

    if (result != null && result.size() > 0) {
      // DiasUteis
      totalFeriados = result.size();
      // With weekdays given, each holiday whose weekday is not in diasConsiderar is taken off the
      // count. For example, with days 1 to 5, a holiday on a Saturday (6) is not counted.
      if (diasConsiderar != null) {
        for (Feriado feriado : result) {
          LocalDate dtCorrente = feriado.getDtFeriado();
          // dia da semana 1... 7
          if (!Arrays.asList(diasConsiderar).contains(dtCorrente.getDayOfWeek())) {
            totalFeriados--;
          }
        }
      }
    }
    return totalFeriados;
  }

  /**
   * Returns only the dates, not the entities. No empresa condition is added, so the dates of every
   * company in the range are listed. The type condition is always appended after "and", so
   * tiposFeriados must give HQLRangeParser a condition it can render.
   */
  public List<LocalDate> findFeriadosPeriodo(LocalDate fromDate, LocalDate toDate, String tiposFeriados) {
    StringBuilder hql = new StringBuilder();
    hql.append("select f.dtFeriado ");
    hql.append("from   Feriado f ");
    hql.append("where  f.dtFeriado >= ? ");
    hql.append("and    f.dtFeriado <= ? ");
    HQLRangeParser parser = new HQLRangeParser();
    parser.parse("f.dmTipoFeriado", tiposFeriados, false);
    hql.append("and ").append(parser.hql());
    return this.dao.query(hql.toString(), fromDate, toDate);
  }

  public void duplicarFeriado(Empresa empresa, Integer nrAno, Integer nrAnoNovo, String usuario) throws AntaraException {

    DetachedCriteria criteria = DetachedCriteria.forClass(Feriado.class);

    // Jan 1 to Dec 31 with an inclusive between covers the whole year nrAno for this company.
    LocalDate diaInicial = new LocalDate(nrAno.intValue(), 1, 1);
    LocalDate diaFinal = new LocalDate(nrAno.intValue(), 12, 31);
    criteria.add(Restrictions.between("dtFeriado", diaInicial, diaFinal));
    criteria.add(Restrictions.eq("empresa", empresa));
    List<Feriado> feriados = (List<Feriado>) dao.findByDetachedCriteria(criteria);
    // An empty source year is a business error, not a silent no-op.
    if (CollectionsUtil.isEmpty(feriados)) {
      throw new BusinessRuleException("NAO_EXISTE_DADOS_PARA_ESTE_ANO", true);
    }
    for (Feriado feriado : feriados) {
      Feriado feriadoNovo = new Feriado();
      BeanUtils.copy(feriado, feriadoNovo);
      // withYear keeps the month and day and changes only the year, so 2023-12-25 becomes
      // 2024-12-25 when nrAnoNovo is 2024.
      feriadoNovo.setDtFeriado(feriadoNovo.getDtFeriado().withYear(nrAnoNovo));
      feriadoNovo.setUsuarioStamp(usuario);
      // The stamp data copied from the source is replaced: the user is set to the caller and
      // dataStamp is cleared.
      feriadoNovo.setDataStamp(null);
      // Saving as new runs the duplicate-date check, so a date that already exists in the target
      // year throws and stops the loop at that holiday.
      save(feriadoNovo, new Boolean(true));
    }
  }

  public Map<String, Integer> retornaDiasUteisMeses(Boolean diasUteis, Boolean comFeriados, Empresa empresa,Integer nrAno, String dmTipoFeriado) throws AntaraException {
    HashMap<String, Integer> hashMap = new HashMap<String, Integer> ();
    // Every range built here goes through the overload with comSabados false, so Saturdays are
    // never working days in this map.
    LocalDate dtInicialAno = new LocalDate(nrAno.intValue(), 1, 1);

    LocalDate dtJan = DateUtils.ultimoDiaMesLocalDate(dtInicialAno);
    // Each date comes from DateUtils for an offset of 1 to 11 from January 1 of nrAno. Each one is
    // paired below with its primeiroDiaMesLocalDate to form the range for one key.
    LocalDate dtFev = DateUtils.ultimoDiaMesesSeguintesLocalDate(dtInicialAno, new Integer(1));
    LocalDate dtMar = DateUtils.ultimoDiaMesesSeguintesLocalDate(dtInicialAno, new Integer(2));
    LocalDate dtAbr = DateUtils.ultimoDiaMesesSeguintesLocalDate(dtInicialAno, new Integer(3));
    LocalDate dtMai = DateUtils.ultimoDiaMesesSeguintesLocalDate(dtInicialAno, new Integer(4));
    LocalDate dtJun = DateUtils.ultimoDiaMesesSeguintesLocalDate(dtInicialAno, new Integer(5));
    LocalDate dtJul = DateUtils.ultimoDiaMesesSeguintesLocalDate(dtInicialAno, new Integer(6));
    LocalDate dtAgo = DateUtils.ultimoDiaMesesSeguintesLocalDate(dtInicialAno, new Integer(7));
    LocalDate dtSet = DateUtils.ultimoDiaMesesSeguintesLocalDate(dtInicialAno, new Integer(8));
    LocalDate dtOut = DateUtils.ultimoDiaMesesSeguintesLocalDate(dtInicialAno, new Integer(9));
    LocalDate dtNov = DateUtils.ultimoDiaMesesSeguintesLocalDate(dtInicialAno, new Integer(10));
    LocalDate dtDez = DateUtils.ultimoDiaMesesSeguintesLocalDate(dtInicialAno, new Integer(11));

    // "Ano" spans dtInicialAno to dtDez in one call, so its count comes from a single range rather
    // than from adding up the monthly values.
    hashMap.put("Ano", this.retornaDiasUteis(diasUteis, comFeriados, empresa, dtInicialAno, dtDez, dmTipoFeriado, false));
    hashMap.put("Jan", this.retornaDiasUteis(diasUteis, comFeriados, empresa, DateUtils.primeiroDiaMesLocalDate(dtJan), dtJan, dmTipoFeriado, false));
    hashMap.put("Fev", this.retornaDiasUteis(diasUteis, comFeriados, empresa, DateUtils.primeiroDiaMesLocalDate(dtFev), dtFev, dmTipoFeriado, false));
    hashMap.put("Mar", this.retornaDiasUteis(diasUteis, comFeriados, empresa, DateUtils.primeiroDiaMesLocalDate(dtMar), dtMar, dmTipoFeriado, false));
    hashMap.put("Abr", this.retornaDiasUteis(diasUteis, comFeriados, empresa, DateUtils.primeiroDiaMesLocalDate(dtAbr), dtAbr, dmTipoFeriado, false));
    hashMap.put("Mai", this.retornaDiasUteis(diasUteis, comFeriados, empresa, DateUtils.primeiroDiaMesLocalDate(dtMai), dtMai, dmTipoFeriado, false));
    hashMap.put("Jun", this.retornaDiasUteis(diasUteis, comFeriados, empresa, DateUtils.primeiroDiaMesLocalDate(dtJun), dtJun, dmTipoFeriado, false));
    hashMap.put("Jul", this.retornaDiasUteis(diasUteis, comFeriados, empresa, DateUtils.primeiroDiaMesLocalDate(dtJul), dtJul, dmTipoFeriado, false));
    hashMap.put("Ago", this.retornaDiasUteis(diasUteis, comFeriados, empresa, DateUtils.primeiroDiaMesLocalDate(dtAgo), dtAgo, dmTipoFeriado, false));
    hashMap.put("Set", this.retornaDiasUteis(diasUteis, comFeriados, empresa, DateUtils.primeiroDiaMesLocalDate(dtSet), dtSet, dmTipoFeriado, false));
    hashMap.put("Out", this.retornaDiasUteis(diasUteis, comFeriados, empresa, DateUtils.primeiroDiaMesLocalDate(dtOut), dtOut, dmTipoFeriado, false));
    hashMap.put("Nov", this.retornaDiasUteis(diasUteis, comFeriados, empresa, DateUtils.primeiroDiaMesLocalDate(dtNov), dtNov, dmTipoFeriado, false));
    hashMap.put("Dez", this.retornaDiasUteis(diasUteis, comFeriados, empresa, DateUtils.primeiroDiaMesLocalDate(dtDez), dtDez, dmTipoFeriado, false));
    return hashMap;
  }

  public Map<Integer, Boolean> getDiasUteisOuNaoMes(Empresa empresa, Integer mes, Integer ano, Integer diaLimite) {
    HashMap<Integer, Boolean> hashMap = new HashMap<Integer, Boolean>();
    LocalDate ultimoDiaMesLocalDate = DateUtils.ultimoDiaMesLocalDate(ano.intValue(), mes.intValue());
    // getDayOfMonth of the last-day date gives the month length, for example 29 for February 2024,
    // which bounds the loop.
    int ultimoDiaMes = ultimoDiaMesLocalDate.getDayOfMonth();
    for (int i = 1; i <= ultimoDiaMes; i++) {
      LocalDate diaLocalDate = new LocalDate(ano.intValue(), mes.intValue(), i);
      // Days after diaLimite are left out of the map entirely rather than set to false. With
      // diaLimite 10, only keys 1 to 10 exist.
      if (diaLimite == null || i <= diaLimite) {
        // Weekend days are marked non-working without querying the database.
        boolean isDiaUtil = (diaLocalDate.getDayOfWeek() != 6) && (diaLocalDate.getDayOfWeek() != 7); // 6 Sabado, 7 Domingo
        if (isDiaUtil) {
          // Only annual (A) and one-off (P) holidays make a weekday non-working, so a holiday of
          // type V leaves it marked as working. This runs one query per weekday.
          isDiaUtil = !isFeriado(diaLocalDate, empresa, "A", "P"); // ANUAL e PONTUAL
        }
        hashMap.put(i, isDiaUtil);
      }
    }
    return hashMap;
  }
  
  public List<Feriado> findAll() throws AntaraException {
	  List<Feriado> feriados = (List<Feriado>) dao.findAll(Feriado.class);
	return feriados;
  }
}
