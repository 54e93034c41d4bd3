/*
 * Holds the exit note rules for the register summary; ResumoFiscalNotaRegistro.addItemEscrita
 * calls these methods for each counted item, and they add bases into the inherited totals. Unlike
 * ResumoFiscalNotaSaida, ICMS deferral (tax code 51 with a positive deferral percentage) is split
 * between the taxed base and the other base. An exempt base of zero falls back to the contabil
 * value, and IPI is not subtracted from reduced exempt or other bases.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

/**
 * Classe responsavel por conter as regras para fechamento da nota de saida.
 */
public class ResumoFiscalNotaSaidaRegistro extends ResumoFiscalNotaRegistro {

    /**
     * With deferral, only the non-deferred share counts. For a base of 1000 at 33.33%, the rate is
     * 0.3333, the deferred part is 333.30, and 666.70 is added. The deferred share goes
     * to somaVlBaseOutrasIcms.
     */
    @Override
    public void somaVlBaseIcms(ItemEscritaFiscal itemEscritaFiscal) {
        if (tranferenciaIcmsNormal(itemEscritaFiscal) && possuiIcmsTributado(itemEscritaFiscal)) {
           if (possuiIcmsDiferimente(itemEscritaFiscal)) {
               // The percentage is divided by 100 before multiplying, and somaVlBaseOutrasIcms
               // computes the deferred share the same way, so the two parts add back to the item's
               // base, as in 666.70 plus 333.30.
               Double peIcmsDiferimento = DecimalUtil.dividir(itemEscritaFiscal.getPeIcmsDiferimento(), Integer.valueOf(100), 16);
               Double vlBaseIcmsDiferimento = DecimalUtil.multiplicar(nvl(itemEscritaFiscal.getVlBaseIcms(), 0d), peIcmsDiferimento, 2);
               vlBaseIcms += DecimalUtil.subtrair(itemEscritaFiscal.getVlBaseIcms(), vlBaseIcmsDiferimento, 2);
           } else {
               vlBaseIcms += nvl(itemEscritaFiscal.getVlBaseIcms(), 0d);
           }
        }
    }

    // tributacao 51 (diferimento) com percentual de diferimento informado
    private boolean possuiIcmsDiferimente(ItemEscritaFiscal itemEscritaFiscal) {
        return itemEscritaFiscal.getCdTributacao() != null && itemEscritaFiscal.getCdTributacao().equals(51) && itemEscritaFiscal.getPeIcmsDiferimento() > 0.0;
    }

    @Override
    public void somaVlContabil(ItemEscritaFiscal itemEscritaFiscal) {
        // Reads the contabil value from getDadosGerais(), not from the item argument.
        vlContabil += getDadosGerais().getVlContabil();
    }

    @Override
    public void somaVlBaseIsentasIcms(ItemEscritaFiscal itemEscritaFiscal) {
        if (naoPossuiIcmsReduzido(itemEscritaFiscal)) {
            if (possuiIcmsIsento(itemEscritaFiscal)) {
                Double vlBaseIcms = nvl(itemEscritaFiscal.getVlBaseIcms(), 0d);
                // A zero or null exempt base falls back to the contabil value: base 0 with
                // contabil 250 adds 250, while base 180 adds 180.
                if (vlBaseIcms.equals(0d)) {
                    vlBaseIsentasIcms += nvl(itemEscritaFiscal.getVlContabil(), 0d);
                } else {
                    vlBaseIsentasIcms += +vlBaseIcms;
                }

            }
        } else if (possuiIcmsReduzidoTipoIsento(itemEscritaFiscal)) {
            // IPI is not subtracted here, so contabil 1100 with a taxed base of 600 adds 500.
            Double vlBaseIsentaTemp = nvl(itemEscritaFiscal.getVlContabil(), 0d);
            if (possuiIcmsTributado(itemEscritaFiscal)) {
                vlBaseIsentaTemp -= nvl(itemEscritaFiscal.getVlBaseIcms(), 0d);
            }
            vlBaseIsentasIcms += vlBaseIsentaTemp;
        }
    }

    @Override
    public void somaVlBaseOutrasIcms(ItemEscritaFiscal itemEscritaFiscal) {
        if (naoPossuiIcmsReduzido(itemEscritaFiscal)) {
            if (possuiIcmsOutros(itemEscritaFiscal)) {
                vlBaseOutrasIcms += nvl(itemEscritaFiscal.getVlContabil(), 0d);
            } else if (possuiIcmsDiferimente(itemEscritaFiscal)) {
                Double peIcmsDiferimento = DecimalUtil.dividir(itemEscritaFiscal.getPeIcmsDiferimento(), Integer.valueOf(100), 16);
                Double vlBaseIcmsDiferimento = DecimalUtil.multiplicar(nvl(itemEscritaFiscal.getVlBaseIcms(), 0d), peIcmsDiferimento, 2);
                vlBaseOutrasIcms += (vlBaseIcmsDiferimento);
            }

        } else if (possuiIcmsReduzidoTipoOutros(itemEscritaFiscal)) {
            // Reduced type "3" adds contabil minus the ICMS base when taxed, again without
            // subtracting IPI.
            double vlBaseOutrasTemp = nvl(itemEscritaFiscal.getVlContabil(), 0d);
            if (possuiIcmsTributado(itemEscritaFiscal)) {
                vlBaseOutrasTemp -= nvl(itemEscritaFiscal.getVlBaseIcms(), 0d);
            }
            vlBaseOutrasIcms += vlBaseOutrasTemp;
        }

    }

    @Override
    public void somaVlBaseIsentasIpi(ItemEscritaFiscal itemEscritaFiscal) {
        if ("2".equals(itemEscritaFiscal.getDmIpi())) {
            // getVlBaseIpi is treated as zero when absent, as in the else branch.
            if (nvl(itemEscritaFiscal.getVlBaseIpi(), 0d).doubleValue() == 0.0) {
                vlBaseIsentasIpi += nvl(itemEscritaFiscal.getVlContabil(), 0d);
            } else {
                vlBaseIsentasIpi += nvl(itemEscritaFiscal.getVlBaseIpi(), 0d);
            }

        }
    }

    @Override
    public void somaVlBaseOutrasIpi(ItemEscritaFiscal itemEscritaFiscal) {
        // Each item, whatever its dmIpi, adds its other IPI base.
        vlBaseOutrasIpi += nvl(itemEscritaFiscal.getVlBaseOutrasIpi(), 0d);
    }

    @Override
    public void somaVlBaseIpi(ItemEscritaFiscal itemEscritaFiscal) {
        if ("1".equals(itemEscritaFiscal.getDmIpi())) {
            vlBaseIpi += nvl(itemEscritaFiscal.getVlBaseIpi(), 0d);
        }
    }
}
