/*
 * Builds the commission records of a customer invoice at three levels: per invoice item, per
 * invoice grouped by payment kind and representative, and per receivable installment, each with
 * values in every currency index. Item commissions are copied from the commissions of the linked
 * order items, or taken from the commission service when those give none. Values of the copied
 * ones are computed from the item value and its IPI/ICMS taxes, then converted through the
 * economic index service. The invoice-level pass sums item values into groups and derives each
 * group's percentage of the invoice total. It then spreads that percentage onto every installment
 * and sets each group's share of its representative's total. Item commissions must be filled
 * before the invoice-level pass, because that pass reads them straight from the items.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.enums.ValorComissaoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceberComissao;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceberComissaoIdx;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.comissao.ComissaoService;
import com.belrifen.antara.venda.faturamento.domain.ItemNfClienteComisIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNfClienteComissao;
import com.belrifen.antara.venda.faturamento.domain.ItemNfClienteComissaoUniqueKey;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteComissao;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteComissaoIdx;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissao;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

/**
 * Holds no state besides the four injected services; every result is written into the invoice
 * object graph passed in.
 */
@AntaraService
@Deprecated
public class ComissaoNotaClienteBuilder {

	
	/**
	 * Creates the per-currency index entries for each new item commission.
	 */
	@Resource private NotaClienteBO notaClienteBO;
	/**
	 * Converts a value in the invoice's index into every currency for the company and issue date.
	 */
	@Resource private IndiceEconomicoBO indiceEconomicoBO;
	/**
	 * Supplies the company parameter that chooses product value over billed value as the
	 * percentage base.
	 */
	@Resource private ParametroGeralBO parametroGeralBO;
	/**
	 * Fallback source of item commissions when the linked order items carry none.
	 */
	@Resource private ComissaoService comissaoService;
	
	/**
	 * Runs the item pass for every item first, then the invoice pass, which reads the item
	 * commissions just built; the note is changed in place and returned as given.
	 */
	private NotaCliente insereComissoesNota(NotaCliente notaCliente, IndiceEconomico indiceNotaCliente){
		
		for (ItemNotaCliente itemNotaCliente: notaCliente.getItensNotasClientes()){
			insertItemNfClienteComissao(itemNotaCliente, indiceNotaCliente);
		}
		
		insertNotasClientesComissao(notaCliente, indiceNotaCliente);
		
		return notaCliente;
	}
	
	
	/**
	 * Rebuilds an item's commissions: the list is emptied, then filled from the order items, and
	 * only if that yields nothing is the service's result appended. In the order case the entries
	 * are added to the item inside createItemNfClienteComissao, so the returned list and the
	 * item's list hold the same entries.
	 */
	private List<ItemNfClienteComissao> insertItemNfClienteComissao(ItemNotaCliente itemNotaCliente, IndiceEconomico indiceNotaCliente) {
		
	    clearItensNfClientesComissoes(itemNotaCliente);
		
		List<ItemNfClienteComissao> itensNfClientesComissoes = getComissoesItemPedido(itemNotaCliente, indiceNotaCliente);
		
		// Empty means no linked order item had commissions, which includes an item with no order
		// movements.
		if(itensNfClientesComissoes.isEmpty()){
			itensNfClientesComissoes = comissaoService.getItensNfClientesComissoes(itemNotaCliente, indiceNotaCliente);
			itemNotaCliente.getItensNfClientesComissoes().addAll(itensNfClientesComissoes);
		}
		
		return itensNfClientesComissoes;
		
	}
	 
	
	
	/**
	 * Maps each order-item commission to one item commission keyed by the invoice item id and that
	 * order commission, so order commissions that produce the same key yield a single entry; the
	 * first one built for a key is kept and later ones reuse it.
	 */
	private List<ItemNfClienteComissao> getComissoesItemPedido(ItemNotaCliente itemNotaCliente, IndiceEconomico indiceNotaCliente) {
		
		Map<ItemNfClienteComissaoUniqueKey, ItemNfClienteComissao> result = new HashMap<ItemNfClienteComissaoUniqueKey,ItemNfClienteComissao>();
		
		Set<ItemPedido> itensPedidos = extractItensPedidos(itemNotaCliente);
		if(!itensPedidos.isEmpty()){
			for(ItemPedido itpe : itensPedidos){
				
				if(CollectionsUtil.isNotEmpty(itpe.getItensPedidosComissoes())){
					
					ItemNfClienteComissao aux = null;
					for(ItemPedidoComissao itpc : itpe.getItensPedidosComissoes()){
						
						ItemNfClienteComissaoUniqueKey key = ItemNfClienteComissaoUniqueKey.build(itemNotaCliente.getIdItemNotaCliente(), itpc);
						// Creation is reached only for a new key, which keeps a duplicate from
						// being appended a second time to the item's own list.
						if((aux = result.get(key))==null){
							aux = createItemNfClienteComissao(itemNotaCliente, itpc, indiceNotaCliente);
						}
						result.put(key, aux);
					}
				}
			}
		}
		
		// Order follows the HashMap, not the order items.
		return new ArrayList<ItemNfClienteComissao>(result.values());
		
	}
	
