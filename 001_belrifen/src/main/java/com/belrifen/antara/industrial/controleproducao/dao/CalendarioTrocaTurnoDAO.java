/*
 * Reads, saves and deletes CalendarioTrocaTurno records, which tie an employee and a company to a
 * shift on a calendar date. Read paths initialize the company, employee, shift and shift items of
 * each record, so callers can use those associations later. save rejects a new record when one
 * already exists for the same company, employee and date. getSugestoesTurnos reuses queryByExample
 * to collect the distinct shifts recorded for one person on one date.
 */
package com.belrifen.antara.industrial.controleproducao.dao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.controleproducao.domain.CalendarioTrocaTurno;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class CalendarioTrocaTurnoDAO {

    @Resource
    DaoManager dao;

    public CalendarioTrocaTurno get(Integer idCalendarioTrocaTurno) {
        CalendarioTrocaTurno calendario = dao.load(CalendarioTrocaTurno.class, idCalendarioTrocaTurno);
        initializeCalendarioTrocaTurno(calendario);
        return calendario;
    }

    /**
     * A null or empty result is returned unchanged; every record found is initialized first.
     */
    public List<CalendarioTrocaTurno> queryByExample(CalendarioTrocaTurno example) {
        List<CalendarioTrocaTurno> list = dao.queryByExample(CalendarioTrocaTurno.class, example, new String[]{"dtCalendario"});

        if (list != null && list.size() > 0) {
            for (CalendarioTrocaTurno calendario : list) {
                initializeCalendarioTrocaTurno(calendario);
            }
        }
        return list;
    }

    /**
     * Shift items are initialized only when a shift exists, since getTurnosItens needs a non-null
     * shift.
     */
    private void initializeCalendarioTrocaTurno(CalendarioTrocaTurno calendario) {
        dao.initialize(calendario.getEmpresa());
        dao.initialize(calendario.getFuncionario());
        dao.initialize(calendario.getTurno());

        if (calendario.getTurno()!=null) {
            dao.initialize(calendario.getTurno().getTurnosItens());
        }
    }

    /**
     * A duplicate new record raises a BusinessRuleException with the MSG_REGISTRO_JA_EXISTENTE
     * message key and is not saved.
     */
    public CalendarioTrocaTurno save(CalendarioTrocaTurno calendario) {
        if (validaUnicidade(calendario)) {
            dao.save(calendario);
            return calendario;
        } else {
            throw new BusinessRuleException("MSG_REGISTRO_JA_EXISTENTE", true);
        }
    }

    /**
     * Records that already have an id skip the check. For new records, company and employee must
     * be non-null, and each params.add follows its ? so the positional order matches the query.
     */
    private boolean validaUnicidade(CalendarioTrocaTurno calendario) {
        if (calendario.getIdCalendarioTrocaTurno() != null) {
            return true;
        }

        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();

        hql.append(" select catt ");
        hql.append(" from CalendarioTrocaTurno as catt ");
        hql.append(" where catt.empresa.cdEmpresa = ? ");
        params.add(calendario.getEmpresa().getCdEmpresa());
        hql.append("   and catt.funcionario.cdPessoa = ? ");
        params.add(calendario.getFuncionario().getCdPessoa());
        hql.append("   and catt.dtCalendario = ? ");
        params.add(calendario.getDtCalendario());

        List<CalendarioTrocaTurno> result = dao.query(hql.toString(), params.toArray());
        if ((result != null) && (result.size() > 0)) {
            return false;
        }
        return true;
    }

    public void delete(CalendarioTrocaTurno calendario) {
        dao.delete(calendario);
    }

    /**
     * The example sets only the employee and date, and the method returns an empty list when
     * nothing matches.
     */
    public Collection<? extends Turno> getSugestoesTurnos(Pessoa pessoa, LocalDate date) {
        CalendarioTrocaTurno example = new CalendarioTrocaTurno();
        example.setFuncionario(pessoa);
        example.setDtCalendario(date);

        List<CalendarioTrocaTurno> calendarioTrocaTurnos = queryByExample(example);

        if (CollectionsUtil.isEmpty(calendarioTrocaTurnos)) {
            return Collections.emptyList();
        }

        // distinct relies on Turno.equals and keeps the first occurrence of each shift in query
        // order.
        List<Turno> result = calendarioTrocaTurnos.stream()
                .map(CalendarioTrocaTurno::getTurno)
                .distinct()
                .collect(Collectors.toList());

        return result;
    }
}
