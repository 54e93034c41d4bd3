/*
 * Chooses which apportionment strategies a note gets, from two inputs fixed at creation: an export
 * flag and an optional EfetivacaoCarregamentoView. Both create methods check the view first. A
 * non-null view yields an EfetivacaoRomaneio strategy weighted by
 * FatorDeParticipacaoPorValorItemNota, whatever the export flag is. Otherwise export notes get an
 * Invoice strategy weighted by FatorDeParticipacaoPorCarregamento, and every other note gets the
 * no-op.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.romaneio.domain.EfetivacaoCarregamentoView;
import com.belrifen.antara.venda.romaneio.dto.DadosParaItemNotaClienteCarregamentoDTO;

import java.util.List;
import java.util.function.Supplier;

public class NotaClienteCarregamentoRateioFactory {

    private final boolean isExportacao;
    private EfetivacaoCarregamentoView efetivacaoView;

    public static NotaClienteCarregamentoRateioFactory createFactory(boolean isExportacao, EfetivacaoCarregamentoView efetivacaoView) {
        return new NotaClienteCarregamentoRateioFactory(isExportacao, efetivacaoView);
    }

    private NotaClienteCarregamentoRateioFactory(boolean isExportacao, EfetivacaoCarregamentoView efetivacaoView) {
        this.isExportacao = isExportacao;
        this.efetivacaoView = efetivacaoView;
    }

    public NotaClienteRomaneioRateioInvoice<DadosParaItemNotaClienteCarregamentoDTO> createRateioFrete(List<DadosParaItemNotaClienteCarregamentoDTO> dadosItensDTO, ParametroVenda parametroVenda) {
        // Example: a view that is present with isExportacao false still returns the
        // EfetivacaoRomaneio strategy, so a non-export note is apportioned in this case.
        if (efetivacaoView != null) {
            return new NotaClienteRomaneioRateioFreteEfetivacaoRomaneio<>(efetivacaoView, new FatorDeParticipacaoPorValorItemNota(dadosItensDTO));
        }

        // The lambda delays construction, so for non-export notes neither the Invoice strategy nor
        // its participation factor is built. parametroVenda is used only on this path.
        return createIfExport(()-> new NotaClienteRomaneioRateioFreteInvoice<DadosParaItemNotaClienteCarregamentoDTO>(new FatorDeParticipacaoPorCarregamento(dadosItensDTO), parametroVenda));
    }

    public  NotaClienteRomaneioRateioInvoice<DadosParaItemNotaClienteCarregamentoDTO> createRateioDescontoAcrescimo(List<DadosParaItemNotaClienteCarregamentoDTO> dadosItensDTO) {
        if (efetivacaoView != null) {
            return new NotaClienteRomaneioRateioDescontoAcrescimoEfetivacaoRomaneio<>(efetivacaoView, new FatorDeParticipacaoPorValorItemNota(dadosItensDTO));
        }

        // This has the same precedence as the frete method, but the Invoice variant here takes no
        // ParametroVenda.
        return createIfExport(() -> new NotaClienteRomaneioRateioDescontoAcrescimoInvoice<DadosParaItemNotaClienteCarregamentoDTO>(new FatorDeParticipacaoPorCarregamento(dadosItensDTO)));
    }

    // Only export notes get an actual apportionment; all others use a no-op implementation
    private NotaClienteRomaneioRateioInvoice<DadosParaItemNotaClienteCarregamentoDTO> createIfExport(Supplier<NotaClienteRomaneioRateioInvoice<DadosParaItemNotaClienteCarregamentoDTO>> newRateio) {
        if (isExportacao) return newRateio.get();
        else return new NoOpNotaClienteRomaneioRateioInvoice<DadosParaItemNotaClienteCarregamentoDTO>();
    }

}
