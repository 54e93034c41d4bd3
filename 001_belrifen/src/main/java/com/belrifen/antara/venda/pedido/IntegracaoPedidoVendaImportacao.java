/*
 * Imports batches of sales orders sent as PedidoDTO objects. analisaPedidos sends each DTO to
 * create, update or delete an order by its action, and a DTO with no recognised action has only
 * its items updated. Create and update fill the order header and items from the DTO. They resolve
 * referenced entities by id through createValidateProxy and the integration DAO, and they combine
 * header values with the company's order parameters. Items and modulations are matched by customer
 * order number, item sequence and class, and each carries index rows built by PedidoBO that point
 * back to it. Every saved order is collected in listPedidosGerados, and after the batch one e-mail
 * per order is sent if the company's integration parameters enable it.
 */
package com.belrifen.antara.venda.pedido;

import com.belrifen.antara.enums.ControleNumeroPedidoVenda;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.bo.ParametroIntegracaoBO;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.ParametroIntegracao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCliente;
import com.belrifen.antara.industrial.engenharia.domain.Cartela;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.integration.Action;
import com.belrifen.antara.integration.FieldValue;
import com.belrifen.antara.materiais.comprascouro.domain.TamanhoAnimalBase;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.bo.EstoqueCouroBO;
import com.belrifen.antara.materiais.estoquecouro.bo.ProdutoCouro;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.venda.pedido.bo.ParametroPedidoBO;
import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.Modulacao;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoTransporte;
import com.belrifen.antara.venda.pedido.domain.Seguradora;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.IntegrationDAO;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class IntegracaoPedidoVendaImportacao 
{

	@Resource
	private transient IntegracaoPedidoVendaDAO integracaoPedidoVendaDAO;

	@Resource(name = "PedidoBO")
	private transient PedidoBO pedidoBO;

	@Resource(name = "EstoqueCouroBO")
	private transient EstoqueCouroBO estoqueCouroBO;

	@Resource(name = "ParametroPedidoBO")
	private transient ParametroPedidoBO parametroPedidoBO;

	/**
	 * Session manager handed to every DAO lookup here (findByPedidoCliente, findPessoa,
	 * findGrupoAnimal), and used directly to evict and lock an order before deletion.
	 */
	@Resource(name = "dao")
	private transient DaoManager dao;

	@Resource(name = "Email")
	private Email eMail;

	@Resource
	private ParametroIntegracaoBO parametroIntegracaoBO;

	/**
	 * Instance field that collects every order saved by createPedido and updatePedido. It is
	 * cleared at the start of each call to analisaPedidos, which is synchronized.
	 */
	private List<Pedido> listPedidosGerados = new ArrayList<>();


	/**
	 * Runs the DTOs strictly in list order and stops at the first one that throws. Orders saved
	 * before that point stay saved and are still e-mailed by the finally block. The method
	 * declares no throws clause while createPedido throws AntaraException, so that exception type
	 * is unchecked and reaches the caller unchanged. Being synchronized keeps concurrent batches
	 * from sharing listPedidosGerados.
	 */
	public synchronized void analisaPedidos(List<PedidoDTO> pedidos) 
	{
		// Without this reset, orders from an earlier batch would be e-mailed again.
		listPedidosGerados.clear();

		try 
		{
			for( PedidoDTO pedidoDTO : pedidos )
			{
				if( Action.INSERT.equals( pedidoDTO.getAction() ) )
				{
					// INSERT always builds a new order and does not check whether one already
					// exists for the same customer order number.
					createPedido(pedidoDTO);
				}
				else if( Action.UPDATE.equals( pedidoDTO.getAction() ) )
				{
					updatePedido(pedidoDTO);
				}
				else if( Action.DELETE.equals( pedidoDTO.getAction() ) )
				{
					deletePedido(pedidoDTO);
				}
				else
				{
					// sem ação no pedido: atualiza somente os itens
					updatePedido(pedidoDTO);			
				}				
			}	

		} finally {

			// Whether to send e-mail is decided once, from the company of the first saved order,
			// and that answer covers every order in the list. An empty list means nothing was
			// saved, so no parameter lookup happens.
			if( listPedidosGerados.size() > 0 && utilizaEnvioEmail( listPedidosGerados.get(0).getEmpresa() )) {

				enviaEmailPedidosGerados( listPedidosGerados );

			}
		}	

	}


	/**
	 * Sends one mail per order with the order number in the body. A failed send is printed and the
	 * loop moves on, so one failure does not block mails for the remaining orders.
	 */
	private void enviaEmailPedidosGerados( List<Pedido> listPedidos ) {

		for( Pedido pedido : listPedidos ) {
			String corpo = "Customer Order: " + pedido.getNrPedido() + "Generated";

			try {

				this.eMail.enviaMail(pedido.getEmpresa().getCdEmpresa(), TipoMailEnum.A013_INTEGRACAO_PEDIDO_VENDA, corpo, 
						"Integration - Sales Order Generated", null);

			} catch (AntaraException e) {

				e.printStackTrace();

			}

		}	

	}


	/**
	 * Finds the stored order by company and customer order number, then loads the full entity by
	 * its id through pedidoBO before changing it. If no order matches, it throws
	 * BusinessRuleException with the text for 'order <number> not found', and nothing is saved or
	 * collected.
	 */
	private Pedido updatePedido(PedidoDTO pedidoDTO) throws AntaraException 
	{

		Pedido pedidoExistente = integracaoPedidoVendaDAO.findByPedidoCliente(dao, pedidoDTO.getCdEmpresa(), pedidoDTO.getNrPedidoCliente());
		Pedido pedidoUpdate = pedidoExistente != null ? pedidoBO.get(pedidoExistente.getIdPedido()) : null;

		if( pedidoUpdate == null )
		{
			throw new BusinessRuleException(DefaultMessages.get("PEDIDO") + " " + pedidoDTO.getNrPedidoCliente() + " " + DefaultMessages.get("NAO_ENCONTRADO") ); 
		}

		// The header is rewritten before the items because new items read the order's emission
		// date for their delivery date default and index rows. That way, items added in the same
		// update use the updated date.
		if( Action.UPDATE.equals( pedidoDTO.getAction() ) )
		{
			setDadosPedido(pedidoUpdate, pedidoDTO);
			updateItensPedidos(pedidoUpdate, pedidoDTO);
		}
		else
		{
			updateItensPedidos(pedidoUpdate, pedidoDTO);
		}

		// Transports are not rebuilt on update; only the header and items change before
		// savePedido.
		Pedido pedidoGenerated = pedidoBO.savePedido(pedidoUpdate);
		listPedidosGerados.add( pedidoGenerated );

		return pedidoGenerated;
	}

	/**
	 * Handles each item DTO in two steps. First the item action runs (append, change in place or
	 * remove). Then that DTO's modulation actions run, whatever the item action was. An item
	 * inserted earlier in this loop can therefore receive modulations in the same pass, because it
	 * is already in the order's item list.
	 */
	private void updateItensPedidos(Pedido pedido, PedidoDTO pedidoDTO) throws AntaraException 
	{
		Empresa empresa = integracaoPedidoVendaDAO.createProxy(Empresa.class, pedidoDTO.getCdEmpresa());

		for( ItemPedidoDTO itemPedidoDTO : pedidoDTO.getItensPedidos() ) 
		{
			if( Action.INSERT.equals( itemPedidoDTO.getAction() ) )
			{

				pedido.getItensPedidos().add( criaItemPedido(pedidoDTO, itemPedidoDTO, empresa, pedido) );

			}
			else if( Action.UPDATE.equals( itemPedidoDTO.getAction() ) )
			{
				for( ItemPedido itemPedido : pedido.getItensPedidos() )
				{
					// Compares sequences by int value, so every stored item with that sequence is
					// rewritten, not only the first. If no item matches, nothing changes.
					if( itemPedido.getSqItemPedido().intValue() == itemPedidoDTO.getSqItemPedido().intValue() )
					{
						setDadosItemPedido(pedidoDTO, itemPedidoDTO, empresa, pedido, itemPedido);
					}
				}

			}
			else if( Action.DELETE.equals( itemPedidoDTO.getAction() ) )
			{

				removeItemPedido (pedido, itemPedidoDTO);

			}

			// A null or empty modulation list skips this step, so the item's existing modulations
			// stay as they are.
			if( (itemPedidoDTO.getModulacoesItensPedidos() != null ) && (itemPedidoDTO.getModulacoesItensPedidos().size() > 0) )
			{

				for( ModulacaoItemPedidoDTO modulacaoItemPedidoDTO : itemPedidoDTO.getModulacoesItensPedidos() )
				{

					if( Action.INSERT.equals( modulacaoItemPedidoDTO.getAction() ) )
					{

						// Only this modulation is created and attached to the item's list.
						ItemPedido itemPedido = getItemPedido(pedido, itemPedidoDTO);
						// The new modulation is linked to its item inside
						// setDadosModulacaoItemPedido before its index rows are built, because
						// building them reads the parent order through that link.
						ModulacaoItemPedido modulacaoItemPedido = new ModulacaoItemPedido();
						setDadosModulacaoItemPedido(itemPedido, modulacaoItemPedidoDTO, modulacaoItemPedido);
						itemPedido.getModulacoesItensPedidos().add( modulacaoItemPedido );

					}
					else if( Action.UPDATE.equals( modulacaoItemPedidoDTO.getAction() ) )
					{

						ItemPedido itemPedido = getItemPedido(pedido, itemPedidoDTO);
						// The target is found by the item's sequence plus the class id from the
						// DTO. Class and index rows are then set again from the same DTO, and the
						// old index list is replaced.
						setDadosModulacaoItemPedido( itemPedido, modulacaoItemPedidoDTO, getModulacaoItemPedido(itemPedido,modulacaoItemPedidoDTO));

					}
					else if( Action.DELETE.equals( modulacaoItemPedidoDTO.getAction() ) )
					{

						ItemPedido itemPedido = getItemPedido(pedido, itemPedidoDTO);
						removeModulacao (itemPedido, modulacaoItemPedidoDTO);

					}

				}

			}

		}

	}


	/**
	 * Compares the customer order number and the sequence as strings, so an Integer 5 and a Long 5
	 * both match. The explicit iterator allows removal during the walk, and every item that
	 * matches is dropped.
	 */
	private void removeItemPedido (Pedido pedido, ItemPedidoDTO itemPedidoDTO) {

		for( Iterator<ItemPedido> iterator = pedido.getItensPedidos().iterator(); iterator.hasNext(); ) {

			ItemPedido itemPedido = iterator.next();

			if ( (itemPedido.getNrPedidoCliente().toString().equals(itemPedidoDTO.getNrPedidoCliente().toString())) &&
					(itemPedido.getSqItemPedido().toString().equals(itemPedidoDTO.getSqItemPedido().toString() ) )) {

				iterator.remove();

			}

		}
	}	


	/**
	 * Matches on the sequence of the item the modulation belongs to and on the modulation class,
	 * so only the requested modulation is removed.
	 */
	private void removeModulacao (ItemPedido itemPedido, ModulacaoItemPedidoDTO modulacaoItemPedidoDTO) {

		// The explicit iterator allows removal while walking the list. Every modulation that
		// matches is removed, not just the first.
		for( Iterator<ModulacaoItemPedido> iterator = itemPedido.getModulacoesItensPedidos().iterator(); iterator.hasNext(); ){

			ModulacaoItemPedido modulacaoItemPedido = iterator.next();

			if (isModulacaoDoDTO(modulacaoItemPedido, modulacaoItemPedidoDTO)) {

				iterator.remove();
			}

		}

	}	


	/**
	 * Atualiza os campos do pedido
	 * @param pedido
	 * @param pedidoDTO
	 * @throws AntaraException 
	 */
	private void setDadosPedido(Pedido pedido, PedidoDTO pedidoDTO) throws AntaraException 
	{
		// The proxy is built from the DTO's company code. The order parameters read next are
		// looked up with that same proxy, so the header defaults come from the importing company.
		Empresa empresa = integracaoPedidoVendaDAO.createProxy(Empresa.class, pedidoDTO.getCdEmpresa());

		// Both flags are passed as true, matching the same lookup in createPedido.
		ParametroPedido parametroPedido = parametroPedidoBO.get(empresa, new Boolean( true ), new Boolean( true ));

		Pessoa cliente = integracaoPedidoVendaDAO.findPessoa(dao, pedidoDTO.getCdCliente());
		Pessoa clienteEntrega = integracaoPedidoVendaDAO.findPessoa(dao, pedidoDTO.getCdClienteEntrega());
		Pessoa clienteFaturamento = integracaoPedidoVendaDAO.findPessoa(dao, pedidoDTO.getCdClienteFaturamento());
		Pessoa representante = integracaoPedidoVendaDAO.findPessoa(dao, pedidoDTO.getCdClienteFaturamento());

		pedido.setEmpresa (empresa);
		pedido.setTipoPedido(parametroPedido.getTipoPedidoImp());
		// The emission date decides the year number set next. It also decides the three release
		// dates below and, in setDadosItemPedido, the item delivery date.
		pedido.setDtEmissao(FieldValue.value(pedidoDTO.getDtEmissao(), new LocalDate()));
		// The order year comes from the emission date, so it follows whatever date was set on the
		// line before.
		pedido.setNrAno(pedido.getDtEmissao().getYear());
		pedido.setCliente(cliente);
		pedido.setClienteEntrega(clienteEntrega);
		pedido.setClienteFaturamento(clienteFaturamento);
		pedido.setRepresentante(FieldValue.value(representante, parametroPedido.getPessoaRepresentanteImp()));
		// Payment mode, payment condition and company are proxies built from an id. Each id is the
		// DTO's value paired through FieldValue.value with the matching parameter entity's id.
		// Because of this, the parameter entities are dereferenced on every call.
		pedido.setModalidadePagamento(integracaoPedidoVendaDAO.createProxy(ModalidadePagamento.class, FieldValue.value(pedidoDTO.getCdModalidadePagamento(), parametroPedido.getModalidadePagamentoImp().getCdModalidadePagamento())));
		pedido.setCondicaoPagamento(integracaoPedidoVendaDAO.createProxy(CondicaoPagamento.class, FieldValue.value(pedidoDTO.getIdCondicaoPagamento(), parametroPedido.getCondicaoPagamentoImp().getIdCondicaoPagamento())));
		pedido.setIndiceEconomico(parametroPedido.getIndiceEconomicoImp());
		pedido.setCompanhia(integracaoPedidoVendaDAO.createProxy(Companhia.class, FieldValue.value(pedidoDTO.getIdCompanhia(), parametroPedido.getCompanhiaImp().getIdCompanhia())));
		// createValidateProxy gives null when the DTO has no article group id, so the header's
		// group is cleared.
		pedido.setGrupoArtigo(createValidateProxy(integracaoPedidoVendaDAO ,DetalheCaracteristica.class,pedidoDTO.getIdGrupoArtigo()));
		pedido.setNrPedidoCliente (pedidoDTO.getNrPedidoCliente());
		pedido.setVlIndEconomico(FieldValue.value(pedidoDTO.getVlIndEconomico(), 0D));
		pedido.setPeTransfIcms(FieldValue.value(pedidoDTO.getPeTransfIcms(), 0D));
		pedido.setPeDesconto(FieldValue.value(pedidoDTO.getPeDesconto(), 0D));
		pedido.setPeImposto(FieldValue.value(pedidoDTO.getPeImposto(), 0D));
		pedido.setPeFrete(FieldValue.value(pedidoDTO.getPeFrete(), 0D));
		// The flags below have fixed values for every imported order. Commercial, financial and
		// direction releases are all set to 'N' with the user 'Integration'.
		pedido.setDmReservaDespacho("N");
		pedido.setDmTipoMoeda("N");
		pedido.setDmTipoImposto("1");
		pedido.setDmSituacao("0"); 

		// The type flag is the id of the parameter's import order type turned into text. For
		// example, an id of 3 gives "3". This needs the parameter to have an import order type,
		// since its id is read directly.
		pedido.setDmTipoPedido(FieldValue.value(parametroPedido.getTipoPedidoImp().getIdTipoPedido().toString(), "2"));
		pedido.setDmLiberacaoComercial("N");
		pedido.setTxUsuarioLibComercial("Integration");
		pedido.setDtLiberacaoComercial(FieldValue.value(pedidoDTO.getDtEmissao(), new LocalDate()));
		pedido.setDmLiberacaoFinanceira("N");
		pedido.setTxUsuarioLibFinanceira("Integration");
		pedido.setDtLiberacaoFinanceira(FieldValue.value(pedidoDTO.getDtEmissao(), new LocalDate()));
		pedido.setDmLiberacaoDirecao("N");
		pedido.setTxUsuarioLibDirecao("Integration");
		pedido.setDtLiberacaoDirecao(FieldValue.value(pedidoDTO.getDtEmissao(), new LocalDate()));
		pedido.setUsuarioStamp("Integration");
		pedido.setDmPedidoAlterado("N");
		pedido.setUsuarioStamp("integration");
	}

	/**
	 * Deleta o pedido
	 * @param pedidoDTO
	 * @throws PersistenceMechanismException 
	 * @throws AntaraException 
	 */
	private void deletePedido(PedidoDTO pedidoDTO) throws PersistenceMechanismException, AntaraException 
	{
		// A missing order is not treated as an error; the method returns without doing anything.
		Pedido pedido = integracaoPedidoVendaDAO.findByPedidoCliente(dao, pedidoDTO.getCdEmpresa(), pedidoDTO.getNrPedidoCliente());

		if( pedido != null )
		{
			// The found order goes through evict and then lock on the DAO session before
			// pedidoBO.delete gets it, and that order of calls is kept as written.
			dao.evict( pedido );
			dao.lock( pedido );
			pedidoBO.delete( pedido );
		}		
	}

	/**
	 * Cria um novo pedido
	 * @param pedidoDTO
	 * @throws AntaraException 
	 */
	private Pedido createPedido(PedidoDTO pedidoDTO) throws AntaraException 
	{
		// The header goes first because criaItemPedido reads the order's company and emission date
		// to build the item index rows. The item list is created before the loop so items can be
		// appended to it.
		Empresa empresa = integracaoPedidoVendaDAO.createProxy(Empresa.class, pedidoDTO.getCdEmpresa());
		Pedido pedido = new Pedido();
		setDadosPedido(pedido, pedidoDTO);
		pedido.setItensPedidos(new ArrayList<ItemPedido>());

		for(ItemPedidoDTO itemPedidoDTO : pedidoDTO.getItensPedidos())
		{		
			pedido.getItensPedidos().add( criaItemPedido(pedidoDTO, itemPedidoDTO, empresa, pedido));
		}		

		// Transport records are built only here, on creation, with one record for each transport
		// DTO.
		pedido.setPedidosTransportes( criaPedidosTransportes(pedidoDTO, pedido) );

		// The order-number control mode is read from the company's order parameters and passed to
		// save, which works out the order number under that mode.
		ParametroPedido parametroPedido = parametroPedidoBO.get(empresa, new Boolean(true), new Boolean(true));
		ControleNumeroPedidoVenda controleNumeroPedidoVenda = parametroPedido.getDmControleNrPedidoVenda();
		Pedido pedidoGenerated = pedidoBO.save(pedido, controleNumeroPedidoVenda );

		listPedidosGerados.add(pedidoGenerated);
		return pedidoGenerated;
	}

	/**
	 * The item data is filled in first because criaItemPedidoIdx reaches the company and date
	 * through itemPedido.getPedido(), which setDadosItemPedido sets. configuraItemPedidoIdx then
	 * links each index row back to the item.
	 */
	private ItemPedido criaItemPedido(PedidoDTO pedidoDTO, ItemPedidoDTO itemPedidoDTO, Empresa empresa, Pedido pedido) throws AntaraException
	{
		ItemPedido itemPedido = new ItemPedido();
		setDadosItemPedido(pedidoDTO, itemPedidoDTO, empresa, pedido, itemPedido);
		itemPedido.setItensPedidosIdx( criaItemPedidoIdx( itemPedido ) );
		configuraItemPedidoIdx(itemPedido);
		return itemPedido;
	}

	private List<ItemPedidoIdx> criaItemPedidoIdx( ItemPedido itemPedido ) throws AntaraException {

		// The index rows depend only on the order's company and emission date, not on any field of
		// the item.
		return pedidoBO.createIdx( itemPedido.getPedido().getEmpresa() , itemPedido.getPedido().getDtEmissao() ); 

	}

	private void configuraItemPedidoIdx( ItemPedido itemPedido ) throws AntaraException {

		// Every index row gets its back-reference and stamp here. An empty list from createIdx
		// leaves the item with no index rows.
		for( ItemPedidoIdx itemPedidoIdx : itemPedido.getItensPedidosIdx() )
		{
			itemPedidoIdx.setItemPedido( itemPedido );
			itemPedidoIdx.setDataStamp(new Date() );
			itemPedidoIdx.setUsuarioStamp("integration");			
		}

	}	

	/**
	 * Seta dados do item pedido
	 * @param pedidoDTO
	 * @param itemPedidoDTO
	 * @param empresa
	 * @param pedido 
	 * @param itemPedido
	 */
	private void setDadosItemPedido(PedidoDTO pedidoDTO,ItemPedidoDTO itemPedidoDTO, Empresa empresa, Pedido pedido, ItemPedido itemPedido) 
	{
		// A new item is attached to the given order. An existing item keeps the parent it already
		// has.
		if( itemPedido.getPedido() == null )
		{
			itemPedido.setPedido(pedido);			
		}
		itemPedido.setSqItemPedido(itemPedidoDTO.getSqItemPedido());
		itemPedido.setNrPedidoCliente(pedidoDTO.getNrPedidoCliente());
		itemPedido.setDmSituacao("0");
		itemPedido.setPeQuebra(FieldValue.value(itemPedidoDTO.getPeQuebra(), 0D));
		itemPedido.setQtPedido(itemPedidoDTO.getQtPedido());
		itemPedido.setQtPedidoGer( itemPedidoDTO.getQtPedidoGer() );
		// The delivery date is the DTO value paired with the order's emission date. The header
		// must therefore be filled before the items.
		itemPedido.setDtEntrega(FieldValue.value(itemPedidoDTO.getDtEntrega(), pedido.getDtEmissao()));
		itemPedido.setDtConfirmacaoPedido( pedidoDTO.getDtEmissao() );
		itemPedido.setDmForro(FieldValue.value(itemPedidoDTO.getDmForro(), "S"));
		itemPedido.setDmInspecaoFabrica("N");
		itemPedido.setDmTipoAtendimento("F");
		itemPedido.setDmLiberacaoIndustrial("N");
		itemPedido.setTxUsuarioLibIndustrial("integration");
		itemPedido.setTxObsLibIndustrial("integration");
		itemPedido.setDtLiberacaoIndustrial(FieldValue.value(itemPedidoDTO.getDtLiberacaoIndustrial(), new LocalDate()));
		itemPedido.setUnidadeMedida(createValidateProxy(integracaoPedidoVendaDAO,UnidadeMedida.class, itemPedidoDTO.getIdUnidadeMedida()));
		itemPedido.setUnidadeMedidaGer(createValidateProxy(integracaoPedidoVendaDAO,UnidadeMedida.class, itemPedidoDTO.getIdUnidadeMedidaGer()));
		itemPedido.setCartela(createValidateProxy(integracaoPedidoVendaDAO,Cartela.class, itemPedidoDTO.getIdCartela()));
		itemPedido.setProduto(createValidateProxy(integracaoPedidoVendaDAO,Produto.class, itemPedidoDTO.getCdProduto()));
		itemPedido.setModulacao(createValidateProxy(integracaoPedidoVendaDAO,Modulacao.class, itemPedidoDTO.getIdModulacao()));
		itemPedido.setPais(createValidateProxy(integracaoPedidoVendaDAO,Pais.class, itemPedidoDTO.getIdPais()));
		itemPedido.setTamanhoAnimalBase(createValidateProxy(integracaoPedidoVendaDAO,TamanhoAnimalBase.class, itemPedidoDTO.getIdTamanhoAnimalBase()));
		itemPedido.setArtigoCliente(createValidateProxy(integracaoPedidoVendaDAO,ArtigoCliente.class, itemPedidoDTO.getIdArtigoCliente()));

		ProdutoCouro produtoCouro = null ;
		DetalheCaracteristica cor = null;
		DetalheCaracteristica espessura = null;
		DetalheCaracteristica artigo = null;
		DetalheCaracteristica tamanho = null;
		DetalheCaracteristica qualidade = null;
		DetalheCaracteristica tipoAcabado = null;
		DetalheCaracteristica animalBase = null;
		UnidadeMedida unidadeMedida = null;

		// With a product code, the product is broken down into its characteristics (colour,
		// thickness, article, size, quality, finish, animal base and unit). These are paired with
		// the DTO ids below. Without a code, only the DTO ids are used.
		if( itemPedidoDTO.getCdProduto() != null)
		{
			produtoCouro = estoqueCouroBO.createProdutoCouro(itemPedido.getProduto(), empresa);
			cor = produtoCouro.getCor();
			espessura = produtoCouro.getEspessura();
			artigo = produtoCouro.getArtigo();
			tamanho = produtoCouro.getTamanho();
			qualidade = produtoCouro.getQualidade();
			tipoAcabado = produtoCouro.getTipoAcabado();
			animalBase = produtoCouro.getAnimalBase();
			unidadeMedida = produtoCouro.getProduto().getUnidadeMedida();
		}

		// Each characteristic is the proxy for the DTO's id, paired through FieldValue.value with
		// the value taken from the product. If the DTO has no id, createValidateProxy gives null
		// for the first argument.
		itemPedido.setCor( FieldValue.value(createValidateProxy(integracaoPedidoVendaDAO, DetalheCaracteristica.class, itemPedidoDTO.getIdCor() ),cor ));
		itemPedido.setEspessuraFinal( FieldValue.value(createValidateProxy(integracaoPedidoVendaDAO, DetalheCaracteristica.class,itemPedidoDTO.getIdEspessuraFinal() ),espessura ));
		itemPedido.setArtigo( FieldValue.value(createValidateProxy(integracaoPedidoVendaDAO, DetalheCaracteristica.class,itemPedidoDTO.getIdArtigo() ),artigo ));
		itemPedido.setTamanho( FieldValue.value(createValidateProxy(integracaoPedidoVendaDAO, DetalheCaracteristica.class,itemPedidoDTO.getIdTamanho() ),tamanho ));
		itemPedido.setQualidade( FieldValue.value(createValidateProxy(integracaoPedidoVendaDAO, DetalheCaracteristica.class,itemPedidoDTO.getIdQualidade() ),qualidade ));
		itemPedido.setTipoAcabado( FieldValue.value(createValidateProxy(integracaoPedidoVendaDAO, DetalheCaracteristica.class,itemPedidoDTO.getIdTipoAcabado() ),tipoAcabado ));
		itemPedido.setAnimalBase( FieldValue.value(createValidateProxy(integracaoPedidoVendaDAO, DetalheCaracteristica.class,itemPedidoDTO.getIdAnimalBase() ),animalBase ));
		// This overwrites the unit of measure set earlier from the same DTO id, and adds the
		// product's unit as the paired value.
		itemPedido.setUnidadeMedida( FieldValue.value(createValidateProxy(integracaoPedidoVendaDAO, UnidadeMedida.class,itemPedidoDTO.getIdUnidadeMedida() ),unidadeMedida ));
		
		// The animal group is looked up from the parent characteristic of the animal base. The
		// animal base must therefore come from the DTO or from the product, because its parent is
		// read here without a null check.
		itemPedido.setGrupoAnimal( integracaoPedidoVendaDAO.findGrupoAnimal(dao, itemPedido.getAnimalBase().getDetalheCaracteristicaPai().getIdDetalheCaracteristica()) );

		// Finishing characteristics are not paired with any product value. A missing id leaves the
		// field null.
		itemPedido.setPigmento( createValidateProxy(integracaoPedidoVendaDAO, DetalheCaracteristica.class ,itemPedidoDTO.getIdPigmento() ));
		itemPedido.setBrilho( createValidateProxy(integracaoPedidoVendaDAO, DetalheCaracteristica.class ,itemPedidoDTO.getIdBrilho() ));
		itemPedido.setFixacao( createValidateProxy(integracaoPedidoVendaDAO, DetalheCaracteristica.class ,itemPedidoDTO.getIdFixacao() ));
		itemPedido.setToque( createValidateProxy(integracaoPedidoVendaDAO, DetalheCaracteristica.class ,itemPedidoDTO.getIdToque() ));
		itemPedido.setTingimento( createValidateProxy(integracaoPedidoVendaDAO, DetalheCaracteristica.class ,itemPedidoDTO.getIdTingimento() ));
		itemPedido.setTxObservacao( FieldValue.value(pedidoDTO.getTxObservacao(), "integration") );
		itemPedido.setTxCorCliente(itemPedidoDTO.getTxCorCliente());
		itemPedido.setTxArtigoCliente(itemPedidoDTO.getTxArtigoCliente());
		itemPedido.setTxModeloCliente(itemPedidoDTO.getTxModeloCliente());
		itemPedido.setUsuarioStamp("integratrion");
		itemPedido.setDataStamp(new Date());
	}

	/**
	 * Seta dados da modulação
	 * @param itemPedido
	 * @param modulacaoItemPedidoDTO
	 * @param modulacaoItemPedido
	 */
	private void setDadosModulacaoItemPedido(ItemPedido itemPedido,ModulacaoItemPedidoDTO modulacaoItemPedidoDTO, ModulacaoItemPedido modulacaoItemPedido) {
		// The item link has to be set before createModulacaoItemPedidoIdx runs, because that
		// method reads the order's company, economic index and date through it.
		modulacaoItemPedido.setItemPedido(itemPedido);
		modulacaoItemPedido.setClasse(createValidateProxy(integracaoPedidoVendaDAO, DetalheCaracteristica.class, modulacaoItemPedidoDTO.getIdClasse()));
		createModulacaoItemPedidoIdx( modulacaoItemPedidoDTO, modulacaoItemPedido );
		modulacaoItemPedido.setPeModulacao( FieldValue.value(modulacaoItemPedidoDTO.getPeModulacao(), 0D) );
		modulacaoItemPedido.setUsuarioStamp("integration");
		modulacaoItemPedido.setDataStamp(new Date());
	}

	/**
	 * Metodo para criar modulação item pedido idx
	 * @param modulacaoItemPedidoDTO
	 * @param modulacaoItemPedido
	 */
	private void createModulacaoItemPedidoIdx(ModulacaoItemPedidoDTO modulacaoItemPedidoDTO, ModulacaoItemPedido modulacaoItemPedido) {

		// If the DTO has no modulation value, 0 is used. The value, the order's economic index and
		// its emission date are passed to pedidoBO to build the index rows.
		Double valorModulacao = FieldValue.value(modulacaoItemPedidoDTO.getVlModulacao(), 0D);
		List<ModulacaoItemPedidoIdx> modulacoesItensPedidosIdx = pedidoBO.createModulacaoItemPedidoIdx(
				modulacaoItemPedido.getItemPedido().getPedido().getEmpresa(),
				modulacaoItemPedido.getItemPedido().getPedido().getIndiceEconomico(), 
				valorModulacao,
				modulacaoItemPedido.getItemPedido().getPedido().getDtEmissao());

		for( ModulacaoItemPedidoIdx modulacaoItemPedidoIdx: modulacoesItensPedidosIdx )
		{
			// Each row is linked back to its modulation before being stored.
			modulacaoItemPedidoIdx.setModulacaoItemPedido( modulacaoItemPedido );
		}

		// The returned rows are copied into a new ArrayList, which replaces any rows from a
		// previous call on this modulation.
		modulacaoItemPedido.setModulacoesItensPedidosIdx( new ArrayList<ModulacaoItemPedidoIdx>(modulacoesItensPedidosIdx) );
	}
	
	/**
	 * Cria os transportes do pedido
	 * @param pedidoDTO
	 * @param pedido
	 * @return
	 */
	private List<PedidoTransporte> criaPedidosTransportes(PedidoDTO pedidoDTO, Pedido pedido) 
	{
		List<PedidoTransporte> listPedidosTransportes = new ArrayList<PedidoTransporte>();
		
		// Produces one transport record per transport DTO. The transporter is looked up by person
		// code, and insurer and freight type are proxies that stay null without an id.
		for(PedidoTransporteDTO pedidoTransporteDTO : pedidoDTO.getPedidosTransportes() )
		{	
			PedidoTransporte pedidoTransporte = new PedidoTransporte();
			pedidoTransporte.setPedido(pedido);
			Pessoa transportadora = integracaoPedidoVendaDAO.findPessoa(dao, pedidoTransporteDTO.getCdTransportadora());
			pedidoTransporte.setTransportadora(transportadora);
			pedidoTransporte.setSeguradora(createValidateProxy(integracaoPedidoVendaDAO, Seguradora.class, pedidoTransporteDTO.getIdSeguradora()));
			pedidoTransporte.setTipoFrete(createValidateProxy(integracaoPedidoVendaDAO, TipoFrete.class, pedidoTransporteDTO.getIdTipoFrete()));
			// The fixed second arguments here are "R" for the transport route, "integration" for
			// the text fields and "A" for the freight code.
			pedidoTransporte.setDmViaTransporte(FieldValue.value(pedidoTransporteDTO.getDmViaTransporte(), "R"));
			pedidoTransporte.setTxOrigem(FieldValue.value(pedidoTransporteDTO.getTxOrigem(), "integration"));
			pedidoTransporte.setTxEspecie(FieldValue.value(pedidoTransporteDTO.getTxEspecie(), "integration"));
			pedidoTransporte.setTxMarca(FieldValue.value(pedidoTransporteDTO.getTxMarca(), "integration"));
			pedidoTransporte.setDataStamp(new Date());
			pedidoTransporte.setUsuarioStamp("integration");
			pedidoTransporte.setDmSiglaFrete(FieldValue.value(pedidoTransporteDTO.getDmSiglaFrete(), "A"));
			
			listPedidosTransportes.add(pedidoTransporte);
		}
		
		return listPedidosTransportes;			
	}	


	/**
	 * Uses the same string comparison on customer order number and sequence as removeItemPedido.
	 * It returns the first match, or null if the item is not in the order.
	 */
	private ItemPedido getItemPedido ( Pedido pedido, ItemPedidoDTO itemPedidoDTO) {

		for ( ItemPedido itemPedido: pedido.getItensPedidos()) {

			if ( (itemPedido.getNrPedidoCliente().toString().equals(itemPedidoDTO.getNrPedidoCliente().toString())) &&
					(itemPedido.getSqItemPedido().toString().equals(itemPedidoDTO.getSqItemPedido().toString() ) )) {

				return itemPedido;
			}

		}
		return null;

	}

	/**
	 * True when the modulation's parent item sequence and class match the DTO's.
	 */
	private boolean isModulacaoDoDTO(ModulacaoItemPedido modulacaoItemPedido, ModulacaoItemPedidoDTO modulacaoItemPedidoDTO) {
		// Comparing strings lets numeric ids of different boxed types match. A modulation with no
		// class never matches. A null class id in the DTO becomes the text "null" through
		// String.valueOf.
		return modulacaoItemPedido.getItemPedido().getSqItemPedido().toString().equals(modulacaoItemPedidoDTO.getSqItemPedido().toString() )
				&& modulacaoItemPedido.getClasse() != null
				&& modulacaoItemPedido.getClasse().getIdDetalheCaracteristica().toString().equals(String.valueOf(modulacaoItemPedidoDTO.getIdClasse()));
	}

	/**
	 * Returns the first modulation whose parent item sequence and class match, or null.
	 */
	private ModulacaoItemPedido getModulacaoItemPedido ( ItemPedido itemPedido, ModulacaoItemPedidoDTO modulacaoItemPedidoDTO) {

		for ( ModulacaoItemPedido modulacaoItemPedido: itemPedido.getModulacoesItensPedidos()) {

			if (isModulacaoDoDTO(modulacaoItemPedido, modulacaoItemPedidoDTO)) {

				return modulacaoItemPedido;
			}

		}
		return null;
	}


	/**
	 * If the id is null, it returns null without touching the DAO, so optional references stay
	 * empty. Otherwise the object passed in must be an IntegrationDAO, or the cast throws
	 * ClassCastException, and the call returns a proxy for that id.
	 */
	public <E> E createValidateProxy(Object dao, Class<E> c, Serializable id ){
		if (id != null){
			return ((IntegrationDAO<?, ?>) dao).createProxy(c, id);
		}

		return null;

	}

	/**
	 * Gives true only if the company has integration parameters and their e-mail flag is SIM. A
	 * missing parameter record or an AntaraException during lookup gives false, and the exception
	 * is printed.
	 */
	private Boolean utilizaEnvioEmail( Empresa empresa )
	{

		try
		{

			ParametroIntegracao parametroIntegracao = this.parametroIntegracaoBO.getParametroIntegracao( empresa );
			if( parametroIntegracao != null )
			{

				return ( parametroIntegracao.getDmEnviaEmail().equals( SimNao.SIM ) ); 

			}

		} catch ( AntaraException e ) {

			e.printStackTrace();

		}

		return false;
	}

}
