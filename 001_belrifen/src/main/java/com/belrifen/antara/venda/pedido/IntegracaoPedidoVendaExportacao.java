/*
 * Sends a sales order to an external system through a SOAP web service. getPedidoVenda turns the
 * Pedido into a PedidoVendaDTO: the header first, then one item DTO per item, each with its
 * modulation DTOs. Every DTO carries an Action that tells the receiver to insert, update or
 * delete. A CXF client proxy is then built and save is called. Any failure along the way, whether
 * a rejected result, a missing required field or a connection error, leaves the method as a
 * BusinessRuleException. No state is kept between calls except the injected IndiceEconomicoBO,
 * used to value modulations.
 */
package com.belrifen.antara.venda.pedido;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.integration.FieldValue;
import com.belrifen.antara.integration.IntegrationDateFormatter;
import com.belrifen.antara.integration.Result;
import com.belrifen.antara.integration.inbound.util.Action;
import com.belrifen.antara.integration.inbound.venda.pedido.ItemPedidoVendaDTO;
import com.belrifen.antara.integration.inbound.venda.pedido.ModulacaoItemPedidoVendaDTO;
import com.belrifen.antara.integration.inbound.venda.pedido.PedidoVendaDTO;
import com.belrifen.antara.integration.inbound.venda.pedido.PedidoVendaService;
import com.belrifen.antara.integration.inbound.venda.pedido.PedidoVendaService_Service;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.SystemProperties;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.annotation.Resource;
import javax.xml.namespace.QName;
import javax.xml.ws.Service;

import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;

/**
 * Servico responsavel pela exportacao de pedidos de venda do antara para sistemas externos 
 *
 */
@AntaraService
public class IntegracaoPedidoVendaExportacao {
	
	/**
	 * Supplies the company's economic index, which each modulation needs to compute its value.
	 */
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	
	/**
	 * Chama o metodo do servico onde sera feita a persistencia dos dados
	 * 
	 * @param pedido
	 * @param isNew 
	 * @param isDeleted 
	 * @param itensExcluidos 
	 * @throws MalformedURLException
	 * @throws BusinessRuleException 
	 */
	public void getPedidoVenda(Pedido pedido, boolean isNew, boolean isDeleted, List<ItemPedido> itensExcluidos) throws MalformedURLException, BusinessRuleException{
		// Everything inside the try, including exceptions raised while copying fields, is caught
		// below and rethrown as BusinessRuleException.
		try {
			PedidoVendaDTO pedidoVendaDTO;
			// isDeleted is checked first, so a call with both flags true is sent as a deletion,
			// not an insertion.
			if(isDeleted) {
				pedidoVendaDTO = createPedidoVendaHearder(pedido, Action.DELETE);
				// On deletion every current item is sent with DELETE, and so are its modulations,
				// since they inherit the item's action; itensExcluidos is ignored.
				for(ItemPedido itemPedido : pedido.getItensPedidos()) {
					ItemPedidoVendaDTO itemPedidoVendaDTO = createItemPedidoVenda(itemPedido, Action.DELETE);
					pedidoVendaDTO.getItensPedidosVenda().add(itemPedidoVendaDTO);
				}
			}else if (isNew){
				// The header is marked INSERT, but item actions still come from each item's id
				// (see criaItensPedidoVendaDTO).
				pedidoVendaDTO = criaPedidoVendaDTO(pedido, Action.INSERT);
				criaItensPedidoVendaDTO(pedido, pedidoVendaDTO);
			}else{
				// An update sends the header as UPDATE, existing and new items by id, then the
				// removed items appended as DELETE.
				pedidoVendaDTO = criaPedidoVendaDTO(pedido, Action.UPDATE);
				criaItensPedidoVendaDTO(pedido, pedidoVendaDTO);
				// Excluded items are sent with DELETE, and itensExcluidos must not be
				// null on this path.
				for(ItemPedido itemPedido : itensExcluidos) {
					ItemPedidoVendaDTO itemPedidoVendaDTO = createItemPedidoVenda(itemPedido, Action.DELETE);
					pedidoVendaDTO.getItensPedidosVenda().add(itemPedidoVendaDTO);
				}
			}
			// A fresh service proxy is created for every export; nothing is cached between calls.
			PedidoVendaService pedidoVendaService = loadService();
			Result r = pedidoVendaService.save(pedidoVendaDTO);
			// A service that answers but reports failure is turned into a BusinessRuleException
			// with the FALHA_CONEXAO text and the service's error message.
			if (!r.isSucceeded()) {
				throw new BusinessRuleException(DefaultMessages.get("FALHA_CONEXAO")+" "+r.getErrorMessage());
			}
		} catch (Exception e) {
			// The BusinessRuleException thrown just above also lands here and is wrapped again,
			// keeping its message and attaching it as the cause.
			e.printStackTrace();
			throw new BusinessRuleException(e.getMessage(), e);
		}
	}
	
