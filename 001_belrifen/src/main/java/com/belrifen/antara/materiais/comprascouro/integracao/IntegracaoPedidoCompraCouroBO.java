/*
 * Takes an incoming leather purchase order (PedidoCompraCouroDTO) and writes it as a
 * PedidoCompraCouro entity, updating the order already stored under the same year and number or
 * creating a new one. save fills the header from the DTO, from proxies built through the injected
 * DaoManager, and from fixed codes. It then applies each item: items flagged deleted are removed,
 * and the rest are inserted or updated by sequence number through insertOrUpdateItem. Each written
 * item gets its own per-currency value rows from calculaItemIdx. The helper business objects are
 * created lazily by XMLBusinessFactory on first use, but setDao must run before save because every
 * step goes through dao.
 */
package com.belrifen.antara.materiais.comprascouro.integracao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.geral.integracao.IntegracaoFornecedorBO;
import com.belrifen.antara.materiais.comprascouro.bo.PedidoCompraCouroBO;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouroIdx;
import com.belrifen.antara.materiais.comprascouro.domain.PedidoCompraCouro;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.bo.EstoqueCouroBO;
import com.belrifen.antara.materiais.estoquecouro.bo.ProdutoCouro;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.DaoAware;
import com.belrifen.dao.DaoManager;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

public class IntegracaoPedidoCompraCouroBO implements DaoAware {
	
	/**
	 * One logger per instance, named after the runtime class.
	 */
	private Logger log = Logger.getLogger(getClass());
	
	/**
	 * Injected through setDao. save, insertOrUpdateItem and getIntegracaoFornecedorBO all use it,
	 * so it must be set before save is called.
	 */
	private DaoManager dao;
	/**
	 * This and the helper fields below start null and are filled on first use by their private
	 * getters.
	 */
	private IndiceEconomicoBO indiceEconomicoBO;
	private PedidoCompraCouroBO pedidoCompraCouroBO;
	private ParametroMaterialBO parametroMaterialBO;
	private EstoqueCouroBO estoqueCouroBO;
	private IntegracaoFornecedorBO integracaoFornecedorBO;
	
	@Override
	public void setDao(DaoManager dao) {
		this.dao = dao;
	}
	
