package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.enums.ControleNumeroPedidoVenda;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.IntegrityException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxoBuilderFactory;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoService;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.bo.validation.PedidoDeleteValidationStack;
import com.belrifen.antara.venda.pedido.bo.validation.PedidoSaveValidationStack;
import com.belrifen.antara.venda.pedido.domain.ControleNumeroPedidoVendaService;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MotivoCancelamento;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.ReservaPedidoProducao;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;
import com.belrifen.antara.venda.pedido.service.LiberacaoPedido;
import com.belrifen.antara.venda.pedido.service.PedidoImagemService;
import com.belrifen.antara.venda.romaneio.service.ContratoVendaService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

public class PedidoBO extends BOTemplate {
  
  @Resource
  private MovimentoPedidoBO movimentoPedidoBO;
  
  @Resource
  private ContratoVendaService contratoVendaService;
  
  @Resource(name = "planoEstoqueFuturoPedidoVendaService")
  private PlanoEstoqueFuturoService<ItemPedido> planoEstoqueFuturoPedidoVendaService;
  
  @Resource
  private PedidoImagemService pedidoImagemService;
  
  @Resource(name = "pedidoLiberacaoService")
  private LiberacaoPedido liberacaoPedido;
  
  @Resource
  private AntaraValidationServerHandler antaraValidationServerHandler;
  
  @Resource
  private ValorFluxoBuilderFactory valorFluxoFactory;

  @Resource
  private ControleNumeroPedidoVendaService controleNumeroPedidoVendaService;
  
  /**
   * Shared save path. The step order matters: validation runs before any write, orphans are
   * removed and flushed before new rows go in, opening movements and the order number exist before
   * release and item saves, and stock planning, sales contract items and cash flow run only once
   * items and images are stored.
   */
  private Pedido savePedidoRotinaLiberacao(Pedido pedido, ControleNumeroPedidoVenda controleNumeroPedidoVenda, boolean executaRotinaLiberacao) {
    antaraValidationServerHandler.handleValidation(new PedidoSaveValidationStack(pedido));
    try {
      
      // Deleting orphans and flushing first keeps removed children from clashing with the rows
      // written later in the same session.
      dao.deleteOrphansFirst(pedido);
      dao.flush();
      
      this.criaMovimentosAberturaParaPedido(pedido, "315");
      
      // gera nr do pedido
      if (pedido.getNrPedido() == null) {
        // Only orders without a number get one, so saving an existing order keeps its number.
        Integer nrPedidoValido = controleNumeroPedidoVendaService.getControle(controleNumeroPedidoVenda).getNextValidNumber(pedido);
        pedido.setNrPedido(nrPedidoValido);
      }
      
      this.salvaReservaItemProducao(pedido);
      
      if (executaRotinaLiberacao) {
        liberacaoPedido.update(pedido);
      }
      
      this.saveUpdateItensFirst(pedido);
      this.uploadImagensDosItensPedidos(pedido);
      
      for (ItemPedido itemPedido : pedido.getItensPedidos()) {
        planoEstoqueFuturoPedidoVendaService.executeNormal(itemPedido);
      }
      
      contratoVendaService.saveItemContratoPedido(pedido.getItensPedidos(), pedido.getEmpresa());
      
      // The cash flow is built only when the release routine ran, so both follow the same flag.
      if (executaRotinaLiberacao) {
        valorFluxoFactory.fromPedido(pedido.getEmpresa()).build(pedido);
      }
      
      return pedido;
    } catch (IntegrityException ie) {
      throw new BusinessRuleException("MSG_NUMERO_PEDIDO_JA_EXISTENTE", true);
    } catch (AntaraException e) {
      e.printStackTrace();
      throw e;
    }
  }
  
