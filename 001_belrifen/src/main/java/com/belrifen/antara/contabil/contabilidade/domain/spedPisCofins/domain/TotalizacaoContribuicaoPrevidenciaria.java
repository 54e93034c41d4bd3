/*
 * Builds the single P200 record of the period's social security contribution total across every
 * company in the controller. The constructor does all the work: it takes the period end date as
 * the period and sums each company's economic-activity grouping total. toString then only formats
 * those values.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.bo.AgrupadorAtividadeEconomica;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.EmpresaNotasDto;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class TotalizacaoContribuicaoPrevidenciaria implements Registro {

    private LocalDate periodo;
    private Double vlTotalContribuicaoApurado;
    private String cdReceita ;


    public TotalizacaoContribuicaoPrevidenciaria(PisCofinsController controller){
        this.periodo = controller.getDtFim();
        this.cdReceita = "299101";
        this.vlTotalContribuicaoApurado = 0.00d;
        // Companies whose grouping is null add nothing. For example, totals of 1200.50 and 300.25,
        // plus a third company with no grouping, give 1500.75. With no companies the total stays
        // at 0.
        for(EmpresaNotasDto empresaNotasDto : controller.getMapEmpresaNotas().values()) {
            AgrupadorAtividadeEconomica agrupador = empresaNotasDto.getAgrupadorAtividadeEconomica();
            if(agrupador != null)
                this.vlTotalContribuicaoApurado = DecimalUtil.somar(this.vlTotalContribuicaoApurado,agrupador.getVlContribuicaoTotal());
        }
    }


    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        // The same total fills two columns, with two optional-field columns between them, followed
        // by the fixed revenue code.
        writer.appendColumn(getIdentificador())
                .appendColumn(SpedHelper.formatPeriod(this.periodo))
                .appendColumn(SpedHelper.formatDecimal(this.vlTotalContribuicaoApurado))
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(SpedHelper.formatDecimal(this.vlTotalContribuicaoApurado))
                .appendColumn(this.cdReceita);

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "P200";
    }
}