	/**
	 * Runs in an AntaraTransactional context with REQUIRED propagation. Any Throwable is logged
	 * and rethrown as a RuntimeException that carries only the original message. Returns true
	 * whenever it finishes without throwing.
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public boolean save(PedidoCompraCouroDTO pedidoCompraCouroDTO) {
		
		log.info("Iniciando integracao de pedido de compra couro. Pedido a ser integrado: " + pedidoCompraCouroDTO.getNrPedidoCompraCouro());
			
		PedidoCompraCouro pedidoCompraCouro;
		try {	
			
			// The natural key is the year taken from the DTO date plus the order number. For
			// example, a DTO dated in 2015 with number 120 updates the stored order for 2015/120,
			// or else a new order is built.
			pedidoCompraCouro = getPedidoCompraCouroBO().findByUk(DateUtils.retornaAno(pedidoCompraCouroDTO.getDtPedidoCompraCouro()), pedidoCompraCouroDTO.getNrPedidoCompraCouro());
			
			if (pedidoCompraCouro == null) {
				pedidoCompraCouro = new PedidoCompraCouro();
			}
			
			// Only a proxy is created here. The code later walks empresa.getCidade() for the
			// currency check, which needs that company to exist.
			Empresa empresa = dao.createProxy(Empresa.class, pedidoCompraCouroDTO.getCdEmpresa());
			pedidoCompraCouro.setEmpresa(empresa);
			
			Pessoa fornecedor;
			// When a client-side supplier code is present, the supplier comes from
			// IntegracaoFornecedorBO.save, which receives the DTO itself as a Fornecedor.
			// Otherwise the internal cdFornecedor is used as a proxy key.
			if (pedidoCompraCouroDTO.getCdFornecedorCliente() != null) {
				log.info("Fornecedor nao existente. Cadastrar novo.");
				fornecedor = getIntegracaoFornecedorBO()
						.save(pedidoCompraCouroDTO);
			} else {
				fornecedor = dao.createProxy(Pessoa.class, pedidoCompraCouroDTO.getCdFornecedor());
			}
			
			pedidoCompraCouro.setFornecedor(fornecedor);
			pedidoCompraCouro.setDtPedidoCompraCouro(DateUtils.convertDateToLocalDate(pedidoCompraCouroDTO.getDtPedidoCompraCouro()));
			pedidoCompraCouro.setNrPedidoCompraCouro(pedidoCompraCouroDTO.getNrPedidoCompraCouro());
			// The year is taken from the converted LocalDate, so it matches the year that was used
			// for the lookup above.
			pedidoCompraCouro.setNrAno(pedidoCompraCouro.getDtPedidoCompraCouro().getYear());
			
			IndiceEconomico indiceEconomico = dao.createProxy(IndiceEconomico.class, pedidoCompraCouroDTO.getIdIndiceEconomico());
			
			pedidoCompraCouro.setIndiceEconomico(indiceEconomico);
			// The order's country is reached through the supplier's city, federative unit and
			// country. That chain must resolve, or a NullPointerException ends in the catch below.
			pedidoCompraCouro.setPais(fornecedor.getCidade().getUnidadeFederativa().getPais());
			
			// Looks up the index quote for the order date. When there is no quote, vlIndEconomico
			// is left as it was, so an existing order keeps its previous value.
			ValorIndiceEconomico valor = getIndiceEconomicoBO().getCotacao(indiceEconomico.getIdIndiceEconomico(), pedidoCompraCouro.getDtPedidoCompraCouro());
			
			if (valor != null) {
				pedidoCompraCouro.setVlIndEconomico(valor.getVlIndEconomico());
			}
			
			// Gets "N" when the index currency equals the currency of the company's country, and
			// "E" otherwise.
			if (indiceEconomico.getMoeda().equals(empresa.getCidade().getUnidadeFederativa().getPais().getMoeda())) {
				pedidoCompraCouro.setDmTipoMoeda("N");
			} else {
				pedidoCompraCouro.setDmTipoMoeda("E");
			}
			
			LocalizacaoEstoque localizacaoEstoque = dao.createProxy(LocalizacaoEstoque.class, pedidoCompraCouroDTO.getIdLocalizacaoEstoque());
			
			pedidoCompraCouro.setLocalizacaoEstoque(localizacaoEstoque);
			pedidoCompraCouro.setUsuarioStamp("Integration");
			
			// Items are applied in list order against the order's in-memory item collection. A
			// null item list throws here and is rethrown by the catch.
			for (ItemPedidoCompraCouroDTO item : pedidoCompraCouroDTO.getItens()) {

				if (item.isDeleted()) { //Remover se existir
					log.info("Removendo item de sequencia " + item.getSqItemPedidoCompraCouro());
					tryToRemoveItem(pedidoCompraCouro, item);
					continue;
				} else { //Insere um novo se o anterior não existir ou atualiza um existente
					log.info("Inserindo/Atualizando item de sequencia " + item.getSqItemPedidoCompraCouro());
					insertOrUpdateItem(pedidoCompraCouro, item);
				}

			}
			
			// Payment condition and agent are always set to the records with id 1, whatever the
			// DTO holds.
			CondicaoPagamento condicaoPagamento = dao.createProxy(CondicaoPagamento.class, 1);
			pedidoCompraCouro.setCondicaoPagamento(condicaoPagamento);
			Agenciador agenciador = dao.createProxy(Agenciador.class, 1);
			pedidoCompraCouro.setAgenciador(agenciador);
			
			// Payment modality comes from the material parameters of the header company.
			pedidoCompraCouro.setModalidadePagamento(getParametroMaterialBO().get(empresa).getModalidadePagamento());
			
			// The fixed status, modal, reception, freight and discount values below are written on
			// every integration and overwrite those of an existing order.
			pedidoCompraCouro.setDmSituacao("0");
			pedidoCompraCouro.setDmModal("T");
			pedidoCompraCouro.setDmRecepcao("N");
			pedidoCompraCouro.setDmTipoRecepcao("C");
			pedidoCompraCouro.setDmSiglaFrete("F");
			pedidoCompraCouro.setPeDesconto(0.0);
			
			getPedidoCompraCouroBO().save(pedidoCompraCouro);
		} catch (Throwable e) {
			log.error("Erro durante a integracao do pedido couro", e);
			throw new RuntimeException(e.getMessage());
		}
		return true;
				
	}

	/**
	 * Created on first use and, unlike the other lazy getters, also given this object's dao.
	 */
	private IntegracaoFornecedorBO getIntegracaoFornecedorBO() {
		if (integracaoFornecedorBO == null) {
			integracaoFornecedorBO = (IntegracaoFornecedorBO) XMLBusinessFactory.create("IntegracaoFornecedorBO");
			integracaoFornecedorBO.setDao(dao);
		}
		return integracaoFornecedorBO;
	}