  /**
   * Adds one opening movement (type "1") to every item that has none yet, carrying the ordered
   * quantities and the order's issue date; items that already have movements are left as they are.
   * The program code is recorded on each new movement.
   */
  public void criaMovimentosAberturaParaPedido(Pedido pedido, String cdPrograma) {
    for (ItemPedido itemPedido : pedido.getItensPedidos()) {
      // Cria movimento de abertura apenas para itens sem movimentos
      if (CollectionsUtil.isEmpty(itemPedido.getMovimentosPedidos())) {
        MovimentoPedido movimentoPedido = new MovimentoPedido();
        List<MovimentoPedido> movimentosPedidos = new ArrayList<MovimentoPedido>();
        
        movimentoPedido.setEmpresa(pedido.getEmpresa());
        movimentoPedido.setCliente(pedido.getCliente());
        movimentoPedido.setDmTipoMovimentoPedido("1");
        movimentoPedido.setCdPrograma(cdPrograma);
        movimentoPedido.setDtMovimento(pedido.getDtEmissao());
        movimentoPedido.setItemPedido(itemPedido);
        movimentoPedido.setQtMovimento(itemPedido.getQtPedido());
        movimentoPedido.setQtMovimentoGer(itemPedido.getQtPedidoGer());
        movimentoPedido.setUsuarioStamp(pedido.getUsuarioStamp());
        
        if ((itemPedido.getIdItemPedido() != null) && !CollectionsUtil.isEmpty(itemPedido.getMovimentosPedidos())) {
          
          MovimentoPedidoBO movimentoPedidoBO = (MovimentoPedidoBO) XMLBusinessFactory.create(MovimentoPedidoBO.class.getSimpleName());
          movimentoPedido.setSqMovimentoPedido(movimentoPedidoBO.getLastSequenceMovimentoPedido(itemPedido));
          itemPedido.getMovimentosPedidos().add(movimentoPedido);
          
        } else {
          // A brand new item's first movement always takes sequence 1. When the item has a route
          // for the order's company, the same list is shared by the route and the item, so both
          // point at the one opening movement.
          movimentoPedido.setSqMovimentoPedido(new Integer(1));
          movimentosPedidos.add(movimentoPedido);
          if (itemPedido.getRoteiroItemPedido(pedido.getEmpresa()) != null) {
            movimentoPedido.setRoteiroItemPedido(itemPedido.getRoteiroItemPedido(pedido.getEmpresa()));
            itemPedido.getRoteiroItemPedido(pedido.getEmpresa()).setMovimentosPedidos(movimentosPedidos);
          }
          itemPedido.setMovimentosPedidos(movimentosPedidos);
        }
      }
    }
  }
  
  /**
   * Items with an id are saved and flushed before the order itself; items without an id are not
   * saved here, only through the order.
   */
  private void saveUpdateItensFirst(Pedido pedido) {
    for (ItemPedido itemPedido : pedido.getItensPedidos()) {
      if (itemPedido.getIdItemPedido() != null) {
        dao.save(itemPedido);
      }
    }
    dao.flush();
    savePedidoComObservacao(pedido);
  }
  
  /**
   * The order is saved first and flushed before its note, so the note is written after the order
   * row it belongs to.
   */
  private void savePedidoComObservacao(Pedido pedido) {
    dao.save(pedido);
    if (pedido.getObservacao() != null) {
      dao.flush();
      dao.save(pedido.getObservacao());
    }
  }
  
