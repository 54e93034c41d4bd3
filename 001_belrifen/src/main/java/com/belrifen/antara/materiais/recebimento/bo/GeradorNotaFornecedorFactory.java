/*
 * Declares how a default supplier-note item is created for a nature item, and how the list of note
 * indexers is built for a company on an entry date.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;

import java.util.List;

import org.joda.time.LocalDate;

public interface GeradorNotaFornecedorFactory{


  public ItemNotaFornecedor criaItemNotaFornecedorDefault(final NotaFornecedor notaFornecedor,
      final ItemNatureza itemNatureza) throws AntaraException;


  /**
   * dtEntrada is a Joda LocalDate, which means a date with no time or time zone.
   */
  public List<NotaFornecedorIdx> criaIndexadores(Empresa empresa, LocalDate dtEntrada)
      throws AntaraException;
}
