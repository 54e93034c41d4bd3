/*
 * Assembles the free-text additional information for a NotaFiscal. getTxObservacao starts from the
 * note's own text and then adds the approximate tax total and the delivery or pickup address.
 * DIFAL totals follow when ICMS is shared, then the ICMS relief total when it is positive, then
 * the foreign-currency text from the service. Amounts use Locale.GERMAN, so 1234.5 prints as
 * "1.234,50". The currency service comes through the constructor and is used on every call.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.VerificadorOperacaoNotaFiscal;
import com.belrifen.antara.geral.domain.EstadoIbge;
import com.belrifen.antara.geral.domain.MunicipioIbge;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class NFeObservacaoBuilder {

    private InformacoesAdicionaisMoedaEstrangeiraService informacoesAdicionaisMoedaEstrangeiraService;

    public NFeObservacaoBuilder(InformacoesAdicionaisMoedaEstrangeiraService informacoesAdicionaisMoedaEstrangeiraService) {
        this.informacoesAdicionaisMoedaEstrangeiraService = informacoesAdicionaisMoedaEstrangeiraService;
    }

    /**
     * Parts are appended in a fixed order and each part is escaped for XML as it is appended; the
     * approximate tax value is always present, so the result is never empty.
     */
    public String getTxObservacao(NotaFiscal notaFiscal) {

        // A null note becomes empty, which keeps a stray leading separator out of the result.
        String txObservacao = notaFiscal.getTxObservacao() == null ? "" : NFeUtil.escapeToXML(notaFiscal.getTxObservacao());
        // The separator goes in only after real note text: for example, "Pedido 10" becomes
        // "Pedido 10 - Valor Aproximado dos Tributos: R$ ...".
        if (!txObservacao.isEmpty()) {
            txObservacao = txObservacao.concat(" - ");
        }

        txObservacao = txObservacao.concat(NFeUtil.escapeToXML(getValorTributosAproximado(notaFiscal)));
        // The address part starts with its own line break, and it is empty when the note has
        // neither delivery nor pickup address.
        txObservacao = txObservacao.concat(NFeUtil.escapeToXML(getEnderecoEntrega(notaFiscal)));

        if (VerificadorOperacaoNotaFiscal.isOperacaoComPartilhaDeICMS(notaFiscal)) {
            txObservacao = txObservacao.concat(NFeUtil.escapeToXML(getInformacaoDIFAL(notaFiscal)));
        }

        Double vlDesoneracaoICMSTotal = notaFiscal.getVlDesoneracaoICMSTotal();
        if (vlDesoneracaoICMSTotal > 0) {

            // For a relief total of 150.0 this yields " - Desoneração de ICMS: R$ 150,00.", which
            // is escaped before it is appended.
            String txDesoneracao = String.format(Locale.GERMAN, " - Desoneração de ICMS: R$ %1$,.2f.", vlDesoneracaoICMSTotal);
            txObservacao = txObservacao.concat(" ").concat(NFeUtil.escapeToXML(txDesoneracao));
        }

        // Goes last and is skipped when the service returns blank text.
        txObservacao = adicionaInformacoesMoedaEstrangeira(notaFiscal, txObservacao);

        return txObservacao;
    }

    private String adicionaInformacoesMoedaEstrangeira(NotaFiscal notaFiscal, String txObservacao) {
        String textoGeralMoedaEstrangeira = informacoesAdicionaisMoedaEstrangeiraService.getTextoGeralMoedaEstrangeira(notaFiscal);
        if (StringUtils.isNotBlank(textoGeralMoedaEstrangeira)) {
            txObservacao = txObservacao.concat(NFeUtil.escapeToXML(textoGeralMoedaEstrangeira));
        }
        return txObservacao;
    }

    /**
     * Sums three per-item values across all items. The FCP part appears only when its sum is
     * positive, while the destination and origin DIFAL parts always appear. Two items with
     * vICMSUFDest of 10 and 5.5 give "DIFAL da UF destino R$ 15,50".
     */
    protected String getInformacaoDIFAL(NotaFiscal notaFiscal) {

        StringBuilder informacaoDIFAL = new StringBuilder();
        Double vICMSUFDest = notaFiscal.getItensNotaFiscal()
                .stream()
                .mapToDouble(itnfs -> itnfs.getvICMSUFDest())
                .sum();

        informacaoDIFAL.append(String.format(Locale.GERMAN, "\n Valores totais do ICMS interestadual: DIFAL da UF destino R$ %1$,.2f ", vICMSUFDest));

        Double vFCPUFDest = notaFiscal.getItensNotaFiscal()
                .stream()
                .mapToDouble(itnfs -> itnfs.getvFCPUFDest())
                .sum();

        if (vFCPUFDest > 0) {
            informacaoDIFAL.append(String.format(Locale.GERMAN, "+ FCP R$ %1$,.2f ", vFCPUFDest));
        }

        Double vICMSUFOrigem = notaFiscal.getItensNotaFiscal()
                .stream()
                .mapToDouble(itnfs -> itnfs.getvICMSUFRemet())
                .sum();

        informacaoDIFAL.append(String.format(Locale.GERMAN, "; DIFAL da UF origem R$ %1$,.2f ", vICMSUFOrigem));

        return informacaoDIFAL.toString();
    }

    /**
     * Returns an empty string when there is no address, so the caller's concatenation adds
     * nothing.
     */
    private String getEnderecoEntrega(NotaFiscal notaFiscal) {

        com.belrifen.antara.geral.domain.Endereco endereco = getEnderecoNotaFiscal(notaFiscal);
        if (endereco != null) {
            return String.format(Locale.GERMAN, "\n Endereço de Entrega: %s", montaEnderecoEntrega(endereco));
        } else {
            return "";
        }
    }

    /**
     * Produces "logradouro, numero - bairro , municipio - state code - CNPJ:...". The city and
     * state appear only when a MunicipioIbge is set, and the CNPJ only when it is non-empty.
     */
    private String montaEnderecoEntrega(com.belrifen.antara.geral.domain.Endereco endereco) {

        StringBuilder enderecoEntrega = new StringBuilder();
        enderecoEntrega.append(endereco.getTxLogradouro())
                .append(", ");
        enderecoEntrega.append(endereco.getTxNumero())
                .append(" - ");
        enderecoEntrega.append(endereco.getNmBairro())
                .append(" , ");

        MunicipioIbge municipioIbge = endereco.getMunicipioIbge();
        if (municipioIbge != null) {
            enderecoEntrega.append(municipioIbge.getNmMunicipioIbge())
                    .append(" - ");
            EstadoIbge estadoIbge = municipioIbge.getEstadoIbge();
            enderecoEntrega.append(estadoIbge.getCdEstadoIbge());
        }

        if (endereco.getNrCnpj() != null && endereco.getNrCnpj().length() > 0) {
            enderecoEntrega.append(" - CNPJ:");
            enderecoEntrega.append(endereco.getNrCnpj());
        }
        return enderecoEntrega.toString();
    }

    /**
     * The recipient's delivery address wins, and the issuer's pickup address is the fallback. The
     * result is null when neither is set.
     */
    private com.belrifen.antara.geral.domain.Endereco getEnderecoNotaFiscal(NotaFiscal notaFiscal) {

        if (notaFiscal.getLocalEntregaDestinatario() != null) {
            return notaFiscal.getLocalEntregaDestinatario();
        } else {
            return notaFiscal.getLocalRetiradaEmitente();
        }

    }

    private String getValorTributosAproximado(NotaFiscal notaFiscal) {

        return String.format(Locale.GERMAN, "Valor Aproximado dos Tributos: R$ %1$,.2f", calculaValorTributosAproximado(notaFiscal));
    }

    /**
     * A null item list gives 0.0, and a null per-item total counts as zero. Items with 12.30, null
     * and 7.70 add up to 20.0, shown as "R$ 20,00".
     */
    private Double calculaValorTributosAproximado(NotaFiscal notaFiscal) {

        Double value = 0.0;
        if (notaFiscal.getItensNotaFiscal() != null) {
            for (ItemNotaFiscal itemNotaFiscal : notaFiscal.getItensNotaFiscal()) {
                value = DecimalUtil.somar(value, Double.valueOf(itemNotaFiscal.getVlTotalTributos() == null ? 0.0 : itemNotaFiscal.getVlTotalTributos().doubleValue()));
            }
        }
        return value;
    }


}
