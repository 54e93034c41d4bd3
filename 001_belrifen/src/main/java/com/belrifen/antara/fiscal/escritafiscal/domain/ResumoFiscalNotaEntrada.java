/*
 * Fills in the taxed, exempt and other ICMS and IPI base totals for entry summaries, deciding each
 * item's bucket from dmIcms, dmIpi and the reduction code dmIcmsReduzido.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

public class ResumoFiscalNotaEntrada extends ResumoFiscalNota {
    @Override
    public void somaVlBaseIcms(ItemEscritaFiscal itemEscritaFiscal){
        if(possuiIcmsTributado(itemEscritaFiscal)){
            vlBaseIcms += nvl(itemEscritaFiscal.getVlBaseIcms(),0D);
        }
    }

    @Override
    public void somaVlContabil(ItemEscritaFiscal itemEscritaFiscal) {
        // Adds the accounting value of getDadosGerais(), not of the argument, with no null
        // default.
        vlContabil += getDadosGerais().getVlContabil();
    }

    @Override
    public void somaVlBaseIsentasIcms(ItemEscritaFiscal itemEscritaFiscal){
        if(naoPossuiIcmsReduzido(itemEscritaFiscal)){
            if(possuiIcmsIsento(itemEscritaFiscal)){
                // A null base value is treated as zero; a zero base falls back to the full
                // accounting value.
                if(nvl(itemEscritaFiscal.getVlBaseIcms(),0D) == 0){
                    vlBaseIsentasIcms += itemEscritaFiscal.getVlContabil();
                } else {
                    vlBaseIsentasIcms += itemEscritaFiscal.getVlBaseIcms();
                }
            }
        } else if(possuiIcmsReduzidoTipoIsento(itemEscritaFiscal)){
            // With reduction code "2", the exempt share is the accounting value less the ICMS base
            // when taxed. For example, accounting 1000 with base 600 and dmIcms "1" adds 400; with
            // any other dmIcms the full 1000 is added.
            Double vlBaseIsentaTemp = nvl(itemEscritaFiscal.getVlContabil(),0D);

            if(possuiIcmsTributado(itemEscritaFiscal)){
                vlBaseIsentaTemp = vlBaseIsentaTemp - nvl(itemEscritaFiscal.getVlBaseIcms(),0D);
            }

            vlBaseIsentasIcms += vlBaseIsentaTemp;

        }
    }

    @Override
    public void somaVlBaseOutrasIcms(ItemEscritaFiscal itemEscritaFiscal){
        if(naoPossuiIcmsReduzido(itemEscritaFiscal)){
            if(possuiIcmsOutros(itemEscritaFiscal)){
                // Without reduction, an other-ICMS item adds its whole accounting value, even when
                // it carries a base.
                vlBaseOutrasIcms += nvl(itemEscritaFiscal.getVlContabil(),0D);
            }
        } else if(possuiIcmsReduzidoTipoOutros(itemEscritaFiscal)){
            // Reduction code "3" uses the same subtraction as the exempt case above.
            double vlBaseOutrasTemp = nvl(itemEscritaFiscal.getVlContabil(),0D);

            if(possuiIcmsTributado(itemEscritaFiscal)){
                vlBaseOutrasTemp = vlBaseOutrasTemp - nvl(itemEscritaFiscal.getVlBaseIcms(),0D);
            }

            vlBaseOutrasIcms += vlBaseOutrasTemp;


        }
    }

    @Override
    public void somaVlBaseIsentasIpi(ItemEscritaFiscal itemEscritaFiscal){
        if("2".equals(itemEscritaFiscal.getDmIpi())){
            vlBaseIsentasIpi +=  nvl(itemEscritaFiscal.getVlBaseIpi(), 0D);
        }
    }

    @Override
    public void somaVlBaseOutrasIpi(ItemEscritaFiscal itemEscritaFiscal){
        // Runs for every item whatever its dmIpi, so only the item's own vlBaseOutrasIpi decides
        // the amount.
        vlBaseOutrasIpi += nvl(itemEscritaFiscal.getVlBaseOutrasIpi(), 0D);
    }

    @Override
    public void somaVlBaseIpi(ItemEscritaFiscal itemEscritaFiscal){
        if("1".equals(itemEscritaFiscal.getDmIpi())){
            vlBaseIpi +=  nvl(itemEscritaFiscal.getVlBaseIpi(), 0D);
        }
    }

}
