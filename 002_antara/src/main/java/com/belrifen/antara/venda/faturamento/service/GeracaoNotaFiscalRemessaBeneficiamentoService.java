/*
 * Transactional entry point that generates and saves a remittance-for-processing note.
 * geraNotaCliente reloads each requested purchase-order line and requires it to have linked
 * production orders. It then builds the header and the lines with builders wired from the injected
 * resources, builds the receivable title and saves everything through the facade. A
 * BusinessRuleException from validation or building leaves the method before the save.
 * sugerirInformacoesConformeItemPedido proposes the processor from the purchase order's supplier.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.classificacao.ordemproducao.dao.SaldoEstoqueBatchDao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.antara.materiais.estoque.bo.ProdutoValorMoedaBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.beneficiamento.bo.BeneficiamentoBO;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.bo.TituloReceberGeneratorService;
import com.belrifen.antara.venda.faturamento.domain.GeracaoNotaFiscalRemessaBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.GeracaoNotaFiscalRemessaBeneficiamentoItem;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class GeracaoNotaFiscalRemessaBeneficiamentoService {
	
	@Resource
	private NotaClienteBO notaClienteBO;
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	@Resource
	private SaldoEstoqueBatchDao saldoEstoqueBatchDAO;
	@Resource
	private NotaClienteFacade notaClienteFacade;
	@Resource
	private TituloReceberGeneratorService tituloReceberGeneratorService;
	@Resource
	private BeneficiamentoBO beneficiamentoBO;
	@Resource
	private DaoManager dao;
	@Resource
	private ProdutoValorMoedaBO produtoValorMoedaBO;
	
	@AntaraTransactional
	public NotaCliente geraNotaCliente(GeracaoNotaFiscalRemessaBeneficiamento bean) {
		// Each request item's purchase-order line is replaced with the entity loaded by its id, so
		// validation and the builders read that loaded entity.
		bean.getItens().forEach(it -> it.setItemPedidoCompra(dao.load(ItemPedidoCompra.class, it.getItemPedidoCompra().getIdItemPedidoCompra())));
		// Runs before building. Without it, a line with no production orders would silently
		// produce no note lines, because the item builder loops over an empty list.
		validaPedido(bean);
		NotaCliente notaCliente = geraNota(bean);
		saveNota(notaCliente);
		return notaCliente;
	}
	
	
	private void validaPedido(GeracaoNotaFiscalRemessaBeneficiamento bean) {
		for (GeracaoNotaFiscalRemessaBeneficiamentoItem item : bean.getItens()) {
			if (CollectionsUtil.isEmpty(item.getItemPedidoCompra().getOrdensProducoes())) {
				I18nMessage message = I18nMessage.create()
						.concatI18n("PEDIDO_COMPRA_X_DEVE_POSSUIR_OPS_VINCULADAS")
						.with(item.getItemPedidoCompra().toFormattedString())
						.end();
				throw new BusinessRuleException(message);
			}
		}
	}
	
	/**
	 * New builders are made per call. The header must come first because the item builder needs
	 * its company, date and empty item list, and the title is built only after the lines are
	 * attached.
	 */
	private NotaCliente geraNota(GeracaoNotaFiscalRemessaBeneficiamento bean) {
	
		GeracaoNotaClienteRemessaBuilder builder = new GeracaoNotaClienteRemessaBuilder()
				.inject(notaClienteBO);
		
		GeracaoItemNotaBeneficiamentoRemessaBuilder beneficiamentoBuilder = new GeracaoItemNotaBeneficiamentoRemessaBuilder()
				.inject(beneficiamentoBO);
		
		GeracaoItemNotaClienteRemessaBuilder itemBuilder = new GeracaoItemNotaClienteRemessaBuilder()
				.inject(notaClienteBO)
				.inject(saldoEstoqueBatchDAO)
				.inject(beneficiamentoBuilder)
				.inject(produtoValorMoedaBO);

		NotaCliente notaCliente = builder.createNotaCliente(bean);
		
		itemBuilder.createItens(bean, notaCliente);
		
		tituloReceberGeneratorService.buildTitulo(notaCliente);
	
		return notaCliente;
	}
	
	/**
	 * The capsule carries the note, the title built in geraNota and the note's economic index. The
	 * remaining arguments are passed as null and false.
	 */
	private void saveNota(NotaCliente notaCliente) {
		NotaClienteCapsule notaClienteCapsule = new NotaClienteCapsule(notaCliente,
																	   notaCliente.getTituloReceber(),
																	   null,
																	   null,
																	   null,
																	   notaCliente.getIndiceEconomico(),
																	   false);
		notaClienteFacade.saveNotaCliente(notaClienteCapsule);
	}
	
	/**
	 * Returns the bean untouched when no purchase-order line is chosen. A processor already in the
	 * bean is kept, and only an empty one is filled from the order's supplier.
	 */
	public GeracaoNotaFiscalRemessaBeneficiamento sugerirInformacoesConformeItemPedido(GeracaoNotaFiscalRemessaBeneficiamento bean) {
		if (bean.getItemPedidoCompra() == null) {
			return bean;
		}
		
		ItemPedidoCompra itemPedidoCompra = dao.get(ItemPedidoCompra.class, bean.getItemPedidoCompra().getIdItemPedidoCompra());

		if (bean.getBeneficiador() == null) {
			PedidoCompra pedidoCompra = itemPedidoCompra.getPedidoCompra();
			Pessoa beneficiador = pedidoCompra.getPessoaFornecedor();
			bean.setBeneficiador(beneficiador);
			if (beneficiador != null) {
				dao.initialize(beneficiador.toFormattedString());
			}
		}
		
		return bean;
	}


}
