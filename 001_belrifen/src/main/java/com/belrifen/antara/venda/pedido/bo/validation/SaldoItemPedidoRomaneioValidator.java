/*
 * Checks that the quantities being moved into romaneios do not exceed each item pedido's remaining
 * saldo plus its tolerance. Through the service, validate loads three things for all involved
 * items: the quantity already tied to non-effectuated romaneios, the part of it that belongs to
 * the romaneios in setIdsRomaneios, and the ItemPedido rows. It then tests each view and gathers
 * the failing ones into a single error message. Failing views are mutated with their ItemPedido
 * and the net romaneio quantity, which the message builder reads afterwards.
 */
package com.belrifen.antara.venda.pedido.bo.validation;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.ServerFacade;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SaldoItemPedidoRomaneioValidator implements AntaraValidator{

	/**
	 * Obtained by name from ServerFacade when the validator is constructed; every database read of
	 * this class goes through it.
	 */
	private SaldoItemPedidoRomaneioValidatorService validatorService = ServerFacade.createServiceInterface("saldoItemPedidoRomaneioValidatorService", SaldoItemPedidoRomaneioValidatorService.class);
	private Set<SaldoItemPedidoValidationView> saldosItensValidation;
	private Set<Integer> setIdsRomaneios;
	
	public SaldoItemPedidoRomaneioValidator(Set<SaldoItemPedidoValidationView> saldosItensValidation, Set<Integer> setIdsRomaneios){
		this.saldosItensValidation = saldosItensValidation;
		this.setIdsRomaneios = setIdsRomaneios;
	}
	
	@Override
	public void validate(AntaraValidationResult result) {
		if(CollectionsUtil.isNotEmpty(saldosItensValidation)){
			List<SaldoItemPedidoValidationView> itensPedidosSemSaldo = new ArrayList<SaldoItemPedidoValidationView>();
			// Passing null for the romaneio ids sums every non-effectuated romaneio, including the
			// ones being validated.
			List<SaldoItemPedidoValidationView> quantidadeEmRomaneiosNaoEfetivados = validatorService.getQuantidadeJaVinculadaEmRomaneiosNaoEfetivados(getSetIdsItensPedidos(), null);
			List<SaldoItemPedidoValidationView> quantidadeRomaneioJaSalvo = new ArrayList<SaldoItemPedidoValidationView>();
			// With no romaneio ids this list stays empty, so nothing is subtracted below and the
			// full open quantity counts against the movement.
			if(CollectionsUtil.isNotEmpty(setIdsRomaneios)){
				quantidadeRomaneioJaSalvo = validatorService.getQuantidadeJaVinculadaEmRomaneiosNaoEfetivados(getSetIdsItensPedidos(), setIdsRomaneios);
			}
			List<ItemPedido> itensPedidos = validatorService.getItensPedidos(getSetIdsItensPedidos());
			for (SaldoItemPedidoValidationView view : saldosItensValidation) {
				Integer idItemPedido = view.getIdItemPedido();
				ItemPedido itemPedido = getItemPedido(itensPedidos, idItemPedido);
				SaldoItemPedidoValidationView viewRomaneiosNaoEfetivados = getQtEmRomaneiosNaoEfetivados(quantidadeEmRomaneiosNaoEfetivados, itemPedido.getIdItemPedido());
				SaldoItemPedidoValidationView viewRomaneiosJaEfetivado = getQtEmRomaneiosNaoEfetivados(quantidadeRomaneioJaSalvo, itemPedido.getIdItemPedido());
				Double qtEmRomaneios = viewRomaneiosNaoEfetivados == null ? 0.0 : viewRomaneiosNaoEfetivados.getQtEmRomaneios().doubleValue();
				Double qtRomaneioJaEfetivado = viewRomaneiosJaEfetivado == null ? 0.0 : viewRomaneiosJaEfetivado.getQtEmRomaneios().doubleValue();
				// Removes the listed romaneios' own saved quantity so it is not counted twice
				// against the movement that replaces it. Example: 30 in all open romaneios, of
				// which 10 are in the listed romaneio, gives 20.
				Double qtConsiderar = DecimalUtil.subtrair(3, qtEmRomaneios, qtRomaneioJaEfetivado);
				if(isMovimentoMaiorQueSaldo(itemPedido, view.getQtMovimento(), qtConsiderar)){
					view.setItemPedido(itemPedido);
					view.setQtEmRomaneios(qtConsiderar);
					itensPedidosSemSaldo.add(view);
				}
			}
			if(CollectionsUtil.isNotEmpty(itensPedidosSemSaldo)){
				result.addError(createMessageItensPedidosSemSaldo(itensPedidosSemSaldo));
			}
		}
	}
	
	/**
	 * Returns the first view whose id matches, or null when the list is empty or holds no match.
	 * Ids are compared by string form, so two distinct Integer objects with the same value still
	 * match.
	 */
	private SaldoItemPedidoValidationView getQtEmRomaneiosNaoEfetivados(List<SaldoItemPedidoValidationView> saldos, Integer idItemPedido){
		if(CollectionsUtil.isNotEmpty(saldos)){
			for (SaldoItemPedidoValidationView view : saldos) {
				if(view.getIdItemPedido().toString().equals(idItemPedido.toString())){
					return view;
				}
			}
		}
		return null;
	}
	
	/**
	 * Each line reports the saldo, the romaneio quantity, what is available, the movement and the
	 * difference. Example: saldo 100 and romaneios 30 give available 70, and a movement of 80
	 * gives a difference of -10. Available here uses the saldo without tolerance, unlike the limit
	 * in isMovimentoMaiorQueSaldo. Lines are separated by CRLF.
	 */
	private String createMessageItensPedidosSemSaldo(List<SaldoItemPedidoValidationView> itensPedidosSemSaldo){
		StringBuilder builder = new StringBuilder();
		builder.append(DefaultMessages.get("PEDIDO_VENDA") + " - " +  DefaultMessages.get("SEM_SALDO") + ":");
		builder.append("\r\n");
		for (SaldoItemPedidoValidationView item : itensPedidosSemSaldo) {
			Double qtSaldoPedido = item.getItemPedido().getSaldoQuantidade();
			Double qtSaldoDisponivel = DecimalUtil.subtrair(3, qtSaldoPedido, item.getQtEmRomaneios());
			Double qtDiferenca = DecimalUtil.subtrair(3, qtSaldoDisponivel, item.getQtMovimento());
			builder.append(item.getItemPedido().toFormattedString2() + ": " 
						+ DefaultMessages.get("QTDE_PEDIDO") + ": " + qtSaldoPedido 
						+ " " + DefaultMessages.get("ROMANEIOS_VINCULADOS") + ": " + item.getQtEmRomaneios()
						+ " " + DefaultMessages.get("DISPONIVEL") + ": " + qtSaldoDisponivel
						+ " " + DefaultMessages.get("QTDE_MOVIMENTO") + ": " + item.getQtMovimento()
						+ " " + DefaultMessages.get("DIFERENCA") + ": " + qtDiferenca);
			builder.append("\r\n");
		}
		return builder.toString();
	}
	
	/**
	 * Returns true when the movement exceeds saldo plus tolerance minus qtEmRomaneios. Tolerance
	 * type "P" is a percentage: saldo 100 and value 5 give 100 × 1.05 = 105. Any other type adds
	 * the value as a quantity, so 100 and 5 also give 105. With 30 already in romaneios the limit
	 * is 75, so a movement of 80 fails and one of 75 passes. Without a tolerance the plain saldo
	 * is used.
	 */
	private boolean isMovimentoMaiorQueSaldo(ItemPedido itemPedido, Double qtMovimento, Double qtEmRomaneios){
		Double saldoQuantidadeComToleranciaMaior = itemPedido.getSaldoQuantidade();
		if(itemPedido != null 
				&& itemPedido.getToleranciaPedido() != null){
			if("P".equals(itemPedido.getToleranciaPedido().getDmToleranciaPedido())){
				double peTolerancia =  DecimalUtil.dividir(itemPedido.getToleranciaPedido().getVlToleranciaPedido(), 100, 6);
				saldoQuantidadeComToleranciaMaior = DecimalUtil.multiplicar(itemPedido.getSaldoQuantidade(), 1 + peTolerancia, 6);
			}
			else{
				double qtTolerancia = itemPedido.getToleranciaPedido().getVlToleranciaPedido();
				saldoQuantidadeComToleranciaMaior = DecimalUtil.somar(itemPedido.getSaldoQuantidade(), qtTolerancia, 2);
			}
		}
		Double qtSaldo = DecimalUtil.subtrair(3, saldoQuantidadeComToleranciaMaior , qtEmRomaneios);
		if(qtMovimento > qtSaldo){
			return true;
		}
		return false;
	}
	

	/**
	 * Rebuilds the set on each call; the HashSet makes an item pedido that appears in several
	 * views be queried once.
	 */
	private Set<Integer> getSetIdsItensPedidos(){
		Set<Integer> idsItensPedidos = new HashSet<Integer>();
		if(CollectionsUtil.isNotEmpty(saldosItensValidation)){
			for (SaldoItemPedidoValidationView view : saldosItensValidation) {
				idsItensPedidos.add(view.getIdItemPedido());
			}
		}
		return idsItensPedidos;
	}
	
	/**
	 * Uses the same string-form id match as getQtEmRomaneiosNaoEfetivados and returns null when no
	 * item has the id.
	 */
	private ItemPedido getItemPedido(List<ItemPedido> itensPedidos, Integer idItemPedido){
		if(CollectionsUtil.isNotEmpty(itensPedidos)){
			for (ItemPedido item : itensPedidos) {
				if(item.getIdItemPedido().toString().equals(idItemPedido.toString())){
					return item;
				}
			}
		}
		return null;
	}
}
