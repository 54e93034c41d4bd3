/*
 * Base class for the Sintegra record lines, holding the field derivations the subclasses share:
 * series blanking, CNPJ and product code fallbacks, registration and state substitution keyed on
 * the CFOP first digit, and situation checks. Several helpers have overloads for ItemEscritaFiscal
 * and ResumoFiscalNota that read the matching getters. Subclasses call these from toString and
 * supply getIdentificador.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain.sintegra;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEscritaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscalNota;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.util.financeiro.Registro;

public abstract class RegistroSintegra implements Registro {

    // Series written as blank in the Sintegra file
    private String[] array = {"U", "A1", "A1", "B1", "E", "B", "U02", "U", "U2", "UN", "UNI", "UN1", "1U", "D1", "00", "T", "S"};

    /**
     * Compares the supplier series, upper-cased, against the list and returns a single blank on a
     * match; for example a1 becomes A1, matches, and is written as a space, while 2 is returned
     * unchanged.
     */
    protected String getSerie(ItemEscritaFiscal itemEscritaFiscal) {

        for (int i = 0; i < array.length; i++) {
            if (itemEscritaFiscal.getNrSerieFornecedor().toUpperCase().equals(array[i])) {
                return " ";
            }
        }
        return itemEscritaFiscal.getNrSerieFornecedor();
    }

    protected String getCnpj(ItemEscritaFiscal itemEscritaFiscal) {
        // Prefers the item's own CNPJ/CPF and uses the note-level one only when it is null; an
        // empty string is kept.
        return itemEscritaFiscal.getDmCnpjCpf() == null ? itemEscritaFiscal.getDmCnpjCpfNota() : itemEscritaFiscal.getDmCnpjCpf();
    }

    protected String getCdProduto(ItemEscritaFiscal itemEscritaFiscal, ParametroMaterial parametroMaterial) {
        String cdProduto = itemEscritaFiscal.getCdProduto();
        if (cdProduto == null) {
            cdProduto = parametroMaterial.getProduto().getCdProduto();
        }

        return cdProduto;
    }

    /**
     * A CFOP starting with 3 or 7 gives ISENTO whatever registration is stored; any other first
     * digit, including 0 for a null CFOP, returns the summary's registration.
     */
    protected String getInscricaoEstadual(ResumoFiscalNota resumoFiscal) {
        String inscEstadual = "";
        switch (primeiroDigitoCfop(resumoFiscal)) {
            
            case 3:
            case 7:
                inscEstadual = "ISENTO";
                break;
            default:
                inscEstadual = resumoFiscal.getInscricaoEstadual();
                break;
        }

        return inscEstadual;
    }

    protected boolean notaCancelada(ResumoFiscalNota resumoFiscal) {
        return ("9".equals(resumoFiscal.getDmSituacao()));
    }

    protected boolean notaInutilizada(ResumoFiscalNota resumoFiscal) {
        return ("8".equals(resumoFiscal.getDmSituacao()));
    }

    protected String getCnpj(ResumoFiscalNota resumoFiscal) {
        return (resumoFiscal.getCnpj() == null ? resumoFiscal.getCnpjNota() : resumoFiscal.getCnpj());
    }

    protected String getSerie(ResumoFiscalNota resumoFiscal) {
        for (int i = 0; i < array.length; i++) {
            if (resumoFiscal.getSerieNota().toUpperCase().equals(array[i])) {
                return " ";
            }
        }
        return resumoFiscal.getSerieNota(); 
    }

    protected boolean notaCancelada(ItemEscritaFiscal itemEscritaFiscal) {
        return ("9".equals(itemEscritaFiscal.getDmSituacaoNota()));
    }

    protected String getUf(ResumoFiscalNota resumoFiscal) {
        String val = "";
        // Same CFOP rule as getInscricaoEstadual, but the replacement value is EX.
        switch (new Integer(primeiroDigitoCfop(resumoFiscal).intValue())) {
            case 3:
            case 7:
                val = "EX";
                break;
            default:
                val = resumoFiscal.getUf();
        }

        return val;
    }

    /**
     * Takes the first character of the CFOP's decimal text: 5102 gives 5, and a null CFOP becomes
     * 0 and gives 0.
     */
    private Integer primeiroDigitoCfop(ResumoFiscalNota resumoFiscal) {
        Integer cfop = resumoFiscal.getDadosGerais().getCdNaturezaOperacao() == null ? 0 
                        : resumoFiscal.getDadosGerais().getCdNaturezaOperacao().intValue(); 
        String primeiroDigitoCfop = ("" + cfop).substring(0, 1);
        return new Integer(primeiroDigitoCfop);
    }

    /**
     * Prefers the IBGE state code reached through the municipality and uses the federative unit
     * code only when that chain is missing; with neither, the result is an empty string.
     */
    protected String getNmEstado(Cidade cidade) {
        String strEstado = "";
        if (cidade.getMunicipioIbge() != null && cidade.getMunicipioIbge().getEstadoIbge() != null) {
            strEstado = cidade.getMunicipioIbge().getEstadoIbge().getCdEstadoIbge();
        } else if (cidade.getUnidadeFederativa() != null) {
            strEstado = cidade.getUnidadeFederativa().getCdUnidadeFederativa();
        }

        return strEstado;
    }

}
