/*
 * Flattens one invoice item, together with its parent invoice, the issuing party, the logged-in
 * company and a currency index, into a row view for the Mexico export, with every value already
 * turned into text. The caller builds one transformer per logged-in company and calls transform
 * once for each item. The emitter's address, payment data and tax rates are read through chains of
 * getters with no null checks, except for the tax rates and the payment lookups handled by the
 * helpers below. Fixed literals fill the fields the model does not carry: status, discount, IEPS,
 * exchange rate and fiscal regime.
 */
package com.belrifen.antara.fiscal.nota.builder;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.apache.commons.lang.ObjectUtils;

@SuppressWarnings("all")
public class ItemNotaFiscalToExportacaoViewTransformer {
    private final Empresa empresaLogada;
    /**
     * The pattern allows at most two decimals and drops trailing zeros, so 10.0 becomes "10", 12.5
     * stays "12.5" and 3.456 rounds to "3.46". The decimal separator comes from the default
     * locale.
     */
    private final DecimalFormat numberFormat = new DecimalFormat("#.##");
    /**
     * Day, month and four-digit year run together, then a colon and the time in 24-hour form.
     * SimpleDateFormat keeps mutable state, so one instance of this transformer should not format
     * from several threads at once.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy:HH:mm:ss");

    public ItemNotaFiscalToExportacaoViewTransformer(Empresa empresaLogada) {
        this.empresaLogada = empresaLogada;
    }

    /**
     * The invoice, emitter, city, state, country, unit, values, nature and payment condition must
     * all be present, because any null along these chains throws a NullPointerException. The three
     * tax rates are the only values defaulted, and they default to zero.
     */
    public ItemExportacaoNotaFiscalMexicoView transform(ItemNotaFiscal itemNotaFiscal, IndiceEconomico indiceEconomico) {
        final ItemExportacaoNotaFiscalMexicoView view = new ItemExportacaoNotaFiscalMexicoView();

        view.setNrNotaFiscal(itemNotaFiscal.getNotaFiscal().getNrNotaFiscal());
        view.setNrSerie(itemNotaFiscal.getNotaFiscal().getNrSerie());
        view.setRazaoSocial(itemNotaFiscal.getNotaFiscal().getPessoaEmitente().getNmRazaoSocial());
        view.setCnpj(itemNotaFiscal.getNotaFiscal().getPessoaEmitente().getDmCnpjCpf());
        view.setPais(itemNotaFiscal.getNotaFiscal().getPessoaEmitente().getCidade().getUnidadeFederativa().getPais().getNmPais());
        view.setUnidadeFederativa(itemNotaFiscal.getNotaFiscal().getPessoaEmitente().getCidade().getUnidadeFederativa().getNmUnidadeFederativa());
        view.setMunicipio(itemNotaFiscal.getNotaFiscal().getPessoaEmitente().getCidade().getNmCidade());
        // Municipality and city both take the same city name.
        view.setCidade(itemNotaFiscal.getNotaFiscal().getPessoaEmitente().getCidade().getNmCidade());
        view.setEndereco(itemNotaFiscal.getNotaFiscal().getPessoaEmitente().getNmEndereco());
        view.setNrExterno(itemNotaFiscal.getNotaFiscal().getPessoaEmitente().getNrEndereco());
        view.setNrInterno(itemNotaFiscal.getNotaFiscal().getPessoaEmitente().getTxComplemento());
        view.setBairro(itemNotaFiscal.getNotaFiscal().getPessoaEmitente().getNmBairro());
        view.setCep(itemNotaFiscal.getNotaFiscal().getPessoaEmitente().getDmCep());
        view.setData(dateFormat.format(itemNotaFiscal.getNotaFiscal().getDataStamp()));
        view.setUnidadeMedida(itemNotaFiscal.getUnidadeMedida().getCdUnidadeMedida());
        view.setQuantidade(numberFormat.format(itemNotaFiscal.getQtItem()));
        view.setPreco(numberFormat.format(itemNotaFiscal.getItemNotaFiscalValores().getVlUnitario()));
        view.setTxItemNotaFiscal(itemNotaFiscal.getTxItemNotaFiscal());
        // The IVA rate comes from the nature's ICMS percentage. A null rate is formatted as "0".
        view.setPeIVA(numberFormat.format(notNull(itemNotaFiscal.getItemNatureza().getPeIcms())));
        view.setStatus("TRUE");
        view.setPeDesconto("0");
        view.setPeIEPS("0");
        view.setPeISR(numberFormat.format(notNull(itemNotaFiscal.getItemNatureza().getPeISR())));
        view.setPeIVARetenido(numberFormat.format(notNull(itemNotaFiscal.getItemNatureza().getPeIVARetenido())));
        view.setTxObservacaoNotaFiscal(itemNotaFiscal.getNotaFiscal().getTxObservacao());
        view.setNmIndiceEconomico(indiceEconomico.getNmMoedaPlural());
        view.setSiglaIndiceEconomico(indiceEconomico.getNmSiglaIndiceEconomico());
        view.setTipoCambio("1");
        view.setModalidadePagamento(getVlModalidadePagamento(itemNotaFiscal.getNotaFiscal()));
        view.setCondicaoPagamento(itemNotaFiscal.getNotaFiscal().getCondicaoPagamento().getNmCondicaoPagamento());
        view.setMetodoPagamento(getVlMetodoPagamento(itemNotaFiscal.getNotaFiscal()));
        view.setContaCorrente(getVlContaCorrente(itemNotaFiscal.getNotaFiscal()));
        // City name and state name joined by a single space, both taken from the logged-in company
        // rather than from the emitter.
        view.setLocalExpedicao(empresaLogada.getCidade().getNmCidade() + " " + empresaLogada.getCidade().getUnidadeFederativa().getNmUnidadeFederativa());
        view.setRegimeFiscal("PRESTACION DE SERVICIOS");
        return view;
    }

    /**
     * defaultIfNull returns Object, hence the cast. A null rate becomes 0.0, which the number
     * format prints as "0".
     */
    private Double notNull(Double value) {
        return (Double)ObjectUtils.defaultIfNull(value, 0d);
    }

    /**
     * Returns "" when the invoice has no payment modality, so the view never holds null here.
     */
    private String getVlModalidadePagamento(NotaFiscal notaFiscal) {
        if (notaFiscal.getModalidadePagamento() != null) {
            return notaFiscal.getModalidadePagamento().getNmModalidadePagamento();
        }
        return "";
    }

    private String getVlMetodoPagamento(NotaFiscal notaFiscal) {
        if (notaFiscal.getMetodoPagamento() != null) {
            return notaFiscal.getMetodoPagamento().getNmMetodoPagamento();
        }
        return "";
    }

    private String getVlContaCorrente(NotaFiscal notaFiscal) {
        // The emitter's account is exported only when a payment method is set and that method is
        // flagged SIM for exporting the account. In every other case the result is "".
        if (notaFiscal.getMetodoPagamento() != null && notaFiscal.getMetodoPagamento().getDmEspecificaContaCorrenteExportacaoNotaFiscal() == SimNao.SIM) {
            return notaFiscal.getPessoaEmitente().getContaCorrente();
        }
        return "";
    }

}