	/**
	 * Copies value type, value basis, payment kind, both percentages and representative from the
	 * order commission, then links the index entries, computes values and appends the result to
	 * the item. The index entries come from notaClienteBO for the invoice's company and issue
	 * date.
	 */
	private ItemNfClienteComissao createItemNfClienteComissao(ItemNotaCliente itemNotaCliente,ItemPedidoComissao itpc, IndiceEconomico indiceNotaCliente){
		
		ItemNfClienteComissao itemNfClienteComissao = new ItemNfClienteComissao();
		
		itemNfClienteComissao.setDmTipoValorComissao(itpc.getDmTipoValorComissao());
		itemNfClienteComissao.setDmValorComissao(itpc.getDmValorComissao());
		itemNfClienteComissao.setDmPagamentoComissao(itpc.getDmPagamentoComissao());
		itemNfClienteComissao.setPeComissao(itpc.getPeComissao());
		itemNfClienteComissao.setPePagamentoComissao(itpc.getPePagamentoComissao());
		itemNfClienteComissao.setItemNotaCliente(itemNotaCliente);
		itemNfClienteComissao.setItensNfClientesComisIdx(notaClienteBO.createItemNotaClienteComissaoIdx(itemNotaCliente.getNotaCliente().getEmpresa(), itemNotaCliente.getNotaCliente().getDtEmissao()));
		itemNfClienteComissao.setPessoaRepresentante(itpc.getPessoaRepresentante());
		itemNfClienteComissao.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());

		// Back-references are set before calculaValorComissao, which matches and fills these same
		// index entries.
		vinculaComissaoAoPai(itemNotaCliente, itemNfClienteComissao);
		
		calculaValorComissao(itemNotaCliente, indiceNotaCliente, itemNfClienteComissao);
		
		itemNotaCliente.getItensNfClientesComissoes().add(itemNfClienteComissao);
		