  /**
   * Writes a cancel movement (type "9") for the route's remaining balance. A route already in
   * situation "9" is skipped, so cancelling twice adds no second movement.
   */
  @AntaraTransactional
  public void cancelaRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido, LocalDate dtCancelamento, MotivoCancelamento motivoCancelamento, String txObservacao) {
    
    // valida se o roteiro não já está cancelado
    if (!"9".equals(roteiroItemPedido.getDmSituacao())) {
      ItemPedido itemPedido = roteiroItemPedido.getItemPedido();
      MovimentoPedido movimentoPedido = new MovimentoPedido();
      movimentoPedido.setEmpresa(itemPedido.getEmpresa());
      // The sequence comes from the movement business object for this item, so each cancel
      // movement follows the ones already stored.
      movimentoPedido.setSqMovimentoPedido(movimentoPedidoBO.getLastSequenceMovimentoPedido(itemPedido));
      movimentoPedido.setDtMovimento(dtCancelamento);
      movimentoPedido.setUsuarioStamp(itemPedido.getUsuarioStamp());
      movimentoPedido.setItemPedido(itemPedido);
      movimentoPedido.setRoteiroItemPedido(roteiroItemPedido);
      movimentoPedido.setCliente(itemPedido.getPedido().getCliente());
      movimentoPedido.setTxObservacao(txObservacao);
      movimentoPedido.setQtMovimento(roteiroItemPedido.getSaldoRoteiroMovimentoPedido());
      movimentoPedido.setQtMovimentoGer(roteiroItemPedido.getSaldoRoteiroMovimentoPedidoGer());
      movimentoPedido.setMotivoCancelamento(motivoCancelamento);
      movimentoPedido.setDmTipoMovimentoPedido("9");
      movimentoPedidoBO.saveMvtoPedido(movimentoPedido, false);
    }
  }
  
  /**
   * Cancels an item. When it has routes, each route is cancelled on its own and no item-level
   * movement is written; otherwise one cancel movement takes the item's whole remaining balance.
   * An item already in situation "9" is skipped.
   */
  @AntaraTransactional
  public void cancelaItemPedido(ItemPedido itemPedido, LocalDate dtCancelamento, MotivoCancelamento motivoCancelamento, String txObservacao) {
    
    // valida se o item não já está cancelado
    if (!"9".equals(itemPedido.getDmSituacao())) {
      List<RoteiroItemPedido> roteirosItensPedidos = itemPedido.getRoteirosItensPedidos();
      if (CollectionsUtil.isNotEmpty(roteirosItensPedidos)) {
        for (RoteiroItemPedido roteiroItemPedido : roteirosItensPedidos) {
          cancelaRoteiroItemPedido(roteiroItemPedido, dtCancelamento, motivoCancelamento, txObservacao);
        }
      } else {
        MovimentoPedido movimentoPedido = new MovimentoPedido();
        movimentoPedido.setEmpresa(itemPedido.getEmpresa());
        movimentoPedido.setSqMovimentoPedido(movimentoPedidoBO.getLastSequenceMovimentoPedido(itemPedido));
        movimentoPedido.setDtMovimento(dtCancelamento);
        movimentoPedido.setUsuarioStamp(itemPedido.getUsuarioStamp());
        movimentoPedido.setItemPedido(itemPedido);
        movimentoPedido.setCliente(itemPedido.getPedido().getCliente());
        movimentoPedido.setQtMovimento(itemPedido.getSaldoMovimentoPedido());
        movimentoPedido.setQtMovimentoGer(itemPedido.getSaldoMovimentoPedidoGer());
        movimentoPedido.setMotivoCancelamento(motivoCancelamento);
        movimentoPedido.setTxObservacao(txObservacao);
        movimentoPedido.setDmTipoMovimentoPedido("9");
        
        movimentoPedidoBO.saveMvtoPedido(movimentoPedido, false);
      }
    }
  }
  
  /**
   * Cancels every item of the order in list order; items already cancelled are skipped by the item
   * method.
   */
  @AntaraTransactional
  public void cancelaPedido(Pedido pedido, LocalDate dtCancelamento, MotivoCancelamento motivoCancelamento, String txObservacao) {
    
    List<ItemPedido> itensPedidos = pedido.getItensPedidos();
    for (ItemPedido itemPedido : itensPedidos) {
      cancelaItemPedido(itemPedido, dtCancelamento, motivoCancelamento, txObservacao);
    }
  }
  
  /**
   * Image files for items no longer in the order are removed first; then only items carrying image
   * bytes are written, so items without new bytes keep their stored file.
   */
  private void uploadImagensDosItensPedidos(Pedido pedido) {
    pedidoImagemService.deleteFromDiskItensNaoExistemNoPedido(pedido);
    for (ItemPedido itemPedido : pedido.getItensPedidos()) {
      if (itemPedido.getImageByteArray() != null) {
        pedidoImagemService.saveToDisk(itemPedido, pedido.getEmpresa());
      }
    }
  }
  
  /**
   * Alternate save path. Unlike the shared path, it always runs the release routine, saves items
   * before production reservations, and does not delete orphans, plan future stock, save contract
   * items or build the cash flow.
   */
  @AntaraTransactional(propagation = Propagation.REQUIRED)
  public Pedido savePedidoHaas(Pedido pedido, ControleNumeroPedidoVenda controleNumeroPedidoVenda) throws AntaraException {
    
    antaraValidationServerHandler.handleValidation(new PedidoSaveValidationStack(pedido));
    
    try {
      for (ItemPedido itemPedido : pedido.getItensPedidos()) {
        if ((itemPedido.getMovimentosPedidos() == null) || (itemPedido.getMovimentosPedidos().size() == 0)) {
          MovimentoPedido movimentoPedido = new MovimentoPedido();
          List<MovimentoPedido> movimentosPedidos = new ArrayList<MovimentoPedido>();
          
          movimentoPedido.setEmpresa(pedido.getEmpresa());
          movimentoPedido.setCliente(pedido.getCliente());
          movimentoPedido.setDmTipoMovimentoPedido("1");
          // Opening movements from this path are recorded with program code "1039" instead of the
          // code passed to the shared path.
          movimentoPedido.setCdPrograma("1039");
          movimentoPedido.setDtMovimento(pedido.getDtEmissao());
          movimentoPedido.setItemPedido(itemPedido);
          movimentoPedido.setQtMovimento(itemPedido.getQtPedido());
          movimentoPedido.setQtMovimentoGer(itemPedido.getQtPedidoGer());
          movimentoPedido.setUsuarioStamp(pedido.getUsuarioStamp());
          
          if (itemPedido.getIdItemPedido() != null) {
            MovimentoPedidoBO movimentoPedidoBO = (MovimentoPedidoBO) XMLBusinessFactory.create(MovimentoPedidoBO.class.getSimpleName());
            
            movimentoPedido.setSqMovimentoPedido(movimentoPedidoBO.getLastSequenceMovimentoPedido(itemPedido));
            
            itemPedido.getMovimentosPedidos().add(movimentoPedido);
          } else {
            movimentoPedido.setSqMovimentoPedido(new Integer(1));
            movimentosPedidos.add(movimentoPedido);
            if (itemPedido.getRoteiroItemPedido(pedido.getEmpresa()) != null) {
              movimentoPedido.setRoteiroItemPedido(itemPedido.getRoteiroItemPedido(pedido.getEmpresa()));
              itemPedido.getRoteiroItemPedido(pedido.getEmpresa()).setMovimentosPedidos(movimentosPedidos);
            }
            itemPedido.setMovimentosPedidos(movimentosPedidos);
          }
          
        }
      }
      
      if ((pedido.getNrPedido() == null) && (pedido.getNrPedido() == null)) {
        Integer nrPedidoValido = controleNumeroPedidoVendaService.getControle(controleNumeroPedidoVenda).getNextValidNumber(pedido);
        pedido.setNrPedido(nrPedidoValido);
      }
      
      liberacaoPedido.update(pedido);
      
      // Salva tanto para inserção como para alteração
      this.saveUpdateItensFirst(pedido);
      
      // salva as reservas de produção dos itens do pedido
      this.salvaReservaItemProducao(pedido);
      this.uploadImagensDosItensPedidos(pedido);
      
      // recalcula as quantidades das ordens de produção vinculadas aos itens
      if (pedido.getItensPedidos() != null) {
        
        // For each item's production order in situation "3", the order is reloaded and its totals
        // are rebuilt by summing every linked order line, not only the lines of this sales order.
        for (ItemPedido itpe : pedido.getItensPedidos()) {
          for (PedidoOp peop : itpe.getPedidosOPsDoItemPedido()) {
            if (peop.getOrdemProducao().getDmSituacao().equals("3")) {
              Double qtGerencial = 0.0;
              Double qtPrincipal = 0.0;
              OrdemProducao ordemProducaoLoad = dao.load(OrdemProducao.class, peop.getOrdemProducao().getIdOrdemProducao());
              // The linked lines are initialized before the loop so the sum sees every line of the
              // production order.
              dao.initialize(ordemProducaoLoad.getPedidosOp());
              
              for (PedidoOp allPedidoOp : ordemProducaoLoad.getPedidosOp()) {
                qtGerencial += allPedidoOp.getQtPrincipal();
                qtPrincipal += allPedidoOp.getQtGerencial();
              }
              
              ordemProducaoLoad.setQtGerencial(qtGerencial);
              // The main quantity is cut to a whole number before saving; 12.7 becomes 12.0.
              Integer qtdePrincial = qtPrincipal.intValue();
              ordemProducaoLoad.setQtPrincipal(qtdePrincial.doubleValue());
              dao.save(ordemProducaoLoad);
              // Flushing after each production order writes its totals before the next one is
              // loaded.
              dao.flush();
            }
          }
        }
      }
      return pedido;
    } catch (IntegrityException ie) {
      throw new BusinessRuleException("MSG_NUMERO_PEDIDO_JA_EXISTENTE", true);
    } catch (AntaraException e) {
      e.printStackTrace();
      throw e;
    }
  }
  
  /**
   * Saves only the production reservation attached to each reservation entry; a null order, empty
   * item list or null reservation is skipped without error.
   */
  private void salvaReservaItemProducao(Pedido pedido) {
    
    if ((pedido != null) && (pedido.getItensPedidos() != null) && (pedido.getItensPedidos().size() > 0)) {
      
      for (ItemPedido item : pedido.getItensPedidos()) {
        if ((item.getListaReservasPedidosProducoes() != null) && (item.getListaReservasPedidosProducoes().size() > 0)) {
          
          for (ReservaPedidoProducao reserva : item.getListaReservasPedidosProducoes()) {
            if (reserva.getReservaItemProducao() != null) {
              dao.save(reserva.getReservaItemProducao());
            }
          }
          
        }
      }
    }
  }
  
  /**
   * Método para verificar se a numeração do pedido já existe
   * 
   * @param nrPedido
   * @return boolean
   * @throws AntaraException
   */
  public boolean existeNumeroPedido(Integer nrPedido) throws AntaraException {
    
    StringBuilder hql = new StringBuilder();
    List<Object> params = new ArrayList<Object>();
    
    hql.append("select count(pedi) ");
    hql.append("from Pedido pedi ");
    hql.append("where pedi.nrPedido = ? ");
    params.add(nrPedido);
    
    // The count covers orders of every company, type and year, so any order anywhere with this
    // number counts as existing.
    return ((Long) dao.uniqueResult(hql.toString(), params.toArray())) > 0;
  }
  
  /**
   * Método para pegar o último número de pedido.
   * 
   * @param empresa
   * @param tipoPedido
   * @param nrAno
   * @return o último número de pedido.
   * @throws AntaraException
   */
  public Integer getLastNumber(Empresa empresa, TipoPedido tipoPedido, Integer nrAno) throws AntaraException {
    StringBuffer hql = new StringBuffer();
    
    hql.append("select max(pedi.nrPedido) ");
    hql.append("from Pedido as pedi ");
    hql.append("where pedi.empresa.cdEmpresa = ? ");
    hql.append("and pedi.tipoPedido.idTipoPedido = ? ");
    hql.append("and pedi.nrAno = ? ");
    List<Object> params = new ArrayList<Object>();
    params.add(empresa.getCdEmpresa());
    params.add(tipoPedido.getIdTipoPedido());
    params.add(nrAno);
    
    // max() yields null when no order matches, and the result is then 0 so callers can add one to
    // get the first number.
    Number nr = (Number) dao.uniqueResult(hql.toString(), params.toArray());
    if (nr != null) {
      return nr.intValue();
    } else {
      return new Integer(0);
    }
  }
  
  /**
   * Método para pegar o menor número de pedido disponível para a empresa, tipo de pedido e ano do pedido.
   * 
   * @param pedido
   * @return o menor número de pedido disponível.
   * @throws AntaraException
   */
  public Number getMenorNrPedidoDisponivel(Pedido pedido) throws AntaraException {
    StringBuffer hql = new StringBuffer();
    
    // Finds the smallest number that follows an existing number and is not itself taken, within
    // the same company, order type and year. With numbers 1, 2, 3, 5 this returns 4; with 1, 2, 3
    // it returns 4. A free number below the lowest existing one is never returned, so with only 3
    // and 4 present the result is 5, not 1.
    hql.append("select min(pedi.nrPedido + 1) ");
    hql.append("from Pedido as pedi ");
    hql.append("where pedi.empresa.cdEmpresa = ? ");
    hql.append("and pedi.tipoPedido.idTipoPedido = ? ");
    hql.append("and pedi.nrAno = ? ");
    hql.append("and pedi.nrPedido + 1 not in (select pedi1.nrPedido  ");
    hql.append("\t\t\t\t    \t\t   from Pedido as pedi1  ");
    hql.append("\t\t\t\t\t\t\t   where pedi1.empresa.cdEmpresa = ? ");
    hql.append("\t\t\t\t    \t\t   and pedi1.tipoPedido.idTipoPedido = ? ");
    hql.append("\t\t\t\t    \t\t   and pedi1.nrAno = ?) ");
    
    List<Object> params = new ArrayList<Object>();
    params.add(pedido.getEmpresa().getCdEmpresa());
    params.add(pedido.getTipoPedido().getIdTipoPedido());
    params.add(pedido.getNrAno());
    params.add(pedido.getEmpresa().getCdEmpresa());
    params.add(pedido.getTipoPedido().getIdTipoPedido());
    params.add(pedido.getNrAno());
    
    // min() over an empty set yields null, so a company, type and year with no orders yet falls
    // back to 1.
    Number nr = (Number) dao.uniqueResult(hql.toString(), params.toArray());
    if (nr != null) {
      return nr.longValue();
    } else {
      return new Long(1);
    }
  }
  
  /**
   * The row is deleted before the image files, so files are only removed once the delete has gone
   * through and validation passed.
   */
  @IntegrationPoint(value = "PedidoBO", methodAlias = "delete")
  @AntaraTransactional(propagation = Propagation.REQUIRED)
  public void delete(Pedido pedido) throws AntaraException {
    
    antaraValidationServerHandler.handleValidation(new PedidoDeleteValidationStack(pedido));
    dao.delete(pedido);
    pedidoImagemService.deleteAllFromDisk(pedido, pedido.getEmpresa());
  }
  
  @AntaraTransactional(propagation = Propagation.REQUIRED)
  public Pedido savePedido(Pedido pedido) throws AntaraException {
    try {
      this.savePedidoComObservacao(pedido);
      return pedido;
    } catch (AntaraException e) {
      throw e;
    } catch (Exception e) {
      throw new SystemException(e);
    }
  }
  
  @IntegrationPoint(value = "PedidoDtConfirmacaoIntegration", methodAlias = "save")
  @AntaraTransactional(propagation = Propagation.REQUIRED)
  public Pedido saveAlteracaopedido(Pedido pedido) throws AntaraException {
    
    // Route data is changed before the order is saved, so the save writes the altered routes
    // together with the order.
    alteraDadosRoteiro(pedido);
    this.savePedidoComObservacao(pedido);
    return pedido;
  }
  
  public Pedido getPedidoByNrCliente(String nrCliente) {
    StringBuilder hql = new StringBuilder(" SELECT pedido from Pedido as pedido where pedido.nrPedidoCliente = ? ");
    // The number is expected to match at most one order; the result is passed to initialization
    // even when nothing is found.
    Pedido pedido = (Pedido) dao.uniqueResult(hql.toString(), nrCliente);
    inicializaPedido(pedido);
    return pedido;
  }
  
  public Pedido getPedidoByNrPedidoIntegracao(String nrPedidoIntegracao) {
    StringBuilder hql = new StringBuilder(" select pedi from Pedido as pedi where pedi.nrPedidoIntegracao = ? ");
    // Lookup by integration number, likewise expected to be unique; the loaded order is
    // initialized before it is returned.
    Pedido pedido = (Pedido) dao.uniqueResult(hql.toString(), nrPedidoIntegracao);
    inicializaPedido(pedido);
    return pedido;
  }
  
}
