/*
 * Assembles the digital file for a batch of customer invoices. The file period runs from the
 * earliest to the latest emission date in the list. Each invoice contributes record 20, one record
 * 30 per item, then records 40, 50 and 60, in that order. The layout version is fixed at "1,00".
 */
package com.belrifen.antara.fiscal.nota.nfpaulista;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import org.joda.time.LocalDate;

@AntaraService
public class NotaFiscalPaulista {

  public NotaFiscalPaulista() {
  }

  public ArquivoDigitalNotaPaulista gerarNFPaulista(Empresa empresa,
                                                    List<NotaCliente> listNotasClientes,
                                                    IndiceEconomico indiceEconomico) throws AntaraException {
    ParametrosNFPaulista parametrosNFPaulista = new ParametrosNFPaulista();
    parametrosNFPaulista.setVersaoLeiaute("1,00");
    LocalDate dtInicial = getMenorData(listNotasClientes);
    LocalDate dtFinal = getMaiorData(listNotasClientes);
    ArquivoDigitalNotaPaulista notaPaulista = new ArquivoDigitalNotaPaulista(empresa,
        dtInicial,
        dtFinal,
        parametrosNFPaulista);
    // An invoice without an index takes the given one, so Bloco20 and later records built from the
    // invoice see it. Items and record 40 receive the argument directly.
    for (NotaCliente notaCliente : listNotasClientes) {
      if (notaCliente.getIndiceEconomico() == null)
        notaCliente.setIndiceEconomico(indiceEconomico);
      notaPaulista.addRegistro(new Bloco20(notaCliente));
      for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
        notaPaulista.addRegistro(new Bloco30(itemNotaCliente, indiceEconomico));
      }
      notaPaulista.addRegistro(new Bloco40(notaCliente, indiceEconomico));
      notaPaulista.addRegistro(new Bloco50(notaCliente));
      notaPaulista.addRegistro(new Bloco60(notaCliente));
    }
    return notaPaulista;
  }

  /**
   * Returns the latest emission date, or null for an empty list. The current date is replaced when
   * compareTo against the next invoice's date returns -1.
   */
  private LocalDate getMaiorData(List<NotaCliente> listNotasClientes) {
    LocalDate date = null;
    for (NotaCliente notaCliente : listNotasClientes) {
      if (date == null) {
        date = notaCliente.getDtEmissao();
      } else {
        if (date.
            compareTo(notaCliente.getDtEmissao()) == -1)
          date = notaCliente.getDtEmissao();
      }
    }
    return date;
  }

  /**
   * Keeps the earliest emission date, replacing it when compareTo returns 1. An empty list gives
   * null.
   */
  private LocalDate getMenorData(List<NotaCliente> listNotasClientes) {
    LocalDate date = null;
    for (NotaCliente notaCliente : listNotasClientes) {
      if (date == null) {
        date = notaCliente.getDtEmissao();
      } else {
        if (date.
            compareTo(notaCliente.getDtEmissao())
            == 1)
          date = notaCliente.getDtEmissao();
      }
    }
    return date;
  }
}