		return itemNfClienteComissao;
	}
	
	
	/**
	 * Collects the distinct order items behind the item's order movements; several movements of
	 * one order item count once, by the set's equals semantics.
	 */
	private Set<ItemPedido> extractItensPedidos(ItemNotaCliente itemNotaCliente){
		
		Set<ItemPedido> itensPedidos = new HashSet<ItemPedido>();
		for(MovimentoPedido mope : itemNotaCliente.getMovimentosPedidos()){
			itensPedidos.add(mope.getItemPedido());
		}
		
		return itensPedidos;
		
	}
	
	
	
    /**
     * Every branch leaves the item with an empty, non-null commission list, so later code can add
     * to it directly.
     */
    private void clearItensNfClientesComissoes(ItemNotaCliente itemNotaCliente){
		
		if(itemNotaCliente.getItensNfClientesComissoes() != null && itemNotaCliente.getItensNfClientesComissoes().size() > 0){
			itemNotaCliente.getItensNfClientesComissoes().removeAll(itemNotaCliente.getItensNfClientesComissoes());
		}else if(itemNotaCliente.getItensNfClientesComissoes() == null){
			itemNotaCliente.setItensNfClientesComissoes(new ArrayList<ItemNfClienteComissao>());
		} else {
			itemNotaCliente.getItensNfClientesComissoes().clear();
		}
	}
	
	
	
	
	
	/**
	 * Gives each index entry its parent commission and the item's user stamp.
	 */
	private void vinculaComissaoAoPai(ItemNotaCliente itemNotaCliente, ItemNfClienteComissao itemNfClienteComissao) {
		for (ItemNfClienteComisIdx idx : itemNfClienteComissao.getItensNfClientesComisIdx()) {
			idx.setItemNfClienteComissao(itemNfClienteComissao);
			idx.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());
		}
	}
	
	
	/**
	 * Fills the index entries only when the commission percentage is positive; otherwise they stay
	 * as created. Missing IPI, ICMS or item index entries count as zero.
	 */
	private void calculaValorComissao(ItemNotaCliente itemNotaCliente, IndiceEconomico indiceNotaCliente, ItemNfClienteComissao itemNfClienteComissao) {
		double vlBaseComissao = 0.0;

		if (itemNfClienteComissao.getPeComissao() > 0) {
			ItemNotaClienteImpostoIdx impostoIpi = itemNotaCliente.getItemNotaClienteImpostoIdx(indiceNotaCliente, TipoImpostoEnum.IPI);
			ItemNotaClienteImpostoIdx impostoIcms = itemNotaCliente.getItemNotaClienteImpostoIdx(indiceNotaCliente, TipoImpostoEnum.ICMS);
			Double vlIpi = impostoIpi == null ? 0 : impostoIpi.getVlImposto();
			Double vlIcms = impostoIcms == null ? 0 : impostoIcms.getVlImposto();
			ItemNotaClienteIdx itemIdx = itemNotaCliente.getItensNotasClientesIdx(indiceNotaCliente);
			Double vlItem = itemIdx == null ? 0 : itemIdx.getVlItem();
			// Gross basis: (item + IPI) × percentage / 100; any other basis also subtracts ICMS.
			// Example: item 1000.00, IPI 100.00, ICMS 180.00 at 5% gives 55.00 gross or 46.00 net.
			// Sums round to 2 places, the product to 4, the quotient to 2.
			if (ValorComissaoEnum.BRUTO.equals(itemNfClienteComissao.getDmValorComissao())) {
				vlBaseComissao = DecimalUtil.dividir(DecimalUtil.multiplicar(DecimalUtil.somar(vlItem, vlIpi, 2), itemNfClienteComissao.getPeComissao(), 4), 100D, 2);
			} else {
				vlBaseComissao = DecimalUtil.dividir(DecimalUtil.multiplicar(
						DecimalUtil.subtrair(DecimalUtil.somar(vlItem, vlIpi, 2), vlIcms, 2), itemNfClienteComissao.getPeComissao(), 4),
						100D, 2);
			}

			// The payment percentage then scales that value: 55.00 at 50% gives 27.50.
			double vlTotalItem = DecimalUtil.dividir(DecimalUtil.multiplicar(vlBaseComissao,
							itemNfClienteComissao.getPePagamentoComissao(), 4), 100D, 2);

			// Each converted value goes to the index entry whose economic index id matches, as
			// both base and commission.
			List<ValorIndiceConvertido> listVlTotalItem = indiceEconomicoBO
					.converteTodasMoedas(itemNotaCliente.getNotaCliente().getEmpresa(), indiceNotaCliente, vlTotalItem,
							itemNotaCliente.getNotaCliente().getDtEmissao());

			for (ValorIndiceConvertido valorIndConvertido : listVlTotalItem) {
				for (ItemNfClienteComisIdx itemNfClienteComisIdx : itemNfClienteComissao.getItensNfClientesComisIdx()) {
					if (valorIndConvertido.getIndiceEconomico().getIdIndiceEconomico()
							.equals(itemNfClienteComisIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico())) {
						itemNfClienteComisIdx.setVlBaseComissao(valorIndConvertido.getValor());
						itemNfClienteComisIdx.setVlComissao(valorIndConvertido.getValor());
						itemNfClienteComisIdx.setItemNfClienteComissao(itemNfClienteComissao);
						itemNfClienteComisIdx.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());
					}
				}
			}

			// This second pass overwrites only the base with the converted vlBaseComissao, so it
			// must run after the first; in the other order the base would end up equal to the paid
			// value.
			List<ValorIndiceConvertido> listVlBaseComissao = indiceEconomicoBO
					.converteTodasMoedas(itemNotaCliente.getNotaCliente().getEmpresa(), indiceNotaCliente, vlBaseComissao,
							itemNotaCliente.getNotaCliente().getDtEmissao());

			for (ValorIndiceConvertido valorIndConvertido : listVlBaseComissao) {
				for (ItemNfClienteComisIdx itemNfClienteComisIdx : itemNfClienteComissao.getItensNfClientesComisIdx()) {
					if (valorIndConvertido.getIndiceEconomico().getIdIndiceEconomico()
							.equals(itemNfClienteComisIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico())) {
						itemNfClienteComisIdx.setVlBaseComissao(valorIndConvertido.getValor());
					}
				}
			}
		}
	}
	
	
	/**
	 * Groups item commissions into invoice commissions by payment kind and representative code,
	 * sums their index values, derives percentages and rebuilds installment commissions. The
	 * invoice's commission list is replaced by a new one, and the returned list holds the same
	 * entries in the same order.
	 */
	public List<NotaClienteComissao> insertNotasClientesComissao(NotaCliente notaCliente, IndiceEconomico indiceNotaCliente) throws AntaraException {
		
		ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(notaCliente.getEmpresa());
		
		List<NotaClienteComissao> notasClientesComissoes = new ArrayList<NotaClienteComissao>();
		
		notaCliente.setNotasClientesComissoes(new ArrayList<NotaClienteComissao>());
		
		List<ItemNfClienteComissao> itensNfClientesComissoesList = new ArrayList<ItemNfClienteComissao>();
		
		for(ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()){
			if(itemNotaCliente.getItensNfClientesComissoes() != null && itemNotaCliente.getItensNfClientesComissoes().size() > 0){
				for(ItemNfClienteComissao itemNfClienteComissao : itemNotaCliente.getItensNfClientesComissoes()){
					NotaClienteComissao notaClienteComissao = null;
					boolean adicionar = true;
					// Linear search of the groups built so far; a match means this item commission
					// is summed into an existing group.
					for(NotaClienteComissao notaClienteComis : notaCliente.getNotasClientesComissoes()){
						if(notaClienteComis.getDmPagamentoComissao().equals(itemNfClienteComissao.getDmPagamentoComissao())
								&& notaClienteComis.getRepresentante().getCdPessoa().equals(itemNfClienteComissao.getPessoaRepresentante().getCdPessoa())){
							notaClienteComissao = notaClienteComis;
							adicionar = false;
							break;
						}
					}
					// A new group starts with zeroed values and one index entry per index entry of
					// its first item commission, copying indexer and index rate; that first item
					// commission is also recorded for the installment pass.
					if(adicionar){
						notaClienteComissao = new NotaClienteComissao();
						itensNfClientesComissoesList.add(itemNfClienteComissao);
						notaClienteComissao.setDmPagamentoComissao(itemNfClienteComissao.getDmPagamentoComissao());
						notaClienteComissao.setDmTipoValorComissao(itemNfClienteComissao.getDmTipoValorComissao());
						notaClienteComissao.setNotaCliente(notaCliente);
						notaClienteComissao.setPePagamentoComissao(0D);
						notaClienteComissao.setUsuarioStamp(notaCliente.getUsuarioStamp());
						notaClienteComissao.setRepresentante(itemNfClienteComissao.getPessoaRepresentante());		
							
							List<NotaClienteComissaoIdx> listIdx = new ArrayList<NotaClienteComissaoIdx>();
							for (ItemNfClienteComisIdx itemNfClienteComisIdx : itemNfClienteComissao.getItensNfClientesComisIdx()) {
									NotaClienteComissaoIdx notaClienteComissaoIdx = new NotaClienteComissaoIdx();
									notaClienteComissaoIdx.setParametroIndexador(itemNfClienteComisIdx.getParametroIndexador());
									notaClienteComissaoIdx.setUsuarioStamp(notaCliente.getUsuarioStamp());
									notaClienteComissaoIdx.setVlBaseComissao(0d);
									notaClienteComissaoIdx.setVlComissao(0d);	
								    notaClienteComissaoIdx.setVlIndEconomico(itemNfClienteComisIdx.getVlIndEconomico());
									notaClienteComissaoIdx.setNotaClienteComissao(notaClienteComissao);
									listIdx.add(notaClienteComissaoIdx);
							}
							notaClienteComissao.setNotasClientesComissoesIdx(listIdx);
						notaCliente.getNotasClientesComissoes().add(notaClienteComissao);
						notasClientesComissoes.add(notaClienteComissao);
					}
					
					// Adds each item index value into the group entry with the same economic index
					// id, rounded to 2 places; an item entry with no matching group entry adds
					// nothing. Example: items with 55.00 and 20.00 in one group give 75.00.
					for (ItemNfClienteComisIdx itemNfClienteComisIdx : itemNfClienteComissao.getItensNfClientesComisIdx()){
							for (NotaClienteComissaoIdx notaClienteComissaoIdx : notaClienteComissao.getNotasClientesComissoesIdx()){
								if (notaClienteComissaoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(itemNfClienteComisIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico())){
									notaClienteComissaoIdx.setVlBaseComissao(DecimalUtil.somar(notaClienteComissaoIdx.getVlBaseComissao(), itemNfClienteComisIdx.getVlBaseComissao(), 2));
									notaClienteComissaoIdx.setVlComissao(DecimalUtil.somar(notaClienteComissaoIdx.getVlComissao(), itemNfClienteComisIdx.getVlComissao(), 2));
									break;
								}
							}
					}
				}
			}
		}
		// Installment commission lists are cleared once here, so each call below adds its entry
		// alongside the others.
		if(notaCliente.getTitulosNotasClientes() != null){
			for(TituloNotaCliente tituloNotaCliente : notaCliente.getTitulosNotasClientes()){
				for(TituloParcelaReceber parcelaReceber : tituloNotaCliente.getTituloReceber().getTitulosParcelasReceber()){
					if(parcelaReceber.getTitulosParcelasReceberComissoes() != null){
						parcelaReceber.getTitulosParcelasReceberComissoes().clear();
					}
				}
			}
		}
		int cont = 0;
		
		for(NotaClienteComissao notaClienteComissao : notaCliente.getNotasClientesComissoes()){

			   // The percentage base is the invoice's billed value in its own index, or its
			   // product value when the company parameter enables IVA.
			   Double vlBaseComissao = notaCliente.getNotaClienteIdx(indiceNotaCliente).getVlFaturado();
			   if (SimNao.SIM.equals(parametroGeral.getDmUsaIVA())){
				   vlBaseComissao = notaCliente.getNotaClienteIdx(indiceNotaCliente).getVlProduto();
			   }
			// Percentage = group commission × 100 / base, rounded to 2 places, e.g. 75.00 on
			// 1500.00 gives 5.00; a zero or negative base gives 0.
			if (vlBaseComissao > 0){
				notaClienteComissao.setPeComissao(DecimalUtil.dividir(DecimalUtil.multiplicar(notaClienteComissao.getNotasClientesComissoesIdx(indiceNotaCliente).getVlComissao(), 100D,4), vlBaseComissao ,2));
			}else{
				notaClienteComissao.setPeComissao(0d);
			}
			// itensNfClientesComissoesList holds the first item commission of each group in the
			// same order, so each note-level commission uses the value type (gross or net) of its
			// first matching item for the installment values.
			insertTituloParcelaReceberComissao(notaClienteComissao, notaCliente.getTitulosNotasClientes(),itensNfClientesComissoesList.get(cont));
			cont++;
		}
		
		
		// calculaPePagamentoComissao updates every entry of a representative in the note, using
		// the representative's total over all entries, so it is called once per representative.
		if(notaCliente.getNotasClientesComissoes() != null){
			Set<Integer> representantesCalculados = new HashSet<Integer>();
			for(NotaClienteComissao notaClienteComissao : notaCliente.getNotasClientesComissoes()){
				// add returns false for a representative already handled.
				if(representantesCalculados.add(notaClienteComissao.getRepresentante().getCdPessoa())){
					calculaPePagamentoComissao(notaCliente, notaClienteComissao.getRepresentante(), indiceNotaCliente);
				}
			}
		}
		return notasClientesComissoes;
		
	}
	
	
	/**
	 * Adds one commission per installment of every receivable title, carrying the group's payment
	 * kind, percentage and representative; nothing is added when the invoice has no titles. A null
	 * list is created here, so installments skipped by the clearing step still receive entries.
	 */
	private void insertTituloParcelaReceberComissao(NotaClienteComissao notaClienteComissao, List<TituloNotaCliente> titulosNotasCliente, ItemNfClienteComissao itemNfClienteComissao){
		
		
		if(titulosNotasCliente != null){
			for(TituloNotaCliente tituloNotaCliente : titulosNotasCliente){
				for(TituloParcelaReceber parcelaReceber : tituloNotaCliente.getTituloReceber().getTitulosParcelasReceber()){
					if(parcelaReceber.getTitulosParcelasReceberComissoes() == null){
						parcelaReceber.setTitulosParcelasReceberComissoes(new ArrayList<TituloParcelaReceberComissao>());
					}
					TituloParcelaReceberComissao tituloComissao = new TituloParcelaReceberComissao();
					tituloComissao.setDmPagamentoComissao(notaClienteComissao.getDmPagamentoComissao());
					tituloComissao.setPeComissao(notaClienteComissao.getPeComissao());
					tituloComissao.setRepresentante(notaClienteComissao.getRepresentante());
					tituloComissao.setTituloParcelaReceber(parcelaReceber);
					tituloComissao.setTitulosParcelasReceberComissoesIdx(buildTituloComissoesIdx(notaClienteComissao, tituloComissao, itemNfClienteComissao));
					tituloComissao.setUsuarioStamp(notaClienteComissao.getUsuarioStamp());
					
					parcelaReceber.getTitulosParcelasReceberComissoes().add(tituloComissao);
				}
			}
		}
	}
	
	
	/**
	 * Sets each of the representative's groups to its percent share of their summed commission in
	 * the invoice index, unrounded. Example: groups with 30.00 and 10.00 get 75 and 25; a zero
	 * total gives 0 to each.
	 */
	private void calculaPePagamentoComissao(NotaCliente notaCliente, Pessoa representantAtual, IndiceEconomico indiceNotaCliente){
		
		double vlTotalComisssaoRepresentante = 0D;
		for(NotaClienteComissao notaClienteComissaoSoma : notaCliente.getNotasClientesComissoes()){
			if(notaClienteComissaoSoma.getRepresentante().getCdPessoa().equals(representantAtual.getCdPessoa())){
				vlTotalComisssaoRepresentante += notaClienteComissaoSoma.getNotasClientesComissoesIdx(indiceNotaCliente).getVlComissao();
			}
		}
		
		for(NotaClienteComissao notaClienteComissaoAltera : notaCliente.getNotasClientesComissoes()){
									
			if(notaClienteComissaoAltera.getRepresentante().getCdPessoa().equals(representantAtual.getCdPessoa())){
				notaClienteComissaoAltera.setPePagamentoComissao(vlTotalComisssaoRepresentante != 0D?new Double((notaClienteComissaoAltera.getNotasClientesComissoesIdx(indiceNotaCliente).getVlComissao()*100D)/vlTotalComisssaoRepresentante):new Double(0D));
			}
								
		}
		
	}
	
	
	/**
	 * Builds one entry per group index entry: installment value in that entry's currency × the
	 * installment commission's percentage / 100, rounded to 2 places; on a non-gross basis the
	 * installment's tax in that currency is subtracted first. Example: installment 500.00 at 5%
	 * gives 25.00. The gross or net basis is taken from the group's first item commission.
	 */
	private List<TituloParcelaReceberComissaoIdx> buildTituloComissoesIdx(NotaClienteComissao notaClienteComissao, TituloParcelaReceberComissao tituloComissao, ItemNfClienteComissao itemNfClienteComissao){
		
		List<TituloParcelaReceberComissaoIdx> comissoesIdx = new ArrayList<TituloParcelaReceberComissaoIdx>();
		for (NotaClienteComissaoIdx notaComissaoIdx : notaClienteComissao.getNotasClientesComissoesIdx()){
			TituloParcelaReceberComissaoIdx idx = new TituloParcelaReceberComissaoIdx();
			idx.setParametroIndexador(notaComissaoIdx.getParametroIndexador());
			idx.setTituloParcelaReceberComissao(tituloComissao);
			idx.setVlComissao(notaComissaoIdx.getVlComissao());

			if(ValorComissaoEnum.BRUTO.equals(itemNfClienteComissao.getDmValorComissao())){
				idx.setVlComissao(DecimalUtil.dividir(DecimalUtil.multiplicar(tituloComissao.getTituloParcelaReceber().getVlTitulo(notaComissaoIdx.getParametroIndexador().getIndiceEconomico()), tituloComissao.getPeComissao()), 100, 2));
			}else{
				idx.setVlComissao(DecimalUtil.dividir(DecimalUtil.multiplicar(DecimalUtil.subtrair(tituloComissao.getTituloParcelaReceber().getVlTitulo(notaComissaoIdx.getParametroIndexador().getIndiceEconomico()),tituloComissao.getTituloParcelaReceber().getVlImposto(notaComissaoIdx.getParametroIndexador().getIndiceEconomico()),2), tituloComissao.getPeComissao()), 100, 2));
			}
			
			idx.setVlIndEconomico(notaComissaoIdx.getVlIndEconomico());
			idx.setUsuarioStamp(notaClienteComissao.getUsuarioStamp());
			comissoesIdx.add(idx);
		}
		
		return comissoesIdx;
		
	}

}
