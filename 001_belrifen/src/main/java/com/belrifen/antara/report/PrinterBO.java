/*
 * Stores, finds and removes Printer records through the injected DaoManager. Before any loaded
 * printer is returned, initializePrinter passes its empresa, its programa and each of that
 * programa's ProgramaIdioma entries to dao.initialize. Lookups go by id, by example object, or by
 * HQL built here that joins a printer to its empresa and programa by their codes, optionally
 * narrowed to one PrinterType.
 */
package com.belrifen.antara.report;

import com.belrifen.antara.usuario.domain.ProgramaIdioma;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class PrinterBO {

    @Resource
    private DaoManager dao;

    public void save(Printer printer) {
        dao.save(printer);
    }

    public List<Printer> query(Printer filter) {
        List<Printer> result = dao.queryByExample(Printer.class, filter);
        // Matching is left to dao.queryByExample; a null or empty result is returned unchanged,
        // and only printers actually found are initialised.
        if (result != null && result.size() > 0) {
            for (Printer printer : result) {
                initializePrinter(printer);
            }
        }
        return result;
    }

    public void delete(Printer printer) {
        dao.delete(printer);
    }

    public Printer get(Integer idPrinter) {
        Printer printer = dao.get(Printer.class, idPrinter);
        // initializePrinter reads the printer's empresa and programa, so the id must name a stored
        // printer.
        initializePrinter(printer);
        return printer;
    }

    /**
     * Counts printers tied to both the company code and the program code. A null count is treated
     * as zero, so the result is true only for one or more matches.
     */
    public boolean existsPrinterFor(Integer cdEmpresa, String cdPrograma) {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<String, Object>();
        hql.append(" select count(prin) ");
        hql.append(" from Printer as prin ");
        hql.append(" inner join prin.empresa as empr ");
        hql.append(" inner join prin.programa as prog ");
        hql.append(" where empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", cdEmpresa);
        hql.append(" and prog.cdPrograma = :cdPrograma ");
        parameters.put("cdPrograma", cdPrograma);
        Long printerCount = (Long) dao.uniqueNamedQuery(hql.toString(), parameters);
        return printerCount != null && printerCount > 0;
    }

    public List<Printer> getPrintersFor(Integer cdEmpresa, String cdPrograma, PrinterType printerType) {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<String, Object>();
        hql.append(" select prin ");
        hql.append(" from Printer as prin ");
        hql.append(" inner join prin.empresa as empr ");
        hql.append(" inner join prin.programa as prog ");
        hql.append(" where empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", cdEmpresa);
        hql.append(" and prog.cdPrograma = :cdPrograma ");
        parameters.put("cdPrograma", cdPrograma);
        // With a null type, as the two-argument overload passes, the query returns printers of
        // every type for that company and program.
        if (printerType != null) {
            hql.append("and prin.printerType = :printerType ");
            parameters.put("printerType", printerType);
        }
        // Sorting by id keeps the order stable between calls, e.g. ids 7, 3, 12 come back as 3, 7,
        // 12.
        hql.append("order by prin.idPrinter ");
        List<Printer> result = dao.namedQuery(hql.toString(), parameters);
        if (result != null && result.size() > 0) {
            for (Printer printer : result) {
                initializePrinter(printer);
            }
        }
        return result;
    }

    public List<Printer> getPrintersFor(Integer cdEmpresa, String cdPrograma) {
        return getPrintersFor(cdEmpresa, cdPrograma, null);
    }

    /**
     * getPrograma() must be non-null, because its idioma list is walked.
     */
    private void initializePrinter(Printer printer) {
        dao.initialize(printer.getEmpresa());
        dao.initialize(printer.getPrograma());
        for (ProgramaIdioma idioma : printer.getPrograma().getProgramasIdiomas()) {
            dao.initialize(idioma);
        }
    }

}
