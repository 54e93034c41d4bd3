/*
 * Turns an ItemNotaFiscal into its ICMS XML object. First, create makes sure the item has an Icms
 * with a tributação, building a zeroed default from the item's natureza when it has none. Next it
 * fetches the matching ItemNotaCliente from NotaClienteBO and runs AtualizadorDesoneracaoICMS on
 * it and the item. It then picks the XML class by the Icms CST and wraps the result in a BaseIcms.
 * Order matters here, because the switch reads the Icms that validaImpostoIcms may have just
 * created.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Icms;
import com.belrifen.antara.fiscal.nota.IcmsSt;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService(ICMSNfeFactory.FACTORY_NAME)
public class ICMSNfeFactory implements NFeFactory<ItemNotaFiscal> {

    public static final String FACTORY_NAME = "ICMSNfeFactory";

    @Resource
    private NotaClienteBO notaClienteBO;

    @Override
    public NfeXML create(ItemNotaFiscal itemNotaFiscal) {
        // Must run before getIcms and getIcmsSt, since it may set both on the item.
        validaImpostoIcms(itemNotaFiscal);
        Icms icms = itemNotaFiscal.getIcms();
        IcmsSt icmsSt = itemNotaFiscal.getIcmsSt();
        TributacaoICMS dmIcms = icms.getTributacaoICMS();
        // Stays null only until the switch either assigns it or throws.
        NfeXML nfeXMLIcms = null;

        ItemNotaCliente itemNotaCliente = notaClienteBO.getItemNotaCliente(itemNotaFiscal);
        // Runs before the switch, so any change it makes to the item is in place when the
        // constructors below read it.
        new AtualizadorDesoneracaoICMS().atualizar(itemNotaCliente, itemNotaFiscal);

        switch (dmIcms) {
            case TRIBUTADA_INTEGRALMENTE:
                nfeXMLIcms = new ICMS00(icms);
                break;
            case TRIBUTADA_COM_COBRANCA_ICMS_POR_ST:
                nfeXMLIcms = new ICMS10(icms, icmsSt);
                break;
            case COM_REDUCAO_BASE_CALCULO:
                nfeXMLIcms = new ICMS20(icms);
                break;
            case ISENTA_NAO_TRIBUTADA_COM_COBRANCA_ICMS_POR_STI:
                nfeXMLIcms = new ICMS30(icms, icmsSt);
                break;
            // These three CSTs share the ICMS40 group.
            case ISENTA:
            case NAO_TRIBUTADA:
            case SUSPENSAO:
                nfeXMLIcms = new ICMS40(icms);
                break;
            // Deferral needs the item's ItemNatureza; ICMSDiferimento throws NfeException when it
            // is null.
            case DIFERIMENTO:
                ICMSDiferimento icmsDiferimento = new ICMSDiferimento(icms, itemNotaFiscal.getItemNatureza());
                nfeXMLIcms = new ICMS51(icms, icmsDiferimento);
                break;
            case ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO:
                nfeXMLIcms = new ICMS60(icms, icmsSt);
                break;
            case COM_REDUCAO_BASE_CALCULO_COM_COBRANCA_ICMS_POR_STI:
                nfeXMLIcms = new ICMS70(icms, icmsSt);
                break;
            case OUTROS:
                nfeXMLIcms = new ICMS90(icms, icmsSt);
                break;
            case ICMSSN101:
                nfeXMLIcms = new ICMSSN101(icms, icmsSt);
                break;
            case ICMSSN102:
                nfeXMLIcms = new ICMSSN102(icms, icmsSt);
                break;
            case ICMSSN201:
                nfeXMLIcms = new ICMSSN201(icms, icmsSt);
                break;
            case ICMSSN202:
                nfeXMLIcms = new ICMSSN202(icms, icmsSt);
                break;
            case ICMSSN500:
                nfeXMLIcms = new ICMSSN500(icms, icmsSt);
                break;
            case ICMSSN900:
                nfeXMLIcms = new ICMSSN900(icms, icmsSt);
                break;
            // Any TributacaoICMS constant without a case above ends in NfeException.
            default:
                throw new NfeException("Tipo de ICMS invalido");
        }

        BaseIcms baseIcms = new BaseIcms();
        baseIcms.setIcms(nfeXMLIcms);

        return baseIcms;
    }

    /**
     * Fills in a default Icms only when the item has none or its tributação is null; in the second
     * case the existing Icms is replaced, not patched. The default uses the value-of-operation
     * modality, the product origin, a zero rate, reduction, base and tax, and the item's user
     * stamp.
     */
    private void validaImpostoIcms(ItemNotaFiscal itemNotaFiscal) {
        if (itemNotaFiscal.getIcms() == null || itemNotaFiscal.getIcms().getTributacaoICMS() == null) {
            Icms icms = new Icms();
            icms.setItemNotaFiscal(itemNotaFiscal);
            icms.setModalidadeBaseCalculo(ModalidadeBaseCalculo.VALOR_OPERACAO);
            icms.setOrigemMercadoria(OrigemMercadoria.convert(itemNotaFiscal.getDmOrigemProduto()));
            icms.setPeAliquota(new Double(0));
            icms.setPercentualReducaoIcms(new Double(0));
            // The natureza's tributação takes precedence; its dmIcms is used only when tributação
            // is null.
            if(itemNotaFiscal.getItemNatureza().getTributacao() == null) {
                icms.setTributacaoICMS(TributacaoICMS.convert(itemNotaFiscal.getItemNatureza().getDmIcms()));
            } else {
                icms.setTributacaoICMS(TributacaoICMS.convert(itemNotaFiscal.getItemNatureza().getTributacao()));
            }
            icms.setUsuarioStamp(itemNotaFiscal.getUsuarioStamp());
            icms.setVlBaseCalculo(new Double(0));
            icms.setVlImposto(new Double(0));
            itemNotaFiscal.setIcms(icms);

            // ICMS90 goes through the ICMS70 constructor, which calls methods on the IcmsSt, so a
            // zeroed IcmsSt is added when none exists.
            if (icms.getTributacaoICMS() == TributacaoICMS.OUTROS && itemNotaFiscal.getIcmsSt() == null) {
                IcmsSt icmsSt = new IcmsSt();
                icmsSt.setItemNotaFiscal(itemNotaFiscal);
                icmsSt.setVlBaseCalculo(0d);
                icmsSt.setVlImposto(0d);
                icmsSt.setUsuarioStamp(itemNotaFiscal.getUsuarioStamp());
                itemNotaFiscal.setIcmsSt(icmsSt);
            }
        }
    }
}
