/*
 * Checked exception for a sale over a customer's credit limit. It holds the customer, the sale
 * value, a credit-balance snapshot and the warn-or-block mode. The localized message is built from
 * these fields with DefaultMessages labels each time it is read.
 */
package com.belrifen.antara.exceptions;

import com.belrifen.antara.enums.AvisarBloquear;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.venda.faturamento.domain.SaldoCreditoClienteDTO;
import com.belrifen.resources.DefaultMessages;

import java.text.DecimalFormat;

public class LimiteCreditoClienteException extends Exception{
	
	private final Pessoa cliente;
	private final Double valorDaVenda;
	private final SaldoCreditoClienteDTO saldoCreditoClienteDTO;
    private final AvisarBloquear dmAvisarBloquear;
	
	public LimiteCreditoClienteException (Pessoa cliente, Double vlDaVenda, SaldoCreditoClienteDTO saldoCreditoClienteDTO, AvisarBloquear dmAvisarBloquear){
		this.cliente = cliente;
		this.valorDaVenda = vlDaVenda;
		this.saldoCreditoClienteDTO = saldoCreditoClienteDTO;
        this.dmAvisarBloquear = dmAvisarBloquear;
	}

	/**
	 * Money uses the pattern #,##0.00, so 1234.5 prints as 1,234.50 in a locale with comma
	 * grouping and a dot decimal. A blank line separates the sale and limit block from the usage
	 * breakdown. A null customer or DTO, or a null formatted value, makes this throw.
	 */
	public String getLocalizedMessage(){
		DecimalFormat df = new DecimalFormat("#,##0.00");
		String msg = DefaultMessages.get("LIMITE_CREDITO") +" "+ DefaultMessages.get("ULTRAPASSADO");
		msg+= "\n"+DefaultMessages.get("CLIENTE")+": "+this.cliente.getCdPessoa()+"-"+this.cliente.getNmRazaoSocial();
		msg+= "\n"+DefaultMessages.get("VALOR_REQUISITADO")+": "+df.format(this.valorDaVenda);
		msg+= "\n"+DefaultMessages.get("LIMITE_CREDITO")+": "+df.format(this.saldoCreditoClienteDTO.getVlLimiteCreditoDoCliente());
		msg+= "\n";
		msg+= "\n"+DefaultMessages.get("VALOR_TITULO_RECEBER")+": "+df.format(this.saldoCreditoClienteDTO.getVlTotalTitulosReceberDoCliente());
		msg+= "\n"+DefaultMessages.get("VALOR_PEDIDOS")+": "+df.format(this.saldoCreditoClienteDTO.getVlTotalPedidosDoClienteEmProducao());
		msg+= "\n"+DefaultMessages.get("TOTAL_CREDITO_UTILIZADO")+": "+df.format(this.saldoCreditoClienteDTO.getVlCreditoEmUsoPeloCliente());
		msg+= "\n"+DefaultMessages.get("SALDO_TOTAL_CREDITO")+": "+df.format(this.saldoCreditoClienteDTO.getSaldoCredito());
		return msg;
	}

    /**
     * Enum identity test. A null mode returns false.
     */
    public boolean bloquear() { return AvisarBloquear.BLOQUEAR == this.dmAvisarBloquear; }

}
