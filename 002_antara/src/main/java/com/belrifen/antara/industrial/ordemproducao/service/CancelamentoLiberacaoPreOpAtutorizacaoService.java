/*
 * Builds the authorization DTO for cancelling a pre-OP release. It combines the BO's evaluation of
 * the order with a flag that tells whether the sales parameters' closing date has reached the
 * order's entry date.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.bo.CancelamentoLiberacaoPreOpBO;
import com.belrifen.antara.industrial.ordemproducao.domain.CancelamentoLibPreOpAutorizacaoDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.dto.CancelamentoLibPreOpDTO;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.service.ParametroVendaDAO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class CancelamentoLiberacaoPreOpAtutorizacaoService {

    @Resource
    private CancelamentoLiberacaoPreOpBO cancelamentoLiberacaoPreOpBO;
    @Resource
    private ParametroVendaDAO parametroVendaDAO;

    public CancelamentoLibPreOpAutorizacaoDTO avaliaOP(OrdemProducao ordemProducao) {
        CancelamentoLibPreOpAutorizacaoDTO dto = new CancelamentoLibPreOpAutorizacaoDTO();
        CancelamentoLibPreOpDTO avaliaOP = cancelamentoLiberacaoPreOpBO.avaliaOP(ordemProducao);
        dto.setCancelamentoLibPreOpDTO(avaliaOP);
        ParametroVenda parametroVenda = parametroVendaDAO.get(ordemProducao.getEmpresa()); // este método está em serviço.
        // For example, closing on the 10th with entry on the 12th gives false; closing on or after
        // the entry date gives true. A null parameter or date throws NullPointerException.
        if (parametroVenda.getDtEncerramento().isBefore(ordemProducao.getDtEntrada())) {
            dto.setPossuiPeriodoApuracaoFechado(false);
        } else {
            dto.setPossuiPeriodoApuracaoFechado(true);
        }
        return dto;
    }
}
