/*
 * Runs the yearly sales query. getConsultaVendasAno picks the DAO source from the filter's data
 * origin, then calculaPercentual numbers each client group and sets every row's share of the
 * overall total.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.enums.OrigemContasReceberFaturamento;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.dao.ConsultaVendasAnoDAO;
import com.belrifen.antara.venda.faturamento.report.ConsultaVendasAnoDTO;
import com.belrifen.antara.venda.faturamento.report.ConsultaVendasAnoFilter;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConsultaVendasAnoService {

    @Resource
    private ConsultaVendasAnoDAO consultaVendasAnoDAO;

    public List<ConsultaVendasAnoDTO> getConsultaVendasAno(ConsultaVendasAnoFilter filter){

        List<ConsultaVendasAnoDTO> result = null;

        // Only CONTAS_A_RECEBER reads from receivables. Any other origin, null included, falls
        // back to billing data, and comparing on the constant keeps a null origin from throwing.
        if(OrigemContasReceberFaturamento.CONTAS_A_RECEBER.equals(filter.getOrigemDados())){
            result = this.consultaVendasAnoDAO.getConsultaVendasAnoDTOFromReceber(filter);
        }else{
            result = this.consultaVendasAnoDAO.getConsultaVendasAnoDTOFromFaturamento(filter);
        }
        this.calculaPercentual(result);

        return result;
    }

    private void calculaPercentual(List<ConsultaVendasAnoDTO> result) {

        int sequencia = 1;
        Double vlTotal = 0.0;
        String pessoa = "";

        if(CollectionsUtil.isNotEmpty(result)){
            for (ConsultaVendasAnoDTO dto : result) {
                // Only the first row of each consecutive run with the same client name gets a
                // sequence. Numbering therefore relies on the DAO returning rows grouped by
                // client, and later rows of a run are left unnumbered here.
                if(!pessoa.equals(dto.getNmCliente())){
                    dto.setSequencia(sequencia);
                    sequencia++;
                }
                pessoa = dto.getNmCliente();
                // The grand total is accumulated with rounding to 2 decimals at each addition.
                vlTotal = DecimalUtil.somar(2, vlTotal, dto.getVlTotal());
            }
        }

        for (ConsultaVendasAnoDTO dto : result) {
            // This second pass is needed because each share depends on the finished total. For
            // example, rows of 50 and 150 total 200, which gives 0.25 and 0.75 at 8 decimals, then
            // 25.0 and 75.0 after multiplying by 100 at 4 decimals.
            dto.setPercentual(DecimalUtil.multiplicar(DecimalUtil.dividir(dto.getVlTotal(), vlTotal, 8), 100.0, 4));
        }
    }
}
