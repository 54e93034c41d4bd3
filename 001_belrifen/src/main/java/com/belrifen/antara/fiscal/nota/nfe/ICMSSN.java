/*
 * Shared base for the CSOSN ICMS groups. It keeps the Icms and IcmsSt, reads CSOSN from the
 * tributação code of the item's natureza, and exposes getters that subclasses copy into fields
 * named after XML elements. toXML writes the opening element named by getICMSSNCode, then orig and
 * CSOSN, lets the subclass add its elements through parseAddInfo, and closes the element,
 * resolving placeholders against this object.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.ModalidadeBaseSubstituicaoTributaria;
import com.belrifen.antara.fiscal.nota.Icms;
import com.belrifen.antara.fiscal.nota.IcmsSt;
import com.belrifen.antara.fiscal.nota.nfe.util.EnumDomainReplacer;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public abstract class ICMSSN implements NfeXML {

    private final Icms icms;
    private final IcmsSt icmsSt;

    protected OrigemMercadoria origemMercadoria;
    protected Integer CSOSN;

    public ICMSSN(Icms icms, IcmsSt icmsSt) {
        this.icms = icms;
        this.icmsSt = icmsSt;
        // Requires the item's ItemNatureza to have a tributação; CSOSN comes from its
        // cdTributacao, not from the Icms.
        this.CSOSN = icms.getItemNotaFiscal().getItemNatureza().getTributacao().getCdTributacao();
        origemMercadoria = icms.getOrigemMercadoria();
    }

    /**
     * Subclass field initializers call these getters. Java runs those initializers after this
     * constructor returns, so icms and icmsSt are already set.
     */
    protected Double getPCredSN(){ return icms.getPeAliquota(); }
    protected Double getVCredICMSSN(){ return icms.getVlImposto(); }
    protected ModalidadeBaseSubstituicaoTributaria getModBCST(){ return icmsSt.getModalidadeBaseST(); }
    protected Double getPMVAST(){ return icmsSt.getPercentualMargemValorAdicionadoIcmsST(); }

    /**
     * A null or zero ST reduction maps to null; for example, 0.0 gives null and 10.0 gives 10.0.
     */
    protected Double getPRedBCST(){
        if(icmsSt.getPercentualReducaoST() != null && icmsSt.getPercentualReducaoST() != 0)
            return icmsSt.getPercentualReducaoST();
        else
            return null;
    }

    protected Double getVBCST(){ return icmsSt.getVlBaseCalculo(); }
    protected Double getPICMSST(){ return icmsSt.getPeAliquota(); }
    protected Double getVICMSST(){ return icmsSt.getVlImposto(); }
    /**
     * The retained ST getters return the same IcmsSt values as getVBCST and getVICMSST.
     */
    protected Double getVBCSTRet(){ return icmsSt.getVlBaseCalculo(); }
    protected Double getVICMSSTRet(){ return icmsSt.getVlImposto(); }

    protected ModalidadeBaseCalculo getModBC(){ return icms.getModalidadeBaseCalculo(); }
    protected Double getVBC(){ return icms.getVlBaseCalculo(); }
    protected Double getPRedBC(){
        if(icms.getPercentualReducaoIcms() != null && icms.getPercentualReducaoIcms() != 0)
            return icms.getPercentualReducaoIcms();
        else
            return null;   
    }
    protected Double getPICMS(){ return icms.getPeAliquota(); }
    protected Double getVICMS(){ return icms.getVlImposto(); }
    protected abstract void parseAddInfo(XMLParser p);
    protected abstract String getICMSSNCode();

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();
        parser.tag("<" + getICMSSNCode() +">")
            .tag("<orig>${origemMercadoria}</orig>", new EnumDomainReplacer())
            .tag("<CSOSN>${CSOSN}</CSOSN>");
        parseAddInfo(parser);
        parser.tag("</" + getICMSSNCode() + ">");
        return parser.parse(this);
    }

}
