/*
 * Picks the layout of the credit-accumulation file from the domain's layoutSimplificado flag and
 * returns the text paired with the taxpayer. The simplified path renders the record through its
 * toString. The normal path builds the extended record and hands it to
 * CreditoAcumuladoNormalBuilder.buildFile to produce the text.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.bloco.CreditoAcumuladoNormalBuilder;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.CreditoAcumulado;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.CreditoAcumuladoDomain;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CreditoFileBuildStrategy {
    @Resource
    private CreditoAcumuladoSimplificadoBuilder         creditoAcumuladoSimplificadoBuilder;
    @Resource
    private CreditoAcumuladoNormalBuilder               creaAcumuladoNormalBuilder;

    public CreditoAcumuladoFile build(CreditoAcumuladoDomain creditoAcumuladoDomain, List<NotaClienteIdx> notasSaida){
        // Calling SIM.equals on the constant avoids a null check: a null flag takes the normal
        // branch, as any value other than SIM does.
        if(SimNao.SIM.equals(creditoAcumuladoDomain.getLayoutSimplificado())){
            CreditoAcumulado creditoAcumuladoSimplificado  = creditoAcumuladoSimplificadoBuilder.buildSimplificado(creditoAcumuladoDomain, notasSaida);
            return CreditoAcumuladoFile.create(creditoAcumuladoSimplificado.toString()).with(creditoAcumuladoSimplificado.getContribuinte());
        }else{
            CreditoAcumuladoNormal creditoAcumulado  = creditoAcumuladoSimplificadoBuilder.build(creditoAcumuladoDomain, notasSaida);
            return CreditoAcumuladoFile.create(creaAcumuladoNormalBuilder.buildFile(creditoAcumulado)).with(creditoAcumulado.getCreditoAcumulado().getContribuinte());
        }
    }
}
