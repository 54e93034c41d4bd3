/*
 * Builds the sale forecast report as one flat row per forecast period, joining period to item,
 * version, forecast, product, client and unit of measure. It narrows the rows by whichever
 * SaleForecastFilter fields are non-null. The HQL text and its named parameters are collected
 * together in an HQLBuilder. The result is mapped by alias onto SaleForecastView and ordered by
 * forecast code, year, version and period date.
 */
package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.venda.prospeccao.domain.SaleForecastFilter;
import com.belrifen.antara.venda.prospeccao.domain.SaleForecastView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class SaleForecastReportService {

    @Resource
    private DaoManager dao;

    public List<SaleForecastView> getSaleForecastReport(SaleForecastFilter filter){
        HQLBuilder hql = new HQLBuilder();

        hql.append("select  ");
        hql.append("  sf.idSaleForecast as idSaleForecast  ");
        hql.append(", sf.cdSaleForecast as cdSaleForecast  ");
        hql.append(", sf.nrAno as nrAno ");
        hql.append(", sf.dtInicial as dtInicial ");
        hql.append(", sf.dtFinal as dtFinal ");
        hql.append(", sf.tipoPeriodo as tipoPeriodo ");

        hql.append(", sfv.sqVersao as sqVersao ");
        hql.append(", sfv.dtAprovacaoDesaprovacao as dtAprovacaoversao ");
        hql.append(", sfv.aprovacao as aprovacaoVersao ");
        hql.append(", sfv.txObservacao as txObservacaoVersao ");

        hql.append(", prod.nmProduto as nmProduto ");

        hql.append(", clie.nmFantasia as nmFantasiaCliente ");
        hql.append(", clie.cdPessoa as cdCliente ");

        hql.append(", unimed.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append(", per.qtPeriodo as qtPeriodo ");
        hql.append(", per.vlUnitarioPrecoVenda as vlUnitarioPrecoVenda ");
        hql.append(", per.dataReferenciaPeriodo as dtPeriodo ");

        // Inner joins drop any period whose item lacks a version, product, client or unit of
        // measure.
        hql.append("from SaleForecastPeriod as per ");

        hql.append("inner join per.saleForecastItem as sfi ");
        hql.append("inner join sfi.saleForecastVersion as sfv ");
        hql.append("inner join sfv.saleForecast as sf ");
        hql.append("inner join sfi.produto as prod ");
        hql.append("inner join sfi.cliente as clie ");
        hql.append("inner join sfi.unidadeMedida as unimed ");

        // where 1=1 lets every optional filter below start with "and", whether or not an earlier
        // one was added.
        hql.append(" where 1=1 ");

        // Each two-argument append adds the clause together with its value for the clause's named
        // parameter, so the text and toNamedParameters stay in step. A null filter field adds
        // neither.
        if(null != filter.getIdSaleForecast()){
            hql.append(" and sf.idSaleForecast = :idSaleForecast ", filter.getIdSaleForecast());
        }

        if(null != filter.getDtInicialForecast()){
            hql.append(" and sf.dtInicial >= :dtInicialForecast ", filter.getDtInicialForecast());
        }

        if(null != filter.getDtFinalForecsat()){
            hql.append(" and sf.dtFinal <= :dtFinalForecast ", filter.getDtFinalForecsat());
        }

        if(null != filter.getDtCriacaoVersaoForecast()){
            // The creation date is matched exactly, not as a range.
            hql.append(" and sfv.dtCriacao = :dtCriacaoVersao ", filter.getDtCriacaoVersaoForecast());
        }

        if(null != filter.getCdSaleForecast()){
            hql.append(" and sf.cdSaleForecast = :cdSaleForecast ", filter.getCdSaleForecast());
        }

        if(null != filter.getNrAno()){
            hql.append(" and sf.nrAno = :nrAno ", filter.getNrAno());
        }

        if(null != filter.getEmpresa()){
            // The company is compared by its cdEmpresa, so only that field of the filter's Empresa
            // is read.
            hql.append(" and sf.empresa.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
        }

        if(null != filter.getAprovacao()){
            hql.append(" and sfv.aprovacao = :dmAprovacao ", filter.getAprovacao());
        }

        if(null != filter.getSqVersao()){
            hql.append(" and  sfv.sqVersao = :sqVersao ", filter.getSqVersao());
        }

        hql.append("order by  ");
        hql.append("sf.cdSaleForecast ASC,  ");
        hql.append("sf.nrAno ASC,  ");
        hql.append("sfv.sqVersao ASC, ");
        hql.append("per.dataReferenciaPeriodo ASC ");

        // Each select alias must match a SaleForecastView property for the mapping to fill it.
        List<SaleForecastView> result = dao.namedQuery(SaleForecastView.class,hql.toString(),hql.toNamedParameters());

        return result;
    }
}