	/**
	 * Items without a database id are sent as INSERT and the rest as UPDATE; for example, an item
	 * with idItemPedido 57 becomes UPDATE, while a newly added item with a null id becomes INSERT.
	 */
	private void criaItensPedidoVendaDTO(Pedido pedido, PedidoVendaDTO pedidoVendaDTO){
		for(ItemPedido itemPedido : pedido.getItensPedidos()) {
			ItemPedidoVendaDTO itemPedidoVendaDTO = createItemPedidoVenda(itemPedido, itemPedido.getIdItemPedido() == null ? Action.INSERT : Action.UPDATE);
			pedidoVendaDTO.getItensPedidosVenda().add(itemPedidoVendaDTO);
		}
	}
	
	/**
	 * Only builds the header; items are added separately by the caller.
	 */
	private PedidoVendaDTO criaPedidoVendaDTO(Pedido pedido, Action action){
		PedidoVendaDTO pedidoVendaDTO = createPedidoVendaHearder(pedido, action);
		return pedidoVendaDTO;
	}
	
	/**
	 * Resolves the WSDL on the local host at the port from the integration.port property, falling
	 * back to 9090 when it is unset. The QName namespace and service name must match those the
	 * WSDL declares, or the service cannot be created.
	 */
	private PedidoVendaService loadService() throws MalformedURLException{
		String port = SystemProperties.getProperty("integration.port", "9090");
		QName qname = new QName("http://pedido.venda.inbound.integration.antara.belrifen.com/", "PedidoVendaService");
		URL service = new URL("http://localhost:"+ port +"/services/PedidoVendaService?wsdl");
		Service s = new PedidoVendaService_Service(service, qname);
		PedidoVendaService pedidoVendaService = s.getPort(PedidoVendaService.class);
		//Timeout na conexao com o servidor (10 min)
		Client client = ClientProxy.getClient(pedidoVendaService);
		HTTPClientPolicy policy = new HTTPClientPolicy();
		// Both timeouts are in milliseconds, so a save may wait up to 600000 ms for the connection
		// and again for the reply.
		policy.setConnectionTimeout(600000);
		policy.setReceiveTimeout(600000);
		// Chunking lets large orders be streamed without the client first computing the full
		// request length.
		policy.setAllowChunking(true);
		((HTTPConduit) client.getConduit()).setClient(policy);
		return pedidoVendaService;
	}
	
	/**
	 * Copies the order header into a new DTO and stamps it with the given action.
	 */
	private PedidoVendaDTO createPedidoVendaHearder(Pedido pedido, Action action) {
		PedidoVendaDTO pedidoVendaDTO = new PedidoVendaDTO();
		setDadosPedidoVendaDTO(pedido, pedidoVendaDTO, action);
		return pedidoVendaDTO;
	}
	
