/*
 * Adapts a leather purchase budget item to the future stock plan interface, so it can sit
 * alongside other plan records as a planned inbound movement. The caller sets the item, two
 * quantities and a date, and the interface getters answer either from these or with fixed values.
 */
package com.belrifen.antara.materiais.pressuposto.dto;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemRegistroPlanoEstoqueFuturoEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturoInterface;
import com.belrifen.antara.materiais.pressuposto.domain.ItemPressupostoCompraCouro;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import org.joda.time.LocalDate;

public class PressupostoCompraCouroDTO implements PlanoEstoqueFuturoInterface {

      /**
       * Must be set before getProduto is called, because that getter reads the product from it
       * without a null check.
       */
      private ItemPressupostoCompraCouro itemPressupostoCompraCouro;
      private Double qtPrincipal;
      private Double qtGerencial;
      private LocalDate dtPressuposto;
      
		public Produto getProduto() {
			return itemPressupostoCompraCouro.getProduto();
		}
		public void setQtPrincipal(Double qtPrincipal) {
			this.qtPrincipal = qtPrincipal;
		}
		public Double getQtPrincipal() {
			return qtPrincipal;
		}
		public void setQtGerencial(Double qtGerencial) {
			this.qtGerencial = qtGerencial;
		}
		public Double getQtGerencial() {
			return qtGerencial;
		}
		/**
		 * The values here are fixed: every instance reports a PEDIDO_COMPRA origin and an ENTRADA
		 * movement, whatever item it wraps.
		 */
		public OrigemRegistroPlanoEstoqueFuturoEnum getDmOrigemRegistro() {
			return OrigemRegistroPlanoEstoqueFuturoEnum.PEDIDO_COMPRA; 
		}
		/**
		 * None of the documents linked to other plan sources apply here, so these five getters
		 * return null and callers must cope with null.
		 */
		public ItemPedidoCompraCouro getItemPedidoCompraCouro() {
			return null;
		}
		public LoteExpediente getLoteExpediente() {
			return null;
		}
		public OrdemProducao getOrdemProducao() {
			return null;
		}
		public ItemEncerramentoOP getItemEncerramentoOP() {
			return null;
		}
		public ItemPedido getItemPedido() {
			return null;
		}
		public EntradaSaida getDmTipoMovimento() {
			return EntradaSaida.ENTRADA;
		}
		/**
		 * The plan's delivery date is the budget date itself, so calling setDtPressuposto also
		 * changes what getDtEntrega returns.
		 */
		public LocalDate getDtEntrega() {
			return dtPressuposto;
		}

      
		public ItemPressupostoCompraCouro getItemPressupostoCompraCouro() {
			return itemPressupostoCompraCouro;
		}
		public void setItemPressupostoCompraCouro(ItemPressupostoCompraCouro itemPressupostoCompraCouro) {
			this.itemPressupostoCompraCouro = itemPressupostoCompraCouro;
		}
		public LocalDate getDtPressuposto() {
			return dtPressuposto;
		}
		public void setDtPressuposto(LocalDate dtPressuposto) {
			this.dtPressuposto = dtPressuposto;
		}

}
