/*
 * Produces the average production days report. The DAO supplies one DTO per row, each DTO gets
 * business-day counts computed through the holiday service, and the list is then sorted by the
 * report's break type. Counts run from entry to shipment and from shipment to realization, and
 * each nonzero count is reduced by one.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.dao.DiasMediosProducaoDAO;
import com.belrifen.antara.industrial.ordemproducao.dto.DiaMedioProducaoDTO;
import com.belrifen.antara.industrial.ordemproducao.report.DiasMediosProducaoReportFilter;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService("DiasMediosProducaoService")
public class DiasMediosProducaoService implements Serializable {

    @Resource
    private DiasMediosProducaoDAO diasMediosProducaoDao;

    @Resource
    private FeriadoBO feriadoBO;

    public List<DiaMedioProducaoDTO> reportDiasMediosProducao(DiasMediosProducaoReportFilter filter) throws AntaraException {

        List<DiaMedioProducaoDTO> listDiasMediosProducoes = diasMediosProducaoDao.searchDiasMediosProducao(filter);

        // With a null or empty result, no days are computed and no sorting happens.
        if (listDiasMediosProducoes != null && listDiasMediosProducoes.size() > 0){

            for (DiaMedioProducaoDTO diaMedioProducaoDTO : listDiasMediosProducoes){
                calculaDias(filter.getEmpresa(), diaMedioProducaoDTO);
            }

            // A CLIENTE break sorts by the ordering key. Any other break type, including null,
            // sorts by operation code.
            if(DiasMediosProducaoReportFilter.TipoQuebraRelatorio.CLIENTE == filter.getTipoQuebraRelatorio()) {
                ordenaLista(listDiasMediosProducoes);
            } else { // POR OPERACAO
                ordenaListaPorOperacao(listDiasMediosProducoes);
            }
        }

        return listDiasMediosProducoes;
    }

    private void ordenaListaPorOperacao(List<DiaMedioProducaoDTO> listDiasMediosProducoes) {

        Collections.sort(listDiasMediosProducoes, new Comparator<DiaMedioProducaoDTO>() {
            @Override
            public int compare(DiaMedioProducaoDTO o1, DiaMedioProducaoDTO o2) {
                return o1.getOperCdOperacao().compareTo(o2.getOperCdOperacao());
            }
        });
    }

    private void calculaDias(Empresa empresa, DiaMedioProducaoDTO dto) {

        // The entry-to-shipment count is always requested, even when a date is null. The
        // shipment-to-realized count is requested only when both of its dates exist.
        dto.setNrDiasUteisEntradaEmbarque(retornaDias(empresa, dto.getOrprDtEntrada(), dto.getOrprDtEmbarque()));

        if (dto.getOrprDtEmbarque() != null && dto.getOpopDtRealizado() != null){
            dto.setNrDiasUteisEmbarqueRealizado(retornaDias(empresa, dto.getOrprDtEmbarque(), dto.getOpopDtRealizado()));
        }

        // Reduction runs after both counts are set. A count of 0 or null is left as is, so a span
        // of 5 business days is stored as 4.
        if (dto.getNrDiasUteisEntradaEmbarque() != null && dto.getNrDiasUteisEntradaEmbarque() != 0){
            dto.setNrDiasUteisEntradaEmbarque(diminuirUmDia(dto.getNrDiasUteisEntradaEmbarque()));
        }

        if (dto.getNrDiasUteisEmbarqueRealizado() != null && dto.getNrDiasUteisEmbarqueRealizado() != 0){
            dto.setNrDiasUteisEmbarqueRealizado(diminuirUmDia(dto.getNrDiasUteisEmbarqueRealizado()));
        }
    }

    private Integer retornaDias(Empresa empresa, LocalDate dtEntrada, LocalDate dtSaida) {

        // The same fixed flag arguments are used for every call, so both counts follow one
        // counting rule.
        return feriadoBO.retornaDiasUteis(true, true, empresa, dtEntrada, dtSaida, null, false);
    }

    private int diminuirUmDia(Integer nrDias) {

        // Subtracts 1 rounded to zero decimals, which is exact for whole counts: 5 gives 4.
        return DecimalUtil.subtrair(nrDias,1.0,0).intValue();
    }

    private void ordenaLista(List<DiaMedioProducaoDTO> listDiasMediosProducoes) {

        Collections.sort(listDiasMediosProducoes, new Comparator<DiaMedioProducaoDTO>() {
            @Override
            public int compare(DiaMedioProducaoDTO diaMedioProducaoDTO1, DiaMedioProducaoDTO diaMedioProducaoDTO2) {
                return diaMedioProducaoDTO1.getOrdenacao().compareTo(diaMedioProducaoDTO2.getOrdenacao());
            }
        });
    }

}