	private void setDadosPedidoVendaDTO(Pedido pedido, PedidoVendaDTO pedidoVendaDTO, Action action) {
		// Empresa, cliente, modalidadePagamento, condicaoPagamento and dtEmissao are dereferenced
		// without null checks, so each must be set; a null one ends in a NullPointerException that
		// getPedidoVenda rethrows as BusinessRuleException.
		pedidoVendaDTO.setCdEmpresa(pedido.getEmpresa().getCdEmpresa());
		pedidoVendaDTO.setNrPedido(pedido.getNrPedido());
		pedidoVendaDTO.setNrAno(pedido.getNrAno());
		
		pedidoVendaDTO.setCdCliente(pedido.getCliente().getCdPessoa());
		
		// Clientes de entrega e faturamento e representante sao opcionais
		pedidoVendaDTO.setCdClienteEntrega(pedido.getClienteEntrega() == null ? null : pedido.getClienteEntrega().getCdPessoa());
		pedidoVendaDTO.setCdClienteFaturamento(pedido.getClienteFaturamento() == null ? null : pedido.getClienteFaturamento().getCdPessoa());
		pedidoVendaDTO.setCdRepresentante(pedido.getRepresentante() == null ? null : pedido.getRepresentante().getCdPessoa());
		
		pedidoVendaDTO.setCdModalidadePagamento(pedido.getModalidadePagamento().getCdModalidadePagamento());
		pedidoVendaDTO.setIdCondicaoPagamento(pedido.getCondicaoPagamento().getIdCondicaoPagamento());
		// Companhia and grupoArtigo are optional: a missing association is sent as a null id.
		pedidoVendaDTO.setIdCompanhia(pedido.getCompanhia() == null ? null : pedido.getCompanhia().getIdCompanhia());
		pedidoVendaDTO.setIdGrupoArtigo(pedido.getGrupoArtigo() == null ? null : pedido.getGrupoArtigo().getIdDetalheCaracteristica());
		
		// The emission date uses the value's own toString, not IntegrationDateFormatter, so its
		// text follows that type's default format.
		pedidoVendaDTO.setDtEmissao(pedido.getDtEmissao().toString());
		pedidoVendaDTO.setNrPedidoCliente(pedido.getNrPedidoCliente());
		pedidoVendaDTO.setVlIndEconomico(pedido.getVlIndEconomico());
		pedidoVendaDTO.setPeTransfIcms(pedido.getPeTransfIcms());
		pedidoVendaDTO.setPeDesconto(pedido.getPeDesconto());
		pedidoVendaDTO.setPeImposto(pedido.getPeImposto());
		pedidoVendaDTO.setPeFrete(pedido.getPeFrete());
		pedidoVendaDTO.setDmTipoMoeda(pedido.getDmTipoMoeda());
		pedidoVendaDTO.setDmTipoImposto(pedido.getDmTipoImposto());
		pedidoVendaDTO.setDmSituacao(pedido.getDmSituacao());
		pedidoVendaDTO.setDmTipoPedido(pedido.getDmTipoPedido());
		// Optional dates are formatted and passed through FieldValue.value with an empty string as
		// the fallback argument, unlike the item's dtEntrega, which is sent straight from the
		// formatter.
		pedidoVendaDTO.setDtLiberacaoComercial(FieldValue.value(IntegrationDateFormatter.formatLocalDate(pedido.getDtLiberacaoComercial()),""));
		pedidoVendaDTO.setTxTextoGeral(pedido.getTxTextoGeral());
		pedidoVendaDTO.setTxObservacao(pedido.getTxObservacao());
		pedidoVendaDTO.setDmClienteEntrega(pedido.getDmClienteEntrega());
		pedidoVendaDTO.setDmPedidoAlterado(pedido.getDmPedidoAlterado());
		pedidoVendaDTO.setDtImportacao(FieldValue.value(IntegrationDateFormatter.formatLocalDate(pedido.getDtImportacao()),""));
		//TODO implementar numero do lote
		pedidoVendaDTO.setNrLote(pedidoVendaDTO.getNrLote());
		// Recebe a action do parâmetro
		pedidoVendaDTO.setAction(action);
	}
	
