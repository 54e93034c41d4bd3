/*
 * Splits the ICMS and IPI bases of entry-note summaries into taxed, exempt and other totals. Each
 * bucket follows dmIcms, dmIpi and the reduction code dmIcmsReduzido. Items on notes whose
 * dmSituacaoNota is "9" are kept out of the accounting total and the other ICMS base. In several
 * buckets, a null or zero base falls back to the item's accounting value.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

public class ResumoFiscalNotaEntradaRegistro extends ResumoFiscalNotaRegistro {
    @Override
    public void somaVlBaseIcms(ItemEscritaFiscal itemEscritaFiscal){
        if(possuiIcmsTributado(itemEscritaFiscal)){
            vlBaseIcms += nvl(itemEscritaFiscal.getVlBaseIcms(),0D);
        }
    }

    @Override
    public void somaVlContabil(ItemEscritaFiscal itemEscritaFiscal) {
        // The value added comes from getDadosGerais(), not from the argument.
        if(!"9".equals(itemEscritaFiscal.getDmSituacaoNota())) {
            vlContabil += getDadosGerais().getVlContabil();
        }
    }

    @Override
    public void somaVlBaseIsentasIcms(ItemEscritaFiscal itemEscritaFiscal){
        if(naoPossuiIcmsReduzido(itemEscritaFiscal)){
            if(possuiIcmsIsento(itemEscritaFiscal)){
                if(nvl(itemEscritaFiscal.getVlBaseIcms(),0D) == 0){
                    vlBaseIsentasIcms += itemEscritaFiscal.getVlContabil();
                } else {
                    vlBaseIsentasIcms += itemEscritaFiscal.getVlBaseIcms();
                }
            }
        } else if(possuiIcmsReduzidoTipoIsento(itemEscritaFiscal)){
            // dmIcms "1" and "3" are distinct codes, so at most one of the two subtractions below
            // applies. For example, accounting 1000 with base 300 and dmIcms "3" adds 700 here,
            // and somaVlBaseOutrasIcms adds the remaining 300.
            Double vlBaseIsentaTemp = nvl(itemEscritaFiscal.getVlContabil(),0D);

            if(possuiIcmsTributado(itemEscritaFiscal)){
                vlBaseIsentaTemp = vlBaseIsentaTemp - nvl(itemEscritaFiscal.getVlBaseIcms(),0D);
            }

            if(possuiIcmsOutros(itemEscritaFiscal)){
                vlBaseIsentaTemp = vlBaseIsentaTemp - nvl(itemEscritaFiscal.getVlBaseIcms(),0D);
            }

            vlBaseIsentasIcms += vlBaseIsentaTemp;

        }
    }

    @Override
    public void somaVlBaseOutrasIcms(ItemEscritaFiscal itemEscritaFiscal){
        if(!"9".equals(itemEscritaFiscal.getDmSituacaoNota())) {
            if (naoPossuiIcmsReduzido(itemEscritaFiscal)) {
                if (possuiIcmsOutros(itemEscritaFiscal)) {
                    // A null or zero base falls back to the accounting value.
                    if (nvl(itemEscritaFiscal.getVlBaseIcms(), 0D) == 0) {
                        vlBaseOutrasIcms += itemEscritaFiscal.getVlContabil();
                    }else {
                        vlBaseOutrasIcms += itemEscritaFiscal.getVlBaseIcms();
                    }
                }
            } else if (possuiIcmsReduzidoTipoIsento(itemEscritaFiscal)) {
                // A reduced exempt item with dmIcms "3" adds its base here, which is the part
                // somaVlBaseIsentasIcms left out of the exempt total.
                if (possuiIcmsOutros(itemEscritaFiscal)) {
                    vlBaseOutrasIcms += nvl(itemEscritaFiscal.getVlBaseIcms(), 0D);
                }
            } else if (possuiIcmsReduzidoTipoOutros(itemEscritaFiscal)) {
                // Reduction "3": the accounting value less the base when taxed, for example 1000 -
                // 250 = 750.
                double vlBaseOutrasTemp = nvl(itemEscritaFiscal.getVlContabil(), 0D);

                if (possuiIcmsTributado(itemEscritaFiscal)) {
                    vlBaseOutrasTemp = vlBaseOutrasTemp - nvl(itemEscritaFiscal.getVlBaseIcms(), 0D);
                }

                vlBaseOutrasIcms += vlBaseOutrasTemp;


            }
        }
    }

    @Override
    public void somaVlBaseIsentasIpi(ItemEscritaFiscal itemEscritaFiscal){
        if("2".equals(itemEscritaFiscal.getDmIpi())){
            // A null or zero IPI base uses the accounting value instead.
            if(nvl(itemEscritaFiscal.getVlBaseIpi(), 0D) == 0){
                vlBaseIsentasIpi +=  nvl(itemEscritaFiscal.getVlContabil(),0D);
            } else {
                vlBaseIsentasIpi += nvl(itemEscritaFiscal.getVlBaseIpi(), 0D);
            }
        }
    }

    @Override
    public void somaVlBaseOutrasIpi(ItemEscritaFiscal itemEscritaFiscal){
        // Runs for every item, whatever its dmIpi or note situation.
        vlBaseOutrasIpi += nvl(itemEscritaFiscal.getVlBaseOutrasIpi(), 0D);
    }

    @Override
    public void somaVlBaseIpi(ItemEscritaFiscal itemEscritaFiscal){
        if("1".equals(itemEscritaFiscal.getDmIpi())){
            vlBaseIpi +=  nvl(itemEscritaFiscal.getVlBaseIpi(), 0D);
        }
    }

}
