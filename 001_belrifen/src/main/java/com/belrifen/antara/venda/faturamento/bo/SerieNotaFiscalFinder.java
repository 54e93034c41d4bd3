/*
 * Finds the single active series with a given number in a company, optionally narrowed by species,
 * for SerieNotaFiscalBO.getByNrSerie using the BO's dao. Zero matches raise a
 * BusinessRuleException, and several matches raise an AntaraException whose i18n message names the
 * company and series number.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import org.springframework.dao.IncorrectResultSizeDataAccessException;

public class SerieNotaFiscalFinder {

    private DaoManager dao;

    protected SerieNotaFiscalFinder(DaoManager dao) {
        super();
        this.dao = dao;
    }

    protected SerieNotaFiscal findByNrSerie(String nrSerie, Empresa empresa, EspecieNotaFiscal especieNotaFiscal) {

        HQLBuilder hql = new HQLBuilder();
        hql.append("select senf from SerieNotaFiscal senf ");
        // Only series in situation 'A' count as candidates.
        hql.append("where senf.dmSituacao = 'A' ");
        hql.append("and senf.nrSerie = :nrSerie ", nrSerie);
        hql.append("and senf.empresa.id = :cdEmpresa ", empresa.getCdEmpresa());
        // Without a species, several series of one company that share a number can match, which
        // leads to the catch below.
        if (especieNotaFiscal != null)
            hql.append("and senf.especieNotaFiscal.id = :cdEspecie ", especieNotaFiscal.getCdEspecieNotaFiscal());

        try {
            // A null result means no match; a result of more than one row ends in the catch.
            SerieNotaFiscal serie = (SerieNotaFiscal) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
            if (serie == null)
                throw new BusinessRuleException(I18nMessage.create().concatI18n("X_NAO_ENCONTRADA").withI18n(
                        "SERIE_NOTA_FISCAL").end());
            dao.initialize(serie.getEspecieNotaFiscal());
            return serie;
        } catch (IncorrectResultSizeDataAccessException e) {
            I18nMessage i18nMessage = I18nMessage.create();
            // Without a species, the message asks the user to retry giving one; with a species, it
            // names the one already given.
            if (especieNotaFiscal == null) {
                i18nMessage.concatI18n("EXISTE_MAIS_DE_UMA_SERIE_ATIVA_PARA_EMPRESA_X_COM_NUMERO_Y").with(
                        empresa.toFormattedString()).with(nrSerie).concat(" ").concatI18n(
                        "TENTE_NOVAMENTE_INFORMANDO_X").withI18n("ESPECIE_NOTA_FISCAL");
            } else {
                i18nMessage.concatI18n("EXISTE_MAIS_DE_UMA_SERIE_ATIVA_PARA_EMPRESA_X_COM_NUMERO_Y").with(
                        empresa.toFormattedString()).with(nrSerie).concat(" ").concatI18n("ESPECIE_NOTA_FISCAL").concat(
                        ": ").concat(especieNotaFiscal.toFormattedString());
            }
            throw new AntaraException(i18nMessage);
        }
    }
}
