/*
 * Implements the factory by passing both calls straight to the injected supplier-note BO and
 * returning its results unchanged.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class GeradorNotaFornecedorFactoryImpl implements GeradorNotaFornecedorFactory{

  /**
   * Injected by type, not by name. Every operation in this class depends on it.
   */
  @Resource
  private NotaFornecedorBO notaFornecedorBO;


  @Override
  public ItemNotaFornecedor criaItemNotaFornecedorDefault(final NotaFornecedor notaFornecedor,
      final ItemNatureza itemNatureza) throws AntaraException{
    // The BO takes the nature item first and the note second, which is the reverse of this
    // method's parameter order.
    return notaFornecedorBO.createItemNotaDefault(itemNatureza, notaFornecedor);
  }

  @Override
  public List<NotaFornecedorIdx> criaIndexadores(final Empresa empresa, final LocalDate dtEntrada)
      throws AntaraException{
    return notaFornecedorBO.criaIndexadores(empresa, dtEntrada);
  }



}
