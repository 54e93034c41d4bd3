/*
 * Decides whether a commission on a customer receivable movement gets processed, runs the
 * processor the factory picks for it, then stores the cash-flow values that processor left on the
 * movement. process first checks that the installment carries commissions and that linked invoices
 * with commissions cover the title value. It then reads the company's financial parameters, which
 * decide whether a faturamento or a recebimento processor may run. saveValorFluxo runs only after
 * the processor has run, because it reads the flow list that process fills on the same movement.
 */
package com.belrifen.antara.financeiro.receber.comissao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteComissao;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoFluxo;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

@AntaraService
public class ComissoesReceberService {
	
	@Resource
	private ComissaoFactory comissaoFactory;
	@Resource
	private ParametroFinanceiroBO parametroFinanceiroBO;
	@Resource
	private DaoManager dao;
	
	/**
	 * Returns false only when the installment has no commissions. It returns true both when the
	 * commission was processed and saved and when the parameters switch processing off. An
	 * AntaraException from saving is rethrown wrapped in BusinessRuntimeException.
	 */
	public boolean process( MovimentoClienteComissao movimentoComissao ){
		
		if( validaGerarMovimentoComissao( movimentoComissao.getMovimentoCliente().getTituloParcelaReceber() ) ){
			
			ParametroFinanceiro parametroFinanceiro = getParametroFinanceiro( movimentoComissao.getMovimentoCliente().getTituloParcelaReceber().getTituloReceber().getEmpresa() );
			
			// The processor is created before validation because validaProcessamentoComissao
			// decides by its concrete class.
			AbstractComissao comissaoProcessor = comissaoFactory.createComissaoProcessor( movimentoComissao );
			
			if( validaProcessamentoComissao( parametroFinanceiro , comissaoProcessor ) ){
				
				// Must run before saveValorFluxo, which saves the flow values this call leaves on
				// the movement.
				comissaoProcessor.process( movimentoComissao );
				
				try {
					
					saveValorFluxo( movimentoComissao ); 
					
					return true;
					
				} catch (AntaraException e) {
					
					throw new BusinessRuntimeException( e );
				}
			}else{
				return true;
			}
		}else{
			return false;
		}
	}

	/**
	 * Returns false when projection is "N". Otherwise it returns true only for a
	 * ComissaoFaturamento whose title-generation flag is not SimNao.NAO, or a ComissaoRecebimento
	 * whose flow-generation flag is not SimNao.NAO. Any other processor type gives false. A null
	 * flag passes its check, because only an explicit "N" or NAO blocks.
	 */
	private boolean validaProcessamentoComissao(ParametroFinanceiro parametroFinanceiro,
												AbstractComissao comissaoProcessor){
		
		if("N".equals( parametroFinanceiro.getDmProjecaoComissao() )){
			return false;
		}
		
		if(comissaoProcessor instanceof ComissaoFaturamento && 
			!SimNao.NAO.equals( parametroFinanceiro.getDmGeraTituloComissao() ) ){
			
			return true;
			
		}else if(comissaoProcessor instanceof ComissaoRecebimento &&  
				!SimNao.NAO.equals( parametroFinanceiro.getDmGeraFluxoComissao() )){
			
			return true;
		}
		return false;
	}
	
	/**
	 * Gives true when the installment has at least one commission, and false for a null or empty
	 * commission list. When commissions exist, the invoice-value check below can throw instead of
	 * returning.
	 */
	private boolean validaGerarMovimentoComissao( TituloParcelaReceber parcela ){
		
		if( parcela.getTitulosParcelasReceberComissoes() != null && 
				parcela.getTitulosParcelasReceberComissoes().size() != 0 ){
			
			if( parcela.getTituloReceber().getTitulosNotasClientes() != null ){
				
				// Adds up, in the title's own economic index, the value of each linked invoice
				// that has commissions, rounding to 2 places at each addition.
				Double vlTotalNotas  = new Double(0);
				boolean temNotaComissao = false;
				
				for( TituloNotaCliente tituloNotaCliente : parcela.getTituloReceber().getTitulosNotasClientes() ){
					
					if( tituloNotaCliente.getNotaCliente().getNotasClientesComissoes() != null && 
							tituloNotaCliente.getNotaCliente().getNotasClientesComissoes().size() > 0 ){
						
						vlTotalNotas = DecimalUtil.somar(vlTotalNotas, 
														 tituloNotaCliente.getNotaCliente().getNotaClienteIdx( parcela.getTituloReceber().getIndiceEconomico() ).getVlNota(), 
														 2);
						
						temNotaComissao = true;
					}
				}
				
				// This check runs after the loop, once every invoice carrying commissions
				// has been added to the total.
				if( temNotaComissao && vlTotalNotas < parcela.getTituloReceber().getVlReceber( parcela.getTituloReceber().getIndiceEconomico() ).doubleValue() ){
					
					
					// Example: invoices with commissions total 800.00 against a title value of
					// 1000.00, so the movement is rejected with a message showing both values.
					// Invoices without commissions are not counted, and when none have commissions
					// no comparison is made.
					throw new BusinessRuntimeException( DefaultMessages.get( "VALOR_TOTAL_DO_TITULO_MAIOR_QUE_VALOR_DA_NOTA_VINCULADA" ) +". \n \n" +
														DefaultMessages.get( "VALOR_TITULO" ) +" "+ DefaultMessages.get( "R$" ) +": "+ parcela.getTituloReceber().getVlReceber( parcela.getTituloReceber().getIndiceEconomico() ).doubleValue() +"\n"+ 
														DefaultMessages.get("VALOR_TOTAL") +" "+ DefaultMessages.get("ITENS_VINCULADOS")+ " "+ DefaultMessages.get("R$") +": "+ vlTotalNotas );
				}
			}
			
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Looks the parameters up by company code. A lookup failure reaches the caller as an unchecked
	 * RuntimeException, not wrapped in BusinessRuntimeException.
	 */
	protected ParametroFinanceiro getParametroFinanceiro( Empresa empresa ){
		
		ParametroFinanceiro parametroFinanceiro = null;
		
		try {
			
			parametroFinanceiro = parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa() );
			
			return parametroFinanceiro;
		} catch (AntaraException e) {

			throw new RuntimeException();
		}
	}
	
	/**
	 * Saves the ValorFluxo of each flow entry on the movement; a null or empty list saves nothing.
	 * The commission movement itself is not saved here.
	 */
	private void saveValorFluxo(MovimentoClienteComissao movimentoClienteComissao) throws AntaraException {
		
		if( movimentoClienteComissao.getMovimentosComissoesFluxos() != null && 
			movimentoClienteComissao.getMovimentosComissoesFluxos().size() > 0 ){
			
			for( MovimentoComissaoFluxo movimentoComissaoFluxo : movimentoClienteComissao.getMovimentosComissoesFluxos() ){
				
				dao.save( movimentoComissaoFluxo.getValorFluxo() );
			}
		}
	}
	
	/**
	 * Setters let the collaborators be supplied directly as well as by resource injection.
	 */
	public void setParametroFinanceiroBO(ParametroFinanceiroBO parametroFinanceiroBO) {
		this.parametroFinanceiroBO = parametroFinanceiroBO;
	}
	
	public void setComissaoFactory(ComissaoFactory comissaoFactory) {
		this.comissaoFactory = comissaoFactory;
	}
	
}
