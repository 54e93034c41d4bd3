/*
 * Assembles the credit-accumulation record from the domain settings and the outgoing invoices, and
 * can extend it into the normal layout. buildSimplificado fills the taxpayer's opening, operation
 * and closing sections in a fixed order on a fresh CreditoAcumulado. build reuses that result and
 * adds per-item records from OperacaoPrestacaoBuilder.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build;

import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.CreditoAcumulado;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.CreditoAcumuladoDomain;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.Encerramento;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.enumDomain.FinalidadeArquivo;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CreditoAcumuladoSimplificadoBuilder {

    @Resource
    private OperacaoPrestacaoBuilder operacaoPrestacaoBuilder;

    public CreditoAcumulado buildSimplificado(CreditoAcumuladoDomain creditoAcumuladoDomain, List<NotaClienteIdx> notasSaida){
        CreditoAcumulado creditoAcumulado = new CreditoAcumulado(creditoAcumuladoDomain);
        // Participants and operation classifications are filled only when the file purpose is not
        // REMESSA_POR_EXPORTACAO_OU_SUFRAMA. Otherwise the opening keeps what the CreditoAcumulado
        // constructor gave it.
        if(creditoAcumuladoDomain.getFinalidadeArquivo() != FinalidadeArquivo.REMESSA_POR_EXPORTACAO_OU_SUFRAMA){
            creditoAcumulado.getContribuinte().getAbertura().setParticipantes(ParticipanteBuilder.build(notasSaida , creditoAcumuladoDomain));
            creditoAcumulado.getContribuinte().getAbertura().setEnquadramentosOperacaoPrestacao(ParticipanteBuilder.buildEnquadramento( notasSaida) );
        }
        creditoAcumulado.getContribuinte().setOperacaoPrestacao(operacaoPrestacaoBuilder.build( notasSaida, creditoAcumuladoDomain));
        // The file-records summary is built from the whole creditoAcumulado, so it must run after
        // the opening and operation sections are set. Run earlier, it would see them unset.
        creditoAcumulado.getContribuinte().getEncerramentoArquivo().setRegistrosArquivo(RegistroArquivoBuilder.buildRegistrosArquivo(creditoAcumulado));
        // The closing is created last, from the finished taxpayer, after every other section is in
        // place.
        creditoAcumulado.setEncerramento(new Encerramento(creditoAcumulado.getContribuinte()));
        return creditoAcumulado;
    }

    public CreditoAcumuladoNormal build(CreditoAcumuladoDomain creditoAcumuladoDomain, List<NotaClienteIdx> notasSaida){
        CreditoAcumulado creditoAcumulado = buildSimplificado(creditoAcumuladoDomain,notasSaida);

        CreditoAcumuladoNormal creditoAcumuladoNormal = new CreditoAcumuladoNormal( creditoAcumulado, notasSaida);
        // buildNormal reads the same invoices again, on its own, apart from the operation section
        // already built in buildSimplificado.
        creditoAcumuladoNormal.setOperacoesPrestacoesItem(operacaoPrestacaoBuilder.buildNormal( notasSaida, creditoAcumuladoDomain));

        return creditoAcumuladoNormal;
    }

}