	/**
	 * Reuses the item that has the same sequence number, or builds a new one. Quantities other
	 * than the DTO quantity, and the percentages, are reset to zero. The expected arrival and
	 * inspection dates are set to the order date. The leather attributes are copied from the
	 * ProdutoCouro that EstoqueCouroBO derives from the product and the item company.
	 */
	private void insertOrUpdateItem(PedidoCompraCouro pedidoCompraCouro, ItemPedidoCompraCouroDTO item) throws PersistenceMechanismException, AntaraException {
		ItemPedidoCompraCouro itemPedidoCompraCouro = tryToFind(pedidoCompraCouro, item);
		
		if (itemPedidoCompraCouro == null) {
			itemPedidoCompraCouro = new ItemPedidoCompraCouro();
		}
		
		// The product is loaded with dao.get rather than proxied, since its data is passed to
		// createProdutoCouro below.
		Produto p = dao.get(Produto.class, item.getCdProduto());
		
		UnidadeMedida um = dao.createProxy(UnidadeMedida.class, item.getIdUnidadeMedida());
		itemPedidoCompraCouro.setUnidadeMedida(um);
		
		Empresa empresaItem = dao.createProxy(Empresa.class, item.getCdEmpresa());
		itemPedidoCompraCouro.setEmpresa(empresaItem);
		
		itemPedidoCompraCouro.setSqItemPedidoCompraCouro(item.getSqItemPedidoCompraCouro());
		itemPedidoCompraCouro.setQtItemPedidoCompraCouro(item.getQtItemPedidoCompraCouro());
		
		itemPedidoCompraCouro.setQtPeles(0D);
		itemPedidoCompraCouro.setQtPeso(0D);
		itemPedidoCompraCouro.setQtPesQuadrados(0D);
		itemPedidoCompraCouro.setQtVolume(0);
		itemPedidoCompraCouro.setProduto(p);
		
		itemPedidoCompraCouro.setDtPrevistaChegada(pedidoCompraCouro.getDtPedidoCompraCouro());
		itemPedidoCompraCouro.setDtPrevistaInspecao(pedidoCompraCouro.getDtPedidoCompraCouro());
		
		itemPedidoCompraCouro.setPeQuebraMetragem(0D);
		itemPedidoCompraCouro.setPeRendimentoCompra(0D);
		itemPedidoCompraCouro.setDmSituacao("0");
		itemPedidoCompraCouro.setUsuarioStamp("Integration");
		
		itemPedidoCompraCouro.setPais(pedidoCompraCouro.getPais());
		
		// The financial event comes from the material parameters of the item's company, which may
		// differ from the header company.
		itemPedidoCompraCouro.setEventoFinanceiro(getParametroMaterialBO().get(empresaItem).getEventoFinanceiro());

		ProdutoCouro produtoCouro = getEstoqueCouroBO().createProdutoCouro(p, empresaItem);

		itemPedidoCompraCouro.setAnimalBase(produtoCouro.getAnimalBase());
		itemPedidoCompraCouro.setArtigo(produtoCouro.getArtigo());
		itemPedidoCompraCouro.setCaracteristicaMedida(produtoCouro.getCaracteristicaMedida());
		itemPedidoCompraCouro.setCaracteristicaPele(produtoCouro.getCaracteristicaPele());
		itemPedidoCompraCouro.setConservacaoPele(produtoCouro.getConservacaoPele());
		itemPedidoCompraCouro.setCor(produtoCouro.getCor());
		itemPedidoCompraCouro.setEstadoPele(produtoCouro.getEstadoPele());
		itemPedidoCompraCouro.setQualidade(produtoCouro.getQualidade());
		itemPedidoCompraCouro.setSubCaracteristicaPele(produtoCouro.getSubCaracteristicaPele());
		itemPedidoCompraCouro.setTipoAcabado(produtoCouro.getTipoAcabado());
		itemPedidoCompraCouro.setTipoPelo(produtoCouro.getTipoPelo());
		
		pedidoCompraCouro.addItemPedido(itemPedidoCompraCouro);
		
		// calculaItemIdx reaches the company and index through
		// itemPedidoCompraCouro.getPedidoCompraCouro(), so it is called last, after the item has
		// been added to the order.
		calculaItemIdx(itemPedidoCompraCouro, item.getVlUnitario(), pedidoCompraCouro.getDtPedidoCompraCouro());
		
	}

