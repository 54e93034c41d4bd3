/*
 * Builds the direct-cost report view for a production order and fills in one derived figure: the
 * closing quantity in managerial units. The quantity is moved into the order's unit, multiplied by
 * the order's factor, then moved into the report's display unit. Conversions run through the
 * inherited fatorConversaoBO, which must be injected before createView is called.
 */
package com.belrifen.antara.custo.report.factory;

import com.belrifen.antara.custo.report.filter.ConsultaCustoOPParameters;
import com.belrifen.antara.custo.report.view.MovimentoConsultaCustoOPDiretoReportView;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.materiais.estoque.dto.ResumoEncerramentoOrdemProducaoDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class MovimentoConsultaCustoOPDiretoReportViewFactory extends DefaultMovimentoConsultaCustoOPReportViewFactory<MovimentoConsultaCustoOPDiretoReportView>{

    @Override
    public MovimentoConsultaCustoOPDiretoReportView createView(PrincipalGerencial tipoQuantidade, ResumoEncerramentoOrdemProducaoDTO resumoEncerramentoOP, ConsultaCustoOPParameters parameters) {
        MovimentoConsultaCustoOPDiretoReportView view = new MovimentoConsultaCustoOPDiretoReportView(tipoQuantidade);
        view.setQtEncerramentoGerencialFator(calcularQtEncerramentoGerencialPeloFator(resumoEncerramentoOP, parameters));
        return view;
    }

    /**
     * Example: 10 already in the order's unit with factor 2.5 gives 25, returned as is when the
     * managerial and display units match.
     */
    private Number calcularQtEncerramentoGerencialPeloFator(ResumoEncerramentoOrdemProducaoDTO resumoEncerramentoOP, ConsultaCustoOPParameters parameters){
        // When the report is in the principal unit, no managerial figure is shown, so a boxed 0.0
        // is returned and the parameters' display unit is never read.
        if(parameters.isUnidadePrincipal()){
            return 0.0;
        }
        Integer idUnidadeMedidaApresentacao =  parameters.getUnidadeMedidaEncerramentoOP().getIdUnidadeMedida();

        //quantidade (primeiro converte o encerramento para unidade de medida da OP)
        Double qtEncerramentoPrincipal = resumoEncerramentoOP.getQuantidadeEncerramento();
        // This conversion must come first, because the factor applies to quantities in the order's
        // unit. The Integer equals call fails if the closing unit id is null.
        if(!resumoEncerramentoOP.getIdUnidadeMedida().equals(resumoEncerramentoOP.getIdUnidadeMedidaOrdemProducao())){
            qtEncerramentoPrincipal = fatorConversaoBO.converteValores(resumoEncerramentoOP.getIdUnidadeMedida(),
                    resumoEncerramentoOP.getIdUnidadeMedidaOrdemProducao(), qtEncerramentoPrincipal);
        }
        //faz o calculo principal * fator
        Double qtEncerramentoGerencialPeloFator =
                DecimalUtil.multiplicar(8,qtEncerramentoPrincipal, resumoEncerramentoOP.getQtFatorOrdemProducao());

        //converte para unidade de medida de apresentação do relatorio
        if(!resumoEncerramentoOP.getIdUnidadeMedidaGerencialOrdemProducao().equals(idUnidadeMedidaApresentacao)){
            // The factor turns the quantity into the order's managerial unit, so that unit, not
            // the order's unit, is the source here.
            qtEncerramentoGerencialPeloFator = fatorConversaoBO.converteValores(resumoEncerramentoOP.getIdUnidadeMedidaGerencialOrdemProducao(), idUnidadeMedidaApresentacao, qtEncerramentoGerencialPeloFator);
        }
        return qtEncerramentoGerencialPeloFator;
    }
}
