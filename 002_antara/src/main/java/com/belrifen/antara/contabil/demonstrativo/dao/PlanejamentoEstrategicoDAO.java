/*
 * HQL queries and saves for PlanejamentoEstrategico records, keyed by tipoDemonstrativo, empresa
 * and month (dtMesAno), where each month can hold several numbered versions. Dates are moved to
 * the first day of their month before comparison, so stored months are matched only on day 1. The
 * "latest" queries keep a row only when no row with the same key has a higher nrVersao.
 * saveNovaVersao reads that highest number and stores the entity as the next version.
 */
package com.belrifen.antara.contabil.demonstrativo.dao;

import com.belrifen.antara.contabil.demonstrativo.domain.PlanejamentoEstrategico;
import com.belrifen.antara.contabil.demonstrativo.domain.TipoDemonstrativo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

@AntaraRepository
public class PlanejamentoEstrategicoDAO {

    @Resource
    private DaoManager dao;

    public PlanejamentoEstrategico getUltimaVersaoMes(LocalDate mes, TipoDemonstrativo tipoDemonstrativo, Empresa empresa) {
        // withDayOfMonth returns a new LocalDate, so the caller's value is untouched; a date on
        // the 17th becomes the 1st of that month.
        mes = mes.withDayOfMonth(1);

        HQLBuilder hql = new HQLBuilder()
                .append(" SELECT ples ")
                .append(" FROM PlanejamentoEstrategico ples ")
                .append(" WHERE ples.tipoDemonstrativo = :tipoDemonstrativo ", tipoDemonstrativo)
                .append(" AND ples.empresa = :empresa ", empresa)
                .append(" AND ples.dtMesAno = :mes ", mes)
                .append(" AND NOT EXISTS ( ")
                .append("\t\tFROM PlanejamentoEstrategico ples2")
                .append("\t\tWHERE ples2.tipoDemonstrativo = ples.tipoDemonstrativo ")
                .append("\t\tAND ples2.empresa = ples.empresa ")
                .append("\t\tAND ples2.dtMesAno = ples.dtMesAno ")
                .append("\t\tAND ples2.nrVersao > ples.nrVersao ) ");

        return (PlanejamentoEstrategico) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
    }

    public Integer getNrUltimaVersaoMes(LocalDate mes, TipoDemonstrativo tipoDemonstrativo, Empresa empresa) {
        mes = mes.withDayOfMonth(1);

        HQLBuilder hql = new HQLBuilder()
                .append(" SELECT ples.nrVersao ")
                .append(" FROM PlanejamentoEstrategico ples ")
                .append(" WHERE ples.tipoDemonstrativo = :tipoDemonstrativo ", tipoDemonstrativo)
                .append(" AND ples.empresa = :empresa ", empresa)
                .append(" AND ples.dtMesAno = :mes ", mes)
                .append(" AND NOT EXISTS ( ")
                .append("\t\tFROM PlanejamentoEstrategico ples2")
                .append("\t\tWHERE ples2.tipoDemonstrativo = ples.tipoDemonstrativo ")
                .append("\t\tAND ples2.empresa = ples.empresa ")
                .append("\t\tAND ples2.dtMesAno = ples.dtMesAno ")
                .append("\t\tAND ples2.nrVersao > ples.nrVersao ) ");

        // saveNovaVersao relies on a null result here to mean the month has no version yet.
        return (Integer) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
    }

    public List<PlanejamentoEstrategico> getUltimasVersoesPlanejamentos(LocalDate dtInicial, LocalDate dtFinal, TipoDemonstrativo tipoDemonstrativo, Empresa empresa) {
        // Both ends are moved to day 1, so a final date in mid-month still includes that month's
        // rows, because BETWEEN is inclusive on both ends.
        dtInicial = dtInicial.withDayOfMonth(1);
        dtFinal = dtFinal.withDayOfMonth(1);

        HQLBuilder hql = new HQLBuilder()
                .append(" SELECT ples ")
                .append(" FROM PlanejamentoEstrategico ples ")
                .append(" WHERE ples.tipoDemonstrativo = :tipoDemonstrativo ", tipoDemonstrativo)
                .append(" AND ples.empresa = :empresa ", empresa)
                .append(" AND ples.dtMesAno BETWEEN :dtInicial", dtInicial)
                .append("\t\t\t\t\tAND\t\t:dtFinal ", dtFinal)
                .append(" AND NOT EXISTS ( ")
                .append("\t\tFROM PlanejamentoEstrategico ples2")
                .append("\t\tWHERE ples2.tipoDemonstrativo = ples.tipoDemonstrativo ")
                .append("\t\tAND ples2.empresa = ples.empresa ")
                .append("\t\tAND ples2.dtMesAno = ples.dtMesAno ")
                .append("\t\tAND ples2.nrVersao > ples.nrVersao ) ");

        // Returns one latest-version row per month in the range; months with no record are absent.
        return dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }

    /**
     * Returns every version of the month, newest first; unlike the queries above, older versions
     * are not filtered out.
     */
    public List<PlanejamentoEstrategico> listaVersoesMes(LocalDate dtMes, TipoDemonstrativo tipoDemonstrativo, Empresa empresa) {
        HQLBuilder hql = new HQLBuilder()
                .append(" SELECT ples ")
                .append(" FROM PlanejamentoEstrategico ples ")
                .append(" WHERE ples.tipoDemonstrativo = :tipoDemonstrativo ", tipoDemonstrativo)
                .append(" AND ples.empresa = :empresa ", empresa)
                .append(" AND ples.dtMesAno = :mes ", dtMes.withDayOfMonth(1))
                .append(" ORDER BY ples.nrVersao DESC ");

        return dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }

    public void saveNovaVersao(PlanejamentoEstrategico planejamento) {
        // The next number is the highest existing one plus one, for example 3 becomes 4; a month
        // with no versions starts at 1.
        Integer nrUltimaVersaoMes = getNrUltimaVersaoMes(planejamento.getDtMesAno(), planejamento.getTipoDemonstrativo(), planejamento.getEmpresa());

        if(nrUltimaVersaoMes == null) {
            nrUltimaVersaoMes = 1;
        } else {
            nrUltimaVersaoMes = nrUltimaVersaoMes + 1;
        }

        planejamento.setNrVersao(nrUltimaVersaoMes);
        // The version timestamp comes from the server clock at save time, overwriting any value
        // the builder set.
        planejamento.setDtVersao(DateTime.now());

        dao.save(planejamento);
    }

}
