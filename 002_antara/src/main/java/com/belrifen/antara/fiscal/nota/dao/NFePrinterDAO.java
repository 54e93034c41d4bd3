/*
 * Reads and writes NF-e print-queue records through the shared DAO manager using an HQL query with
 * named parameters.
 */
package com.belrifen.antara.fiscal.nota.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.fiscal.nota.domain.NfePrinter;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class NFePrinterDAO {

    @Resource
    private DaoManager dao;

    /**
     * Returns the company's records that are either still unprinted, whatever their date, or
     * approved on dtFilter, whether printed or not. The company filter applies to both branches.
     */
    public List<NfePrinter> searchNfePrinters(LocalDate dtFilter, Empresa empresa) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select nfpr ");
        hql.append(" from NfePrinter nfpr ");
        hql.append(" inner join nfpr.empresa empr ");
        hql.append(" where empr.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
        // The open parenthesis here and the close on the next line group the OR, so the company
        // condition is not bypassed by the date branch.
        hql.append(" and ( nfpr.impresso = :impresso ", SimNao.NAO);
        hql.append(" \t   or nfpr.dtAprovacaoNf = :dtFilter ) ", dtFilter);

        return this.dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }

    public void save(NfePrinter nfePrinter) {
        this.dao.save(nfePrinter);
    }

}