	/**
	 * Modulations are added only when the list is non-null and non-empty, and each one gets the
	 * same action as its item.
	 */
	private ItemPedidoVendaDTO createItemPedidoVenda(ItemPedido itemPedido, Action action) {
		ItemPedidoVendaDTO itemPedidoVendaDTO = new ItemPedidoVendaDTO();
		setDadosItemPedido(itemPedido, itemPedidoVendaDTO, action);
		if(itemPedido.getModulacoesItensPedidos()!=null && itemPedido.getModulacoesItensPedidos().size()>0){
			for( ModulacaoItemPedido modulacaoItemPedido : itemPedido.getModulacoesItensPedidos()){
				ModulacaoItemPedidoVendaDTO modulacaoItemPedidoVendaDTO = createModulacaoItemPedidoVendaDTO(modulacaoItemPedido, action);
				itemPedidoVendaDTO.getModulacoesItemPedidoVendaDTO().add(modulacaoItemPedidoVendaDTO);
			}
		}
		return itemPedidoVendaDTO;
	}
	
	/**
	 * Wraps one modulation in a new DTO carrying the item's action.
	 */
	private ModulacaoItemPedidoVendaDTO createModulacaoItemPedidoVendaDTO(ModulacaoItemPedido modulacaoItemPedido, Action action) {
		ModulacaoItemPedidoVendaDTO modulacaoItemPedidoVendaDTO = new ModulacaoItemPedidoVendaDTO();
		setDadosModulacaoItemPedidoVendaDTO(modulacaoItemPedido, modulacaoItemPedidoVendaDTO, action);
		return modulacaoItemPedidoVendaDTO;
	}
	
	private void setDadosModulacaoItemPedidoVendaDTO(ModulacaoItemPedido modulacaoItemPedido, ModulacaoItemPedidoVendaDTO modulacaoItemPedidoVendaDTO, Action action){
		// Each modulation reaches its company through the item and order back-references, so those
		// links must be set; the index is fetched once per modulation, not once per order.
		IndiceEconomico indiceEconomico = indiceEconomicoBO.get(modulacaoItemPedido.getItemPedido().getPedido().getEmpresa());
		// The classe association is required here, unlike the optional associations mapped on the
		// item.
		modulacaoItemPedidoVendaDTO.setIdClasse(modulacaoItemPedido.getClasse().getIdDetalheCaracteristica());
		modulacaoItemPedidoVendaDTO.setPeModulacao(modulacaoItemPedido.getPeModulacao());
		// The value is computed by the entity against the company's economic index, not copied as
		// a stored amount.
		modulacaoItemPedidoVendaDTO.setVlModulacao(modulacaoItemPedido.getVlModulacao(indiceEconomico));
		modulacaoItemPedidoVendaDTO.setAction(action);
	}
	
