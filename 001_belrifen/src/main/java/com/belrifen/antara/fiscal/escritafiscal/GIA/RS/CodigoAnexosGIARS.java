/*
 * Indexes annex data by nature-of-operation code and answers, for each code, which annex codes
 * apply. A caller builds it with create() and then fill(list). After that, the getCdAnexo* methods
 * look up the entry for a code and return that annex code zero-padded to three characters, or null
 * when the entry is missing or its code is blank. The hasCdAnexo* methods only test those results,
 * so they agree with the getters for every code.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA.RS;

import com.belrifen.antara.fiscal.escritafiscal.GIA.domain.DadoAnexoGIARS;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class CodigoAnexosGIARS {

    public static CodigoAnexosGIARS create() {
        return new CodigoAnexosGIARS();
    }

    /**
     * Keyed by getNaturezaOperacao().getCdNaturezaOperacao(). Only fill writes to it, and it adds
     * to what is already here, so calling fill twice merges both lists.
     */
    public Map<Integer, DadoAnexoGIARS> map = new HashMap<>();

    /**
     * Returns this so it chains after create(). When two entries share a nature code, the later
     * one in the list replaces the earlier one.
     */
    public CodigoAnexosGIARS fill(List<DadoAnexoGIARS> dadosAnexos) {
        if ( CollectionsUtil.isNotEmpty(dadosAnexos) ) {
            for( DadoAnexoGIARS dadoAnexoGIARS : dadosAnexos ) {
                map.put(dadoAnexoGIARS.getNaturezaOperacao().getCdNaturezaOperacao(), dadoAnexoGIARS);
            }
        }
        return this;
    }

    private DadoAnexoGIARS getValue(Integer cdNaturezaOperacao) {
        return map.get(cdNaturezaOperacao);
    }

    /**
     * Padding uses commons-lang leftPad, which never shortens: "7" becomes "007", while "1234"
     * comes back unchanged. The other five getters follow the same rule for their own annex field.
     */
    public String getCdAnexoIC(Integer cdNaturezaOperacao) {
        DadoAnexoGIARS value = this.getValue(cdNaturezaOperacao);
        if ( value != null && StringUtils.isNotBlank(value.getCdAnexoIC()) ) {
            return StringUtils.leftPad(value.getCdAnexoIC(), 3, "0");
        }
        return null;
    }

    public String getCdAnexoII(Integer cdNaturezaOperacao) {
        DadoAnexoGIARS value = this.getValue(cdNaturezaOperacao);
        if ( value != null && StringUtils.isNotBlank(value.getCdAnexoII()) ) {
            return StringUtils.leftPad(value.getCdAnexoII(), 3, "0");
        }
        return null;
    }

    public String getCdAnexoVA(Integer cdNaturezaOperacao) {
        DadoAnexoGIARS value = this.getValue(cdNaturezaOperacao);
        if ( value != null && StringUtils.isNotBlank(value.getCdAnexoVA()) ) {
            return StringUtils.leftPad(value.getCdAnexoVA(), 3, "0");
        }
        return null;
    }

    public String getCdAnexoVB(Integer cdNaturezaOperacao) {
        DadoAnexoGIARS value = this.getValue(cdNaturezaOperacao);
        if ( value != null && StringUtils.isNotBlank(value.getCdAnexoVB()) ) {
            return StringUtils.leftPad(value.getCdAnexoVB(), 3, "0");
        }
        return null;
    }

    public String getCdAnexoVC(Integer cdNaturezaOperacao) {
        DadoAnexoGIARS value = this.getValue(cdNaturezaOperacao);
        if ( value != null && StringUtils.isNotBlank(value.getCdAnexoVC()) ) {
            return StringUtils.leftPad(value.getCdAnexoVC(), 3, "0");
        }
        return null;
    }

    public String getCdAnexoVI(Integer cdNaturezaOperacao) {
        DadoAnexoGIARS value = this.getValue(cdNaturezaOperacao);
        if ( value != null && StringUtils.isNotBlank(value.getCdAnexoVI()) ) {
            return StringUtils.leftPad(value.getCdAnexoVI(), 3, "0");
        }
        return null;
    }

    /**
     * True exactly when getCdAnexoIC returns a value, since a padded non-blank code is never
     * blank; an unknown nature code gives false.
     */
    public boolean hasCdAnexoIC(Integer cdNaturezaOperacao){
        return StringUtils.isNotBlank(this.getCdAnexoIC(cdNaturezaOperacao));
    }

    public boolean hasCdAnexoII(Integer cdNaturezaOperacao){
        return StringUtils.isNotBlank(this.getCdAnexoII(cdNaturezaOperacao));
    }

    public boolean hasCdAnexoVA(Integer cdNaturezaOperacao){
        return StringUtils.isNotBlank(this.getCdAnexoVA(cdNaturezaOperacao));
    }

    public boolean hasCdAnexoVB(Integer cdNaturezaOperacao){
        return StringUtils.isNotBlank(this.getCdAnexoVB(cdNaturezaOperacao));
    }

    public boolean hasCdAnexoVC(Integer cdNaturezaOperacao){
        return StringUtils.isNotBlank(this.getCdAnexoVC(cdNaturezaOperacao));
    }

    public boolean hasCdAnexoVI(Integer cdNaturezaOperacao){
        return StringUtils.isNotBlank(this.getCdAnexoVI(cdNaturezaOperacao));
    }

}
