/*
 * Turns stock documents into stock movements that carry one value per currency indexer.
 * prepareMovimentosEstoques filters each item of the bean and builds one MovimentoEstoque per kept
 * item. For a transfer, it also builds a linked entry movement. It then calls createMovimentoIdx
 * once for every indexer parameter of the company, and calls createMovimentoCompraIdx for purchase
 * operations. createIdxProdutoValorMoeda is separate: it saves zero-priced ProdutoValorMoeda rows
 * for company indexers that the product lacks. prepareMovimentosEstoques saves nothing itself; it
 * hands the movements to each item through defineMovimentosEstoques and returns the same bean.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.TipoMovimentoEstoque;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EstoqueItf;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ItemEstoqueItf;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.SubstituiOrigemMovimento;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.industrial.custo.bo.ParametroCustoBO;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.antara.materiais.estoque.domain.MovimentoCompraMoeda;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueReferenciado;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService("EstoqueFiscalBusiness")
public class EstoqueFiscalBusiness extends BOTemplate {

	@Resource
	private DaoManager dao;

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource
	private ParametroIndexadorBO parametroIndexadorBO;

	@Resource
	private ProdutoValorMoedaBO produtoValorMoedaBO;

	@Resource
	private ParametroCustoBO parametroCustoBO;

	/**
	 * Creates one ProdutoValorMoeda, with every price set to 0 and the index date equal to the
	 * movement date, for each company indexer absent from the registered list, and saves it. The
	 * membership test relies on ParametroIndexador equality, so the registered list must not be
	 * null.
	 */
	public void createIdxProdutoValorMoeda(IndiceEconomico indiceEmpresa,
			MovimentoEstoque movimento, String dmOrigemAtualizacao,
			List<ParametroIndexador> parametrosIndexadoresProdutoVlMoedaCadastrados,
			UnidadeMedida unidadeMedida) throws AntaraException {
		List<ParametroIndexador> parametrosIndexadoresEmpresa = parametroIndexadorBO
				.getParametrosIndexadores(movimento.getEmpresa());

		if (parametrosIndexadoresEmpresa != null) {

			for (ParametroIndexador parametroIndexador : parametrosIndexadoresEmpresa) {

				if (!parametrosIndexadoresProdutoVlMoedaCadastrados
						.contains(parametroIndexador)) {

					ProdutoValorMoeda produtoValorMoeda = new ProdutoValorMoeda();

					produtoValorMoeda
							.setParametroIndexador(parametroIndexador);

					ValorIndiceEconomico id = new ValorIndiceEconomico();
					id.setDtValorIndEconomico(movimento.getDtMovimento());
					id.setIndiceEconomico(produtoValorMoeda
							.getParametroIndexador().getIndiceEconomico());

					// The factor stays 1 when the indexer's economic index is the company's own
					// index, since no conversion is needed. Otherwise the stored index value for
					// the movement date is loaded.
					Double vlIndEconomico = new Double(1);
					if (!id.getIndiceEconomico().equals(indiceEmpresa))
						vlIndEconomico = indiceEconomicoBO.get(id)
								.getVlIndEconomico();

					produtoValorMoeda
							.setDmOrigemAtualizacao(dmOrigemAtualizacao);
					produtoValorMoeda
							.setDtIndEconomico(movimento.getDtMovimento());
					produtoValorMoeda.setEmpresa(movimento.getEmpresa());
					produtoValorMoeda.setProduto(movimento.getProduto());
					produtoValorMoeda
							.setUsuarioStamp(movimento.getUsuarioStamp());
					produtoValorMoeda.setVlIndEconomico(vlIndEconomico);
					produtoValorMoeda.setVlPrecoAVista(new Double(0));
					produtoValorMoeda.setVlPrecoEspecial(new Double(0));
					produtoValorMoeda.setVlPrecoLista(new Double(0));
					produtoValorMoeda.setVlReposicao(new Double(0));
					produtoValorMoeda.setVlUltimaCompra(new Double(0));
					produtoValorMoeda.setUnidadeMedida(unidadeMedida);
					produtoValorMoedaBO.save(produtoValorMoeda);
				}
			}
		}
	}

	/**
	 * Items with no operation, with no product, whose product does not control stock ("S"), or
	 * that fail deveGerarMovimento are left without movements.
	 */
	public EstoqueItf prepareMovimentosEstoques(EstoqueItf bean,
			String nrDocumento, String nrOrigemMovimento, String dmSituacao,
			Documento documento) {

		Empresa empresa = bean.getEmpresa();

		List<ParametroIndexador> parametrosIndexadores = parametroIndexadorBO
				.getParametrosIndexadores(empresa);

		for (ItemEstoqueItf itemEstoqueItf : bean.getList()) {

			OperacaoEstoque operacao = itemEstoqueItf.getOperacaoEstoque();

			List<MovimentoEstoque> list = new ArrayList<MovimentoEstoque>(1);

			/* valida se deve ou nao gerar movimento no estoque */

			if (operacao != null && itemEstoqueItf.getProduto() != null
					&& "S".equals(itemEstoqueItf.getProduto()
							.getDmControlaEstoque())
					&& deveGerarMovimento(itemEstoqueItf)) {

				// An item implementing SubstituiOrigemMovimento supplies its own origin in place
				// of the one passed in.
				String actualOrigemMovimento = nrOrigemMovimento;
				if (itemEstoqueItf instanceof SubstituiOrigemMovimento) {
					actualOrigemMovimento = 
							((SubstituiOrigemMovimento)itemEstoqueItf).getDmOrigemMovimento();
				}
				
				MovimentoEstoque movimento = new MovimentoEstoque();

				movimento.setOperacaoEstoque(operacao);
				movimento.setDmAtualizaQtde(movimento.getOperacaoEstoque()
						.getDmAtualizaQtde());
				movimento.setDmAtualizaValor(movimento.getOperacaoEstoque()
						.getDmAtualizaValor());
				movimento.setQtMovimento(itemEstoqueItf.getQtMovimento());
				movimento
						.setQtMovimentoGer(itemEstoqueItf.getQtMovimentoGer());
				movimento.setQtComprometida(itemEstoqueItf
						.getQtComprometida());
				movimento
						.setQtComprometidaGer(itemEstoqueItf
								.getQtComprometidaGer());
				movimento.setDmOrigemMovimento(actualOrigemMovimento);
				movimento.setDmSituacao(dmSituacao);
				movimento.setDmTipoMovimento(operacao.getDmTipoMovimento());
				movimento.setEmpresa(empresa);
				movimento.setEstruturaGerencial(itemEstoqueItf
						.getEstruturaGerencial());
				movimento.setNrDocumento(nrDocumento);
				movimento.setProduto(itemEstoqueItf.getProduto());
				movimento.setUsuarioStamp(bean.getUsuarioStamp());
				movimento.setDtMovimento(bean.getDtMovimento());
				movimento.setBatch(itemEstoqueItf.getBatch());
				movimento.setDocumento(documento);
				// This flag must be set before createMovimentoIdx runs, because that method reads
				// it to decide whether to fill vlReposicao. The date, company and quantity it uses
				// are also set above.
				movimento.setUpdateVlReposicaoConformeVlMovimento(itemEstoqueItf.atualizarVlReposicaoConformeVlMovimento());
				
				// Idx
				movimento.setMovimentosEstoquesMoedas(createMovimentoIdx(
						movimento, itemEstoqueItf.getListIdx(),
						parametrosIndexadores));

				// Only purchase-type operations get MovimentoCompraMoeda rows; for other types
				// that list is left unset.
				if (TipoMovimentoEstoque.COMPRA.getValue().equals(operacao.getDmTipoMovimento())) {
					movimento.setMovimentosComprasMoedas(createMovimentoCompraIdx(
							itemEstoqueItf.getListIdx(), movimento, itemEstoqueItf));
				}

				movimento.setDtProcessamento(new LocalDate());

				// Movimentos
				if ("T".equals(operacao.getDmMovimento())) {
					// tratandos as transferencias de materiais

					movimento.setDmMovimento(EntradaSaida.SAIDA.getValue());
					// A transfer ("T") becomes an exit from the origin location and origin batch.
					movimento.setLocalizacaoEstoque(itemEstoqueItf
							.getLocalizacaoEstoqueOrigem());
					movimento.setChemicalBatch(itemEstoqueItf
							.getChemicalBatchOrigem());
					// The entry counterpart is built from the exit after the shared fields and
					// indexer lists are set. It then switches to the destination location, the
					// company loaded from that location's company code, and the destination batch.
					MovimentoEstoque movimentoEntrada = new MovimentoEstoque(
							movimento);
					movimentoEntrada.setDmMovimento(EntradaSaida.ENTRADA.getValue());
					movimentoEntrada.setLocalizacaoEstoque(itemEstoqueItf
							.getLocalizacaoEstoqueDestino());
					movimentoEntrada
							.setEmpresa(dao.load(Empresa.class, itemEstoqueItf
									.getLocalizacaoEstoqueDestino()
									.getEmpresa().getCdEmpresa()));
					movimentoEntrada.setChemicalBatch(itemEstoqueItf
							.getChemicalBatchDestino());

					// The reference object links the exit and entry pair. Only the exit goes into
					// the item's list; the entry is reachable through movimentoReferenciadoSaida.
					MovimentoEstoqueReferenciado moer = new MovimentoEstoqueReferenciado();

					moer.setMovimentoEstoqueEntrada(movimentoEntrada);
					moer.setMovimentoEstoqueSaida(movimento);
					moer.setUsuarioStamp(movimento.getUsuarioStamp());

					movimento.setMovimentoReferenciadoSaida(moer);

				} else if ("E".equals(operacao.getDmMovimento())) {

					// Entry operations ("E") use the destination location and batch. Every other
					// movement code falls to the else branch and uses the origin side.
					movimento.setDmMovimento(operacao.getDmMovimento());
					movimento.setLocalizacaoEstoque(itemEstoqueItf
							.getLocalizacaoEstoqueDestino());
					movimento.setChemicalBatch(itemEstoqueItf
							.getChemicalBatchDestino());
				} else {

					movimento.setDmMovimento(operacao.getDmMovimento());
					movimento.setLocalizacaoEstoque(itemEstoqueItf
							.getLocalizacaoEstoqueOrigem());
					movimento.setChemicalBatch(itemEstoqueItf
							.getChemicalBatchOrigem());
				}

				list.add(movimento);

				// Each kept item receives a list with exactly one movement.
				itemEstoqueItf.defineMovimentosEstoques(list);

			}
		}

		return bean;
	}

	/**
	 * When the operation updates quantity, a positive qtMovimento or a positive qtMovimentoGer is
	 * enough. For example, qt 0 with ger 5 returns true, while both null or both ≤0 return false.
	 * Otherwise only a non-null qtMovimento is required, so zero passes.
	 */
	private boolean deveGerarMovimento(ItemEstoqueItf itemEstoqueItf) {

		OperacaoEstoque operacao = itemEstoqueItf.getOperacaoEstoque();

		if ("S".equals(operacao.getDmAtualizaQtde())) {
			return (itemEstoqueItf.getQtMovimento() != null && itemEstoqueItf
					.getQtMovimento() > 0)
					|| (itemEstoqueItf.getQtMovimentoGer() != null && itemEstoqueItf
							.getQtMovimentoGer() > 0);
		} else {

			return itemEstoqueItf.getQtMovimento() != null;
		}

	}

	/**
	 * Builds one MovimentoEstoqueMoeda per company indexer parameter, in list order. If the input
	 * has an entry for that index, its values are copied. If the input has other entries, today's
	 * quote is fetched and the first entry's amount is converted. If the input is empty, only the
	 * quote is set and the amount stays 0.
	 */
	private List<MovimentoEstoqueMoeda> createMovimentoIdx(
			MovimentoEstoque movimento, List<InterfaceIdx> listInterfaceIdx,
			List<ParametroIndexador> listParametrosIndexadores)
			throws AntaraException {

		List<MovimentoEstoqueMoeda> result = new ArrayList<MovimentoEstoqueMoeda>();

		for (ParametroIndexador parametroIndexador : listParametrosIndexadores) {

			MovimentoEstoqueMoeda movimentoMoeda = new MovimentoEstoqueMoeda();

			movimentoMoeda.setParametroIndexador(parametroIndexador);
			movimentoMoeda.setUsuarioStamp(movimento.getUsuarioStamp());
			double vlIndice = 0.0;
			double vlMovimento = 0.0;

			if (listInterfaceIdx != null && !listInterfaceIdx.isEmpty()) {

				// Input entries are matched to the indexer by economic index id, not by object
				// equality.
				InterfaceIdx interfaceIdx = getIdxIndice(listInterfaceIdx,
						parametroIndexador.getIndiceEconomico());
				if (interfaceIdx != null) {

					vlIndice = interfaceIdx.getVlIndEconomico();
					vlMovimento = interfaceIdx.getVlMovimento();
				} else {
					ValorIndiceEconomico valorIndiceEconomico = indiceEconomicoBO
							.getCotacao(parametroIndexador.getIndiceEconomico()
									.getIdIndiceEconomico(), movimento
									.getDtMovimento());

					if (valorIndiceEconomico == null) {
						// A missing quote leaves the index value at 0 instead of failing.
						vlIndice = 0.0;

					} else {

						vlIndice = valorIndiceEconomico.getVlIndEconomico();
					}

					// The first input entry is taken as the source currency and amount for the
					// conversion into this indexer's currency, using the company's index as a
					// reference.
					IndiceEconomico indiceOrigem = listInterfaceIdx.get(0).getParametroIndexador().getIndiceEconomico();
					Double vlOrigem = listInterfaceIdx.get(0).getVlMovimento();
					
					vlMovimento = indiceEconomicoBO
							.converteValor(
									movimento.getDtMovimento(),
									indiceEconomicoBO.get(movimento.getEmpresa()),
									indiceOrigem,
									parametroIndexador.getIndiceEconomico(),
									vlOrigem);

				}
			} else {

				// The call passes an extra true flag in this branch; vlMovimento keeps its 0.0
				// default.
				ValorIndiceEconomico cotacao = indiceEconomicoBO.getCotacao(
						parametroIndexador.getIndiceEconomico()
						.getIdIndiceEconomico(), movimento
						.getDtMovimento(), Boolean.valueOf(true));

				vlIndice = cotacao.getVlIndEconomico();
			}

			movimentoMoeda
			.setVlIndEconomico(new Double(vlIndice));
			movimentoMoeda.setVlMovimento(new Double(vlMovimento));

			if(movimento.isUpdateVlReposicaoConformeVlMovimento()) {
				updateVlReposicaoConformeVlMovimento(movimento, movimentoMoeda);
			}

			movimentoMoeda.setMovimentoEstoque(movimento);

			result.add(movimentoMoeda);
		}
		return result;
	}

	/**
	 * Sets the replacement value to the unit cost, vlMovimento divided by qtMovimento with 4
	 * decimals; for example, 100.0 over 4 gives 25.0. It stays 0 when either value is null or the
	 * quantity is zero.
	 */
	protected void updateVlReposicaoConformeVlMovimento(MovimentoEstoque movimento,
			MovimentoEstoqueMoeda movimentoMoeda) {
		Double vlUnitario = 0d;
		
		if(movimento.getQtMovimento() != null
				&& movimentoMoeda.getVlMovimento() != null
				&& DecimalUtil.isValorDiferente(Double.valueOf(0), movimento.getQtMovimento(), Double.valueOf(0))) {
					vlUnitario = DecimalUtil.dividir(movimentoMoeda.getVlMovimento(), movimento.getQtMovimento(), 4);
		}
		movimentoMoeda.setVlReposicao(vlUnitario);
	}

	/**
	 * Returns the first entry whose economic index id matches, or null when none does.
	 */
	private InterfaceIdx getIdxIndice(
			List<InterfaceIdx> listInterfaceIdx,
			IndiceEconomico indiceEconomico) {

		for (InterfaceIdx interfaceIdx : listInterfaceIdx) {

			if (interfaceIdx.getParametroIndexador().getIndiceEconomico()
					.getIdIndiceEconomico()
					.equals(indiceEconomico.getIdIndiceEconomico())) {
				return interfaceIdx;
			}
		}

		return null;

	}

	/**
	 * Returns null for a null list; otherwise builds one MovimentoCompraMoeda per input entry, in
	 * iteration order.
	 */
	@SuppressWarnings("unchecked")
	public List<MovimentoCompraMoeda> createMovimentoCompraIdx(List listIdx,
			MovimentoEstoque movimento, ItemEstoqueItf itemEstoqueInterface) {

		if (listIdx == null)
			return null;

		List<MovimentoCompraMoeda> movimentosComprasIdx = new ArrayList<MovimentoCompraMoeda>();

		Iterator<InterfaceIdx> iterator = listIdx.iterator();

		while (iterator.hasNext()) {
			InterfaceIdx itemIdx = iterator.next();
			double valor = 0.0;

			Double quantidade = movimento.getQtMovimento();

			// A null or zero movement quantity is replaced by 1 so the division below cannot be by
			// zero; an amount of 50 with no quantity gives a unit value of 50.
			if (quantidade == null || quantidade == 0) {
				quantidade = 1.0;
			}

			// Supplier note entries take the unit price stored on the note item for this economic
			// index. Any other entry uses its amount divided by the quantity, with 2 decimals.
			if (itemIdx instanceof EstoqueItemNotaFornecedorIdx) {

				EstoqueItemNotaFornecedorIdx estoqueItemNotaFornecedor = (EstoqueItemNotaFornecedorIdx) itemIdx;
				valor = estoqueItemNotaFornecedor.getEstoqueItemNotaFornecedor()
						.getItemNotaFornecedor()
						.getItemNotaFornecedorIdx(
								itemIdx.getParametroIndexador().getIndiceEconomico())
								.getVlPrecoUnitario();
			} else {

				valor = DecimalUtil
						.dividir(itemIdx.getVlMovimento(), quantidade, 2);

			}

			MovimentoCompraMoeda movimentoCompraMoeda = new MovimentoCompraMoeda();

			movimentoCompraMoeda.setParametroIndexador(itemIdx
					.getParametroIndexador());
			movimentoCompraMoeda.setUsuarioStamp(itemIdx.getUsuarioStamp());
			movimentoCompraMoeda.setVlIndEconomico(itemIdx.getVlIndEconomico());

			double vlCompra = 0.0;

			// The cost parameters are loaded again for every entry and may be null.
			ParametroCusto parametroCusto = parametroCustoBO.get(movimento.getEmpresa());

			// A purchase value is computed only when the operation updates both quantity and
			// value; otherwise vlCompra stays 0.
			if (movimento.getOperacaoEstoque().getDmAtualizaQtde()
					.equals("S")
					&& movimento.getOperacaoEstoque().getDmAtualizaValor()
					.equals("S")) {

				Double qtMovimento = new Double(1);

				// The item's own quantity takes priority over the movement quantity with the
				// fallback of 1, and it must be positive for any value to be set.
				if (itemEstoqueInterface != null) {

					qtMovimento = itemEstoqueInterface
							.getQtMovimento();
				} else {

					qtMovimento = quantidade;

				}

				if (qtMovimento > 0) {

					// Cost setting "0" uses the unit value computed above. Any other setting, or
					// no cost parameters, divides the amount by qtMovimento with 2 decimals; for
					// example, 200 over 8 gives 25.0.
					if (parametroCusto != null && "0".equals(parametroCusto.getDmValorUltimaCompra())) {
						vlCompra = valor;
					} else {
						vlCompra = DecimalUtil.dividir(
								itemIdx.getVlMovimento(), qtMovimento, 2);
					}
				}
			}

			movimentoCompraMoeda.setVlCompra(vlCompra);

			// The cash price is set equal to the purchase value.
			movimentoCompraMoeda.setVlPrecoAVista(vlCompra);
			movimentoCompraMoeda.setMovimentoEstoque(movimento);

			movimentosComprasIdx.add(movimentoCompraMoeda);

		}
		return movimentosComprasIdx;

	}

}
