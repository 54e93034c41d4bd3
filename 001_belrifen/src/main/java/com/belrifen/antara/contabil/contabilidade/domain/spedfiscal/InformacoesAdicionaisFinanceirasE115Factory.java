/*
 * Builds the E115 additional-information records from three optional filter values:
 * getVlFaturamento, getQtdeFuncionarios and getVlFolhaPagamento. Each non-null value becomes one
 * InformacaoAdicionalApuracaoRegistroE115. That record is built around a DTO holding a fixed code
 * string and the value as valorImposto. Null values are left out, so the list has zero to three
 * entries.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoAdicionalApuracaoDTO;

import java.util.ArrayList;
import java.util.List;

public class InformacoesAdicionaisFinanceirasE115Factory {


    public List<InformacaoAdicionalApuracaoRegistroE115> create(SpedFiscalFilter filter) {
        List<InformacaoAdicionalApuracaoRegistroE115> registros = new ArrayList<>();

        // This call order fixes the order of the records in the returned list.
        criaRegistroFaturamento(registros, filter);
        criaRegistroFuncionarios(registros, filter);
        criaRegistroFolhaPgto(registros, filter);

        return registros;
    }

    private void criaRegistroFaturamento(List<InformacaoAdicionalApuracaoRegistroE115> registros, SpedFiscalFilter filter) {
        if (filter.getVlFaturamento() != null) {
            final InformacaoAdicionalApuracaoDTO dto = new InformacaoAdicionalApuracaoDTO();
            dto.setCodigoInformacaoAdicionalApuracao("RS000031");
            dto.setValorImposto(filter.getVlFaturamento());
            registros.add(new InformacaoAdicionalApuracaoRegistroE115(dto));
        }
    }

    private void criaRegistroFuncionarios(List<InformacaoAdicionalApuracaoRegistroE115> registros, SpedFiscalFilter filter) {
        if (filter.getQtdeFuncionarios() != null) {
            final InformacaoAdicionalApuracaoDTO dto = new InformacaoAdicionalApuracaoDTO();
            dto.setCodigoInformacaoAdicionalApuracao("RS000032");
            dto.setValorImposto(filter.getQtdeFuncionarios().doubleValue());
            final InformacaoAdicionalApuracaoRegistroE115 registro = new InformacaoAdicionalApuracaoRegistroE115(dto);
            // The count is stored as a double, so this pattern prints it without decimals; for
            // example, 12 employees print as 12. The other two records set no format here.
            registro.setDecimalFormat("#####0");
            registros.add(registro);
        }
    }

    private void criaRegistroFolhaPgto(List<InformacaoAdicionalApuracaoRegistroE115> registros, SpedFiscalFilter filter) {
        if (filter.getVlFolhaPagamento() != null) {
            final InformacaoAdicionalApuracaoDTO dto = new InformacaoAdicionalApuracaoDTO();
            dto.setCodigoInformacaoAdicionalApuracao("RS000033");
            dto.setValorImposto(filter.getVlFolhaPagamento());
            registros.add(new InformacaoAdicionalApuracaoRegistroE115(dto));
        }
    }
}
