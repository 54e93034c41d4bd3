/*
 * Gathers the note-wide totals for the ICMSTot group of an NF-e. The constructor reads each total
 * once, from the note itself, from the TotaisNotaFiscal calculators and from the NF-e parameters.
 * toXML then renders the stored fields in a fixed order. Fields with a 0.0 default keep it when
 * their condition is false, so those tags still receive a value.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.TipoImposto;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscalEntrada;
import com.belrifen.antara.fiscal.nota.TotaisNotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.VerificadorOperacaoNotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class ICMSTotal implements NfeXML {

    /**
     * These defaults matter. vFrete and vSeg stay 0.0 when the note has no transport, and the
     * three UF sharing values stay 0.0 whenever isOperacaoComPartilhaDeICMS is false.
     */
    protected Double vBC = 0.0;
    protected Double vICMS = 0.0;
    protected Double vBCST = 0.0;
    protected Double vST = 0.0;
    protected Double vProd = 0.0;
    protected Double vFrete = 0.0;
    protected Double vSeg = 0.0;
    protected Double vDesc = 0.0;
    protected Double vImport = 0.0;
    protected Double vIPI = 0.0;
    protected Double vPIS = 0.0;
    protected Double vCOFINS = 0.0;
    protected Double vOutro = 0.0;
    protected Double vNF = 0.0;
    protected Double vTotTrib = 0.0;
    protected Double vICMSDeson = 0.0;
    protected Double vFCPUFDest = 0.0;
    protected Double vICMSUFDest = 0.0;
    protected Double vICMSUFRemet = 0.0;

    /**
     * These four have no default, but the constructor always assigns them from TotaisNotaFiscal,
     * so whatever those calculators return is written as is.
     */
    protected Double vFCP;
    protected Double vFCPST;
    protected Double vFCPSTRet;
    protected Double vIPIDevol;

    public ICMSTotal(NotaFiscal notaFiscal, ParametroNFe parametroNFe) {
        this.vBC = TotaisNotaFiscal.calcularValorTotalBaseImposto(TipoImposto.ICMS, notaFiscal);
        this.vICMS = TotaisNotaFiscal.calcularValorTotalImposto(TipoImposto.ICMS, notaFiscal);
        this.vBCST = TotaisNotaFiscal.calcularValorTotalBaseImposto(TipoImposto.ICMSST, notaFiscal);
        this.vST = TotaisNotaFiscal.calcularValorTotalImposto(TipoImposto.ICMSST, notaFiscal);
        // Product and discount totals depend on parametroNFe as well as on the note, so the same
        // note can total differently under different NF-e parameters.
        this.vProd = notaFiscal.getValorTotalProdutoPeloParametroNfe(parametroNFe);
        this.vDesc = notaFiscal.getValorTotalDescontoPeloParametroNfe(parametroNFe);

        //Se possui transporte
        if (notaFiscal.possuiTransporte()) {
            this.vFrete = notaFiscal.getNotaFiscalTransporte().getNotaFiscalTransporteValores().getVlFrete();
            this.vSeg = notaFiscal.getNotaFiscalTransporte().getNotaFiscalTransporteValores().getVlSeguro();
        }

        this.vIPI = TotaisNotaFiscal.calcularValorTotalImposto(TipoImposto.IPI, notaFiscal);
        this.vPIS = TotaisNotaFiscal.calcularValorTotalImposto(TipoImposto.PIS, notaFiscal);
        this.vCOFINS = TotaisNotaFiscal.calcularValorTotalImposto(TipoImposto.COFINS, notaFiscal);
        this.vOutro = notaFiscal.getValoresOutrasDespesasAcessorias(parametroNFe);
        this.vImport = TotaisNotaFiscal.calcularValorTotalImpostoImportacao(notaFiscal);

        // For an incoming note (NotaFiscalEntrada), vNF is the value stored on the note. For any
        // other note, it is recomputed by calcularValorTotalNota with the same parametroNFe.
        if (notaFiscal instanceof NotaFiscalEntrada) {
            this.vNF = notaFiscal.getNotaFiscalValores().getVlNota();
        } else {
            this.vNF = TotaisNotaFiscal.calcularValorTotalNota(notaFiscal, parametroNFe);
        }

        // vTotTrib and vICMSDeson come straight from the note's own getters rather than from
        // TotaisNotaFiscal.
        this.vTotTrib = notaFiscal.getVlTotalTributos();
        this.vICMSDeson = notaFiscal.getVlDesoneracaoICMSTotal();

        if (VerificadorOperacaoNotaFiscal.isOperacaoComPartilhaDeICMS(notaFiscal)) {
            this.vFCPUFDest = TotaisNotaFiscal.calcularVlFCPUfDest(notaFiscal);
            this.vICMSUFDest = TotaisNotaFiscal.calcularVlICMSUFDest(notaFiscal);
            this.vICMSUFRemet = TotaisNotaFiscal.calcularVlICMSUFRemet(notaFiscal);
        }

        this.vFCP = TotaisNotaFiscal.calcularValorTotalFCP(notaFiscal);
        this.vFCPST = TotaisNotaFiscal.calcularValorTotalFCPST(notaFiscal);
        this.vFCPSTRet = TotaisNotaFiscal.calcularValorTotalFCPSTRet(notaFiscal);
        this.vIPIDevol = TotaisNotaFiscal.calculaValorTotalIPIDevol(notaFiscal);
    }

    /**
     * Each placeholder must match a field name, not the tag name, as <vII> reads vImport. vTotTrib
     * is the only value here written with opt; every other line uses tag.
     */
    @Override
    public String toXML() {
        XMLParser xmlParser = new XMLParser()
                .tag("<ICMSTot>")
                .tag("<vBC>${vBC}</vBC>", 2)
                .tag("<vICMS>${vICMS}</vICMS>", 2)
                .tag("<vICMSDeson>${vICMSDeson}</vICMSDeson>", 2)
                .tag("<vFCP>${vFCP}</vFCP>", 2)
                .tag("<vFCPUFDest>${vFCPUFDest}</vFCPUFDest>", 2)
                .tag("<vICMSUFDest>${vICMSUFDest}</vICMSUFDest>", 2)
                .tag("<vICMSUFRemet>${vICMSUFRemet}</vICMSUFRemet>", 2)
                .tag("<vBCST>${vBCST}</vBCST>", 2)
                .tag("<vST>${vST}</vST>", 2)
                .tag("<vFCPST>${vFCPST}</vFCPST>", 2)
                .tag("<vFCPSTRet>${vFCPSTRet}</vFCPSTRet>", 2)
                .tag("<vProd>${vProd}</vProd>", 2)
                .tag("<vFrete>${vFrete}</vFrete>", 2)
                .tag("<vSeg>${vSeg}</vSeg>", 2)
                .tag("<vDesc>${vDesc}</vDesc>", 2)
                .tag("<vII>${vImport}</vII>", 2)
                .tag("<vIPI>${vIPI}</vIPI>", 2)
                .tag("<vIPIDevol>${vIPIDevol}</vIPIDevol>", 2)
                .tag("<vPIS>${vPIS}</vPIS>", 2)
                .tag("<vCOFINS>${vCOFINS}</vCOFINS>", 2)
                .tag("<vOutro>${vOutro}</vOutro>", 2)
                .tag("<vNF>${vNF}</vNF>", 2)
                .opt("<vTotTrib>${vTotTrib}</vTotTrib>", 2)
                .tag("</ICMSTot>");

        return xmlParser.parse(this);
    }
}
