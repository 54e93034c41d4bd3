/*
 * Assembles the whole credit file text from a CreditoAcumuladoNormal. buildFile wraps three blocks
 * in a CreditoAcumuladoNormalRegistro, which supplies the 0000 and 9999 lines. Block 0 holds
 * participants, items and legal frameworks, and block 5 holds per-item movements and their
 * sub-records. Block 9 is derived from what the other two already contain. Each record object is
 * given its source data, possibly null, and its canHandle reports false when that data is null.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.bloco;

import com.belrifen.antara.contabil.contabilidade.domain.sped.Bloco;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.RegistrosArquivo;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.CreditoAcumuladoNormal;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.MovimentacaoItem;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.OperacaoPrestacaoItem;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.EnquadramentoOperacaoPrestacao;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.OperacaoFicha6C6D;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.OperacaoGeradoraCreditoAcumulado;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.Participante;
import com.belrifen.antara.util.financeiro.Registro;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class CreditoAcumuladoNormalBuilder {
	public String buildFile(CreditoAcumuladoNormal creditoAcumuladoNormal) {
		
		CreditoAcumuladoNormalRegistro registroGeral = new CreditoAcumuladoNormalRegistro(creditoAcumuladoNormal);
		registroGeral.addRegistro(geraBloco0(creditoAcumuladoNormal));
		registroGeral.addRegistro(geraBloco5(creditoAcumuladoNormal));
		// Block 9 has to be built last: its visitor walks registroGeral as it stands at this
		// moment, so only records already added are there to be seen.
		registroGeral.addRegistro(geraBloco9(registroGeral));
		
		return registroGeral.toString();
	}
	
	private Registro geraBloco9(CreditoAcumuladoNormalRegistro registroGeral) {
		Bloco bloco9 = new Bloco("9001", "9990", 1);
		
		// Each RegistrosArquivo the visitor collects from the outer record becomes one entry in
		// block 9.
		RegistrosCreditoAcumuladoArquivoVisitor visitor = new RegistrosCreditoAcumuladoArquivoVisitor();
		visitor.visit(registroGeral);
		for(RegistrosArquivo registrosArquivo: visitor.getRegistros()){
			bloco9.addRegistro(registrosArquivo);
		}
		
		return bloco9;
	}

	/**
	 * Order within block 0 is fixed: every participant first, then every item (0200), then every
	 * legal framework (0300).
	 */
	private Bloco geraBloco0(CreditoAcumuladoNormal creditoAcumuladoNormal) {
		Bloco bloco0 = new Bloco("0001", "0990");
		
		for(Participante participante : creditoAcumuladoNormal.getParticipantes())
		{
			bloco0.addRegistro(new ParticipantesOperacoesPrestacoesRegistro(participante));
		}
		for(OperacaoPrestacaoItem operacaoPrestacaoItem : creditoAcumuladoNormal.getOperacoesPrestacoesItem())
		{
			bloco0.addRegistro(new IdentificacaoItemRegistro(operacaoPrestacaoItem));
		}
		for(EnquadramentoOperacaoPrestacao enquadramento: creditoAcumuladoNormal.getEnquadramentosOperacaoPrestacao())
		{
			bloco0.addRegistro(new EnquadramentoLegalRegistro(enquadramento));
		}
		
		return bloco0;
		
	}

	private Registro geraBloco5(CreditoAcumuladoNormal creditoAcumuladoNormal) {
		Bloco bloco5 = new Bloco("5001", "5990");
		
		// For each item, its 5310 line comes first. Then, per movement, come the 5315 line, the
		// return (5320) and generating-operation (5325) records, the 6A6B, 6C6D and
		// indirect-export (5340) records when reached, and the 6F record last.
		for(OperacaoPrestacaoItem operacaoPrestacaoItem : creditoAcumuladoNormal.getOperacoesPrestacoesItem()){
			bloco5.addRegistro(new AberturaFicha3ARegistro(operacaoPrestacaoItem));
			
			for(MovimentacaoItem movimentacaoItem : operacaoPrestacaoItem.getMovimentosItens()){
				bloco5.addRegistro(new MovimentoItemRegistro(movimentacaoItem));
				
				// DevolucaoSaida and the generating operation are passed even when null; the
				// records hold the null check through canHandle.
				bloco5.addRegistro(new DevolucaoSaidaRegistro(movimentacaoItem.getDevolucaoSaida()));
				
				bloco5.addRegistro(new OperacaoGeradoraCreditoRegistro(movimentacaoItem.getOperacaoGeradoraCreditoAcumulado()));
				
				// This guard and the one below exist because nested getters are called on these
				// objects, and a null would throw before any record could be built.
				if(movimentacaoItem.getOperacaoGeradoraCreditoAcumulado() != null){
					OperacaoGeradoraCreditoAcumulado operacaoGeradoraCreditoAcumulado = movimentacaoItem.getOperacaoGeradoraCreditoAcumulado();
					
					bloco5.addRegistro(new OperacaoesGeradoras6A6BRegistro(operacaoGeradoraCreditoAcumulado.getOperacaoFicha6A6B()));
					bloco5.addRegistro(new OperacaoesGeradoras6C6DRegistro(operacaoGeradoraCreditoAcumulado.getOperacaoFicha6C6D()));
					
					if(operacaoGeradoraCreditoAcumulado.getOperacaoFicha6C6D() != null){
						OperacaoFicha6C6D operacaoFicha6C6D = operacaoGeradoraCreditoAcumulado.getOperacaoFicha6C6D();
						bloco5.addRegistro(new DadosExportacaoIndiretaRegistro(operacaoFicha6C6D.getExportacaoIndiretaFicha5H()));						
					}
				}
				bloco5.addRegistro(new OperacaoNaoGeradoraCreditoFicha6FRegistro(movimentacaoItem.getOperacaoNaoGeradoraFicha6F()));
			}
		}
		
		return bloco5;
	}
}