	/**
	 * Linear search by sequence number using Integer.equals. It returns null when the order has no
	 * item list or no item matches. A null DTO sequence throws a NullPointerException.
	 */
	private ItemPedidoCompraCouro tryToFind(PedidoCompraCouro pedidoCompraCouro, ItemPedidoCompraCouroDTO item) {
		if (pedidoCompraCouro.getItensPedidosComprasCouros() != null) {
			for (ItemPedidoCompraCouro itemPedidoCompraCouro : pedidoCompraCouro.getItensPedidosComprasCouros()) {
				if (item.getSqItemPedidoCompraCouro().equals(itemPedidoCompraCouro.getSqItemPedidoCompraCouro())) {
					return itemPedidoCompraCouro;
				}
			}
		}
		
		return null;
	}


	/**
	 * Removes the matching item from the order's collection only; a sequence with no match is
	 * ignored.
	 */
	private void tryToRemoveItem(PedidoCompraCouro pedidoCompraCouro, ItemPedidoCompraCouroDTO item) {
		
		ItemPedidoCompraCouro itemPedidoCompraCouro = tryToFind(pedidoCompraCouro, item);
		
		if (itemPedidoCompraCouro != null) {
			pedidoCompraCouro.getItensPedidosComprasCouros().remove(itemPedidoCompraCouro);	
		}
			
	}

	/**
	 * Converts the item's unit value at the given date into every currency that
	 * converteTodasMoedas returns, with one ItemPedidoCompraCouroIdx per result. If the conversion
	 * returns null, the item's existing idx rows are left untouched.
	 */
	private void calculaItemIdx(ItemPedidoCompraCouro itemPedidoCompraCouro, Double valor, LocalDate data) throws AntaraException {
		log.debug("Calculando lista de idx para item de sequencia " + itemPedidoCompraCouro.getSqItemPedidoCompraCouro() + ". Valor: " + valor + " Data: " + data);
		
		List<ValorIndiceConvertido> valores = getIndiceEconomicoBO().converteTodasMoedas(itemPedidoCompraCouro.getPedidoCompraCouro().getEmpresa(),
				itemPedidoCompraCouro.getPedidoCompraCouro().getIndiceEconomico(),valor,data);

		if (valores != null) {
			List<ItemPedidoCompraCouroIdx> result;
			
			if (itemPedidoCompraCouro.getItensPedidosComprasCourosIdx() == null) {
				result = new ArrayList<ItemPedidoCompraCouroIdx>();
			}
			else {
				result = itemPedidoCompraCouro.getItensPedidosComprasCourosIdx();
				// An existing list is emptied in place and refilled, so the item keeps the same
				// list instance instead of getting a new one.
				result.clear();	
			}
				
			for (ValorIndiceConvertido valorIndiceConvertido : valores) {
				ItemPedidoCompraCouroIdx item = new ItemPedidoCompraCouroIdx();
				item.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
				item.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
				item.setUsuarioStamp("Integration");
				item.setItemPedidoCompraCouro(itemPedidoCompraCouro);
				item.setVlUnitario(valorIndiceConvertido.getValor());
				item.setVlCustoFabricacao(0D);
				item.setVlPrecoVendaRc(0D);
				item.setVlRendimentoCompraPele(0D);
				item.setVlUnitarioPele(0D);
				item.setVlUnitarioPesQuad(0D);
				// The total is the converted unit value times the item quantity; for example, 2.5
				// × 100 gives 250. A null quantity fails on unboxing.
				item.setVlTotal(item.getVlUnitario()* itemPedidoCompraCouro.getQtItemPedidoCompraCouro());
				result.add(item);
			}		
			log.debug("Total de Idxs criados: " + result.size());
			itemPedidoCompraCouro.setItensPedidosComprasCourosIdx(result);

	    }
	}

	/**
	 * This getter and the three below create their business object once, on first call, and cache
	 * it in the field.
	 */
	private EstoqueCouroBO getEstoqueCouroBO() {
		if (estoqueCouroBO == null) {
			estoqueCouroBO = (EstoqueCouroBO) XMLBusinessFactory.create("EstoqueCouroBO"); 
		}
		return estoqueCouroBO;
	}
	
	private IndiceEconomicoBO getIndiceEconomicoBO() {
		if (indiceEconomicoBO == null) {
			indiceEconomicoBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO"); 
		}
		return indiceEconomicoBO;
	}
	
	private PedidoCompraCouroBO getPedidoCompraCouroBO() {
		if (pedidoCompraCouroBO == null) {
			pedidoCompraCouroBO = (PedidoCompraCouroBO) XMLBusinessFactory.create("PedidoCompraCouroBO"); 
		}
		return pedidoCompraCouroBO;
	}
	
	private ParametroMaterialBO getParametroMaterialBO() {
		if (parametroMaterialBO == null) {
			parametroMaterialBO = (ParametroMaterialBO) XMLBusinessFactory.create("ParametroMaterialBO");
		}
		
		return parametroMaterialBO;
	}
}
