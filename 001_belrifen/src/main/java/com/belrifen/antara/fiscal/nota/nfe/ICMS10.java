/*
 * Represents the ICMS group taxed with substitution charged. It inherits the own-operation fields
 * from ICMS00 and adds substitution base, rate, retained value, margin, reduction and FCP-ST,
 * rendered as an ICMS10 fragment. The constructor calls super first, which fills origin, base,
 * rate, tax and FCP from the Icms record. The IcmsSt record then supplies every substitution
 * value.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.ModalidadeBaseSubstituicaoTributaria;
import com.belrifen.antara.fiscal.nota.Icms;
import com.belrifen.antara.fiscal.nota.IcmsSt;
import com.belrifen.antara.fiscal.nota.nfe.util.EnumDomainReplacer;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import javax.validation.constraints.NotNull;

public class ICMS10 extends ICMS00 {

    @NotNull
    protected ModalidadeBaseSubstituicaoTributaria modalidadeBaseSubstituicaoTributaria;

    @NotNull
    protected Double valorBaseSubstituicaoTributaria;

    @NotNull
    protected Double aliquotaSubstituicaoTributaria;

    @NotNull
    protected Double valorSubstituicaoTributariaRetido;

    protected Double percentualMargemValorAdicionadoSubstituicaoTributaria;

    protected Double percentualReducaoBaseSubstituicaoTributaria;

    protected Double vBCFCPST;

    protected Double pFCPST;

    protected Double vFCPST;

    public ICMS10(Icms icms, IcmsSt icmsSt) {
        super(icms);
        // Replaces the situation set by the ICMS00 constructor. Without it, CST would carry
        // TRIBUTADA_INTEGRALMENTE.
        this.tributacaoICMS = TributacaoICMS.TRIBUTADA_COM_COBRANCA_ICMS_POR_ST;
        this.valorBaseSubstituicaoTributaria = icmsSt.getVlBaseCalculo();
        this.aliquotaSubstituicaoTributaria = icmsSt.getPeAliquota();
        this.valorSubstituicaoTributariaRetido = icmsSt.getVlImposto();
        this.percentualMargemValorAdicionadoSubstituicaoTributaria = icmsSt.getPercentualMargemValorAdicionadoIcmsST();
        this.modalidadeBaseSubstituicaoTributaria = icmsSt.getModalidadeBaseST();
        // A reduction of zero counts as missing: 0.0 leaves the field null, so pRedBCST goes
        // through opt empty, while 12.5 is copied as is. The null test comes first, so doubleValue
        // is never called on null.
        if(icmsSt.getPercentualReducaoST() != null && icmsSt.getPercentualReducaoST().doubleValue() != 0.0) {
            this.percentualReducaoBaseSubstituicaoTributaria = icmsSt.getPercentualReducaoST();
        }

        // FCP-ST values come from the same item FCP record as the inherited FCP values, but
        // possuiFCPST gates them instead of possuiFCP. An item can therefore carry either, both or
        // neither.
        if(icms.getItemNotaFiscal().possuiFCPST()) {
            this.vBCFCPST = icms.getItemNotaFiscal().getItemNotaFCP().getVlBaseFCPST().getValue();
            this.pFCPST = icms.getItemNotaFiscal().getItemNotaFCP().getPeFCPST();
            this.vFCPST = icms.getItemNotaFiscal().getItemNotaFCP().getVlFCPST().getValue();
        }
    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();
        // Own-operation elements come first, then substitution, then FCP-ST. The four @NotNull
        // substitution values use tag, while margin and reduction use opt.
        parser.tag("<ICMS10>")
                .tag("<orig>${origemMercadoria}</orig>", new EnumDomainReplacer())
                .tag("<CST>${tributacaoICMS}</CST>")
                .tag("<modBC>${modalidadeBaseCalculo}</modBC>")
                .tag("<vBC>${valorBase}</vBC>", 2)
                .tag("<pICMS>${aliquotaICMS}</pICMS>", 2)
                .tag("<vICMS>${valorICMS}</vICMS>", 2)
                .opt("<vBCFCP>${vBCFCP}</vBCFCP>", 2)
                .opt("<pFCP>${pFCP}</pFCP>", 2)
                .opt("<vFCP>${vFCP}</vFCP>", 2)
                .tag("<modBCST>${modalidadeBaseSubstituicaoTributaria}</modBCST>", new EnumDomainReplacer())
                .opt("<pMVAST>${percentualMargemValorAdicionadoSubstituicaoTributaria}</pMVAST>", 2)
                .opt("<pRedBCST>${percentualReducaoBaseSubstituicaoTributaria}</pRedBCST>", 2)
                .tag("<vBCST>${valorBaseSubstituicaoTributaria}</vBCST>", 2)
                .tag("<pICMSST>${aliquotaSubstituicaoTributaria}</pICMSST>", 2)
                .tag("<vICMSST>${valorSubstituicaoTributariaRetido}</vICMSST>", 2)
                .opt("<vBCFCPST>${vBCFCPST}</vBCFCPST>", 2)
                .opt("<pFCPST>${pFCPST}</pFCPST>", 2)
                .opt("<vFCPST>${vFCPST}</vFCPST>", 2)
                .tag("</ICMS10>");

        return parser.parse(this);
    }
}
