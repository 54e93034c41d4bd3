/*
 * Represents the ICMS group for exempt or non-taxed items with substitution charged. Unlike ICMS10
 * it extends ICMS directly, so it carries no own-operation base, rate or tax. The constructor
 * fills origin from the Icms record and substitution values from IcmsSt. It adds FCP-ST when the
 * item has it, plus the relief value and reason. toXML renders all of this as an ICMS30 fragment.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.ModalidadeBaseSubstituicaoTributaria;
import com.belrifen.antara.fiscal.nota.Icms;
import com.belrifen.antara.fiscal.nota.IcmsSt;
import com.belrifen.antara.fiscal.nota.nfe.util.EnumDomainReplacer;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import javax.validation.constraints.NotNull;

public class ICMS30 extends ICMS {

    @NotNull
    private ModalidadeBaseSubstituicaoTributaria modalidadeBaseSubstituicaoTributaria;

    private Double percentualMargemValorAdicionado;

    private Double percentualReducaoBase;

    @NotNull
    private Double valorBaseSubstituicaoTributaria;

    @NotNull
    private Double aliquotaSubstituicaoTributaria;

    @NotNull
    private Double valorSubstituicaoTributariaRetido;

    /**
     * These five fields may stay null, so all five use opt. FCP-ST is copied only under
     * possuiFCPST, and the relief values are copied as they come.
     */
    protected String dmMotivoDesoneracaoICMS;
    protected Double vlDesoneracaoICMS;
    protected Double vBCFCPST;
    protected Double pFCPST;
    protected Double vFCPST;

    public ICMS30(Icms icms, IcmsSt icmsSt) {
        this.origemMercadoria = icms.getOrigemMercadoria();
        // The situation is fixed here rather than read from the Icms record.
        this.tributacaoICMS = TributacaoICMS.ISENTA_NAO_TRIBUTADA_COM_COBRANCA_ICMS_POR_STI;
        this.valorBaseSubstituicaoTributaria = icmsSt.getVlBaseCalculo();
        this.aliquotaSubstituicaoTributaria = icmsSt.getPeAliquota();
        this.valorSubstituicaoTributariaRetido = icmsSt.getVlImposto();
        this.percentualMargemValorAdicionado = icmsSt.getPercentualMargemValorAdicionadoIcmsST();
        this.modalidadeBaseSubstituicaoTributaria = icmsSt.getModalidadeBaseST();
        // The IcmsSt reduction is kept only when it is non-null and non-zero. A value of 0.0 gives
        // null and no pRedBCST, while 10.0 is kept as 10.0.
        if(icmsSt.getPercentualReducaoST() != null && icmsSt.getPercentualReducaoST().doubleValue() != 0.0) {
            this.percentualReducaoBase = icmsSt.getPercentualReducaoST();
        }

        if(icms.getItemNotaFiscal().possuiFCPST()) {
            this.vBCFCPST = icms.getItemNotaFiscal().getItemNotaFCP().getVlBaseFCPST().getValue();
            this.pFCPST = icms.getItemNotaFiscal().getItemNotaFCP().getPeFCPST();
            this.vFCPST = icms.getItemNotaFiscal().getItemNotaFCP().getVlFCPST().getValue();
        }

        // getValue is called only when the reason is non-null, otherwise the field is null.
        this.dmMotivoDesoneracaoICMS = (icms.getDmMotivoDesoneracaoICMS() != null) ? icms.getDmMotivoDesoneracaoICMS().getValue() : null;
        this.vlDesoneracaoICMS = icms.getVlDesoneracaoICMS();
    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();
        // Tag order: ST fields, then FCP-ST, then relief. orig has no enum replacer here.
        parser.tag("<ICMS30>")
                .tag("<orig>${origemMercadoria}</orig>")
                .tag("<CST>${tributacaoICMS}</CST>")
                .tag("<modBCST>${modalidadeBaseSubstituicaoTributaria}</modBCST>", new EnumDomainReplacer())
                .opt("<pMVAST>${percentualMargemValorAdicionado}</pMVAST>", 2)
                .opt("<pRedBCST>${percentualReducaoBase}</pRedBCST>", 2)
                .tag("<vBCST>${valorBaseSubstituicaoTributaria}</vBCST>", 2)
                .tag("<pICMSST>${aliquotaSubstituicaoTributaria}</pICMSST>", 2)
                .tag("<vICMSST>${valorSubstituicaoTributariaRetido}</vICMSST>", 2)
                .opt("<vBCFCPST>${vBCFCPST}</vBCFCPST>", 2)
                .opt("<pFCPST>${pFCPST}</pFCPST>", 2)
                .opt("<vFCPST>${vFCPST}</vFCPST>", 2)
                .opt("<vICMSDeson>${vlDesoneracaoICMS}</vICMSDeson>", 2)
                .opt("<motDesICMS>${dmMotivoDesoneracaoICMS}</motDesICMS>")
                .tag("</ICMS30>");

        return parser.parse(this);
    }
}
