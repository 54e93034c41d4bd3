/*
 * Builds a fully populated supplier note (NotaFornecedor) either from a parameter that points to a
 * client note or from a note read from XML. The work of building is done by the generator service,
 * and the note BO then initializes the result. Before building from a parameter, the referenced
 * client note, both nature items and the issuer are reloaded through the DAO and written back into
 * that same parameter object. A third entry point reloads a client note, prepares its
 * production-order items and asks the service for return stock entries for one item.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorGeneratorParameter;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

/**
 * Fachada que gera uma instância já populada da entidade NotaFornecedor, a partir de uma
 * NotaCliente ou de um XML.
 */
@AntaraService("GeradorNotaFornecedorFacade")
public class GeradorNotaFornecedorFacade{

  /**
   * Loads entities by id for the reload step and, in geraItensEstoquesNotaFornecedor, is also used
   * to initialize products and their units before the service reads them.
   */
  @Resource(name = "dao")
  private DaoManager dao;

  @Resource(name = "NotaFornecedorBO")
  private NotaFornecedorBO notaFornecedorBO;

  @Resource(name = "GeradorNotaFornecedorService")
  private GeradorNotaFornecedorService geradorNotaFornecedorService;

  private static final Logger log = Logger.getLogger(GeradorNotaFornecedorFacade.class);

  /**
   * The parameter is changed in place: after the call its references are the reloaded instances.
   * The order load, then build, then initialize must be kept so the service works on the reloaded
   * entities. A BusinessRuntimeInternationalizedException is logged and rethrown as is, keeping
   * its localized message. Any other failure, including the checked persistence exception from the
   * reload, is logged and replaced by a new exception that carries only the original message.
   */
  public NotaFornecedor gerarNotaFornecedorAtravesNotaCliente(final NotaFornecedorGeneratorParameter parameter)
      throws AntaraException{
    try{
      carregaNotaClienteEItemNatureza(parameter);
      NotaFornecedor notaFornecedorGerada = geradorNotaFornecedorService.executar(parameter);
      notaFornecedorBO.initializeNotaFornecedor(notaFornecedorGerada);
      return notaFornecedorGerada;
    }catch(BusinessRuntimeInternationalizedException e){
      log.error(e.getLocalizedMessage(), e);
      throw e;
    }catch(Exception e){
      log.error(e.getMessage(), e);
      throw new AntaraException(e.getMessage());
    }
  }

  /**
   * No reload happens here; the given note goes straight to the service. Unlike the parameter
   * path, every exception is wrapped, business ones included. The method declares no throws
   * clause, so the wrapping exception type must be unchecked.
   */
  public NotaFornecedor gerarNotaFornecedorApartirXML(NotaFornecedor notaFornecedor){
    try{
      NotaFornecedor notaFornecedorGerada = geradorNotaFornecedorService.executar(notaFornecedor);
      notaFornecedorBO.initializeNotaFornecedor(notaFornecedorGerada);
      return notaFornecedorGerada;
    }catch(Exception e){
      log.error(e.getMessage(), e);
      throw new AntaraException(e.getMessage());
    }
  }

  /**
   * Always reloads the client note by its id, so the parameter must already hold a client note. It
   * then walks every production-order item of every client-note item and prepares its product,
   * both units of measure and, when present, its batch. Finally it hands the reloaded note to the
   * service's return variant, not to the plain stock-entry method.
   */
  public List<EstoqueItemNotaFornecedor> geraItensEstoquesNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor,
      NotaFornecedorGeneratorParameter parameter){
    NotaCliente notaCliente = dao.load(NotaCliente.class, parameter.getNotaCliente().getIdNotaCliente());
    for(ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()){
      for(ItemNotaOrdemProducao itemNotaOP : itemNotaCliente.getItensNotasOrdensProducoes()){
        dao.initialize(itemNotaOP.getProduto());
        if(itemNotaOP.getProduto() != null){
          dao.initialize(itemNotaOP.getProduto().getUnidadeMedida());
          dao.initialize(itemNotaOP.getProduto().getUnidadeMedidaGerencial());
        }
        // The batch initializer is chosen per batch by the factory, so each batch type gets its
        // own initialization.
        if(itemNotaOP.getBatch() != null)
          BatchInitializerFactory.getInitializer(itemNotaOP.getBatch()).initialize(itemNotaOP.getBatch());
      }
    }
    // Replaces the parameter's client note so the service reads the instance whose items were
    // prepared above.
    parameter.setNotaCliente(notaCliente);
    return geradorNotaFornecedorService.geraItensEstoquesNotaFornecedorParaDevolucao(itemNotaFornecedor, parameter);
  }


  /**
   * Recarrega do banco as entidades referenciadas pelo parâmetro.
   */
  private void carregaNotaClienteEItemNatureza(final NotaFornecedorGeneratorParameter parameter)
      throws PersistenceMechanismException{
    // A reference is reloaded only when it is set; null references stay null. For example, a
    // parameter that carries only an emitente gets that field replaced by the Pessoa loaded by
    // cdPessoa, and nothing else changes.
    if(parameter.getNotaCliente() != null){
      NotaCliente notaCliente = dao.load(NotaCliente.class, parameter.getNotaCliente().getIdNotaCliente());
      parameter.setNotaCliente(notaCliente);
    }
    if(parameter.getItemNaturezaProprio() != null){
      ItemNatureza itemNatureza = dao
          .load(com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza.class, parameter
              .getItemNaturezaProprio().getIdItemNatureza());
      parameter.setItemNaturezaProprio(itemNatureza);
    }

    if(parameter.getItemNaturezaTerceiro() != null){
      ItemNatureza itemNatureza = dao
          .load(com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza.class, parameter
              .getItemNaturezaTerceiro().getIdItemNatureza());
      parameter.setItemNaturezaTerceiro(itemNatureza);
    }
    if(parameter.getEmitente() != null){
      Pessoa emitente = dao.load(Pessoa.class, parameter.getEmitente().getCdPessoa());

      parameter.setEmitente(emitente);
    }
  }
}
