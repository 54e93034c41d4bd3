/*
 * Declares the operations on NfePrinter records. These cover creating one from a note and its NF-e
 * parameters, listing or refreshing a company's records for a date, switching a record between
 * to-print and not-printed, and saving it. It also covers rendering a record's DANFE as a
 * JasperReports print, which may throw JRException.
 */
package com.belrifen.antara.fiscal.nota.nfe.service;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.domain.NfePrinter;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.geral.domain.Empresa;

import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.joda.time.LocalDate;

public interface NFePrinterInterface {

    void createNFePrinter(NotaFiscal notaFiscal, ParametroNFe parametroNFe);

    List<NfePrinter> getNfePrinters(LocalDate dtFilter, Empresa empresa);

    void refreshNFePrinters(LocalDate dtFilter, Empresa empresa);

    void updateToPrint(NfePrinter nfePrinter);

    void updateToNotPrinted(NfePrinter nfePrinter);

    void save(NfePrinter nfePrinter);

    JasperPrint getDanfeJasperPrint(ParametroNFe parametroNFe, NfePrinter nfePrinter) throws JRException;
}