	private void setDadosItemPedido(ItemPedido itemPedido, ItemPedidoVendaDTO itemPedidoVendaDTO, Action action) {
		// The order number is sent as a String here, while the header passes it unconverted; the
		// item's pedido and its nrPedido must both be non-null.
		itemPedidoVendaDTO.setNrPedido(itemPedido.getPedido().getNrPedido().toString());
		itemPedidoVendaDTO.setSqItemPedido(itemPedido.getSqItemPedido());
		itemPedidoVendaDTO.setNrPedidoCliente(itemPedido.getNrPedidoCliente());
		itemPedidoVendaDTO.setDmSituacao(itemPedido.getDmSituacao());
		itemPedidoVendaDTO.setPeQuebra(itemPedido.getPeQuebra());
		itemPedidoVendaDTO.setQtPedido(itemPedido.getQtPedido());
		itemPedidoVendaDTO.setQtPedidoGer(itemPedido.getQtPedidoGer());
		// The delivery date is sent exactly as IntegrationDateFormatter returns it.
		itemPedidoVendaDTO.setDtEntrega(IntegrationDateFormatter.formatLocalDate(itemPedido.getDtEntrega()));
		itemPedidoVendaDTO.setDmForro(itemPedido.getDmForro());
		itemPedidoVendaDTO.setDtLiberacaoIndustrial(FieldValue.value(IntegrationDateFormatter.formatLocalDate(itemPedido.getDtLiberacaoIndustrial()),""));
		// From here on, each optional association maps to a null id when it is absent, so the
		// receiver gets null instead of an error.
		itemPedidoVendaDTO.setIdUnidadeMedida(itemPedido.getUnidadeMedida() == null ? null : itemPedido.getUnidadeMedida().getIdUnidadeMedida());
		itemPedidoVendaDTO.setIdUnidadeMedidaGer(itemPedido.getUnidadeMedidaGer() == null ? null :itemPedido.getUnidadeMedidaGer().getIdUnidadeMedida());
		itemPedidoVendaDTO.setIdCartela(itemPedido.getCartela() == null ? null : itemPedido.getCartela().getIdCartela());
		itemPedidoVendaDTO.setCdProduto(itemPedido.getProduto() == null ? null : itemPedido.getProduto().getCdProduto());
		itemPedidoVendaDTO.setIdModulacao(itemPedido.getModulacao() == null ? null : itemPedido.getModulacao().getIdModulacao());
		itemPedidoVendaDTO.setIdPais(itemPedido.getPais() == null ? null : itemPedido.getPais().getIdPais());
		itemPedidoVendaDTO.setIdTamanhoAnimalBase(itemPedido.getTamanhoAnimalBase() == null ? null : itemPedido.getTamanhoAnimalBase().getIdTamanhoAnimalBase());
		itemPedidoVendaDTO.setIdArtigoCliente(itemPedido.getArtigoCliente() == null ? null : itemPedido.getArtigoCliente().getIdArtigoCliente());
		itemPedidoVendaDTO.setIdCor(itemPedido.getCor() == null ? null : itemPedido.getCor().getIdDetalheCaracteristica());
		itemPedidoVendaDTO.setIdCorFundo(itemPedido.getCorFundo() == null ? null : itemPedido.getCorFundo().getIdDetalheCaracteristica());
		itemPedidoVendaDTO.setIdEspessuraFinal(itemPedido.getEspessuraFinal() == null ? null : itemPedido.getEspessuraFinal().getIdDetalheCaracteristica());
		itemPedidoVendaDTO.setIdArtigo(itemPedido.getArtigo() == null ? null : itemPedido.getArtigo().getIdDetalheCaracteristica());
		itemPedidoVendaDTO.setIdTamanho(itemPedido.getTamanho() == null ? null : itemPedido.getTamanho().getIdDetalheCaracteristica());
		itemPedidoVendaDTO.setIdQualidade(itemPedido.getQualidade() == null ? null : itemPedido.getQualidade().getIdDetalheCaracteristica());
		itemPedidoVendaDTO.setIdTipoAcabado(itemPedido.getTipoAcabado() == null ? null : itemPedido.getTipoAcabado().getIdDetalheCaracteristica());
		itemPedidoVendaDTO.setIdModulo(itemPedido.getModulo() == null ? null : itemPedido.getModulo().getIdDetalheCaracteristica());
		itemPedidoVendaDTO.setIdAnimalBase(itemPedido.getAnimalBase() == null ? null : itemPedido.getAnimalBase().getIdDetalheCaracteristica());
		itemPedidoVendaDTO.setIdPigmento(itemPedido.getPigmento() == null ? null : itemPedido.getPigmento().getIdDetalheCaracteristica());
		itemPedidoVendaDTO.setIdBrilho(itemPedido.getBrilho() == null ? null : itemPedido.getBrilho().getIdDetalheCaracteristica());
		itemPedidoVendaDTO.setIdFixacao(itemPedido.getFixacao() == null ? null : itemPedido.getFixacao().getIdDetalheCaracteristica());
		itemPedidoVendaDTO.setIdToque(itemPedido.getToque() == null ? null : itemPedido.getToque().getIdDetalheCaracteristica());
		itemPedidoVendaDTO.setIdTingimento(itemPedido.getTingimento() == null ? null : itemPedido.getTingimento().getIdDetalheCaracteristica());
		itemPedidoVendaDTO.setTxObservacao(itemPedido.getTxObservacao());
		itemPedidoVendaDTO.setTxCorCliente(itemPedido.getTxCorCliente());
		itemPedidoVendaDTO.setTxArtigoCliente(itemPedido.getTxArtigoCliente());
		itemPedidoVendaDTO.setTxModeloCliente(itemPedido.getTxModeloCliente());
		// Recebe a action do parâmetro
		itemPedidoVendaDTO.setAction(action);
	}
	
}
